/*
 * Exercises MainActivity's Home tab and the screens it opens under Robolectric, against a local
 * back end that is restarted and reset before each test, with the static caches emptied as well.
 * Shared helpers cover the common steps. home() builds the main screen and waits for the member
 * name. titles() and row() find list rows and their clickable parents, and tapFirst() opens the
 * first row once the list has loaded; the test support's next() then builds the activity that was
 * started. Layout checks measure and lay out the decor view at 1080 by 1920 by hand, so sizes can
 * be compared.
 */
package home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.CustomPublicMessageActivity;
import com.obtevia.llaollao.activity.LlNewsContentActivity;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.activity.MembershipCardInfoActivity;
import com.obtevia.llaollao.activity.NotificationActivity;
import com.obtevia.volley.init.InitProvider;
import com.obtevia.widget.ErrorRetryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.data.MemberProfileCache;
import app.data.model.PointsRecord;
import app.inbox.InboxMessage;
import app.loyalty.LoyaltyRepositoryProvider;
import backend.LoyaltyBackend;
import io.realm.Realm;
import loyalty.dialog.NewsPopupFragment;
import loyalty.dialog.PointInfoDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Member.next;
import static testsupport.Member.settle;
import static testsupport.Member.signIn;

/**
 * The Home tab and what it opens, signed in as the seeded member (Aina Rahman, card
 * 8800100001000017, 350 points) against the local back end.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** How long a screen may take to load from the back end, in ms. */
    static final long WAIT = 20000;

    @Before
    public void startBackEnd() {
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        // The manifest's provider that hands Volley the application context (Robolectric does not
        // create providers by itself).
        Robolectric.buildContentProvider(InitProvider.class).create();
        // The card and profile caches are static: each test starts without them.
        MemberProfileCache.profile = null;
        // The repository instance may not exist yet, hence the null check. When it does exist, its
        // cached summaries are dropped so the next screen fetches them again.
        if (LoyaltyRepositoryProvider.instance != null) {
            LoyaltyRepositoryProvider.instance.cachedSummaries = null;
        }
    }

    /**
     * Ends the session on the back end without a body, so later calls with this token are refused.
     * Reading the status sends the request, and the 200 check makes a failed log-out fail right
     * here.
     */
    static void logOut(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LoyaltyBackend.PORT + "/llaollao/v2/accounts/Logout").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Throws if the id is missing or is not a TextView, so a layout change fails loudly.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to WAIT for the member name as the sign that Home has loaded. It returns even on
     * timeout, leaving the caller's asserts to report the failure.
     */
    static Activity home() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> text(main, R.id.accountName).length() > 0, WAIT);
        return main;
    }

    /** The text views with this id under the list, one per row, in row order. */
    static List<TextView> titles(View view, int id) {
        // The view itself is checked before its children, so rows come back top to bottom.
        List<TextView> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(titles(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The row holding this view: its nearest ancestor that takes clicks. */
    static View row(View view) {
        View row = view;
        // Long-clickable counts too, because some rows, such as the inbox's, react only to long
        // presses.
        while (!row.isClickable() && !row.isLongClickable()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the first row of the list, once the list has rows. */
    static void tapFirst(RecyclerView list, int titleId) throws InterruptedException {
        // The assert after the wait gives a clear message when the list never fills, instead of
        // failing on an empty list's get(0).
        settle(() -> !titles(list, titleId).isEmpty(), WAIT);
        assertTrue("the list stays empty", !titles(list, titleId).isEmpty());
        row(titles(list, titleId).get(0)).performClick();
        // A short pause lets the click's posted work start the next activity before next() looks
        // for it.
        settle(() -> false, 300);
    }

    @Test
    public void homeShowsTheMembersCard() throws Exception {
        signIn();
        Activity main = home();
        assertEquals("Aina Rahman", text(main, R.id.accountName));
        // Home shows whole points with a pts suffix.
        assertEquals("350 pts", text(main, R.id.accountPoint));
        // The card number is grouped in fours for display.
        assertEquals("8800 1000 0100 0017", text(main, R.id.homeCardNo));
        assertEquals(View.VISIBLE, main.findViewById(R.id.loggedInContainer).getVisibility());
    }

    @Test
    public void theCardOpensItsDetailWithTierPointsAndBarcode() throws Exception {
        signIn();
        Activity main = home();
        main.findViewById(R.id.homeCardContainer).performClick();
        MembershipCardInfoActivity card = next(MembershipCardInfoActivity.class);
        // The tier arrives separately from the name, so the wait covers both.
        settle(() -> text(card, R.id.memberCardName).length() > 0 && card.currentTier != null, WAIT);
        assertEquals("Aina Rahman", text(card, R.id.memberCardName));
        // The card screen shows points with two decimals, unlike Home's whole number.
        assertEquals("350.00 pts", text(card, R.id.memberCardPoints));
        assertEquals("SANUM", card.currentTier);
        View root = card.getWindow().getDecorView();
        // The view tree is measured, laid out and its global-layout listeners fired before the
        // barcode is checked. The barcode's size depends on its laid-out view.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertNotNull(((ImageView) card.findViewById(R.id.memberCardBarcode)).getDrawable());

        // The reward info link opens the point dialog over the card screen.
        card.findViewById(R.id.rewardInfo).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof PointInfoDialog && info.isShowing());
    }

    @Test
    public void signedOutHomeShowsTheLoginPromptAndScrollsToWholeDealRows() throws Exception {
        // Built without signing in. The deals still load while signed out.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView deals = main.findViewById(R.id.exclusive_deals_container).findViewById(R.id.messageRecyclerView);
        settle(() -> titles(deals, R.id.loyalty_message_title_view).size() == 2, WAIT);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notLoggedInContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loggedInContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.errorRetryView).getVisibility());

        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // For each deal row, the image must fill the row's inner width and be square, and the
        // description must end inside the row. For example, a 1080 px list with 16 px padding on
        // each side needs a 1048 by 1048 image.
        for (TextView description : titles(deals, R.id.loyalty_message_description_view)) {
            View dealRow = (View) description.getParent();
            View image = dealRow.findViewById(R.id.loyalty_message_image_view);
            assertEquals(deals.getWidth() - dealRow.getPaddingLeft() - dealRow.getPaddingRight(), image.getWidth());
            assertEquals(image.getWidth(), image.getHeight());
            assertTrue("the row clips its description", description.getBottom() <= dealRow.getHeight());
        }
        // The notification icon's parent is the scroll content, whose own parent is the scrolling
        // container. canScrollVertically(1) is true only when that content is taller than the 1920
        // px laid out.
        View content = (View) main.findViewById(R.id.notificationIcon).getParent();
        assertTrue("Home doesn't scroll", ((View) content.getParent()).canScrollVertically(1));
    }

    @Test
    public void aNewsItemOpensItsContent() throws Exception {
        signIn();
        Activity main = home();
        tapFirst(main.findViewById(R.id.news_container).findViewById(R.id.vNewsListView), R.id.vMessageTitle);
        LlNewsContentActivity news = next(LlNewsContentActivity.class);
        settle(() -> text(news, R.id.vMessageTitle).length() > 0, WAIT);
        assertEquals("Weekday Smoothie Deal", text(news, R.id.vMessageTitle));
        // The content text may carry surrounding whitespace or line breaks, hence the trim.
        assertEquals("Any smoothie at RM9.90 from Monday to Thursday.", text(news, R.id.vMessageContentDescription).trim());
    }

    @Test
    public void anExclusiveDealOpensItsMessage() throws Exception {
        signIn();
        Activity main = home();
        tapFirst(main.findViewById(R.id.exclusive_deals_container).findViewById(R.id.messageRecyclerView), R.id.loyalty_message_title_view);
        CustomPublicMessageActivity deal = next(CustomPublicMessageActivity.class);
        assertEquals("Double Points Weekend", text(deal, R.id.loyalty_news_title));
    }

    @Test
    public void onceTheDealsAreStoredThePopUpPagesThroughThem() throws Exception {
        // The first launch loads the deals and stores them.
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView deals = first.findViewById(R.id.exclusive_deals_container).findViewById(R.id.messageRecyclerView);
        settle(() -> titles(deals, R.id.loyalty_message_title_view).size() == 2, WAIT);

        // A second launch finds the stored deals and shows them as a pop-up under the "dialog"
        // tag.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> false, 300);
        NewsPopupFragment popup = (NewsPopupFragment) second.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no pop-up", popup);
        // The pop-up has one page per stored deal.
        assertEquals(2, popup.fragments.size());
        List<String> shown = new ArrayList<>();
        for (TextView title : titles(popup.viewPager, R.id.popupNewsTitle)) {
            shown.add(title.getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("Weekday Smoothie Deal"));
    }

    @Test
    public void theInboxListsAndDeletesAnEntry() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (String title : new String[]{"Welcome", "Points earned"}) {
            InboxMessage message = new InboxMessage();
            message.setTitle(title);
            message.setBody(title + " body");
            // The message id comes from the current time.
            message.setItemIdToNow();
            realm.y0(java.util.Collections.singletonList(new PointsRecord(message)));
            // Sleeping over a second keeps the two time-based ids apart, so the later entry,
            // Points earned, is listed first.
            Thread.sleep(1100);
        }
        realm.e();
        realm.close();

        // The inbox reads the stored entries, with no back end involved.
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.notificationRecyclerView);
        assertEquals(2, titles(list, R.id.notificationTitle).size());
        assertEquals("Points earned", titles(list, R.id.notificationTitle).get(0).getText().toString());

        // A long press asks for confirmation, and the positive button deletes the entry.
        row(titles(list, R.id.notificationTitle).get(0)).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> titles(list, R.id.notificationTitle).size() == 1, 2000);
        assertEquals(1, titles(list, R.id.notificationTitle).size());
        assertEquals("Welcome", titles(list, R.id.notificationTitle).get(0).getText().toString());

        // Deleting the last one leaves only the empty view.
        row(titles(list, R.id.notificationTitle).get(0)).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no entries left, the list is hidden and the retry view serves as the empty view.
        settle(() -> list.getVisibility() == View.GONE, 2000);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.errorRetryView).getVisibility());
    }

    @Test
    public void whenTheBackEndRefusesTheRetryViewShowsAndRetryReloads() throws Exception {
        // Signs in, then logs that token out on the back end. The main screen's calls are then
        // refused with 401 while the app keeps the token.
        logOut(signIn());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ErrorRetryView retry = main.findViewById(R.id.errorRetryView);
        settle(() -> retry.getVisibility() == View.VISIBLE, WAIT);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(retry.getErrorDescriptionView().getText().toString().contains("401"));

        // A fresh sign-in gives a valid session, so the retry button reloads the same screen.
        signIn();
        retry.getRetryButton().performClick();
        settle(() -> text(main, R.id.accountName).length() > 0, WAIT);
        assertEquals("Aina Rahman", text(main, R.id.accountName));
        // A successful reload hides the retry view again.
        assertEquals(View.GONE, retry.getVisibility());
    }
}
