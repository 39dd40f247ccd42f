/*
 * Realm model holding a language code and a region code as two string columns. It has no primary
 * key, so identical pairs can be stored more than once.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmObject;
import io.realm.y;

public class RealmLocale extends RealmObject implements y {

    private String languageCode;
    private String regionCode;

    public RealmLocale() {
    }

    public String getLanguageCode() {
        return a();
    }

    public void setLanguageCode(String languageCode) {
        a(languageCode);
    }

    public String getRegionCode() {
        return b();
    }

    public void setRegionCode(String regionCode) {
        b(regionCode);
    }

    @Override
    public String a() {
        return languageCode;
    }

    @Override
    public void a(String val) {
        languageCode = val;
    }

    @Override
    public String b() {
        return regionCode;
    }

    /**
     * This backs setRegionCode, while a(String) backs setLanguageCode.
     */
    @Override
    public void b(String val) {
        regionCode = val;
    }
}
