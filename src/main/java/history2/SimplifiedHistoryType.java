/*
 * Supplies the List<Order> type, read through its type field, for the simplified-history request.
 */
package history2;

import java.util.List;

import orders.Order;
import app.typetoken.TypeToken;

class SimplifiedHistoryType extends TypeToken<List<Order>> {
}
