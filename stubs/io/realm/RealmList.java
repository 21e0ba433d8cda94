package io.realm;

import java.util.ArrayList;

/**
 * Stands in for Realm's RealmList: the to-many field of a model. Unmanaged it is a plain list; the
 * in-memory store in Realm keeps one with the stored elements for every stored object.
 */
public class RealmList<E> extends ArrayList<E> {
}
