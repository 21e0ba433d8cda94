package listener;

/**
 * The screen that a sales history row reports to: SalesHistoryAdapter casts it back to
 * SalesHistoryFragment to check the sign-in and open the sale.
 */
public interface SalesHistoryListener {
}
