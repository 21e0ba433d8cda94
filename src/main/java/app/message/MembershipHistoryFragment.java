/*
 * Shows one membership card's transaction history as rows of a TableLayout. onAttach reads theme
 * colors into textColor and backgroundColor, onCreate takes the card number from the arguments,
 * and onViewCreated binds the views and calls loadHistory. loadHistory shows the loading bar and
 * asks LoyaltyTransactionApi for the card's transactions. On success it adds a header row and one
 * row per transaction; on failure HistoryErrorListener shows the error view, and a click on that
 * view calls loadHistory again. The fragment is passed as the request's last argument, and
 * onDetach hands the same object to ApiRequestQueue.cancelAll.
 */
package app.message;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import app.session.AppConfig;

import app.format.DateUtils;
import app.format.NumberFormatUtils;

import com.android.volley.Response;

import java.util.List;

import app.loyalty2.Transaction;

import loyalty.api.LoyaltyTransactionApi;

import app.network.ApiRequestQueue;
import app.telemetry.DeviceReport;

public class MembershipHistoryFragment extends Fragment {
    /**
     * Zero serves both as the index of the single attribute each TypedArray is asked for and as a
     * fallback color, which as a color int is fully transparent.
     */
    public static final int NONE = 0;

    public int textColor;
    public int backgroundColor;

    public ErrorRetryView errorView;
    public ContentLoadingProgressBar loadingBar;
    public ScrollView contentScroll;
    public TableLayout historyTable;
    public String cardNumber;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        final TypedValue typedValueCF = new TypedValue();
        // Each lookup builds a TypedArray from a one-element attribute array, so index NONE reads
        // that attribute, and the array is recycled straight after the read.
        TypedArray typedArray = context
                .obtainStyledAttributes(
                        typedValueCF.data, new int[] { R.attr.colorPrimary }
                );
        typedArray.getColor(NONE, NONE);
        typedArray.recycle();

        final TypedValue typedValueCF_inverted = new TypedValue();
        context.getTheme()
                .resolveAttribute(
                        android.R.attr.textColorPrimary,
                        typedValueCF_inverted, true
                );
        typedArray = getActivity()
                .obtainStyledAttributes(
                        typedValueCF_inverted.data,
                        new int[] { android.R.attr.textColorPrimaryInverse }
                );
        typedArray.getColor(NONE, Color.WHITE);
        typedArray.recycle();

        final TypedValue textColorPrimary = new TypedValue();
        // resolveAttribute with resolveRefs true fills textColorPrimary, and its data is then
        // passed to obtainStyledAttributes as the style the text color is read from.
        context.getTheme()
                .resolveAttribute(
                        android.R.attr.textColorPrimary,
                        textColorPrimary, true
                );
        typedArray = getActivity()
                .obtainStyledAttributes(
                        textColorPrimary.data, new int[] { android.R.attr.textColorPrimary }
                );
        // Data rows use this color for all three cells, with white as the fallback when the
        // attribute is absent.
        textColor = typedArray.getColor(NONE, Color.WHITE);
        typedArray.recycle();

        final TypedValue typedValueCFDark = new TypedValue();
        typedArray = context
                .obtainStyledAttributes(
                        typedValueCFDark.data, new int[] { R.attr.colorPrimaryDark }
                );
        // This is the header row's background and the value its text color is chosen from; it
        // falls back to 0, which is transparent.
        backgroundColor = typedArray.getColor(NONE, NONE);
        typedArray.recycle();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.cardNumber = this.getArguments().getString("arg.cd.nr");
        }
        // With no arguments, or no string under that key, cardNumber stays null or empty and
        // creation fails with IllegalStateException, so the rest of the fragment works with a
        // non-empty card number.
        if (TextUtils.isEmpty(cardNumber)) {
            throw new IllegalStateException("Invalid card number");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // ApiRequestQueue.cancelAll gets the same object that loadHistory passes with each
        // request, which ties pending requests to this fragment.
        ApiRequestQueue.getInstance().cancelAll(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_fragment_specific_membership_transaction_history, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.errorView = view.findViewById(R.id.vErrorRetry);
        this.loadingBar = view.findViewById(R.id.vLoadingProgressBar);
        this.contentScroll = view.findViewById(R.id.vContainer);
        this.historyTable = view.findViewById(R.id.vTransactionHistoryTable);

        // The views must be bound before this call, because loadHistory and both listeners change
        // their visibility.
        this.loadHistory(this.cardNumber);
    }

    /**
     * Puts the screen in its loading state, with only the progress bar visible, before the request
     * starts, so a retry from the error view hides the error first.
     */
    public void loadHistory(final String cardNumber) {
        loadingBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);

        DeviceReport config = AppConfig.loadConfig(getContext());
        LoyaltyTransactionApi.getMemberCardTransactions(getContext(), config, cardNumber, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The raw listener receives an Object, and it is cast to a List of Transaction
                // without a check.
                final List<Transaction> transactionList = (List<Transaction>) response;
                loadingBar.setVisibility(View.GONE);
                // The content stays visible in the empty case too, so the header row still shows
                // alongside the error view.
                contentScroll.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);

                // Header text contrasts with the header background's luminance
                int column_textColor;
                if (h0.a_2.b(backgroundColor) < 0.5) {
                    column_textColor = e0.a_2.b(getContext(), R.color.text_white_body1);
                } else {
                    column_textColor = e0.a_2.b(getContext(), R.color.text_black_body1);
                }

                // The header is inflated from the same item layout as the data rows so that its
                // three columns line up with theirs. With a null parent it is not attached until
                // addView.
                View view = getActivity().getLayoutInflater().inflate(R.layout.loyalty_view_item_specific_membership_transaction_history, null, false);

                View titleColorTag = view.findViewById(R.id.historyRowColorTag);
                TextView titleColumnOne = (TextView) view.findViewById(R.id.historyColumnOne);
                // The middle cell uses history_transactionType and the last uses historyColumnTwo,
                // so the column order is date, type, amount, as the header strings below show.
                TextView titleColumnTwo = (TextView) view.findViewById(R.id.history_transactionType);
                TextView titleColumnThree = (TextView) view.findViewById(R.id.historyColumnTwo);

                view.setBackgroundColor(backgroundColor);
                titleColorTag.setBackgroundColor(backgroundColor);
                titleColumnOne.setTextColor(column_textColor);
                titleColumnTwo.setTextColor(column_textColor);
                titleColumnThree.setTextColor(column_textColor);

                titleColumnOne.setText(MembershipHistoryFragment.this.getString(R.string.membership_history_header_transactionDate));
                titleColumnTwo.setText(MembershipHistoryFragment.this.getString(R.string.membership_history_header_transactionType));
                titleColumnThree.setText(MembershipHistoryFragment.this.getString(R.string.membership_history_header_amount));

                historyTable.addView(view);

                // An empty list keeps the header, shows the no-content message in the error view
                // and clears its click listener, so a retry listener left by an earlier failure no
                // longer reloads.
                if (transactionList.size() == 0) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setErrorDescription(getString(R.string.membership_history_noContent));
                    errorView.setOnClickListener(null);
                } else if (transactionList.size() > 0) {
                    for (final Transaction transaction : transactionList) {
                        view = getActivity().getLayoutInflater().inflate(R.layout.loyalty_view_item_specific_membership_transaction_history, null, false);

                        View colorTag = view.findViewById(R.id.historyRowColorTag);
                        TextView historyColumnOne = (TextView) view.findViewById(R.id.historyColumnOne);
                        TextView historyColumnTwo = (TextView) view.findViewById(R.id.history_transactionType);
                        TextView historyColumnThree = (TextView) view.findViewById(R.id.historyColumnTwo);

                        // Data rows take the theme text color, while the header's text color
                        // depends on backgroundColor.
                        historyColumnOne.setTextColor(textColor);
                        historyColumnTwo.setTextColor(textColor);
                        historyColumnThree.setTextColor(textColor);

                        // The side tag marks direction: RELOAD gets the credit color, PURCHASE and
                        // DEDUCT get the debit color, and any other type stays transparent.
                        switch (transaction.getTransactionType()) {
                            case RELOAD:
                                colorTag.setBackgroundResource(R.color.membershipTransactionTypeCredit);
                                break;
                            case PURCHASE:
                            case DEDUCT:
                                colorTag.setBackgroundResource(R.color.membershipTransactionTypeDebit);
                                break;
                            default:
                                colorTag.setBackgroundResource(android.R.color.transparent);
                                break;
                        }
                        view.setBackgroundResource(android.R.color.transparent);

                        // A missing parsed date leaves the date cell empty, and an UNKNOWN type
                        // leaves the type cell empty instead of printing the enum name.
                        historyColumnOne.setText(transaction.getParsedDateTime() != null ? DateUtils.formatSimpleDate(transaction.getParsedDateTime()) : "");
                        historyColumnTwo.setText(transaction.getTransactionType() != Transaction.TransactionType.UNKNOWN ? transaction.getTransactionType().toString() : "");
                        historyColumnThree.setText(NumberFormatUtils.formatAmount(transaction.getTransactionAmount()));

                        historyTable.addView(view);
                    }
                }
            }
        }, new HistoryErrorListener(this, cardNumber), this);
    }
}
