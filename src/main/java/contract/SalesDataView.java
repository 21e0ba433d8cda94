/*
 * Callbacks through which a presenter moves a sales screen between loading, error and content,
 * with a receipt list and a single sale as separate content callbacks.
 */
package contract;

import java.util.List;

import app.model.Receipt;
import app.model.Sale;

/**
 * A sales screen driven by HistoryPresenter: the list of receipts or one sale, with loading and
 * error states.
 */
public interface SalesDataView {

    void showLoading();

    void showError(Throwable throwable);

    void showItems(List<Receipt> itemList);

    void showSales(Sale sale);
}
