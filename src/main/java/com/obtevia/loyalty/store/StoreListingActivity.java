/*
 * Shows the stores returned by StoreQuery.loadStores in a vertical list and labels each row with
 * its distance from the device. On API 23 and later, onCreate first makes sure a location
 * permission is held, either through a rationale dialog or through a direct request answered in
 * onRequestPermissionsResult. Once permission is granted, requestCurrentLocation registers the
 * activity for location updates. The first fix is saved in currentLatLng and the adapter is
 * refreshed, so onBindViewHolder can compare it with the store's coordinates loaded from Realm.
 * Tapping a row returns that store's id to the caller and closes the list.
 */
package com.obtevia.loyalty.store;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ui.Helpers;
import app.compat.PermissionRequester;
import app.content.ContextColors;
import app.format.NumberFormatUtils;
import logging.NativeLibLoader;
import app.model2.Visit;
import com.google.android.gms.maps.model.LatLng;
import com.obtevia.llaollao.R;
import io.realm.Realm;
import io.realm.RealmQuery;
import locationpermission.StoreDeniedListener;
import locationpermission.StorePermissionListener;
import store.db.StoreQuery;

import java.util.ArrayList;
import java.util.List;

public class StoreListingActivity extends AppCompatActivity implements LocationListener {

    public RecyclerView recyclerView;
    public static final String TAG = NativeLibLoader.tagOf("StoreListingActivity");
    /**
     * Null until onLocationChanged runs; while it is null, bound rows get no distance text and
     * only a log line.
     */
    public LatLng currentLatLng;
    /**
     * Set by requestCurrentLocation and again on every bind. It stays null if neither ran, which
     * is why onDestroy and onLocationChanged check it.
     */
    public LocationManager locationManager;
    /**
     * Both permissions go into one request, so grantResults[0] in onRequestPermissionsResult
     * belongs to the first entry, coarse location.
     */
    public String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * onRequestPermissionsResult ignores results carrying any other code.
     */
    public int locationPermissionRequestCode = 10001;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.loyalty_activity_store_listing);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().t(R.string.store_title);
        }

        recyclerView = findViewById(R.id.storeListing_recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter copies this list into its own items list at construction.
        StoreAdapter storeAdapter = new StoreAdapter(StoreQuery.loadStores());
        recyclerView.setAdapter(storeAdapter);

        // Stays true below API 23 or when both permissions are already granted, so location is
        // requested right away; otherwise the grant path requests it later.
        boolean handlePermissions = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Entered when either of the two permissions is missing.
            if (ContextColors.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextColors.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                // Only the fine-location permission decides whether a rationale is shown.
                boolean shouldShowLocationPermissionRationale =
                        PermissionRequester.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

                if (shouldShowLocationPermissionRationale) {

                    // No request is made on this path. Instead the dialog's yes and no buttons are
                    // handled by StorePermissionListener and StoreDeniedListener, each given this
                    // activity.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(StoreListingActivity.this);
                    alertDialog.a.d = "Permission required";
                    alertDialog.a.f = "Location access is required to determine your current position.\n\nWould you like to grant permission";
                    alertDialog.h(getString(R.string.general_yes), new StorePermissionListener(this));
                    alertDialog.f(getString(R.string.general_no), new StoreDeniedListener(this));

                    alertDialog.a.m = false;

                    alertDialog.a().show();

                } else {

                    // The answer arrives in onRequestPermissionsResult under
                    // locationPermissionRequestCode.
                    requestPermissions(locationPermissions, locationPermissionRequestCode);

                }

                // Keeps requestCurrentLocation from running before the user answers.
                handlePermissions = false;

            }

        }

        if (handlePermissions) {
            requestCurrentLocation();
        }
    }

    /**
     * Takes the first enabled provider accepted by a criteria with no accuracy requirement. When a
     * location permission is held, it warns if GPS is off and then registers this activity for
     * updates on that provider.
     */
    public final void requestCurrentLocation() {
        //Get current location
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.NO_REQUIREMENT);

        // Remains empty when getProviders returns null or an empty list.
        String bestProvider = "";

        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providerList = locationManager.getProviders(criteria, true);

        if (providerList != null && providerList.size() > 0) {
            bestProvider = providerList.get(0);
        }

        // Only missing both permissions stops here; either one is enough to continue.
        if (ContextColors.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextColors.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Location permission is required to obtain your current position", Toast.LENGTH_SHORT).show();
        } else {
            // The last network location is only logged and is not copied into currentLatLng, so
            // distances wait for onLocationChanged.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                Log.d(TAG, "Location obtained");
            }

            // GPS is checked even when bestProvider is another provider. The dialog is advisory,
            // and updates are registered regardless.
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!enabled) {
                // notify user
                AlertDialog.Builder dialog = new AlertDialog.Builder(StoreListingActivity.this);
                dialog.a.d = "GPS Disabled";
                dialog.a.f = "Please enabled your GPS in setting menu and try again";
                dialog.h("Go to Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        StoreListingActivity.this.startActivity(settingsIntent);
                    }
                });
                dialog.f(getString(R.string.general_cancel), null);
                dialog.b(true);
                AlertDialog alertDialog = dialog.a();
                alertDialog.show();
            }

            // Zero minimum time and distance ask for updates as often as the provider delivers
            // them; onLocationChanged removes the registration on its first call when a permission
            // is held.
            locationManager.requestLocationUpdates(bestProvider, 0L, 0.0F, this);
        }

    }

    @Override
    public final void onLocationChanged(Location location) {

        // When a permission is still held the listener is removed, so later positions stop
        // refreshing the list.
        if (ContextColors.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextColors.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        }
        // Rows already bound are rebound so they show the distance from the new position.
        this.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Guards against a fix arriving before the list or its adapter is set up.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    protected final void onDestroy() {
        // Removes the listener so the location service stops calling back into a destroyed
        // activity; locationManager is null when no location code ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as for an interrupted request, is ignored without a toast.
        if (requestCode == locationPermissionRequestCode && grantResults.length > 0) {
            // Only the first result, coarse location, decides; when it is granted the location
            // flow starts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCurrentLocation();
            } else {
                Toast.makeText(this, "Location permission is required to obtain your current position", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it can reach the enclosing activity for getActivity, setResult and
     * finish; the whole row is the click target.
     */
    public final class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout hoursContainer;
        public TextView nameView;
        public TextView stateView;
        public TextView hoursView;
        public TextView distanceView;

        public StoreViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);

            nameView = view.findViewById(R.id.loyalty_store_name);
            stateView = view.findViewById(R.id.loyalty_store_state);
            hoursView = view.findViewById(R.id.loyalty_store_operationHours);
            hoursContainer = view.findViewById(R.id.loyalty_store_operationHours_container);
            distanceView = view.findViewById(R.id.loyalty_store_relative_distance);
        }

        // Gives listeners outside this class access to the enclosing activity.
        public StoreListingActivity getActivity() {
            return StoreListingActivity.this;
        }

        @Override
        public final void onClick(View v) {
            // The name view's tag holds store.a() as set in onBindViewHolder, and it goes back to
            // the caller as the id extra with RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("id", (String) this.nameView.getTag()));
            finish();
        }
    }

    /**
     * Binds rows from items, a copy of the list given to the constructor; each bind also computes
     * the row's distance from currentLatLng.
     */
    public final class StoreAdapter extends RecyclerView.Adapter {

        public List<Visit> stores;
        public ArrayList items;
        /**
         * Shared by all rows, so the GPS-disabled dialog appears at most once per adapter rather
         * than once per bound row; it is never reset.
         */
        private boolean gpsDialogShown;

        public StoreAdapter(List<Visit> stores) {
            this.stores = stores;
            // A new ArrayList, so later changes to the passed list are not reflected; stores must
            // not be null.
            this.items = new ArrayList<>(stores);
        }

        @Override
        public final int getItemViewType(int pos) {
            // Every row uses one view type, the layout resource id itself, which arrives as
            // viewType in onCreateViewHolder.
            return R.layout.loyalty_view_item_store_list;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
            View bindView = androidx.activity.result.d_2.c(parent, viewType, parent, false);
            return new StoreViewHolder(bindView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StoreViewHolder storeViewHolder = (StoreViewHolder) viewHolder;

            final Visit store = (Visit) items.get(position);

            // Read back in StoreViewHolder.onClick to return the selected store.
            storeViewHolder.nameView.setTag(store.a());
            storeViewHolder.nameView.setText(store.S());
            storeViewHolder.stateView.setText(store.K1());

            // TextUtils.isEmpty treats null as empty. Both branches set visibility because
            // recycled holders keep the state of the row they showed before.
            if (TextUtils.isEmpty(store.l2())) {
                storeViewHolder.hoursContainer.setVisibility(View.GONE);
            } else {
                storeViewHolder.hoursView.setText(store.l2());
                storeViewHolder.hoursContainer.setVisibility(View.VISIBLE);
            }

            final String id = store.a();

            //Get current location
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.NO_REQUIREMENT);
            // Replaces the activity's locationManager field on every bind.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            List<String> providerList = locationManager.getProviders(criteria, true);

            // With both permissions missing, each bound row shows the toast and a dash in place of
            // the distance.
            if (ContextColors.checkSelfPermission(StoreListingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextColors.checkSelfPermission(StoreListingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(StoreListingActivity.this, "Location permission is required to obtain your current position", Toast.LENGTH_SHORT).show();
                storeViewHolder.distanceView.setText("- km away");
            } else {

                boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (!enabled) {
                    if (!gpsDialogShown) {
                        gpsDialogShown = true;
                        // notify user
                        AlertDialog.Builder dialog = new AlertDialog.Builder(StoreListingActivity.this);
                        dialog.a.d = "GPS Disabled";
                        dialog.a.f = "Please enabled your GPS in setting menu and try again";
                        // OpenSettingsListener uses this holder only to reach the activity that
                        // starts the settings screen.
                        dialog.h("Go to Setting", new OpenSettingsListener(storeViewHolder));
                        dialog.f(getString(R.string.general_cancel), null);
                        dialog.a.m = true;
                        AlertDialog alertDialog = dialog.a();
                        alertDialog.show();
                    }
                } else if (currentLatLng == null) {
                    Log.d(TAG, id + " calculateRelativeDistance(): unable to get current latLng");
                } else {


                    Location locationA = new Location("Current");
                    locationA.setLatitude(currentLatLng.latitude);
                    locationA.setLongitude(currentLatLng.longitude);

                    // Load a detached copy of the store from Realm
                    String storeTag = StoreQuery.DB_NAME;
                    // Looks up the stored Visit whose remoteId equals the row's id. copyFromRealm
                    // detaches it so its coordinates stay readable after realm.close().
                    Realm realm = Realm.getDefaultInstance();
                    RealmQuery query = realm.where(Visit.class);
                    query.equalTo("remoteId", id);
                    Visit storedStore = (Visit) query.findFirst();
                    Visit result = null;
                    if (storedStore != null) {
                        result = realm.copyFromRealm(storedStore);
                    }
                    realm.close();

                    Location locationB = new Location("Destination");
                    locationB.setLatitude(result.h1());
                    locationB.setLongitude(result.r1());

                    // distanceTo gives metres, which are divided by 1000 for kilometres; 2500 m
                    // becomes 2.5, which NumberFormatUtils.format turns into the text before " km
                    // away".
                    Double distance = Double.valueOf(locationA.distanceTo(locationB) / 1000.0F);
                    storeViewHolder.distanceView.setText(String.format("%s km away", NumberFormatUtils.format(distance)));

                    // Recomputes the distance to log it in metres.
                    Log.d(TAG, Helpers.newBuilder("Distance: ").append(locationA.distanceTo(locationB)).append(" metres").toString());
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Counts items, the copied list, not stores.
            return this.items.size();
        }
    }

}
