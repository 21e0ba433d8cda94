/*
 * Drives the live order activity under Robolectric. startHub checks that the manifest resolves the
 * hub's intent, runs the activity to its resumed state and drains the main looper. Tests then feed
 * it place-search results and read its log, set the module's init state to zero to see start-up
 * refused, or store a cart in the default Realm, show a payment summary fragment over the hub and
 * press its Home button.
 */
package liveorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.liveorder.LiveOrderActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.storage.StoredGroup;
import app.storage.StoredRecord;
import io.realm.Realm;
import io.realm.RealmList;
import payment.PaymentSummaryFragment;
import setup.LiveOrderConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live order hub started by its intent, its place search result and its cart cache. */
@RunWith(RobolectricTestRunner.class)
public class LiveOrderTest {

    /**
     * The application context, set in setUp before every test; startHub and the cache preference
     * lookups both use it.
     */
    private Context context;

    @Before
    public void setUp() {
        // A device creates the app's content providers at start; Volley's keeps the app context.
        Robolectric.buildContentProvider(InitProvider.class).create();
        context = RuntimeEnvironment.getApplication();
    }

    private LiveOrderActivity startHub() {
        Intent intent = new Intent(context, LiveOrderActivity.class);
        // resolveActivity returns null when no manifest entry matches, so a hub missing from the
        // manifest fails here with this message.
        assertNotNull("declared in the manifest", context.getPackageManager().resolveActivity(intent, 0));
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its window is attached when get() returns.
        LiveOrderActivity hub = Robolectric.buildActivity(LiveOrderActivity.class, intent).setup().get();
        // Runs the tasks the hub posted to the main looper during start-up, so their effects are
        // in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    @Test
    public void startedByItsIntentTheHubShows() {
        LiveOrderActivity hub = startHub();
        // A hub that finished itself during start-up would report isFinishing as true; isShown
        // needs the visible window that setup() arranged.
        assertFalse(hub.isFinishing());
        assertTrue(hub.getWindow().getDecorView().isShown());
    }

    @Test(expected = IllegalStateException.class)
    public void hubRefusesToStartBeforeTheModuleIsSetUp() {
        // The test passes only if starting the hub with initState at zero throws
        // IllegalStateException out of startHub.
        LiveOrderConfiguration.initState = 0;
        startHub();
    }

    @Test
    public void placeResultShowsItsAddress() {
        LiveOrderActivity hub = startHub();
        // The place's address and its two doubles are what the log lines asserted below must echo:
        // 3.118 and 101.677 come back as one comma-separated line.
        Intent place = new Intent()
                .putExtra("place_id", "p-1").putExtra("place_name", "Mid Valley")
                .putExtra("place_address", "Lingkaran Syed Putra, 59200 Kuala Lumpur")
                .putExtra("place_lat", 3.118).putExtra("place_lng", 101.677);
        // Called directly with request code 2 and RESULT_OK, as the platform would call it when
        // the search returns.
        hub.onActivityResult(2, Activity.RESULT_OK, place);
        assertTrue(logged("Address: Lingkaran Syed Putra, 59200 Kuala Lumpur"));
        assertTrue(logged("LatLng: 3.118, 101.677"));

        // The same request code with AutocompleteActivity.RESULT_ERROR takes the failure branch,
        // whose log line carries the status_message extra unchanged.
        hub.onActivityResult(2, AutocompleteActivity.RESULT_ERROR, new Intent().putExtra("status_message", "PLACES_API_ACCESS_NOT_CONFIGURED"));
        assertTrue(logged("PLACES_API_ACCESS_NOT_CONFIGURED"));
    }

    @Test
    public void cartRecordsWrittenAreReadBackForTheSummary() {
        LiveOrderActivity hub = startHub();
        // Seeds the cache preference that Home is later expected to remove; commit() writes
        // synchronously, so the value is present before the click.
        context.getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE).edit().putString("s.k.x.i.l.t", "skey").commit();

        // The cart is cached in the app's Realm, whose configuration holds the live order cart schema.
        StoredGroup group = new StoredGroup();
        group.setCode("ORD-7");
        // A fresh unmanaged RealmList gives the two records below a list to join.
        group.setEntries(new RealmList<>());
        group.getEntries().add(record("Original yogurt", 9.90));
        // The amounts 9.90 and 2.60 add up to the 12.50 that the summary is expected to show.
        group.getEntries().add(record("Mango topping", 2.60));
        Realm realm = Realm.getDefaultInstance();
        // Realm writes must happen inside a transaction, so y0 is called between beginTransaction
        // and commitTransaction.
        realm.beginTransaction();
        List<StoredGroup> cart = new ArrayList<>();
        cart.add(group);
        realm.y0(cart);
        realm.commitTransaction();

        // Read back from Realm rather than taken from the unmanaged object, so the summary is
        // built from what was stored.
        StoredGroup cached = realm.where(StoredGroup.class).findFirst();
        // Summing the two doubles gives about 12.5, and the JSON below carries that figure as the
        // amount.
        double total = 0;
        for (StoredRecord item : cached.getEntries()) {
            total += item.getAmount();
        }
        PaymentSummaryFragment summary = new PaymentSummaryFragment();
        Bundle args = new Bundle();
        // Built by hand: the reference is the stored code ORD-7 and the amount is the summed
        // total, with no remark field.
        args.putString("ARG_PAYMENT_SUCCESS", "{\"reference\":\"" + cached.getCode() + "\",\"amount\":" + total + "}");
        summary.setArguments(args);
        // commitNowAllowingStateLoss adds the fragment to the content frame at once, so its views
        // exist when the labels are read.
        hub.getSupportFragmentManager().beginTransaction().add(android.R.id.content, summary).commitNowAllowingStateLoss();
        // Assigned by hand because the test, not the hub's own payment flow, added the summary.
        hub.paymentCallbackHandler = summary;
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ORD-7", text(hub, R.id.paymentReferenceLabel));
        assertEquals("Transaction amount paid: RM 12.50", text(hub, R.id.paymentInfoLabel));
        // The JSON carries no remark, and the label is expected to show a dash.
        assertEquals("-", text(hub, R.id.paymentRemarkLabel));

        // Home closes the hub with OK and clears the cached session key and cart.
        hub.findViewById(R.id.btnHome).performClick();
        assertTrue(hub.isFinishing());
        // The result code is read through the shadow because Activity has no public getter for it.
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        assertFalse(context.getSharedPreferences("com.obtevia.loyalty.cache", Context.MODE_PRIVATE).contains("s.k.x.i.l.t"));
        // Both groups and their nested records must be gone; the counts come from d() on each
        // query.
        assertEquals(0, realm.where(StoredGroup.class).d().size());
        assertEquals(0, realm.where(StoredRecord.class).d().size());
        // The assertions above need this instance open, so it is closed only after them.
        realm.close();
    }

    /**
     * Builds an unmanaged record holding only a name and an amount; nothing is written to Realm
     * here.
     */
    private static StoredRecord record(String name, double amount) {
        StoredRecord record = new StoredRecord();
        record.setName(name);
        record.setAmount(amount);
        return record;
    }

    /**
     * A view that is missing or not a TextView throws here, which fails the calling test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean logged(String message) {
        // Scans only the entries logged under LiveOrderActivity.TAG and matches the whole message
        // exactly, so a line with extra text around it does not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LiveOrderActivity.TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
