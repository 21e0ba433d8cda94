/*
 * Shows a list of Voucher objects in a RecyclerView, filtered by status. Each row has a photo, a
 * title, a description, and a status label with its own colour and detail line. Callers set the
 * vouchers field and then call setFilter, which rebuilds filteredVouchers from it and redraws;
 * rows read only filteredVouchers. Taps go through VoucherViewHolder to the VoucherListener given
 * to the constructor.
 */
package app.rewards.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.format.DateUtils;
import app.loyalty2.Voucher;
import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.List;

public final class VoucherAdapter extends RecyclerView.Adapter {

    public List<Voucher> vouchers;
    /**
     * Raw list that setFilter rebuilds. Until setFilter is first called it stays null, so the list
     * shows no rows.
     */
    public ArrayList filteredVouchers;
    public VoucherFilter filter = VoucherFilter.NOT_SPECIFIED;
    public VoucherListener listener;

    public VoucherAdapter(VoucherListener listener) {
        this.listener = listener;
    }

    /**
     * Expects vouchers to be set already. Each call builds a new list from the full set, so
     * switching from ACTIVE to INACTIVE does not filter a list that was already filtered.
     */
    public void setFilter(VoucherFilter filter) {
        this.filter = filter;

        switch (filter) {
            case NOT_SPECIFIED:
                filteredVouchers = new ArrayList<>(vouchers);

                break;
            case ACTIVE:
                filteredVouchers = new ArrayList<>();
                for (Voucher v : vouchers) {
                    if (v.getStatus() == Voucher.VoucherStatus.ACTIVE) {
                        filteredVouchers.add(v);
                    }
                }

                break;
            case INACTIVE:
                filteredVouchers = new ArrayList<>();
                for (Voucher v : vouchers) {
                    // INACTIVE keeps everything that is not ACTIVE, including null statuses. For
                    // example, from statuses ACTIVE, REDEEMED and EXPIRED it keeps the last two.
                    if (v.getStatus() != Voucher.VoucherStatus.ACTIVE) {
                        filteredVouchers.add(v);
                    }
                }

                break;
        }

        // Redraws every row because the filtered list is replaced as a whole.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.loyalty_view_item_reward_voucher_test;
    }

    @Override
    public int getItemCount() {
        return (filteredVouchers == null) ? 0 : filteredVouchers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        return new VoucherViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoucherViewHolder viewHolder = (VoucherViewHolder) holder;

        // The cast is needed because filteredVouchers is a raw ArrayList.
        Voucher voucher = (Voucher) filteredVouchers.get(position);
        viewHolder.voucher = voucher;

        Glide.with(viewHolder.itemView.getContext())
                .load(voucher.getPhotoUrl())
                .n(0)
                .h(0)
                .d()
                .into(viewHolder.thumbnail);

        // The campaign name is used when present; the group name is the fallback when no campaign
        // is set.
        if (voucher.getCampaign() != null) {
            viewHolder.title.setText(voucher.getCampaign());
        } else {
            viewHolder.title.setText(voucher.getGroupName());
        }

        viewHolder.description.setText(voucher.getDescription());



        // Each status chooses its own label, colour and detail line. A missing date becomes -, so
        // an active voucher with no end date shows the valid-until text with -.
        if (voucher.getStatus() == Voucher.VoucherStatus.ACTIVE) {
            viewHolder.status.setText(R.string.reward_voucher_status_active);
            viewHolder.status.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.colorStatusActive));

            viewHolder.statusDetail.setText(
                    viewHolder.itemView.getContext().getString(
                            R.string.reward_voucher_validUntil,
                            (voucher.getValidUntilDate() != null) ? DateUtils.formatSimpleDate(voucher.getValidUntilDate()) : "-"));

        } else if (voucher.getStatus() == Voucher.VoucherStatus.REDEEMED) {
            viewHolder.status.setText(R.string.reward_voucher_status_redeemed);
            viewHolder.status.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.colorStatusRedeemed));

            viewHolder.statusDetail.setText(
                    viewHolder.itemView.getContext().getString(
                            R.string.reward_voucher_redeemedOn,
                            (voucher.getRedeemedAtDate() != null) ? DateUtils.formatSimpleDate(voucher.getRedeemedAtDate()) : "-"));

        } else if (voucher.getStatus() == Voucher.VoucherStatus.EXPIRED) {
            viewHolder.status.setText(R.string.reward_voucher_status_expired);
            viewHolder.status.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.colorStatusExpired));

            // Expired rows show no detail line.
            viewHolder.statusDetail.setText(null);

        } else if (voucher.getStatus() == Voucher.VoucherStatus.VOIDED) {
            viewHolder.status.setText(R.string.reward_voucher_status_voided);

            viewHolder.statusDetail.setText(null);

        }  else {
            // Any other status, including null, clears both texts so a recycled row does not keep
            // the status of the voucher it showed before.
            viewHolder.status.setText(null);
            viewHolder.statusDetail.setText(null);
        }


        // validUntil is set for every status, apart from the status detail line.
        viewHolder.validUntil.setText(String.format("Valid until %s", DateUtils.formatSimpleDate(voucher.getValidUntilDate())));

    }
}
