/*
 * Persists one announcement as a Realm object keyed by localId, created either empty or from an
 * Announcement. The Announcement constructor copies twelve values into fields whose names differ
 * from their sources. The readable getters at the end follow that mapping back, so getTitle
 * returns code, getDescription returns label and getGroupId returns remoteId. Each c1 accessor
 * reads or writes one field.
 */
package app.data.model;

import ai.j_2;

import app.loyalty2.Announcement;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.c1;

import java.util.Date;

public class VoucherRecord extends RealmObject implements c1 {
    public String code;
    public Date endDate;
    public Date expiryDate;
    public String iconUrl;
    public String imageUrl;
    public String label;
    /**
     * As the Realm primary key, localId must be unique within its table. Two announcements with
     * the same id map to the same key.
     */
    @PrimaryKey
    public long localId;
    public Date modifiedDate;
    public String name;
    /**
     * When built from an Announcement, this holds the item's sequence within its group, not a
     * count. getSequence reads it back.
     */
    public int quantity;
    public long remoteId;
    public Date startDate;

    public VoucherRecord() {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
    }

    public VoucherRecord(Announcement announcement) {
        if (this instanceof j_2) {
            ((j_2) this).i2();
        }
        this.localId = announcement.getId();
        // name receives the announcement's user id, and both getName and G1 return it.
        this.name = announcement.getUserId();
        // remoteId takes the group id and is read by m() and getGroupId.
        this.remoteId = announcement.getGroupId();
        this.quantity = announcement.getGroupItemSequence();
        this.code = announcement.getTitle();
        this.label = announcement.getContent();
        // imageUrl takes the share address and iconUrl the photo address. getImageUrl returns the
        // share address.
        this.imageUrl = announcement.getShareUrl();
        this.iconUrl = announcement.getPhotoUrl();
        this.startDate = announcement.getActiveDate();
        this.endDate = announcement.getExpireDate();
        // expiryDate takes the creation date, while the expire date goes into endDate. Read s1 for
        // expiry and h0 for the creation time.
        this.expiryDate = announcement.getCreateDate();
        this.modifiedDate = announcement.getLastModifiedDate();
    }

    @Override // io.realm.c1
    public String A() {
        return this.code;
    }

    @Override // io.realm.c1
    public void B0(Date date) {
        this.endDate = date;
    }

    @Override // io.realm.c1
    public String E1() {
        return this.label;
    }

    @Override // io.realm.c1
    public void G(String str) {
        this.code = str;
    }

    @Override // io.realm.c1
    public String G1() {
        return this.name;
    }

    @Override // io.realm.c1
    public void I0(long j) {
        this.remoteId = j;
    }

    @Override // io.realm.c1
    public void K0(String str) {
        this.label = str;
    }

    @Override // io.realm.c1
    public Date U0() {
        return this.startDate;
    }

    @Override // io.realm.c1
    public void V1(int i) {
        this.quantity = i;
    }

    @Override // io.realm.c1
    public Date W0() {
        return this.modifiedDate;
    }

    @Override // io.realm.c1
    public String Z0() {
        return this.imageUrl;
    }

    @Override // io.realm.c1
    public long a() {
        return this.localId;
    }

    @Override // io.realm.c1
    public void a0(Date date) {
        this.startDate = date;
    }

    @Override // io.realm.c1
    public void e1(Date date) {
        this.modifiedDate = date;
    }

    @Override // io.realm.c1
    public void f(String str) {
        this.iconUrl = str;
    }

    @Override // io.realm.c1
    public void f1(String str) {
        this.name = str;
    }

    @Override // io.realm.c1
    public String h() {
        return this.iconUrl;
    }

    @Override // io.realm.c1
    public Date h0() {
        return this.expiryDate;
    }

    @Override // io.realm.c1
    public void h2(Date date) {
        this.expiryDate = date;
    }

    @Override // io.realm.c1
    public long m() {
        return this.remoteId;
    }

    @Override // io.realm.c1
    public void p(long j) {
        this.localId = j;
    }

    @Override // io.realm.c1
    public Date s1() {
        return this.endDate;
    }

    @Override // io.realm.c1
    public void v1(String str) {
        this.imageUrl = str;
    }

    @Override // io.realm.c1
    public int y0() {
        return this.quantity;
    }

    // Readable getters, following the mapping in the Announcement constructor.
    public long getId() {
        return this.localId;
    }

    public long getLocalId() {
        // Same value as getId; both read the primary key.
        return this.localId;
    }

    public String getTitle() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The message content (stored in label).
     */
    public String getDescription() {
        return this.label;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public long getGroupId() {
        return this.remoteId;
    }

    public int getSequence() {
        // Returns 0 for a record whose sequence was never set, the default value of an int.
        return this.quantity;
    }
}
