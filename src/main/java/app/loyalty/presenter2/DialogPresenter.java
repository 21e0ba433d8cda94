/*
 * Holds a dialog view, a connection factory and the subscriptions made on behalf of that view.
 */
package app.loyalty.presenter2;

import base.BasePresenter;
import connection.ConnectionFactory;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import quarelio.DialogView;

public final class DialogPresenter implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ConnectionFactory host;
    public DialogView view;

    public DialogPresenter(DialogView dialogView, ConnectionFactory connectionFactory) {
        this.view = dialogView;
        this.host = connectionFactory;
    }

    @Override
    public final void dispose() {
        this.disposables.dispose();
        this.view = null;
    }
}
