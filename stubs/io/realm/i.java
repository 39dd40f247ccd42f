// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.RealmCategory (field accessors under the shortened names the model implements).
package io.realm;

public interface i {
    int a();
    void a(int val);
    void a(RealmList val);
    void a(String val);
    RealmList b();
    String c();
}
