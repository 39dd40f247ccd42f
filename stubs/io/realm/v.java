// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.RealmPlaylist (field accessors under the shortened names the model implements).
package io.realm;

public interface v {
    String a();
    void a(String val);
    RealmList b();
    void a(RealmList val);
    String c();
    void b(String val);
    String d();
    void c(String val);
}
