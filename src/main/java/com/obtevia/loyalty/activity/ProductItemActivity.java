/*
 * Shows one product's details in a collapsing app bar layout. onCreate finds the OrderRecord whose
 * code matches the "id" extra in the default Realm, keeps it in product and closes the Realm; with
 * no extras or no match it finishes. It then fills the code, an HTML description, the regular and
 * large prices and the image. X reads product, appBarLayout, titleView and collapsingToolbar, all
 * set in onCreate, and uses the app bar's total scroll range to choose where the product name is
 * shown.
 */
package com.obtevia.loyalty.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.auth.ui.Helpers;
import app.data.model.OrderRecord;
import app.format.NumberFormatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

import data.db.ProductDb;

import io.realm.Realm;
import io.realm.RealmQuery;

public class ProductItemActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    public TextView titleView;

    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;

    public OrderRecord product;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intent = this.getIntent().getExtras();
        // product stays null when there are no extras or no record has this code, and the screen
        // then finishes.
        if (intent != null) {
            String productId = intent.getString("id", null);
            int dbFlag = ProductDb.DEFAULT_FLAG;
            Realm realm = Realm.getDefaultInstance();
            RealmQuery query = realm.where(OrderRecord.class);
            query.c("code", productId);
            OrderRecord found = (OrderRecord) query.e();
            // detached copy so the product stays usable after the realm is closed
            OrderRecord copy = found != null ? realm.U(found) : null;
            realm.close();
            this.product = copy;
        }

        if (this.product == null) {
            this.finish();
        } else {
            // The theme must provide no action bar, because this screen installs the toolbar from
            // its own layout as the support action bar.
            if (this.getSupportActionBar() != null) {
                throw new RuntimeException("This activity requires a 'NoActionBar' theme");
            }

            this.setContentView(R.layout.loyalty_activity_product_item);
            this.setSupportActionBar((Toolbar)this.findViewById(R.id.loyalty_app_bar));
            this.getSupportActionBar().n (true);
            TextView productCodeView = (TextView)this.findViewById(R.id.productCodeView);
            TextView productDescriptionLabel = (TextView)this.findViewById(R.id.productDescriptionLabel);
            TextView productDescriptionView = (TextView)this.findViewById(R.id.productDescriptionView);
            TextView productRegularPriceView = (TextView)this.findViewById(R.id.productRegularPriceView);
            TextView productLargePriceView = (TextView)this.findViewById(R.id.productLargePriceView);
            AspectRatioImageView productImageView = (AspectRatioImageView)this.findViewById(R.id.productImageView);
            ImageView productRegularIcon = (ImageView)this.findViewById(R.id.productRegularIcon);
            ImageView productLargeIcon = (ImageView)this.findViewById(R.id.productLargeIcon);
            this.titleView = (TextView)this.findViewById(R.id.productNameView);
            this.collapsingToolbar = (CollapsingToolbarLayout)this.findViewById(R.id.loyalty_collapsing_toolbarLayout);
            this.appBarLayout = (AppBarLayout)this.findViewById(R.id.loyalty_app_bar_layout);
            this.appBarLayout.a(this);
            productCodeView.setText(this.product.getCode());
            // An empty or null description hides both the label and the text.
            if (TextUtils.isEmpty(this.product.getDescription())) {
                productDescriptionLabel.setVisibility(View.GONE);
                productDescriptionView.setVisibility(View.GONE);
            } else {
                productDescriptionLabel.setVisibility(View.VISIBLE);
                productDescriptionView.setVisibility(View.VISIBLE);
                // The description is inserted into the HTML as is, so any markup it contains is
                // rendered.
                String html = "<p style= \"text-align: justify;\">" + this.product.getDescription() + "</p>";
                // From API 24 the flags overload of Html.fromHtml is used in legacy mode; older
                // releases only have the single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    productDescriptionView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    productDescriptionView.setText(Html.fromHtml(html));
                }
            }

            // A price of exactly 0 means no price: the text shows "-" and the size icon is hidden;
            // any other value shows "RM " followed by the formatted number.
            if (this.product.getRegularPrice() == 0.0D) {
                productRegularPriceView.setText("-");
                productRegularIcon.setVisibility(View.GONE);
            } else {
                productRegularPriceView.setText(Helpers.newBuilder("RM ")
                        .append(NumberFormatUtils.format(this.product.getRegularPrice()))
                        .toString());
                productRegularIcon.setVisibility(View.VISIBLE);
            }

            // Same rule for the large size, checked independently, so a product can show one price
            // and "-" for the other.
            if (this.product.getLargePrice() == 0.0D) {
                productLargePriceView.setText("-");
                productLargeIcon.setVisibility(View.GONE);
            } else {
                productLargePriceView.setText(Helpers.newBuilder("RM ")
                        .append(NumberFormatUtils.format(this.product.getLargePrice()))
                        .toString());
                productLargeIcon.setVisibility(View.VISIBLE);
            }

            ((RequestBuilder) ((RequestBuilder) Glide
                    .c(this)
                    .c(this)
                    .n(this.product.getImageUrl())
                    .o(null))
                    .i(null))
                    .E(productImageView);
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

    @Override
    public final void X(int i) {
        // With a total scroll range of 500, i = -450 gives 50, at most 60, so the name moves to
        // the collapsing toolbar and the title view is cleared; i = 0 gives 500 and the name stays
        // in the title view.
        int maxScroll = this.appBarLayout.getTotalScrollRange();
        if (maxScroll + i <= 60) {
            this.titleView.setText(null);
            this.collapsingToolbar.setTitle(this.product.getName());
        } else {
            this.titleView.setText(this.product.getName());
            this.collapsingToolbar.setTitle(null);
        }
    }
}
