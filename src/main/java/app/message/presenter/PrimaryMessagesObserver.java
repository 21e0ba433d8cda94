/*
 * Delivers a list result to the presenter's secondaryView: showMessages on success, showError on
 * failure. The view is read from the presenter at callback time, so after the presenter's
 * dispose() nulls it, both callbacks do nothing.
 */
package app.message.presenter;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.util.List;

import views.PrimaryMessageView;

public final class PrimaryMessagesObserver extends DisposableSingleObserver<List> {

    public final MessageListPresenter presenter;

    public PrimaryMessagesObserver(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(List messages) {
        PrimaryMessageView secondaryView = presenter.secondaryView;
        if (secondaryView != null) {
            secondaryView.showMessages(messages);
        }
    }

    @Override
    public final void onError(Throwable e) {
        PrimaryMessageView secondaryView = presenter.secondaryView;
        if (secondaryView != null) {
            secondaryView.showError(e);
        }
    }
}
