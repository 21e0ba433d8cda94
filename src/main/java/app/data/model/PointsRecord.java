/*
 * Persists one inbox entry as a Realm object keyed by localId, created either empty or from an
 * InboxMessage. The second constructor copies the message's item id, title, body and image address
 * into localId, name, description and code. The e1_2 accessors and the readable getters both read
 * those same four fields.
 */
package app.data.model;

import ai.j_2;

import app.inbox.InboxMessage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.e1_2;

public class PointsRecord extends RealmObject implements e1_2 {
    public String code;
    public String description;
    /**
     * As the Realm primary key, localId must be unique within its table. Records built from
     * messages that share an item id get the same key.
     */
    @PrimaryKey
    public long localId;
    public String name;

    public PointsRecord() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    public PointsRecord(InboxMessage inboxMessage) {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
        // Values are copied once at construction. Later setter calls on this record do not touch
        // the InboxMessage.
        this.localId = inboxMessage.getItemId();
        this.name = inboxMessage.getTitle();
        this.description = inboxMessage.getBody();
        this.code = inboxMessage.getImageUrl();
    }

    @Override // io.realm.e1_2
    public String A() {
        return this.name;
    }

    @Override // io.realm.e1_2
    public void G(String str) {
        this.name = str;
    }

    @Override // io.realm.e1_2
    public void H(String str) {
        this.code = str;
    }

    @Override // io.realm.e1_2
    public String T1() {
        return this.description;
    }

    @Override // io.realm.e1_2
    public String V() {
        return this.code;
    }

    @Override // io.realm.e1_2
    public long a() {
        return this.localId;
    }

    @Override // io.realm.e1_2
    public void d0(String str) {
        this.description = str;
    }

    @Override // io.realm.e1_2
    public void p(long j) {
        this.localId = j;
    }

    // Readable getters, following the mapping in the InboxMessage constructor.
    public long getId() {
        return this.localId;
    }

    public String getTitle() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.code;
    }
}
