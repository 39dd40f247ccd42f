/*
 * Restricts a wrapped delegate to a subset of its model classes. The constructor keeps only those
 * allowed classes that the delegate also lists in a(). Every forwarding method first calls e,
 * which rejects any other class with IllegalArgumentException, and only then delegates. Calls that
 * take an object check the class that Util.a derives from the instance. a() returns the filtered
 * set, c() exposes the wrapped delegate, and b() returns true when no delegate was given.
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
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards calls to a wrapped delegate only for classes in the allowed set.
 *
 * Any class outside that set, including every class when the set is empty,
 * throws an {@link IllegalArgumentException}.
 */
public class b_2 extends t {
    private final t a;
    private final Set<Class<? extends bq>> b;

    /**
     * @param mediator wrapped delegate
     * @param allowedClasses classes to allow; only those also known to the delegate are kept.
     */
    public b_2(t mediator,
                            Collection<Class<? extends bq>> allowedClasses) {
        this.a = mediator;
        Set<Class<? extends bq>> modelClasses = new HashSet<Class<? extends bq>>();
        // With a null delegate, allowedClasses is never read and the set stays empty. Every
        // forwarding call then throws in e before it can touch the null field.
        if (this.a != null) {
            Set<Class<? extends bq>> delegateMediators = mediator.a();
            // Example: the delegate knows {A, B} and allowedClasses is [B, C]. Only B is kept, so
            // a later call for C throws even though C was requested.
            for (Class<? extends bq> allowedClass : allowedClasses) {
                if (delegateMediators.contains(allowedClass)) {
                    modelClasses.add(allowedClass);
                }
            }
        }
        this.b = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns the wrapped delegate.
     */
    public t c() {
        return a;
    }

    @Override
    public Table a(Class<? extends bq> clazz, j sharedRealm) {
        // The check runs before delegating so that a class the delegate knows, but which was not
        // allowed, still throws instead of reaching the delegate.
        e(clazz);
        return a.a(clazz, sharedRealm);
    }

    @Override
    public io.realm.internal.b_2 b(Class<? extends bq> clazz, j sharedRealm) {
        e(clazz);
        return a.b(clazz, sharedRealm);
    }

    @Override
    public List<String> a(Class<? extends bq> clazz) {
        e(clazz);
        return a.a(clazz);
    }

    @Override
    public String b(Class<? extends bq> clazz) {
        e(clazz);
        return a.b(clazz);
    }

    @Override
    public <E extends bq> E a(Class<E> clazz, io.realm.internal.b_2 columnInfo) {
        e(clazz);
        return a.a(clazz, columnInfo);
    }

    @Override
    public Set<Class<? extends bq>> a() {
        return b;
    }

    @Override
    public <E extends bq> E a(ap realm, E obj, boolean update,
            Map<bq, r> cache) {
        // The class is checked after mapping through Util.a, the same key a_2 uses for
        // object-based calls.
        e(Util.a(obj.getClass()));
        return a.a(realm, obj, update, cache);
    }

    @Override
    public <E extends bq> E a(Class<E> clazz, ap realm, JSONObject json, boolean update) throws JSONException {
        e(clazz);
        return a.a(clazz, realm, json, update);
    }

    @Override
    public <E extends bq> E a(Class<E> clazz, ap realm, JsonReader reader) throws IOException {
        e(clazz);
        return a.a(clazz, realm, reader);
    }

    @Override
    public <E extends bq> E a(E obj, int maxDepth,
            Map<bq, s<bq>> cache) {
        e(Util.a(obj.getClass()));
        return a.a(obj, maxDepth, cache);
    }

    @Override
    public boolean b() {
        // With no delegate there is nothing left to initialize, so this reports true.
        return a == null ? true : a.b();
    }

    private void e(Class<? extends bq> clazz) {
        // The set is the filtered, unmodifiable one from the constructor, so an empty set rejects
        // every class.
        if (!b.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }
}
