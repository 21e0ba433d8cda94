/*
 * Robolectric tests of the credit top-up screen with the IPay88 gateway. setUp resets the local
 * back end and cached app state, sets remote-config defaults so amounts appear as RM buttons, and
 * signs the member in. Each test opens the screen through open, which waits for the card number
 * and billing email to load. It then drives the form: bad amounts must give form errors, an unpaid
 * payment a failure dialog, and a payment marked paid followed by a retry a credit rise. credit
 * reads the balance straight from the back end with the signed-in token, so the checks do not
 * depend on what the screen shows.
 */
package topup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty2.collection.GatewayBilling;
import com.obtevia.loyalty2.membership.presentation.activity.TopUpCreditActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.loyalty.DisplayMode;
import app.loyalty.LoyaltyRepositoryProvider;
import app.rx.observer.PaymentGateway;
import backend.LoyaltyBackend;
import config.AppConstants;
import config.RemoteConfig;
import servicecache.ServiceCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.settle;
import static testsupport.Member.signIn;

/**
 * Credit top-up of the seeded member's card (8800100001000017, credit 25.50) through the IPay88
 * gateway stand-in, which answers unpaid unless the test pays.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpCreditTest {
    /**
     * Set by signIn in setUp and sent by credit in the token header.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        Robolectric.buildContentProvider(InitProvider.class).create();
        // Drops summaries cached on a repository left from an earlier test, so the screen reads
        // the freshly reset back end.
        if (LoyaltyRepositoryProvider.instance != null) {
            LoyaltyRepositoryProvider.instance.cachedSummaries = null;
        }
        // Clears any connection factory an earlier test set on ServiceCache.
        ServiceCache.connectionFactory = null;
        // The amount buttons with a currency, as a project configures them.
        Map<String, Object> config = new HashMap<>();
        config.put(":loyalty:membership:creditTopUpAmount-method", DisplayMode.BUTTON);
        config.put(":loyalty:membership:creditTopUpAmount-currency", "RM");
        RemoteConfig.setDefaults(config);
        token = signIn();
    }

    @Test
    public void anEmptyOrTooSmallAmountIsRefusedWithTheFormsMessage() throws Exception {
        TopUpCreditActivity screen = open();
        TextInputLayout amount = screen.findViewById(R.id.vTopUpAmountChipInputLayout);
        // Confirming with nothing entered must show the required message. Then 5 must be refused
        // with the RM prompt.
        screen.findViewById(R.id.vConfirmAction).performClick();
        assertEquals("Required *", shownMessage(amount));
        ((TextView) screen.findViewById(R.id.vTopUpAmountChipInput)).setText("5");
        screen.findViewById(R.id.vConfirmAction).performClick();
        // Gives 300 ms for anything the confirm posted. Neither amount may open a dialog or move
        // the seeded 25.50 credit.
        settle(() -> false, 300);
        assertEquals("Please enter an amount in RM", shownMessage(amount));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(25.5, credit(), 0.001);
    }

    @Test
    public void anUnpaidPaymentIsShownAsFailedAndLeavesTheCredit() throws Exception {
        AlertDialog failed = payTen(open());
        // The message's first argument prints the dialog text if the startsWith check fails.
        assertTrue(message(failed), message(failed).startsWith("The payment failed (TU"));
        assertEquals(25.5, credit(), 0.001);
    }

    @Test
    public void aPaidPaymentIsCreditedByTheBackEnd() throws Exception {
        TopUpCreditActivity screen = open();
        AlertDialog failed = payTen(screen);
        // Pulls out the reference in parentheses: "(TU1A2B)" gives TU1A2B. Only uppercase hex
        // digits may follow TU.
        Matcher reference = Pattern.compile("\\((TU[0-9A-F]+)\\)").matcher(message(failed));
        assertTrue(message(failed), reference.find());
        // The member pays at the gateway, then retries: the same top-up is asked about again.
        GatewayBilling.setPaidForTest(PaymentGateway.IPay88, reference.group(1));
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // credit can throw while the back end is busy. Such tries count as not credited yet, and
        // the loop keeps trying for up to 8 s.
        settle(() -> {
            try {
                return credit() > 25.5;
            } catch (Exception e) {
                return false;
            }
        }, 8000);
        // 25.50 plus the 10 paid gives 35.50, so the top-up was credited exactly once.
        assertEquals(35.5, credit(), 0.001);
    }

    @Test
    public void theAppsDefaultAmountListOpens() throws Exception {
        // Uses the app's own display mode in place of the button mode from setUp. The list must
        // then hold one entry per AppConstants.amountOptions.
        RemoteConfig.setDefaults(Collections.singletonMap(":loyalty:membership:creditTopUpAmount-method", AppConstants.displayMode));
        AutoCompleteTextView amounts = open().findViewById(R.id.vTopUpAmountListInput);
        assertEquals(AppConstants.amountOptions.length, amounts.getAdapter().getCount());
    }

    TopUpCreditActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopUpCreditActivity.class)
                .putExtra("EXTRA_PAYMENT_GATEWAY", PaymentGateway.IPay88);
        TopUpCreditActivity screen = Robolectric.buildActivity(TopUpCreditActivity.class, intent).setup().get();
        // Waits until both the card number and the billing email are filled. The email must be the
        // signed-in member's.
        settle(() -> text(screen, R.id.vCardNumber).length() > 0 && text(screen, R.id.vBillingEmailInput).length() > 0, 8000);
        assertEquals("member@example.com", text(screen, R.id.vBillingEmailInput));
        return screen;
    }

    /** Taps the RM 10 button and confirms; returns the dialog the gateway's answer ends in. */
    AlertDialog payTen(TopUpCreditActivity screen) throws Exception {
        ViewGroup buttons = screen.findViewById(R.id.vTopUpAmountChipGroupLayout);
        // The first button's label is the currency followed by the amount, and tapping it must put
        // 10 in the amount input.
        assertEquals("RM 10", ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        assertEquals("10", text(screen, R.id.vTopUpAmountChipInput));
        screen.findViewById(R.id.vConfirmAction).performClick();
        // The loading dialog (a ProgressDialog) shows first; the answer comes in the next one.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 8000);
        // Read again after the wait. If the wait timed out, this can be null or the progress
        // dialog, and isShowing then fails the test.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The message a form field shows under its input (its error). */
    static String shownMessage(ViewGroup layout) {
        // Depth-first, so a message inside a nested group wins over later siblings. EditText is
        // skipped as the input, and the first visible plain TextView is taken as the message. The
        // result is null when none is visible.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup && shownMessage((ViewGroup) child) != null) {
                return shownMessage((ViewGroup) child);
            }
            if (child instanceof TextView && !(child instanceof EditText) && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    static String message(AlertDialog dialog) {
        // String.valueOf turns a missing message into the text "null", so startsWith and the regex
        // always get a string.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    static String text(TopUpCreditActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The card's credit as the back end holds it. */
    double credit() throws Exception {
        // Lists the member's cards with the token header and takes the first card in the reply as
        // the seeded one.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LoyaltyBackend.PORT + "/llaollao/v2/MemberCards").openConnection();
        c.setRequestProperty("token", token);
        JsonArray cards = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonArray.class);
        return cards.get(0).getAsJsonObject().get("currentCredit").getAsDouble();
    }

}
