/*
 * Its type field tells GsonRequest to parse card transactions as List<Transaction>.
 */
package loyalty.api;

import app.loyalty2.Transaction;
import app.typetoken.TypeToken;

import java.util.List;

class MemberCardTransactionsType extends TypeToken<List<Transaction>> {
}
