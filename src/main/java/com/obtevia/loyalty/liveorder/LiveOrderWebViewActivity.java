/*
 * Shows the live order web page in a WebView after getting a session key for it. onCreate reads
 * the URL, the token validity and the title, then sets up the WebView: JavaScript and DOM storage,
 * an error page, a close on about:blank, geolocation prompts and load progress. It then calls
 * fetchSkeyAndLoad, which appends the key and a redirect to about:blank to the URL. A null
 * response or a request error opens a retry dialog that calls fetchSkeyAndLoad again. A
 * geolocation prompt without permission is kept in pendingGeolocation until
 * onRequestPermissionsResult answers it.
 */
package com.obtevia.loyalty.liveorder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.loyalty2.AccessTokenRequest;
import app.session.AppConfig;
import loyalty.api.SessionApi;

import com.obtevia.llaollao.R;

import java.util.Arrays;
import java.util.List;

/**
 * Webview activity to show online order screen.
 * <p/>
 * <p>The extras {@code ARG_URL_TO_LOAD}, {@code ARG_TOKEN_VALID_IN_MINUTE} and {@code ARG_PAGE_TITLE} are read on start;
 * without any extras it throws {@link IllegalArgumentException}.</p>
 */
public class LiveOrderWebViewActivity extends AppCompatActivity {

    public static final int DEFAULT_TOKEN = 0;

    public ProgressBar progressBar;
    public WebView webView;

    public String urlToLoad;
    public int tokenValidMinutes;

    /**
     * Set when a page asks for location before permission is held, and answered in
     * onRequestPermissionsResult; a new prompt replaces the previous one.
     */
    public GeolocationRequest pendingGeolocation;

    @Override
    public final void onBackPressed() {
        // Steps back through the page history first and leaves the activity only when there is
        // none; if webView is null the press is ignored.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        final Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            throw new IllegalArgumentException("Invalid argument values");
        }

        urlToLoad = arguments.getString("ARG_URL_TO_LOAD");
        // getInt returns 0 when the extra is absent, and that value is passed on as the token
        // validity.
        tokenValidMinutes = arguments.getInt("ARG_TOKEN_VALID_IN_MINUTE");

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u(arguments.getString("ARG_PAGE_TITLE"));
        }

        progressBar = (ProgressBar) findViewById(R.id.vLoadingIcon);
        if (progressBar != null) {
            // Matches the 0 to 100 range reported by onProgressChanged.
            progressBar.setMax(100);
        }

        webView = (WebView) findViewById(R.id.vWebView);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // A timeout and a connect or host lookup failure each get their own text; any
                    // other code keeps the generic message.
                    String errorMessage = "An error occurred, please try again later. Contact customer support if the issue persists.";
                    if (errorCode == ERROR_TIMEOUT) {
                        errorMessage = "Connection timeout, please try again later. Contact customer support if the issue persists.";
                    } else if ((errorCode == ERROR_CONNECT) || (errorCode == ERROR_HOST_LOOKUP)) {
                        errorMessage = "Network error. Make sure you have a stable connection and try again.";
                    }

                    // The chosen text and the integer error code are wrapped in HTML and shown in
                    // place of the failed page.
                    errorMessage = String.format("<p>%s</p><br/><p><i>Error code: %s</i></p>", errorMessage, errorCode);
                    webView.loadData(errorMessage, "text/html; charset=utf-8", "UTF-8");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // fetchSkeyAndLoad sets about:blank as the redirect, so reaching it means the
                    // order flow is done and the activity closes. Any other URL returns false and
                    // loads in this WebView.
                    if (url.equalsIgnoreCase("about:blank")) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // If either the coarse or the fine location permission compares equal to
                // PERMISSION_GRANTED, the origin is allowed at once, without retaining the grant.
                if (e0.a_2.a(LiveOrderWebViewActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || e0.a_2.a(LiveOrderWebViewActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // permission already granted, allow
                    callback.invoke(origin, true, false);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                } else {
                    super.onGeolocationPermissionsShowPrompt(origin, callback);

                    //store the data
                    pendingGeolocation = new GeolocationRequest(origin, callback);
                    //if fail, request using runtime permission
                    d0.a_2.f(LiveOrderWebViewActivity.this, new String[]{
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
                }
            }

            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar is hidden once a load reaches 100 and is not shown again for later
                    // loads.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        fetchSkeyAndLoad(tokenValidMinutes);
    }

    /**
     * Each call builds its own progress dialog and hands it to ErrorResponseListener, so the
     * dialog closes on both the success and the error path.
     */
    public final void fetchSkeyAndLoad(final int tokenValid) {
        final AccessTokenRequest request = new AccessTokenRequest(tokenValid);
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.webView_message_liveOrder_preparingSkey), false);
        SessionApi.createSessionKey(this, AppConfig.loadConfig(this), request, sessionResponse -> {
            progressDialog.dismiss();
            // A null response opens a retry dialog that repeats this call with the same validity.
            if (sessionResponse == null) {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.webView_errorMessage_liveOrder_inaccessiblePage)
                        .setPositiveButton(getString(R.string.general_retry), new ResponseRetryClickListener(this, tokenValid))
                        .setNegativeButton(getString(R.string.general_cancel), null)
                        .show();
            } else {
                // The key is appended directly, so urlToLoad must end where the key value goes;
                // with urlToLoad X?k= and key abc the page loads X?k=abc&redirectUrl=about:blank.
                String targetUrl = urlToLoad + sessionResponse.getSessionKey() + "&redirectUrl=about:blank";
                if (webView != null) {
                    webView.loadUrl(targetUrl);
                }
            }
        }, new ErrorResponseListener(this, progressDialog, tokenValid), this);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) { //back
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 final String[] permissions, int[] grantResults) {
        // grantResults is parallel to permissions, so the index of each permission name selects
        // its result.
        final List<String> permissionsList = Arrays.asList(permissions);
        if (requestCode == 10001) {
            int coarseIndex = permissionsList.indexOf(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            int fineIndex = permissionsList.indexOf(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (coarseIndex < 0 && fineIndex < 0) {
                return;
            }
            final boolean grantedCoarse = grantResults[coarseIndex] == PackageManager.PERMISSION_GRANTED;
            final boolean grantedFine = grantResults[fineIndex] == PackageManager.PERMISSION_GRANTED;

            if (pendingGeolocation != null) {
                // allow geolocation through webview if any of the request is granted
                pendingGeolocation.callback.invoke(pendingGeolocation.origin, grantedCoarse || grantedFine, false);
            }

            // With either permission granted there is nothing to tell the user, so no dialog is
            // shown.
            if (grantedCoarse || grantedFine) {
                return;
            }

            // When both are denied, the dialog offers to open this app's details page in system
            // settings, built from its package name.
            new AlertDialog.Builder(this)
                    .setTitle("Permission Denied")
                    .setMessage("Location access is required to provide a better experience. You may modify the access permission manually at 'Settings'.")
                    .setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.general_dismiss, null).show();
        }
        // Every request code, including 10001, is still passed to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Pairs a prompt's origin with its WebView callback so the answer can be given after the
     * permission request returns.
     */
    public static final class GeolocationRequest {
        public String origin;
        public GeolocationPermissions.Callback callback;

        public GeolocationRequest(final String origin, final GeolocationPermissions.Callback callback) {
            this.origin = origin;
            this.callback = callback;
        }
    }
}
