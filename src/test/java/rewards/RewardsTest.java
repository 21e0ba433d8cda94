/*
 * Signs in the seeded member against a reset local back end before each test, then drives the
 * Rewards tab of the main activity and the voucher screens it opens. rewardsTab selects the tab
 * and waits until points and header are filled, and list reaches a tab's RecyclerView through the
 * pager's adapter. clickRow clicks the clickable ancestor of a view inside a row. confirmRedeem
 * presses purchase, confirms, and waits past the progress dialog for the outcome dialog. Screens
 * opened by clicks are picked up with next, and the signed-out cases clear the account first.
 */
package rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.activity.VoucherCatalogueDetailActivity;
import com.obtevia.llaollao.activity.VoucherCatalogueListActivity;
import com.obtevia.llaollao.activity.VoucherRewardDetailActivity;
import com.obtevia.llaollao.app.LlaoLlaoApplication;
import com.obtevia.llaollao.fragment.RewardsListFragment;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.loyalty.list.TabFragmentAdapter;
import app.session.AppAccount;
import backend.LoyaltyBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.find;
import static testsupport.Member.next;
import static testsupport.Member.settle;
import testsupport.Member;

/**
 * The Rewards tab and the screens it opens, signed in as the seeded member (350 points, two
 * active vouchers, one redeemed and one expired), against the local back end.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Runs before every test, so each one starts from the same back-end data and a signed-in
     * member.
     */
    @Before
    public void signIn() throws Exception {
        // A device creates the app's content providers at start; Volley's keeps the app context.
        Robolectric.buildContentProvider(InitProvider.class).create();
        // start brings the local back end up, and reset restores the data that the expected counts
        // and points below rely on.
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        Member.signIn();
    }

    /**
     * The outcome of settle is not checked here; the callers' assertions catch a tab that never
     * loaded.
     */
    static Activity rewardsTab() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.vBottomNavRewards);
        settle(() -> loaded(main), 8000);
        return main;
    }

    static boolean loaded(Activity main) {
        TextView points = main.findViewById(R.id.rewardCurrentPoints);
        TextView header = main.findViewById(R.id.rewardsHeaderTitle);
        // Loaded means the points label exists and is non-empty and the header starts with "You
        // have"; the null check covers the moment before the tab's layout is inflated.
        return points != null && points.getText().length() > 0 && header.getText().toString().startsWith("You have");
    }

    static RecyclerView list(Activity main, int tab) {
        TabFragmentAdapter adapter = (TabFragmentAdapter) ((ViewPager) main.findViewById(R.id.rewardViewPager)).getAdapter();
        // Tab 0 holds the active vouchers and tab 1 the redeemed and expired ones; the fragment's
        // recyclerView field is read directly.
        return ((RewardsListFragment) adapter.fragments.get(tab)).recyclerView;
    }

    /** Clicks the row (the clickable view around the index-th view with this id) of a list. */
    static void clickRow(ViewGroup list, int id, int index) {
        List<View> found = new ArrayList<>();
        // find collects the views with this id under the list, and index picks one among them.
        find(list, id, found);
        View row = found.get(index);
        // Climbs from the found view through its parents to the first one with a click listener,
        // which is the row; if none has a listener, the walk reaches a parent that is not a View
        // and the cast throws.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static AlertDialog confirmRedeem(VoucherCatalogueDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.btnCataloguePurchase).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the confirmation dialog starts the redemption.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The progress dialog is an AlertDialog too: wait for the outcome dialog after it.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 8000);
        // After the wait, the latest dialog is the outcome, success or refusal, whose message the
        // callers check.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tabListsActiveAndUsedVouchersAndPoints() throws Exception {
        Activity main = rewardsTab();
        // The seeded balance is shown with two decimals.
        assertEquals("350.00 pts", ((TextView) main.findViewById(R.id.rewardCurrentPoints)).getText().toString());
        assertEquals("You have 2 reward(s) ready for redemption", ((TextView) main.findViewById(R.id.rewardsHeaderTitle)).getText().toString());
        assertEquals(2, list(main, 0).getAdapter().getItemCount());
        // The redeemed voucher and the one past its date.
        assertEquals(2, list(main, 1).getAdapter().getItemCount());
        // Only the used ones are dimmed.
        List<View> overlays = new ArrayList<>();
        find(list(main, 0), R.id.imgAlphaOverlay, overlays);
        // Each active row has an overlay, and none of them may be visible.
        assertEquals(2, overlays.size());
        for (View overlay : overlays) {
            assertNotEquals(View.VISIBLE, overlay.getVisibility());
        }
    }

    @Test
    public void voucherOpensWithItsCodeDrawn() throws Exception {
        Activity main = rewardsTab();
        // Opens the first active voucher; next returns the detail activity the click started.
        clickRow(list(main, 0), R.id.rewardImg, 0);
        VoucherRewardDetailActivity detail = next(VoucherRewardDetailActivity.class);
        assertEquals("VN-9001", detail.voucherRedemptionCode.getText().toString());
        ImageView barcode = detail.voucherRedemptionBarcode;
        assertTrue(barcode.getDrawable() instanceof BitmapDrawable);
        // A BitmapDrawable of positive width shows that the code was rendered into a bitmap.
        assertTrue(((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void redeemedVoucherShowsWhenItWasRedeemed() throws Exception {
        Activity main = rewardsTab();
        // The used tab's first row: VN-9003, redeemed on 12 September 2026.
        clickRow(list(main, 1), R.id.rewardImg, 0);
        VoucherRewardDetailActivity detail = next(VoucherRewardDetailActivity.class);
        assertEquals("VN-9003", detail.voucherRedemptionCode.getText().toString());
        // For this redeemed voucher, the container must be visible and the date must read day,
        // month and year separated by dashes.
        assertEquals(View.VISIBLE, detail.voucherRedeemedOnContainer.getVisibility());
        assertEquals("12-09-2026", detail.voucherRedeemedOn.getText().toString());
    }

    @Test
    public void redeemingFromTheTabDeductsItsCostAndTheTabShowsTheVoucher() throws Exception {
        Activity main = rewardsTab();
        main.findViewById(R.id.btnPurchaseVoucher).performClick();
        VoucherCatalogueListActivity list = next(VoucherCatalogueListActivity.class);
        // The catalogue loads asynchronously, and the back end serves five items.
        settle(() -> list.catalogueAdapter.getItemCount() > 0, 8000);
        assertEquals(5, list.catalogueAdapter.getItemCount());
        // The second item: "Free 1 Topping Voucher" for 100 points.
        clickRow(list.recyclerView, R.id.catalogueImg, 1);
        VoucherCatalogueDetailActivity detail = next(VoucherCatalogueDetailActivity.class);
        // The cost shows no decimals, unlike the balance.
        assertEquals("100 pts", detail.pointsRequired.getText().toString());
        AlertDialog result = confirmRedeem(detail);
        // Success is the string resource's text as resolved for the current locale.
        assertEquals(detail.getString(R.string.loyalty_reward_catalogue_redemptionSuccess_description),
                shadowOf(result).getMessage().toString());

        // Dismissed, the detail ends with OK, which the list hands on to the tab that started it.
        result.dismiss();
        // Polled rather than asserted at once, because the result code is read only after the
        // detail has finished.
        settle(detail::isFinishing, 2000);
        // Robolectric does not pass results between activities, so each one is handed back by
        // hand: from detail to list, then from list to main.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(main).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        TextView points = main.findViewById(R.id.rewardCurrentPoints);
        // 350 minus the item's 100 points gives the 250.00 shown once the tab refreshes.
        settle(() -> "250.00 pts".contentEquals(points.getText()), 8000);
        assertEquals("250.00 pts", points.getText().toString());
        // The active vouchers go from two to three with the one just redeemed.
        assertEquals(3, list(main, 0).getAdapter().getItemCount());
    }

    @Test
    public void tooFewPointsShowsTheRefusal() throws Exception {
        // Opened by id, as a deep link opens it: the 500-point item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherCatalogueDetailActivity.class)
                .putExtra("CATALOGUE_ID", "90024");
        // CATALOGUE_ID is the only extra, so the detail loads the item itself, and the wait below
        // is for its cost label.
        VoucherCatalogueDetailActivity detail = Robolectric.buildActivity(VoucherCatalogueDetailActivity.class, intent).setup().get();
        settle(() -> detail.pointsRequired.getText().length() > 0, 8000);
        assertEquals("500 pts", detail.pointsRequired.getText().toString());
        AlertDialog result = confirmRedeem(detail);
        // The refusal names both numbers: the item's 500 and the member's 350.
        assertEquals("Not enough points: this reward needs 500 and you have 350.", shadowOf(result).getMessage().toString());
    }

    @Test
    public void signedOutTheTabsSignInButtonOpensSignIn() throws Exception {
        // Signing out takes two steps here: the stored account is cleared, then
        // refreshGardatraUser is called before any activity is built.
        AppAccount.clear(RuntimeEnvironment.getApplication());
        LlaoLlaoApplication.refreshGardatraUser();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.vBottomNavRewards);
        // The condition never holds, so only the 300 limit governs how long the tab gets to show
        // its signed-out view.
        settle(() -> false, 300);
        main.findViewById(R.id.btnRewardsLogin).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compared by class name as a string, so the sign-in activity class need not be imported.
        assertEquals("com.obtevia.loyalty.auth2.presenter.box.LoyaltyBoxAuthActivity", signIn.getComponent().getClassName());
    }

    @Test
    public void signedOutCatalogueAsksToSignIn() throws Exception {
        AppAccount.clear(RuntimeEnvironment.getApplication());
        LlaoLlaoApplication.refreshGardatraUser();
        VoucherCatalogueListActivity list = Robolectric.buildActivity(VoucherCatalogueListActivity.class).setup().get();
        settle(() -> false, 300);
        // Signed out, the list shows the sign-in prompt and no items.
        assertEquals(list.getString(R.string.loyalty_signInToContinue), list.alertView.getDescriptionView().getText().toString());
        assertEquals(0, list.catalogueAdapter.getItemCount());
        // The prompt's positive button starts the same sign-in activity as the tab's button.
        list.alertView.getPositiveButton().performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obtevia.loyalty.auth2.presenter.box.LoyaltyBoxAuthActivity", signIn.getComponent().getClassName());
    }

    @Test
    public void promoCodeIsCheckedThenRedeemed() throws Exception {
        Activity main = rewardsTab();
        EditText promo = main.findViewById(R.id.promoCodeInput);
        // A code of only spaces is refused on the spot: the field gets an error, and the latest
        // dialog, if any, must not be a progress dialog.
        promo.setText("   ");
        main.findViewById(R.id.btnApplyPromo).performClick();
        assertNotNull(promo.getError());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !(shown instanceof ProgressDialog));

        // A valid code clears the error, adds a reward that takes the header count from 2 to 3,
        // and empties the field.
        promo.setText("WELCOME2026");
        main.findViewById(R.id.btnApplyPromo).performClick();
        assertNull(promo.getError());
        TextView header = main.findViewById(R.id.rewardsHeaderTitle);
        // Waits up to 8000 for a 3 to appear in the header.
        settle(() -> header.getText().toString().contains("3"), 8000);
        assertEquals("You have 3 reward(s) ready for redemption", header.getText().toString());
        assertEquals("", promo.getText().toString());
    }
}
