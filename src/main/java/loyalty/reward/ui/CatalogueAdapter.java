/*
 * Shows catalogue items in a RecyclerView, plus one extra view-all cell after the last item when
 * config.showViewAll is on and at least one item exists. getItemViewType returns the layout
 * resource to inflate, and onCreateViewHolder flags holders built from the view-all layout.
 * onBindViewHolder fills item cells only. Each holder is its own click listener: item clicks go to
 * itemListener, while view-all clicks log an event through RemoteConfig.logEvent built from the
 * hosting listing fragment's catalogue tag. Which item fields appear depends on the config's
 * display mode, pricing and show flags.
 */
package loyalty.reward.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.widget.AspectRatioImageView;

import java.util.ArrayList;
import java.util.HashMap;

import feedcallback.FeedListener;
import feedcallback.ViewAllListener;
import rewards.CatalogueConfig;
import loyalty.CatalogueItem;
import model.CatalogueTag;
import config.RemoteConfig;
import app.reward.ui.RewardCatalogueListingFragment2;
import app.reward.ui.RewardCatalogueListingFragment2.CatalogueNavigator;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.CatalogueViewHolder> {
    /**
     * Filled by callers; the view-all cell sits at index items.size(), one past the list's end.
     */
    public final ArrayList<CatalogueItem> items = new ArrayList<>();
    public CatalogueConfig config;

    public FeedListener itemListener;
    public ViewAllListener viewAllListener;

    public CatalogueAdapter(CatalogueConfig config) {
        this.config = config;
    }

    @Override
    public int getItemCount() {
        // With 3 items and showViewAll on, the count is 4; with no items the view-all cell is
        // dropped, giving 0.
        if (items.size() > 0 && config.showViewAll) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view-all cell is the position equal to items.size(), which exists only when
        // showViewAll is on; with 3 items, position 3 is view-all.
        boolean isViewAllItem = config.showViewAll && items.size() == position;
        return isViewAllItem ? R.layout.loyalty_reward_catalogue_view_all_item : R.layout.loyalty_reward_catalogue_list_item;
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogueViewHolder holder, int position) {
        // The view-all cell binds nothing, so it shows exactly as inflated.
        boolean isViewAllItem = this.config.showViewAll && this.items.size() == position;

        if (!isViewAllItem) {
            final CatalogueItem item = this.items.get(position);
            holder.item = item;
            if (holder.thumbnail != null) {
                // A non-blank URL is trimmed and loaded through Glide. Otherwise the default
                // drawable is shown if RemoteConfig supplies one, and if it doesn't, the thumbnail
                // is emptied and hidden.
                if ((item != null) && (item.imageUrl != null) && !item.imageUrl.trim().isEmpty()) {
                    Glide
                            .with(holder.itemView.getContext())
                            .load(item.imageUrl.trim())
                            .d()
                            .o(RemoteConfig.getDrawable(":loyalty:reward:catalogueThumbnailPlaceholder-drawable", null))
                            .into(holder.thumbnail);

                    holder.thumbnail.setVisibility(View.VISIBLE);
                } else {
                    final Drawable placeholder = RemoteConfig.getDrawable(":loyalty:reward:catalogueThumbnailDefault-drawable", null);
                    if (placeholder != null) {
                        holder.thumbnail.setImageDrawable(placeholder);
                    } else {
                        holder.thumbnail.setImageResource(0);
                        holder.thumbnail.setVisibility(View.GONE);
                    }
                }
            }

            if (holder.detailsContainer != null) {
                // A grid with both title and description turned off hides the whole details area
                // and returns before the title, cost, description and divider views are touched.
                if (config.displayMode.equals(CatalogueConfig.CatalogueDisplayMode.GRID) && !config.showTitle && !config.showDescription) {
                    holder.detailsContainer.setVisibility(View.GONE);
                    return;
                } else {
                    holder.detailsContainer.setVisibility(View.VISIBLE);
                }
            }


            if (holder.title != null) {
                if ((item != null) && (item.title != null) && !item.title.trim().isEmpty() && config.showTitle) {
                    holder.title.setText(item.title.trim());
                    holder.title.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setText(null);
                    holder.title.setVisibility(View.GONE);
                }
            }

            if (holder.requiredPoint != null) {
                // The redemption cost appears only with point pricing and showRedemptionCost on;
                // zero points shows the free-to-redeem text instead of a number.
                if ((item != null) && (config.pricing == CatalogueConfig.CataloguePricing.POINT) && config.showRedemptionCost) {
                    holder.requiredPoint.setVisibility(View.VISIBLE);
                    double points = item.points;
                    if (points == 0) {
                        holder.requiredPoint.setText(holder.itemView.getContext()
                                .getString(R.string.loyalty_reward_catalogue_redemptionCost_freeToRedeem));
                    } else {
                        String pointsString;
                        // Whole numbers drop the decimal part, so 150.0 shows as 150, while 12.5
                        // stays 12.5.
                        if (points % 1 == 0) {
                            pointsString = String.valueOf((int) points);
                        } else {
                            pointsString = String.valueOf(points);
                        }

                        holder.requiredPoint.setText(holder.itemView.getContext()
                                .getString(R.string.loyalty_reward_catalogue_redemptionCost_placeholder, pointsString));
                    }
                } else {
                    holder.requiredPoint.setText(null);
                    holder.requiredPoint.setVisibility(View.GONE);
                }
            }

            if (holder.description != null) {
                // The description, like the divider below, is hidden when it is null or blank or
                // turned off in config. A backslash followed by n in the text becomes a real line
                // break.
                if ((item == null) || (item.description == null) || item.description.trim().isEmpty() || !config.showDescription) {
                    holder.description.setText(null);
                    holder.description.setVisibility(View.GONE);
                } else {
                    holder.description.setText(item.description.trim().replace("\\n", "\n"));
                    holder.description.setVisibility(View.VISIBLE);
                }
            }

            if (holder.divider != null) {

                if ((item == null) || (item.description == null) || item.description.trim().isEmpty() || !config.showDescription) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @NonNull
    @Override
    public CatalogueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Holders inflated from the view-all layout are flagged so onClick can tell the two kinds
        // of cell apart.
        return viewType == R.layout.loyalty_reward_catalogue_view_all_item ? new CatalogueViewHolder(view, true) : new CatalogueViewHolder(view, false);
    }

    /**
     * Serves both kinds of cell; views absent from the inflated layout stay null and are skipped
     * when binding.
     */
    public final class CatalogueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AspectRatioImageView thumbnail;
        public LinearLayout detailsContainer;
        public TextView title;
        public TextView requiredPoint;
        public TextView description;
        public View divider;

        public CatalogueItem item;
        public boolean viewAll;

        public CatalogueViewHolder(View view, boolean viewAll) {
            super(view);
            this.thumbnail = view.findViewById(R.id.vCatalogueThumbnail);
            this.detailsContainer = view.findViewById(R.id.vDetailsContainer);
            this.title = view.findViewById(R.id.vCatalogueTitle);
            Button readMore = view.findViewById(R.id.vCatalogueReadMore);
            this.divider = view.findViewById(R.id.vCatalogueDescriptionDivider);
            this.description = view.findViewById(R.id.vCatalogueDescription);
            this.requiredPoint = view.findViewById(R.id.vCatalogueRequiredPoint);

            this.viewAll = viewAll;

            // The whole cell is clickable and routes to onClick below.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (viewAll && (viewAllListener != null)) {
                // Report the view-all click together with the listing's catalogue tag.
                final RewardCatalogueListingFragment2 fragment = ((CatalogueNavigator) viewAllListener).fragment;
                final HashMap<String, String> attributes = new HashMap<>();
                final CatalogueTag tag = fragment.config.tag;
                attributes.put("loyalty:reward:catalogueAttribute:catalogueTag", tag == null ? null : tag.value);
                final CatalogueTag displayTag = fragment.config.tag;
                attributes.put("loyalty:reward:catalogueAttribute:catalogueTagDisplayName", displayTag != null ? displayTag.displayName : null);
                RemoteConfig.logEvent("loyalty:reward:catalogueListing:viewAllItem-clicked", attributes);
            } else if (item != null && itemListener != null) {
                // Item clicks pass the bound CatalogueItem to itemListener; a click before any
                // bind, or with no listener set, is ignored.
                itemListener.onResult(item);
            }
        }
    }
}
