/*
 * Shows a public message passed in as JSON in the "childMessage" extra and parsed with Gson into a
 * VoucherRecord; without extras or a parsed record the screen finishes before any view is set. The
 * name, an HTML description and an image are shown in a collapsing app bar layout, and X sets the
 * collapsing toolbar title from the app bar's total scroll range.
 */
package com.obtevia.loyalty.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.auth.ui.Helpers;
import app.data.model.VoucherRecord;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;

public class PublicMessageActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    public static final int DEFAULT_FLAG = 0;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoucherRecord selectedMessage = null;

        Bundle intent = this.getIntent().getExtras();
        if(null != intent) {
            String selectedMessageString = intent.getString("childMessage");
            Gson gson = new Gson();
            // Gson returns null for a null string, so a missing extra ends in the finish branch
            // below.
            selectedMessage = gson.fromJson(selectedMessageString, VoucherRecord.class);
        }

        if(null == selectedMessage) {
            this.finish();
            // Returning here keeps the rest of onCreate from running on a finishing activity that
            // has no content view.
            return;
        }

        this.setContentView(R.layout.loyalty_activity_message_public);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.loyalty_app_bar));
        this.getSupportActionBar().n (true);
        TextView newsTitle = (TextView)this.findViewById(R.id.loyalty_news_title);
        TextView newsDescription = (TextView)this.findViewById(R.id.loyalty_news_description);
        FloatingActionButton shareButton = (FloatingActionButton)this.findViewById(R.id.loyalty_news_share_fab);
        this.collapsingToolbar = (CollapsingToolbarLayout)this.findViewById(R.id.loyalty_collapsing_toolbarLayout);
        AspectRatioImageView newsImage = (AspectRatioImageView)this.findViewById(R.id.loyalty_news_image);
        this.appBarLayout = (AppBarLayout)this.findViewById(R.id.loyalty_app_bar_layout);

        newsImage.setAspectRatio(1);
        this.appBarLayout.a(this);
        newsTitle.setText(selectedMessage.getName());
        // A null description leaves the text view as the layout defines it.
        if(selectedMessage.getDescription() != null) {
            // Line breaks become <br/> because HTML rendering would otherwise fold them into
            // spaces.
            String html = Helpers.newBuilder("<p style= \"text-align: justify;\">")
                    .append(selectedMessage.getDescription().replace("\n","<br/>"))
                    .append("</p>")
                    .toString();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                newsDescription.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            } else {
                newsDescription.setText(Html.fromHtml(html));
            }
        }

        shareButton.i();
        ((RequestBuilder) Glide
                .c(this)
                .c(this)
                .n(selectedMessage.getImageUrl())
                .d())
                .E(newsImage);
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
        int maxScroll = this.appBarLayout.getTotalScrollRange();
        // With a range of 500, i = -450 gives 50, at most 60, so the string resource becomes the
        // title; any larger sum sets an empty title.
        if (maxScroll + i <= 60) {
            this.collapsingToolbar.setTitle(getString(R.string.message_public_actionBar_text));
        } else {
            this.collapsingToolbar.setTitle("");
        }
    }
}
