/*
 * Its type field tells GsonRequest to parse transaction history as List<Transaction>.
 */
package loyalty.api;

import app.loyalty2.Transaction;
import app.typetoken.TypeToken;

import java.util.List;

class TransactionHistoryType extends TypeToken<List<Transaction>> {
}
