/*
 * Persists one orderable item as a Realm object. It holds text fields for identity and grouping,
 * double amounts such as price, discount, tax, subtotal and total, three boolean flags, and a
 * RealmList of ModifierOptionRecord options. The short-named accessors implement i1_2 and each
 * simply reads or writes one field. The readable getters near the end expose some of the same
 * fields to screens. Nothing here derives one amount from another, so subtotal, tax and total keep
 * whatever value was last set.
 */
package app.data.model;

import ai.j_2;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.i1_2;

public class OrderRecord extends RealmObject implements i1_2 {
    /**
     * The three flags are independent: active is set by o1 and read by R0, enabled by q1 and A1,
     * and featured by d1 and X. No code here ties one flag to another.
     */
    public boolean active;
    public String code;
    public String currency;
    public double discount;
    public boolean enabled;
    public boolean featured;
    /**
     * label is written by l and read by i, the same short names that hold key in MenuGroupRecord
     * and MenuRecord. getImageUrl also returns this field.
     */
    public String label;
    public String name;
    public String note;
    /**
     * Modifier options for this item. M replaces the list reference, and o returns it unchanged.
     */
    public RealmList<ModifierOptionRecord> options;
    public double price;
    /**
     * rate (set by D1, read by L1) and discount (set by x0, read by b1) are stored as given.
     * Nothing here applies either of them to price.
     */
    public double rate;
    public String region;
    public String status;
    public double subtotal;
    public double tax;
    public double total;
    public String type;
    /**
     * weight is set by P1 and read by A0. No readable getter exposes it.
     */
    public double weight;
    public String zone;

    public OrderRecord() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    @Override // io.realm.i1_2
    public double A0() {
        return this.weight;
    }

    @Override // io.realm.i1_2
    public boolean A1() {
        return this.enabled;
    }

    @Override // io.realm.i1_2
    public void D0(double d) {
        this.subtotal = d;
    }

    @Override // io.realm.i1_2
    public void D1(double d) {
        this.rate = d;
    }

    /**
     * H0 and getLargePrice both return total, and e2 is its only setter.
     */
    @Override // io.realm.i1_2
    public double H0() {
        return this.total;
    }

    @Override // io.realm.i1_2
    public void K(String str) {
        this.code = str;
    }

    @Override // io.realm.i1_2
    public double L1() {
        return this.rate;
    }

    @Override // io.realm.i1_2
    public void M(RealmList realmList) {
        this.options = realmList;
    }

    @Override // io.realm.i1_2
    public void P1(double d) {
        this.weight = d;
    }

    @Override // io.realm.i1_2
    public boolean R0() {
        return this.active;
    }

    @Override // io.realm.i1_2
    public void T0(String str) {
        this.currency = str;
    }

    @Override // io.realm.i1_2
    public boolean X() {
        return this.featured;
    }

    @Override // io.realm.i1_2
    public double X0() {
        return this.tax;
    }

    @Override // io.realm.i1_2
    public String a() {
        return this.name;
    }

    @Override // io.realm.i1_2
    public String b() {
        return this.note;
    }

    @Override // io.realm.i1_2
    public double b1() {
        return this.discount;
    }

    @Override // io.realm.i1_2
    public void c(String str) {
        this.note = str;
    }

    @Override // io.realm.i1_2
    public double c2() {
        return this.subtotal;
    }

    @Override // io.realm.i1_2
    public void d(String str) {
        this.region = str;
    }

    @Override // io.realm.i1_2
    public void d1(boolean z) {
        this.featured = z;
    }

    @Override // io.realm.i1_2
    public String e() {
        return this.region;
    }

    @Override // io.realm.i1_2
    public void e2(double d) {
        this.total = d;
    }

    @Override // io.realm.i1_2
    public void f(String str) {
        this.zone = str;
    }

    @Override // io.realm.i1_2
    public void f0(String str) {
        this.status = str;
    }

    @Override // io.realm.i1_2
    public void g(String str) {
        this.name = str;
    }

    @Override // io.realm.i1_2
    public double g1() {
        return this.price;
    }

    @Override // io.realm.i1_2
    public void g2(double d) {
        this.price = d;
    }

    @Override // io.realm.i1_2
    public String h() {
        return this.zone;
    }

    @Override // io.realm.i1_2
    public String i() {
        return this.label;
    }

    @Override // io.realm.i1_2
    public String j() {
        return this.type;
    }

    @Override // io.realm.i1_2
    public void j0(double d) {
        this.tax = d;
    }

    @Override // io.realm.i1_2
    public void k(String str) {
        this.type = str;
    }

    @Override // io.realm.i1_2
    public String k1() {
        return this.currency;
    }

    @Override // io.realm.i1_2
    public void l(String str) {
        this.label = str;
    }

    @Override // io.realm.i1_2
    public RealmList o() {
        return this.options;
    }

    @Override // io.realm.i1_2
    public void o1(boolean z) {
        this.active = z;
    }

    @Override // io.realm.i1_2
    public void q1(boolean z) {
        this.enabled = z;
    }

    @Override // io.realm.i1_2
    public String u1() {
        return this.status;
    }

    @Override // io.realm.i1_2
    public void x0(double d) {
        this.discount = d;
    }

    @Override // io.realm.i1_2
    public String y() {
        return this.code;
    }

    // Readable getters the product screen calls. A menu product keeps its code, name and
    // description (note), its regular-size price (price), large-size price (total) and picture
    // address (label).
    public String getCode() {
        // Returns the same value as y(). code is set only through K.
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.note;
    }

    public double getRegularPrice() {
        // On a new object whose price was never set, this returns 0.0, the default value of a
        // double field.
        return this.price;
    }

    public double getLargePrice() {
        return this.total;
    }

    public String getImageUrl() {
        // The picture address lives in label, so it is changed through l; there is no dedicated
        // image setter.
        return this.label;
    }
}
