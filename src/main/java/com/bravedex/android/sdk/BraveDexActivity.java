/*
 * Runs the payment flow. onCreate validates the PaymentRequest from the "_pr" extra, builds a JSON
 * body and posts it with Volley to the configured host's payment/pay path. The response and error
 * listeners share one PaymentErrorHandler, which writes this activity's public views directly, so
 * those fields must be assigned before the request is queued. onDestroy cancels the tagged request
 * and stops the queue.
 */
package com.bravedex.android.sdk;

import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.obtevia.llaollao.R;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import payment.PaymentRequest;

import v1.PaymentException;

public class BraveDexActivity extends AppCompatActivity {
    /**
     * These public views are written by the listeners; they stay null until onCreate passes
     * validation and inflates the layout.
     */
    public WebView webView;
    public ProgressBar webProgress;
    public Button errorAction;
    public TextView errorMessage;
    public LinearLayout errorLayout;
    public LinearLayout paymentLayout;
    public BraveDexApi api;
    public ContentLoadingProgressBar loaderView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentRequest request = getIntent() != null
                ? getIntent().getParcelableExtra("_pr")
                : null;

        // Without a request the activity cannot run, so it throws; the validation failures below
        // finish with a result instead.
        if (request == null) {
            throw new PaymentException("Call 'BraveDex#makePayment(..)' to begin");
        }

        // Validation failures finish with RESULT_OK and put the reason under "_em", so callers
        // must check the extras, not the result code, to detect them.
        if (TextUtils.isEmpty(request.developerKey)) {
            Intent data = new Intent();
            data.putExtra("_em", "Invalid 'developerKey' or not provided");
            setResult(RESULT_OK, data);
            finish();
            return;
        }

        // Zero or negative merchant ids are rejected.
        if (request.merchantId <= 0) {
            Intent data = new Intent();
            data.putExtra("_em", "Invalid 'merchantId'");
            setResult(RESULT_OK, data);
            finish();
            return;
        }

        if (TextUtils.isEmpty(request.hash)) {
            Intent data = new Intent();
            data.putExtra("_em", "Invalid 'hash' or not provided");
            setResult(RESULT_OK, data);
            finish();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Views are looked up only after validation, so an early return leaves every view field
        // null.
        setContentView(R.layout.com_bravedex_android_sdk_activity_alphy_pay);
        paymentLayout = findViewById(R.id.vAlphyPaymentLayout);
        webProgress = findViewById(R.id.vAlphyWebViewProgress);
        webView = findViewById(R.id.vAlphyWebView);
        errorLayout = findViewById(R.id.vAlphyErrorLayout);
        errorMessage = findViewById(R.id.vAlphyErrorMessage);
        errorAction = findViewById(R.id.vAlphyErrorAction);
        loaderView = findViewById(R.id.vAlphyLoaderView);
        api = new BraveDexApi(this);

        WebSettings webSettings = webView.getSettings();

        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);

        // Enable automatic window opening
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Enable support for multiple windows
        webSettings.setSupportMultipleWindows(true);

        // Enable DOM storage
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient());
        // Only the loader shows until a listener chooses between the payment page and the error
        // layout.
        loaderView.show();
        paymentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        PaymentErrorHandler handler = new PaymentErrorHandler(this, request);
        Uri baseUri;
        // DEVELOPMENT and STAGING share the staging host; any other environment value throws.
        switch (request.environment) {
            case DEVELOPMENT:
            case STAGING:
                baseUri = BraveDexApi.stagingUri;
                break;
            case PRODUCTION:
                baseUri = BraveDexApi.productionUri;
                break;
            default:
                throw new IllegalStateException();
        }
        // appendPath adds each segment after the base URI's own path, giving <base>/payment/pay.
        String url = baseUri.buildUpon().appendPath("payment").appendPath("pay").toString();
        // isMobilePayment is fixed to true and the other fields are copied from the request;
        // JSONObject.put removes a key whose value is null, so absent optional fields are left out
        // of the body.
        JSONObject body = new JSONObject();
        try {
            body.put("merchantId", request.merchantId);
            body.put("invoiceNumber", request.invoiceNumber);
            body.put("hash", request.hash);
            body.put("isMobilePayment", true);
            body.put("redirectUrl", request.redirectUrl);
            body.put("deliveryProvider", request.deliveryProvider);
            body.put("locationId", request.locationId);
            body.put("locationName", request.locationName);
            body.put("paymentAmount", request.paymentAmount);
            body.put("paymentDescription", request.paymentDescription);
            body.put("miscCharges", request.miscCharges);
            body.put("buyerEmail", request.buyerEmail);
            body.put("buyerName", request.buyerName);
            body.put("buyerPhone", request.buyerPhone);
            body.put("callbackUrl", request.callbackUrl);
        } catch (JSONException e) {
            // PaymentException is thrown unchecked here, so a body that cannot be built crashes
            // onCreate instead of producing a result.
            throw new PaymentException(e);
        }
        // Both listeners get the same handler, which carries the activity and request they need.
        PaymentResponseListener responseListener = new PaymentResponseListener(handler);
        PaymentErrorListener errorListener = new PaymentErrorListener(handler);
        Request<JSONObject> httpRequest = new PaymentHttpRequest(url, body, responseListener, errorListener, request);
        // Tagging with api lets onDestroy cancel this request through cancelAll.
        httpRequest.setTag(api);
        api.requestQueue.add(httpRequest);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // api is still null when onCreate returned early on validation, hence the check; stop also
        // ends the queue's dispatcher threads.
        if (api != null && api.requestQueue != null) {
            api.requestQueue.cancelAll(api);
            api.requestQueue.stop();
        }
    }

    /**
     * Returns the value of paramName from the URL's query, filtered by the space-legal sanitizer,
     * or null when the parameter is absent.
     */
    public static String extractQueryParameter(BraveDexActivity activity, String url, String paramName) {
        UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
        urlQuerySanitizer.registerParameter(paramName, UrlQuerySanitizer.getSpaceLegal());
        urlQuerySanitizer.parseUrl(url);
        return urlQuerySanitizer.getValue(paramName);
    }
}
