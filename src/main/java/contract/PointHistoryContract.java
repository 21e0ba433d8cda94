package contract;

/**
 * The point history screen that PointHistoryPresenter fills (PointHistoryFragment).
 */
public interface PointHistoryContract {
}
