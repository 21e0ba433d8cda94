/*
 * Realm-persisted child record held in a StoredGroup's entries list. It has a sort order, name,
 * notes, amount, category, currency code and rate behind plain getters and setters that store any
 * value unchanged.
 */
package app.storage;

import io.realm.RealmObject;

public class StoredRecord extends RealmObject {

    /**
     * The sort order is only stored here; nothing in this class sorts by it.
     */
    public int sortOrder;
    public String name;
    public String notes;
    public double amount;
    public String category;

    public String code;
    public String currency;
    public double rate;

    /**
     * Public no-argument constructor that lets Realm create records; all fields begin at zero or
     * null.
     */
    @Deprecated
    public StoredRecord() {
    }

    public int getSortOrder() {
        return sortOrder;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getCurrency() {
        return currency;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public double getRate() {
        return rate;
    }
    public void setRate(double rate) {
        this.rate = rate;
    }
}
