// Stands in for the Realm library (io.realm.Realm of realm-android-library), which needs a native
// library that cannot load on the JVM. An in-memory database with the members this app calls: one
// static store per process, shared by every instance, so the data outlives close() and the next
// getDefaultInstance(). The store keeps the very objects it hands out (as Realm's managed objects,
// a setter on a found object changes the stored data); copyToRealmOrUpdate stores new objects and
// merges an object whose @PrimaryKey value is already stored into the stored one, linked objects
// included. A cancelled transaction is not rolled back.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {

    /** Stored objects per model class, in the order they were added. Guarded by itself. */
    private static final Map<Class<?>, List<RealmModel>> tables = new HashMap<Class<?>, List<RealmModel>>();
    /** Every stored object, by identity. Guarded by tables. */
    private static final Set<RealmModel> stored = Collections.newSetFromMap(new IdentityHashMap<RealmModel, Boolean>());
    /** One write transaction at a time, as in Realm. */
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<Class<?>, List<Field>>();

    private boolean closed;
    private boolean inTransaction;

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        // A new instance on each call; Realm gives a thread its cached instance and counts opens
        // against close().
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> objects = new ArrayList<E>();
        synchronized (tables) {
            for (RealmModel object : table(clazz)) {
                objects.add(clazz.cast(object));
            }
        }
        // A snapshot taken now; Realm's results are live and see later changes.
        return new RealmQuery<E>(objects);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        endTransaction();
    }

    /** Runs the transaction inside beginTransaction/commitTransaction; an exception ends it and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                // Changes made so far stay; Realm cancels the transaction and rolls them back.
                endTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a Realm instance of its own, then posts onSuccess or onError to this
     * thread's Looper (the main Looper on a thread without one), so the callbacks come later, as in
     * Realm. The transaction itself runs before this returns.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        Realm realm = getDefaultInstance();
        Throwable failure = null;
        try {
            // Runs on the calling thread; Realm runs it in the background and throws on a thread
            // without a Looper.
            realm.executeTransaction(transaction);
        } catch (Throwable e) {
            failure = e;
        } finally {
            realm.close();
        }
        if (failure == null) {
            if (onSuccess != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess.onSuccess();
                    }
                });
            }
        } else if (onError != null) {
            final Throwable error = failure;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onError.onError(error);
                }
            });
        } else {
            throw new RuntimeException("Async transaction failed", failure);
        }
    }

    /** A new stored object with every field at its default (RealmList fields empty). */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object;
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create " + clazz.getName(), e);
        }
        synchronized (tables) {
            return clazz.cast(copy(object, false, new IdentityHashMap<RealmModel, RealmModel>()));
        }
    }

    /**
     * Stores each object with the objects it links to; where an object of the same class with the
     * same primary key is stored already, that one takes the new field values and is returned instead.
     */
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction();
        List<E> result = new ArrayList<E>();
        if (objects == null) {
            return result;
        }
        synchronized (tables) {
            Map<RealmModel, RealmModel> done = new IdentityHashMap<RealmModel, RealmModel>();
            for (E object : objects) {
                if (primaryKey(object.getClass()) == null) {
                    throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                            + object.getClass());
                }
                @SuppressWarnings("unchecked")
                E copied = (E) copy(object, true, done);
                result.add(copied);
            }
        }
        return result;
    }

    /** Removes every stored object of the class (objects of other classes are not touched). */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (tables) {
            List<RealmModel> removed = tables.remove(clazz);
            if (removed != null) {
                // Links to these objects from other stored objects stay; Realm removes them from
                // lists and nulls single links.
                for (RealmModel object : removed) {
                    stored.remove(object);
                    if (object instanceof RealmObject) {
                        ((RealmObject) object).deleted = true;
                    }
                }
            }
        }
    }

    /** Ends this instance (an open transaction ends with it); the stored data stays. */
    public void close() {
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private void endTransaction() {
        inTransaction = false;
        writeLock.unlock();
    }

    private void checkOpen() {
        // No thread check here; Realm throws when an instance is used off the thread that opened
        // it.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<RealmModel>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** Stores object (or merges it into the stored object with its primary key) and what it links to. */
    private static RealmModel copy(RealmModel object, boolean update, Map<RealmModel, RealmModel> done) {
        if (object == null) {
            return null;
        }
        if (stored.contains(object)) {
            return object;
        }
        if (done.containsKey(object)) {
            return done.get(object);
        }
        Class<?> clazz = object.getClass();
        RealmModel target = null;
        Field key = primaryKey(clazz);
        if (update && key != null) {
            Object keyValue = read(key, object);
            for (RealmModel candidate : table(clazz)) {
                Object candidateKey = read(key, candidate);
                if (keyValue == null ? candidateKey == null : keyValue.equals(candidateKey)) {
                    target = candidate;
                    break;
                }
            }
        }
        if (target == null) {
            target = object;
            // The argument itself is stored; Realm stores a copy, so later setters on the argument
            // would not reach the stored data.
            table(clazz).add(object);
            stored.add(object);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = copy((RealmModel) value, update, done);
            } else if (value instanceof RealmList || (value == null && field.getType() == RealmList.class)) {
                RealmList<RealmModel> list = new RealmList<RealmModel>();
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(copy((RealmModel) element, update, done));
                    }
                }
                value = list;
            }
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return target;
    }

    /** Value of the named field of a stored model, for queries. */
    static Object getField(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return read(field, object);
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + object.getClass().getSimpleName() + ".");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The stored fields of a model: its own and its superclasses' below RealmObject, not static, transient or synthetic. */
    private static List<Field> fields(Class<?> clazz) {
        synchronized (fieldCache) {
            List<Field> fields = fieldCache.get(clazz);
            if (fields == null) {
                fields = new ArrayList<Field>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                                && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                fieldCache.put(clazz, fields);
            }
            return fields;
        }
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
