package history;

import app.loyalty2.Transaction;

import java.util.Comparator;

/**
 * Orders by parsed date, ascending. Transactions without a parsed date sort after those with one.
 */
public final class TransactionDateComparator implements Comparator {
    public final int compare(Object o1, Object o2) {
        Transaction history = (Transaction) o1;
        Transaction history2 = (Transaction) o2;
        return history.getParsedDateTime() == null ? (history2.getParsedDateTime() == null ? 0 : 1) : history2.getParsedDateTime() == null ? -1 : history.getParsedDateTime().compareTo(history2.getParsedDateTime());
    }
}
