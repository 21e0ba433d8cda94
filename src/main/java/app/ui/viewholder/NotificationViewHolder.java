/*
 * Row holder for a stored PointsRecord notification; a long press opens a confirm-or-cancel
 * dialog. Confirming looks the record up in Realm by localId, works on it inside a transaction
 * when found, closes the Realm and tells the hosting context through NotificationListener.
 * Ordinary clicks are ignored.
 */
package app.ui.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import app.data.model.PointsRecord;
import data.db.NotificationMessageDb;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

/**
 * View holder class for each notification row item in a {@link androidx.recyclerview.widget.RecyclerView}
 * <p>
 * A long click asks for confirmation and then deletes the notification
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

    // Implemented by the hosting context to be told when a notification was deleted
    public interface NotificationListener {
        void onNotificationDeleted();
    }

    /**
     * Set only when the item view's context implements NotificationListener; while it stays null,
     * confirming the dialog does nothing at all.
     */
    public NotificationListener listener;

    /**
     * Assigned from outside, and it must be set before the user confirms, since the confirm
     * handler calls getId() on it.
     */
    public PointsRecord notification;

    /**
     * Constructor
     *
     * @param itemView View
     */
    public NotificationViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        titleView = itemView.findViewById(R.id.notificationTitle);
        descriptionView = itemView.findViewById(R.id.notificationDescription);
        imageView = itemView.findViewById(R.id.notificationImg);
        if (itemView.getContext() instanceof NotificationListener) {
            listener = (NotificationListener) itemView.getContext();
        }
    }

    public final Context getContext() {
        return itemView.getContext();
    }

    public ImageView imageView;
    public TextView titleView;
    public TextView descriptionView;

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final boolean onLongClick(View v) {
        // A null view skips the dialog; in both cases false is returned, so the long press is not
        // consumed.
        if (v != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.a.f = "Remove this notification?";
            builder.h(getContext().getString(R.string.general_confirm), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Without a listener the whole lookup is skipped, so nothing is removed from
                    // Realm in that case.
                    if (listener != null) {
                        PointsRecord record = notification;
                        int state = NotificationMessageDb.DEFAULT_STATE;
                        Realm realm = Realm.t0();
                        RealmQuery query = realm.B0(PointsRecord.class);
                        // Matches the stored record's localId against this row's getId().
                        query.b("localId", record.getId());
                        RealmObject stored = (PointsRecord) query.e();
                        // Delete the stored notification if it still exists
                        if (stored != null) {
                            realm.beginTransaction();
                            stored.m2();
                            realm.e();
                        }
                        // The Realm is closed before the listener runs, whether or not a record
                        // was found.
                        realm.close();
                        // The host is notified even when no stored record matched.
                        listener.onNotificationDeleted();
                    }
                }
            });
            builder.f(getContext().getString(R.string.general_cancel), null);
            builder.j();
        }
        return false;
    }
}
