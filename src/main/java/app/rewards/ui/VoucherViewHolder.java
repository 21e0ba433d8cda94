/*
 * Binds one voucher row and reports taps to a VoucherListener. The constructor finds the row's
 * views and registers the holder as the row's click listener. The bind code sets voucher before it
 * fills the views, and onClick passes that voucher to the listener.
 */
package app.rewards.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.loyalty2.Voucher;
import com.obtevia.llaollao.R;

/**
 * Row holder for one voucher. The whole row is clickable.
 */
public final class VoucherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Given at construction and called with the bound voucher when the row is tapped.
     */
    public VoucherListener listener;

    public ImageView thumbnail;
    public TextView title;
    public TextView description;
    public TextView status;
    public TextView statusDetail;
    public TextView validUntil;

    /**
     * Must be set on every bind. Otherwise a tap reports the voucher from the row's earlier
     * position.
     */
    public Voucher voucher;

    public VoucherViewHolder(View itemView, VoucherListener listener) {
        super(itemView);

        itemView.setOnClickListener(this);

        // A view whose id is missing from the row layout is left null.
        thumbnail = (ImageView) itemView.findViewById(R.id.vVoucherThumbnail);
        title = (TextView) itemView.findViewById(R.id.vVoucherTitle);
        description = (TextView) itemView.findViewById(R.id.vVoucherDescription);
        status = (TextView) itemView.findViewById(R.id.vVoucherStatus);
        statusDetail = (TextView) itemView.findViewById(R.id.vVoucherStatusDetail);
        validUntil = (TextView) itemView.findViewById(R.id.vVoucherValidUntil);

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // voucher is null until the first bind, and listener is null when the host does not
        // implement VoucherListener. In either case the tap is ignored.
        if (voucher != null && listener != null) {
            listener.onVoucherClicked(voucher);
        }
    }
}
