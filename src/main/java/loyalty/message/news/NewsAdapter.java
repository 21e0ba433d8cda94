/*
 * Shows a news section in a RecyclerView, with each item as a list or grid card. When the section
 * caps its length and shows rules, one trailing view-all cell follows the capped items.
 * SectionConfig sets the cap (position), the layout mode, thumbnail sizing and which texts appear.
 * View types are layout resource ids, and clicks are wired through ItemClickListener and
 * ViewAllClickListener, which work from the NewsViewHolder.
 */
package loyalty.message.news;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;

import config.RemoteConfig;
import listeners.NewsItemClickListener;
import listeners.NewsTagClickListener;
import loyalty.reward.model.NewsItem;
import loyalty.reward.model.SectionConfig;

import java.util.ArrayList;
import java.util.List;

public final class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

    public final SectionConfig config;
    public List<NewsItem> items = new ArrayList<>();
    /**
     * Both listeners are read in onCreateViewHolder, so they must be set before holders are
     * created; holders made earlier keep whatever listener they got.
     */
    public NewsItemClickListener itemClickListener;
    public NewsTagClickListener viewAllClickListener;

    public NewsAdapter(SectionConfig config) {
        this.config = config;
    }

    @Override
    public int getItemCount() {
        // A list no longer than the cap shows every item and no view-all cell: a cap of 4 with 3
        // items gives 3 cells.
        if (items.size() <= config.position) {
            return items.size();
        }
        // A cap of zero or less means no limit: 5 items with showRules gives 6 cells, the last
        // being view-all.
        if (config.position <= 0) {
            return items.size() + (config.showRules ? 1 : 0);
        }
        // Here the list is longer than the cap, so the min is the cap: a cap of 4 with 10 items
        // and showRules gives 4 items plus view-all, 5 cells.
        return Math.min(items.size(), config.position) + (config.showRules ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The view-all cell is the last position under the same condition that added it in
        // getItemCount. Returning layout ids lets onCreateViewHolder inflate the type directly.
        if (items.size() > config.position && config.showRules && position == (getItemCount() - 1)) {
            return R.layout.loyalty_message_news_view_all_item;
        }
        if (config.displayMode.equals(SectionConfig.DisplayMode.GRID)) {
            return R.layout.loyalty_message_news_grid_item;
        }
        return R.layout.loyalty_message_news_list_item;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        NewsViewHolder holder;
        if (viewType == R.layout.loyalty_message_news_view_all_item) {
            holder = new NewsViewHolder(v);
            NewsTagClickListener listener = viewAllClickListener;
            if (holder.viewAllContainer != null && listener != null) {
                holder.viewAllContainer.setOnClickListener(new ViewAllClickListener(listener));
            }
        } else {
            // config.spanCount is stored as the holder's dominantMeasurement, which
            // onBindViewHolder applies to the thumbnail only when it is 0 or 1.
            holder = new NewsViewHolder(v, config.spanCount, config.aspectRatio, config.showTitle, config.showDescription);
            NewsItemClickListener listener = itemClickListener;
            if (holder.messageContainer != null) {
                if (listener == null) {
                    holder.messageContainer.setOnClickListener(null);
                } else {
                    holder.messageContainer.setOnClickListener(new ItemClickListener(holder, listener));
                }
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // The view-all cell has no item to bind; its click handler was set when it was created.
        if (items.size() > config.position && config.showRules && position == (getItemCount() - 1)) {
            return;
        }
        NewsItem item = items.get(position);

        // Stored first so that ItemClickListener sees this item when the recycled holder is
        // tapped.
        holder.news = item;
        if (holder.showTitle) {
            if (holder.titleView != null) {
                if (item == null || item.title == null || item.title.trim().isEmpty()) {
                    holder.titleView.setText(null);
                    holder.titleView.setVisibility(View.GONE);
                } else {
                    holder.titleView.setText(item.title.trim());
                    holder.titleView.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder.titleView != null) {
            holder.titleView.setVisibility(View.GONE);
        }

        if (holder.showDescription) {
            if (holder.descriptionView != null) {
                if (item == null || item.description == null || item.description.trim().isEmpty()) {
                    holder.descriptionView.setText(null);
                    holder.descriptionView.setVisibility(View.GONE);
                } else {
                    holder.descriptionView.setText(item.description.trim());
                    holder.descriptionView.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder.descriptionView != null) {
            holder.descriptionView.setVisibility(View.GONE);
        }

        if (holder.thumbnail != null) {
            // Sizing is applied only for a dominant measurement of 0 or 1 and a positive ratio;
            // otherwise the thumbnail keeps its layout's own sizing and margins.
            if ((holder.dominantMeasurement == 0 || holder.dominantMeasurement == 1) && holder.aspectRatio > 0) {
                holder.thumbnail.setDominantMeasurement(holder.dominantMeasurement);
                holder.thumbnail.setAspectRatio(holder.aspectRatio);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.thumbnail.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                holder.thumbnail.setLayoutParams(params);
            }

            // Without a URL, the remote-config default drawable replaces the image, or the image
            // is cleared if none is configured.
            if (item == null || item.imageUrl == null || item.imageUrl.trim().isEmpty()) {
                Drawable defaultItem = RemoteConfig.getDrawable(":loyalty:message:newsThumbnailDefault-drawable", null);
                if (defaultItem != null) {
                    holder.thumbnail.setImageDrawable(defaultItem);
                } else {
                    holder.thumbnail.setImageBitmap(null);
                }
            } else {
                // Glide loads the trimmed URL into the thumbnail and shows the remote-config
                // placeholder until it arrives; a new into call cancels Glide's earlier request
                // for the same view.
                Glide.with(holder.itemView.getContext())
                        .load(item.imageUrl.trim())
                        .placeholder(RemoteConfig.getDrawable(":loyalty:message:newsThumbnailPlaceholder-drawable", null))
                        .into(holder.thumbnail);
                holder.thumbnail.setVisibility(View.VISIBLE);
            }
        }
    }
}
