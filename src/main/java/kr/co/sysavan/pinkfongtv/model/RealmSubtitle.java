/*
 * Realm model for one subtitle track: a language, a label and a URL stored as three string columns
 * with no primary key. Each public accessor delegates to a same-letter override: a for language, b
 * for label and c for url.
 */
package kr.co.sysavan.pinkfongtv.model;

import io.realm.RealmObject;
import io.realm.al;

public class RealmSubtitle extends RealmObject implements al {

    private String language;
    private String label;
    private String url;

    public String getLanguage() {
        return a();
    }

    public void setLanguage(String language) {
        a(language);
    }

    public String getLabel() {
        return b();
    }

    public void setLabel(String label) {
        b(label);
    }

    public String getUrl() {
        return c();
    }

    public void setUrl(String url) {
        c(url);
    }

    @Override
    public String a() {
        return language;
    }

    @Override
    public void a(String val) {
        language = val;
    }

    @Override
    public String b() {
        return label;
    }

    @Override
    public void b(String val) {
        label = val;
    }

    @Override
    public String c() {
        return url;
    }

    @Override
    public void c(String val) {
        url = val;
    }

}
