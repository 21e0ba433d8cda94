/*
 * Realm-persisted member card that holds the member's id and name plus a RealmList of
 * loyalty.model.Transaction records. That Transaction is a different class from the
 * app.loyalty2.Transaction used by the API calls.
 */
package loyalty.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MemberCard extends RealmObject {
	public String memberId;
	public String firstName;
	public String lastName;
	public RealmList<Transaction> transactions;

	/**
	 * Realm needs a public no-argument constructor to create managed instances.
	 */
	public MemberCard() {
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public RealmList<Transaction> getTransactions() {
		return transactions;
	}

	public void setTransactions(RealmList<Transaction> transactions) {
		this.transactions = transactions;
	}
}
