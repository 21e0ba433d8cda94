/*
 * Shows points records as notification rows, each with a title, a description and an image. There
 * is one row type, the item_notification layout id, which onCreateViewHolder inflates directly.
 * onBindViewHolder looks the record up by position, keeps it on the holder and fills in the texts
 * and the image.
 */
package app.loyalty.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.PointsRecord;
import app.ui.viewholder.NotificationViewHolder;

import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public List<PointsRecord> notifications = new ArrayList<>();

    @Override
    public int getItemViewType(int i) {
        return R.layout.item_notification;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(i, viewGroup, false);
        return new NotificationViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        PointsRecord notification = this.notifications.get(i);
        viewHolder.notification = notification;
        viewHolder.titleView.setText(notification.getTitle());
        viewHolder.descriptionView.setText(notification.getDescription());
        // Unlike the catalogue rows, no placeholder drawable is passed here, so only the record's
        // image URL goes into the Glide chain.
        Glide.f(viewHolder.getContext()).n(notification.getImageUrl())
                .E(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }
}
