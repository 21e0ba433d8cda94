/*
 * Checks what the app does from the splash screen on, against the local back end. Each test builds
 * SplashActivity or another screen directly, and nextStarted stands in for the system. It runs the
 * main looper until the activity starts something and returns that Intent, or returns null when
 * nothing comes; tests use the null to show that the splash stopped. seeTutorial writes the
 * preference flag that decides between the tutorial and the main screen, and LoyaltyBackend calls
 * set up any release a test needs.
 */
package com.obtevia.llaollao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.activity.SplashActivity;
import com.obtevia.llaollao.fragment.CustomStoreFragment;
import com.obtevia.llaollao.fragment.HomeFragment;
import com.obtevia.llaollao.fragment.OthersFragment;
import com.obtevia.llaollao.fragment.RewardsFragment;
import com.obtevia.loyalty2.message.presentation.activity.NewsContentActivity;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import account.AuthSession;
import app.session.AppAccount;
import app.session.CurrentUser;
import backend.LoyaltyBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.settle;

/** The start: splash, its version check against the back end, the tutorial, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before each test: InitProvider is created first, then the back end is started and
     * reset, so every test begins from the same back-end state.
     */
    @Before
    public void startBackEnd() {
        Robolectric.buildContentProvider(InitProvider.class).create();
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
    }

    /** Runs the main looper until the next activity is started (the back end answers on its own thread). */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Runs up to 100 rounds, each idling the looper and then sleeping 30 ms, so a test waits
        // about three seconds before it concludes that nothing was started.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the Intent it returns, so a second call yields the
            // one started after it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(30);
        }
        return null;
    }

    static SplashActivity splash(Intent intent) {
        // setup() runs the splash's lifecycle through resume.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static void seeTutorial(boolean show) {
        // commit() writes synchronously, so the value is in place before the splash built next
        // reads the preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.obtevia.llaollao.cache", Context.MODE_PRIVATE)
                .edit().putBoolean("s.k.s.t.p.e", show).commit();
    }

    @Test
    public void firstRunGoesFromSplashThroughTheTutorialToMain() throws Exception {
        Intent tutorialIntent = nextStarted(splash(new Intent(Intent.ACTION_MAIN)));
        assertEquals(TutorialPageActivity.class.getName(), tutorialIntent.getComponent().getClassName());

        TutorialPageActivity tutorial = Robolectric.buildActivity(TutorialPageActivity.class, tutorialIntent).setup().get();
        // Four taps on the animation, for pages 1 to 4, each followed by idling so the page change
        // runs before the next tap.
        for (int page = 1; page < 5; page++) {
            tutorial.findViewById(R.id.animTutorial).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        tutorial.findViewById(R.id.btnTutorialContinue).performClick();
        Intent main = nextStarted(tutorial);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Reading with a default of true makes the check fail if the flag was never written, so
        // the tutorial must have set it to false.
        assertFalse(tutorial.getSharedPreferences("com.obtevia.llaollao.cache", Context.MODE_PRIVATE)
                .getBoolean("s.k.s.t.p.e", true));
    }

    @Test
    public void laterRunGoesFromSplashToMain() throws Exception {
        seeTutorial(false);
        Intent main = nextStarted(splash(new Intent(Intent.ACTION_MAIN)));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void forcedUpdateShowsItsDialogAndGoesNoFurther() throws Exception {
        // The back end is given a release with these two values, and the splash must then show the
        // forced-update dialog and start nothing.
        LoyaltyBackend.releaseVersion(11400, 11500);
        SplashActivity splash = splash(new Intent(Intent.ACTION_MAIN));
        // A null after nextStarted's full wait is what shows that nothing was started.
        assertNull(nextStarted(splash));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(splash.getString(R.string.versioning_forceUpdate_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void expiredSessionIsSignedOutWithADialog() throws Exception {
        seeTutorial(false);
        // The saved user carries a session that the splash must reject: it starts nothing, clears
        // the saved user and shows a dialog.
        AppAccount.saveUser(RuntimeEnvironment.getApplication(), new CurrentUser("100001", "member@example.com", true,
                "2019-12-01T00:00:00.000Z", "token", AuthSession.TokenSource.XILNEX, "2020-01-01T00:00:00.000Z"));
        SplashActivity splash = splash(new Intent(Intent.ACTION_MAIN));
        assertNull(nextStarted(splash));
        assertNull(AppAccount.loadUser(splash));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newsDeepLinkOpensTheNewsItem() throws Exception {
        seeTutorial(false);
        // The id query parameter of the deep link becomes the msgId extra of the news screen, and
        // the main screen is started after it.
        SplashActivity splash = splash(new Intent(Intent.ACTION_VIEW, Uri.parse("myllaollaoclub://news?id=5001")));
        Intent news = nextStarted(splash);
        assertEquals(NewsContentActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("5001", news.getStringExtra("msgId"));
        // The second nextStarted call gets the Intent queued after the news one.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void aNotificationLinkWithoutSchemeStillGoesToMain() throws Exception {
        seeTutorial(false);
        // The link path arrives as the clickDeepLinkPath extra without a scheme; the splash then
        // only starts the main screen and finishes itself.
        SplashActivity splash = splash(new Intent(Intent.ACTION_MAIN).putExtra("clickDeepLinkPath", "news?id=5001"));
        Intent main = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeepLinkToMissingNewsShowsItsError() throws Exception {
        seeTutorial(false);
        Intent news = nextStarted(splash(new Intent(Intent.ACTION_VIEW, Uri.parse("myllaollaoclub://news?id=99999"))));
        NewsContentActivity screen = Robolectric.buildActivity(NewsContentActivity.class, news).setup().get();
        AlertView alert = screen.findViewById(R.id.vAlertView);
        // The description is filled once the back end's answer for the unknown id arrives, and
        // settle waits for that with the given bound.
        settle(() -> alert.getDescriptionView().getText().length() > 0, 8000);
        assertTrue(alert.isShown());
        // The text shown is the HTTP status line of the failed request.
        assertEquals("HTTP 404 Not Found", alert.getDescriptionView().getText().toString());
    }

    @Test
    public void eachTabOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // items and tabs are parallel arrays: entry i is a menu item and the fragment class it
        // must show. Home comes last, after the other tabs have been visited.
        int[] items = {R.id.vBottomNavStores, R.id.vBottomNavRewards, R.id.vBottomNavOthers, R.id.vBottomNavHome};
        Class<?>[] tabs = {CustomStoreFragment.class, RewardsFragment.class, OthersFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            // The tab fragment sits in the child fragment manager of the fragment held in
            // content_fragment, under the same container id.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_fragment)
                    .getChildFragmentManager().findFragmentById(R.id.content_fragment);
            assertTrue(tabs[i].getSimpleName() + " shown", tabs[i].isInstance(shown));
            assertEquals(View.VISIBLE, shown.getView().getVisibility());
        }
    }
}
