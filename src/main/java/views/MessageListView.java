package views;

import java.util.List;

/**
 * Screen filled by MessageListPresenter.loadPopupMessages.
 */
public interface MessageListView {

    void showLoading();

    void showMessages(List messages);

    void showError(Throwable e);
}
