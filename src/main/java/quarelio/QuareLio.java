package quarelio;

import java.util.List;

import app.loyalty.HistoryEntry;

/**
 * Callbacks for a point history list: items, errors, and the end of loading.
 */
public interface QuareLio {
    void hideLoading();

    void showItems(List<HistoryEntry> entries);

    void showError(Throwable error);
}
