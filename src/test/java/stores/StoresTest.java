/*
 * Checks the store screens under Robolectric: the Stores tab's map and bottom sheet, store search
 * with its state chips, the store listing with distances, the geotagging service with its
 * geofences and notice, the map geofence screen and the product menu read from Realm. The before
 * step starts and resets the local back end, empties the geofences recorded by GeofencingClient
 * and creates the init provider, so each test fetches the same four stores, S1 to S4. storesTab,
 * map and marker reach into the running MapView to read its markers, while row and text find views
 * by id. settle waits for fetched data within a time limit, and an always-false condition just
 * lets a fixed time pass.
 */
package stores;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.activity.MapGeofenceActivity;
import com.obtevia.llaollao.service.GeoTaggingService;
import com.obtevia.loyalty.activity.ProductCategoryItemActivity;
import com.obtevia.loyalty.activity.ProductItemActivity;
import com.obtevia.loyalty.activity.StoreSearchActivity;
import com.obtevia.loyalty.store.StoreActivity;
import com.obtevia.loyalty.store.StoreListingActivity;
import com.obtevia.volley.init.InitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.model.MenuGroupRecord;
import app.data.model.MenuRecord;
import app.data.model.OrderRecord;
import backend.LoyaltyBackend;
import io.realm.Realm;
import io.realm.RealmList;
import locationpermission.PermissionState;
import store.db.StoreQuery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.find;
import static testsupport.Member.settle;

/**
 * The Stores tab and the screens around it (store search, store map activity, geotagging service,
 * product menu), against the local back end with its four seeded stores (two in Kuala Lumpur, two
 * in Selangor).
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * Tests that need location grant all three before opening the tab; tests that grant none see
     * the denied path.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    Application app;

    @Before
    public void backend() {
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        // registered is static and keeps fences across tests, so it is cleared first; the fencing
        // test then sees only the fences of its own run.
        GeofencingClient.registered.clear();
        app = RuntimeEnvironment.getApplication();
        // Robolectric starts no content provider by itself; this one gives Volley its context.
        Robolectric.buildContentProvider(InitProvider.class).create();
    }

    /** The map stand-in of the store map shown in the activity, once it is ready. */
    static i7.a_2 map(Activity activity) {
        MapView view = activity.findViewById(R.id.map);
        // Reaches through the MapView's fields to the map it holds; null means the map is not
        // ready yet, which the wait in storesTab relies on.
        return view == null || view.a.a == null ? null : ((i7.g_2) view.a.a).map;
    }

    /** Opens the Stores tab and waits until the fetched stores are cached and shown as markers. */
    static Activity storesTab() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.vBottomNavStores);
        // Selecting the tab starts the fetch; four markers mean every seeded store arrived and was
        // drawn.
        settle(() -> map(main) != null && map(main).markers.size() == 4, 8000);
        return main;
    }

    /**
     * Finds a marker by exact title and fails with that title when none matches, so a wrong name
     * shows at once.
     */
    static k7.b_2 marker(i7.a_2 map, String title) {
        for (k7.b_2 m : map.markers) {
            if (m.title.equals(title)) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** The clickable row of a list that holds the index-th view with this id. */
    static View row(RecyclerView list, int id, int index) {
        // Walks up from the index-th matched view to the first ancestor with a click listener,
        // which is the row itself, as the listener is not on the text view.
        List<View> found = new ArrayList<>();
        find(list, id, found);
        View v = found.get(index);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    static String text(Activity activity, int id) {
        // Assumes the id names a TextView on the activity; a missing view ends in a
        // NullPointerException rather than an empty string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storesTabShowsFetchedStoresAndTheChosenStore() throws Exception {
        // Granted before the tab opens, so the first stores start the service without any prompt.
        shadowOf(app).grantPermissions(LOCATION);
        Activity main = storesTab();

        // The fetched stores are also cached locally, one entry each.
        assertEquals(4, StoreQuery.loadStores().size());
        i7.a_2 map = map(main);
        List<String> titles = new ArrayList<>();
        for (k7.b_2 m : map.markers) {
            titles.add(m.title);
        }
        // Markers keep the order the back end sends the stores in, so the third marker's store is
        // S3 in the search and listing checks below.
        assertEquals(Arrays.asList("Pavilion Kuala Lumpur", "Mid Valley Megamall", "Sunway Pyramid", "1 Utama Roadshow"), titles);

        // Tapping a marker fills the bottom sheet with that store.
        assertTrue(map.markerClickListener.a(marker(map, "Sunway Pyramid")));
        // The listener returns true, marking the tap as handled, before the sheet fields are read.
        assertEquals("Sunway Pyramid", text(main, R.id.loyalty_store_name));
        assertEquals("Selangor", text(main, R.id.loyalty_store_state));
        assertEquals("10:00 - 22:00", text(main, R.id.loyalty_store_operationHours));
        assertEquals("0356300003", text(main, R.id.loyalty_store_contactNumber));

        // With location already granted, the first stores start the geotagging service.
        Intent service = shadowOf(app).getNextStartedService();
        // getNextStartedService gives null when no start was recorded, so this proves the service
        // was asked for.
        assertNotNull(service);
        assertEquals(GeoTaggingService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void withLocationDeniedTheExplanationShows() throws Exception {
        // No permission is granted here, so the app sees location as denied.
        Activity main = storesTab();

        // The first stores bring the explanation before the system request, not the service.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf((AlertDialog) dialog).getMessage().toString().startsWith("Allow location access"));
        // A null next service proves the dialog came instead of the service start.
        assertNull(shadowOf(app).getNextStartedService());

        // Continuing asks the system; a refusal leaves the service stopped.
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An always-false condition only gives the click 100 ms to reach the permission request.
        settle(() -> false, 100);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The refusal is delivered by hand with the request's own code and permissions, since no
        // system dialog runs under Robolectric to answer it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle(() -> false, 100);
        assertNull(shadowOf(app).getNextStartedService());

        // Once denied, the current-position button explains again before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // With the rationale flag set, the button shows a second, differently worded explanation
        // rather than asking the system at once.
        main.findViewById(R.id.btn_currentPosition).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The identity check makes sure a new dialog was built, not that the first one is still
        // up.
        assertTrue(again != dialog && again.isShowing());
        assertTrue(shadowOf((AlertDialog) again).getMessage().toString().startsWith("Location access is required"));
    }

    @Test
    public void searchFromTheTabListsStoresAndReturnsTheChosenOne() throws Exception {
        Activity main = storesTab();
        main.findViewById(R.id.btn_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(com.obtevia.llaollao.activity.StoreSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the tab sent is replayed to build the search screen, since Robolectric
        // records started activities but does not start them.
        Activity search = Robolectric.buildActivity(com.obtevia.llaollao.activity.StoreSearchActivity.class, intent).setup().get();
        settle(() -> false, 100);

        ChipGroup chips = search.findViewById(R.id.stateChipGroup);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            states.add(((Chip) chips.getChildAt(i)).getText().toString());
        }
        // One chip for each distinct state of the four stores, after a leading all chip.
        assertEquals(Arrays.asList("all", "Kuala Lumpur", "Selangor"), states);
        RecyclerView list = search.findViewById(R.id.store_recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());

        // Choosing the second row returns its store id, S2, in the result and finishes the search.
        row(list, R.id.loyalty_store_name, 1).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("S2", shadowOf(search).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void stateChipNarrowsTheListAndTheChosenStoreIsShownOnTheMap() throws Exception {
        PermissionState scn = new PermissionState(0);
        scn.rationaleShown = true;
        // The permission state with rationaleShown set goes in as ly.se.scn next to quickSearch,
        // under which the screen opens search by itself once stores arrive.
        Intent start = new Intent(app, StoreActivity.class).putExtra("ly.se.scn", scn).putExtra("quickSearch", true);
        // The controller is kept so the screen can be paused and resumed around the returned
        // result later.
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class, start).setup();
        Activity stores = controller.get();
        settle(() -> map(stores) != null && map(stores).markers.size() == 4, 8000);

        // In quick-search mode the fetched stores open the search with the state filter.
        Intent intent = shadowOf(stores).getNextStartedActivityForResult().intent;
        assertTrue(intent.getBooleanExtra("enableStateFilter", false));
        StoreSearchActivity search = Robolectric.buildActivity(StoreSearchActivity.class, intent).setup().get();
        ChipGroup chips = search.findViewById(R.id.vStoreStateFilterChipGroup);
        // Three chips: all plus the two states.
        assertEquals(3, chips.getChildCount());
        assertEquals(4, search.adapter.getItemCount());

        ((Chip) chips.getChildAt(2)).setChecked(true);
        // The third chip is Selangor, which holds two of the four stores; filtering finishes
        // asynchronously, hence waits of up to 15 seconds.
        settle(() -> search.adapter.getItemCount() == 2, 15000);
        assertEquals("Selangor", search.selectedTag);
        // Unchecking the chip clears the filter and lists every store again.
        ((Chip) chips.getChildAt(2)).setChecked(false);
        settle(() -> search.adapter.getItemCount() == 4, 15000);
        // An empty tag, not null, marks that no state filter is applied.
        assertEquals("", search.selectedTag);
        assertEquals(4, search.adapter.getItemCount());
        ((Chip) chips.getChildAt(2)).setChecked(true);
        settle(() -> search.adapter.getItemCount() == 2, 15000);
        RecyclerView list = search.findViewById(R.id.store_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, R.id.loyalty_store_name, 0).performClick();
        // The first Selangor row is S3, the same store the bottom sheet later shows.
        assertEquals("S3", shadowOf(search).getResultIntent().getStringExtra("id"));

        // Back on the map, the returned store is selected.
        controller.pause();
        // Pausing, receiving and resuming delivers the result as a real return to the screen
        // would, with the result handled before the screen resumes.
        shadowOf(stores).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        controller.resume();
        settle(() -> false, 100);
        assertEquals("Sunway Pyramid", text(stores, R.id.loyalty_store_name));
    }

    @Test
    public void storeListingShowsEachStoresDistanceAndReturnsTheChosenOne() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        // Opened only to fetch and cache the stores the listing shows.
        storesTab();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider enabled, the listing's location request can be answered by the
        // simulated fix.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StoreListingActivity listing = Robolectric.buildActivity(StoreListingActivity.class).setup().get();

        // Standing at Pavilion; rows bound after the fix show how far each store is.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(3.149);
        here.setLongitude(101.7133);
        shadowOf(location).simulateLocation(here);
        // The shadow location manager hands fixes to listeners on the main looper, so idling it
        // delivers the fix before the rows are rebound.
        shadowOf(Looper.getMainLooper()).idle();
        // Rows bound before the fix carry no distance, so the adapter is told to bind them again.
        listing.recyclerView.getAdapter().notifyDataSetChanged();
        List<View> distances = new ArrayList<>();
        find(listing.recyclerView, R.id.loyalty_store_relative_distance, distances);
        // The fix sits on the first store, so its distance rounds to 0.00; the second is a little
        // over 5 km off, matched loosely by the pattern.
        assertEquals("0.00 km away", ((TextView) distances.get(0)).getText().toString());
        assertTrue(((TextView) distances.get(1)).getText().toString().matches("5\\.\\d\\d km away"));

        row(listing.recyclerView, R.id.loyalty_store_name, 2).performClick();
        // The third row is S3, so the listing keeps the back end's order too.
        assertEquals("S3", shadowOf(listing).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void serviceFencesEveryCachedStoreAndEnteringOnePostsTheNotice() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        storesTab();
        // The start the tab recorded is replayed, since Robolectric records but does not run
        // started services.
        Intent start = shadowOf(app).getNextStartedService();
        // create then startCommand, with no flags and start id 1, runs the service's setup as a
        // system start would.
        GeoTaggingService service = Robolectric.buildService(GeoTaggingService.class, start).create().startCommand(0, 1).get();
        settle(() -> false, 100);

        List<String> ids = new ArrayList<>();
        for (Geofence fence : GeofencingClient.registered) {
            ids.add(fence.getRequestId());
        }
        // One fence per cached store, keyed by store id and in cache order.
        assertEquals(Arrays.asList("S1", "S2", "S3", "S4"), ids);
        // A foreground notification must be up once the service has started.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The location service reports entering a fence through the service's pending intent.
        Intent entered = new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, new String[]{"S3"});
        // pendingIntent is the one the service registered with its fences; sending it with these
        // extras reports entering S3 the way the location service would.
        GeofencingClient.pendingIntent.send(app, 0, entered);
        settle(() -> false, 200);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The entry notice is expected under notification id 0.
        Notification notice = shadowOf(manager).getNotification(0);
        assertNotNull(notice);
        assertEquals("One Step Closer!", shadowOf(notice).getContentTitle().toString());
    }

    @Test
    public void withNoStoresFetchedTheServiceStartsWithoutFences() throws Exception {
        // The Others tab's switch can start the service before the Stores tab has fetched a store.
        GeoTaggingService.launch(app);
        Intent start = shadowOf(app).getNextStartedService();
        // Started directly with an empty cache, as the Others tab's switch can do.
        GeoTaggingService service = Robolectric.buildService(GeoTaggingService.class, start).create().startCommand(0, 1).get();
        settle(() -> false, 100);
        assertTrue(StoreQuery.loadStores().isEmpty());
        // An empty cache gives an empty fence list rather than a failure, and the foreground
        // notification is still posted.
        assertTrue(GeofencingClient.registered.isEmpty());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void mapGeofenceScreenFollowsFixesAndNoticesOnlyNearTheFixedPoint() throws Exception {
        Intent open = new Intent(app, MapGeofenceActivity.class);
        ActivityController<MapGeofenceActivity> controller = Robolectric.buildActivity(MapGeofenceActivity.class, open).setup();
        MapGeofenceActivity screen = controller.get();
        // map is set inside the map-ready callback, so waiting for it also waits until updates are
        // requested.
        settle(() -> screen.map != null, 2000);
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The MapView is the screen's only content view and must be visible.
        assertTrue(content instanceof MapView && content.isShown());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same fused client the screen asks for updates, so mock fixes set on it reach the
        // screen's listener.
        FusedLocationProviderClient device = LocationServices.getFusedLocationProviderClient(app);

        // A fix in Kuala Lumpur, far from the fixed point in Penang: the marker only.
        device.setMockLocation(fix(3.149, 101.7133));
        settle(() -> false, 100);
        assertEquals(3.149, marker(screen.map, "You").position.latitude, 1e-9);
        // Far from the fixed point, no toast and no notification appear; only the marker moves.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // About 80 m from it: the one "You" marker moves there, with the toast and the notification.
        device.setMockLocation(fix(5.4376, 100.3112));
        settle(() -> false, 100);
        // Still a single marker: a new fix moves the existing one rather than adding another.
        assertEquals(1, screen.map.markers.size());
        assertEquals(100.3112, marker(screen.map, "You").position.longitude, 1e-9);
        assertEquals(15f, screen.map.cameraZoom, 0f);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Marker is inside radius"));
        assertEquals("title", shadowOf(manager.getActiveNotifications()[0].getNotification()).getContentTitle());

        // Once the screen is gone, later fixes no longer reach its map.
        controller.pause().stop().destroy();
        device.setMockLocation(fix(3.149, 101.7133));
        settle(() -> false, 100);
        // The marker keeps the earlier longitude, showing that destroying the screen removed the
        // updates.
        assertEquals(100.3112, marker(screen.map, "You").position.longitude, 1e-9);
    }

    static Location fix(double latitude, double longitude) {
        // A fix with only a position, under the provider name fused.
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void productScreensListTheCachedMenu() throws Exception {
        // The menu is written straight into the default Realm inside a transaction opened here, so
        // the screens read it without any fetch.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        MenuRecord category = new MenuRecord();
        category.category = "yogurt";
        MenuGroupRecord group = new MenuGroupRecord();
        group.name = "Frozen yogurt";
        group.choices = new RealmList<>();
        group.choices.add(product("P1", "Original", 9.9, 13.9));
        group.choices.add(product("P2", "Mango", 10.9, 0));
        category.items = new RealmList<>();
        category.items.add(group);
        realm.y0(Arrays.asList(category));
        realm.e();
        realm.close();

        Intent open = new Intent(app, ProductCategoryItemActivity.class).putExtra("categoryId", "yogurt").putExtra("categoryName", "Yogurt");
        ProductCategoryItemActivity menu = Robolectric.buildActivity(ProductCategoryItemActivity.class, open).setup().get();
        RecyclerView list = menu.recyclerView;
        // Three items: the group's header row plus its two products.
        assertEquals(3, list.getAdapter().getItemCount());
        List<View> names = new ArrayList<>();
        find(list, R.id.loyalty_product_category_item_name, names);
        assertEquals("Mango", ((TextView) names.get(1)).getText().toString());
        names.clear();
        find(list, R.id.loyalty_product_sub_category_name, names);
        assertEquals("Frozen yogurt", ((TextView) names.get(0)).getText().toString());

        // Clicking the first product row starts the product screen with that product's code as id.
        row(list, R.id.loyalty_product_category_item_name, 0).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("P1", next.getStringExtra("id"));
        ProductItemActivity item = Robolectric.buildActivity(ProductItemActivity.class, next).setup().get();
        // The product screen stays open, so it found the product by the id it was given.
        assertFalse(item.isFinishing());
        assertEquals("P1", text(item, R.id.productCodeView));
        assertEquals("Plain and tangy", text(item, R.id.productDescriptionView).trim());
        assertTrue(text(item, R.id.productRegularPriceView).startsWith("RM 9.9"));
        assertTrue(text(item, R.id.productLargePriceView).startsWith("RM 13.9"));
    }

    static OrderRecord product(String code, String name, double regular, double large) {
        // Maps the regular price to price and the large price to total, the fields the product
        // screen shows as its two prices; every product gets the same note, shown as the
        // description.
        OrderRecord p = new OrderRecord();
        p.code = code;
        p.name = name;
        p.note = "Plain and tangy";
        p.price = regular;
        p.total = large;
        return p;
    }
}
