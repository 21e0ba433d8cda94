/*
 * Steers the user toward location permissions the first time the stored store list changes and
 * holds at least one store, and starts the geotagging service once the needed permissions are
 * held. onChange does this one-off check, guarded by a boolean in a private preferences file that
 * is turned off before any prompt appears. The check branches on the Android version, because
 * Android 10 and later add a separate background location permission. onRequestPermissionsResult
 * handles the answer to the background-only request sent under code 10099. openSearch opens the
 * store search screen for a result, and onAttach sets the map's permission-state arguments.
 */
package com.obtevia.llaollao.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.StoreSearchActivity;
import com.obtevia.llaollao.service.GeoTaggingService;

import io.realm.Realm;

import locationpermission.PermissionState;
import locationpermission.StoreMapFragment;

import promotion.CustomStoreBackgroundPermissionRequest;
import app.promotion.CustomStoreFallbackPermissionRequest;
import app.promotion.CustomStorePermissionRequest;

import config.RemoteConfig;

import permission.PermissionDialog;

import store.db.StoreQuery;

public class CustomStoreFragment extends StoreMapFragment {

    /**
     * Request code that openSearch passes to startActivityForResult; it is distinct from the 10099
     * code used for the background location request.
     */
    public int searchRequestCode = 10002;

    @Override
    public void onChange(Realm realmContext) {
        super.onChange(realmContext);
        // The prompt flow needs at least one stored store and a flag that still reads true, which
        // is its default when it has never been written.
        long storeCount = StoreQuery.loadStores().size();
        if (storeCount>0 && getContext().getSharedPreferences("com.obtevia.llaollao.cache", Context.MODE_PRIVATE).getBoolean("s.k.f.t.r.l.p.n", true) ) {
            SharedPreferences.Editor editor = getContext().getSharedPreferences("com.obtevia.llaollao.cache", Context.MODE_PRIVATE).edit();
            // The flag is written with a synchronous commit before any dialog or request, so later
            // change notifications skip this block even if the user dismisses the prompt.
            editor.putBoolean("s.k.f.t.r.l.p.n", false).commit();

            // Android 9 and lower have no separate background location permission, so fine and
            // coarse grants are enough to start the service.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // sdk level <= Build.VERSION_CODES.P
                if (e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    RemoteConfig.log("CustomStoreFragment", "(sdk level <= 28) Location access permission already granted");
                    GeoTaggingService.launch(this.requireContext());
                } else {
                    RemoteConfig.log("CustomStoreFragment", "(sdk level <= 28) Requesting location access permission");
                    PermissionDialog.show(this.requireContext(),new CustomStorePermissionRequest(this), null);
                }


            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // sdk level = Build.VERSION_CODES.Q
                if (e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Android 10 needs fine, coarse and background location all granted before the
                    // service starts.
                    RemoteConfig.log("CustomStoreFragment", "(sdk level == 29) Location access permission already granted");
                    GeoTaggingService.launch(this.requireContext());
                } else {
                    RemoteConfig.log("CustomStoreFragment", "(sdk level == 29) Requesting location access permission");
                    // Uses the background request object, not the plain one used for Android 9 and
                    // lower, when any of the three grants is missing.
                    PermissionDialog.show(this.getContext(),new CustomStoreBackgroundPermissionRequest(this), null);
                }
            } else {
                // sdk level >= Build.VERSION_CODES.R
                if (e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // precise and approximate location permissions granted
                    if (e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        RemoteConfig.log("CustomStoreFragment", "(sdk level >= 30) Location access permission already granted");
                        GeoTaggingService.launch(this.requireContext());
                    } else {
                        // On Android 11 and later background access is asked for on its own once
                        // foreground access is held, under code 10099, which
                        // onRequestPermissionsResult checks.
                        RemoteConfig.log("CustomStoreFragment", "(sdk level >= 30) Requesting background location access permission");
                        requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 10099);
                    }
                } else {
                    // If either foreground permission is missing, the dialog uses the fallback
                    // request object instead of requesting background access directly.
                    RemoteConfig.log("CustomStoreFragment", "(sdk level >= 30) Requesting location access permission");
                    PermissionDialog.show(this.requireContext(),new CustomStoreFallbackPermissionRequest(this), null);
                }
            }
        }
    }

    @Override
    public void openSearch() {
        Intent searchIntent = new Intent(requireContext(), StoreSearchActivity.class);
        startActivityForResult(searchIntent, searchRequestCode);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each attach builds a new permission state around the map marker drawable for the map
        // screen to use.
        this.arguments = new PermissionState(R.drawable.ic_map_marker);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only answers to code 10099 are handled; other codes, a denial and an empty result array
        // from a cancelled request all do nothing.
        if (requestCode == 10099) {
            // Received permission result for background permission
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //  Check for permissions
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // On Android 9 and lower only the two foreground permissions are checked again
                    // before the service starts.
                    if (e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        GeoTaggingService.launch(this.requireContext());
                    }
                } else {
                    RemoteConfig.log("CustomStoreFragment", "Location access permission granted");
                    // On newer versions the background grant is read again. If it is still
                    // missing, the same request is sent with code 10099 and this handler runs
                    // again; otherwise the service starts.
                    if (e0.a_2.a(this.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 10099);
                    } else {
                        GeoTaggingService.launch(this.requireContext());
                    }
                }
            }
        }
    }
}
