/*
 * Loads a URL in a WebView with JavaScript and DOM storage on, titles the action bar from the
 * intent, and tracks loading on a progress bar that hides at 100. start builds the intent with the
 * URL, the title and a null header map, so pages opened through it load without extra headers.
 * Load errors replace the page with an HTML message, a URL containing "about:blank" closes the
 * screen, and back steps through the page history first.
 */
package com.obtevia.loyalty.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.obtevia.llaollao.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A simple webview that renders the url passed in its intent
 */
public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    /**
     * Optional request headers from the "ARG_HEADER" extra; used only when the map is non-empty.
     */
    public HashMap<String,String> headers;

    public static void start(Context context, String url, String pageName) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra("ARG_URL_TO_LOAD", url);
        starter.putExtra("ARG_PAGE_TITLE", pageName);
        starter.putExtra("ARG_HEADER", (Serializable)null);
        context.startActivity(starter);
    }

    @Override
    public final void onBackPressed() {
        // Back steps through page history first and leaves only from the first page; with no web
        // view in the layout the press does nothing.
        if (this.webView!=null) {
            if(this.webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Bundle intentBundle = getIntent().getExtras();
        // Extras are required; without them onCreate throws instead of showing an empty page.
        if(null != intentBundle) {
            this.url  = intentBundle.getString("ARG_URL_TO_LOAD");
            this.headers = (HashMap<String, String>) intentBundle.getSerializable("ARG_HEADER");

            if(this.getSupportActionBar()!=null) {
                this.getSupportActionBar().n(true);
                this.getSupportActionBar().u(intentBundle.getString("ARG_PAGE_TITLE"));
            }
        }else {
            throw new IllegalArgumentException("Invalid argument values");
        }

        webView = (WebView) this.findViewById(R.id.vWebView);
        if(null != webView){
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    String errorStr  = "An error occurred, please try again later. Contact customer support if the issue persists.";
                    // Timeouts and connection or host lookup failures get their own messages;
                    // every other code keeps the generic one.
                    switch (errorCode) {
                        case WebViewClient.ERROR_TIMEOUT:
                            errorStr  = "Connection timeout, please try again later. Contact customer support if the issue persists.";
                            break;
                        case WebViewClient.ERROR_CONNECT:
                        case WebViewClient.ERROR_HOST_LOOKUP:
                            errorStr  = "Network error. Make sure you have a stable connection and try again.";
                            break;
                    }
                    // The error code is added as a number under the message, and loadData replaces
                    // the failed page with this summary in the same view.
                    String summary = String.format("<p>%s</p><br/><p><i>Error code: %s</i></p>", errorStr, errorCode);
                    webView.loadData(summary, "text/html; charset=utf-8", "UTF-8");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any URL containing "about:blank" closes the screen; returning false for the
                    // rest lets the WebView load them itself.
                    if(url.contains("about:blank")) {
                        WebViewActivity.this.finish();
                        return true;
                    }
                    return false;
                }
            });

            // A null or empty header map falls back to the plain loadUrl.
            if(headers != null && headers.size() !=0) {
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        }

        progressBar = (ProgressBar) this.findViewById(R.id.vLoadingIcon);
        if(null != progressBar) {
            // A max of 100 matches the 0 to 100 scale of onProgressChanged, and the bar is hidden
            // once a load reports 100.
            progressBar.setMax(100);

            if(null != webView) {
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        progressBar.setProgress(newProgress);
                        if(newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                });
            }

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The home button goes through onBackPressed, so it also walks back through the page
        // history before closing.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
