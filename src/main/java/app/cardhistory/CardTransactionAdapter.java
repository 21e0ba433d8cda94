/*
 * Displays loyalty ResultItem entries in a RecyclerView, one inflated row per item.
 * onCreateViewHolder inflates the row and the holder looks up its views; onBindViewHolder fills
 * them from the item at that position and hides any view whose source value is missing or
 * unparsable. Callers fill the public items list directly and must then call a notify method, as
 * TransactionSectionAdapter.bindTransactions does. A remote config flag, read once per holder,
 * decides whether tapping a row goes through TransactionClickListener, which reads the holder's
 * current item at click time.
 */
package app.cardhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.ResultItem;
import app.loyalty.Sentiment;

import com.obtevia.llaollao.R;

import config.AppConstants;

import config.RemoteConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public final class CardTransactionAdapter extends RecyclerView.Adapter<CardTransactionAdapter.TransactionViewHolder>
{
    public final class TransactionViewHolder extends RecyclerView.ViewHolder
    {
        public CardView cardView;
        public TextView paymentDate;
        public TextView paymentStatus;
        public TextView cardNumber;
        public TextView totalAmount;

        /**
         * Reassigned on every bind. The click listener keeps the holder rather than the item, so
         * reading this field lets it act on the row currently shown.
         */
        public ResultItem item;

        public TransactionViewHolder(View view)
        {
            super(view);

            // Every use of these views below checks for null first, so a row layout without one of
            // these ids just skips that field.
            cardView = view.findViewById(R.id.loyalty_message_card);
            paymentDate = view.findViewById(R.id.vPaymentDate);
            paymentStatus = view.findViewById(R.id.vPaymentStatus);
            cardNumber = view.findViewById(R.id.vMembershipCardNumber);
            totalAmount = view.findViewById(R.id.vTotalAmount);

            // Read only when the holder is created. A recycled holder keeps the listener it got
            // then, so a change to the flag reaches only newly created holders. With the default
            // of false the card gets no click listener.
            Boolean accessHistoryDetail = RemoteConfig.get(":loyalty:membership:cardTransactionHistory-accessHistoryDetail",
                    (Boolean)false);
            if (!accessHistoryDetail) {
                if (cardView != null) {
                    cardView.setOnClickListener(null);
                }
            }
            else {
                if (cardView != null) {
                    cardView.setOnClickListener(new TransactionClickListener(this));
                }
            }
        }
    }


    /**
     * Raw list expected to hold ResultItem objects. onBindViewHolder casts each element, so any
     * other type throws ClassCastException at bind time.
     */
    public final ArrayList items = new ArrayList();

    public CardTransactionAdapter()
    {
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position)
    {
        ResultItem item = (ResultItem) this.items.get(position);
        holder.item = item;

        if (holder.paymentDate != null)
        {
            // 'Z' is quoted, so it is matched as literal text; the time is read as UTC.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // The display pattern comes from remote config and falls back to
            // AppConstants.dateFormat. It is read and compiled on every bind.
            String batDateFormat = RemoteConfig.get(":loyalty:membership:cardTransactionHistoryListingDate-pattern",
                    AppConstants.dateFormat);
            DateFormat newDateFormat = new SimpleDateFormat(batDateFormat);


            // If parsing throws, date stays null and the date view is hidden rather than showing
            // the raw text.
            Date date = null;
            try {
                date = dateFormat.parse(item.createdAt);
            } catch (ParseException parseEcception) {
                parseEcception.printStackTrace();
            }
            if (date != null)
            {
                holder.paymentDate.setText(newDateFormat.format(date));
                holder.paymentDate.setVisibility(View.VISIBLE);
            }
            else {
                holder.paymentDate.setVisibility(View.GONE);
            }
        }

        if (holder.paymentStatus != null)
        {
            // The text comes from updatedAt with the first character upper-cased and the rest
            // lower-cased. For example, "pENDING" becomes "Pending". An empty or null value hides
            // the view.
            final String updatedAt = item.updatedAt;
            if ((updatedAt == null) || updatedAt.isEmpty()) {
                holder.paymentStatus.setVisibility(View.GONE);
            }
            else {
                holder.paymentStatus.setVisibility(View.VISIBLE);
                String status;
                if ( !updatedAt.equals("")) {
                    // For a one-character value, substring(1) is empty, so only that character is
                    // upper-cased. For example, "a" becomes "A".
                    if (updatedAt.substring(1).isEmpty()) {
                        status = updatedAt.substring(0, 1).toUpperCase();
                    }
                    else {
                        status = updatedAt.substring(0, 1).toUpperCase() + updatedAt.substring(1).toLowerCase();
                    }
                }
                else {
                    status = null;
                }
                holder.paymentStatus.setText(status);
            }
        }

        if (holder.totalAmount != null)
        {
            if (item.note == null) {
                holder.totalAmount.setVisibility(View.GONE);
            }
            else
            {
                // A missing sentiment defaults to NEUTRAL. The default is written back into the
                // item itself, so it persists after this bind.
                if (item.sentiment == null) {
                    item.sentiment = Sentiment.NEUTRAL;
                }
                if (item.sentiment != null) {
                    holder.totalAmount.setVisibility(View.VISIBLE);

                    if (item.sentiment == null) {
                        item.sentiment = Sentiment.NEUTRAL;
                    }
                    // Builds the parts in order, separated by spaces: indicator string, note,
                    // amount. NEUTRAL has no indicator, so a note "Points" with amount 50 shows
                    // "Points 50". NEGATIVE and POSITIVE put their string resource in front.
                    switch (item.sentiment)
                    {
                        case NEGATIVE:
                            holder.totalAmount.setText( String.format("%s %s %s",
                                    holder.itemView.getContext().getString(
                                            R.string.loyalty_membership_transactionHistory_amount_indicator_negative),
                                    item.note, item.amount));
                            break;
                        case POSITIVE:
                            holder.totalAmount.setText(String.format("%s %s %s",
                                    holder.itemView.getContext().getString(
                                            R.string.loyalty_membership_transactionHistory_amount_indicator_positive),
                                    item.note, item.amount));
                            break;
                        case NEUTRAL:
                            holder.totalAmount.setText(String.format("%s %s", item.note, item.amount));
                            break;
                    }
                } else {
                    holder.totalAmount.setVisibility(View.GONE);
                }
            }
        }

        if (holder.cardNumber != null)
        {
            // The cardNumber view shows the item's description. It is hidden when the description
            // is null or empty.
            if ((item.description == null) || item.description.isEmpty()) {
                holder.cardNumber.setVisibility(View.GONE);
            }
            else {
                holder.cardNumber.setVisibility(View.VISIBLE);
                holder.cardNumber.setText(item.description);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Follows items directly, so any change to that list must be followed by a notify call
        // before the next layout.
        return items.size();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself. The parent is still
        // passed so that the row's layout params resolve against it.
        View view = inflater.inflate( R.layout.loyalty_membership_card_transaction_history_item, parent, false);
        return new TransactionViewHolder(view);
    }
}
