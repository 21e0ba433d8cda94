/*
 * Dispatches Realm's per-class operations for ten model classes to their proxy classes and
 * column-info types: copying objects into a Realm, making unmanaged copies, bulk inserts,
 * column-info creation, proxy creation and name lookups. Each method compares the incoming class,
 * name or object against the same ten classes and then delegates to a proxy's static helper,
 * builds a column-info object, or does the work inline. A class outside the ten ends in the
 * exception from ai.k_2.f, and an unknown name ends in a RealmException. The only state kept
 * between calls is MODEL_CLASSES. Each copy or insert call gets a cache keyed by source object,
 * which nested copies share so that an object reached twice maps to one result. The class-to-name
 * strings in j and the name-to-class strings in d must stay mirror images, and every dispatch
 * chain must name the same classes as MODEL_CLASSES and e.
 */
package io.realm;

import app.data.model.MenuGroupRecord;
import app.data.model.MenuRecord;
import app.data.model.ModifierOptionRecord;
import app.data.model.OrderRecord;
import app.data.model.PointsRecord;
import app.data.model.VoucherRecord;
import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import loyalty.model.MemberCard;
import loyalty.model.Transaction;
import app.model2.Visit;
import app.model2.VisitItem;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@RealmModule
class LoyaltySchemaMediator extends ai.k_2 {

    /**
     * Fixed set of the ten accepted model classes, built once when the class loads. g returns this
     * same instance, and it is wrapped unmodifiable, so no caller can add or remove a class
     * through it.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 10 matches the ten add calls below. A model class added here
        // must also get a branch in a, b, c, d, e, j, k, l, m, n and p, or those methods throw for
        // it.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(10);
        modelClasses.add(VisitItem.class);
        modelClasses.add(Visit.class);
        modelClasses.add(Transaction.class);
        modelClasses.add(MemberCard.class);
        modelClasses.add(ModifierOptionRecord.class);
        modelClasses.add(MenuGroupRecord.class);
        modelClasses.add(OrderRecord.class);
        modelClasses.add(MenuRecord.class);
        modelClasses.add(PointsRecord.class);
        modelClasses.add(VoucherRecord.class);
        // Wrapping with Collections.unmodifiableSet makes any add, remove or clear on
        // MODEL_CLASSES throw UnsupportedOperationException, so the mediator's class list stays
        // fixed after static initialisation.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Copies obj into realm and returns the object that represents it there; update decides
     * whether a row that already has the same primary key is overwritten or a new row is built.
     * cache maps every source object handled in this call tree to its result, so an object reached
     * twice, for example as a child of two parents, yields one row. VisitItem, Transaction,
     * ModifierOptionRecord, MenuGroupRecord and OrderRecord go to their proxy's copyOrUpdate. The
     * other five are copied inline in four steps: early return for objects already held, cache
     * check, primary-key probe, then overwrite or insert.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> E a(Realm realm, E obj, boolean update, Map<RealmModel, ai.j_2> cache, Set<ImportFlag> flags) {
        // For an ai.j_2 instance the superclass is compared against the model classes, and for any
        // other object its own class is. Passing a Visit proxy and passing new Visit() therefore
        // both select the Visit branch below.
        Class<?> clazz = (obj instanceof ai.j_2) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(VisitItem.class)) {
            // VisitItem copying is fully delegated. The value from realm.j.a is cast to the
            // VisitItem proxy's column-info type, and the same cache and flags are passed on, so
            // nested objects copied by the proxy share this call's map.
            return (E) clazz.cast(RealmStoreTagProxy.copyOrUpdate(realm, (RealmStoreTagProxy.RealmStoreTagColumnInfo) realm.j.a(VisitItem.class), (VisitItem) obj, update, cache, flags));
        }
        if (clazz.equals(Visit.class)) {
            // The column info cast here supplies every column index used below by the primary-key
            // probe and by both builders. If realm.j.a returned another type for Visit, this cast
            // would fail with ClassCastException before any row is touched.
            RealmStoreProxy.RealmStoreColumnInfo columnInfo = (RealmStoreProxy.RealmStoreColumnInfo) realm.j.a(Visit.class);
            Visit visit = (Visit) obj;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmStoreProxy.expectedObjectSchemaInfo;
            // Stays null unless update is true and a row with the same id already exists. Only the
            // overwrite branch reads it, and it becomes the returned object once the builder has
            // been finished.
            RealmStoreProxy storeProxy = null;
            // Only an ai.j_2 instance for which RealmObject.n2 returns false reaches the two
            // checks below. Those checks decide between refusing the object, returning it
            // unchanged, or copying its data like any plain object.
            if (visit instanceof ai.j_2 && !RealmObject.n2(visit)) {
                ai.j_2 managedObject = (ai.j_2) visit;
                if (managedObject.p1().d != null) {
                    BaseRealm otherRealm = managedObject.p1().d;
                    // When the b field of the Realm that holds the object differs from this
                    // realm's b, the copy is refused with an IllegalArgumentException before
                    // anything is read or written.
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Equal c.c values mean the object is returned as it is, with no copy and no
                    // cache entry. Different values fall through, and the object's field values
                    // are copied into realm like those of a plain Visit.
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (E) clazz.cast(visit);
                    }
                }
            }
            // The object context comes from the thread-local BaseRealm.i, so each thread works on
            // its own context. Every path below loads it with b before building a proxy and calls
            // a afterwards.
            ThreadLocal objectContextHolder = BaseRealm.i;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // A cache hit means this Visit was already handled earlier in the same call tree, for
            // example as a shared child. The earlier result is returned and no row is read or
            // written.
            ai.j_2 cachedRealmObject = cache.get(visit);
            if (cachedRealmObject != null) {
                visit = (Visit) cachedRealmObject;
            } else {
                boolean canUpdate;
                // The table is probed by primary key only when update is true. With update false,
                // canUpdate ends false and a new row is built even if a row with this id already
                // exists.
                if (update) {
                    Table table = realm.v0(Visit.class);
                    long primaryKeyColumnIndex = columnInfo.idIndex;
                    String primaryKeyValue = visit.realmGet$id();
                    long rowIndex;
                    // A null id is a valid key: table.c is called for it and table.d for a
                    // non-null value, both with the id column index. A result of -1 from either is
                    // read as no matching row. Example: update true and id "S1" absent gives -1,
                    // so canUpdate is false and the insert branch builds a new row keyed "S1".
                    if (primaryKeyValue == null) {
                        rowIndex = table.c(primaryKeyColumnIndex);
                    } else {
                        rowIndex = table.d(primaryKeyColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == -1L) {
                        canUpdate = false;
                    } else {
                        try {
                            // The found row is wrapped in a new proxy between b and a on the
                            // context. The finally makes a run even when b, table.n or the
                            // constructor throws, so the thread's context is never left loaded
                            // with this row.
                            objectContext.b(realm, table.n(rowIndex), columnInfo, false, Collections.emptyList());
                            storeProxy = new RealmStoreProxy();
                            // The proxy is cached before any child is copied. A child whose
                            // references lead back to this Visit then finds this proxy in cache
                            // instead of starting a second copy of the same Visit.
                            cache.put(visit, storeProxy);
                        } finally {
                            objectContext.a();
                        }
                        // canUpdate becomes true here only because update was true, so reaching
                        // the overwrite branch always means a row was found and storeProxy was
                        // built.
                        canUpdate = update;
                    }
                } else {
                    canUpdate = update;
                }
                if (canUpdate) {
                    // An object with the same primary key exists: overwrite its values
                    Table table = realm.v0(Visit.class);
                    // The builder works on the Visit table with the caller's flags, and every
                    // column value, including the resolved items list, is handed to it by column
                    // index before it is finished with N. Some getters and columns have different
                    // names (accountCode to outletCodeIndex, reason to remarksIndex, mfName to
                    // createdByIndex). The insert branch and the bulk insert in l pair them the
                    // same way, and all three must stay in step.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.L(columnInfo.idIndex, visit.realmGet$id());
                    builder.L(columnInfo.nameIndex, visit.realmGet$name());
                    builder.L(columnInfo.regionIndex, visit.realmGet$region());
                    builder.L(columnInfo.channelIndex, visit.realmGet$channel());
                    // Latitude, longitude and distance are the only Visit values passed through
                    // builder.e, and active the only one through builder.b. Each field must use
                    // the same builder method in the overwrite and insert branches.
                    builder.e(columnInfo.latitudeIndex, visit.realmGet$latitude());
                    builder.e(columnInfo.longitudeIndex, visit.realmGet$longitude());
                    builder.L(columnInfo.addressLine1Index, visit.realmGet$addressLine1());
                    builder.L(columnInfo.addressLine2Index, visit.realmGet$addressLine2());
                    builder.L(columnInfo.townIndex, visit.realmGet$town());
                    builder.L(columnInfo.postcodeIndex, visit.realmGet$postCode());
                    builder.L(columnInfo.districtIndex, visit.realmGet$districtType());
                    builder.L(columnInfo.provinceIndex, visit.realmGet$provinceType());
                    builder.L(columnInfo.contactPersonIndex, visit.realmGet$contactPerson());
                    builder.L(columnInfo.phoneIndex, visit.realmGet$phone());
                    builder.L(columnInfo.emailIndex, visit.realmGet$email());
                    builder.L(columnInfo.priorityIndex, visit.realmGet$priority());
                    builder.L(columnInfo.outletCodeIndex, visit.realmGet$accountCode());
                    builder.L(columnInfo.outletTypeIndex, visit.realmGet$outletType());
                    builder.L(columnInfo.notesIndex, visit.realmGet$notes());
                    builder.L(columnInfo.statusIndex, visit.realmGet$status());
                    builder.L(columnInfo.photoPathIndex, visit.realmGet$photoPath());
                    builder.L(columnInfo.visitTypeIndex, visit.realmGet$visitType());
                    builder.L(columnInfo.remarksIndex, visit.realmGet$reason());
                    builder.b(columnInfo.activeIndex, visit.realmGet$active());
                    // Items are resolved before they reach the builder. Each element comes from
                    // cache when it was already copied, otherwise from the VisitItem proxy's
                    // copyOrUpdate with update forced to true, so the children of an overwritten
                    // Visit are also matched by their own keys rather than always inserted.
                    RealmList<VisitItem> itemsList = visit.realmGet$items();
                    if (itemsList != null) {
                        RealmList<VisitItem> managedItems = new RealmList<>();
                        for (int i = 0; i < itemsList.size(); i++) {
                            VisitItem itemsItem = itemsList.get(i);
                            VisitItem cacheItems = (VisitItem) cache.get(itemsItem);
                            if (cacheItems != null) {
                                managedItems.add(cacheItems);
                            } else {
                                managedItems.add(RealmStoreTagProxy.copyOrUpdate(realm, (RealmStoreTagProxy.RealmStoreTagColumnInfo) realm.j.a(VisitItem.class), itemsItem, true, cache, flags));
                            }
                        }
                        builder.B(columnInfo.itemsIndex, managedItems);
                    } else {
                        // A null items list is passed to the builder as a new empty RealmList
                        // rather than skipped, so on overwrite the items column is always given a
                        // value.
                        builder.B(columnInfo.itemsIndex, new RealmList<>());
                    }
                    builder.L(columnInfo.createdByIndex, visit.realmGet$mfName());
                    builder.e(columnInfo.distanceIndex, visit.realmGet$distance());
                    builder.L(columnInfo.signatureIndex, visit.realmGet$signature());
                    builder.N();
                    // storeProxy is non-null at this point because canUpdate is true only after
                    // the row was found and the proxy constructed around it.
                    visit = storeProxy;
                } else {
                    // The cache is checked again before a row is created, and a hit reuses the
                    // stored result instead of building a duplicate row.
                    ai.j_2 cachedCopy = cache.get(visit);
                    if (cachedCopy != null) {
                        visit = (Visit) cachedCopy;
                    } else {
                        Table table = realm.v0(Visit.class);
                        // Insert path: only scalar columns go to the builder. The items list is
                        // filled only after the row and its proxy exist, because its elements are
                        // added through the new proxy's own list.
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.L(columnInfo.idIndex, visit.realmGet$id());
                        builder.L(columnInfo.nameIndex, visit.realmGet$name());
                        builder.L(columnInfo.regionIndex, visit.realmGet$region());
                        builder.L(columnInfo.channelIndex, visit.realmGet$channel());
                        builder.e(columnInfo.latitudeIndex, visit.realmGet$latitude());
                        builder.e(columnInfo.longitudeIndex, visit.realmGet$longitude());
                        builder.L(columnInfo.addressLine1Index, visit.realmGet$addressLine1());
                        builder.L(columnInfo.addressLine2Index, visit.realmGet$addressLine2());
                        builder.L(columnInfo.townIndex, visit.realmGet$town());
                        builder.L(columnInfo.postcodeIndex, visit.realmGet$postCode());
                        builder.L(columnInfo.districtIndex, visit.realmGet$districtType());
                        builder.L(columnInfo.provinceIndex, visit.realmGet$provinceType());
                        builder.L(columnInfo.contactPersonIndex, visit.realmGet$contactPerson());
                        builder.L(columnInfo.phoneIndex, visit.realmGet$phone());
                        builder.L(columnInfo.emailIndex, visit.realmGet$email());
                        builder.L(columnInfo.priorityIndex, visit.realmGet$priority());
                        builder.L(columnInfo.outletCodeIndex, visit.realmGet$accountCode());
                        builder.L(columnInfo.outletTypeIndex, visit.realmGet$outletType());
                        builder.L(columnInfo.notesIndex, visit.realmGet$notes());
                        builder.L(columnInfo.statusIndex, visit.realmGet$status());
                        builder.L(columnInfo.photoPathIndex, visit.realmGet$photoPath());
                        builder.L(columnInfo.visitTypeIndex, visit.realmGet$visitType());
                        builder.L(columnInfo.remarksIndex, visit.realmGet$reason());
                        builder.b(columnInfo.activeIndex, visit.realmGet$active());
                        builder.L(columnInfo.createdByIndex, visit.realmGet$mfName());
                        builder.e(columnInfo.distanceIndex, visit.realmGet$distance());
                        builder.L(columnInfo.signatureIndex, visit.realmGet$signature());
                        // builder.M yields the UncheckedRow of the new row, which is wrapped in a
                        // fresh proxy by loading the thread-local context with b, constructing the
                        // proxy and calling a.
                        UncheckedRow row = builder.M();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        newObjectContext.b(realm, row, realm.j.a(Visit.class), false, Collections.emptyList());
                        RealmStoreProxy newProxy = new RealmStoreProxy();
                        newObjectContext.a();
                        // Caching before the items loop lets a child that leads back to this Visit
                        // resolve to newProxy instead of copying it again without end.
                        cache.put(visit, newProxy);
                        // When the source list is null, the proxy's list is left as it came with
                        // the new row. Otherwise the list is cleared and each element added in
                        // source order, taken from cache or copied with the caller's own update
                        // flag, unlike the overwrite branch, which forces true.
                        RealmList<VisitItem> itemsList = visit.realmGet$items();
                        if (itemsList != null) {
                            RealmList<VisitItem> itemsRealmList = newProxy.realmGet$items();
                            itemsRealmList.clear();
                            for (int i = 0; i < itemsList.size(); i++) {
                                VisitItem itemsItem = itemsList.get(i);
                                VisitItem cacheItems = (VisitItem) cache.get(itemsItem);
                                if (cacheItems != null) {
                                    itemsRealmList.add(cacheItems);
                                } else {
                                    itemsRealmList.add(RealmStoreTagProxy.copyOrUpdate(realm, (RealmStoreTagProxy.RealmStoreTagColumnInfo) realm.j.a(VisitItem.class), itemsItem, update, cache, flags));
                                }
                            }
                        }
                        visit = newProxy;
                    }
                }
            }
            // The result is whichever object the branches chose: the object returned early, the
            // cached result, the overwritten row's proxy or the new proxy. clazz.cast only narrows
            // it to E.
            return (E) clazz.cast(visit);
        }
        if (clazz.equals(Transaction.class)) {
            // Transaction copying is delegated to its proxy in the same way as VisitItem, with the
            // column info cast to that proxy's type and this call's cache and flags passed on.
            return (E) clazz.cast(RealmMenuProductProxy.copyOrUpdate(realm, (RealmMenuProductProxy.RealmMenuProductColumnInfo) realm.j.a(Transaction.class), (Transaction) obj, update, cache, flags));
        }
        // MemberCard follows the Visit pattern, with memberId as the String primary key and
        // transactions as its one list. The list's elements are Transaction objects, copied
        // through the Transaction proxy's copyOrUpdate.
        if (clazz.equals(MemberCard.class)) {
            RealmMenuCategoryProxy.RealmMenuCategoryColumnInfo columnInfo = (RealmMenuCategoryProxy.RealmMenuCategoryColumnInfo) realm.j.a(MemberCard.class);
            MemberCard memberCard = (MemberCard) obj;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMenuCategoryProxy.expectedObjectSchemaInfo;
            RealmMenuCategoryProxy menuCategoryProxy = null;
            if (memberCard instanceof ai.j_2 && !RealmObject.n2(memberCard)) {
                ai.j_2 managedObject = (ai.j_2) memberCard;
                if (managedObject.p1().d != null) {
                    BaseRealm otherRealm = managedObject.p1().d;
                    // As for Visit, an object held by a Realm whose b differs is refused before
                    // any read or write.
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Equal c.c values return the MemberCard itself without a copy; otherwise its
                    // fields are copied.
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (E) clazz.cast(memberCard);
                    }
                }
            }
            ThreadLocal objectContextHolder = BaseRealm.i;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // A cache hit returns the MemberCard produced earlier in this call tree, so a card
            // shared by several parents gives one row.
            ai.j_2 cachedRealmObject = cache.get(memberCard);
            if (cachedRealmObject != null) {
                memberCard = (MemberCard) cachedRealmObject;
            } else {
                boolean canUpdate;
                if (update) {
                    Table table = realm.v0(MemberCard.class);
                    long primaryKeyColumnIndex = columnInfo.memberIdIndex;
                    String primaryKeyValue = memberCard.realmGet$memberId();
                    long rowIndex;
                    // A null memberId is probed with table.c and any other value with table.d. A
                    // result of -1 leaves canUpdate false and sends the card to the insert branch.
                    if (primaryKeyValue == null) {
                        rowIndex = table.c(primaryKeyColumnIndex);
                    } else {
                        rowIndex = table.d(primaryKeyColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == -1L) {
                        canUpdate = false;
                    } else {
                        try {
                            // The found row is wrapped in a proxy with b and a, and the finally
                            // makes sure a runs even if construction throws.
                            objectContext.b(realm, table.n(rowIndex), columnInfo, false, Collections.emptyList());
                            menuCategoryProxy = new RealmMenuCategoryProxy();
                            // Cached before the transactions are copied, so a transaction leading
                            // back to this card finds this proxy.
                            cache.put(memberCard, menuCategoryProxy);
                        } finally {
                            objectContext.a();
                        }
                        canUpdate = update;
                    }
                } else {
                    canUpdate = update;
                }
                if (canUpdate) {
                    Table table = realm.v0(MemberCard.class);
                    // Overwrite path: the three string columns and the resolved transactions list
                    // go to the builder, which is then finished with N.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.L(columnInfo.memberIdIndex, memberCard.realmGet$memberId());
                    builder.L(columnInfo.firstNameIndex, memberCard.realmGet$firstName());
                    builder.L(columnInfo.lastNameIndex, memberCard.realmGet$lastName());
                    RealmList<Transaction> transactionsList = memberCard.realmGet$transactions();
                    if (transactionsList != null) {
                        RealmList<Transaction> managedTransactions = new RealmList<>();
                        for (int i = 0; i < transactionsList.size(); i++) {
                            Transaction transactionsItem = transactionsList.get(i);
                            Transaction cacheTransactions = (Transaction) cache.get(transactionsItem);
                            if (cacheTransactions != null) {
                                managedTransactions.add(cacheTransactions);
                            } else {
                                // Transactions not yet in cache are copied with update forced to
                                // true, so existing transaction rows with matching keys are
                                // overwritten rather than duplicated.
                                managedTransactions.add(RealmMenuProductProxy.copyOrUpdate(realm, (RealmMenuProductProxy.RealmMenuProductColumnInfo) realm.j.a(Transaction.class), transactionsItem, true, cache, flags));
                            }
                        }
                        builder.B(columnInfo.transactionsIndex, managedTransactions);
                    } else {
                        // A null transactions list reaches the builder as an empty RealmList, so
                        // the column is always given a value on overwrite.
                        builder.B(columnInfo.transactionsIndex, new RealmList<>());
                    }
                    builder.N();
                    // menuCategoryProxy is non-null here, since canUpdate is true only after the
                    // row was found and wrapped.
                    memberCard = menuCategoryProxy;
                } else {
                    ai.j_2 cachedCopy = cache.get(memberCard);
                    if (cachedCopy != null) {
                        memberCard = (MemberCard) cachedCopy;
                    } else {
                        Table table = realm.v0(MemberCard.class);
                        // Insert path: only the three string columns go to the builder. The
                        // transactions are added afterwards through the new proxy's list.
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.L(columnInfo.memberIdIndex, memberCard.realmGet$memberId());
                        builder.L(columnInfo.firstNameIndex, memberCard.realmGet$firstName());
                        builder.L(columnInfo.lastNameIndex, memberCard.realmGet$lastName());
                        UncheckedRow row = builder.M();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        newObjectContext.b(realm, row, realm.j.a(MemberCard.class), false, Collections.emptyList());
                        RealmMenuCategoryProxy newProxy = new RealmMenuCategoryProxy();
                        newObjectContext.a();
                        // Caching the new proxy before the transactions loop lets a cyclic
                        // reference back to this card resolve to it.
                        cache.put(memberCard, newProxy);
                        RealmList<Transaction> transactionsList = memberCard.realmGet$transactions();
                        if (transactionsList != null) {
                            // The new row's list is cleared and refilled in source order. Each
                            // element comes from cache or from the Transaction proxy with the
                            // caller's update flag; a null source list leaves the list untouched.
                            RealmList<Transaction> transactionsRealmList = newProxy.realmGet$transactions();
                            transactionsRealmList.clear();
                            for (int i = 0; i < transactionsList.size(); i++) {
                                Transaction transactionsItem = transactionsList.get(i);
                                Transaction cacheTransactions = (Transaction) cache.get(transactionsItem);
                                if (cacheTransactions != null) {
                                    transactionsRealmList.add(cacheTransactions);
                                } else {
                                    transactionsRealmList.add(RealmMenuProductProxy.copyOrUpdate(realm, (RealmMenuProductProxy.RealmMenuProductColumnInfo) realm.j.a(Transaction.class), transactionsItem, update, cache, flags));
                                }
                            }
                        }
                        memberCard = newProxy;
                    }
                }
            }
            // Returns the MemberCard chosen above: the object returned early, the cached result,
            // the overwritten proxy or the new proxy.
            return (E) clazz.cast(memberCard);
        }
        // ModifierOptionRecord, MenuGroupRecord and OrderRecord below are each fully delegated to
        // their proxy's copyOrUpdate, with the column info cast to that proxy's type and this
        // call's cache and flags.
        if (clazz.equals(ModifierOptionRecord.class)) {
            return (E) clazz.cast(RealmProductTagProxy.copyOrUpdate(realm, (RealmProductTagProxy.RealmProductTagColumnInfo) realm.j.a(ModifierOptionRecord.class), (ModifierOptionRecord) obj, update, cache, flags));
        }
        if (clazz.equals(MenuGroupRecord.class)) {
            return (E) clazz.cast(RealmProductSubCategoryProxy.copyOrUpdate(realm, (RealmProductSubCategoryProxy.RealmProductSubCategoryColumnInfo) realm.j.a(MenuGroupRecord.class), (MenuGroupRecord) obj, update, cache, flags));
        }
        if (clazz.equals(OrderRecord.class)) {
            return (E) clazz.cast(RealmProductItemProxy.copyOrUpdate(realm, (RealmProductItemProxy.RealmProductItemColumnInfo) realm.j.a(OrderRecord.class), (OrderRecord) obj, update, cache, flags));
        }
        // MenuRecord follows the Visit pattern, with title as the String primary key and items as
        // its one list. The list's elements are MenuGroupRecord objects, copied through the
        // MenuGroupRecord proxy.
        if (clazz.equals(MenuRecord.class)) {
            RealmProductCategoryProxy.RealmProductCategoryColumnInfo columnInfo = (RealmProductCategoryProxy.RealmProductCategoryColumnInfo) realm.j.a(MenuRecord.class);
            MenuRecord menuRecord = (MenuRecord) obj;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductCategoryProxy.expectedObjectSchemaInfo;
            RealmProductCategoryProxy productCategoryProxy = null;
            if (menuRecord instanceof ai.j_2 && !RealmObject.n2(menuRecord)) {
                ai.j_2 managedObject = (ai.j_2) menuRecord;
                if (managedObject.p1().d != null) {
                    BaseRealm otherRealm = managedObject.p1().d;
                    // Objects from a Realm with a different b are refused before anything is read.
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Equal c.c values return the MenuRecord as it is, with no copy made.
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (E) clazz.cast(menuRecord);
                    }
                }
            }
            ThreadLocal objectContextHolder = BaseRealm.i;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // A cache hit returns the result produced earlier for this same source object in this
            // call tree.
            ai.j_2 cachedRealmObject = cache.get(menuRecord);
            if (cachedRealmObject != null) {
                menuRecord = (MenuRecord) cachedRealmObject;
            } else {
                boolean canUpdate;
                if (update) {
                    Table table = realm.v0(MenuRecord.class);
                    long primaryKeyColumnIndex = columnInfo.titleIndex;
                    String primaryKeyValue = menuRecord.realmGet$title();
                    long rowIndex;
                    // A null title is probed with table.c and any other with table.d on the title
                    // column. A result of -1 keeps canUpdate false, so a new row is inserted.
                    if (primaryKeyValue == null) {
                        rowIndex = table.c(primaryKeyColumnIndex);
                    } else {
                        rowIndex = table.d(primaryKeyColumnIndex, primaryKeyValue);
                    }
                    if (rowIndex == -1L) {
                        canUpdate = false;
                    } else {
                        try {
                            // The found row is wrapped in a proxy between b and a, and the finally
                            // resets the context even on failure.
                            objectContext.b(realm, table.n(rowIndex), columnInfo, false, Collections.emptyList());
                            productCategoryProxy = new RealmProductCategoryProxy();
                            // Cached before the items are resolved, so a child leading back to
                            // this MenuRecord finds this proxy.
                            cache.put(menuRecord, productCategoryProxy);
                        } finally {
                            objectContext.a();
                        }
                        canUpdate = update;
                    }
                } else {
                    canUpdate = update;
                }
                if (canUpdate) {
                    Table table = realm.v0(MenuRecord.class);
                    // Overwrite path: nine string columns plus the resolved items list go to the
                    // builder. The label getter feeds the keyIndex column here, in the insert
                    // branch and in l alike.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.L(columnInfo.titleIndex, menuRecord.realmGet$title());
                    builder.L(columnInfo.subtitleIndex, menuRecord.realmGet$subtitle());
                    builder.L(columnInfo.bodyIndex, menuRecord.realmGet$body());
                    builder.L(columnInfo.footerIndex, menuRecord.realmGet$footer());
                    builder.L(columnInfo.categoryIndex, menuRecord.realmGet$category());
                    builder.L(columnInfo.tagIndex, menuRecord.realmGet$tag());
                    builder.L(columnInfo.colorIndex, menuRecord.realmGet$color());
                    builder.L(columnInfo.urlIndex, menuRecord.realmGet$url());
                    builder.L(columnInfo.keyIndex, menuRecord.realmGet$label());
                    RealmList<MenuGroupRecord> itemsList = menuRecord.realmGet$items();
                    if (itemsList != null) {
                        RealmList<MenuGroupRecord> managedItems = new RealmList<>();
                        for (int i = 0; i < itemsList.size(); i++) {
                            MenuGroupRecord itemsItem = itemsList.get(i);
                            MenuGroupRecord cacheItems = (MenuGroupRecord) cache.get(itemsItem);
                            if (cacheItems != null) {
                                managedItems.add(cacheItems);
                            } else {
                                // Items missing from cache are copied with update forced to true,
                                // matching existing MenuGroupRecord rows by their own keys.
                                managedItems.add(RealmProductSubCategoryProxy.copyOrUpdate(realm, (RealmProductSubCategoryProxy.RealmProductSubCategoryColumnInfo) realm.j.a(MenuGroupRecord.class), itemsItem, true, cache, flags));
                            }
                        }
                        builder.B(columnInfo.itemsIndex, managedItems);
                    } else {
                        // A null items list is written as an empty RealmList, so the column always
                        // receives a value on overwrite.
                        builder.B(columnInfo.itemsIndex, new RealmList<>());
                    }
                    builder.N();
                    // productCategoryProxy is non-null here because this branch runs only after
                    // the row was found and wrapped.
                    menuRecord = productCategoryProxy;
                } else {
                    ai.j_2 cachedCopy = cache.get(menuRecord);
                    if (cachedCopy != null) {
                        menuRecord = (MenuRecord) cachedCopy;
                    } else {
                        Table table = realm.v0(MenuRecord.class);
                        // Insert path: the nine string columns go to the builder first. The items
                        // are added only after the proxy for the new row exists.
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.L(columnInfo.titleIndex, menuRecord.realmGet$title());
                        builder.L(columnInfo.subtitleIndex, menuRecord.realmGet$subtitle());
                        builder.L(columnInfo.bodyIndex, menuRecord.realmGet$body());
                        builder.L(columnInfo.footerIndex, menuRecord.realmGet$footer());
                        builder.L(columnInfo.categoryIndex, menuRecord.realmGet$category());
                        builder.L(columnInfo.tagIndex, menuRecord.realmGet$tag());
                        builder.L(columnInfo.colorIndex, menuRecord.realmGet$color());
                        builder.L(columnInfo.urlIndex, menuRecord.realmGet$url());
                        builder.L(columnInfo.keyIndex, menuRecord.realmGet$label());
                        UncheckedRow row = builder.M();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        newObjectContext.b(realm, row, realm.j.a(MenuRecord.class), false, Collections.emptyList());
                        RealmProductCategoryProxy newProxy = new RealmProductCategoryProxy();
                        newObjectContext.a();
                        // The cache entry is made before the items loop so cyclic references
                        // resolve to newProxy.
                        cache.put(menuRecord, newProxy);
                        RealmList<MenuGroupRecord> itemsList = menuRecord.realmGet$items();
                        if (itemsList != null) {
                            // The new row's items list is cleared and each source element added in
                            // order, taken from cache or copied with the caller's update flag. A
                            // null source list leaves the list as the new row had it.
                            RealmList<MenuGroupRecord> itemsRealmList = newProxy.realmGet$items();
                            itemsRealmList.clear();
                            for (int i = 0; i < itemsList.size(); i++) {
                                MenuGroupRecord itemsItem = itemsList.get(i);
                                MenuGroupRecord cacheItems = (MenuGroupRecord) cache.get(itemsItem);
                                if (cacheItems != null) {
                                    itemsRealmList.add(cacheItems);
                                } else {
                                    itemsRealmList.add(RealmProductSubCategoryProxy.copyOrUpdate(realm, (RealmProductSubCategoryProxy.RealmProductSubCategoryColumnInfo) realm.j.a(MenuGroupRecord.class), itemsItem, update, cache, flags));
                                }
                            }
                        }
                        menuRecord = newProxy;
                    }
                }
            }
            return (E) clazz.cast(menuRecord);
        }
        // PointsRecord has a primitive long id as its primary key and no list columns, so there
        // are no children to copy and no cache entry is needed before any child.
        if (clazz.equals(PointsRecord.class)) {
            RealmNotificationMessageProxy.RealmNotificationMessageColumnInfo columnInfo = (RealmNotificationMessageProxy.RealmNotificationMessageColumnInfo) realm.j.a(PointsRecord.class);
            PointsRecord pointsRecord = (PointsRecord) obj;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmNotificationMessageProxy.expectedObjectSchemaInfo;
            RealmNotificationMessageProxy notificationMessageProxy = null;
            // canUpdate starts false, so when update is true but no row has this id it stays false
            // and control falls to the insert branch; unlike the String-keyed classes, there is no
            // explicit else for that case.
            boolean canUpdate = false;
            if (pointsRecord instanceof ai.j_2 && !RealmObject.n2(pointsRecord)) {
                ai.j_2 managedObject = (ai.j_2) pointsRecord;
                if (managedObject.p1().d != null) {
                    BaseRealm otherRealm = managedObject.p1().d;
                    // As elsewhere, an object held by a Realm whose b differs is refused with
                    // IllegalArgumentException.
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Equal c.c values return the PointsRecord unchanged.
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (E) clazz.cast(pointsRecord);
                    }
                }
            }
            ThreadLocal objectContextHolder = BaseRealm.i;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
            // A cache hit returns the result produced earlier for this source in the same call
            // tree.
            ai.j_2 cachedRealmObject = cache.get(pointsRecord);
            if (cachedRealmObject != null) {
                pointsRecord = (PointsRecord) cachedRealmObject;
            } else {
                if (update) {
                    Table table = realm.v0(PointsRecord.class);
                    long primaryKeyColumnIndex = columnInfo.idIndex;
                    long primaryKeyValue = pointsRecord.realmGet$id();
                    // The key is a primitive long, so there is no null branch.
                    // Table.nativeFindFirstInt searches the id column through table.a and returns
                    // -1 when no row matches. Example: id 42 with no matching row gives -1,
                    // canUpdate stays false, and a new row with id 42 is built.
                    long rowIndex = Table.nativeFindFirstInt(table.a, primaryKeyColumnIndex, primaryKeyValue);
                    if (rowIndex != -1L) {
                        try {
                            // The found row is wrapped in a proxy between b and a, with the
                            // finally resetting the context on every path.
                            objectContext.b(realm, table.n(rowIndex), columnInfo, false, Collections.emptyList());
                            notificationMessageProxy = new RealmNotificationMessageProxy();
                            cache.put(pointsRecord, notificationMessageProxy);
                        } finally {
                            objectContext.a();
                        }
                        canUpdate = update;
                    }
                } else {
                    canUpdate = update;
                }
                if (canUpdate) {
                    Table table = realm.v0(PointsRecord.class);
                    // Overwrite path: id goes to the builder through x and the three strings
                    // through L, and the builder is finished with N.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.x(columnInfo.idIndex, pointsRecord.realmGet$id());
                    builder.L(columnInfo.titleIndex, pointsRecord.realmGet$title());
                    builder.L(columnInfo.contentIndex, pointsRecord.realmGet$content());
                    builder.L(columnInfo.categoryIndex, pointsRecord.realmGet$category());
                    builder.N();
                    // notificationMessageProxy is non-null here, as canUpdate became true only
                    // after the row was found.
                    pointsRecord = notificationMessageProxy;
                } else {
                    ai.j_2 cachedCopy = cache.get(pointsRecord);
                    if (cachedCopy != null) {
                        pointsRecord = (PointsRecord) cachedCopy;
                    } else {
                        Table table = realm.v0(PointsRecord.class);
                        // Insert path uses the same four values and builder methods as the
                        // overwrite path; with no list columns, the object is complete once the
                        // proxy is built.
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.x(columnInfo.idIndex, pointsRecord.realmGet$id());
                        builder.L(columnInfo.titleIndex, pointsRecord.realmGet$title());
                        builder.L(columnInfo.contentIndex, pointsRecord.realmGet$content());
                        builder.L(columnInfo.categoryIndex, pointsRecord.realmGet$category());
                        UncheckedRow row = builder.M();
                        BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                        newObjectContext.b(realm, row, realm.j.a(PointsRecord.class), false, Collections.emptyList());
                        RealmNotificationMessageProxy newProxy = new RealmNotificationMessageProxy();
                        newObjectContext.a();
                        // Caching the new proxy makes a later repeat of this same source object in
                        // the call tree return it instead of inserting a second row.
                        cache.put(pointsRecord, newProxy);
                        pointsRecord = newProxy;
                    }
                }
            }
            // Returns the PointsRecord chosen above, cast to E.
            return (E) clazz.cast(pointsRecord);
        }
        // VoucherRecord is the last class tried, so this guard is the method's catch-all. Any
        // class outside the ten that got this far leaves with the exception from ai.k_2.f.
        if (!clazz.equals(VoucherRecord.class)) {
            throw ai.k_2.f(clazz);
        }
        RealmMessageProxy.RealmMessageColumnInfo columnInfo = (RealmMessageProxy.RealmMessageColumnInfo) realm.j.a(VoucherRecord.class);
        VoucherRecord voucherRecord = (VoucherRecord) obj;
        OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMessageProxy.expectedObjectSchemaInfo;
        RealmMessageProxy messageProxy = null;
        // Starts false for the same reason as in the PointsRecord branch: a missing row leaves it
        // false and sends the object to the insert branch.
        boolean canUpdate = false;
        if (voucherRecord instanceof ai.j_2 && !RealmObject.n2(voucherRecord)) {
            ai.j_2 managedObject = (ai.j_2) voucherRecord;
            if (managedObject.p1().d != null) {
                BaseRealm otherRealm = managedObject.p1().d;
                // An object from a Realm whose b differs is refused before any copy.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal c.c values return the VoucherRecord itself.
                if (otherRealm.c.c.equals(realm.c.c)) {
                    return (E) clazz.cast(voucherRecord);
                }
            }
        }
        ThreadLocal objectContextHolder = BaseRealm.i;
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
        // A cache hit returns the earlier result for this same source object.
        ai.j_2 cachedRealmObject = cache.get(voucherRecord);
        if (cachedRealmObject != null) {
            voucherRecord = (VoucherRecord) cachedRealmObject;
        } else {
            if (update) {
                Table table = realm.v0(VoucherRecord.class);
                long primaryKeyColumnIndex = columnInfo.idIndex;
                long primaryKeyValue = voucherRecord.realmGet$id();
                // The long id has no null case. nativeFindFirstInt on table.a returns -1 when no
                // row holds this id, and then a new row is inserted.
                long rowIndex = Table.nativeFindFirstInt(table.a, primaryKeyColumnIndex, primaryKeyValue);
                if (rowIndex != -1L) {
                    try {
                        // The found row is wrapped in a proxy between b and a, with the finally
                        // guaranteeing a runs.
                        objectContext.b(realm, table.n(rowIndex), columnInfo, false, Collections.emptyList());
                        messageProxy = new RealmMessageProxy();
                        cache.put(voucherRecord, messageProxy);
                    } finally {
                        objectContext.a();
                    }
                    canUpdate = update;
                }
            } else {
                canUpdate = update;
            }
            if (canUpdate) {
                Table table = realm.v0(VoucherRecord.class);
                // id and senderId go through x, status through w, five strings through L and the
                // four createdAt, updatedAt, startAt and endAt values through c. The insert branch
                // must keep exactly this pairing.
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                builder.x(columnInfo.idIndex, voucherRecord.realmGet$id());
                builder.x(columnInfo.senderIdIndex, voucherRecord.realmGet$senderId());
                builder.w(columnInfo.statusIndex, voucherRecord.realmGet$status());
                builder.L(columnInfo.subjectIndex, voucherRecord.realmGet$subject());
                builder.L(columnInfo.titleIndex, voucherRecord.realmGet$title());
                builder.L(columnInfo.contentIndex, voucherRecord.realmGet$content());
                builder.L(columnInfo.imageUrlIndex, voucherRecord.realmGet$imageUrl());
                builder.L(columnInfo.urlIndex, voucherRecord.realmGet$url());
                builder.c(columnInfo.createdAtIndex, voucherRecord.realmGet$createdAt());
                builder.c(columnInfo.updatedAtIndex, voucherRecord.realmGet$updatedAt());
                builder.c(columnInfo.startAtIndex, voucherRecord.realmGet$startAt());
                builder.c(columnInfo.endAtIndex, voucherRecord.realmGet$endAt());
                builder.N();
                // messageProxy is non-null here, since this branch runs only after the row was
                // found and wrapped.
                voucherRecord = messageProxy;
            } else {
                ai.j_2 cachedCopy = cache.get(voucherRecord);
                if (cachedCopy != null) {
                    voucherRecord = (VoucherRecord) cachedCopy;
                } else {
                    Table table = realm.v0(VoucherRecord.class);
                    // Insert path builds the row from the same twelve values and builder methods
                    // as the overwrite path, then wraps it in a new proxy.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.x(columnInfo.idIndex, voucherRecord.realmGet$id());
                    builder.x(columnInfo.senderIdIndex, voucherRecord.realmGet$senderId());
                    builder.w(columnInfo.statusIndex, voucherRecord.realmGet$status());
                    builder.L(columnInfo.subjectIndex, voucherRecord.realmGet$subject());
                    builder.L(columnInfo.titleIndex, voucherRecord.realmGet$title());
                    builder.L(columnInfo.contentIndex, voucherRecord.realmGet$content());
                    builder.L(columnInfo.imageUrlIndex, voucherRecord.realmGet$imageUrl());
                    builder.L(columnInfo.urlIndex, voucherRecord.realmGet$url());
                    builder.c(columnInfo.createdAtIndex, voucherRecord.realmGet$createdAt());
                    builder.c(columnInfo.updatedAtIndex, voucherRecord.realmGet$updatedAt());
                    builder.c(columnInfo.startAtIndex, voucherRecord.realmGet$startAt());
                    builder.c(columnInfo.endAtIndex, voucherRecord.realmGet$endAt());
                    UncheckedRow row = builder.M();
                    BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) objectContextHolder.get();
                    newObjectContext.b(realm, row, realm.j.a(VoucherRecord.class), false, Collections.emptyList());
                    RealmMessageProxy newProxy = new RealmMessageProxy();
                    newObjectContext.a();
                    // The new proxy is cached so a repeat of this source object in the same call
                    // tree returns it rather than adding a row.
                    cache.put(voucherRecord, newProxy);
                    voucherRecord = newProxy;
                }
            }
        }
        return (E) clazz.cast(voucherRecord);
    }

    /**
     * Builds a fresh column-info object for one model class from osSchemaInfo. A new instance is
     * made on every call and nothing is kept here. The returned type is the one a casts realm.j.a
     * results to, so the two must agree for each class.
     */
    @Override
    public final ai.c_2 b(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo) {
        // The null check runs before any comparison, so a null class fails with a
        // NullPointerException carrying this message instead of inside clazz.equals.
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

        // Each branch pairs a model class with its proxy's column-info type, for example Visit
        // with RealmStoreColumnInfo. Changing a pairing here without changing the matching cast in
        // a makes copying that class fail with ClassCastException.
        if (clazz.equals(VisitItem.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmStoreTagProxy.expectedObjectSchemaInfo;
            return new RealmStoreTagProxy.RealmStoreTagColumnInfo(osSchemaInfo);
        } else if (clazz.equals(Visit.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmStoreProxy.expectedObjectSchemaInfo;
            return new RealmStoreProxy.RealmStoreColumnInfo(osSchemaInfo);
        } else if (clazz.equals(Transaction.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMenuProductProxy.expectedObjectSchemaInfo;
            return new RealmMenuProductProxy.RealmMenuProductColumnInfo(osSchemaInfo);
        } else if (clazz.equals(MemberCard.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMenuCategoryProxy.expectedObjectSchemaInfo;
            return new RealmMenuCategoryProxy.RealmMenuCategoryColumnInfo(osSchemaInfo);
        } else if (clazz.equals(ModifierOptionRecord.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductTagProxy.expectedObjectSchemaInfo;
            return new RealmProductTagProxy.RealmProductTagColumnInfo(osSchemaInfo);
        } else if (clazz.equals(MenuGroupRecord.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductSubCategoryProxy.expectedObjectSchemaInfo;
            return new RealmProductSubCategoryProxy.RealmProductSubCategoryColumnInfo(osSchemaInfo);
        } else if (clazz.equals(OrderRecord.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductItemProxy.expectedObjectSchemaInfo;
            return new RealmProductItemProxy.RealmProductItemColumnInfo(osSchemaInfo);
        } else if (clazz.equals(MenuRecord.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductCategoryProxy.expectedObjectSchemaInfo;
            return new RealmProductCategoryProxy.RealmProductCategoryColumnInfo(osSchemaInfo);
        } else if (clazz.equals(PointsRecord.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmNotificationMessageProxy.expectedObjectSchemaInfo;
            return new RealmNotificationMessageProxy.RealmNotificationMessageColumnInfo(osSchemaInfo);
        } else if (clazz.equals(VoucherRecord.class)) {
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMessageProxy.expectedObjectSchemaInfo;
            return new RealmMessageProxy.RealmMessageColumnInfo(osSchemaInfo);
        }
        // Reached only by a non-null class outside the ten, for example a model class missing from
        // this mediator.
        throw ai.k_2.f(clazz);
    }

    /**
     * Makes an unmanaged copy of a managed object, copying its lists element by element so that
     * children become unmanaged too. cache maps each managed source to an ai.j_2.a_2 entry holding
     * an int a and the copy b; it is cast to HashMap, so any other Map type fails with
     * ClassCastException. Five classes go to their proxy's createDetachedCopy with 0, and the
     * other five are copied inline.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final RealmModel c(RealmModel realmObject, Map cache) {
        // Only the superclass is consulted, with no ai.j_2 check as in a. A plain instance of a
        // model class would therefore be dispatched by that class's own superclass rather than by
        // its own class.
        Class<?> clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(VisitItem.class)) {
            // VisitItem is copied by its proxy with 0 as the second argument and the shared cache.
            return (RealmModel) clazz.cast(RealmStoreTagProxy.createDetachedCopy((VisitItem) realmObject, 0, cache));
        }
        if (clazz.equals(Visit.class)) {
            VisitRealmProxyInterface realmSource = (Visit) realmObject;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmStoreProxy.expectedObjectSchemaInfo;
            HashMap detachedCache = (HashMap) cache;
            ai.j_2.a_2 cachedObject = (ai.j_2.a_2) detachedCache.get(realmSource);
            Visit unmanagedObject;
            // With no entry, a new Visit is made and stored with 0 before any field is copied, so
            // a list element leading back here finds it. An entry whose a is 0 or less is returned
            // at once without being copied again; an entry with a larger a is refilled and its a
            // set to 0. Example: the same managed Visit met twice in one call yields one unmanaged
            // Visit, the second lookup returning the first copy.
            if (cachedObject == null) {
                unmanagedObject = new Visit();
                detachedCache.put(realmSource, new ai.j_2.a_2<>(0, unmanagedObject));
            } else {
                if (cachedObject.a <= 0) {
                    unmanagedObject = (Visit) cachedObject.b;
                    return (RealmModel) clazz.cast(unmanagedObject);
                }
                unmanagedObject = (Visit) cachedObject.b;
                cachedObject.a = 0;
            }
            // objectRealm is cast from the source's p1().d to Realm, so a value there that is
            // another BaseRealm subclass makes this cast throw ClassCastException.
            Realm objectRealm = (Realm) ((ai.j_2) realmSource).p1().d;
            // Scalar fields are copied one by one through the model's setters, so the copy holds
            // plain values that no longer depend on the source row.
            unmanagedObject.realmSet$id(realmSource.realmGet$id());
            unmanagedObject.realmSet$name(realmSource.realmGet$name());
            unmanagedObject.realmSet$region(realmSource.realmGet$region());
            unmanagedObject.realmSet$channel(realmSource.realmGet$channel());
            unmanagedObject.realmSet$latitude(realmSource.realmGet$latitude());
            unmanagedObject.realmSet$longitude(realmSource.realmGet$longitude());
            unmanagedObject.realmSet$addressLine1(realmSource.realmGet$addressLine1());
            unmanagedObject.realmSet$addressLine2(realmSource.realmGet$addressLine2());
            unmanagedObject.realmSet$town(realmSource.realmGet$town());
            unmanagedObject.realmSet$postCode(realmSource.realmGet$postCode());
            unmanagedObject.realmSet$districtType(realmSource.realmGet$districtType());
            unmanagedObject.realmSet$provinceType(realmSource.realmGet$provinceType());
            unmanagedObject.realmSet$contactPerson(realmSource.realmGet$contactPerson());
            unmanagedObject.realmSet$phone(realmSource.realmGet$phone());
            unmanagedObject.realmSet$email(realmSource.realmGet$email());
            unmanagedObject.realmSet$priority(realmSource.realmGet$priority());
            unmanagedObject.realmSet$accountCode(realmSource.realmGet$accountCode());
            unmanagedObject.realmSet$outletType(realmSource.realmGet$outletType());
            unmanagedObject.realmSet$notes(realmSource.realmGet$notes());
            unmanagedObject.realmSet$status(realmSource.realmGet$status());
            unmanagedObject.realmSet$photoPath(realmSource.realmGet$photoPath());
            unmanagedObject.realmSet$visitType(realmSource.realmGet$visitType());
            unmanagedObject.realmSet$reason(realmSource.realmGet$reason());
            unmanagedObject.realmSet$active(realmSource.realmGet$active());
            // The copy always gets a new list, attached to the object before it is filled. The
            // size is read once before the loop, and each element is copied by the VisitItem proxy
            // with 1, where the top-level VisitItem call uses 0, through the same cache.
            RealmList<VisitItem> managedItemsList = realmSource.realmGet$items();
            RealmList<VisitItem> unmanagedItemsList = new RealmList<>();
            unmanagedObject.realmSet$items(unmanagedItemsList);
            int size = managedItemsList.size();
            for (int i = 0; i < size; i++) {
                unmanagedItemsList.add(RealmStoreTagProxy.createDetachedCopy(managedItemsList.get(i), 1, cache));
            }
            unmanagedObject.realmSet$mfName(realmSource.realmGet$mfName());
            unmanagedObject.realmSet$distance(realmSource.realmGet$distance());
            unmanagedObject.realmSet$signature(realmSource.realmGet$signature());
            return (RealmModel) clazz.cast(unmanagedObject);
        }
        if (clazz.equals(Transaction.class)) {
            // Transaction is copied by its proxy with 0 and the shared cache.
            return (RealmModel) clazz.cast(RealmMenuProductProxy.createDetachedCopy((Transaction) realmObject, 0, cache));
        }
        // MemberCard follows the same cache protocol as Visit, with three string fields and the
        // transactions list.
        if (clazz.equals(MemberCard.class)) {
            MemberCardRealmProxyInterface realmSource = (MemberCard) realmObject;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMenuCategoryProxy.expectedObjectSchemaInfo;
            HashMap detachedCache = (HashMap) cache;
            ai.j_2.a_2 cachedObject = (ai.j_2.a_2) detachedCache.get(realmSource);
            MemberCard unmanagedObject;
            // A new MemberCard is stored with 0 before its list is copied. An existing entry with
            // a of 0 or less is returned as is; otherwise it is refilled and its a reset to 0.
            if (cachedObject == null) {
                unmanagedObject = new MemberCard();
                detachedCache.put(realmSource, new ai.j_2.a_2<>(0, unmanagedObject));
            } else {
                if (cachedObject.a <= 0) {
                    unmanagedObject = (MemberCard) cachedObject.b;
                    return (RealmModel) clazz.cast(unmanagedObject);
                }
                unmanagedObject = (MemberCard) cachedObject.b;
                cachedObject.a = 0;
            }
            Realm objectRealm = (Realm) ((ai.j_2) realmSource).p1().d;
            // memberId, firstName and lastName are copied as plain values through the setters.
            unmanagedObject.realmSet$memberId(realmSource.realmGet$memberId());
            unmanagedObject.realmSet$firstName(realmSource.realmGet$firstName());
            unmanagedObject.realmSet$lastName(realmSource.realmGet$lastName());
            // The transactions list is replaced by a new list set on the copy, and each element is
            // copied by the Transaction proxy with 1 through the shared cache.
            RealmList<Transaction> managedTransactionsList = realmSource.realmGet$transactions();
            RealmList<Transaction> unmanagedTransactionsList = new RealmList<>();
            unmanagedObject.realmSet$transactions(unmanagedTransactionsList);
            int size = managedTransactionsList.size();
            for (int i = 0; i < size; i++) {
                unmanagedTransactionsList.add(RealmMenuProductProxy.createDetachedCopy(managedTransactionsList.get(i), 1, cache));
            }
            return (RealmModel) clazz.cast(unmanagedObject);
        }
        if (clazz.equals(ModifierOptionRecord.class)) {
            // ModifierOptionRecord, MenuGroupRecord and OrderRecord are each copied by their
            // proxy's createDetachedCopy with 0 and the shared cache.
            return (RealmModel) clazz.cast(RealmProductTagProxy.createDetachedCopy((ModifierOptionRecord) realmObject, 0, cache));
        }
        if (clazz.equals(MenuGroupRecord.class)) {
            return (RealmModel) clazz.cast(RealmProductSubCategoryProxy.createDetachedCopy((MenuGroupRecord) realmObject, 0, cache));
        }
        if (clazz.equals(OrderRecord.class)) {
            return (RealmModel) clazz.cast(RealmProductItemProxy.createDetachedCopy((OrderRecord) realmObject, 0, cache));
        }
        // MenuRecord follows the same cache protocol, with nine string fields and the items list.
        if (clazz.equals(MenuRecord.class)) {
            MenuRecordRealmProxyInterface realmSource = (MenuRecord) realmObject;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductCategoryProxy.expectedObjectSchemaInfo;
            HashMap detachedCache = (HashMap) cache;
            ai.j_2.a_2 cachedObject = (ai.j_2.a_2) detachedCache.get(realmSource);
            MenuRecord unmanagedObject;
            // A new MenuRecord is stored with 0 before the items are copied. An entry with a of 0
            // or less short-circuits, and any other entry is refilled with its a set to 0.
            if (cachedObject == null) {
                unmanagedObject = new MenuRecord();
                detachedCache.put(realmSource, new ai.j_2.a_2<>(0, unmanagedObject));
            } else {
                if (cachedObject.a <= 0) {
                    unmanagedObject = (MenuRecord) cachedObject.b;
                    return (RealmModel) clazz.cast(unmanagedObject);
                }
                unmanagedObject = (MenuRecord) cachedObject.b;
                cachedObject.a = 0;
            }
            Realm objectRealm = (Realm) ((ai.j_2) realmSource).p1().d;
            // Nine string fields, from title to label, are copied as plain values.
            unmanagedObject.realmSet$title(realmSource.realmGet$title());
            unmanagedObject.realmSet$subtitle(realmSource.realmGet$subtitle());
            unmanagedObject.realmSet$body(realmSource.realmGet$body());
            unmanagedObject.realmSet$footer(realmSource.realmGet$footer());
            unmanagedObject.realmSet$category(realmSource.realmGet$category());
            unmanagedObject.realmSet$tag(realmSource.realmGet$tag());
            unmanagedObject.realmSet$color(realmSource.realmGet$color());
            unmanagedObject.realmSet$url(realmSource.realmGet$url());
            unmanagedObject.realmSet$label(realmSource.realmGet$label());
            // The items list is rebuilt as a new list set on the copy, and each element is copied
            // by the MenuGroupRecord proxy with 1 through the same cache.
            RealmList<MenuGroupRecord> managedItemsList = realmSource.realmGet$items();
            RealmList<MenuGroupRecord> unmanagedItemsList = new RealmList<>();
            unmanagedObject.realmSet$items(unmanagedItemsList);
            int size = managedItemsList.size();
            for (int i = 0; i < size; i++) {
                unmanagedItemsList.add(RealmProductSubCategoryProxy.createDetachedCopy(managedItemsList.get(i), 1, cache));
            }
            return (RealmModel) clazz.cast(unmanagedObject);
        }
        // PointsRecord has no lists, so its cache entry only serves to return the same copy when
        // this source is met again in the call.
        if (clazz.equals(PointsRecord.class)) {
            PointsRecordRealmProxyInterface realmSource = (PointsRecord) realmObject;
            OsObjectSchemaInfo expectedObjectSchemaInfo = RealmNotificationMessageProxy.expectedObjectSchemaInfo;
            HashMap detachedCache = (HashMap) cache;
            ai.j_2.a_2 cachedObject = (ai.j_2.a_2) detachedCache.get(realmSource);
            PointsRecord unmanagedObject;
            // A new entry stores 0 with the copy. An entry with a of 0 or less returns the earlier
            // copy, and any other is refilled with a reset to 0.
            if (cachedObject == null) {
                unmanagedObject = new PointsRecord();
                detachedCache.put(realmSource, new ai.j_2.a_2<>(0, unmanagedObject));
            } else {
                if (cachedObject.a <= 0) {
                    unmanagedObject = (PointsRecord) cachedObject.b;
                    return (RealmModel) clazz.cast(unmanagedObject);
                }
                unmanagedObject = (PointsRecord) cachedObject.b;
                cachedObject.a = 0;
            }
            Realm objectRealm = (Realm) ((ai.j_2) realmSource).p1().d;
            // The four fields, id, title, content and category, are copied as plain values.
            unmanagedObject.realmSet$id(realmSource.realmGet$id());
            unmanagedObject.realmSet$title(realmSource.realmGet$title());
            unmanagedObject.realmSet$content(realmSource.realmGet$content());
            unmanagedObject.realmSet$category(realmSource.realmGet$category());
            return (RealmModel) clazz.cast(unmanagedObject);
        }
        // VoucherRecord is the last class tried, so any other superclass ends here with the
        // exception from ai.k_2.f.
        if (!clazz.equals(VoucherRecord.class)) {
            throw ai.k_2.f(clazz);
        }
        VoucherRecordRealmProxyInterface realmSource = (VoucherRecord) realmObject;
        OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMessageProxy.expectedObjectSchemaInfo;
        HashMap detachedCache = (HashMap) cache;
        ai.j_2.a_2 cachedObject = (ai.j_2.a_2) detachedCache.get(realmSource);
        VoucherRecord unmanagedObject;
        // Same cache protocol as above: a new copy is stored with 0, an entry with a of 0 or less
        // is returned as is, and any other is refilled with a reset to 0.
        if (cachedObject == null) {
            unmanagedObject = new VoucherRecord();
            detachedCache.put(realmSource, new ai.j_2.a_2<>(0, unmanagedObject));
        } else {
            if (cachedObject.a <= 0) {
                unmanagedObject = (VoucherRecord) cachedObject.b;
                return (RealmModel) clazz.cast(unmanagedObject);
            }
            unmanagedObject = (VoucherRecord) cachedObject.b;
            cachedObject.a = 0;
        }
        Realm objectRealm = (Realm) ((ai.j_2) realmSource).p1().d;
        // All twelve fields are copied as plain values; VoucherRecord has no list field to walk.
        unmanagedObject.realmSet$id(realmSource.realmGet$id());
        unmanagedObject.realmSet$senderId(realmSource.realmGet$senderId());
        unmanagedObject.realmSet$status(realmSource.realmGet$status());
        unmanagedObject.realmSet$subject(realmSource.realmGet$subject());
        unmanagedObject.realmSet$title(realmSource.realmGet$title());
        unmanagedObject.realmSet$content(realmSource.realmGet$content());
        unmanagedObject.realmSet$imageUrl(realmSource.realmGet$imageUrl());
        unmanagedObject.realmSet$url(realmSource.realmGet$url());
        unmanagedObject.realmSet$createdAt(realmSource.realmGet$createdAt());
        unmanagedObject.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        unmanagedObject.realmSet$startAt(realmSource.realmGet$startAt());
        unmanagedObject.realmSet$endAt(realmSource.realmGet$endAt());
        return (RealmModel) clazz.cast(unmanagedObject);
    }

    /**
     * Maps a name string back to its Java model class. The ten strings are the ones j returns for
     * the same classes, so the two methods are inverses. Example: "RealmStore" gives Visit.class,
     * and j(Visit.class) gives "RealmStore".
     */
    @Override
    public final Class<? extends RealmModel> d(String className) {
        // null and the empty string are both rejected with a NullPointerException before any
        // comparison, so neither reaches the RealmException below.
        if (className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }

        if (className.equals("RealmStoreTag")) {
            return VisitItem.class;
        } else if (className.equals("RealmStore")) {
            return Visit.class;
        } else if (className.equals("RealmMenuProduct")) {
            return Transaction.class;
        } else if (className.equals("RealmMenuCategory")) {
            return MemberCard.class;
        } else if (className.equals("RealmProductTag")) {
            return ModifierOptionRecord.class;
        } else if (className.equals("RealmProductSubCategory")) {
            return MenuGroupRecord.class;
        } else if (className.equals("RealmProductItem")) {
            return OrderRecord.class;
        } else if (className.equals("RealmProductCategory")) {
            return MenuRecord.class;
        } else if (className.equals("RealmNotificationMessage")) {
            return PointsRecord.class;
        } else if (className.equals("RealmMessage")) {
            return VoucherRecord.class;
        } else {
            // Any other name, including one that differs only in letter case because equals is
            // case-sensitive, is reported through a RealmException that quotes it.
            throw new RealmException(String.format("'%s' is not part of the schema for this Realm.", className));
        }
    }

    /**
     * Returns a new HashMap on each call, pairing each model class with its proxy's static
     * expectedObjectSchemaInfo. A caller may change the map without affecting later calls, but the
     * schema-info objects inside are the proxies' shared static fields.
     */
    @Override
    public final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> e() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(10);
        map.put(VisitItem.class, RealmStoreTagProxy.expectedObjectSchemaInfo);
        map.put(Visit.class, RealmStoreProxy.expectedObjectSchemaInfo);
        map.put(Transaction.class, RealmMenuProductProxy.expectedObjectSchemaInfo);
        map.put(MemberCard.class, RealmMenuCategoryProxy.expectedObjectSchemaInfo);
        map.put(ModifierOptionRecord.class, RealmProductTagProxy.expectedObjectSchemaInfo);
        map.put(MenuGroupRecord.class, RealmProductSubCategoryProxy.expectedObjectSchemaInfo);
        map.put(OrderRecord.class, RealmProductItemProxy.expectedObjectSchemaInfo);
        map.put(MenuRecord.class, RealmProductCategoryProxy.expectedObjectSchemaInfo);
        map.put(PointsRecord.class, RealmNotificationMessageProxy.expectedObjectSchemaInfo);
        map.put(VoucherRecord.class, RealmMessageProxy.expectedObjectSchemaInfo);
        return map;
    }

    /**
     * Inverse of d: each class's string is the one that d turns back into that class. A class
     * outside the ten ends in the exception from ai.k_2.f rather than a null result.
     */
    @Override
    public final String j(Class<? extends RealmModel> clazz) {
        if (clazz.equals(VisitItem.class)) {
            return "RealmStoreTag";
        } else if (clazz.equals(Visit.class)) {
            return "RealmStore";
        } else if (clazz.equals(Transaction.class)) {
            return "RealmMenuProduct";
        } else if (clazz.equals(MemberCard.class)) {
            return "RealmMenuCategory";
        } else if (clazz.equals(ModifierOptionRecord.class)) {
            return "RealmProductTag";
        } else if (clazz.equals(MenuGroupRecord.class)) {
            return "RealmProductSubCategory";
        } else if (clazz.equals(OrderRecord.class)) {
            return "RealmProductItem";
        } else if (clazz.equals(MenuRecord.class)) {
            return "RealmProductCategory";
        } else if (clazz.equals(PointsRecord.class)) {
            return "RealmNotificationMessage";
        } else if (clazz.equals(VoucherRecord.class)) {
            return "RealmMessage";
        } else {
            throw ai.k_2.f(clazz);
        }
    }

    /**
     * Unlike the equals checks elsewhere, isAssignableFrom also accepts any subclass of the ten.
     * The || chain stops at the first class that matches, and a class matching none returns false
     * instead of throwing.
     */
    @Override
    public final boolean k(Class<? extends RealmModel> clazz) {
        return VisitItem.class.isAssignableFrom(clazz) ||
                Visit.class.isAssignableFrom(clazz) ||
                Transaction.class.isAssignableFrom(clazz) ||
                MemberCard.class.isAssignableFrom(clazz) ||
                ModifierOptionRecord.class.isAssignableFrom(clazz) ||
                MenuGroupRecord.class.isAssignableFrom(clazz) ||
                OrderRecord.class.isAssignableFrom(clazz) ||
                MenuRecord.class.isAssignableFrom(clazz) ||
                PointsRecord.class.isAssignableFrom(clazz) ||
                VoucherRecord.class.isAssignableFrom(clazz);
    }

    /**
     * Writes each object in objects as a row of realm. cache maps each object handled to its row
     * index; it is sized to the collection and shared with nested inserts, so a child reached from
     * two parents is written once. The first object goes through its proxy's insert. The rest are
     * written inline here, except for PointsRecord and VoucherRecord, whose remaining objects go
     * to the proxy's insertAll with the same iterator. An empty collection does nothing.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void l(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        Class<? extends RealmModel> clazz;
        if (iterator.hasNext()) {
            // Only the first element's class is checked; the rest are treated as the same class.
            RealmModel firstObject = iterator.next();
            // As in a, an ai.j_2 instance is dispatched by its superclass. In the inline loops
            // every later element is cast to this first element's class, so a mixed collection
            // fails with ClassCastException at the first element of another class.
            if (firstObject instanceof ai.j_2) {
                clazz = (Class<? extends RealmModel>) firstObject.getClass().getSuperclass();
            } else {
                clazz = (Class<? extends RealmModel>) firstObject.getClass();
            }
            if (clazz.equals(VisitItem.class)) {
                // The first object is inserted through the proxy with the shared cache, so it is
                // already in cache if it appears again later in the collection and is then
                // skipped.
                RealmStoreTagProxy.insert(realm, (VisitItem) firstObject, cache);
            } else if (clazz.equals(Visit.class)) {
                RealmStoreProxy.insert(realm, (Visit) firstObject, cache);
            } else if (clazz.equals(Transaction.class)) {
                RealmMenuProductProxy.insert(realm, (Transaction) firstObject, cache);
            } else if (clazz.equals(MemberCard.class)) {
                RealmMenuCategoryProxy.insert(realm, (MemberCard) firstObject, cache);
            } else if (clazz.equals(ModifierOptionRecord.class)) {
                RealmProductTagProxy.insert(realm, (ModifierOptionRecord) firstObject, cache);
            } else if (clazz.equals(MenuGroupRecord.class)) {
                RealmProductSubCategoryProxy.insert(realm, (MenuGroupRecord) firstObject, cache);
            } else if (clazz.equals(OrderRecord.class)) {
                RealmProductItemProxy.insert(realm, (OrderRecord) firstObject, cache);
            } else if (clazz.equals(MenuRecord.class)) {
                RealmProductCategoryProxy.insert(realm, (MenuRecord) firstObject, cache);
            } else if (clazz.equals(PointsRecord.class)) {
                RealmNotificationMessageProxy.insert(realm, (PointsRecord) firstObject, cache);
            } else if (clazz.equals(VoucherRecord.class)) {
                RealmMessageProxy.insert(realm, (VoucherRecord) firstObject, cache);
            } else {
                throw ai.k_2.f(clazz);
            }
            // Only a collection with at least two elements reaches the per-class loops below; a
            // single object is done after the insert above.
            if (iterator.hasNext()) {
                if (clazz.equals(VisitItem.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmStoreTagProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(VisitItem.class);
                    long tableNativePtr = table.a;
                    RealmStoreTagProxy.RealmStoreTagColumnInfo columnInfo = (RealmStoreTagProxy.RealmStoreTagColumnInfo) realm.j.a(VisitItem.class);
                    // VisitItem rows are keyed by the code column. The loop has no exit condition
                    // of its own and ends only by the break when the iterator is empty.
                    long primaryKeyColumnIndex = columnInfo.codeIndex;
                    do {
                        VisitItem object;
                        if (iterator.hasNext()) {
                            object = (VisitItem) iterator.next();
                        } else {
                            break;
                        }
                        // An object already in cache was written earlier in this call, as another
                        // object's child or as a duplicate in the collection, so it is skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // An ai.j_2 object for which n2 is false and whose Realm's c.c equals this
                        // realm's is taken as already stored here. Its getObjectKey value from
                        // p1().c is cached as its row and nothing is written.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$code();
                        // A null key is searched with nativeFindFirstNull and any other with
                        // nativeFindFirstString, both on the key column, and -1 leads to creating
                        // a row with that key. The row index is cached before any field is set.
                        // Example: code "T1" absent gives -1, a row keyed "T1" is created, and its
                        // index goes into cache.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        // Each nullable string is either set or explicitly set to null, so a null
                        // field clears any value already in an existing row rather than keeping
                        // it. Every setter in these loops gets false as its last argument.
                        String realmGet$label = object.realmGet$label();
                        if (realmGet$label != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.labelIndex, rowIndex, realmGet$label, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.labelIndex, rowIndex, false);
                        }
                    } while(true);
                } else if (clazz.equals(Visit.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmStoreProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(Visit.class);
                    long tableNativePtr = table.a;
                    RealmStoreProxy.RealmStoreColumnInfo columnInfo = (RealmStoreProxy.RealmStoreColumnInfo) realm.j.a(Visit.class);
                    // Visit rows are keyed by the id column, read through realmGet$id below.
                    long primaryKeyColumnIndex = columnInfo.idIndex;
                    do {
                        Visit object;
                        if (iterator.hasNext()) {
                            object = (Visit) iterator.next();
                        } else {
                            break;
                        }
                        // Objects already written in this call, as children or duplicates, are
                        // skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // A Visit already stored in this same Realm has its getObjectKey value
                        // cached and is not written again.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$id();
                        // Null and non-null ids are searched with different natives; when no row
                        // matches, a row is created with that id, and its index is cached before
                        // the fields are written.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        // From here every string column is either set from the object or set to
                        // null, so a re-inserted Visit never keeps stale text from its old row.
                        String realmGet$name = object.realmGet$name();
                        if (realmGet$name != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                        }
                        String realmGet$region = object.realmGet$region();
                        if (realmGet$region != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.regionIndex, rowIndex, realmGet$region, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.regionIndex, rowIndex, false);
                        }
                        String realmGet$channel = object.realmGet$channel();
                        if (realmGet$channel != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.channelIndex, rowIndex, realmGet$channel, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.channelIndex, rowIndex, false);
                        }
                        // Latitude and longitude are primitive doubles, with no null case, and are
                        // always written.
                        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, object.realmGet$latitude(), false);
                        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, object.realmGet$longitude(), false);
                        String realmGet$addressLine1 = object.realmGet$addressLine1();
                        if (realmGet$addressLine1 != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.addressLine1Index, rowIndex, realmGet$addressLine1, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.addressLine1Index, rowIndex, false);
                        }
                        String realmGet$addressLine2 = object.realmGet$addressLine2();
                        if (realmGet$addressLine2 != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.addressLine2Index, rowIndex, realmGet$addressLine2, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.addressLine2Index, rowIndex, false);
                        }
                        String realmGet$town = object.realmGet$town();
                        if (realmGet$town != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.townIndex, rowIndex, realmGet$town, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.townIndex, rowIndex, false);
                        }
                        String realmGet$postCode = object.realmGet$postCode();
                        if (realmGet$postCode != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.postcodeIndex, rowIndex, realmGet$postCode, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.postcodeIndex, rowIndex, false);
                        }
                        String realmGet$districtType = object.realmGet$districtType();
                        if (realmGet$districtType != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.districtIndex, rowIndex, realmGet$districtType, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.districtIndex, rowIndex, false);
                        }
                        String realmGet$provinceType = object.realmGet$provinceType();
                        if (realmGet$provinceType != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.provinceIndex, rowIndex, realmGet$provinceType, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.provinceIndex, rowIndex, false);
                        }
                        String realmGet$contactPerson = object.realmGet$contactPerson();
                        if (realmGet$contactPerson != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.contactPersonIndex, rowIndex, realmGet$contactPerson, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.contactPersonIndex, rowIndex, false);
                        }
                        String realmGet$phone = object.realmGet$phone();
                        if (realmGet$phone != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
                        }
                        String realmGet$email = object.realmGet$email();
                        if (realmGet$email != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
                        }
                        String realmGet$priority = object.realmGet$priority();
                        if (realmGet$priority != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.priorityIndex, rowIndex, realmGet$priority, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.priorityIndex, rowIndex, false);
                        }
                        String realmGet$accountCode = object.realmGet$accountCode();
                        if (realmGet$accountCode != null) {
                            // accountCode is written to outletCodeIndex, the same pairing as in a.
                            Table.nativeSetString(tableNativePtr, columnInfo.outletCodeIndex, rowIndex, realmGet$accountCode, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.outletCodeIndex, rowIndex, false);
                        }
                        String realmGet$outletType = object.realmGet$outletType();
                        if (realmGet$outletType != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.outletTypeIndex, rowIndex, realmGet$outletType, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.outletTypeIndex, rowIndex, false);
                        }
                        String realmGet$notes = object.realmGet$notes();
                        if (realmGet$notes != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.notesIndex, rowIndex, realmGet$notes, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.notesIndex, rowIndex, false);
                        }
                        String realmGet$status = object.realmGet$status();
                        if (realmGet$status != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
                        }
                        String realmGet$photoPath = object.realmGet$photoPath();
                        if (realmGet$photoPath != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.photoPathIndex, rowIndex, realmGet$photoPath, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.photoPathIndex, rowIndex, false);
                        }
                        String realmGet$visitType = object.realmGet$visitType();
                        if (realmGet$visitType != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.visitTypeIndex, rowIndex, realmGet$visitType, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.visitTypeIndex, rowIndex, false);
                        }
                        String realmGet$reason = object.realmGet$reason();
                        if (realmGet$reason != null) {
                            // reason is written to remarksIndex, matching the pairing in a.
                            Table.nativeSetString(tableNativePtr, columnInfo.remarksIndex, rowIndex, realmGet$reason, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.remarksIndex, rowIndex, false);
                        }
                        // active is a primitive boolean and is always written.
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, object.realmGet$active(), false);
                        // The row's items column is opened as an OsList. If the object's list is
                        // non-null and its size equals osList18.V(), each element's row index is
                        // passed to S with its position; otherwise H is called and each index is
                        // passed to k in list order. Example: three items with V() returning 3
                        // give S at 0, 1 and 2.
                        OsList osList18 = new OsList(table.n(rowIndex), columnInfo.itemsIndex);
                        RealmList<VisitItem> realmGet$items = object.realmGet$items();
                        if (realmGet$items != null && realmGet$items.size() == osList18.V()) {
                            int size = realmGet$items.size();
                            for (int i = 0; i < size; i++) {
                                VisitItem visitItem = realmGet$items.get(i);
                                Long cacheIndex = cache.get(visitItem);
                                // An element not yet in cache is inserted by the VisitItem proxy
                                // first, so its row index is known before it is placed in the
                                // list.
                                if (cacheIndex == null) {
                                    cacheIndex = RealmStoreTagProxy.insert(realm, visitItem, cache);
                                }
                                osList18.S(i, cacheIndex);
                            }
                        } else {
                            // When the object's list is null, only H runs and no k calls follow.
                            osList18.H();
                            if (realmGet$items != null) {
                                for (VisitItem visitItem : realmGet$items) {
                                    Long cacheIndex = cache.get(visitItem);
                                    if (cacheIndex == null) {
                                        cacheIndex = RealmStoreTagProxy.insert(realm, visitItem, cache);
                                    }
                                    osList18.k(cacheIndex);
                                }
                            }
                        }

                        // mfName is written to createdByIndex, the same pairing as in a.
                        String realmGet$mfName = object.realmGet$mfName();
                        if (realmGet$mfName != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.createdByIndex, rowIndex, realmGet$mfName, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.createdByIndex, rowIndex, false);
                        }
                        // distance is a primitive double, always written.
                        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceIndex, rowIndex, object.realmGet$distance(), false);
                        String realmGet$signature = object.realmGet$signature();
                        if (realmGet$signature != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.signatureIndex, rowIndex, realmGet$signature, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.signatureIndex, rowIndex, false);
                        }
                    } while(true);
                } else if (clazz.equals(Transaction.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMenuProductProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(Transaction.class);
                    long tableNativePtr = table.a;
                    RealmMenuProductProxy.RealmMenuProductColumnInfo columnInfo = (RealmMenuProductProxy.RealmMenuProductColumnInfo) realm.j.a(Transaction.class);
                    // Transaction rows are keyed by the transactionId column.
                    long primaryKeyColumnIndex = columnInfo.transactionIdIndex;
                    do {
                        Transaction object;
                        if (iterator.hasNext()) {
                            object = (Transaction) iterator.next();
                        } else {
                            break;
                        }
                        // A Transaction already written in this call, for example as a child of an
                        // earlier MemberCard, is skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // A Transaction already held in this same Realm only has its object key
                        // cached.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$transactionId();
                        // The transactionId is searched as null or as a string, and a row is
                        // created when -1 comes back. The index is cached before fields are set.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        // The five string columns are each set or explicitly nulled, and amount is
                        // written as a double at the end.
                        String realmGet$type = object.realmGet$type();
                        if (realmGet$type != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                        }
                        String realmGet$storeId = object.realmGet$storeId();
                        if (realmGet$storeId != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.storeIdIndex, rowIndex, realmGet$storeId, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.storeIdIndex, rowIndex, false);
                        }
                        String realmGet$date = object.realmGet$date();
                        if (realmGet$date != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
                        }
                        String realmGet$reference = object.realmGet$reference();
                        if (realmGet$reference != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.referenceIndex, rowIndex, realmGet$reference, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.referenceIndex, rowIndex, false);
                        }
                        String realmGet$status = object.realmGet$status();
                        if (realmGet$status != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
                        }
                        Table.nativeSetDouble(tableNativePtr, columnInfo.amountIndex, rowIndex, object.realmGet$amount(), false);
                    } while(true);
                } else if (clazz.equals(MemberCard.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmMenuCategoryProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(MemberCard.class);
                    long tableNativePtr = table.a;
                    RealmMenuCategoryProxy.RealmMenuCategoryColumnInfo columnInfo = (RealmMenuCategoryProxy.RealmMenuCategoryColumnInfo) realm.j.a(MemberCard.class);
                    // MemberCard rows are keyed by memberId, and their one list column holds
                    // Transaction rows.
                    long primaryKeyColumnIndex = columnInfo.memberIdIndex;
                    do {
                        MemberCard object;
                        if (iterator.hasNext()) {
                            object = (MemberCard) iterator.next();
                        } else {
                            break;
                        }
                        // Cards already written in this call are skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // A card already held in this same Realm only has its object key cached.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$memberId();
                        // The memberId is searched as null or as a string, and a row is created
                        // when no match is found; the row is cached before its fields and list are
                        // written.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        // firstName and lastName are set, or cleared when null.
                        String realmGet$firstName = object.realmGet$firstName();
                        if (realmGet$firstName != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.firstNameIndex, rowIndex, realmGet$firstName, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.firstNameIndex, rowIndex, false);
                        }
                        String realmGet$lastName = object.realmGet$lastName();
                        if (realmGet$lastName != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.lastNameIndex, rowIndex, realmGet$lastName, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.lastNameIndex, rowIndex, false);
                        }
                        // The transactions column follows the same rule as Visit items: S by
                        // position when the sizes match, otherwise H and then k for each element.
                        // Elements missing from cache are inserted first by the Transaction proxy.
                        OsList osList5 = new OsList(table.n(rowIndex), columnInfo.transactionsIndex);
                        RealmList<Transaction> realmGet$transactions = object.realmGet$transactions();
                        if (realmGet$transactions != null && realmGet$transactions.size() == osList5.V()) {
                            int size = realmGet$transactions.size();
                            for (int i = 0; i < size; i++) {
                                Transaction transactions = realmGet$transactions.get(i);
                                Long cacheIndex = cache.get(transactions);
                                if (cacheIndex == null) {
                                    cacheIndex = RealmMenuProductProxy.insert(realm, transactions, cache);
                                }
                                osList5.S(i, cacheIndex);
                            }
                        } else {
                            // A null transactions list leads only to H.
                            osList5.H();
                            if (realmGet$transactions != null) {
                                for (Transaction transactions : realmGet$transactions) {
                                    Long cacheIndex = cache.get(transactions);
                                    if (cacheIndex == null) {
                                        cacheIndex = RealmMenuProductProxy.insert(realm, transactions, cache);
                                    }
                                    osList5.k(cacheIndex);
                                }
                            }
                        }
                    } while(true);
                } else if (clazz.equals(ModifierOptionRecord.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductTagProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(ModifierOptionRecord.class);
                    long tableNativePtr = table.a;
                    RealmProductTagProxy.RealmProductTagColumnInfo columnInfo = (RealmProductTagProxy.RealmProductTagColumnInfo) realm.j.a(ModifierOptionRecord.class);
                    // ModifierOptionRecord rows are keyed by the label column, and value is their
                    // only other column.
                    long primaryKeyColumnIndex = columnInfo.labelIndex;
                    do {
                        ModifierOptionRecord object;
                        if (iterator.hasNext()) {
                            object = (ModifierOptionRecord) iterator.next();
                        } else {
                            break;
                        }
                        // Options already written in this call, often as children of an
                        // OrderRecord, are skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // An option already held in this same Realm only has its object key
                        // cached.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$label();
                        // The label is searched as null or as a string, and a row is created when
                        // -1 comes back.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        // value is set, or cleared when null.
                        String realmGet$value = object.realmGet$value();
                        if (realmGet$value != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex, false);
                        }
                    } while(true);
                } else if (clazz.equals(MenuGroupRecord.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductSubCategoryProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(MenuGroupRecord.class);
                    long tableNativePtr = table.a;
                    RealmProductSubCategoryProxy.RealmProductSubCategoryColumnInfo columnInfo = (RealmProductSubCategoryProxy.RealmProductSubCategoryColumnInfo) realm.j.a(MenuGroupRecord.class);
                    // MenuGroupRecord rows are keyed by the subTitleIndex column, but the key
                    // value is read from realmGet$name. The same pairing must hold wherever this
                    // table is written.
                    long primaryKeyColumnIndex = columnInfo.subTitleIndex;
                    do {
                        MenuGroupRecord object;
                        if (iterator.hasNext()) {
                            object = (MenuGroupRecord) iterator.next();
                        } else {
                            break;
                        }
                        // Groups already written in this call, for example as a MenuRecord's
                        // items, are skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // A group already held in this same Realm only has its object key cached.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$name();
                        // The name value is searched as null or as a string on the key column, and
                        // a row is created when none matches.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        String realmGet$heading = object.realmGet$heading();
                        if (realmGet$heading != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.headingIndex, rowIndex, realmGet$heading, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.headingIndex, rowIndex, false);
                        }
                        String realmGet$caption = object.realmGet$caption();
                        if (realmGet$caption != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.captionIndex, rowIndex, realmGet$caption, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.captionIndex, rowIndex, false);
                        }
                        // Several getters feed columns with other names: hintText to
                        // footerTextIndex, defaultPrice to tagIndex, image to iconIndex, status to
                        // hintIndex and label to keyIndex.
                        String realmGet$hintText = object.realmGet$hintText();
                        if (realmGet$hintText != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.footerTextIndex, rowIndex, realmGet$hintText, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.footerTextIndex, rowIndex, false);
                        }
                        String realmGet$slug = object.realmGet$slug();
                        if (realmGet$slug != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.slugIndex, rowIndex, false);
                        }
                        String realmGet$defaultPrice = object.realmGet$defaultPrice();
                        if (realmGet$defaultPrice != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.tagIndex, rowIndex, realmGet$defaultPrice, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.tagIndex, rowIndex, false);
                        }
                        String realmGet$image = object.realmGet$image();
                        if (realmGet$image != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$image, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.iconIndex, rowIndex, false);
                        }
                        String realmGet$status = object.realmGet$status();
                        if (realmGet$status != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.hintIndex, rowIndex, realmGet$status, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.hintIndex, rowIndex, false);
                        }
                        String realmGet$label = object.realmGet$label();
                        if (realmGet$label != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$label, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                        }
                        // The choices column holds OrderRecord rows, and uses S by position when
                        // the sizes match, otherwise H and k. Choices missing from cache are
                        // inserted first by the OrderRecord proxy.
                        OsList osList9 = new OsList(table.n(rowIndex), columnInfo.choicesIndex);
                        RealmList<OrderRecord> realmGet$choices = object.realmGet$choices();
                        if (realmGet$choices != null && realmGet$choices.size() == osList9.V()) {
                            int size = realmGet$choices.size();
                            for (int i = 0; i < size; i++) {
                                OrderRecord orderRecord = realmGet$choices.get(i);
                                Long cacheIndex = cache.get(orderRecord);
                                if (cacheIndex == null) {
                                    cacheIndex = RealmProductItemProxy.insert(realm, orderRecord, cache);
                                }
                                osList9.S(i, cacheIndex);
                            }
                        } else {
                            // A null choices list leads only to H.
                            osList9.H();
                            if (realmGet$choices != null) {
                                for (OrderRecord orderRecord : realmGet$choices) {
                                    Long cacheIndex = cache.get(orderRecord);
                                    if (cacheIndex == null) {
                                        cacheIndex = RealmProductItemProxy.insert(realm, orderRecord, cache);
                                    }
                                    osList9.k(cacheIndex);
                                }
                            }
                        }
                    } while(true);
                } else if (clazz.equals(OrderRecord.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductItemProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(OrderRecord.class);
                    long tableNativePtr = table.a;
                    RealmProductItemProxy.RealmProductItemColumnInfo columnInfo = (RealmProductItemProxy.RealmProductItemColumnInfo) realm.j.a(OrderRecord.class);
                    // OrderRecord rows are keyed by the nameIndex column, with the value read from
                    // realmGet$name.
                    long primaryKeyColumnIndex = columnInfo.nameIndex;
                    do {
                        OrderRecord object;
                        if (iterator.hasNext()) {
                            object = (OrderRecord) iterator.next();
                        } else {
                            break;
                        }
                        // Orders already written in this call, as choices of a MenuGroupRecord or
                        // as duplicates, are skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // An order already held in this same Realm only has its object key cached.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$name();
                        // The name is searched as null or as a string, and a new row is created
                        // when -1 comes back.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        // productCode goes to codeIndex, mfType to currencyIndex and productStatus
                        // to statusIndex; the other string getters match their columns by name.
                        String realmGet$productCode = object.realmGet$productCode();
                        if (realmGet$productCode != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$productCode, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
                        }
                        String realmGet$type = object.realmGet$type();
                        if (realmGet$type != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                        }
                        String realmGet$mfType = object.realmGet$mfType();
                        if (realmGet$mfType != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.currencyIndex, rowIndex, realmGet$mfType, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.currencyIndex, rowIndex, false);
                        }
                        String realmGet$productStatus = object.realmGet$productStatus();
                        if (realmGet$productStatus != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$productStatus, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
                        }
                        String realmGet$note = object.realmGet$note();
                        if (realmGet$note != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
                        }
                        String realmGet$region = object.realmGet$region();
                        if (realmGet$region != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.regionIndex, rowIndex, realmGet$region, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.regionIndex, rowIndex, false);
                        }
                        String realmGet$zone = object.realmGet$zone();
                        if (realmGet$zone != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.zoneIndex, rowIndex, realmGet$zone, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.zoneIndex, rowIndex, false);
                        }
                        String realmGet$label = object.realmGet$label();
                        if (realmGet$label != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.labelIndex, rowIndex, realmGet$label, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.labelIndex, rowIndex, false);
                        }
                        // Seven primitive doubles and three booleans have no null case and are
                        // always written.
                        Table.nativeSetDouble(tableNativePtr, columnInfo.priceIndex, rowIndex, object.realmGet$price(), false);
                        Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, object.realmGet$tax(), false);
                        Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, object.realmGet$discount(), false);
                        Table.nativeSetDouble(tableNativePtr, columnInfo.weightIndex, rowIndex, object.realmGet$weight(), false);
                        Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, object.realmGet$total(), false);
                        Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, object.realmGet$subtotal(), false);
                        Table.nativeSetDouble(tableNativePtr, columnInfo.rateIndex, rowIndex, object.realmGet$rate(), false);
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, object.realmGet$active(), false);
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledIndex, rowIndex, object.realmGet$enabled(), false);
                        Table.nativeSetBoolean(tableNativePtr, columnInfo.featuredIndex, rowIndex, object.realmGet$featured(), false);
                        // The options column holds ModifierOptionRecord rows, with S by position
                        // when the sizes match, otherwise H and k. Missing options are inserted
                        // first by the ModifierOptionRecord proxy.
                        OsList osList17 = new OsList(table.n(rowIndex), columnInfo.optionsIndex);
                        RealmList<ModifierOptionRecord> realmGet$options = object.realmGet$options();
                        if (realmGet$options != null && realmGet$options.size() == osList17.V()) {
                            int size = realmGet$options.size();
                            for (int i = 0; i < size; i++) {
                                ModifierOptionRecord modifierOptionRecord = realmGet$options.get(i);
                                Long cacheIndex = cache.get(modifierOptionRecord);
                                if (cacheIndex == null) {
                                    cacheIndex = RealmProductTagProxy.insert(realm, modifierOptionRecord, cache);
                                }
                                osList17.S(i, cacheIndex);
                            }
                        } else {
                            // A null options list leads only to H.
                            osList17.H();
                            if (realmGet$options != null) {
                                for (ModifierOptionRecord modifierOptionRecord : realmGet$options) {
                                    Long cacheIndex = cache.get(modifierOptionRecord);
                                    if (cacheIndex == null) {
                                        cacheIndex = RealmProductTagProxy.insert(realm, modifierOptionRecord, cache);
                                    }
                                    osList17.k(cacheIndex);
                                }
                            }
                        }
                    } while(true);
                } else if (clazz.equals(MenuRecord.class)) {
                    OsObjectSchemaInfo expectedObjectSchemaInfo = RealmProductCategoryProxy.expectedObjectSchemaInfo;
                    Table table = realm.v0(MenuRecord.class);
                    long tableNativePtr = table.a;
                    RealmProductCategoryProxy.RealmProductCategoryColumnInfo columnInfo = (RealmProductCategoryProxy.RealmProductCategoryColumnInfo) realm.j.a(MenuRecord.class);
                    // MenuRecord rows are keyed by the title column, and their items column holds
                    // MenuGroupRecord rows.
                    long primaryKeyColumnIndex = columnInfo.titleIndex;
                    do {
                        MenuRecord object;
                        if (iterator.hasNext()) {
                            object = (MenuRecord) iterator.next();
                        } else {
                            break;
                        }
                        // Menus already written in this call are skipped.
                        if(cache.containsKey(object)) {
                            continue;
                        }
                        // A menu already held in this same Realm only has its object key cached.
                        if (object instanceof ai.j_2 && !RealmObject.n2(object)) {
                            ai.j_2 managedObject = (ai.j_2) object;
                            if (managedObject.p1().d != null && managedObject.p1().d.c.c.equals(realm.c.c)) {
                                cache.put(object, managedObject.p1().c.getObjectKey());
                                continue;
                            }
                        }
                        String primaryKeyValue = object.realmGet$title();
                        // The title is searched as null or as a string, and a row is created when
                        // no match is found.
                        long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue) : Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                        }
                        cache.put(object, rowIndex);

                        // The seven string columns from subtitle to url are each set or explicitly
                        // nulled.
                        String realmGet$subtitle = object.realmGet$subtitle();
                        if (realmGet$subtitle != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.subtitleIndex, rowIndex, realmGet$subtitle, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.subtitleIndex, rowIndex, false);
                        }
                        String realmGet$body = object.realmGet$body();
                        if (realmGet$body != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, realmGet$body, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.bodyIndex, rowIndex, false);
                        }
                        String realmGet$footer = object.realmGet$footer();
                        if (realmGet$footer != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.footerIndex, rowIndex, realmGet$footer, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.footerIndex, rowIndex, false);
                        }
                        String realmGet$category = object.realmGet$category();
                        if (realmGet$category != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
                        }
                        String realmGet$tag = object.realmGet$tag();
                        if (realmGet$tag != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.tagIndex, rowIndex, realmGet$tag, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.tagIndex, rowIndex, false);
                        }
                        String realmGet$color = object.realmGet$color();
                        if (realmGet$color != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.colorIndex, rowIndex, false);
                        }
                        String realmGet$url = object.realmGet$url();
                        if (realmGet$url != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
                        }
                        // label is written to keyIndex, matching the pairing in a.
                        String realmGet$label = object.realmGet$label();
                        if (realmGet$label != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$label, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                        }
                        // The items column uses S by position when the sizes match, otherwise H
                        // and k. Groups missing from cache are inserted first by the
                        // MenuGroupRecord proxy, which in turn inserts their choices.
                        OsList osList10 = new OsList(table.n(rowIndex), columnInfo.itemsIndex);
                        RealmList<MenuGroupRecord> realmGet$items = object.realmGet$items();
                        if (realmGet$items != null && realmGet$items.size() == osList10.V()) {
                            int size = realmGet$items.size();
                            for (int i = 0; i < size; i++) {
                                MenuGroupRecord menuGroupRecord = realmGet$items.get(i);
                                Long cacheIndex = cache.get(menuGroupRecord);
                                if (cacheIndex == null) {
                                    cacheIndex = RealmProductSubCategoryProxy.insert(realm, menuGroupRecord, cache);
                                }
                                osList10.S(i, cacheIndex);
                            }
                        } else {
                            // A null items list leads only to H.
                            osList10.H();
                            if (realmGet$items != null) {
                                for (MenuGroupRecord menuGroupRecord : realmGet$items) {
                                    Long cacheIndex = cache.get(menuGroupRecord);
                                    if (cacheIndex == null) {
                                        cacheIndex = RealmProductSubCategoryProxy.insert(realm, menuGroupRecord, cache);
                                    }
                                    osList10.k(cacheIndex);
                                }
                            }
                        }
                    } while(true);
                } else if (clazz.equals(PointsRecord.class)) {
                    // PointsRecord and VoucherRecord pass the partly consumed iterator and the
                    // shared cache to insertAll, which starts from the second element because the
                    // first was taken above.
                    RealmNotificationMessageProxy.insertAll(realm, iterator, cache);
                } else if (clazz.equals(VoucherRecord.class)) {
                    RealmMessageProxy.insertAll(realm, iterator, cache);
                } else {
                    // Any class not matched here already threw at the first-object step above, so
                    // this branch only repeats that outcome.
                    throw ai.k_2.f(clazz);
                }
            }
        }
    }

    /**
     * Returns false for each of the ten model classes and throws ai.k_2.f for any other, so a call
     * also checks that the class belongs to this mediator.
     */
    @Override
    public final <E extends RealmModel> boolean m(Class<E> clazz) {
        if (clazz.equals(VisitItem.class)) {
            return false;
        } else if (clazz.equals(Visit.class)) {
            return false;
        } else if (clazz.equals(Transaction.class)) {
            return false;
        } else if (clazz.equals(MemberCard.class)) {
            return false;
        } else if (clazz.equals(ModifierOptionRecord.class)) {
            return false;
        } else if (clazz.equals(MenuGroupRecord.class)) {
            return false;
        } else if (clazz.equals(OrderRecord.class)) {
            return false;
        } else if (clazz.equals(MenuRecord.class)) {
            return false;
        } else if (clazz.equals(PointsRecord.class)) {
            return false;
        } else if (clazz.equals(VoucherRecord.class)) {
            return false;
        } else {
            throw ai.k_2.f(clazz);
        }
    }

    /**
     * Creates a new proxy for clazz bound to row. The thread-local context is loaded with
     * baseRealm, row, columnInfo, acceptDefaultValue and excludeFields, the proxy is constructed,
     * and the finally resets the context with a whether construction succeeded or threw. baseRealm
     * is typed Object and cast to BaseRealm, so another type fails with ClassCastException before
     * the class is checked.
     */
    @Override
    @SuppressWarnings("cast")
    public final <E extends RealmModel> E n(Class<E> clazz, Object baseRealm, ai.l_2 row, ai.c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.i.get();
        try {
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The null check comes after b, so a null clazz still goes through the finally and
            // leaves the context reset.
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

            if (clazz.equals(VisitItem.class)) {
                return (E) clazz.cast(new RealmStoreTagProxy());
            } else if (clazz.equals(Visit.class)) {
                return (E) clazz.cast(new RealmStoreProxy());
            } else if (clazz.equals(Transaction.class)) {
                return (E) clazz.cast(new RealmMenuProductProxy());
            } else if (clazz.equals(MemberCard.class)) {
                return (E) clazz.cast(new RealmMenuCategoryProxy());
            } else if (clazz.equals(ModifierOptionRecord.class)) {
                return (E) clazz.cast(new RealmProductTagProxy());
            } else if (clazz.equals(MenuGroupRecord.class)) {
                return (E) clazz.cast(new RealmProductSubCategoryProxy());
            } else if (clazz.equals(OrderRecord.class)) {
                return (E) clazz.cast(new RealmProductItemProxy());
            } else if (clazz.equals(MenuRecord.class)) {
                return (E) clazz.cast(new RealmProductCategoryProxy());
            } else if (clazz.equals(PointsRecord.class)) {
                return (E) clazz.cast(new RealmNotificationMessageProxy());
            } else if (clazz.equals(VoucherRecord.class)) {
                return (E) clazz.cast(new RealmMessageProxy());
            } else {
                throw ai.k_2.f(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    /**
     * Every branch throws, so no object is ever written or returned. Each of the ten classes gets
     * the exception built by ai.k_2.h from that class's name string, and any other class gets the
     * one from ai.k_2.f.
     */
    @Override
    public final void p(Realm realm, RealmModel realmObject, RealmModel newObject, Map cache) {
        // The class is taken from newObject's superclass, so newObject is expected to be an
        // instance of a subclass of one of the ten model classes.
        Class clazz = newObject.getClass().getSuperclass();
        if (clazz.equals(VisitItem.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.store.repository.v2.model.RealmStoreTag");
        } else if (clazz.equals(Visit.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.store.repository.v2.model.RealmStore");
        } else if (clazz.equals(Transaction.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.menu.model.RealmMenuProduct");
        } else if (clazz.equals(MemberCard.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.menu.model.RealmMenuCategory");
        } else if (clazz.equals(ModifierOptionRecord.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.cache.v2.model.RealmProductTag");
        } else if (clazz.equals(MenuGroupRecord.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.cache.v2.model.RealmProductSubCategory");
        } else if (clazz.equals(OrderRecord.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.cache.v2.model.RealmProductItem");
        } else if (clazz.equals(MenuRecord.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.cache.v2.model.RealmProductCategory");
        } else if (clazz.equals(PointsRecord.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.cache.v2.model.RealmNotificationMessage");
        } else if (clazz.equals(VoucherRecord.class)) {
            throw ai.k_2.h("com.obtevia.loyalty.cache.v2.model.RealmMessage");
        } else {
            throw ai.k_2.f(clazz);
        }
    }

    /**
     * Has nothing to set up; every method works only from its arguments and the static
     * MODEL_CLASSES.
     */
    public LoyaltySchemaMediator() {}

    /**
     * Returns the shared unmodifiable MODEL_CLASSES instance itself, not a copy, so every caller
     * sees the same ten classes.
     */
    @Override
    public final Set<Class<? extends RealmModel>> g() {
        return MODEL_CLASSES;
    }

    /**
     * Always returns true, independent of any argument or state.
     */
    @Override
    public final boolean o() {
        return true;
    }
}
