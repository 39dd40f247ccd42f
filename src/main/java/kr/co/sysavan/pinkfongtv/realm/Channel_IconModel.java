/*
 * Holds a color string and a file string for a channel icon, stored in Realm as the object that
 * ChannelModel.icon links to. With no primary key, it has no identity of its own beyond that link.
 * Accessors go through realmGet$/realmSet$, which touch the fields on a plain instance and reach
 * the database through Realm's proxy on a managed one.
 */
package kr.co.sysavan.pinkfongtv.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.kr_co_sysavan_pinkfongtv_realm_Channel_IconModelRealmProxyInterface;

public class Channel_IconModel extends RealmObject
        implements kr_co_sysavan_pinkfongtv_realm_Channel_IconModelRealmProxyInterface {

    // ============= properties ============== //
    private String color;
    private String file;

    /**
     * Injects the object context only when the instance is a Realm proxy; a plain new instance
     * skips this step.
     */
    public Channel_IconModel() {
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
