// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.RealmLocale (field accessors under the shortened names the model implements).
package io.realm;

public interface y {
    String a();
    void a(String val);
    String b();
    void b(String val);
}
