/*
 * Shows the details of one promotional message, passed as JSON in the "childMessage" extra and
 * parsed into a VoucherRecord. Without a message the screen closes at once. Otherwise it shows the
 * image, the title and a description rendered from HTML, then reports a screen-viewed event
 * through RemoteConfig with the message wrapped in a NewsItem.
 */
package com.obtevia.llaollao.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;

import java.util.HashMap;

import app.auth.ui.Helpers;
import app.data.model.VoucherRecord;
import loyalty.reward.model.NewsItem;
import config.RemoteConfig;

public class CustomPublicMessageActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_public_message);
        Bundle extras = getIntent().getExtras();
        VoucherRecord childMessage = null;
        if (extras != null) {
            String msgJson = extras.getString("childMessage");
            childMessage = new Gson().fromJson(msgJson, VoucherRecord.class);
        }

        // childMessage is null when there are no extras, and also when the key is missing, because
        // Gson returns null for a null string.
        if (childMessage == null) {
            finish();
        } else {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().u("Exclusive Deals");
                getSupportActionBar().n(true);
            }

            ImageView mNewsImage = findViewById(R.id.loyalty_news_image);
            TextView mNewsTitle = findViewById(R.id.loyalty_news_title);
            TextView mNewsContent = findViewById(R.id.loyalty_news_description);

            Glide.c(this).c(this)
                    .n(childMessage.getImageUrl())
                    .E(mNewsImage);
            mNewsTitle.setText(childMessage.getTitle());

            // Newlines become <br/> and the text is wrapped in a justified paragraph, so "Buy
            // 1\nGet 1" becomes <p style= "text-align: justify;">Buy 1<br/>Get 1</p>. A null
            // description leaves the content view as the layout set it.
            if (childMessage.getDescription() != null) {
                String html = Helpers.newBuilder("<p style= \"text-align: justify;\">").append(childMessage.getDescription().replace("\n", "<br/>")).append("</p>").toString();
                // Html.fromHtml(String, int) exists from API 24 (N); older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mNewsContent.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    mNewsContent.setText(Html.fromHtml(html));
                }
            }

            NewsItem gaItem;

            // Only the id (as a decimal string), the title, the XILNEX origin and its name are
            // filled; the remaining fields are null or 0.
            gaItem = new NewsItem(Long.toString(childMessage.getId()), childMessage.getTitle(), null, null, null, null, 0L, 0L, null,
                    NewsItem.Origin.XILNEX, NewsItem.Origin.XILNEX.getName(), null, null);

            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("loyalty:message:messageAttribute:newsMessage", gaItem);

            // The event name and parameter key are fixed strings. The event is sent on every
            // onCreate that has a message, including when the activity is recreated.
            RemoteConfig.track("loyalty:message:newsDetail:screen-viewed", parameters);

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
