/*
 * Persists one modifier choice as a Realm object holding two strings, a label and a value. Each
 * m1_2 accessor reads or writes one of them directly. OrderRecord keeps a list of these objects in
 * its options field.
 */
package app.data.model;

import ai.j_2;

import io.realm.RealmObject;
import io.realm.m1_2;

public class ModifierOptionRecord extends RealmObject implements m1_2 {
    public String label;
    public String value;

    public ModifierOptionRecord() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    @Override // io.realm.m1_2
    public void B(String str) {
        this.value = str;
    }

    @Override // io.realm.m1_2
    public void s(String str) {
        this.label = str;
    }

    @Override // io.realm.m1_2
    public String v() {
        return this.label;
    }

    @Override // io.realm.m1_2
    public String w() {
        return this.value;
    }
}
