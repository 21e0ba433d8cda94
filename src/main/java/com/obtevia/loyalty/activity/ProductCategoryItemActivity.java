/*
 * Shows one menu category as a sectioned grid. onCreate reads the category id and name from the
 * intent extras, loads the matching MenuRecord's groups from the default Realm into items, and
 * closes the Realm before building any views. Each group becomes a section: a
 * SubCategoryViewHolder header, then CategoryItemViewHolder cells showing a product's name, image
 * and regular and large prices. The single adapter is created lazily by getAdapter from items, so
 * items must be filled first. Tapping a cell opens ProductItemActivity with that product's code.
 */
package com.obtevia.loyalty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.MenuGroupRecord;
import app.data.model.MenuRecord;
import app.data.model.OrderRecord;
import app.format.NumberFormatUtils;

import com.bumptech.glide.Glide;

import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;
import com.obtevia.widget.ErrorRetryView;

import data.db.ProductDb;

import io.realm.Realm;
import io.realm.RealmQuery;

import sections.SectionSpanLookup;
import sections.SectionedAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryItemActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    public RecyclerView recyclerView;
    public ErrorRetryView errorRetryView;
    /**
     * Groups of the shown category; the adapter receives this same list, both in its constructor
     * and again in onCreate.
     */
    public ArrayList items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String categoryName;

        Bundle intent = getIntent().getExtras();
        // Without extras or a categoryId the screen finishes at once; the name is optional and
        // falls back to an empty string.
        if (intent != null && intent.getString("categoryId") != null) {
            if (this.getSupportActionBar() != null) {
                categoryName = intent.getString("categoryName");
                if (categoryName == null) {
                    categoryName = "";
                }
                this.getSupportActionBar().u(categoryName);
                this.getSupportActionBar().n(true);
            }

            // From here categoryName holds the category id, the value the MenuRecord query is
            // built with.
            categoryName = intent.getString("categoryId");
            int dbFlag = ProductDb.DEFAULT_FLAG;
            List emptyGroups = new ArrayList<>();
            Realm realm = Realm.getDefaultInstance();
            RealmQuery query = realm.where(MenuRecord.class);
            query.c("category", categoryName);
            MenuRecord category = (MenuRecord) query.e();
            // detached copy of the category's groups, or an empty list if the category is unknown
            List groups = category != null ? realm.W(category.getGroups()) : emptyGroups;
            // The Realm is closed before any view is built, so the adapter binds only from the
            // groups list obtained above.
            realm.close();
            this.items = (ArrayList) groups;
            this.setContentView(R.layout.loyalty_activity_product_category_items);
            this.errorRetryView = (ErrorRetryView)this.findViewById(R.id.errorRetryView);
            this.recyclerView = (RecyclerView)this.findViewById(R.id.loyaltyProductCategoryItemRecyclerView);
            // An empty group list, which includes an unknown category, shows the no-content
            // message in the retry view and hides the grid.
            if (this.items.size() < 1) {
                this.errorRetryView.setErrorDescription(this.getString(R.string.product_noContent));
                this.errorRetryView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            } else {
                // Three columns when the isTablet resource is true, otherwise two.
                GridLayoutManager layoutManager = new GridLayoutManager(this, this.getResources().getBoolean(R.bool.isTablet)?3:2);
                this.recyclerView.setLayoutManager(layoutManager);
                // getAdapter builds the adapter from items on its first call, so items must
                // already be set; every getAdapter call below returns that same instance.
                CategoryItemAdapter itemAdapter = this.getAdapter();
                ArrayList newItems = this.items;
                // Reassigns the list the adapter was built with; a null list would become an empty
                // one.
                itemAdapter.items = newItems == null ? new ArrayList<>() : newItems;
                itemAdapter.notifyDataSetChanged();
                SectionedAdapter sectionedAdapter = this.getAdapter();
                // The adapter and the layout manager are linked both ways: the adapter keeps the
                // layout manager, and a SectionSpanLookup built from the adapter is stored on the
                // layout manager.
                sectionedAdapter.layoutManager = layoutManager;
                layoutManager.a0 = new SectionSpanLookup(sectionedAdapter);
                this.recyclerView.setAdapter(this.getAdapter());
                this.recyclerView.setHasFixedSize(true);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.errorRetryView.hide();
            }
        } else {
            this.finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case 16908332:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public CategoryItemAdapter adapter;
    /**
     * Creates the adapter from whatever items holds at that moment; called before onCreate sets
     * items, it would start with an empty list.
     */
    public final CategoryItemAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new CategoryItemAdapter(this.items);
        }

        return this.adapter;
    }

    /**
     * A section's index is the group's index in items, and a row's relative position indexes that
     * group's f2 list.
     */
    public final class CategoryItemAdapter extends SectionedAdapter<RecyclerView.ViewHolder>
    {
        public List<MenuGroupRecord> items;

        public CategoryItemAdapter(List<MenuGroupRecord> items) {
            // A null list becomes an empty one, so the adapter then has zero sections.
            this.items = items==null?new ArrayList<MenuGroupRecord>():items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Only two view types are built: -2 gives the header holder that
            // onBindHeaderViewHolder casts to, -1 the cell holder that onBindViewHolder casts to;
            // any other value throws.
            switch (viewType) {
                case -2:
                    view = androidx.activity.result.d_2.c(parent, R.layout.loyalty_view_item_product_category_sub, parent, false);
                    return new ProductCategoryItemActivity.SubCategoryViewHolder(view);
                case -1:
                    view = androidx.activity.result.d_2.c(parent, R.layout.loyalty_view_item_product_category_item, parent, false);
                    return new ProductCategoryItemActivity.CategoryItemViewHolder(view);
            }

            throw new IllegalStateException("Invalid type");
        }

        // One section per menu group: its name as the header, then its products.
        @Override
        public final int getSectionCount() {
            return this.items.size();
        }

        @Override
        public final int getItemCount(int section) {
            // A group whose f2 list is null counts as zero rows instead of failing.
            List choices = this.items.get(section).f2();
            return choices == null ? 0 : choices.size();
        }

        @Override
        public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            ((SubCategoryViewHolder) holder).nameView.setText(this.items.get(section).a());
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
            CategoryItemViewHolder itemHolder = (CategoryItemViewHolder) holder;
            // relativePosition indexes within this section's list, so section 1, position 0 is the
            // first element of the second group's list; that element is cast to OrderRecord.
            OrderRecord product = (OrderRecord) this.items.get(section).f2().get(relativePosition);
            // The code is kept on the holder for its click handler, because holders are reused and
            // rebound to other products.
            itemHolder.itemId = product.getCode();
            itemHolder.nameView.setText(product.getName());
            // As on the product screen: a price of 0 shows "-" and hides its size icon.
            itemHolder.regularPriceView.setText(product.getRegularPrice() == 0.0D ? "-" : "RM " + NumberFormatUtils.format(product.getRegularPrice()));
            itemHolder.regularIcon.setVisibility(product.getRegularPrice() == 0.0D ? View.GONE : View.VISIBLE);
            itemHolder.largePriceView.setText(product.getLargePrice() == 0.0D ? "-" : "RM " + NumberFormatUtils.format(product.getLargePrice()));
            itemHolder.largeIcon.setVisibility(product.getLargePrice() == 0.0D ? View.GONE : View.VISIBLE);
            Glide.with(itemHolder.imageView.getContext()).load(product.getImageUrl()).into(itemHolder.imageView);
        }
    }

    public final class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public SubCategoryViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.loyalty_product_sub_category_name);
        }
    }

    public final class CategoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public String itemId;
        public AspectRatioImageView imageView;
        public TextView nameView;
        public TextView regularPriceView;
        public TextView largePriceView;
        public ImageView regularIcon;
        public ImageView largeIcon;

        public CategoryItemViewHolder(View view) {
            super(view);
            this.imageView = (AspectRatioImageView) view.findViewById(R.id.loyalty_product_category_item_image);
            this.nameView = (TextView) view.findViewById(R.id.loyalty_product_category_item_name);
            this.regularPriceView = (TextView) view.findViewById(R.id.loyalty_product_category_item_price_regular);
            this.largePriceView = (TextView) view.findViewById(R.id.loyalty_product_category_item_price_large);
            this.regularIcon = (ImageView) view.findViewById(R.id.loyalty_ic_product_category_item_regular);
            this.largeIcon = (ImageView) view.findViewById(R.id.loyalty_ic_product_category_item_large);
            // The listener is set once per holder; which product opens depends on itemId, which
            // each bind overwrites.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int flag = ProductCategoryItemActivity.DEFAULT_FLAG;
            // Passes the code under the "id" extra, which ProductItemActivity uses to look the
            // product up again.
            Intent intent = new Intent(view.getContext(), ProductItemActivity.class);
            intent.putExtra("id", itemId);
            ProductCategoryItemActivity.this.startActivity(intent);
        }
    }
}
