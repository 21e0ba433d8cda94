/*
 * Persists one group of a menu as a Realm object, with nine text fields and a RealmList of
 * OrderRecord entries held in choices. Each field has a getter and a setter implementing k1, and
 * every one of them reads or writes its field directly with no checks. Null, empty or duplicate
 * values are therefore stored exactly as given.
 */
package app.data.model;

import ai.j_2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.k1;

public class MenuGroupRecord extends RealmObject implements k1 {
    public String caption;
    /**
     * Items of this group. MenuRecord.items holds groups of this type, so the data runs menu, then
     * group, then OrderRecord items.
     */
    public RealmList<OrderRecord> choices;
    public String footerText;
    public String heading;
    public String hint;
    public String icon;
    public String key;
    public String name;
    public String slug;
    public String tag;

    /**
     * Realm model classes need a public no-argument constructor. i2() is called only when the
     * running object is also a j_2.
     */
    public MenuGroupRecord() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    @Override // io.realm.k1
    public void C(String str) {
        this.slug = str;
    }

    @Override // io.realm.k1
    public void E(String str) {
        this.caption = str;
    }

    @Override // io.realm.k1
    public String L() {
        return this.caption;
    }

    @Override // io.realm.k1
    public String Q() {
        return this.heading;
    }

    @Override // io.realm.k1
    public String S() {
        return this.footerText;
    }

    @Override // io.realm.k1
    public String a() {
        return this.name;
    }

    @Override // io.realm.k1
    public String b() {
        return this.tag;
    }

    @Override // io.realm.k1
    public void c(String str) {
        this.tag = str;
    }

    @Override // io.realm.k1
    public void d(String str) {
        this.icon = str;
    }

    @Override // io.realm.k1
    public String e() {
        return this.icon;
    }

    @Override // io.realm.k1
    public void f(String str) {
        this.hint = str;
    }

    /**
     * Returns the choices field itself rather than a new list.
     */
    @Override // io.realm.k1
    public RealmList f2() {
        return this.choices;
    }

    @Override // io.realm.k1
    public void g(String str) {
        this.name = str;
    }

    /**
     * Replaces the whole list reference. Passing null leaves the group without a list, and f2 then
     * returns null.
     */
    @Override // io.realm.k1
    public void g0(RealmList realmList) {
        this.choices = realmList;
    }

    @Override // io.realm.k1
    public String h() {
        return this.hint;
    }

    @Override // io.realm.k1
    public String i() {
        return this.key;
    }

    @Override // io.realm.k1
    public void l(String str) {
        this.key = str;
    }

    @Override // io.realm.k1
    public String n() {
        return this.slug;
    }

    @Override // io.realm.k1
    public void r(String str) {
        this.footerText = str;
    }

    @Override // io.realm.k1
    public void t(String str) {
        this.heading = str;
    }
}
