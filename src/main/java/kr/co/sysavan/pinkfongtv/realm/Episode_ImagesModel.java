/*
 * Holds three strings for one episode image, color, file and i_type, stored in Realm as elements
 * of EpisodeModel's images list. It has no primary key and no inverse field, so finding the owning
 * episode requires a query from the EpisodeModel side. Accessors go through realmGet$/realmSet$,
 * which touch the fields on a plain instance and reach the database through Realm's proxy on a
 * managed one.
 */
package kr.co.sysavan.pinkfongtv.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.kr_co_sysavan_pinkfongtv_realm_Episode_ImagesModelRealmProxyInterface;

public class Episode_ImagesModel extends RealmObject
        implements kr_co_sysavan_pinkfongtv_realm_Episode_ImagesModelRealmProxyInterface {

    private String color;
    private String file;
    /**
     * Kept as free text; no values are checked here.
     */
    private String i_type;

    // ============= getter / setter ============== //

    public Episode_ImagesModel() {
        super();
        // The proxy check runs after super(), so the context is injected on managed instances
        // before any accessor is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getColor() {
        return realmGet$color();
    }

    public String getFile() {
        return realmGet$file();
    }

    public String getI_type() {
        return realmGet$i_type();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public void setFile(String file) {
        realmSet$file(file);
    }

    public void setI_type(String i_type) {
        realmSet$i_type(i_type);
    }


    /**
     * @return the color
     */
    @Override
    public String realmGet$color() {
        return color;
    }

    /**
     * @return the file
     */
    @Override
    public String realmGet$file() {
        return file;
    }

    /**
     * @return the i_type
     */
    @Override
    public String realmGet$i_type() {
        return i_type;
    }

    /**
     * @param color the color to set
     */
    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    /**
     * @param file the file to set
     */
    @Override
    public void realmSet$file(String file) {
        this.file = file;
    }

    /**
     * @param i_type the i_type to set
     */
    @Override
    public void realmSet$i_type(String i_type) {
        this.i_type = i_type;
    }

}
