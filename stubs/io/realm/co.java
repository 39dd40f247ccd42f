// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.Channel (field accessors under the shortened names the model implements).
package io.realm;

public interface co {
    RealmList a();
    void a(RealmList channels);
    int b();
    void a(int id);
    String c();
    void a(String name);
    String d();
    void b(String uid);
    boolean e();
    void a(boolean enabled);
}
