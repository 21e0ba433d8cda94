/*
 * Shows campaigns in a RecyclerView as cards, each holding a nested list of the campaign's rules.
 * getItemViewType turns config.layoutType into a layout resource id, and onCreateViewHolder
 * inflates it. The holder then picks a rule adapter for that layout, and onBindViewHolder fills
 * whichever views the layout contains. Callers fill the public items list directly, and
 * config.maxItems caps how many are shown.
 */
package loyalty.reward.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.widget.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

import loyalty.Campaign;
import model.CampaignConfig;
import model.CampaignLayoutType;
import model.CampaignRule;
import config.RemoteConfig;
import app.format.DateUtils;

public final class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder> {

    /**
     * Has no methods; only whether listener is null matters, because that decides if cards get a
     * CampaignClickListener.
     */
    public interface OnCampaignClickListener {
    }

    /**
     * Views are looked up by id in whatever layout was inflated, so a custom layout may lack some
     * of them; those fields stay null.
     */
    public final class CampaignViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView cardView;
        public AspectRatioImageView thumbnail;
        public TextView title;
        public TextView description;
        public View divider;
        public TextView expiry;
        public RecyclerView rulesList;

        public Campaign campaign;
        public RuleAdapter rulesAdapter;

        public CampaignViewHolder(View view, int viewType) {
            super(view);
            this.cardView = view.findViewById(R.id.vCampaignCardView);
            this.thumbnail = view.findViewById(R.id.vCampaignThumbnail);
            this.title = view.findViewById(R.id.vCampaignTitle);
            this.rulesList = view.findViewById(R.id.vCampaignRules);
            this.expiry = view.findViewById(R.id.vCampaignExpiry);
            this.divider = view.findViewById(R.id.vCampaignDescriptionDivider);
            this.description = view.findViewById(R.id.vCampaignDescription);

            // The rule list gets a vertical layout manager and an adapter once per holder. The
            // type 1 layout uses PrimaryRuleAdapter, type 2 uses SecondaryRuleAdapter, and any
            // other layout, including a custom one, uses DefaultRuleAdapter.
            if (this.rulesList != null) {
                this.rulesList.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
                this.rulesAdapter = viewType == R.layout.loyalty_reward_campaign_item_type_1 ? new PrimaryRuleAdapter() :
                        viewType == R.layout.loyalty_reward_campaign_item_type_2 ? new SecondaryRuleAdapter() : new DefaultRuleAdapter();
                this.rulesList.setAdapter(rulesAdapter);
            }
        }
    }

    /**
     * Filled directly by callers, who must notify the adapter after changing it, as RecyclerView
     * requires.
     */
    public final ArrayList<Campaign> items = new ArrayList<>();
    public CampaignConfig config;
    public OnCampaignClickListener listener;

    public CampaignAdapter(CampaignConfig config) {
        this.config = config;
    }

    @Override
    public int getItemCount() {
        // A positive maxItems caps the count: with 10 items and maxItems 4, only the first 4 are
        // shown, while zero or below shows all of them.
        if (config.maxItems > 0 && items.size() >= config.maxItems) {
            return config.maxItems;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value is a layout resource id that onCreateViewHolder inflates directly;
        // every position gets the same type because it depends only on config.
        if (this.config.layoutType.equals(CampaignLayoutType.DEFAULT_1)) {
            return R.layout.loyalty_reward_campaign_item_type_1;
        } else if (this.config.layoutType.equals(CampaignLayoutType.DEFAULT_2)) {
            return R.layout.loyalty_reward_campaign_item_type_2;
        } else if (this.config.layoutType.equals(CampaignLayoutType.CUSTOM)) {
            // A CUSTOM layout with no resource id set fails here instead of trying to inflate id
            // 0.
            if (this.config.customLayoutResId == 0) {
                throw new IllegalArgumentException("customLayoutResId should be initialized with valid LayoutRes when CampaignLayoutType.CUSTOM is selected");
            } else {
                return this.config.customLayoutResId;
            }
        } else {
            return R.layout.loyalty_reward_campaign_item_type_1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CampaignViewHolder holder, int position) {
        final Campaign campaign = this.items.get(position);
        holder.campaign = campaign;

        // Each view present in the layout is bound on every bind, and shown or hidden to match the
        // campaign.
        if (holder.thumbnail != null) {
            // A null, blank or whitespace-only URL counts as missing; otherwise the trimmed URL is
            // loaded and the thumbnail takes config.aspectRatio.
            if ((campaign != null) && (campaign.thumbnailUrl != null) && !campaign.thumbnailUrl.trim().isEmpty()) {
                Glide
                        .with(holder.itemView.getContext())
                        .load(campaign.thumbnailUrl.trim())
                        .d()
                        .o(RemoteConfig.getDrawable(":loyalty:reward:campaignThumbnailPlaceholder-drawable", null))
                        .into(holder.thumbnail);

                holder.thumbnail.setAspectRatio(config.aspectRatio);
                holder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                // Clearing the Glide request first stops an earlier load on a recycled holder from
                // overwriting the fallback image. With no fallback drawable, the thumbnail is
                // emptied and hidden.
                Glide.with(holder.itemView.getContext()).clear(holder.thumbnail);
                final Drawable placeholder = RemoteConfig.getDrawable(":loyalty:reward:campaignThumbnailDefault-drawable", null);
                if (placeholder != null) {
                    holder.thumbnail.setImageDrawable(placeholder);
                    holder.thumbnail.setVisibility(View.VISIBLE);
                } else {
                    holder.thumbnail.setImageResource(0);
                    holder.thumbnail.setVisibility(View.GONE);
                }
            }
        }

        if (holder.expiry != null) {
            if ((campaign != null) && (campaign.expiryDate != null)) {
                holder.expiry.setText(holder.itemView.getContext().getString(R.string.loyalty_reward_tab_campaign_expiry_placeholder, DateUtils.formatSimpleDate(campaign.expiryDate)));
                holder.expiry.setVisibility(View.VISIBLE);
            } else {
                holder.expiry.setVisibility(View.GONE);
            }
        }

        if (holder.rulesList != null) {
            // Layout is unsuppressed while the nested rule list changes and suppressed again
            // afterwards, freezing the rule list between binds.
            holder.rulesList.suppressLayout(false);
            if ((campaign == null) || (campaign.rules == null) || (campaign.rules.size() == 0)) {
                // Rules are cleared on every bind so a recycled holder never keeps another
                // campaign's rules; a null or empty rule list hides the section.
                holder.rulesAdapter.items.clear();
                holder.rulesAdapter.notifyDataSetChanged();
                holder.rulesList.setVisibility(View.GONE);
            } else {
                final List<CampaignRule> rules = campaign.rules;
                holder.rulesAdapter.items.clear();
                if (rules != null) {
                    holder.rulesAdapter.items.addAll(rules);
                }
                holder.rulesAdapter.notifyDataSetChanged();
                holder.rulesList.setVisibility(View.VISIBLE);
            }
            holder.rulesList.suppressLayout(true);
        }

        if (holder.title != null) {
            // Titles are trimmed, and a null or blank title clears and hides the view.
            if ((campaign != null) && (campaign.title != null) && !campaign.title.trim().isEmpty()) {
                holder.title.setText(campaign.title.trim());
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setText(null);
                holder.title.setVisibility(View.GONE);
            }
        }

        // Description and divider are handled only when both views exist, and they show only for a
        // non-blank description with config.showDescription on. A backslash followed by n in the
        // text becomes a real line break.
        if ((holder.description != null) && (holder.divider != null)) {
            if ((campaign == null) || (campaign.description == null) || campaign.description.trim().isEmpty() || !config.showDescription) {
                holder.description.setText(null);
                holder.description.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.description.setText(campaign.description.trim().replace("\\n", "\n"));
                holder.description.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public CampaignViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final CampaignViewHolder holder = new CampaignViewHolder(view, viewType);
        // The listener is read only when a holder is created, so it must be set before the list
        // builds its holders; holders made earlier keep their previous click state.
        if (holder.cardView != null) {
            if (listener == null) {
                holder.cardView.setOnClickListener(null);
            } else {
                holder.cardView.setOnClickListener(new CampaignClickListener(holder));
            }
        }
        return holder;
    }
}
