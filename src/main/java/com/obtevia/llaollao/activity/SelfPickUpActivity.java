/*
 * Self pick-up information screen with a toolbar back arrow and three buttons. One opens the
 * ordering web page in LiveOrderWebViewActivity; the other two show bundled terms and privacy
 * pages through WebViewActivity. A notice dialog is shown when the screen is first created.
 */
package com.obtevia.llaollao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.WebViewActivity;
import com.obtevia.loyalty.liveorder.LiveOrderWebViewActivity;

public class SelfPickUpActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_pickup);

        // Set action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(R.string.self_pick_up_title);
            getSupportActionBar().n(true);
        }

        findViewById(R.id.vOrderNowButton).setOnClickListener(this);
        findViewById(R.id.vTncButton).setOnClickListener(this);
        findViewById(R.id.vPrivacyPolicyButton).setOnClickListener(this);

        // Show notification
        if (savedInstanceState == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.c(R.string.self_pick_up_message);
            // DismissClickListener only closes the dialog.
            builder.g(R.string.general_dismiss, new DismissClickListener());
            builder.a.m = true;
            builder.j();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.vOrderNowButton) {
            Intent orderIntent = new Intent(this, LiveOrderWebViewActivity.class);
            // Besides the page address and title, the intent passes 90 under
            // ARG_TOKEN_VALID_IN_MINUTE for the web view screen to use.
            orderIntent.putExtra("ARG_URL_TO_LOAD", "https://order.shop.example/#/?source=loyaltyapp&skey=");
            orderIntent.putExtra("ARG_PAGE_TITLE", "self pick-up");
            orderIntent.putExtra("ARG_TOKEN_VALID_IN_MINUTE", 90);
            startActivity(orderIntent);
        } else if (vId == R.id.vTncButton) {
            // Both pages come from the app's assets folder, so they load without a network
            // request.
            WebViewActivity.start(this, "file:///android_asset/self_pickup_tnc.html", "Terms & Conditions");
        } else if (vId == R.id.vPrivacyPolicyButton) {
            WebViewActivity.start(this, "file:///android_asset/self_pickup_privacy_policy.html", "Privacy Policy");
        }
    }
}
