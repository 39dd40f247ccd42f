// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.RealmMedia (field accessors under the shortened names the model implements).
package io.realm;

public interface ai {
    String a();
    void a(String val);
    boolean b();
    void a(boolean val);
    String h();
    void c(String val);
    boolean e();
    void b(boolean val);
    String g();
    void b(String val);
    int c();
    void a(int val);
    RealmList d();
    void a(RealmList val);
    String i();
    void d(String val);
}
