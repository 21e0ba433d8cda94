/*
 * Binds a list of Catalogue entries to RecyclerView rows, each showing a photo, the rules title
 * and the rules description. Callers assign the list straight to the public catalogues field and
 * then must call notifyDataSetChanged.
 */
package app.rewards.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.loyalty2.Catalogue;
import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;

import java.util.List;

public final class CatalogueAdapter extends RecyclerView.Adapter {

    public List<Catalogue> catalogues;
    public CatalogueListener listener;

    public CatalogueAdapter(CatalogueListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and its resource id doubles as the view type, so
        // onCreateViewHolder can inflate it directly.
        return R.layout.loyalty_view_item_reward_catalogue_test;
    }

    @Override
    public int getItemCount() {
        // A null list means nothing has loaded yet and gives zero rows.
        return (catalogues == null) ? 0 : catalogues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        return new CatalogueViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogueViewHolder viewHolder = (CatalogueViewHolder) holder;

        Catalogue catalogue = catalogues.get(position);
        // The holder keeps the bound entry so its click handler reports the entry this row shows
        // now, even after the row is recycled.
        viewHolder.catalogue = catalogue;

        Glide.with(viewHolder.itemView.getContext())
                .load(catalogue.getPhotoUrl())
                .n(0)
                .h(0)
                .d()
                .into(viewHolder.thumbnail);

        viewHolder.title.setText(catalogue.getRulesTitle());
        viewHolder.description.setText(catalogue.getRulesDescription());
    }
}
