/*
 * Test helpers that sign the seeded member in and follow the app's screens under Robolectric.
 * signIn posts credentials to the local back end's login endpoint, saves the reply as the app's
 * current user and then gives the main looper time to handle the session refresh. settle and await
 * are the waiting loop the other helpers build on: they idle the main looper, check a condition
 * and sleep, so results that back-end threads post to the main thread get handled. next,
 * finishedWith and awaitFragment follow navigation, while dialogMessage, find and type read and
 * fill views.
 */
package testsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.app.LlaoLlaoApplication;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.AuthSession;
import app.session.AppAccount;
import app.session.CurrentUser;
import backend.LoyaltyBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member signing in through the local back end, the main looper run while answers arrive, and
 * the screens and views a test goes through.
 */
public final class Member {

    /** Signs the seeded member in. */
    public static String signIn() throws Exception {
        return signIn("member@example.com", "secret123");
    }

    /**
     * Signs in through the back end and stores the answer as the sign-in screen's result is stored,
     * then synced into the session; gives the token.
     */
    public static String signIn(String username, String password) throws Exception {
        // The request runs on the test thread outside the looper, and getInputStream blocks until
        // the back end answers.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LoyaltyBackend.PORT + "/llaollao/v1/accounts/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The body names the XILNEX provider, which matches the XILNEX token source stored
            // with the user below.
            out.write(("{\"authProvider\":\"XILNEX\",\"xilnex\":{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx reply makes getInputStream throw an IOException, which reaches the test. A
        // reply lacking uid, token, lastLoginDateTime or expiredOn fails at the get calls below
        // with a NullPointerException.
        JsonObject s = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        AppAccount.saveUser(RuntimeEnvironment.getApplication(), new CurrentUser(s.get("uid").getAsString(), username,
                true, s.get("lastLoginDateTime").getAsString(), s.get("token").getAsString(),
                AuthSession.TokenSource.XILNEX, s.get("expiredOn").getAsString()));
        LlaoLlaoApplication.refreshGardatraUser();
        // The condition is always false, so this never ends early: it idles and sleeps for the
        // whole 200 ms, then idles once more.
        settle(() -> false, 200);
        return s.get("token").getAsString();
    }

    /** Runs the main looper until done or the time is up. */
    public static void settle(BooleanSupplier done, long millis) throws InterruptedException {
        // The loop body runs at least once, so a zero or negative millis still idles and checks
        // once. With 200 ms and 20 ms sleeps, that is about ten rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // A final idle after the deadline runs whatever was posted during the last sleep. The
        // caller must check the condition itself, because a timeout is not reported.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails if it doesn't within 15 s. */
    public static void await(BooleanSupplier condition) {
        try {
            settle(condition, 15000);
        } catch (InterruptedException e) {
            // An interrupt during the sleep becomes an AssertionError, so callers need not declare
            // InterruptedException.
            throw new AssertionError(e);
        }
        // settle returns quietly on timeout, so the condition is checked once more here to fail
        // the test.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("Timed out waiting on the screen");
        }
    }

    /** The message of the alert dialog showing, or null. */
    public static String dialogMessage() {
        // Only the newest dialog is looked at. If a newer non-alert dialog exists, this gives null
        // even while an older alert is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        // A dialog with a custom view and no android.R.id.message view gives null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app started last, which must be of this type. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be taken only once and in start order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Class names are compared exactly, so an intent for a subclass of the type fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible. The 300 ms settle then handles
        // work the screen posted while starting.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(() -> false, 300);
        return activity;
    }

    /** Adds the views with this id under the view, in layout order. */
    public static void find(View view, int id, List<View> found) {
        // Depth-first: a matching group is added before any matches inside it.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * An id that is missing gives a NullPointerException, and a view that is not a TextView gives
     * a ClassCastException.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The result the screen finished with, which must be OK. */
    public static Intent finishedWith(Activity activity) {
        // Waits up to 15 s for the finish, then requires RESULT_OK. The returned intent is null
        // when the screen set only a code.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** Waits for the sign-in screen's container to show a fragment of this type. */
    public static <T extends Fragment> T awaitFragment(FragmentActivity activity, Class<T> type) {
        // The lookup is repeated after the wait, so the returned fragment is the one in the
        // container at that moment.
        await(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
