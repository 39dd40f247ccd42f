/*
 * Realm model wrapping one string; getValue and setValue go through the a() overloads, which read
 * and write value.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmObject;
import io.realm.ck;

public class TextValue extends RealmObject implements ck {
    private String value;

    public String getValue() {
        return a();
    }

    public void setValue(String value) {
        a(value);
    }

    //ck start
    @Override
    public String a() {
        return this.value;
    }

    @Override
    public void a(String v) {
        value = v;
    }
    //ck end
}
