/*
 * Fills the credit expiry line of a TransactionHistoryFragment, the type the presenter's
 * pointsView is cast to, from a Measurement holding an amount and a timestamp label. On success,
 * the loading and retry views are hidden. The expiry line is then either hidden or shows the
 * amount with the label reformatted as a date. On failure, including a label that cannot be
 * parsed, the line is hidden and a retry view is shown. Nothing happens once the presenter's
 * pointsView is null.
 */
package app.loyalty.presenter2;

import android.view.View;

import com.obtevia.llaollao.R;

import app.loyalty.history.RetryClickListener;
import app.loyalty.history.TransactionHistoryFragment;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import quarelio.PointsView;
import app.loyalty.Measurement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ExpiryObserver extends DisposableSingleObserver {
    public final PointsPresenter presenter;

    public ExpiryObserver(PointsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        Measurement measurement = (Measurement) obj;
        PointsView pointsView = this.presenter.pointsView;
        if (pointsView != null) {
            TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) pointsView;
            View view = transactionHistoryFragment.creditExpiryLoading;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = transactionHistoryFragment.creditExpiryRetry;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            // A zero amount with no label means there is nothing to show; a zero amount with a
            // label is still displayed.
            if (measurement.amount == 0.0d && measurement.label == null) {
                View view3 = transactionHistoryFragment.creditExpiry;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            View view4 = transactionHistoryFragment.creditExpiry;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
                // the expiry arrives as an ISO-8601 timestamp and is shown as a plain date
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                // The Z in the input pattern is a quoted literal, so parsing and formatting both
                // use the device's default time zone, and the shown date is the date part of the
                // label as written.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(measurement.label);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A bad label reuses the error path, which hides the expiry line and offers
                    // retry.
                    onError(e);
                    return;
                }
                // The localized template receives the amount as a Double and then the date string,
                // in that order.
                transactionHistoryFragment.creditExpiry.setText(String.format(transactionHistoryFragment.getString(R.string.loyalty_membership_transactionHistory_label_expiry), new Object[]{Double.valueOf(measurement.amount), simpleDateFormat2.format(date)}));
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        PointsView pointsView = this.presenter.pointsView;
        if (pointsView != null) {
            TransactionHistoryFragment transactionHistoryFragment = (TransactionHistoryFragment) pointsView;
            View view = transactionHistoryFragment.creditExpiryLoading;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = transactionHistoryFragment.creditExpiry;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            View view3 = transactionHistoryFragment.creditExpiryRetry;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
                // The retry view gets a new RetryClickListener for the fragment on every error.
                view3.setOnClickListener(new RetryClickListener(transactionHistoryFragment));
            }
        }
    }
}
