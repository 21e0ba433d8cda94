// Stand-in for the BraveDex payment SDK's page watcher (not among the SDK sources in the tree).
// It shows the page's load progress and, once the payment page goes to the request's redirect URL,
// ends BraveDexActivity with RESULT_OK and that URL's "paymentStatus" and "paymentMessage"
// parameters as extras (the same extras PaymentErrorHandler sets on failure).
package payment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bravedex.android.sdk.BraveDexActivity;

public class PaymentChromeClient extends WebChromeClient {
    private final BraveDexActivity activity;
    private final String redirectUrl;

    public PaymentChromeClient(BraveDexActivity activity, String redirectUrl) {
        this.activity = activity;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.webProgress.setProgress(progress);
        activity.webProgress.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        String url = view.getUrl();
        if (url != null && redirectUrl != null && !redirectUrl.isEmpty() && url.startsWith(redirectUrl)
                && !activity.isFinishing()) {
            Intent data = new Intent();
            data.putExtra("paymentStatus", BraveDexActivity.extractQueryParameter(activity, url, "paymentStatus"));
            data.putExtra("paymentMessage", BraveDexActivity.extractQueryParameter(activity, url, "paymentMessage"));
            activity.setResult(BraveDexActivity.RESULT_OK, data);
            activity.finish();
        }
    }
}
