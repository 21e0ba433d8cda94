package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Realm's RealmQuery over the in-memory tables of Realm: equality conditions on the
 * model's fields (found by reflection), all of which must hold. Obfuscated names (b, c, d, e) are
 * the ones the app's code calls.
 */
public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    /** equalTo(String, Long). */
    public RealmQuery<E> b(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    /** equalTo(String, String). */
    public RealmQuery<E> c(String fieldName, String value) {
        return equalTo(fieldName, value);
    }

    /** findAll(): the stored objects matching every condition, in insertion order. */
    public RealmResults<E> d() {
        List<E> found = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return new RealmResults<>(found);
    }

    /** The first stored object matching every condition, or null. */
    public E findFirst() {
        for (E row : Realm.rows(clazz)) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    /** findFirst(). */
    public E e() {
        return findFirst();
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        for (Field field : Realm.fields(clazz)) {
            // Only direct field names match, unlike Realm, which also takes dotted paths through
            // linked objects; such paths throw here.
            if (field.getName().equals(fieldName)) {
                fields.add(field);
                values.add(value);
                return this;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private boolean matches(E row) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!same(fields.get(i).get(row), values.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean same(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            if (isIntegral(stored) && isIntegral(wanted)) {
                return ((Number) stored).longValue() == ((Number) wanted).longValue();
            }
            return Double.compare(((Number) stored).doubleValue(), ((Number) wanted).doubleValue()) == 0;
        }
        // A value whose type differs from the field's type never matches, unlike Realm, which
        // throws IllegalArgumentException for the mismatch.
        return stored == null ? wanted == null : stored.equals(wanted);
    }

    private static boolean isIntegral(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }
}
