/*
 * Binds one point-history record per row into a card showing its date, points with currency,
 * outlet and remarks. Each visibility and format choice is read from RemoteConfig at bind time, so
 * a config change shows up on the next bind without a new adapter. The owner sets currency and
 * fills items. It must then notify the adapter itself, because changing either field does not
 * trigger a refresh.
 */
package app.loyalty.history2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import loyalty.events.LoyaltyDefaults;
import loyalty.PointBatch;
import formatting.MoneyFormatter;
import app.auth.ui.Helpers;
import config.RemoteConfig;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class PointHistoryItemAdapter extends RecyclerView.Adapter {
    /**
     * Appended after each points value; when null, the value is followed by a single trailing
     * space.
     */
    public String currency;
    /**
     * Holds PointBatch.PointRecord objects; onBindViewHolder casts each one, so any other type
     * fails at bind time.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Looks up the card and its text views once per inflated row rather than on every bind.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView dateText;
        public TextView outletText;
        public TextView remarksText;
        public TextView pointsText;

        public ItemViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(R.id.loyalty_message_card);
            this.dateText = (TextView) view.findViewById(R.id.vPointHistoryDate);
            this.outletText = (TextView) view.findViewById(R.id.vOutletName);
            this.remarksText = (TextView) view.findViewById(R.id.vRemarks);
            this.pointsText = (TextView) view.findViewById(R.id.vPoints);
            // the card only reacts to taps when the history detail is enabled
            if (!RemoteConfig.getValue(":loyalty:point:pointHistory-accessHistoryDetail", Boolean.TRUE).booleanValue()) {
                this.card.setOnClickListener(null);
            } else {
                this.card.setOnClickListener(new NoOpClickListener());
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) vh;
        PointBatch.PointRecord pointRecord = (PointBatch.PointRecord) this.items.get(i);
        String str = this.currency;
        if (itemViewHolder.dateText != null) {
            // The pattern comes from config, with LoyaltyDefaults.defaultDateFormat as fallback. A
            // record without a date hides the view instead of leaving the recycled row's old text.
            DateFormat dateFormat = new SimpleDateFormat(RemoteConfig.getValue(":loyalty:point:listingItemDateFormat-pattern", LoyaltyDefaults.defaultDateFormat));
            Date date = pointRecord.date;
            if (date == null) {
                itemViewHolder.dateText.setVisibility(View.GONE);
            } else {
                itemViewHolder.dateText.setVisibility(View.VISIBLE);
                itemViewHolder.dateText.setText(dateFormat.format(date));
            }
        }
        if (itemViewHolder.pointsText != null) {
            double d = pointRecord.amount;
            Boolean valueOf = Boolean.FALSE;
            // Both flags default to off, which gives plain MoneyFormatter output with no sign
            // added.
            boolean showPositiveSign = RemoteConfig.getValue(":loyalty:point:pointHistoryListingValueShowPositiveSign-enabled", valueOf).booleanValue();
            boolean showWithComma = RemoteConfig.getValue(":loyalty:point:pointHistoryListingValue-showPointWithComma-enabled", valueOf).booleanValue();
            String text;
            // Branches are tried in order, and a plus sign only goes on zero or positive amounts.
            // Comma formatting follows the device locale: 1234.5 with both flags on gives
            // "+1,234.5" in an English locale, while -20 skips the first two branches and gives
            // "-20".
            if (d >= 0.0d && showPositiveSign && showWithComma) {
                text = Helpers.builderWith("+").append(NumberFormat.getNumberInstance().format(d)).toString();
            } else if (d >= 0.0d && showPositiveSign) {
                text = Helpers.builderWith("+").append(MoneyFormatter.format(d)).toString();
            } else if (showWithComma) {
                text = NumberFormat.getNumberInstance().format(d);
            } else {
                text = MoneyFormatter.format(d);
            }
            // Value and currency are joined by one space, e.g. "+1,234.5" and "PTS" give "+1,234.5
            // PTS".
            itemViewHolder.pointsText.setText(str == null ? String.format("%s %s", text, "") : String.format("%s %s", text, str));
        }
        if (itemViewHolder.outletText != null) {
            String outletName = pointRecord.category;
            if (outletName != null && !outletName.isEmpty()) {
                itemViewHolder.outletText.setVisibility(View.VISIBLE);
                itemViewHolder.outletText.setText(pointRecord.category);
                // When the outlet is shown and this flag is on, remarks are hidden and the return
                // skips the remarks block below, so the note never appears.
                if (RemoteConfig.getValue(":loyalty:point:hideRemark-whenOutletNotEmpty", Boolean.FALSE).booleanValue()) {
                    itemViewHolder.remarksText.setVisibility(View.GONE);
                    return;
                }
            } else {
                itemViewHolder.outletText.setVisibility(View.GONE);
            }
        }
        // Reached when the outlet is empty, absent from the layout, or the hide flag is off; an
        // empty or null note hides the view.
        if (itemViewHolder.remarksText != null) {
            String remarks = pointRecord.note;
            if (remarks != null && !remarks.isEmpty()) {
                itemViewHolder.remarksText.setVisibility(View.VISIBLE);
                itemViewHolder.remarksText.setText(pointRecord.note);
            } else {
                itemViewHolder.remarksText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The view type i is ignored: every row inflates the same item layout and gets an
     * ItemViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View c = d_2.c(viewGroup, R.layout.loyalty_point_history_item, viewGroup, false);
        return new ItemViewHolder(c);
    }
}
