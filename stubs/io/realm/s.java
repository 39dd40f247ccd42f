// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.RealmFlag (field accessors under the shortened names the model implements).
package io.realm;

public interface s {
    int a();
    void a(int val);
    void a(boolean val);
    boolean b();
}
