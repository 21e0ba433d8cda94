/*
 * Holds the four TextViews of one purchase detail row, looked up once by id so the adapter can
 * fill them on each bind.
 */
package history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

public final class HistoryDetailViewHolder extends RecyclerView.ViewHolder {
    public TextView productNameView;
    public TextView quantityView;
    public TextView salesPriceView;
    public TextView subTotalPriceView;

    public HistoryDetailViewHolder(View view) {
        super(view);
        // findViewById returns null when the layout lacks an id, and the adapter's setText calls
        // would then throw.
        this.productNameView = (TextView) view.findViewById(R.id.history_detail_productName);
        this.quantityView = (TextView) view.findViewById(R.id.history_detail_quantity);
        this.salesPriceView = (TextView) view.findViewById(R.id.history_detail_salesPrice);
        this.subTotalPriceView = (TextView) view.findViewById(R.id.history_detail_subTotalPrice);
    }
}
