/*
 * Stores one store tag as a Realm record: the StoreTag constructor copies the tag id into code,
 * which is the primary key, and the tag name into label. B and s set code and label, w and v
 * return them, and getName also returns label.
 */
package app.model2;

import ai.j_2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.y1_2;

import app.loyalty2.StoreTag;

public class VisitItem extends RealmObject implements y1_2 {

    public String label;
    @PrimaryKey
    public String code;

    public VisitItem() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    public VisitItem(StoreTag item) {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
        this.code = item.getTagId();
        this.label = item.getTagName();
    }

    @Override
    public void B(String code) {
        this.code = code;
    }

    @Override
    public void s(String label) {
        this.label = label;
    }

    @Override
    public String v() {
        return label;
    }

    @Override
    public String w() {
        return code;
    }

    /**
     * The tag name.
     */
    public String getName() {
        return label;
    }
}
