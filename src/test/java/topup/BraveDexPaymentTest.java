/*
 * Robolectric tests of the BraveDex payment screen. Each test opens the screen with a
 * PaymentRequest extra and waits until either its payment layout or its error layout becomes
 * visible. It then checks the web view's URL, or the error text, the result status and the close
 * action.
 */
package topup;

import android.content.Intent;
import android.view.View;

import com.bravedex.android.sdk.BraveDexActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LoyaltyBackend;
import payment.PaymentRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.settle;

/** The BraveDex payment screen against the local back end's payment host. */
@RunWith(RobolectricTestRunner.class)
public class BraveDexPaymentTest {

    @Before
    public void setUp() {
        // The back end's state is reset for each test, and the InitProvider is created by hand
        // before any screen is built.
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        Robolectric.buildContentProvider(InitProvider.class).create();
    }

    /**
     * Every field is fixed except the invoice number. A null invoice number gives the request the
     * host refuses in the second test.
     */
    static PaymentRequest request(String invoiceNumber) {
        PaymentRequest request = new PaymentRequest();
        request.developerKey = "dev-key";
        request.merchantId = 7;
        request.hash = "h";
        request.invoiceNumber = invoiceNumber;
        request.paymentAmount = 10;
        request.redirectUrl = "https://app.example/return";
        return request;
    }

    static BraveDexActivity open(PaymentRequest request) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BraveDexActivity.class).putExtra("_pr", request);
        BraveDexActivity screen = Robolectric.buildActivity(BraveDexActivity.class, intent).setup().get();
        // Waits up to 8 s for either layout and returns without failing if neither shows; the
        // tests' asserts catch that case.
        settle(() -> screen.paymentLayout.getVisibility() == View.VISIBLE || screen.errorLayout.getVisibility() == View.VISIBLE, 8000);
        return screen;
    }

    @Test
    public void theInvoicesPaymentPageOpensInTheWebView() throws Exception {
        BraveDexActivity screen = open(request("INV-1"));
        assertEquals(View.VISIBLE, screen.paymentLayout.getVisibility());
        // The URL is written out with port 18080 rather than built from LoyaltyBackend.PORT. The
        // invoice number appears as its query.
        assertEquals("http://127.0.0.1:18080/payment/page?invoiceNumber=INV-1", shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void aRefusedRequestShowsTheHostsWarningAndReturnsAFailedStatus() throws Exception {
        BraveDexActivity screen = open(request(null));
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        assertEquals("Missing invoiceNumber.", screen.errorMessage.getText().toString());
        // The failed status is already set as the result before any tap. Tapping the error action
        // then finishes the screen.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("-901", result.getStringExtra("paymentStatus"));
        screen.errorAction.performClick();
        assertTrue(screen.isFinishing());
    }
}
