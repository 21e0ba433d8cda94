/*
 * RecyclerView adapter that renders order lines from the public items list. Each row shows the
 * product name, the quantity cast to int, and the unit and subtotal prices formatted by
 * NumberFormatUtils with an "RM " prefix. getItemViewType returns the row layout id, which
 * onCreateViewHolder then receives as viewType.
 */
package app.ui.adapters;

import android.view.ViewGroup;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.List;

import app.format.NumberFormatUtils;
import holders.TransactionViewHolder;
import orders.OrderItem;

public final class TransactionListAdapter extends RecyclerView.Adapter {
   /**
    * Replacing or changing this list is not signalled to the RecyclerView here, so callers must
    * notify the adapter themselves.
    */
   public List<OrderItem> items = new ArrayList<>();


   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TransactionViewHolder viewHolder = (TransactionViewHolder)holder;
      OrderItem item = this.items.get(position);
      viewHolder.productName.setText(item.getProductName());
      viewHolder.quantity.setText(String.valueOf((int)item.getQuantity()));
      viewHolder.price.setText(String.format("RM %s", new Object[]{NumberFormatUtils.format(item.getSalesPrice())}));
      viewHolder.subTotal.setText(String.format("RM %s", new Object[]{NumberFormatUtils.format(item.getSubTotalPrice())}));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TransactionViewHolder(d_2.c(parent, viewType, parent, false));
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * Every position returns the same layout id, so all rows share one holder type.
    */
   @Override
   public final int getItemViewType(int position) {
      return R.layout.loyalty_view_item_transaction_product_list;
   }
}
