/*
 * Binds a sale's line items into rows that show product name, quantity, unit price and line total.
 * Amounts are formatted through string resources, with or without a currency, depending on whether
 * the shared currency field is empty. All rows use one layout, and each view is null-checked so
 * the layout may leave some of them out.
 */
package app.saleshistory2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Sale;

import com.obtevia.llaollao.R;

import java.util.List;

/**
 * products starts empty, so the adapter can be attached before a sale is shown.
 */
public final class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<Sale.SaleLine> products = new java.util.ArrayList<>();
  /**
   * Read on every bind; null or empty selects the amount-only format for both prices.
   */
  public String currency;

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // viewType is the layout resource id returned by getItemViewType, so it is inflated directly.
    final View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    return new ProductViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

    ((ProductViewHolder) viewHolder).bind(currency, products.get(position));
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Every position returns the same layout id, which onCreateViewHolder then inflates.
    return R.layout.loyalty_sales_view_item_transaction_product;
  }

  public static final class ProductViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView quantity;
    public TextView salesPrice;
    public TextView unitPrice;

    @NonNull
    public final Context getContext() {
      return itemView.getContext();
    }

    public ProductViewHolder(View v) {

      super(v);
      name = v.findViewById(R.id.vProductName);
      quantity = v.findViewById(R.id.vProductQuantity);
      salesPrice = v.findViewById(R.id.vProductSalesPrice);
      unitPrice = v.findViewById(R.id.vProductUnitPrice);
    }

    /**
     * Visibility is set explicitly on every path because recycled holders keep the state of the
     * row they showed last.
     */
    void bind(@Nullable String currency, @Nullable Sale.SaleLine item) {

      // A null line hides all four views rather than showing stale values.
      if (item == null) {
        if (name != null) name.setVisibility(View.GONE);
        if (quantity != null) quantity.setVisibility(View.GONE);
        if (salesPrice != null) salesPrice.setVisibility(View.GONE);
        if (unitPrice != null) unitPrice.setVisibility(View.GONE);
      } else {
        // A null or empty name hides only the name view; the other fields still show.
        if (TextUtils.isEmpty(item.productName)) {
          if (name != null) name.setVisibility(View.GONE);
        } else {
          if (name != null) {
            name.setVisibility(View.VISIBLE);
            name.setText(item.productName);
          }
        }

        if (quantity != null) {
          quantity.setVisibility(View.VISIBLE);
          quantity.setText(getContext().getString(R.string.loyalty_sales_transactionHistoryAdapter_quantityText,
              String.valueOf(item.quantity)));
        }

        if (unitPrice != null) {
          unitPrice.setVisibility(View.VISIBLE);

          // Without a currency, the one-argument amount format is used; otherwise the currency is
          // passed first and the amount second.
          if (TextUtils.isEmpty(currency)) {
            unitPrice.setText(getContext().getString(R.string.loyalty_sales_productList_placeholder_amount,
                item.unitPrice));
          } else {
            unitPrice.setText(getContext().getString(R.string.loyalty_sales_productList_placeholder_amountAndCurrency,
                currency,
                item.unitPrice));
          }
        }

        if (salesPrice != null) {
          salesPrice.setVisibility(View.VISIBLE);

          // Same choice as for the unit price, applied to lineTotal.
          if (TextUtils.isEmpty(currency)) {
            salesPrice.setText(getContext().getString(R.string.loyalty_sales_productList_placeholder_amount,
                item.lineTotal));
          } else {
            salesPrice.setText(getContext().getString(R.string.loyalty_sales_productList_placeholder_amountAndCurrency,
                currency,
                item.lineTotal));
          }
        }
      }
    }
  }
}
