/*
 * Feeds pushes into the app the way the platform does and checks where they end up. Each test
 * starts from a reset local back end, a provider-created Volley context and no registered
 * deep-link listener. deliver starts the messaging service with a push intent and tears it down,
 * and inboxFirstTitle opens the inbox and reads its first row. The store test shows a
 * content-update push setting a cache flag that makes the stores tab fetch again and then clear
 * it. The deep-link test follows the started intents from the broadcast through the splash to the
 * news screen.
 */
package push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.activity.NotificationActivity;
import com.obtevia.llaollao.activity.SplashActivity;
import com.obtevia.llaollao.service.MyFirebaseMessagingService;
import com.obtevia.loyalty2.message.presentation.activity.NewsContentActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model2.Visit;
import backend.LoyaltyBackend;
import config.RemoteConfig;
import io.realm.Realm;
import store.db.StoreQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.settle;

/**
 * Pushes delivered as the platform delivers them: the messaging service started with the push, the
 * raw push broadcast, and the marketing SDK's inbox-click broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app;

    @Before
    public void setUp() {
        // start brings the local back end up and reset puts its data back, so every test sees the
        // same server state.
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        app = RuntimeEnvironment.getApplication();
        // The manifest's provider that hands Volley the application context (Robolectric does not
        // create providers by itself).
        Robolectric.buildContentProvider(InitProvider.class).create();
        // A splash left registered by an earlier test in this JVM would take the deep link.
        RemoteConfig.deepLinkListener = null;
    }

    /** Starts the messaging service with a push, as the platform does. */
    void deliver(Intent push) {
        // The action is the one the messaging service is started with; the package keeps the
        // intent inside this app.
        push.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // create, startCommand and destroy run the service's whole life in one chain;
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1).destroy();
    }

    String inboxFirstTitle() throws InterruptedException {
        // A new inbox on each call, so it lists whatever the pushes have stored so far.
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = inbox.findViewById(R.id.notificationRecyclerView);
        // The list fills asynchronously; the condition waits for a first child, with a limit of
        // 2000.
        settle(() -> list.getChildCount() > 0, 2000);
        // Each test delivers a single push, so the first row is that push's entry.
        return ((TextView) list.getChildAt(0).findViewById(R.id.notificationTitle)).getText().toString();
    }

    @Test
    public void aDataPushIsShownAndListedInTheInbox() throws Exception {
        // Title and body travel as plain data extras, unlike the gcm.notification keys in the raw
        // broadcast test.
        deliver(new Intent().putExtra("from", "184020541827")
                .putExtra("title", "Points earned").putExtra("body", "You earned 35 points at Pavilion."));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects the push to have posted a notification; an empty list would throw
        // IndexOutOfBoundsException.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Points earned", shown.extras.getString(Notification.EXTRA_TITLE));
        // The same title must appear both in the system notification and in the inbox's stored
        // list.
        assertEquals("Points earned", inboxFirstTitle());
    }

    @Test
    public void aStoreContentUpdateMakesTheStoresTabRefetch() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.vBottomNavStores);
        // Selecting the stores tab makes it load stores into the local database; four is the count
        // the back end serves.
        settle(() -> StoreQuery.loadStores().size() == 4, 8000);
        assertEquals(4, StoreQuery.loadStores().size());

        // The cache is fresh, so a store gone from it stays gone until the server says stores changed.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyFromRealm detaches the kept Visit before f0 runs on the Visit class, so the copy
        // survives whatever f0 does to managed rows; only that copy is then passed to y0, and e()
        // ends the transaction.
        Visit kept = realm.copyFromRealm(realm.where(Visit.class).findFirst());
        realm.f0(Visit.class);
        realm.y0(java.util.Collections.singletonList(kept));
        realm.e();
        realm.close();

        // A push from the content_update topic with type STORE; the next assertion shows that its
        // effect is a flag in the cache preferences.
        deliver(new Intent().putExtra("from", "/topics/content_update").putExtra("type", "STORE"));
        // With a default of false, this passes only if the service wrote true under the key.
        assertTrue(app.getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE).getBoolean("f.se.ue.rd", false));

        // A second main activity reopens the stores tab; with the flag set, it has to fetch again,
        // so the count returns to four.
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) again.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.vBottomNavStores);
        settle(() -> StoreQuery.loadStores().size() == 4, 8000);
        assertEquals(4, StoreQuery.loadStores().size());
        // With a default of true, this passes only if the key was written back as false, not
        // merely removed.
        assertFalse(app.getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE).getBoolean("f.se.ue.rd", true));
    }

    @Test
    public void aRawPushBroadcastLandsInTheInbox() throws Exception {
        // Sent as a broadcast limited to this package, with the notification fields under
        // gcm.notification keys instead of going through deliver.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "184020541827")
                .putExtra("gcm.notification.title", "Welcome")
                .putExtra("gcm.notification.body", "Your card is ready."));
        // The condition never holds, so only the 100 limit governs this call before the inbox is
        // read.
        settle(() -> false, 100);

        assertEquals("Welcome", inboxFirstTitle());
    }

    @Test
    public void anInboxClickWithADeepLinkOpensItsScreen() throws Exception {
        // The broadcast carries only the deep-link path and names no package.
        app.sendBroadcast(new Intent("com.gardatra.EVENT_PN_INBOX_CLICK")
                .putExtra("clickDeepLinkPath", "myllaollaoclub://news?id=503"));
        settle(() -> false, 100);

        // The link is opened as a view of this app, which the splash answers.
        Intent view = shadowOf(app).getNextStartedActivity();
        // The app itself must have started an activity in answer to the broadcast;
        // getNextStartedActivity gives null if nothing was started.
        assertNotNull(view);
        // resolveActivity gives null for a link that no activity declares, which would fail the
        // next line.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);

        // The splash is built with that same intent, so it handles the link as it would on a
        // device.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Intent news = null;
        // Polls for up to 8000 ms of wall time in rounds of 50, since the news intent may only
        // appear after several rounds.
        long end = System.currentTimeMillis() + 8000;
        while (news == null && System.currentTimeMillis() < end) {
            settle(() -> false, 50);
            // Drains every intent the splash has started so far and keeps the one aimed at
            // NewsContentActivity; intents with no component are skipped.
            for (Intent i = shadowOf(splash).getNextStartedActivity(); i != null; i = shadowOf(splash).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(NewsContentActivity.class.getName())) {
                    news = i;
                }
            }
        }
        assertNotNull(news);
        Activity content = Robolectric.buildActivity(NewsContentActivity.class, news).setup().get();
        // The title loads asynchronously; the id carried in the link decides which message is
        // fetched.
        settle(() -> ((TextView) content.findViewById(R.id.vMessageTitle)).getText().length() > 0, 8000);
        assertEquals("New Store at Mid Valley", ((TextView) content.findViewById(R.id.vMessageTitle)).getText().toString());
    }
}
