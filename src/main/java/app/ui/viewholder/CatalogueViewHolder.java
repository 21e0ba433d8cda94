/*
 * Row holder that binds a catalogue image and points label and, on tap, opens
 * VoucherCatalogueDetailActivity for the bound catalogue item via startActivityForResult. The host
 * context must be a VoucherCatalogueListActivity, since onClick casts to it.
 */
package app.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.VoucherCatalogueDetailActivity;
import com.obtevia.llaollao.activity.VoucherCatalogueListActivity;
import com.obtevia.widget.AspectRatioImageView;

import loyalty.CatalogueItem;
import logging.NativeLibLoader;

/**
 * View holder for a reward catalogue item
 */
public final class CatalogueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    static {
        // Runs once when the class is first initialized, before any instance is created.
        NativeLibLoader.load("VoucherCatalogueViewHolder");
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    /**
     * Create a catalogue view holder
     */
    public CatalogueViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);

        imageView = itemView.findViewById(R.id.catalogueImg);
        pointsView = itemView.findViewById(R.id.cataloguePointsRequired);

        // allow 2:3 aspect ratio for reward art
        imageView.setAspectRatio(0.66729325f);
        imageView.setAspectRatioEnabled(true);

    }

    public CatalogueItem catalogue;
    public AspectRatioImageView imageView;
    public TextView pointsView;

    @Override
    public final void onClick(View v) {
        // The catalogue field is assigned from outside; taps before it is set do nothing.
        if (catalogue != null) {
            Intent intent = new Intent(getContext(), VoucherCatalogueDetailActivity.class);
            // The list activity receives the outcome with request code 12003, so its result
            // handling must check that same value.
            intent.putExtra("CATALOGUE", catalogue);
            ((VoucherCatalogueListActivity) getContext()).startActivityForResult(intent, 12003);
        }
    }

}
