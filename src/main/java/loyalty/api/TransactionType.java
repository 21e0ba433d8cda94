/*
 * Its type field tells GsonRequest to parse the POST response as one Transaction.
 */
package loyalty.api;

import app.loyalty2.Transaction;
import app.typetoken.TypeToken;

class TransactionType extends TypeToken<Transaction> {
}
