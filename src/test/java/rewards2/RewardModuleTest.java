/*
 * Drives the reward screens under Robolectric and checks what they show and do against the seeded
 * member's data. Each test starts in signIn, which creates the init provider, starts and resets
 * the local back end and keeps the member's token. http then queries that back end directly with
 * the same token, so a test can compare what a screen did with what the server holds, such as
 * points falling from 350 to 250 after a 100-point redemption. find, list, count and clickRow walk
 * the view tree to reach lists and rows, and settle waits for asynchronous loads and dialogs
 * within a time limit.
 */
package rewards2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.reward.CampaignActivity;
import com.obtevia.loyalty.reward.CampaignCatalogueActivity;
import com.obtevia.loyalty.reward.RewardActivity2;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardCatalogueContentActivity;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardContentActivity;
import com.obtevia.loyalty2.rewards.presentation.activity.RewardHomeActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.reward.ui.RewardHomeFragment;
import backend.LoyaltyBackend;
import loyalty.reward.ui.PrimaryRuleAdapter;
import loyalty.reward.ui.RuleAdapter;
import model.CampaignRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.next;
import static testsupport.Member.settle;
import testsupport.Member;

/**
 * The reward module's screens started by their intents, signed in as the seeded member (350
 * points; rewards: two active, one redeemed, one expired; five catalogue items), against the
 * local back end.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardModuleTest {

    /**
     * Every request path is appended to this base, so the port comes from the local back end and
     * every call shares the version prefix.
     */
    static final String BASE = "http://127.0.0.1:" + LoyaltyBackend.PORT + "/llaollao/v1/";
    String token;

    @Before
    public void signIn() throws Exception {
        // Order matters here: the provider must exist before any screen sends a request, and reset
        // after start puts the seeded data back, so a redemption in one test cannot lower the
        // points another test sees.
        Robolectric.buildContentProvider(InitProvider.class).create();
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        // Kept for http, which sends it as the token header; a null token means no header is sent.
        token = Member.signIn();
    }

    /**
     * Sends one request and parses the whole response as JSON. A body, when given, is written as
     * UTF-8 JSON and switches the connection to output. getInputStream throws on an error status,
     * so a failed call fails the test instead of returning a value.
     */
    JsonElement http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonElement.class);
    }

    /**
     * Reads currentPoint from the first member card; the seed starts it at 350, so a 100-point
     * purchase leaves 250.
     */
    double points() throws Exception {
        JsonArray cards = (JsonArray) http("GET", "MemberCards", null);
        return cards.get(0).getAsJsonObject().get("currentPoint").getAsDouble();
    }

    /**
     * Depth-first search that collects every view with this id, the root included, in layout
     * order, so index 0 is the topmost match. The same list is filled and returned, which lets
     * callers pass a fresh one inline.
     */
    static List<View> find(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    static RecyclerView list(Activity activity, int id) {
        List<View> found = find(activity.getWindow().getDecorView(), id, new ArrayList<>());
        // The first match, cast to RecyclerView, or null when the screen does not have such a view
        // yet.
        return found.isEmpty() ? null : (RecyclerView) found.get(0);
    }

    static int count(Activity activity, int id) {
        RecyclerView list = list(activity, id);
        // -1 stands for a missing list or one with no adapter yet, so a wait on count > 0 stays
        // false until the list is really bound.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Clicks the row holding the index-th view with this id. */
    static void clickRow(View list, int id, int index) {
        View row = find(list, id, new ArrayList<>()).get(index);
        // Climbs from the matched view to the nearest ancestor with a click listener, because the
        // listener sits on the row rather than on the title inside it.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Answers yes to the latest dialog and waits for the outcome dialog after the progress one. */
    static AlertDialog confirm() throws InterruptedException {
        // The confirmation is remembered so the wait below can tell it apart from the dialogs that
        // follow.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clicking yes first shows a progress dialog, so waiting only for a new dialog would stop
        // too early; the wait ends at the first later dialog that is not a progress one, within 8
        // seconds.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 8000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static RewardHomeActivity home() throws InterruptedException {
        // The _ctodr extra picks the tabs, here the redeemed rewards page and the catalogue, which
        // is why the reward list on this screen holds used rewards.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardHomeActivity.class)
                .putExtra("_ctodr", new RewardHomeFragment.ContentTab[]{
                        RewardHomeFragment.ContentTab.REWARD_REDEEMED, RewardHomeFragment.ContentTab.CATALOGUE});
        RewardHomeActivity home = Robolectric.buildActivity(RewardHomeActivity.class, intent).setup().get();
        // Adapter counts exist before rows are laid out, so the wait also needs a title view
        // inside each list; without it clickRow could find no row to click.
        settle(() -> count(home, R.id.vRewardList) > 0 && count(home, R.id.vCatalogueList) > 0
                && !find(list(home, R.id.vRewardList), R.id.vVoucherTitle, new ArrayList<>()).isEmpty()
                && !find(list(home, R.id.vCatalogueList), R.id.vCatalogueTitle, new ArrayList<>()).isEmpty(), 8000);
        return home;
    }

    @Test
    public void homeListsTheMembersRewardsAndTheCatalogue() throws Exception {
        RewardHomeActivity home = home();
        // The used rewards page: the redeemed one and the one past its date.
        assertEquals(2, count(home, R.id.vRewardList));
        assertEquals(5, count(home, R.id.vCatalogueList));
    }

    @Test
    public void catalogueItemRedeemedFromHomeDeductsItsPoints() throws Exception {
        RewardHomeActivity home = home();
        // The second item: "Free 1 Topping Voucher" for 100 points.
        clickRow(list(home, R.id.vCatalogueList), R.id.vCatalogueTitle, 1);
        RewardCatalogueContentActivity content = next(RewardCatalogueContentActivity.class);
        content.findViewById(R.id.vCatalogueRedemption).performClick();
        AlertDialog result = confirm();
        assertEquals(content.getString(R.string.loyalty_reward_catalogue_redemptionSuccess_description),
                shadowOf(result).getMessage().toString());
        // 350 seeded points less the 100-point item.
        assertEquals(250d, points(), 0.001);
    }

    @Test
    public void oldCataloguePurchasesAVoucher() throws Exception {
        CampaignCatalogueActivity catalogue = Robolectric.buildActivity(CampaignCatalogueActivity.class).setup().get();
        settle(() -> count(catalogue, R.id.vCampaignRecyclerView) > 0, 8000);
        assertEquals(5, count(catalogue, R.id.vCampaignRecyclerView));
        clickRow(list(catalogue, R.id.vCampaignRecyclerView), R.id.catalogueItem_title, 1);
        CampaignActivity campaign = next(CampaignActivity.class);
        assertEquals("100 pts", ((TextView) campaign.findViewById(R.id.vCampaignPointsRequired)).getText().toString());
        campaign.findViewById(R.id.vPurchaseVoucher).performClick();
        AlertDialog result = confirm();
        assertEquals(campaign.getString(R.string.voucher_purchase_success), shadowOf(result).getMessage().toString());
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An always-false condition is passed only to let 100 ms pass, giving the dismissal time
        // to finish the screen before it is checked.
        settle(() -> false, 100);
        assertTrue(campaign.isFinishing());
        assertTrue(shadowOf(campaign).getResultIntent().getBooleanExtra("flag.vr.pd", false));
        assertEquals(250d, points(), 0.001);
        // The four seeded rewards plus the voucher just bought make five.
        assertEquals(5, ((JsonArray) http("GET", "Rewards", null)).size());
    }

    @Test
    public void oldRewardListHeaderCountsTheActiveRewards() throws Exception {
        RewardActivity2 rewards = Robolectric.buildActivity(RewardActivity2.class).setup().get();
        TextView header = rewards.findViewById(R.id.header_title);
        settle(() -> header.getText().toString().startsWith("Active"), 8000);
        // Only the two active rewards count; the redeemed and expired ones are left out of both
        // the header and the list.
        assertEquals("Active rewards (2)", header.getText().toString());
        assertEquals(2, count(rewards, R.id.reward_recyclerView));
    }

    @Test
    public void campaignRuleRowReusedForALargerTargetShowsItsWholeProgress() {
        // The row last showed 3 of 5 smoothies; it is bound again to 7 of 10 stamps.
        PrimaryRuleAdapter adapter = new PrimaryRuleAdapter();
        adapter.items.add(rule(3, 5));
        adapter.items.add(rule(7, 10));
        // One holder is created from the first item's view type and bound to both rules in turn,
        // as a recycled row would be. A ProgressBar clamps progress to its maximum, so 7 only
        // shows if the second bind raises the maximum from 5 to 10.
        RuleAdapter.RuleViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("7 / 10", row.progressText.getText().toString());
        assertEquals(7, row.progressBar.getProgress());
    }

    /**
     * Builds a rule holding only progress and target, the two values the progress row shows.
     */
    static CampaignRule rule(double progress, double target) {
        CampaignRule rule = new CampaignRule();
        rule.progress = progress;
        rule.target = target;
        return rule;
    }

    @Test
    public void rewardContentShowsItsCode() throws Exception {
        RewardHomeActivity home = home();
        // The first row of the redeemed rewards page.
        clickRow(list(home, R.id.vRewardList), R.id.vVoucherTitle, 0);
        RewardContentActivity content = next(RewardContentActivity.class);
        TextView code = content.findViewById(R.id.vRewardBarcodeText);
        // The code text is filled after the screen opens, so the wait is on the text becoming
        // non-empty.
        settle(() -> code.getText().length() > 0, 2000);
        assertEquals("VN-9003", code.getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.vRewardBarcodeContainer).getVisibility());
    }
}
