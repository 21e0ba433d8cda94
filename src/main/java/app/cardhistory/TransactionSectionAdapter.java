/*
 * Shows transaction history as outer rows, each holding a nested RecyclerView driven by its own
 * CardTransactionAdapter. The grouping mode is read from remote config once, in the constructor.
 * In BY_DATE and BY_MONTH mode, each row is a section built from sectionTitles and sectionItems at
 * the same index. In any other mode, each row wraps one entry of singleItems. Callers fill these
 * public lists and then notify. sectionItems must be at least as long as sectionTitles, since the
 * count comes from the titles alone.
 */
package app.cardhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.GroupingMode;
import app.loyalty.ResultItem;

import com.obtevia.llaollao.R;

import config.AppConstants;

import config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public final class TransactionSectionAdapter extends RecyclerView.Adapter<TransactionSectionAdapter.SectionViewHolder>
{
    /**
     * Raw lists. singleItems holds ResultItem objects (nulls allowed), sectionTitles holds
     * Strings, and sectionItems holds a List of ResultItem for the title at the same index.
     */
    public final ArrayList singleItems = new ArrayList();
    public final ArrayList sectionTitles = new ArrayList();
    public final ArrayList sectionItems = new ArrayList();
    /**
     * Final, so the mode is fixed for this adapter's lifetime. Applying a changed config value
     * needs a new adapter.
     */
    public final GroupingMode grouping;

    public TransactionSectionAdapter()
    {
        GroupingMode defaultValue = AppConstants.groupingMode;
        grouping = RemoteConfig.get(":loyalty:membership:cardTransactionHistory-grouping", defaultValue);
    }

    @Override
    public int getItemCount()
    {
        // getItemCount and onBindViewHolder must test the same modes. Otherwise a position would
        // index the wrong list.
        return (grouping == GroupingMode.BY_DATE || grouping == GroupingMode.BY_MONTH) ?
                sectionTitles.size() : singleItems.size();
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position)
    {
        if (grouping == GroupingMode.BY_DATE || grouping == GroupingMode.BY_MONTH)
        {
            String title = (String) this.sectionTitles.get(position);
            List items = (List) this.sectionItems.get(position);
            // A whitespace-only title hides the header. Shown titles are trimmed, so "  Week 1 "
            // appears as "Week 1".
            if (title.trim().isEmpty()) {
                if (holder.titleView != null) {
                    holder.titleView.setVisibility(View.GONE);
                }
            }
            else {
                if (holder.titleView != null) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(title.trim());
                }
            }
            // An empty section keeps its row and possibly its header, but the nested list is
            // hidden.
            if (items.size() == 0) {
                if (holder.transactionList != null) {
                    holder.transactionList.setVisibility(View.GONE);
                }
            }
            else {
                // The section's items are copied into the holder's own list before being handed to
                // the nested adapter.
                holder.transactions.clear();
                holder.transactions.addAll(items);
                if (holder.transactionList != null) {
                    holder.transactionList.setVisibility(View.VISIBLE);
                    holder.bindTransactions(holder.transactions);
                }
            }
        }
        else
        {
            // A null entry is allowed here. Its row hides both the header and the nested list.
            ResultItem item = (ResultItem) this.singleItems.get(position);

            if (holder.titleView != null) {
                holder.titleView.setVisibility(View.GONE);
            }
            if (item == null) {
                if (holder.transactionList != null) {
                    holder.transactionList.setVisibility(View.GONE);
                }
            }
            else {
                holder.transactions.clear();
                // A single item is wrapped in a one-element list, so the same nested-adapter path
                // serves both modes.
                holder.transactions.add(item);
                if (holder.transactionList != null) {
                    holder.transactionList.setVisibility(View.VISIBLE);
                    holder.bindTransactions(holder.transactions);
                }
            }
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.loyalty_membership_card_transaction_history_section, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * Each holder owns one CardTransactionAdapter and one transactions list. Both are reused for
     * whatever row the holder is bound to.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public RecyclerView transactionList;
        public final ArrayList transactions = new ArrayList();
        public final CardTransactionAdapter adapter = new CardTransactionAdapter();

        public SectionViewHolder(View view)
        {
            super(view);
            this.titleView = view.findViewById(R.id.vDateSection);
            this.transactionList = view.findViewById(R.id.vTransactionHistoryList);
        }

        /**
         * Replaces the nested adapter's contents and notifies it, since the items list is changed
         * directly. On every bind it also sets the adapter and a fresh LinearLayoutManager on the
         * nested list.
         */
        public final void bindTransactions(List<ResultItem> items)
        {
            this.adapter.items.clear();
            this.adapter.items.addAll(items);
            this.adapter.notifyDataSetChanged();
            if (this.transactionList != null) {
                this.transactionList.setAdapter(this.adapter);
                this.transactionList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                // a recycled holder keeps its divider, so add it only once
                if (this.transactionList.getItemDecorationCount() == 0) {
                    (this.transactionList).addItemDecoration(new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.VERTICAL));
                }
            }
        }
    }
}
