/*
 * Lays out point history as a vertical list of sections, each with an optional date header and a
 * nested RecyclerView of records bound through PointHistoryItemAdapter. The grouping mode is fixed
 * when the adapter is built. For BY_DATE and BY_MONTH, each position reads a header string from
 * dateKeys and a record list from groupedItems. Otherwise each position wraps one record from
 * items and shows no header. The owner fills these lists and currency; the adapter only reads
 * them.
 */
package app.loyalty.history2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import loyalty.events.LoyaltyDefaults;
import loyalty.Grouping;
import loyalty.PointBatch;
import config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public final class PointHistorySectionAdapter extends RecyclerView.Adapter {
    public String currency;
    /**
     * Section header text, one per position when grouped. It must stay the same length as
     * groupedItems, since both are read with the same index.
     */
    public final ArrayList dateKeys = new ArrayList();
    public final ArrayList groupedItems = new ArrayList();
    /**
     * Flat record list, used only when grouping is neither BY_DATE nor BY_MONTH.
     */
    public final ArrayList items = new ArrayList();
    public final Grouping grouping;

    /**
     * Each section row owns its own item adapter and a reusable one-record list, so a recycled row
     * rebinds its nested list instead of building a new adapter.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final PointHistoryItemAdapter adapter = new PointHistoryItemAdapter();
        public TextView dateHeader;
        public RecyclerView listing;
        public final ArrayList sectionItems = new ArrayList();

        public SectionViewHolder(View view) {
            super(view);
            this.dateHeader = (TextView) view.findViewById(R.id.vDateSection);
            this.listing = (RecyclerView) view.findViewById(R.id.vPointHistoryListing);
        }

        /**
         * Replaces the nested adapter's records and currency, then attaches it to the listing. The
         * divider is added only when no decoration exists yet, so rebinding a recycled row does
         * not stack dividers; the layout manager, by contrast, is replaced on every bind.
         */
        public final void bindItems(String str, List<PointBatch.PointRecord> list) {
            PointHistoryItemAdapter pointHistoryItemAdapter = this.adapter;
            pointHistoryItemAdapter.currency = str;
            pointHistoryItemAdapter.items.clear();
            pointHistoryItemAdapter.items.addAll(list);
            pointHistoryItemAdapter.notifyDataSetChanged();
            RecyclerView recyclerView = this.listing;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.adapter);
                RecyclerView recyclerView2 = this.listing;
                recyclerView2.setLayoutManager(new LinearLayoutManager(this.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                RecyclerView recyclerView3 = this.listing;
                Context context = this.itemView.getContext();
                if (recyclerView3.getItemDecorationCount() == 0) {
                    recyclerView3.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                }
            }
        }
    }

    public PointHistorySectionAdapter() {
        // Read once here, so a later config change does not affect an existing adapter; item count
        // and binding both follow this value.
        this.grouping = RemoteConfig.getValue(":loyalty:point:pointHistory-grouping", LoyaltyDefaults.defaultGrouping);
    }

    @Override
    public final int getItemCount() {
        Grouping grouping2 = this.grouping;
        // Grouped mode counts headers, not records: 3 date keys holding 10 records in total give 3
        // rows.
        if (grouping2 == Grouping.BY_DATE || grouping2 == Grouping.BY_MONTH) {
            return this.dateKeys.size();
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        SectionViewHolder sectionViewHolder = (SectionViewHolder) vh;
        Grouping grouping2 = this.grouping;
        if (grouping2 != Grouping.BY_DATE && grouping2 != Grouping.BY_MONTH) {
            // without grouping every section holds a single entry and no header
            PointBatch.PointRecord pointRecord = (PointBatch.PointRecord) this.items.get(i);
            String str = this.currency;
            View view = sectionViewHolder.dateHeader;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // A null entry in items hides the nested list and leaves an empty row.
            if (pointRecord == null) {
                View view2 = sectionViewHolder.listing;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
            } else {
                // The holder's own list is cleared and refilled so the row shows exactly this one
                // record.
                sectionViewHolder.sectionItems.clear();
                sectionViewHolder.sectionItems.add(pointRecord);
                View view3 = sectionViewHolder.listing;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    sectionViewHolder.bindItems(str, sectionViewHolder.sectionItems);
                }
            }
        } else {
            String str2 = (String) this.dateKeys.get(i);
            List list = (List) this.groupedItems.get(i);
            String str3 = this.currency;
            // Keys that are blank after trimming hide the header; other keys are shown trimmed, so
            // "  March " appears as "March".
            if (str2.trim().isEmpty()) {
                View view4 = sectionViewHolder.dateHeader;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                }
            } else {
                View view5 = sectionViewHolder.dateHeader;
                if (view5 != null) {
                    view5.setVisibility(View.VISIBLE);
                    sectionViewHolder.dateHeader.setText(str2.trim());
                }
            }
            // An empty group hides the nested list but keeps its header row.
            if (list.size() == 0) {
                View view6 = sectionViewHolder.listing;
                if (view6 != null) {
                    view6.setVisibility(View.GONE);
                }
            } else {
                View view7 = sectionViewHolder.listing;
                if (view7 != null) {
                    view7.setVisibility(View.VISIBLE);
                    sectionViewHolder.bindItems(str3, list);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View c = d_2.c(viewGroup, R.layout.loyalty_point_history_section, viewGroup, false);
        return new SectionViewHolder(c);
    }
}
