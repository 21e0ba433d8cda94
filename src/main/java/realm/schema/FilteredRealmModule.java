/*
 * Limits a delegate mediator to a subset of its model classes. The constructor keeps only
 * requested classes that the delegate also lists. Most operations check the class against that set
 * before forwarding to the delegate, and a class outside it raises IllegalArgumentException.
 * getModelClasses and the expected schema map report only the kept classes.
 */
package realm.schema;

import realmcore.ColumnInfo;
import realmcore.ManagedObject;
import realmcore.ProxyRealmInfo;
import realmcore.RealmProxyMediator;

import io.realm.e0_2;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.q0_2;
import io.realm.t_2;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilteredRealmModule extends RealmProxyMediator {

    /**
     * This may be null; the allowed set is then empty, so every checked call throws, and
     * isDefaultModule returns true.
     */
    public final RealmProxyMediator delegate;
    public final Set<Class<? extends q0_2>> allowedClasses;

    public FilteredRealmModule(RealmProxyMediator delegate, Collection<Class<? extends q0_2>> allowedClasses) {
        this.delegate = delegate;
        // Requested classes the delegate does not list are dropped without error and duplicates
        // collapse; asking for A and B when the delegate knows A and C keeps only A.
        Set<Class<? extends q0_2>> allowed = new HashSet<>();
        if (delegate != null) {
            Set<Class<? extends q0_2>> dModuleClasses = delegate.getModelClasses();
            for (Class<? extends q0_2> c : allowedClasses) {
                if (dModuleClasses.contains(c)) {
                    allowed.add(c);
                }
            }
        }
        // A read-only view, so getModelClasses can hand it out directly without callers being able
        // to change the filter.
        this.allowedClasses = Collections.unmodifiableSet(allowed);
    }

    @Override
    public <E extends q0_2> E copyOrUpdate(e0_2 context, E obj, boolean update, Map<q0_2, ManagedObject> cache, Set<t_2> flags) {
        // The check uses Util.a of the object's runtime class, while the delegate receives the
        // object unchanged.
        checkClassIsInSchema(Util.a(obj.getClass()));
        return delegate.copyOrUpdate(context, obj, update, cache, flags);
    }

    @Override
    public ColumnInfo getColumnInfo(Class<? extends q0_2> clazz, OsSchemaInfo schemaInfo) {
        checkClassIsInSchema(clazz);
        return delegate.getColumnInfo(clazz, schemaInfo);
    }

    @Override
    public q0_2 createDetachedCopy(q0_2 obj, Map map) {
        checkClassIsInSchema(Util.a(obj.getClass()));
        return delegate.createDetachedCopy(obj, map);
    }

    @Override
    public <T extends q0_2> Class<T> getClassForName(String s) {
        return delegate.getClassForName(s);
    }

    @Override
    public Map<Class<? extends q0_2>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Each call builds a new map holding only the delegate entries whose key is allowed; the
        // delegate's map is never changed.
        Map<Class<? extends q0_2>, OsObjectSchemaInfo> map =
                new HashMap<>();
        Map<Class<? extends q0_2>, OsObjectSchemaInfo> delegateMap = delegate.getExpectedObjectSchemaInfoMap();
        for (Map.Entry<Class<? extends q0_2>, OsObjectSchemaInfo> e : delegateMap.entrySet()) {
            if (allowedClasses.contains(e.getKey())) {
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    @Override
    public String getTableName(Class<? extends q0_2> clazz) {
        // The check and the delegate both use Util.a of the class as passed.
        Class<? extends q0_2> proxyClass = Util.a(clazz);
        checkClassIsInSchema(proxyClass);
        return delegate.getTableName(proxyClass);
    }

    @Override
    public boolean isEmbedded(Class<? extends q0_2> clazz) {
        return delegate.isEmbedded(clazz);
    }

    @Override
    public void insert(e0_2 context, Collection<? extends q0_2> collection) {
        // Only the first element's class is checked, and an empty collection makes next() throw
        // NoSuchElementException before anything is forwarded.
        Class<? extends q0_2> autoevt = Util.a(collection.iterator().next().getClass());
        checkClassIsInSchema(autoevt);
        delegate.insert(context, collection);
    }

    @Override
    public <E extends q0_2> boolean hasPrimaryKey(Class<E> clazz) {
        // The check uses Util.a of clazz, but the delegate gets clazz as passed.
        checkClassIsInSchema(Util.a(clazz));
        return delegate.hasPrimaryKey(clazz);
    }

    @Override
    public <E extends q0_2> E createUsingJsonObject(Class<E> clazz, Object arg, ProxyRealmInfo info, ColumnInfo col, boolean flag, List<String> list) {
        checkClassIsInSchema(clazz);
        return delegate.createUsingJsonObject(clazz, arg, info, col, flag, list);
    }

    @Override
    public boolean isDefaultModule() {
        // This is true when there is no delegate; otherwise it returns the delegate's answer.
        return delegate == null || delegate.isDefaultModule();
    }

    @Override
    public void insertOrUpdate(e0_2 context, q0_2 evt, q0_2 res, Map m) {
        Set set = Collections.emptySet();
        // Only the class of res is checked; evt and the map go to the delegate as given.
        checkClassIsInSchema(Util.a(res.getClass()));
        delegate.insertOrUpdate(context, evt, res, m);
    }

    /**
     * Membership is by exact Class equality, so a subclass of an allowed class is rejected unless
     * it is in the set itself.
     */
    public final void checkClassIsInSchema(Class<? extends q0_2> clazz) {
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public Set<Class<? extends q0_2>> getModelClasses() {
        return allowedClasses;
    }
}
