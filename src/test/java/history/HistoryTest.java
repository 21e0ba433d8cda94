/*
 * Checks the sales, point and card-transaction history screens and their detail screens under
 * Robolectric, against a local back end that is restarted and reset before each test. Most tests
 * sign in through the shared helper and build the list activity. They take its fragment from the
 * vFrame container, wait with settle for the adapter to fill, and build the detail activity from
 * the intent the list would send. Signed-out tests instead follow the sign-in prompt into the auth
 * screen and pass its result back to the list by hand. post() calls the back end directly to
 * create data the seed lacks.
 */
package history;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.auth2.presenter.box.LoyaltyBoxAuthActivity;
import com.obtevia.loyalty.history.HistoryReceiptViewActivity;
import com.obtevia.loyalty.history.TransactionHistoryDetailActivity;
import com.obtevia.loyalty2.membership.presentation.activity.CardTransactionDetailActivity;
import com.obtevia.loyalty2.membership.presentation.activity.CardTransactionHistoryActivity;
import com.obtevia.loyalty2.point.presentation.activity.PointHistoryActivity;
import com.obtevia.loyalty2.sales.presentation.activity.SalesHistoryActivity;
import com.obtevia.loyalty2.sales.presentation.activity.SalesHistoryDetailActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.loyalty.history.TransactionHistoryFragment;
import app.model.Receipt;
import app.session.AppAccount;
import backend.LoyaltyBackend;
import config.RemoteConfig;
import loyalty.PointBatch;
import loyalty.sales.history.SalesHistoryFragment;
import syravan.PointHistoryFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.settle;
import static testsupport.Member.signIn;

/**
 * Sales, point and card-transaction history with their detail screens, signed in as the seeded
 * member (three sales, three card transactions, one open expiring credit) against the local back
 * end.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void start() throws Exception {
        // Gives Volley its context before the back end starts, ahead of any screen that would send
        // a request.
        Robolectric.buildContentProvider(InitProvider.class).create();
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
    }

    /**
     * Sends an unauthenticated JSON POST under the v1 path and parses the reply as a JSON object.
     * getInputStream throws on an error status, so a failed setup call stops the test here instead
     * of showing up later as a confusing UI failure.
     */
    static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LoyaltyBackend.PORT + "/llaollao/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    @Test
    public void salesHistoryListsSalesNewestFirstAndOpensOne() throws Exception {
        // Signs in as the seeded member, who has three sales.
        signIn("member@example.com", "secret123");
        FragmentActivity list = Robolectric.buildActivity(SalesHistoryActivity.class).setup().get();
        // Each history activity hosts its list fragment in vFrame. The cast fails at once if a
        // different fragment is placed there.
        SalesHistoryFragment fragment = (SalesHistoryFragment) list
                .getSupportFragmentManager().findFragmentById(R.id.vFrame);
        settle(() -> fragment.historyAdapter.getItemCount() > 0, 8000);
        assertEquals(3, fragment.historyAdapter.items.size());
        // Starting at Long.MAX_VALUE lets the first receipt pass, and each later date must be no
        // later than the one before; equal times are allowed. For example, times 300, 200, 200
        // pass, while 200, 300 fails at the second receipt.
        long previous = Long.MAX_VALUE;
        for (Receipt receipt : fragment.historyAdapter.items) {
            long time = receipt.receiptDate.getTime();
            assertEquals(true, time <= previous);
            previous = time;
        }
        Receipt newest = fragment.historyAdapter.items.get(0);

        // Builds the detail screen the way the list would open it, with the newest receipt's
        // number passed as a string.
        Intent open = new Intent(list, SalesHistoryDetailActivity.class).putExtra("EXTRA_SALES_ID", String.valueOf(newest.receiptNumber));
        SalesHistoryDetailActivity detail = Robolectric.buildActivity(SalesHistoryDetailActivity.class, open).setup().get();
        settle(() -> !detail.adapter.products.isEmpty(), 8000);
        // The newest seeded sale: one Frozen Yogurt Large, grand total 31.80.
        assertEquals(1, detail.adapter.products.size());
        assertEquals("Frozen Yogurt Large", detail.adapter.products.get(0).productName);
        // The total is shown with the currency prefix and two decimals.
        assertEquals("RM 31.80", detail.grandTotalView.getText().toString());
    }

    @Test
    public void theReceiptButtonOpensTheReceiptPage() throws Exception {
        signIn("member@example.com", "secret123");
        // Opens the detail directly with a sales id, skipping the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TransactionHistoryDetailActivity.class)
                .putExtra("EXTRA_SALES_HISTORY_ID", "70001");
        TransactionHistoryDetailActivity detail = Robolectric.buildActivity(TransactionHistoryDetailActivity.class, open).setup().get();
        // transactionDetail stays null until the back end has answered, so the button's visibility
        // is read only after the load.
        settle(() -> detail.transactionDetail != null, 8000);
        assertEquals(View.VISIBLE, detail.receiptButton.getVisibility());
        detail.receiptButton.performClick();
        // Building the receipt screen from the intent the button started means the check also
        // covers the extras the detail screen put on it.
        HistoryReceiptViewActivity receipt = Robolectric.buildActivity(HistoryReceiptViewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The receipt page address ends with the same sales id the detail screen was opened with.
        assertEquals("https://receipt-host.example/receipt/70001", shadowOf(receipt.webView).getLastLoadedUrl());
    }
    @Test
    public void signedOutSalesHistoryOffersSignInAndLoadsOnceSignedIn() throws Exception {
        // Built while signed out, so the fragment shows its sign-in alert instead of a list.
        FragmentActivity list = Robolectric.buildActivity(SalesHistoryActivity.class).setup().get();
        SalesHistoryFragment fragment = (SalesHistoryFragment) list
                .getSupportFragmentManager().findFragmentById(R.id.vFrame);
        // The positive button starts the auth screen for a result, which is recorded as a request
        // with its code.
        fragment.alertView.getPositiveButton().performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        LoyaltyBoxAuthActivity signIn = Robolectric.buildActivity(LoyaltyBoxAuthActivity.class, request.intent).setup().get();
        // The username field exists only after the e-mail option is chosen, hence the wait below
        // before typing.
        signIn.findViewById(R.id.vBtnEmail).performClick();
        settle(() -> signIn.findViewById(R.id.vUsernameInput) != null, 2000);
        ((TextView) signIn.findViewById(R.id.vUsernameInput)).setText("member@example.com");
        signIn.findViewById(R.id.vContinueButton).performClick();
        // The password step appears only after the back end has looked up the username, so this
        // wait is longer.
        settle(() -> signIn.findViewById(R.id.vPasswordInput) != null, 8000);
        ((TextView) signIn.findViewById(R.id.vPasswordInput)).setText("secret123");
        signIn.findViewById(R.id.vLoginButton).performClick();
        // Finishing marks a completed sign-in. Robolectric passes no result between separately
        // built activities, so the auth screen's code and data are handed back to the list by
        // hand.
        settle(signIn::isFinishing, 8000);
        shadowOf(list).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());

        // The list loads only after the sign-in result reaches it, without the screen being
        // rebuilt.
        settle(() -> fragment.historyAdapter.getItemCount() > 0, 8000);
        assertEquals("member@example.com", AppAccount.loadUser(list).username);
        assertEquals(3, fragment.historyAdapter.items.size());
        // The request is dropped from the screen's registry once its result is in.
        assertFalse(list.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, request.intent));
    }

    @Test
    public void cardTransactionsListWithExpiringCreditsAndOpenDetail() throws Exception {
        signIn("member@example.com", "secret123");
        // Both flags go in before the screen is built: one switches on the expiring-credit line,
        // and the other lets rows open their detail.
        Map<String, Object> config = new HashMap<>();
        config.put(":loyalty:membership:cardTransactionHistory-expiringCredits-visibility", true);
        config.put(":loyalty:membership:cardTransactionHistory-accessHistoryDetail", true);
        RemoteConfig.setDefaults(config);
        FragmentActivity screen = Robolectric.buildActivity(CardTransactionHistoryActivity.class).setup().get();
        TransactionHistoryFragment fragment = (TransactionHistoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.vFrame);
        // Waits for both the rows and the expiry line, so neither assert runs on a half-loaded
        // screen.
        settle(() -> fragment.adapter.getItemCount() > 0 && fragment.creditExpiry.getVisibility() == View.VISIBLE, 8000);
        // Three seeded transactions; of the two credits only the 5.00 one expiring 2030-01-31 is still open.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals("5.00 expiring on 2030-01-31", fragment.creditExpiry.getText().toString());

        // The outer list holds sections, and each section has its own inner RecyclerView. Taking
        // the first child of each gives the newest transaction's row.
        View section = fragment.transactionList.getChildAt(0);
        View row = ((RecyclerView) section.findViewById(R.id.vTransactionHistoryList)).getChildAt(0);
        // The click is taken by the card view inside the row, not by the row itself.
        row.findViewById(R.id.loyalty_message_card).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        CardTransactionDetailActivity detail = Robolectric.buildActivity(CardTransactionDetailActivity.class, open).setup().get();
        // The newest transaction: the 5.00 birthday credit.
        assertEquals("Birthday bonus credit", detail.remarksView.getText().toString());
        // The detail shows the raw double (5.0), not a two-decimal amount.
        assertEquals("5.0", detail.amountView.getText().toString());
        assertEquals("BONUS-1003", detail.transactionNumberView.getText().toString());
        // The card number is shown without the grouping spaces that the Home card uses.
        assertEquals("8800100001000017", detail.cardNumberView.getText().toString());
    }

    @Test
    public void pointHistoryListsThePointChanges() throws Exception {
        signIn("member@example.com", "secret123");
        FragmentActivity screen = Robolectric.buildActivity(PointHistoryActivity.class).setup().get();
        PointHistoryFragment fragment = (PointHistoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.vFrame);
        // Only the one earning appears; purchases paid without points add no entries.
        settle(() -> fragment.historyAdapter.getItemCount() > 0, 8000);
        // The seeded member earned 28 points on the Pavilion purchase; nothing else moved points.
        assertEquals(1, fragment.historyAdapter.items.size());
        // The adapter's items are of more than one type, so the earning is cast to a point record
        // to read its fields.
        PointBatch.PointRecord earned = (PointBatch.PointRecord) fragment.historyAdapter.items.get(0);
        // A delta of 0.0 demands the exact value.
        assertEquals(28.0, earned.amount, 0.0);
        // For an earning, the category holds the outlet where the purchase was made.
        assertEquals("Pavilion Kuala Lumpur", earned.category);
        assertEquals(View.VISIBLE, fragment.historyList.getVisibility());
    }

    @Test
    public void signedOutPointHistoryOffersSignIn() throws Exception {
        // Built without signing in.
        FragmentActivity screen = Robolectric.buildActivity(PointHistoryActivity.class).setup().get();
        PointHistoryFragment fragment = (PointHistoryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.vFrame);
        // The expected label is read from the app's resources, so a changed translation does not
        // break the test.
        assertEquals(screen.getString(R.string.general_signIn), fragment.alertView.getPositiveButton().getText().toString());
        fragment.alertView.getPositiveButton().performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(request);
        // Checks only the target class of the request, not any of its extras.
        assertEquals(LoyaltyBoxAuthActivity.class.getName(), request.intent.getComponent().getClassName());
    }

    @Test
    public void emptyHistoryShowsItsEmptyState() throws Exception {
        // A new account, its e-mail confirmed, with no sales yet.
        post("accounts", "{\"authProvider\":\"XILNEX\",\"xilnex\":{\"username\":\"new@example.com\",\"password\":\"secret123\"},"
                + "\"profile\":{\"firstName\":\"Nur\",\"lastName\":\"Ali\",\"email\":\"new@example.com\",\"contactNumber\":\"60123456789\"}}");
        // Marks the new address as confirmed on the back end, which lets the sign-in that follows
        // succeed.
        LoyaltyBackend.confirmEmail("new@example.com");
        signIn("new@example.com", "secret123");
        FragmentActivity list = Robolectric.buildActivity(SalesHistoryActivity.class).setup().get();
        SalesHistoryFragment fragment = (SalesHistoryFragment) list.getSupportFragmentManager().findFragmentById(R.id.vFrame);
        // A member with no sales sees the alert reused as the empty-state message.
        settle(() -> fragment.alertView.getVisibility() == View.VISIBLE, 8000);
        assertEquals(list.getString(R.string.loyalty_sales_salesHistoryFragment_emptyPurchaseHistoryMessage),
                fragment.alertView.descriptionView.getText().toString());
        // The list itself is hidden, not just left empty.
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }
}
