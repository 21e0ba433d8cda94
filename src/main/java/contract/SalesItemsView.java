package contract;

/**
 * A sale detail screen whose action buttons DetailPresenter loads.
 */
public interface SalesItemsView {
}
