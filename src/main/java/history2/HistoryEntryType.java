/*
 * Supplies the Order type, read through its type field, for the transaction-history request.
 */
package history2;

import orders.Order;
import app.typetoken.TypeToken;

class HistoryEntryType extends TypeToken<Order> {
}
