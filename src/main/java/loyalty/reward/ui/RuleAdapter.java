/*
 * Lists a campaign's rules, with each row showing a title, a progress-over-target text and a
 * progress bar. getItemViewType, which subclasses override, supplies the row layout id, and
 * onCreateViewHolder inflates it. CampaignAdapter fills items and notifies the adapter.
 */
package loyalty.reward.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.Locale;

import model.CampaignRule;

public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.RuleViewHolder> {
    public final ArrayList<CampaignRule> items = new ArrayList<>();

    /**
     * Expects the inflated layout to contain all three views, since they are used without null
     * checks.
     */
    public final static class RuleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView progressText;
        public final ProgressBar progressBar;

        public RuleViewHolder(@NonNull View view) {
            super(view);

            this.titleView = view.findViewById(R.id.vRuleTitle);
            this.progressText = view.findViewById(R.id.vRuleProgressText);
            this.progressBar = view.findViewById(R.id.vRuleProgress);
        }

        public final String formatNumber(double number) {
            // Whole values print without a decimal point, so 3.0 shows as 3, while others print as
            // Java prints a double, so 2.5 stays 2.5. Locale.US fixes the formatting regardless of
            // the device locale.
            if (number == (long) number) {
                return String.format(Locale.US, "%d", (long) number);
            } else {
                return String.format(Locale.US, "%s", number);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RuleViewHolder holder, int position) {
        final CampaignRule item = items.get(position);

        if ((item != null) && (item.title != null) && !item.title.trim().isEmpty()) {
            holder.titleView.setText(item.title.trim());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText(null);
            holder.titleView.setVisibility(View.GONE);
        }

        if (item == null) {
            holder.progressText.setText(null);
            holder.progressText.setVisibility(View.GONE);
        } else {
            // Shows progress over target; progress 3 with target 10 gives "3 / 10".
            holder.progressText.setText(String.format("%s / %s", holder.formatNumber(item.progress), holder.formatNumber(item.target)));
            holder.progressText.setVisibility(View.VISIBLE);
        }

        if (item == null) {
            holder.progressBar.setProgress(0);
            holder.progressBar.setMax(0);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            // Max is set before progress so the progress is clamped against the new max. Both
            // values are truncated to int, so progress 7.9 of 10 shows as 7.
            holder.progressBar.setMax((int) item.target);
            holder.progressBar.setProgress((int) item.progress);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RuleViewHolder(view);
    }
}
