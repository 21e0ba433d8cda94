/*
 * Handles a failed history request for a MembershipHistoryFragment: it hides the loading bar and
 * content, shows the error view with the message VolleyUtils builds from the error, and makes a
 * click on that view retry with the same card number.
 */
package app.message;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.VolleyUtils;

public final class HistoryErrorListener implements Response.ErrorListener {

    public final MembershipHistoryFragment fragment;
    public final String cardNumber;

    public HistoryErrorListener(final MembershipHistoryFragment fragment, final String cardNumber) {
        this.fragment = fragment;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.contentScroll.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);

        final String errorMessage = VolleyUtils.getErrorMessage(error);
        fragment.errorView.setErrorDescription(errorMessage);
        // A new retry listener is set on every failure and replaces the one left by any earlier
        // failure.
        fragment.errorView.setOnClickListener(new RetryClickListener(this));
    }

}
