/*
 * Loading, result and error callbacks. showMessages takes a raw List, so the element type is not
 * checked.
 */
package views;

import java.util.List;

/**
 * Screen filled by MessageListPresenter.loadFilteredMessages.
 */
public interface TertiaryMessageView {

    void showLoading();

    void showMessages(List messages);

    void showError(Throwable e);
}
