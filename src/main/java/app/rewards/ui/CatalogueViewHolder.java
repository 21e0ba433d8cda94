/*
 * Holds the thumbnail, title and description views of one catalogue row and forwards taps on the
 * whole row to a CatalogueListener. The adapter sets the catalogue field on each bind, and the
 * click handler reads that field at tap time, so a tap reports the entry bound most recently.
 */
package app.rewards.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.loyalty2.Catalogue;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

public final class CatalogueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CatalogueListener listener;

    public AspectRatioImageView thumbnail;
    public TextView title;
    public TextView description;

    public Catalogue catalogue;

    public CatalogueViewHolder(View itemView, CatalogueListener listener) {
        super(itemView);

        itemView.setOnClickListener(this);

        thumbnail = (AspectRatioImageView) itemView.findViewById(R.id.catalogueItem_thumbnail);
        title = (TextView) itemView.findViewById(R.id.catalogueItem_title);
        description = (TextView) itemView.findViewById(R.id.catalogueItem_description);

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored before the first bind or when the host supplied no listener.
        if (catalogue != null && listener != null) {
            listener.onCatalogueClicked(catalogue);
        }
    }
}
