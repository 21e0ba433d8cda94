package quarelio;

/**
 * A screen listing card transactions and expiring credits for PointsPresenter (the observers cast
 * it to TransactionHistoryFragment).
 */
public interface PointsView {
}
