/*
 * Realm-persisted group with a sort order, text fields, an amount and total, a currency code and
 * rate, and a list of StoredRecord children. Every field is public and is also exposed through a
 * plain getter and setter that does no validation. Any value, including null strings or a null
 * list, is stored exactly as given.
 */
package app.storage;

import io.realm.RealmList;
import io.realm.RealmObject;

public class StoredGroup extends RealmObject {

    public int sortOrder;
    public String label;
    public String description;
    public String name;
    public String category;
    public double amount;
    public double total;
    /**
     * Realm keeps this as a to-many link to StoredRecord objects rather than as copies embedded in
     * the group.
     */
    public RealmList<StoredRecord> entries;

    public String code;
    public String currency;
    public double rate;

    /**
     * Realm needs a public no-argument constructor to create the instances it loads; every field
     * starts at its Java default of zero or null.
     */
    @Deprecated
    public StoredGroup() {
    }

    public int getSortOrder() {
        return sortOrder;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public RealmList<StoredRecord> getEntries() {
        return entries;
    }
    public void setEntries(RealmList<StoredRecord> entries) {
        this.entries = entries;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public double getTotal() {
        return total;
    }
    public void setTotal(double total) {
        this.total = total;
    }
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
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
