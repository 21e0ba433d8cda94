/*
 * Binds receipts into the clickable cards of the sales-history list. RemoteConfig flags decide
 * which fields appear. Each row hides a view when its source value is empty. Tapping a card reads
 * the adapter's listener at click time, casts it to SalesHistoryFragment, and then either reports
 * that sign-in is required or opens the detail activity with the receipt number. The listener is
 * shared by all holders through the enclosing adapter instance.
 */
package app.saleshistory2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import config.RemoteConfig;
import app.error.SignInRequiredException;
import formatting.MoneyFormatter;
import listener.SalesHistoryListener;
import app.model.Receipt;
import app.print.ReceiptFormat;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.sales.presentation.activity.SalesHistoryDetailActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import loyalty.sales.history.SalesHistoryFragment;

public final class SalesHistoryAdapter extends RecyclerView.Adapter {

  /**
   * Filled by the caller, as SalesHistorySectionAdapter.bindItems does, before
   * notifyDataSetChanged.
   */
  public final ArrayList<Receipt> items = new ArrayList<>();

  /**
   * May be null; card clicks then do nothing.
   */
  public SalesHistoryListener listener;

  public SalesHistoryAdapter(SalesHistoryListener listener) {
    this.listener = listener;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    final View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.loyalty_sales_history_item, parent, false);
    return new SalesItemViewHolder(v);
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    SalesItemViewHolder salesItemHolder = (SalesItemViewHolder) holder;
    Receipt receipt = items.get(position);
    // Kept on the holder so the click handler opens the receipt that is bound now, not the one
    // bound when the holder was created.
    salesItemHolder.item = receipt;

    if (salesItemHolder.paymentDate != null) {
      if (receipt.receiptDate == null) {
        salesItemHolder.paymentDate.setVisibility(View.GONE);
      } else {
        // The pattern comes from RemoteConfig and falls back to ReceiptFormat.datePattern. A new
        // formatter is built on each bind.
        DateFormat dateFormat = new SimpleDateFormat(RemoteConfig.get(
            ":loyalty:sales:salesHistoryListingItemDateFormat-pattern", ReceiptFormat.datePattern));

        salesItemHolder.paymentDate.setText(dateFormat.format(receipt.receiptDate));

        salesItemHolder.paymentDate.setVisibility(View.VISIBLE);
      }
    }

    // Bind the sales status, or the alternative status text when the sales status is hidden
    if (salesItemHolder.paymentStatus != null) {
      // With the flag on, the view shows storeName; with it off (the default), it shows
      // storeAddress. In both cases isEmpty is called directly, so these fields must not be null.
      boolean showSalesStatus = RemoteConfig.get(
          ":loyalty:sales:salesHistoryListingItemSalesStatus-show", false);
      if (showSalesStatus) {
          if (receipt.storeName.isEmpty()) {
              salesItemHolder.paymentStatus.setVisibility(View.GONE);
          } else {
              salesItemHolder.paymentStatus.setVisibility(View.VISIBLE);
              salesItemHolder.paymentStatus.setText(receipt.storeName);
          }
      } else {
        if (receipt.storeAddress.isEmpty()) {
          salesItemHolder.paymentStatus.setVisibility(View.GONE);
        } else {
          salesItemHolder.paymentStatus.setVisibility(View.VISIBLE);
          salesItemHolder.paymentStatus.setText(receipt.storeAddress);
        }
      }
    }

    if (salesItemHolder.paymentReference != null) {
      boolean showReferenceNumber = RemoteConfig.get(":loyalty:sales:salesHistoryListingItemReferenceNumber-show", false);
      if (showReferenceNumber) {
        // The view is made visible first and is hidden again only when both barcode and currency
        // are null or empty. Barcode takes precedence and currency is the fallback.
        salesItemHolder.paymentReference.setVisibility(View.VISIBLE);
        if (receipt.barcode == null || receipt.barcode.isEmpty()) {
          if (receipt.currency == null || receipt.currency.isEmpty()) {
            salesItemHolder.paymentReference.setVisibility(View.GONE);
          } else {
            salesItemHolder.paymentReference.setText(receipt.currency);
          }
        } else {
          salesItemHolder.paymentReference.setText(receipt.barcode);
        }
      } else {
        salesItemHolder.paymentReference.setVisibility(View.GONE);
      }
    }

    // Bind the total amount
    if (salesItemHolder.totalAmount != null) {
        // An exact zero in receipt.tax hides the amount unless the zero-value flag is on.
        if (receipt.tax == 0
            && !RemoteConfig.get(":loyalty:sales:salesHistoryListingItemZeroValue-show", false)) {
            salesItemHolder.totalAmount.setVisibility(View.GONE);
        } else {
            salesItemHolder.totalAmount.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(receipt.cashier)) {
              // Without a cashier value, the prefix is empty but the space stays, so 12.5 becomes
              // " 12.50". %.2f follows the device's default locale.
              salesItemHolder.totalAmount.setText(String.format("%s %.2f", "", receipt.tax));
            } else {
              salesItemHolder.totalAmount.setText(String.format("%s %.2f", receipt.cashier, receipt.tax));
            }
        }
    }

    // Bind the location
    if (salesItemHolder.location != null) {
      if (TextUtils.isEmpty(receipt.storePhone)) {
          salesItemHolder.location.setVisibility(View.GONE);
      } else {
          salesItemHolder.location.setVisibility(View.VISIBLE);
          salesItemHolder.location.setText(receipt.storePhone);
      }
    }

    // Bind the points earned
    if (salesItemHolder.pointsEarned != null) {
      // Points show only for a total above zero with the flag on. For example, a total of 0.0 or
      // -3.0 hides the view.
      boolean showPointEarned = !(receipt.total <= 0.0) &&
              RemoteConfig.get(":loyalty:sales:salesHistoryListingItemPointEarned-show", false);
      if (showPointEarned) {
        salesItemHolder.pointsEarned.setVisibility(View.VISIBLE);
        salesItemHolder.pointsEarned.setText(String.format("+%s pts", MoneyFormatter.formatPoints(receipt.total)));
      } else {
        salesItemHolder.pointsEarned.setVisibility(View.GONE);
      }
    }
  }

  /**
   * An inner class rather than a static one, so the click handler can reach the adapter's listener
   * through outerAdapter().
   */
  public final class SalesItemViewHolder extends RecyclerView.ViewHolder {

    public Receipt item;
    public CardView card;
    public TextView paymentDate;
    public TextView paymentStatus;
    public TextView paymentReference;
    public TextView location;
    public TextView pointsEarned;
    public TextView totalAmount;

    public SalesItemViewHolder(View v) {

      super(v);

      card = v.findViewById(R.id.loyalty_message_card);
      paymentDate = v.findViewById(R.id.vPaymentDate);
      paymentStatus = v.findViewById(R.id.vPaymentStatus);
      paymentReference = v.findViewById(R.id.vPaymentReference);
      location = v.findViewById(R.id.vLocation);
      pointsEarned = v.findViewById(R.id.vPointEarned);
      totalAmount = v.findViewById(R.id.vTotalAmount);

      if (card != null) {
        card.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Defaults to true; when the flag is off, a tap is ignored entirely.
            boolean accessSpecialDetailPage = RemoteConfig.get(":loyalty:sales:history-accessSalesHistoryDetail", true);
            if (!accessSpecialDetailPage) return;

            final SalesHistoryListener listener = outerAdapter().listener;
            if (listener != null) {
              String salesId = String.valueOf(item.receiptNumber);
              // The cast throws ClassCastException for any SalesHistoryListener that is not a
              // SalesHistoryFragment.
              SalesHistoryFragment fragment = (SalesHistoryFragment) listener;
              // Signed-out users get a SignInRequiredException shown by the fragment and are not
              // navigated.
              if (!fragment.isSignedIn()) {
                fragment.showError(new SignInRequiredException());
              } else {
                RemoteConfig.trackEvent("loyalty:sales:salesHistoryListing:listItem-clicked", salesId);
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, SalesHistoryDetailActivity.class);
                // The receipt number, as a string, is both the tracked event value and the
                // EXTRA_SALES_ID extra.
                intent.putExtra("EXTRA_SALES_ID", salesId);
                context.startActivity(intent);
              }
            }
          }
        });
      }
    }

    final SalesHistoryAdapter outerAdapter() {
      return SalesHistoryAdapter.this;
    }
  }
}
