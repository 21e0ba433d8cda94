/*
 * Drives screens reached only by intent (referral, spin wheel, lucky draw and the social feed)
 * under Robolectric, against a local back end that is restarted and reset before each test. Tests
 * that sign in keep the session token in the token field. call() then sends that token when a test
 * checks the back end's state directly after a UI action. Each test builds its activity and waits
 * with settle for asynchronous loads. It then reads views by id, directly or through the recursive
 * texts() walk, and checks the dialogs and intents that taps produce.
 */
package extras;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.LuckyDrawActivity;
import com.obtevia.llaollao.activity.SpinWheelActivity;
import com.obtevia.loyalty.activity.FrameActivity;
import com.obtevia.loyalty2.event.presentation.activity.ReferralActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.MemberProfileCache;
import backend.LoyaltyBackend;
import config.RemoteConfig;
import loyalty.dialog.SpinWheelRewardDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.settle;
import testsupport.Member;

/**
 * The screens no tab reaches (referral, spin wheel, the feed), started by their intents and signed
 * in as the seeded member (referral code AINA100, who referred Daniel) against the local back end.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /**
     * Session token from the last signIn(). It stays null in tests that never sign in, and call()
     * then leaves out the token header.
     */
    String token;

    @Before
    public void startBackEnd() {
        // Start comes before reset, so each test sees the seeded data rather than whatever an
        // earlier test changed, such as spent draws.
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        // The init provider is built by hand so Volley has the application context before any
        // screen sends a request.
        Robolectric.buildContentProvider(InitProvider.class).create();
        // The profile cache is static, so it is cleared here; otherwise one test's cached member
        // would carry into the next.
        MemberProfileCache.profile = null;
    }

    /**
     * Only prepares the request: HttpURLConnection connects when the caller writes a body or reads
     * the response or status. A null token sends no token header.
     */
    static HttpURLConnection call(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LoyaltyBackend.PORT + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        return c;
    }

    void signIn() throws Exception {
        token = Member.signIn();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that checks the view itself before its children, so texts come back in
     * layout order. Unlike findViewById, which stops at the first match, it collects one text per
     * RecyclerView row. It returns an empty list when nothing matches.
     */
    static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((android.view.ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void referralShowsTheMembersCodeCampaignAndBuddies() throws Exception {
        // Set before the screen is built, so the referred-people count checked below is shown.
        RemoteConfig.setDefaults(Collections.singletonMap(":loyalty:event:peopleReferred-visibility", Boolean.TRUE));
        signIn();
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits up to 8 s for all three fields, which arrive from separate loads. If the wait runs
        // out, the asserts below name the field that failed.
        settle(() -> text(root, R.id.vReferralCodeTextInput).equals("AINA100")
                && text(root, R.id.vReferralCampaignDescription).length() > 0
                && text(root, R.id.vReferralReferredPeople).length() > 0, 8000);
        assertEquals("AINA100", text(root, R.id.vReferralCodeTextInput));
        assertEquals("Bring a Buddy", text(root, R.id.vReferralCampaignDescription));
        // The seeded member has referred exactly one person.
        assertEquals("1", text(root, R.id.vReferralReferredPeople));
        assertEquals(View.VISIBLE, root.findViewById(R.id.vReferralShareButton).getVisibility());

        // Share sends the campaign's message with the member's code in place of the placeholder.
        root.findViewById(R.id.vReferralShareButton).performClick();
        // Share starts a chooser, so the text to check is on the intent wrapped in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me for frozen yogurt: sign up with my code AINA100 and get a treat.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aSpinShowsTheWonVoucherAndAddsItToTheMember() throws Exception {
        signIn();
        // The points arrive as an intent extra from the calling screen, and the label is expected
        // to show them unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpinWheelActivity.class)
                .putExtra("EXTRAS_SPENDABLE_POINTS", 350);
        SpinWheelActivity activity = Robolectric.buildActivity(SpinWheelActivity.class, intent).setup().get();
        // canSpin becomes true once the campaign has loaded. The assert after the label check
        // gives a readable message if it never does.
        settle(() -> activity.canSpin, 8000);
        assertEquals("350", activity.pointsLabel.getText().toString());
        assertTrue("the campaign did not load", activity.canSpin);

        activity.findViewById(R.id.btnSpin).performClick();
        // A spin first asks for confirmation, and only the positive button sends the draw.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SpinWheelRewardDialog, 8000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no voucher was won: " + dialog, dialog instanceof SpinWheelRewardDialog);
        String prize = ((SpinWheelRewardDialog) dialog).prizeWonView.getText().toString();
        assertTrue(prize.endsWith("Voucher"));

        // Reads the member's rewards straight from the back end and keeps the campaigns whose
        // groupName marks them as lucky-draw wins. Exactly one win, equal to the shown prize,
        // proves the spin both showed and stored the same single voucher.
        HttpURLConnection c = call("GET", "/llaollao/v2/Rewards", token);
        JsonArray vouchers = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonArray.class);
        List<String> won = new ArrayList<>();
        for (JsonElement e : vouchers) {
            if ("Lucky draw".equals(e.getAsJsonObject().get("groupName").getAsString())) {
                won.add(e.getAsJsonObject().get("campaign").getAsString());
            }
        }
        assertEquals(Collections.singletonList(prize), won);
    }

    @Test
    public void aSpinWithNoChancesLeftShowsTheBackEndsMessage() throws Exception {
        signIn();
        // Three direct draws for campaign 1, each answered with 200, use up the member's chances.
        // The app's own spin that follows is then refused.
        for (int i = 0; i < 3; i++) {
            HttpURLConnection c = call("POST", "/llaollao/v2/VoucherCatalogues/LuckyDraw", token);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write("{\"campaignId\":\"1\"}".getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status is what actually sends the request and its body.
            assertEquals(200, c.getResponseCode());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpinWheelActivity.class)
                .putExtra("EXTRAS_SPENDABLE_POINTS", 350);
        SpinWheelActivity activity = Robolectric.buildActivity(SpinWheelActivity.class, intent).setup().get();
        settle(() -> activity.canSpin, 8000);
        activity.findViewById(R.id.btnSpin).performClick();
        // Kept so the wait below can tell the refusal apart from this confirmation, since both are
        // alert dialogs.
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm, 8000);
        assertEquals("You have no spins left for this lucky draw.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a refusal the screen offers a retry button instead of leaving the user stuck.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRetrySpin).getVisibility());
    }

    @Test
    public void luckyDrawGoesFromEntryThroughTheFormToFinishAndRemembersIt() throws Exception {
        // Runs signed out. This flow needs no member from the back end.
        LuckyDrawActivity activity = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        activity.findViewById(R.id.btnStart).performClick();
        // A condition that never holds makes settle a plain pause, letting the posted fragment
        // switch run before the tag is read.
        settle(() -> false, 100);
        assertEquals("WebViewFragment", activity.currentTag);
        // Back from the form counts as entered and shows the finish screen.
        activity.onBackPressed();
        settle(() -> false, 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnToHome).getVisibility());
        activity.findViewById(R.id.btnToHome).performClick();
        assertTrue(activity.isFinishing());

        // A second visit goes straight to the finish screen.
        LuckyDrawActivity again = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        again.findViewById(R.id.btnStart).performClick();
        settle(() -> false, 100);
        assertEquals("LuckyDrawFinishFragment", again.currentTag);
    }

    @Test
    public void theFeedListsTheHandlesPosts() throws Exception {
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.instaRecyclerView);
        // Waits for both the adapter count and bound rows, because the count can be nonzero before
        // any row view exists to read.
        settle(() -> list.getAdapter().getItemCount() > 0 && !texts(list, R.id.instaTitle).isEmpty(), 8000);
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> captions = texts(list, R.id.instaTitle);
        assertTrue(captions.toString(), captions.contains("Build your own cup at the topping bar."));

        // A post opens the handle's page (in the browser when the app is not installed).
        View row = list.findViewById(R.id.instaTitle);
        // The caption takes no clicks itself, so the loop climbs parents to the row view that
        // holds the listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The link is started through the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://instagram.com/myfrostee", open.getDataString());
    }
}
