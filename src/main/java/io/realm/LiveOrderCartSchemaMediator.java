/*
 * Realm schema mediator for two model classes, StoredGroup and StoredRecord. It maps each class to
 * its schema name and column info, and it copies, detaches, bulk-inserts and instantiates objects
 * of those classes. Each method picks its path from the runtime class and throws whatever `f`
 * returns for any other class. StoredGroup work is written out inline here, while most
 * StoredRecord work is handed to `n1`. A group's StoredRecord list entries are resolved through
 * the caller's map, so a record reached more than once is reused rather than handled again. Proxy
 * objects are built inside a per-thread context taken from `a_2.i`, which `b` sets up before the
 * build and `a` releases after it.
 */
package io.realm;

import ai.c_2;
import ai.j_2;
import ai.k_2;
import ai.l_2;
import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.storage.StoredGroup;
import app.storage.StoredRecord;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Registered as a Realm module. Every class-switching method below recognises the same two model
 * classes.
 */
@RealmModule
class LiveOrderCartSchemaMediator extends k_2
{
    /**
     * Unmodifiable set of the two model classes, built once when the class loads and handed out
     * unchanged by `g()`.
     */
    public static final Set<Class<? extends q0_2>> a;
    
    static {
        final Set classes = new HashSet(2);
        classes.add(StoredGroup.class);
        classes.add(StoredRecord.class);
        a = Collections.unmodifiableSet( classes );
    }
    
    public LiveOrderCartSchemaMediator() {}
    
    @Override
    public final <E extends q0_2> E a(final e0_2 realmContext, final E e, final boolean update, final Map<q0_2, j_2> map, final Set<t_2> set) {
        // For a `j_2` instance, the model class is taken from the superclass. For example, a
        // `p1_2` proxy, which is a StoredGroup subtype, resolves to StoredGroup. A plain object
        // uses its own class.
        final Class<? extends q0_2> superclass = (Class<? extends q0_2>)((e instanceof j_2) ? e.getClass().getSuperclass() : e.getClass());
        if (!superclass.equals(StoredGroup.class)) {
            if (superclass.equals(StoredRecord.class)) {
                // StoredRecord copying is delegated entirely to `n1.p2`, with the same context,
                // flags, map and set, plus that class's column info.
                return (E)(Object)superclass.cast(n1.p2(realmContext, (n1.a_2)realmContext.j.a(StoredRecord.class), (StoredRecord)e, update, map, set));
            }
            throw f(superclass);
        }
        else {
            final p1_2.a_2 liveOrderCartColumnInfo = (p1_2.a_2)realmContext.j.a(StoredGroup.class);
            final OsObjectSchemaInfo expected_OBJECT_SCHEMA_INFO = p1_2.o;
            // An object already managed by this Realm is returned unchanged
            if (e instanceof j_2 && !t0_2.n2(e)) {
                final j_2 proxy = (j_2)e;
                if (proxy.p1().d != null) {
                    final a_2 ownerRealm = proxy.p1().d;
                    // Only ownership by a `j_2` proxy is checked here. When `ownerRealm.b` differs
                    // from the target's `b`, the call throws before the `c.c` comparison. When the
                    // owner is null or `c.c` differs, the code falls through to a normal copy.
                    if (ownerRealm.b != realmContext.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (ownerRealm.c.c.equals(realmContext.c.c)) {
                        return (E)(Object)superclass.cast(e);
                    }
                }
            }
            final ThreadLocal i = a_2.i;
            final a_2.b_2 objectContext = (a_2.b_2)i.get();
            // The map is keyed by the source object, so a source already copied during this call
            // tree is reused rather than copied a second time.
            final j_2 managedObject = map.get(e);
            StoredGroup group;
            if (managedObject != null) {
                group = (StoredGroup)managedObject;
            }
            else {
                boolean updateExisting;
                // Looks up an existing row only when an update is requested. The lookup uses the
                // primary key column `n`, whose value comes from `Z()`.
                if (update) {
                    final Table table = realmContext.v0(StoredGroup.class);
                    final long pkColumn = liveOrderCartColumnInfo.n;
                    final String label = ((q1_2)e).Z();

                    long rowKey;
                    // A null key is searched with `table.c`, any other key with `table.d`. Both
                    // return -1 when no row matches.
                    if (label == null) {
                        rowKey = table.c(pkColumn);
                    }
                    else {
                        rowKey = table.d(pkColumn, label);
                    }

                    // No row means the object must be inserted, so `updateExisting` becomes false
                    // even though `update` was true.
                    if (rowKey == -1L) {
                        group = null;
                        updateExisting = false;
                    }
                    else {
                        // The `p1_2` proxy is created between `objectContext.b` and
                        // `objectContext.a`. The `finally` makes sure `a` runs even if creation or
                        // `map.put` throws. The proxy is stored in the map before any child record
                        // is copied.
                        try {
                            objectContext.b(realmContext, table.n(rowKey), liveOrderCartColumnInfo, false, Collections.emptyList());
                            group = new p1_2();
                            map.put(e, (j_2)group);
                        }
                        finally {
                            objectContext.a();
                        }
                        updateExisting = update;
                    }
                }
                else {
                    updateExisting = update;
                    group = null;
                }
                // True only when `update` was requested and a row with the same primary key
                // already exists. In every other case the else branch inserts a new row.
                if (updateExisting) {
                    final Table table = realmContext.v0(StoredGroup.class);
                    final OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
                    // Every column, including the primary key `n`, is handed to the builder, and
                    // the builder finishes with `N()`. The `group` proxy made above is what the
                    // method returns.
                    osObjectBuilder.w(liveOrderCartColumnInfo.e, ((q1_2)e).D());
                    osObjectBuilder.L(liveOrderCartColumnInfo.f, ((q1_2)e).R());
                    final n0_2 entries = ((q1_2)e).v0();
                    if (entries != null) {
                        // Builds a fresh list of managed records in source order. Records already
                        // in the map are reused; unseen ones are copied through `n1.p2` with the
                        // update flag forced to true.
                        final n0_2 list = new n0_2();
                        for (int i2 = 0; i2 < entries.size(); ++i2) {
                            final StoredRecord storedRecord = (StoredRecord)entries.get(i2);
                            final StoredRecord storedRecord2 = (StoredRecord) map.get(storedRecord);
                            if (storedRecord2 != null) {
                                list.add(storedRecord2);
                            }
                            else {
                                list.add(n1.p2(realmContext, (n1.a_2)realmContext.j.a(StoredRecord.class), storedRecord, true, map, set));
                            }
                        }
                        osObjectBuilder.B(liveOrderCartColumnInfo.g, list);
                    }
                    else {
                        // A null source list is still written, as an empty `n0_2`, rather than
                        // skipped.
                        osObjectBuilder.B(liveOrderCartColumnInfo.g, new n0_2());
                    }
                    osObjectBuilder.L(liveOrderCartColumnInfo.h, ((q1_2)e).T());
                    osObjectBuilder.L(liveOrderCartColumnInfo.i, ((q1_2)e).y());
                    osObjectBuilder.L(liveOrderCartColumnInfo.j, ((q1_2)e).j());
                    osObjectBuilder.e(liveOrderCartColumnInfo.k, ((q1_2)e).J());
                    osObjectBuilder.e(liveOrderCartColumnInfo.l, ((q1_2)e).a1());
                    osObjectBuilder.e(liveOrderCartColumnInfo.m, ((q1_2)e).q());
                    osObjectBuilder.L(liveOrderCartColumnInfo.n, ((q1_2)e).Z());
                    osObjectBuilder.L(liveOrderCartColumnInfo.o, ((q1_2)e).Y0());
                    osObjectBuilder.N();
                }
                else {
                    final j_2 managedObject2 = map.get(e);
                    if (managedObject2 != null) {
                        group = (StoredGroup)managedObject2;
                    }
                    else {
                        // Writes every column except the list column `g`. `M()` then yields the
                        // new row, and the list is filled only after the proxy for that row
                        // exists.
                        final Table table = realmContext.v0(StoredGroup.class);
                        final OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table, set);
                        osObjectBuilder2.w(liveOrderCartColumnInfo.e, ((q1_2)e).D());
                        osObjectBuilder2.L(liveOrderCartColumnInfo.f, ((q1_2)e).R());
                        osObjectBuilder2.L(liveOrderCartColumnInfo.h, ((q1_2)e).T());
                        osObjectBuilder2.L(liveOrderCartColumnInfo.i, ((q1_2)e).y());
                        osObjectBuilder2.L(liveOrderCartColumnInfo.j, ((q1_2)e).j());
                        osObjectBuilder2.e(liveOrderCartColumnInfo.k, ((q1_2)e).J());
                        osObjectBuilder2.e(liveOrderCartColumnInfo.l, ((q1_2)e).a1());
                        osObjectBuilder2.e(liveOrderCartColumnInfo.m, ((q1_2)e).q());
                        osObjectBuilder2.L(liveOrderCartColumnInfo.n, ((q1_2)e).Z());
                        osObjectBuilder2.L(liveOrderCartColumnInfo.o, ((q1_2)e).Y0());
                        final UncheckedRow row = osObjectBuilder2.M();
                        final a_2.b_2 newObjectContext = (a_2.b_2)i.get();
                        newObjectContext.b(realmContext, row, realmContext.j.a(StoredGroup.class), false, Collections.emptyList());
                        final p1_2 liveOrderCartRealmProxy = new p1_2();
                        newObjectContext.a();
                        // Registered before the child records are copied, so any later lookup of
                        // this same source during those copies finds the proxy.
                        map.put(e, liveOrderCartRealmProxy);
                        final n0_2 entries2 = ((q1_2)e).v0();
                        group = liveOrderCartRealmProxy;
                        if (entries2 != null) {
                            // The proxy's own list is cleared and then appended in source order.
                            // Unseen records go through `n1.p2` with the caller's `update` flag.
                            final n0_2 entries3 = liveOrderCartRealmProxy.v0();
                            entries3.clear();
                            for (int i3 = 0; i3 < entries2.size(); ++i3) {
                                final StoredRecord storedRecord3 = (StoredRecord)entries2.get(i3);
                                final StoredRecord storedRecord4 = (StoredRecord) map.get(storedRecord3);
                                if (storedRecord4 != null) {
                                    entries3.add(storedRecord4);
                                }
                                else {
                                    entries3.add(n1.p2(realmContext, (n1.a_2)realmContext.j.a(StoredRecord.class), storedRecord3, update, map, set));
                                }
                            }
                        }
                    }
                }
            }
            // `group` is the map hit, the proxy found by primary key, or the newly inserted proxy.
            return (E)(Object)superclass.cast(group);
        }
    }
    
    /**
     * Builds the column info object for one of the two classes from the supplied schema info. A
     * null class fails fast with `requireNonNull`'s message.
     */
    @Override
    public final c_2 b(final Class<? extends q0_2> clazz, final OsSchemaInfo osSchemaInfo) {
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");
        if (clazz.equals(StoredGroup.class)) {
            final OsObjectSchemaInfo expected_OBJECT_SCHEMA_INFO = p1_2.o;
            return new p1_2.a_2(osSchemaInfo);
        }
        if (clazz.equals(StoredRecord.class)) {
            final OsObjectSchemaInfo expected_OBJECT_SCHEMA_INFO2 = n1.k;
            return new n1.a_2(osSchemaInfo);
        }
        throw f(clazz);
    }
    
    /**
     * Produces a standalone copy of a managed object. The map holds `j_2.a_2` entries keyed by
     * source, which lets repeated or cyclic references share one copy.
     */
    @Override
    public final q0_2 c(final q0_2 realmModel, final Map map) {
        // The class is always taken from `getSuperclass`, so only direct subclasses of StoredGroup
        // or StoredRecord match the two cases below.
        final Class<? extends q0_2> superclass = (Class<? extends q0_2>)realmModel.getClass().getSuperclass();
        if (superclass.equals(StoredGroup.class)) {
            final q1_2 liveOrderCartRealmProxyInterface = (q1_2)realmModel;
            final OsObjectSchemaInfo expected_OBJECT_SCHEMA_INFO = p1_2.o;
            final j_2.a_2 proxyCacheEntry = (j_2.a_2) map.get(liveOrderCartRealmProxyInterface);
            StoredGroup liveOrderCartRealmProxy;
            // On a first visit, a new StoredGroup is made and recorded with 0 before its fields
            // are filled, so any lookup of the same source during the child copy finds it.
            if (proxyCacheEntry == null) {
                liveOrderCartRealmProxy = new StoredGroup();
                map.put(liveOrderCartRealmProxyInterface, new j_2.a_2<StoredGroup>(0, (StoredGroup)liveOrderCartRealmProxy));
            }
            else {
                // An existing entry whose `a` is 0 or less is returned as it stands. Otherwise the
                // cached object is refilled and its `a` is lowered to 0.
                if (proxyCacheEntry.a <= 0) {
                    return (q0_2)superclass.cast(proxyCacheEntry.b);
                }
                liveOrderCartRealmProxy = (StoredGroup)proxyCacheEntry.b;
                proxyCacheEntry.a = 0;
            }
            final j_2 managedObject = (j_2)liveOrderCartRealmProxyInterface;
            final e0_2 realmContext = (e0_2) managedObject.p1().d;
            ((q1_2)liveOrderCartRealmProxy).x(liveOrderCartRealmProxyInterface.D());
            ((q1_2)liveOrderCartRealmProxy).I(liveOrderCartRealmProxyInterface.R());
            final n0_2 entries = liveOrderCartRealmProxyInterface.v0();
            final n0_2<StoredRecord> list = new n0_2<StoredRecord>();
            ((q1_2)liveOrderCartRealmProxy).W1(list);
            for (int i = 0; i < entries.size(); ++i) {
                list.add(n1.q2((StoredRecord)entries.get(i), 1, map));
            }
            ((q1_2)liveOrderCartRealmProxy).z(liveOrderCartRealmProxyInterface.T());
            ((q1_2)liveOrderCartRealmProxy).K(liveOrderCartRealmProxyInterface.y());
            ((q1_2)liveOrderCartRealmProxy).k(liveOrderCartRealmProxyInterface.j());
            ((q1_2)liveOrderCartRealmProxy).U(liveOrderCartRealmProxyInterface.J());
            ((q1_2)liveOrderCartRealmProxy).B1(liveOrderCartRealmProxyInterface.a1());
            ((q1_2)liveOrderCartRealmProxy).u(liveOrderCartRealmProxyInterface.q());
            ((q1_2)liveOrderCartRealmProxy).J1(liveOrderCartRealmProxyInterface.Z());
            ((q1_2)liveOrderCartRealmProxy).N1(liveOrderCartRealmProxyInterface.Y0());
            return (q0_2)superclass.cast(liveOrderCartRealmProxy);
        }
        if (superclass.equals(StoredRecord.class)) {
            return (q0_2)superclass.cast(n1.q2((StoredRecord)realmModel, 0, map));
        }
        throw f(superclass);
    }
    
    /**
     * Maps a stored schema name to its model class. For example, `LiveOrderCartPO` gives
     * StoredGroup. Null and empty strings both throw NullPointerException, and any other unknown
     * name throws RealmException with the name in its message.
     */
    @Override
    public final Class<? extends q0_2> d(final String s) {
        if (s == null || s.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (s.equals("LiveOrderCartPO")) {
            return StoredGroup.class;
        }
        if (s.equals("LiveOrderCartModifierPO")) {
            return StoredRecord.class;
        }
        throw new RealmException(String.format("'%s' is not part of the schema for this Realm.", s));
    }
    
    /**
     * Returns a new mutable map on every call, pairing each model class with its static schema
     * info (`p1_2.o` and `n1.k`).
     */
    @Override
    public final Map<Class<? extends q0_2>, OsObjectSchemaInfo> e() {
        final HashMap hashMap = new HashMap(2);
        hashMap.put(StoredGroup.class, p1_2.o);
        hashMap.put(StoredRecord.class, n1.k);
        return hashMap;
    }
    
    @Override
    public final Set<Class<? extends q0_2>> g() {
        return (Set<Class<? extends q0_2>>)LiveOrderCartSchemaMediator.a;
    }
    
    /**
     * Inverse of `d(String)`: gives the schema name stored for each model class, or throws `f`'s
     * result for any other class.
     */
    @Override
    public final String j(final Class<? extends q0_2> clazz) {
        if (clazz.equals(StoredGroup.class)) {
            return "LiveOrderCartPO";
        }
        if (clazz.equals(StoredRecord.class)) {
            return "LiveOrderCartModifierPO";
        }
        throw f(clazz);
    }
    
    /**
     * Unlike the other methods, which test with `equals`, this uses `isAssignableFrom`. A proxy
     * subclass of either model therefore also returns true.
     */
    @Override
    public final boolean k(final Class<? extends q0_2> clazz) {
        return StoredGroup.class.isAssignableFrom(clazz) || StoredRecord.class.isAssignableFrom(clazz);
    }
    
    /**
     * Bulk insert-or-overwrite keyed by primary key. An empty collection does nothing. `hashMap`
     * records the row key for each object written, so duplicates are skipped and child records
     * already written are reused.
     */
    @Override
    public final void l(final e0_2 realmContext, final Collection<? extends q0_2> collection) {
        final Iterator<? extends q0_2> iterator = collection.iterator();
        final HashMap hashMap = new HashMap(collection.size());
        // The first element goes through `p1_2.p2` or `n1.r2`. Its class then sets the path for
        // every remaining element, and those elements are cast to that class. The collection must
        // therefore hold a single model class.
        if (iterator.hasNext()) {
            final q0_2 realmModel = iterator.next();
            Class<? extends q0_2> superclass;
            if (realmModel instanceof j_2) {
                superclass = (Class<? extends q0_2>)realmModel.getClass().getSuperclass();
            }
            else {
                superclass = realmModel.getClass();
            }
            if (superclass.equals(StoredGroup.class)) {
                p1_2.p2(realmContext, (StoredGroup)realmModel, hashMap);
            }
            else {
                if (!superclass.equals(StoredRecord.class)) {
                    throw f(superclass);
                }
                n1.r2(realmContext, (StoredRecord)realmModel, hashMap);
            }
            if (iterator.hasNext()) {
                if (superclass.equals(StoredGroup.class)) {
                    final OsObjectSchemaInfo expected_OBJECT_SCHEMA_INFO = p1_2.o;
                    final Table table = realmContext.v0(StoredGroup.class);
                    // Writes below go straight through the native table pointer `table.a` and the
                    // primary key column `n`, fetched once before the loop.
                    final long tableNativePtr = table.a;
                    final p1_2.a_2 liveOrderCartColumnInfo = (p1_2.a_2)realmContext.j.a(StoredGroup.class);
                    final long pkColumn = liveOrderCartColumnInfo.n;
                    while (iterator.hasNext()) {
                        final StoredGroup group = (StoredGroup)iterator.next();
                        if (hashMap.containsKey(group)) {
                            continue;
                        }
                        long rowKey;
                        // Objects already managed by this Realm keep their existing row
                        if (group instanceof j_2 && !t0_2.n2(group) && ((j_2) group).p1().d != null && ((j_2) group).p1().d.c.c.equals(realmContext.c.c)) {
                            // Such an object's existing key is recorded and none of its columns
                            // are rewritten.
                            hashMap.put(group, ((j_2) group).p1().c.getObjectKey());
                        }
                        else {
                            final String label = ((q1_2)group).Z();
                            // A null key looks up the null row, any other key the matching string
                            // row. When no row is found (-1), a new row is created with that key,
                            // and every column of the found or new row is then overwritten.
                            if (label == null) {
                                rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumn);
                            }
                            else {
                                rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumn, label);
                            }
                            if (rowKey == -1L) {
                                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumn, label);
                            }
                            hashMap.put(group, rowKey);
                            final long sortOrderColumn = liveOrderCartColumnInfo.e;
                            final long sortOrder = ((q1_2)group).D();
                            Table.nativeSetLong(tableNativePtr, sortOrderColumn, rowKey, sortOrder, false);
                            final String name = ((q1_2)group).R();
                            // Null strings are written as null, never left holding an older value.
                            // The same rule applies to every string column below.
                            if (name != null) {
                                Table.nativeSetString(tableNativePtr, liveOrderCartColumnInfo.f, rowKey, name, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr, liveOrderCartColumnInfo.f, rowKey, false);
                            }
                            // The list column `g` on this row is opened to be synchronised with
                            // the source entries.
                            final OsList list = new OsList(table.n(rowKey), liveOrderCartColumnInfo.g);
                            final n0_2 entries = ((q1_2)group).v0();
                            // When the source is null or its size differs from `list.V()`, the
                            // list is rebuilt with `H` and `k`. Example: 3 stored entries and 2
                            // source entries take this branch. With equal sizes, each index is
                            // overwritten in place through `S`.
                            if (entries == null || entries.size() != list.V()) {
                                list.H();
                                if (entries != null) {
                                    final Iterator<StoredRecord> iterator2 = (Iterator<StoredRecord>)entries.iterator();
                                    while (iterator2.hasNext()) {
                                        final StoredRecord storedRecord = iterator2.next();
                                        Long value;
                                        // A child record with no recorded row key is written first
                                        // through `n1.r2`, and that call's return value is used as
                                        // its key.
                                        if ((value = (Long) hashMap.get(storedRecord)) == null) {
                                            value = n1.r2(realmContext, storedRecord, hashMap);
                                        }
                                        list.k(value);
                                    }
                                }
                            }
                            else {
                                for (int size = entries.size(), i = 0; i < size; ++i) {
                                    final StoredRecord storedRecord2 = (StoredRecord)entries.get(i);
                                    Long value2;
                                    if ((value2 = (Long) hashMap.get(storedRecord2)) == null) {
                                        value2 = n1.r2(realmContext, storedRecord2, hashMap);
                                    }
                                    list.S(i, value2);
                                }
                            }
                            // Columns `h`, `i`, `j` and `o` get the same null-or-string treatment.
                            // The numeric columns `k`, `l` and `m` are always written.
                            final String category = ((q1_2)group).T();
                            if (category != null) {
                                Table.nativeSetString(tableNativePtr, liveOrderCartColumnInfo.h, rowKey, category, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr, liveOrderCartColumnInfo.h, rowKey, false);
                            }
                            final String currency = ((q1_2)group).y();
                            if (currency != null) {
                                Table.nativeSetString(tableNativePtr, liveOrderCartColumnInfo.i, rowKey, currency, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr, liveOrderCartColumnInfo.i, rowKey, false);
                            }
                            final String code = ((q1_2)group).j();
                            if (code != null) {
                                Table.nativeSetString(tableNativePtr, liveOrderCartColumnInfo.j, rowKey, code, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr, liveOrderCartColumnInfo.j, rowKey, false);
                            }
                            final long amountColumn = liveOrderCartColumnInfo.k;
                            final double amount = ((q1_2)group).J();
                            Table.nativeSetDouble(tableNativePtr, amountColumn, rowKey, amount, false);
                            final long rateColumn = liveOrderCartColumnInfo.l;
                            final double rate = ((q1_2)group).a1();
                            Table.nativeSetDouble(tableNativePtr, rateColumn, rowKey, rate, false);
                            final long totalColumn = liveOrderCartColumnInfo.m;
                            final double total = ((q1_2)group).q();
                            Table.nativeSetDouble(tableNativePtr, totalColumn, rowKey, total, false);
                            final String description = ((q1_2)group).Y0();
                            if (description != null) {
                                Table.nativeSetString(tableNativePtr, liveOrderCartColumnInfo.o, rowKey, description, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr, liveOrderCartColumnInfo.o, rowKey, false);
                            }
                        }
                    }
                }
                else {
                    // Any class other than the two models reaches `f` here.
                    if (!superclass.equals(StoredRecord.class)) {
                        throw f(superclass);
                    }
                    final OsObjectSchemaInfo expected_OBJECT_SCHEMA_INFO2 = n1.k;
                    final Table table = realmContext.v0(StoredRecord.class);
                    final long tableNativePtr2 = table.a;
                    final n1.a_2 liveOrderCartModifierColumnInfo = (n1.a_2)realmContext.j.a(StoredRecord.class);
                    // StoredRecord's primary key is column `g`, read from each object with `a()`.
                    final long pkColumn2 = liveOrderCartModifierColumnInfo.g;
                    while (iterator.hasNext()) {
                        final StoredRecord storedRecord3 = (StoredRecord)iterator.next();
                        if (hashMap.containsKey(storedRecord3)) {
                            continue;
                        }
                        long rowKey2;
                        // Same rule as for groups: a record already belonging to this Realm keeps
                        // its row, and only its key is recorded.
                        if (storedRecord3 instanceof j_2 && !t0_2.n2(storedRecord3) && ((j_2) storedRecord3).p1().d != null && ((j_2) storedRecord3).p1().d.c.c.equals(realmContext.c.c)) {
                            hashMap.put(storedRecord3, ((j_2) storedRecord3).p1().c.getObjectKey());
                        }
                        else {
                            final String primaryKey = storedRecord3.a();
                            if (primaryKey == null) {
                                rowKey2 = Table.nativeFindFirstNull(tableNativePtr2, pkColumn2);
                            }
                            else {
                                rowKey2 = Table.nativeFindFirstString(tableNativePtr2, pkColumn2, primaryKey);
                            }
                            // Primary key lookup and creation work as in the group loop. The
                            // record's scalar columns `e`, `f`, `h`, `i`, `j`, `k` and `l` are
                            // then overwritten, with nulls written out explicitly.
                            if (rowKey2 == -1L) {
                                rowKey2 = OsObject.createRowWithPrimaryKey(table, pkColumn2, primaryKey);
                            }
                            hashMap.put(storedRecord3, rowKey2);
                            final long sortOrderColumn2 = liveOrderCartModifierColumnInfo.e;
                            final long sortOrder2 = storedRecord3.D();
                            Table.nativeSetLong(tableNativePtr2, sortOrderColumn2, rowKey2, sortOrder2, false);
                            final String code2 = storedRecord3.R();
                            if (code2 != null) {
                                Table.nativeSetString(tableNativePtr2, liveOrderCartModifierColumnInfo.f, rowKey2, code2, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr2, liveOrderCartModifierColumnInfo.f, rowKey2, false);
                            }
                            final String category2 = storedRecord3.T();
                            if (category2 != null) {
                                Table.nativeSetString(tableNativePtr2, liveOrderCartModifierColumnInfo.h, rowKey2, category2, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr2, liveOrderCartModifierColumnInfo.h, rowKey2, false);
                            }
                            final String currency2 = storedRecord3.m();
                            if (currency2 != null) {
                                Table.nativeSetString(tableNativePtr2, liveOrderCartModifierColumnInfo.i, rowKey2, currency2, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr2, liveOrderCartModifierColumnInfo.i, rowKey2, false);
                            }
                            final String notes = storedRecord3.j();
                            if (notes != null) {
                                Table.nativeSetString(tableNativePtr2, liveOrderCartModifierColumnInfo.j, rowKey2, notes, false);
                            }
                            else {
                                Table.nativeSetNull(tableNativePtr2, liveOrderCartModifierColumnInfo.j, rowKey2, false);
                            }
                            final long amountColumn2 = liveOrderCartModifierColumnInfo.k;
                            final double amount2 = storedRecord3.J();
                            Table.nativeSetDouble(tableNativePtr2, amountColumn2, rowKey2, amount2, false);
                            final long rateColumn2 = liveOrderCartModifierColumnInfo.l;
                            final double rate2 = storedRecord3.q();
                            Table.nativeSetDouble(tableNativePtr2, rateColumn2, rowKey2, rate2, false);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns false for both model classes. Any other class throws rather than returning a value.
     */
    @Override
    public final <E extends q0_2> boolean m(final Class<E> clazz) {
        if (clazz.equals(StoredGroup.class)) {
            return false;
        }
        if (clazz.equals(StoredRecord.class)) {
            return false;
        }
        throw f(clazz);
    }
    
    /**
     * Builds a bare proxy for the class inside the thread-local context. `b` is called before
     * construction, and the `finally` calls `a` on every path, including the null-class and
     * unknown-class failures.
     */
    @Override
    public final <E extends q0_2> E n(final Class<E> clazz, final Object o, final l_2 proxyRealmInfo, final c_2 columnInfo, final boolean flag, final List<String> list) {
        final a_2.b_2 objectContext = (a_2.b_2)a_2.i.get();
        try {
            objectContext.b((a_2)o, proxyRealmInfo, columnInfo, flag, list);
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");
            if (clazz.equals(StoredGroup.class)) {
                return (E)(Object)clazz.cast(new p1_2());
            }
            if (clazz.equals(StoredRecord.class)) {
                return (E)(Object)clazz.cast(new n1());
            }
            throw f(clazz);
        }
        finally {
            objectContext.a();
        }
    }
    
    /**
     * Constant true, with no class-specific logic.
     */
    @Override
    public final boolean o() {
        return true;
    }
    
    /**
     * Every path ends in a throw: `h` for the two model classes and `f` for anything else. The
     * class is taken from `realmModel2`'s superclass, so only direct subclasses of the two models
     * reach the `h` cases.
     */
    @Override
    public final void p(final e0_2 realmContext, final q0_2 realmModel, final q0_2 realmModel2, final Map map) {
        final Class<? extends q0_2> superclass = (Class<? extends q0_2>)realmModel2.getClass().getSuperclass();
        if (superclass.equals(StoredGroup.class)) {
            throw h("com.obtevia.loyalty.liveorder.cache.model.LiveOrderCartPO");
        }
        if (superclass.equals(StoredRecord.class)) {
            throw h("com.obtevia.loyalty.liveorder.cache.model.LiveOrderCartModifierPO");
        }
        throw f(superclass);
    }
}
