// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.RealmVideo (field accessors under the shortened names the model implements).
package io.realm;

import kr.co.sysavan.pinkfongtv.model.RealmPlaylist;
import kr.co.sysavan.pinkfongtv.model.RealmLocale;

public interface m {
    String a();
    void a(String val);
    RealmList b();
    void a(RealmList val);
    String c();
    void b(String val);
    RealmList d();
    void b(RealmList val);
    RealmPlaylist e();
    void a(RealmPlaylist val);
    String g();
    void c(String val);
    String h();
    void d(String val);
    String i();
    void e(String val);
    RealmLocale j();
    void a(RealmLocale val);
    int k();
    void a(int val);
    String l();
    void f(String val);
    RealmList m();
    void c(RealmList val);
}
