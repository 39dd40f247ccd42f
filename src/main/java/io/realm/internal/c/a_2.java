/*
 * Routes each schema call to whichever delegate listed the requested model class, using a
 * class-to-delegate map built once in the constructor and never changed afterwards. Calls that
 * take an object first pass the object's runtime class through Util.a and use the result as the
 * lookup key. The private lookup e is shared by every forwarding method and throws
 * IllegalArgumentException for a class no delegate listed. The combined class set is the map's key
 * set, and b returns true only when each mapped delegate returns true.
 */
package io.realm.internal.c;

import android.util.JsonReader;

import io.realm.ap;
import io.realm.bq;
import io.realm.internal.Table;
import io.realm.internal.Util;
import io.realm.internal.j;
import io.realm.internal.r;
import io.realm.internal.s;
import io.realm.internal.t;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Combines several delegates and forwards every call to the delegate whose class set
 * contains the requested model class.
 */
public class a_2 extends t {

    /**
     * Keyed by model class. When two delegates list the same class, the later delegate in the
     * constructor argument order wins, because put overwrites the earlier entry.
     */
    private final Map<Class<? extends bq>, t> a;
    public a_2(t... mediators) {
        Map<Class<? extends bq>, t> modelMediators = new HashMap<Class<? extends bq>, t>();
        // A null varargs array leaves the map empty, so a() is empty and every forwarding call
        // throws in e.
        if (mediators != null) {
            for (t mediator : mediators) {
                for (Class<? extends bq> proxyClass : mediator.a()) {
                    modelMediators.put(proxyClass, mediator);
                }
            }
        }
        // Wrapping makes the map read-only, so the key set returned by a() cannot be changed
        // through this object.
        this.a = Collections.unmodifiableMap(modelMediators);
    }

    @Override
    public Table a(Class<? extends bq> clazz, j sharedRealm) {
        return e(clazz).a(clazz, sharedRealm);
    }

    @Override
    public io.realm.internal.b_2 b(Class<? extends bq> clazz, j sharedRealm) {
        return e(clazz).b(clazz, sharedRealm);
    }

    @Override
    public List<String> a(Class<? extends bq> clazz) {
        return e(clazz).a(clazz);
    }

    @Override
    public String b(Class<? extends bq> clazz) {
        return e(clazz).b(clazz);
    }

    @Override
    public <E extends bq> E a(Class<E> clazz, io.realm.internal.b_2 columnInfo) {
        return e(clazz).a(clazz, columnInfo);
    }

    @Override
    public Set<Class<? extends bq>> a() {
        return a.keySet();
    }

    @Override
    public <E extends bq> E a(ap realm, E obj, boolean update, Map<bq, r> cache) {
        // The key is Util.a applied to the object's runtime class, not the raw getClass() result.
        return e(Util.a(obj.getClass())).a(realm, obj, update, cache);
    }

    @Override
    public <E extends bq> E a(Class<E> clazz, ap realm, JSONObject json, boolean update) throws JSONException {
        return e(clazz).a(clazz, realm, json, update);
    }

    @Override
    public <E extends bq> E a(Class<E> clazz, ap realm, JsonReader reader) throws IOException {
        return e(clazz).a(clazz, realm, reader);
    }

    @Override
    public <E extends bq> E a(E unmanagedObject, int maxDepth, Map<bq, s<bq>> cache) {
        return e(Util.a(unmanagedObject.getClass())).a(unmanagedObject, maxDepth, cache);
    }

    @Override
    public boolean b() {
        boolean allInitialized = true;
        // Stops at the first delegate that returns false. A delegate that owns several classes may
        // be asked more than once. With no classes registered, the loop never runs and the result
        // is true.
        for (Map.Entry<Class<? extends bq>, t> entry : a.entrySet()) {
            if (!entry.getValue().b()) {
                allInitialized = false;
                break;
            }
        }

        return allInitialized;
    }

    /**
     * Example: a class absent from every delegate's a() set gives null from get and throws with
     * the message "<SimpleName> is not part of the schema for this Realm".
     */
    private t e(Class<? extends bq> clazz) {
        t mediator = a.get(clazz);
        if (mediator == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }
}
