/*
 * Holds the color string and file string that ChannelModel.main_img_url links to. It has the same
 * shape as the icon object but is kept as a separate Realm type. Accessors go through
 * realmGet$/realmSet$, which touch the fields on a plain instance and reach the database through
 * Realm's proxy on a managed one.
 */
package kr.co.sysavan.pinkfongtv.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.kr_co_sysavan_pinkfongtv_realm_Channel_MainImageModelRealmProxyInterface;

public class Channel_MainImageModel extends RealmObject
        implements kr_co_sysavan_pinkfongtv_realm_Channel_MainImageModelRealmProxyInterface {

    // ============= properties ============== //
    private String color;
    private String file;

    /**
     * Injects the object context only for a Realm proxy instance; a plain new object keeps its
     * fields null until the setters run.
     */
    public Channel_MainImageModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // ============= getter / setter ============== //

    public String getColor() {
        return realmGet$color();
    }

    public String getFile() {
        return realmGet$file();
    }

    public void setColor(String color) {
        realmSet$color(color);
    }

    public void setFile(String file) {
        realmSet$file(file);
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

}
