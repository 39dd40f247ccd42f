// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.RealmHistory (field accessors under the shortened names the model implements).
package io.realm;

public interface ab {
    RealmList a();
    void a(RealmList val);
    long b();
    void a(long val);
}
