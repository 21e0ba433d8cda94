package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for Realm (io.realm.Realm), whose core is native code built only for Android devices.
 * This one keeps the data in memory for the life of the application: one table per model class, shared
 * by every instance. Writes happen inside a write transaction (one writer at a time, as in Realm);
 * stored objects are copies of what was inserted, found by queries on the model's fields (read by
 * reflection), and copied out deeply by copyFromRealm. A @PrimaryKey field makes y0 update the
 * stored object with the same key instead of adding another. After each commit the change
 * listeners of every open instance are told, on the looper of the thread that opened it.
 * Obfuscated names (t0, B0, U, W, e, f0, y0, Q, z0, u0) are the ones the app's code calls.
 */
public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    /** Stored objects per model class, in insertion order. Guarded by itself. */
    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    /** Held by the writing thread from beginTransaction to commitTransaction. */
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final List<Realm> OPEN_INSTANCES = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final RealmConfiguration configuration;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private final Handler listenerHandler;
    private boolean inTransaction;
    private boolean closed;

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        Looper looper = Looper.myLooper();
        this.listenerHandler = looper != null ? new Handler(looper) : null;
    }

    /**
     * The data lives as long as the application: a new application (a new process, or a new
     * Robolectric test, each with fresh app files) starts with empty tables.
     */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext != null && applicationContext != application) {
            synchronized (TABLES) {
                TABLES.clear();
            }
            OPEN_INSTANCES.clear();
        }
        applicationContext = application;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (applicationContext == null || defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
            }
            configuration = defaultConfiguration;
        }
        // Every call builds a new instance, unlike Realm, which gives each thread one cached,
        // reference-counted instance per configuration.
        Realm realm = new Realm(configuration);
        OPEN_INSTANCES.add(realm);
        return realm;
    }

    /** getDefaultInstance(). */
    public static Realm t0() {
        return getDefaultInstance();
    }

    /** Deletes all data of the default realm (every table emptied), as app/realm/util/RealmSupport calls it. */
    public static void u0() {
        WRITE_LOCK.lock();
        try {
            synchronized (TABLES) {
                TABLES.clear();
            }
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        WRITE_LOCK.unlock();
        for (Realm realm : OPEN_INSTANCES) {
            realm.notifyListeners();
        }
    }

    /** commitTransaction(). */
    public void e() {
        commitTransaction();
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            // As in Realm, closing inside a transaction gives up its write lock.
            inTransaction = false;
            WRITE_LOCK.unlock();
        }
        closed = true;
        listeners.clear();
        OPEN_INSTANCES.remove(this);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        checkSchema(clazz);
        return new RealmQuery<>(clazz);
    }

    /** where(Class). */
    public <E extends RealmModel> RealmQuery<E> B0(Class<E> clazz) {
        return where(clazz);
    }

    /** Deep copy of a stored object, with its linked objects and lists, that stays usable after close. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        if (!isStored(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (TABLES) {
            return (E) detached(object, new IdentityHashMap<>());
        }
    }

    /** copyFromRealm(E). */
    public <E extends RealmModel> E U(E object) {
        return copyFromRealm(object);
    }

    /** copyFromRealm(Iterable): deep copies of every stored object, in order. */
    public <E extends RealmModel> List<E> W(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        checkSchema(clazz);
        synchronized (TABLES) {
            TABLES.remove(clazz);
        }
    }

    /** delete(Class). */
    public void f0(Class<? extends RealmModel> clazz) {
        delete(clazz);
    }

    /**
     * insertOrUpdate(Collection): stores a copy of each object, and of the objects it links to, in
     * the table of its class. An object whose @PrimaryKey value is already stored updates that
     * stored object instead.
     */
    public void y0(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        Map<Object, RealmModel> done = new IdentityHashMap<>();
        synchronized (TABLES) {
            for (RealmModel object : objects) {
                store(object, done);
            }
        }
    }

    /** addChangeListener(RealmChangeListener): told after every commit while this instance is open. */
    public void Q(RealmChangeListener<Realm> listener) {
        checkOpen();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.add(listener);
    }

    /** removeChangeListener(RealmChangeListener). */
    public void z0(RealmChangeListener<Realm> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
    }

    // ---- in-memory store ----

    private void notifyListeners() {
        for (final RealmChangeListener<Realm> listener : listeners) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    // A listener removed, or a realm closed, before delivery is not told.
                    if (!closed && listeners.contains(listener)) {
                        listener.onChange(Realm.this);
                    }
                }
            };
            if (listenerHandler != null) {
                listenerHandler.post(call);
            } else {
                // With no Looper, the listener runs at once on the committing thread, unlike
                // Realm, which throws when a listener is added on a thread without a Looper.
                call.run();
            }
        }
    }

    /**
     * Only closing is checked, unlike Realm, which also throws IllegalStateException when an
     * instance is used on a thread other than the one that opened it.
     */
    private void checkOpen() {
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

    private void checkSchema(Class<?> clazz) {
        if (!configuration.hasInSchema(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    /** Removes a stored object (RealmObject.m2); the caller's thread must hold the write transaction. */
    static void deleteStored(RealmObject object) {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        synchronized (TABLES) {
            List<RealmModel> table = TABLES.get(object.getClass());
            int index = table != null ? indexOf(table, object) : -1;
            if (index < 0) {
                throw new IllegalStateException("Object is not managed by Realm, or was already deleted.");
            }
            table.remove(index);
        }
    }

    static boolean isStored(Object object) {
        synchronized (TABLES) {
            List<RealmModel> table = TABLES.get(object.getClass());
            return table != null && indexOf(table, object) >= 0;
        }
    }

    private static int indexOf(List<RealmModel> table, Object object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /** The stored objects of a class that RealmQuery reads; a snapshot, in insertion order. */
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (TABLES) {
            List<E> rows = new ArrayList<>();
            List<RealmModel> table = TABLES.get(clazz);
            if (table != null) {
                // Rows are the stored objects themselves, so writing their fields changes the
                // store directly, even outside a transaction, unlike Realm's managed objects,
                // which throw IllegalStateException there.
                for (RealmModel row : table) {
                    rows.add(clazz.cast(row));
                }
            }
            return rows;
        }
    }

    /** The persisted fields of a model class: every non-static, non-transient field below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    private RealmModel store(RealmModel object, Map<Object, RealmModel> done) {
        if (isStored(object)) {
            return object;
        }
        RealmModel stored = done.get(object);
        if (stored != null) {
            return stored;
        }
        Class<?> clazz = object.getClass();
        checkSchema(clazz);
        List<RealmModel> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        try {
            Field key = null;
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
            if (key != null) {
                Object value = key.get(object);
                for (RealmModel row : table) {
                    if (value == null ? key.get(row) == null : value.equals(key.get(row))) {
                        stored = row;
                        break;
                    }
                }
            }
            if (stored == null) {
                stored = (RealmModel) newInstance(clazz);
                table.add(stored);
            }
            done.put(object, stored);
            for (Field field : fields(clazz)) {
                field.set(stored, storedValue(field.get(object), done));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return stored;
    }

    private Object storedValue(Object value, Map<Object, RealmModel> done) {
        if (value instanceof RealmModel) {
            return store((RealmModel) value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(storedValue(element, done));
            }
            return list;
        }
        return copiedValue(value);
    }

    private static Object detached(Object value, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            Object copy = done.get(value);
            if (copy != null) {
                return copy;
            }
            copy = newInstance(value.getClass());
            done.put(value, copy);
            try {
                for (Field field : fields(value.getClass())) {
                    field.set(copy, detached(field.get(value), done));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(detached(element, done));
            }
            return list;
        }
        return copiedValue(value);
    }

    /** Dates and byte arrays are mutable, so the store and its callers never share one. */
    private static Object copiedValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A public no-argument constructor is needed: " + clazz.getName(), e);
        }
    }
}
