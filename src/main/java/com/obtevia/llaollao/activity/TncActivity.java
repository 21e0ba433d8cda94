/*
 * Shows the terms and conditions from the bundled asset tnc.html in a WebView under a toolbar, and
 * treats the toolbar home button as back.
 */
package com.obtevia.llaollao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obtevia.llaollao.R;

@Deprecated
public class TncActivity extends AppCompatActivity {
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tnc);
        Toolbar actionBar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(actionBar);
        // Each action bar call is guarded separately because getSupportActionBar may return null.
        if (getSupportActionBar() != null) getSupportActionBar().u("terms and conditions");
        if (getSupportActionBar() != null) getSupportActionBar().n(true);

        WebView tncView = (WebView) findViewById(R.id.webView);
        // The page is read from the app's own assets, so it needs no network connection.
        tncView.loadUrl("file:///android_asset/tnc.html");
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
