/*
 * RecyclerView adapter that shows one row per Product in items, filling the product name, quantity
 * and two formatted prices through the views cached in HistoryDetailViewHolder.
 */
package history;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.format.NumberFormatUtils;
import app.loyalty2.Product;

import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDetailAdapter extends RecyclerView.Adapter {
    public List<Product> items = new ArrayList();

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HistoryDetailViewHolder viewHolder = (HistoryDetailViewHolder) holder;
        Product item = (Product) this.items.get(i);
        viewHolder.productNameView.setText(item.getProductName());
        viewHolder.quantityView.setText(String.valueOf(item.getQuantity()));
        // Both prices go through NumberFormatUtils.formatAmount, while the quantity is printed as
        // a plain number.
        viewHolder.salesPriceView.setText(NumberFormatUtils.formatAmount(item.getSalesPrice()));
        viewHolder.subTotalPriceView.setText(NumberFormatUtils.formatAmount(item.getSubTotalPrice()));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always the layout id returned by getItemViewType, so every row is built from
        // that one layout.
        return new HistoryDetailViewHolder(androidx.activity.result.d_2.c(parent, viewType, parent, false));
    }

    public final int getItemCount() {
        // An empty items list shows no rows.
        return this.items.size();
    }

    public final int getItemViewType(int i) {
        return R.layout.loyalty_view_item_history_detail;
    }
}
