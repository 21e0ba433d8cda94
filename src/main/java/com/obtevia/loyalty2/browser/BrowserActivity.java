/*
 * start packs the url, headers and config into the intent and onCreate reads them back, so the
 * three extra keys must match in both places. Links to the start url's host are loaded by the
 * activity itself so the headers go along; links to other hosts load normally without them. Back
 * walks the web view's history before it closes the screen.
 */
package com.obtevia.loyalty2.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.HashMap;

import app.settings.SettingsParcelable;

/**
 * In-app browser: loads the given url in a web view, sending the given headers (appid, session
 * token) with the first page and with every link followed inside it on the same host. The
 * config's label, when given, is the title.
 */
public class BrowserActivity extends AppCompatActivity {

    public WebView webView;
    public String url;
    public HashMap<String, String> headers;

    public static void start(Context context, String url, HashMap<String, String> headers, SettingsParcelable config) {
        Intent starter = new Intent(context, BrowserActivity.class);
        starter.putExtra("BROWSER_ARG_URL", url);
        // HashMap is Serializable, so the headers travel as a serializable extra and are cast back
        // to HashMap when read.
        starter.putExtra("BROWSER_ARG_HEADERS", (Serializable) headers);
        starter.putExtra("BROWSER_ARG_CONFIG", config);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("BROWSER_ARG_URL");
        headers = (HashMap<String, String>) getIntent().getSerializableExtra("BROWSER_ARG_HEADERS");
        SettingsParcelable config = getIntent().getParcelableExtra("BROWSER_ARG_CONFIG");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (config != null && config.label != null) {
                getSupportActionBar().setTitle(config.label);
            }
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                String host = Uri.parse(link).getHost();
                String home = url == null ? null : Uri.parse(url).getHost();
                // Any other host is left to the web view, and so is every link when url is null,
                // since equalsIgnoreCase(null) is false. Case is ignored, so the same host in
                // other letter case still counts as a match.
                if (host == null || !host.equalsIgnoreCase(home)) {
                    return false;
                }
                load(link);
                return true;
            }
        });
        setContentView(webView);
        load(url);
    }

    public final void load(String link) {
        // Headers are sent only when there is at least one; a missing or empty map loads the plain
        // url.
        if (headers != null && !headers.isEmpty()) {
            webView.loadUrl(link, headers);
        } else {
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity closes only when no history is
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up shares back's behaviour, so it also steps back through the page history.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
