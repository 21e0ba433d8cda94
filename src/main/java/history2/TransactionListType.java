/*
 * Supplies the List<Transaction> type, read through its type field, for the member-transactions
 * request.
 */
package history2;

import java.util.List;

import app.loyalty2.Transaction;
import app.typetoken.TypeToken;

class TransactionListType extends TypeToken<List<Transaction>> {
}
