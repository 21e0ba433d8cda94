/*
 * Row holder for a Voucher entry that locates its image, overlay, title, location and date views.
 * On tap, it opens VoucherRewardDetailActivity with the bound voucher under the EXTRAS_REWARD
 * extra.
 */
package app.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.VoucherRewardDetailActivity;
import com.obtevia.widget.AspectRatioImageView;

import app.loyalty2.Voucher;

/**
 * View holder for reward list
 */
public final class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final Context getContext() {
        return itemView.getContext();
    }

    /**
     * Create a view holder for list representation
     */
    public RewardViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);

        // Each lookup is assumed to succeed; a missing imageView would fail at setAspectRatio
        // below.
        imageView = itemView.findViewById(R.id.rewardImg);
        overlayView = itemView.findViewById(R.id.imgAlphaOverlay);
        titleView = itemView.findViewById(R.id.rewardTitle);
        locationView = itemView.findViewById(R.id.rewardRedeemedLocation);
        dateView = itemView.findViewById(R.id.rewardHistoryDate);

        // allow 2:3 aspect ratio for reward art
        imageView.setAspectRatio(0.66729325f);
        imageView.setAspectRatioEnabled(true);

    }

    /**
     * Assigned from outside; until it is set, taps do nothing.
     */
    public Voucher reward;
    public AspectRatioImageView imageView;
    public AspectRatioImageView overlayView;
    /**
     * These views are only looked up in the constructor; this class never writes to them.
     */
    public TextView titleView;
    public TextView locationView;
    public TextView dateView;

    @Override
    public final void onClick(View v) {
        if (reward != null) {
            Intent intent = new Intent(getContext(), VoucherRewardDetailActivity.class);
            intent.putExtra("EXTRAS_REWARD", reward);
            // Started with plain startActivity from the item view's context, so no result returns
            // here.
            getContext().startActivity(intent);
        }
    }
}
