/*
 * Realm-persisted record of one loyalty transaction. It keeps its data in plain public fields with
 * matching getters and setters.
 */
package loyalty.model;

import io.realm.RealmObject;

public class Transaction extends RealmObject {
	public String transactionId, status, reference ,type,storeId;
	public double amount;
	/**
	 * The date is held as a String, so any ordering or parsing depends on the text format it was
	 * stored in.
	 */
	public String date;

	/**
	 * Realm needs a public no-argument constructor to create managed instances.
	 */
	public Transaction() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
