// Stands in for the Realm library: the proxy interface Realm's annotation processor generates for
// kr.co.sysavan.pinkfongtv.model.TextValue (field accessors under the shortened names the model implements).
package io.realm;

public interface ck {
    String a();
    void a(String v);
}
