/*
 * Fills a four-column table, with one row per sale line showing product name, quantity, unit price
 * and line total.
 */
package app.saleshistory2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Sale;

import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.Locale;

public final class TransactionTableAdapter extends RecyclerView.Adapter {

  public final ArrayList<Sale.SaleLine> items = new ArrayList<>();

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    final View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.loyalty_sales_view_item_transaction_history_table, parent, false);
    return new TransactionItemViewHolder(v);
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    TransactionItemViewHolder transactionItemHolder = (TransactionItemViewHolder) holder;
    // The views are not null-checked here, so the table layout must contain all four ids.
    Sale.SaleLine line = items.get(position);
    transactionItemHolder.productName.setText(line.productName);
    // The int cast drops any fraction, so a quantity of 2.7 would show as "2".
    transactionItemHolder.quantity.setText(String.valueOf((int)line.quantity));
    // Locale.ENGLISH keeps a dot as the decimal separator on every device. For example, 3.456 is
    // shown as "3.46".
    transactionItemHolder.salesPrice.setText(String.valueOf(String.format(Locale.ENGLISH,"%.2f", line.unitPrice)));
    transactionItemHolder.subtotalPrice.setText(String.valueOf(String.format(Locale.ENGLISH,"%.2f", line.lineTotal)));
  }

  public final class TransactionItemViewHolder extends RecyclerView.ViewHolder {

    public TextView productName;
    public TextView quantity;
    public TextView salesPrice;
    public TextView subtotalPrice;

    public TransactionItemViewHolder(View v) {

      super(v);
      productName = v.findViewById(R.id.vTransactionDetailTableItemProductName);
      quantity = v.findViewById(R.id.vTransactionDetailTableItemQuantity);
      salesPrice = v.findViewById(R.id.vTransactionDetailTableItemSalesPrice);
      subtotalPrice = v.findViewById(R.id.vTransactionDetailTableItemSubtotalPrice);
    }
  }
}
