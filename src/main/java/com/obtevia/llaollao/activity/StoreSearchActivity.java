/*
 * Lets the user pick a store and returns its id to the caller. onCreate loads the stores from
 * StoreQuery into StoreAdapter, which binds each store's name and state to a StoreViewHolder and
 * keeps the id in the name view's tag. A tap reads that tag back, sets it as the "id" extra of an
 * OK result and finishes. The same store list is read again to build one chip per distinct state,
 * headed by "all", in a ChipGroup that requires a selection.
 */
package com.obtevia.llaollao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.obtevia.llaollao.R;
import app.ui.listeners.NoOpCheckedListener;
import app.model2.Visit;
import store.db.StoreQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreSearchActivity extends AppCompatActivity {
    /**
     * Set to true only at the end of onCreate, once the list and the chips have been built.
     */
    public boolean loaded = false;

    /**
     * The store id rides in the name view's tag, set in onBindViewHolder, and is read back when
     * the row is tapped.
     */
    public final class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView stateView;
        public LinearLayout hoursContainer;

        public StoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.loyalty_store_name);
            stateView = (TextView) itemView.findViewById(R.id.loyalty_store_state);
            TextView hoursView = (TextView) itemView.findViewById(R.id.loyalty_store_operationHours);
            hoursContainer = (LinearLayout) itemView.findViewById(R.id.loyalty_store_operationHours_container);
        }

        /**
         * The row's tag is read back as a String, and the activity is finished right after setting
         * the result.
         */
        @Override public void onClick(View view) {
            String tag = (String) nameView.getTag();
            Intent intent = new Intent();
            intent.putExtra("id", tag);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public final class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {
        public ArrayList<Visit> items;

        public StoreAdapter(List<Visit> items) {
            // The list is copied, so later changes to the caller's list do not reach the adapter.
            this.items = new ArrayList<Visit>(items);
        }

        @Override public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The viewType received here is the layout id returned by getItemViewType, and it is
            // passed on together with the parent.
            View view = androidx.activity.result.d_2.c(parent, viewType, parent, false);
            return new StoreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StoreViewHolder holder, int position) {
            Visit store = items.get(position);
            // The tag is set on every bind because holders are recycled; otherwise a reused row
            // would return the id of an earlier store.
            holder.nameView.setTag(store.getId());
            holder.nameView.setText(store.getName());
            holder.stateView.setText(store.getState());
            // Opening hours are never shown in this list, whatever the store holds.
            holder.hoursContainer.setVisibility(View.GONE);
        }

        @Override public int getItemCount() {
            return items.size();
        }

        @Override public int getItemViewType(int position) {
            // Every row reports the same layout id as its type, so all rows share one holder kind.
            return R.layout.loyalty_view_item_store;
        }
    }

    public ChipGroup chipGroup;
    public RecyclerView recyclerView;
    public StoreAdapter adapter;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_activity_store_search);

        Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(actionBar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u("lists");
        }

        recyclerView = (RecyclerView) findViewById(R.id.store_recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StoreAdapter(StoreQuery.loadStores());
        recyclerView.setAdapter(adapter);

        chipGroup = (ChipGroup) findViewById(R.id.stateChipGroup);
        // With selection required, tapping the checked chip does not uncheck it, so once a chip is
        // checked one stays checked.
        chipGroup.setSelectionRequired(true);
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
            }
        });

        ArrayList<String> regions = new ArrayList<>();
        for (Visit store : StoreQuery.loadStores()) {
            // Stores with an empty or null state are skipped and each state is kept once. For
            // example, states North, (empty), East, North give East, North after sorting, and
            // "all" is then put in front.
            if (TextUtils.isEmpty(store.getState()) || regions.contains(store.getState())) continue;
            regions.add(store.getState());
        }
        Collections.sort(regions);
        regions.add(0, "all");

        for (String region : regions) {
            // Each chip is inflated from its own layout without a parent, then added to the group
            // so the group manages its checked state.
            Chip chip = (Chip) getLayoutInflater().inflate(
                    R.layout.item_chip_state, null, false);
            chip.setText(region);
            chip.setOnCheckedChangeListener(new NoOpCheckedListener());
            chipGroup.addView(chip);
        }

        loaded = true;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button behaves like back, so no result is set and the caller
                // gets a canceled result.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
