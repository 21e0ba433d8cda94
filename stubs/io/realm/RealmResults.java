package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stands in for Realm's RealmResults: what RealmQuery.d (findAll) returns, the stored objects that
 * matched, in insertion order. Read only, as in Realm outside a transaction.
 */
public class RealmResults<E> extends AbstractList<E> {
    /**
     * Fixed once found, unlike Realm's auto-updating results.
     */
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
