/*
 * Subscription callback that calls showLoading on the presenter's secondaryView, reading the field
 * on each call so that a presenter disposed in the meantime is skipped.
 */
package app.message.presenter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import views.PrimaryMessageView;

public final class PopupMessagesConsumer implements Consumer<Disposable> {

    public final MessageListPresenter presenter;

    public PopupMessagesConsumer(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Disposable disposable) {
        PrimaryMessageView secondaryView = presenter.secondaryView;
        if (secondaryView != null) {
            secondaryView.showLoading();
        }
    }
}
