package app.saleshistory;

import java.util.Comparator;

import app.loyalty2.Transaction;

/**
 * Orders Transactions oldest first by parsed date-time. Transactions without a parsed date sort
 * after those with one.
 */
public final class ReceiptKeyComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Transaction a1 = (Transaction) o1;
        Transaction a2 = (Transaction) o2;

        if (a1.getParsedDateTime() != null && a2.getParsedDateTime() != null) {
            return a1.getParsedDateTime().compareTo(a2.getParsedDateTime());
        } else {
            return a1.getParsedDateTime() == null ? (a2.getParsedDateTime() == null ? 0 : 1) : -1;
        }
    }
}
