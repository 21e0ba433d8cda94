/*
 * Click handler that CampaignAdapter attaches to a campaign card; it keeps the card's view holder,
 * so each click sees the campaign bound at that moment.
 */
package loyalty.reward.ui;

import android.view.View;

public final class CampaignClickListener implements View.OnClickListener {
    public final CampaignAdapter.CampaignViewHolder holder;

    public CampaignClickListener(CampaignAdapter.CampaignViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.campaign != null) {
            // A campaign click has no further effect.
        }
    }
}
