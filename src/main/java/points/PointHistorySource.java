package points;

/**
 * Where PointHistoryPresenter gets the member's point history from (PointsRepository, with its
 * cached batch).
 */
public interface PointHistorySource {
}
