/*
 * Mutable summary that SummaryMapper builds from one member card, holding its title, currency,
 * total, rate and a list of details.
 */
package app.loyalty;

import java.util.List;

public final class HistoryEntry {

    public String title;
    public String currency;
    public double total;
    public List<Detail> details;
    public double rate;

    public HistoryEntry(String title, String currency, double total, List<Detail> details, double rate) {
        this.title = title;
        this.currency = currency;
        this.total = total;
        this.details = details;
        this.rate = rate;
    }

    /**
     * Detail has no fields, and the mapper adds one per source detail, so only the size of the
     * list carries information.
     */
    public static final class Detail {
    }
}
