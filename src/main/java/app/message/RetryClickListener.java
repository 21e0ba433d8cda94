/*
 * Click handler for the history error view that reloads the stored card number through the failed
 * listener's fragment.
 */
package app.message;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final HistoryErrorListener listener;

    public RetryClickListener(final HistoryErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        this.listener.fragment.loadHistory(listener.cardNumber);
    }

}
