/*
 * Loading is signalled first through showCardLoading, then the presenter passes either the list of
 * entries or the failure.
 */
package quarelio;

import java.util.List;

import app.loyalty.HistoryEntry;

/**
 * Callbacks for a screen that loads the member's cards through PointsPresenter: loading started,
 * the cards, or the error.
 */
public interface MemberCardView {
    void showCardLoading();

    void showItems(List<HistoryEntry> entries);

    void showError(Throwable error);
}
