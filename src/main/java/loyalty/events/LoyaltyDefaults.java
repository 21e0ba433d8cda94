package loyalty.events;

import app.model.GroupingMode;

import java.util.HashMap;
import java.util.Map;

public final class LoyaltyDefaults {

    /** Point history rows are listed one by one unless remote config groups them. */
    public static final loyalty.Grouping defaultGrouping = loyalty.Grouping.WITHOUT_GROUPING;

    /** Date and time of a point history row, e.g. "05 Oct 2026, 02:32 PM". */
    public static final String defaultDateFormat = "dd MMM yyyy, hh:mm a";

    /**
     * A new mutable map is built on every call, so a caller can change its copy without affecting
     * later calls.
     */
    public static Map<String, Object> defaults() {
        final Map<String, Object> map = new HashMap<>();

        // Sales
        map.put(":loyalty:sales:history-grouping", GroupingMode.WITHOUT_GROUPING);
        map.put(":loyalty:sales:salesHistoryListingItemDateFormat-pattern", "dd MMMM yyyy");
        map.put(":loyalty:sales:salesHistoryListingsSwipeToRefresh-enabled", true);
        map.put(":loyalty:sales:salesHistoryListingItemSalesStatus-show", true);

        // Point
        map.put(":loyalty:point:listingItemDateFormat-pattern", "yyyy MM dd' | 'hh.mm aa");
        map.put(":loyalty:point:pointHistoryListingValueShowPositiveSign-enabled", true);
        map.put(":loyalty:point:pointHistoryListingsSwipeToRefresh-enabled", true);
        map.put(":loyalty:point:hideRemark-whenOutletNotEmpty", true);

        return map;
    }

}
