/*
 * Shows a digital receipt in a WebView and lets the user save a snapshot of it to the device's
 * image store. When ARG_WEB_CONTENT is set, the HTML in the extras is rendered against a base URL;
 * otherwise a URL is fetched with extra request headers taken from the app config. When progress
 * reaches 100 the bar is hidden, and half a second later the WebView is drawn into receiptBitmap.
 * The download menu item refuses to save until both steps have happened.
 */
package com.obtevia.loyalty.history;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obtevia.llaollao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.session.AppConfig;

public class HistoryReceiptViewActivity extends AppCompatActivity {

    public ProgressBar loadingIcon;
    public WebView webView;
    public Bitmap receiptBitmap;
    public String dataToLoad;
    public boolean isWebContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_activity_history_receipt_view);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u("Receipt");
        }

        Bundle bundle = getIntent().getExtras();
        // Missing extras crash the screen on purpose rather than showing an empty receipt.
        if (bundle == null)
            throw new IllegalArgumentException("Invalid argument values");

        // Does double duty: it is the base URL when HTML is passed in, and the page URL otherwise.
        String dataRetrieved = bundle.getString("ARG_DIGITAL_RECEIPT");
        dataToLoad = bundle.getString("ARG_TO_LOAD_WITH_DATA");
        isWebContent = bundle.getBoolean("ARG_WEB_CONTENT");

        loadingIcon = (ProgressBar) findViewById(R.id.loadingIcon);
        // Matches the 0 to 100 range WebChromeClient reports, so each progress value is shown as
        // it arrives.
        loadingIcon.setMax(100);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);

        if (isWebContent) {
            // Relative links and resources in the passed HTML resolve against dataRetrieved;
            // history URL is null.
            webView.loadDataWithBaseURL(dataRetrieved, dataToLoad, "text/html", "UTF-8", null);
        } else {
            // The map from toParams is sent as additional HTTP headers with the page request.
            webView.loadUrl(dataRetrieved, AppConfig.loadConfig(this).toParams());
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                loadingIcon.setProgress(progress);
                // Every report of 100 schedules a fresh snapshot, and each one replaces the
                // previous bitmap.
                if (progress == 100) {
                    loadingIcon.setVisibility(View.GONE);
                    // Snapshot the rendered receipt so it can be saved later
                    Handler loadingIconHandler = new Handler();
                    loadingIconHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Sized to the WebView's on-screen bounds, so only the visible part of
                            // the receipt is captured, not content scrolled out of view.
                            receiptBitmap = Bitmap.createBitmap(
                                    webView.getWidth(),
                                    webView.getHeight(),
                                    Bitmap.Config.ARGB_8888
                            );
                            Canvas canvas = new Canvas(receiptBitmap);
                            webView.draw(canvas);
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.loyalty_menu_receipt_options, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.menu_receipt_download) {
            // Two separate waits: a visible bar means the page is still loading, and a null bitmap
            // means it loaded but the delayed snapshot has not run yet.
            if (loadingIcon.getVisibility() == View.VISIBLE) {
                Toast.makeText(this, "Receipt is still loading", Toast.LENGTH_SHORT).show();
            } else if (receiptBitmap == null) {
                Toast.makeText(this, "Receipt is still loading", Toast.LENGTH_SHORT).show();
            } else {
                Calendar calendar = Calendar.getInstance();
                Date currentDateTime = calendar.getTime();
                // Fourteen-digit timestamp to the second, so saves made in different seconds get
                // distinct titles.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String title = String.format("sales_receipt_%s", dateFormat.format(currentDateTime));
                MediaStore.Images.Media.insertImage(getContentResolver(), receiptBitmap, title, "");
                Toast.makeText(this, "Receipt copy saved onto your device", Toast.LENGTH_SHORT).show();
            }
            // Consumed in every case, whether the save happened or a toast refused it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
