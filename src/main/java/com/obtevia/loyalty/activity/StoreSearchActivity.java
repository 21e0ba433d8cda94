/*
 * Lists stores so the user can pick one, and returns the chosen store's id to the caller as the
 * activity result. onCreate loads stores with StoreQuery.loadStores into a StoreAdapter, and when
 * the "enableStateFilter" extra is true it also builds a single-selection row of chips: "All"
 * followed by each distinct region. Chip changes go to StoreChipCheckedListener, and the list can
 * be replaced later through StoreAdapter.updateStores, as StoreSearchResponseListener does. The
 * search view's text is stored in query as it changes.
 */
package com.obtevia.loyalty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Visit;
import app.ui.StoreChipCheckedListener;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.obtevia.llaollao.R;


import store.db.StoreQuery;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    public static final int DEFAULT_FLAG = 0;
    public String query;
    /**
     * The state of the checked chip, set by StoreChipCheckedListener; empty for all states.
     */
    public String selectedTag;
    public RecyclerView recyclerView;
    public StoreAdapter adapter;
    public LinearLayout filterContainer;
    public ChipGroup filterChipGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loyalty_activity_store_search);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().n(true);
            this.getSupportActionBar().t(R.string.store_title);
        }

        this.filterContainer = (LinearLayout) findViewById(R.id.vStoreStateFilterContainer);
        this.filterChipGroup = (ChipGroup) findViewById(R.id.vStoreStateFilterChipGroup);
        // Defaults to false, so callers that omit the extra get no filter row.
        boolean isStateFilterDisplayed = getIntent().getBooleanExtra("enableStateFilter", false);
        if (filterContainer != null) {
            if (!isStateFilterDisplayed) {
                filterContainer.setVisibility(View.GONE);
            } else {
                filterContainer.setVisibility(View.VISIBLE);

                // Regions are kept once each, in order of first appearance, after a leading "All":
                // regions A, B, A give chips All, A, B.
                ArrayList<String> states = new ArrayList<>();
                states.add(0, "All");
                // loadStores is called here and again for the adapter below, so the chips and the
                // list come from separate loads.
                List<Visit> visitList =  StoreQuery.loadStores();
                for (Visit visit : visitList) {
                    if (!states.contains(visit.getRegion())) {
                        states.add(visit.getRegion());
                    }
                }

                for (String state : states) {
                    // Each chip's tag and text are its state name, and each listener gets the chip
                    // and the full state list; chips are only added when the chip group exists.
                    Chip chip = (Chip) getLayoutInflater().inflate(R.layout.loyalty_view_item_chip_store_state, null, false);
                    chip.setTag(state);
                    chip.setText(state);
                    chip.setCheckable(true);
                    chip.setOnCheckedChangeListener(new StoreChipCheckedListener(this, chip, states));
                    if (filterChipGroup != null) {
                        filterChipGroup.setSingleSelection(true);
                        filterChipGroup.addView(chip);
                    }
                }
            }
        }

        this.recyclerView = (RecyclerView)this.findViewById(R.id.store_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new StoreAdapter(StoreQuery.loadStores());
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.loyalty_activity_store_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.loyalty_action_search).getActionView();

        // Without a search view on the menu item it falls back to the default menu handling.
        if (searchView != null) {
            searchView.setOnQueryTextListener(this);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.loyalty_action_search:
                return true;
            case 16908332:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean onQueryTextChange(String newText) {
        this.query = newText;
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * stores holds the full list and filteredStores the rows shown, starting as a copy of stores;
     * positions and the item count come from filteredStores.
     */
    public final class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {
        public List<Visit> stores;
        public ArrayList filteredStores;

        /**
         * stores must be non-null here, whereas updateStores maps null to an empty list.
         */
        public StoreAdapter(List<Visit> stores) {
            this.stores = stores;
            this.filteredStores = new ArrayList<>(stores);
            this.notifyDataSetChanged();
        }

        /**
         * Replaces both lists and redraws; a null or empty list leaves the adapter with no rows.
         */
        public static void updateStores(StoreAdapter adapter, List<Visit> newList) {
            adapter.stores = newList == null?new ArrayList<Visit>():newList;
            adapter.filteredStores = new ArrayList<>(adapter.stores);
            adapter.notifyDataSetChanged();
        }

        @Override
        public final StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout resource id returned by getItemViewType, passed where a
            // layout id is expected.
            View view = androidx.activity.result.d_2.c(parent, viewType, parent, false);
            StoreViewHolder vh = new StoreViewHolder(view);
            return vh;
        }

        @Override
        public final void onBindViewHolder(StoreViewHolder holder, int position) {
            Visit store = (Visit)this.filteredStores.get(position);
            // The store id rides on the name view's tag so the holder's click handler can read it
            // back for whichever store was bound last.
            holder.nameView.setTag(store.getId());
            holder.nameView.setText(store.getName());
            holder.stateView.setText(store.getRegion());
            // Stores without operating hours hide the whole hours row rather than show an empty
            // label.
            if (TextUtils.isEmpty(store.getOperationHours())) {
                holder.hoursContainer.setVisibility(View.GONE);
            } else {
                holder.hoursView.setText(store.getOperationHours());
                holder.hoursContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final int getItemViewType(int position) {
            return R.layout.loyalty_view_item_store;
        }

        @Override
        public final int getItemCount() {
            return this.filteredStores.size();
        }
    }

    public final class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView stateView;
        public LinearLayout hoursContainer;
        public TextView hoursView;

        public StoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.nameView = (TextView) itemView.findViewById(R.id.loyalty_store_name);
            this.stateView = (TextView) itemView.findViewById(R.id.loyalty_store_state);
            this.hoursView = (TextView) itemView.findViewById(R.id.loyalty_store_operationHours);
            this.hoursContainer = (LinearLayout) itemView.findViewById(R.id.loyalty_store_operationHours_container);
        }

        @Override
        public final void onClick(View view) {
            // Returns RESULT_OK with the store id under "id" and closes, so the caller receives
            // the pick as its activity result.
            Activity activity = StoreSearchActivity.this;
            String storeId = (String) this.nameView.getTag();
            Intent intent = new Intent();
            intent.putExtra("id", storeId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
