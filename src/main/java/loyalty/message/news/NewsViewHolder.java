/*
 * Holds the views of one news cell and the item bound to it. The one-argument constructor serves
 * the view-all cell and finds only its container. The five-argument constructor finds the card,
 * thumbnail and texts and records the display settings that NewsAdapter.onBindViewHolder applies.
 * Views missing from the inflated layout stay null, and the adapter checks for that.
 */
package loyalty.message.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

import loyalty.reward.model.NewsItem;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set on each bind and read by ItemClickListener at click time.
     */
    public NewsItem news;

    public CardView messageContainer;
    public AspectRatioImageView thumbnail;
    public TextView titleView;
    public TextView descriptionView;
    public boolean showTitle, showDescription;
    public int dominantMeasurement;
    public float aspectRatio;

    public CardView viewAllContainer;

    public NewsViewHolder(@NonNull View itemView) {
        super(itemView);
        viewAllContainer = itemView.findViewById(R.id.vViewAllContainer);
    }

    public NewsViewHolder(@NonNull View itemView, int dominantMeasurement, float aspectRatio, boolean showTitle, boolean showDescription) {
        super(itemView);
        messageContainer = itemView.findViewById(R.id.vMessageContainer);
        thumbnail = itemView.findViewById(R.id.vMessageThumbnail);
        titleView = itemView.findViewById(R.id.vMessageTitle);
        descriptionView = itemView.findViewById(R.id.vMessageDescription);

        this.dominantMeasurement = dominantMeasurement;
        this.aspectRatio = aspectRatio;
        this.showTitle = showTitle;
        this.showDescription = showDescription;
    }
}
