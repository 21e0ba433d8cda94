/*
 * Persists a whole menu as a Realm object, with nine text fields and a RealmList of
 * MenuGroupRecord groups in items, each of which holds OrderRecord entries in turn. The accessors
 * implement g1_2 and each reads or writes one field directly. getGroups is a typed twin of S0, and
 * both return the same items list.
 */
package app.data.model;

import ai.j_2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.g1_2;

public class MenuRecord extends RealmObject implements g1_2 {
    public String body;
    public String category;
    public String color;
    public String footer;
    public String key;
    /**
     * N0 replaces this reference, and S0 and getGroups hand back that same reference.
     */
    public RealmList<MenuGroupRecord> items;
    public String subtitle;
    public String tag;
    public String title;
    public String url;

    /**
     * Realm model classes need a public no-argument constructor. i2() runs only when the object is
     * also a j_2.
     */
    public MenuRecord() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    @Override // io.realm.g1_2
    public void F(String str) {
        this.body = str;
    }

    @Override // io.realm.g1_2
    public void M0(String str) {
        this.category = str;
    }

    @Override // io.realm.g1_2
    public void N(String str) {
        this.title = str;
    }

    @Override // io.realm.g1_2
    public void N0(RealmList realmList) {
        this.items = realmList;
    }

    @Override // io.realm.g1_2
    public String O() {
        return this.body;
    }

    @Override // io.realm.g1_2
    public void O1(String str) {
        this.footer = str;
    }

    @Override // io.realm.g1_2
    public String P() {
        return this.title;
    }

    @Override // io.realm.g1_2
    public String P0() {
        return this.footer;
    }

    @Override // io.realm.g1_2
    public RealmList S0() {
        return this.items;
    }

    @Override // io.realm.g1_2
    public String a2() {
        return this.subtitle;
    }

    @Override // io.realm.g1_2
    public String b() {
        return this.tag;
    }

    @Override // io.realm.g1_2
    public void c(String str) {
        this.tag = str;
    }

    /**
     * d and e carry color here, but they carry icon in MenuGroupRecord and region in OrderRecord.
     * The same short accessor name maps to a different field in each model, so check the class
     * before relying on one.
     */
    @Override // io.realm.g1_2
    public void d(String str) {
        this.color = str;
    }

    @Override // io.realm.g1_2
    public String e() {
        return this.color;
    }

    @Override // io.realm.g1_2
    public void f(String str) {
        this.url = str;
    }

    @Override // io.realm.g1_2
    public String h() {
        return this.url;
    }

    @Override // io.realm.g1_2
    public String i() {
        return this.key;
    }

    @Override // io.realm.g1_2
    public String k0() {
        return this.category;
    }

    @Override // io.realm.g1_2
    public void l(String str) {
        this.key = str;
    }

    @Override // io.realm.g1_2
    public void s0(String str) {
        this.subtitle = str;
    }

    /**
     * The MenuGroupRecord entries of this menu.
     */
    public RealmList<MenuGroupRecord> getGroups() {
        return this.items;
    }
}
