/*
 * Lists vouchers in one of two fixed modes chosen at construction. In Active mode each row shows
 * the voucher photo, plus an overlay when the voucher is not active. In Inactive mode rows also
 * show the campaign title and, for expired or redeemed vouchers, a location line and a date line.
 * The mode picks the layout id returned as the view type, the holder class built in
 * onCreateViewHolder and the branch taken in onBindViewHolder, so all three must agree.
 */
package app.loyalty.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obtevia.llaollao.R;

import app.format.DateUtils;
import app.loyalty2.Voucher;
import app.ui.viewholder.RewardPointsViewHolder;
import app.ui.viewholder.RewardViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both the row count and the binding read from this list; the constructor makes it the same
     * list object as vouchers.
     */
    public List<Voucher> items;
    public List<Voucher> vouchers;
    public VoucherStatus status;

    public enum VoucherStatus {
        Active,
        Inactive
    }

    @Override
    public int getItemViewType(int i) {
        return this.status == VoucherStatus.Active ? R.layout.item_reward_voucher : R.layout.item_reward_history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        // A holder built in one mode fails the cast in the other branch of onBindViewHolder, so
        // status must not change once rows exist.
        return this.status == VoucherStatus.Active ? new RewardPointsViewHolder(inflate) : new RewardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Fallback date text, so a missing date prints as "Date: -".
        String str = "-";
        if (this.status == VoucherStatus.Active) {
            RewardPointsViewHolder viewHolder = (RewardPointsViewHolder) holder;
            Voucher voucher = this.items.get(i);
            viewHolder.reward = voucher;
            // A null entry is skipped, so the reused holder keeps whatever it showed last.
            if (voucher != null) {
                ((RequestBuilder) Glide.f(viewHolder.getContext())
                        .n(voucher.getPhotoUrl())
                        .n(R.drawable.img_voucher_place_holder)).E(viewHolder.imageView);
                if (voucher.getStatus() != Voucher.VoucherStatus.ACTIVE) {
                    viewHolder.overlayView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.overlayView.setVisibility(View.GONE);
                }
            }
        } else {
            RewardViewHolder viewHolder = (RewardViewHolder) holder;
            Voucher voucher = this.items.get(i);
            viewHolder.reward = voucher;
            if (voucher != null) {
                ((RequestBuilder) Glide.f(viewHolder.getContext())
                        .n(voucher.getPhotoUrl())
                        .n(R.drawable.img_voucher_place_holder)).E(viewHolder.imageView);
                if (voucher.getStatus() != Voucher.VoucherStatus.ACTIVE) {
                    viewHolder.overlayView.setVisibility(View.VISIBLE);
                }
                viewHolder.titleView.setText(voucher.getCampaign());
                // Expired rows clear the location line and take their date from the validity end,
                // e.g. "Date: <formatted validUntil>".
                if (voucher.getStatus() == Voucher.VoucherStatus.EXPIRED) {
                    viewHolder.locationView.setText("");
                    if (voucher.getValidUntilDate() != null) {
                        str = DateUtils.formatSimpleDate(voucher.getValidUntilDate());
                    }
                    TextView textView = viewHolder.dateView;
                    String format = String.format("Date: %s", str);
                    textView.setText(format);
                } else if (voucher.getStatus() == Voucher.VoucherStatus.REDEEMED) {
                    TextView textView2 = viewHolder.locationView;
                    String format2 = String.format("Redeemed at %s", voucher.getRedemptionOutlet() != null ? voucher.getRedemptionOutlet() : "-");
                    textView2.setText(format2);
                    if (voucher.getRedeemedAtDate() != null) {
                        str = DateUtils.formatSimpleDate(voucher.getRedeemedAtDate());
                    }
                    TextView textView3 = viewHolder.dateView;
                    String format3 = String.format("Date: %s", str);
                    textView3.setText(format3);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public VoucherAdapter(VoucherStatus voucherStatus) {
        this.status = voucherStatus;
        // Both fields point at one list, so changing its contents through either field changes
        // what the adapter shows.
        List<Voucher> list = new ArrayList<>();
        this.vouchers = list;
        this.items = list;
    }
}
