/*
 * Binds a list of catalogue items to rows, and each row shows the item's image and its points
 * cost. There is one row type, whose id is the layout resource, so onCreateViewHolder inflates
 * whatever getItemViewType returned. onBindViewHolder then stores the item on the holder and fills
 * its image and points label.
 */
package app.loyalty.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obtevia.llaollao.R;

import app.format.NumberFormatUtils;
import loyalty.CatalogueItem;
import app.ui.viewholder.CatalogueViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CatalogueAdapter extends RecyclerView.Adapter {
    /**
     * Rows are read straight from this list by position; it starts empty, so the list shows no
     * rows until items are added here.
     */
    public List<CatalogueItem> catalogueItems = new ArrayList<>();

    @Override
    public int getItemViewType(int i) {
        return R.layout.item_voucher_catalogue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        return new CatalogueViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CatalogueViewHolder viewHolder = (CatalogueViewHolder) holder;
        CatalogueItem catalogueItem = this.catalogueItems.get(i);
        viewHolder.catalogue = catalogueItem;
        ((RequestBuilder) Glide.f(viewHolder.getContext())
                .n(catalogueItem.imageUrl)
                .n(R.drawable.img_voucher_place_holder))
                .E(viewHolder.imageView);
        TextView textView = viewHolder.pointsView;
        // The formatted number is followed by " pts", so the label reads as "<formatted points>
        // pts".
        String format = String.format("%s pts", NumberFormatUtils.formatNumber(catalogueItem.points));
        textView.setText(format);
    }

    @Override
    public int getItemCount() {
        return this.catalogueItems.size();
    }
}
