/*
 * Hosts the live order flow and is its single exit point. onCreate refuses to start unless
 * LiveOrderConfiguration.initState is nonzero. Back presses, the up arrow and the payment
 * summary's home callback all lead to finish(), which also clears the cached key and Realm.
 * onActivityResult logs the result of a Places autocomplete request, and onStop cancels requests
 * queued under this activity.
 */
package com.obtevia.loyalty.liveorder;

import app.network.ApiRequestQueue;
import app.realm.util.RealmSupport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.obtevia.llaollao.R;

import setup.LiveOrderConfiguration;
import payment.PaymentSummaryFragment;
import paymentdata.PaymentResult;
import logging.NativeLibLoader;

/**
 * One stop activity hub for live order module.
 */
public class LiveOrderActivity extends AppCompatActivity implements PaymentSummaryFragment.OnHomeClickListener {

    public static final String TAG = NativeLibLoader.createTag("LiveOrderActivity");

    public enum OrderType {
        DELIVERY, COLLECT
    }


    /**
     * Back presses close the activity through finish() only while this holds a
     * PaymentSummaryFragment.
     */
    public PaymentSummaryFragment paymentCallbackHandler;
    public PaymentResult alphyPaymentSummary;

    /**
     * Every exit clears cached state after super.finish(). This covers the back press with a
     * payment handler and the home click. The key is removed from the private
     * "com.obtevia.loyalty.cache" preferences and Realm is cleared.
     */
    @Override
    public void finish() {
        super.finish();
        SharedPreferences preferences = getSharedPreferences("com.obtevia.loyalty.cache", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("s.k.x.i.l.t");
        editor.commit();
        RealmSupport.clearRealm();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels requests queued with this activity, so none deliver while the activity is
        // stopped.
        ApiRequestQueue.getSharedInstance().cancelAll(this); //cancel all requests
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 carries a Places autocomplete result. On success the place's id, name,
        // position and address are only logged.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // A Place is read only when the result is RESULT_OK; an error result is checked
                // separately and reads a Status instead.
                Place place = Autocomplete.getPlaceFromIntent(data);

                LatLng latLng = place.getLatLng();
                String formattedLatLng = String.format("%s, %s", latLng.a, latLng.b);
                String address = place.getAddress();

                Log.i(TAG, "Place: " + place.getName() + ", " + place.getId());
                Log.i(TAG, "LatLng: " + formattedLatLng);
                Log.i(TAG, "Address: " + address);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On RESULT_ERROR the autocomplete status is read from the same intent and logged;
                // any other result code, such as a cancel, is ignored.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(TAG, status.c);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (alphyPaymentSummary == null) {
                    Log.e(TAG, "alphyPaymentSummary is null");
                }

                // to handle in app module
                Toast.makeText(this, "This method must be overidden to process the payment result on the app module", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LiveOrderActivity.this, "User cancelled payment", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // instanceof is false for null, so with no handler set the default back behaviour runs and
        // finish() is reached only through the superclass.
        if (paymentCallbackHandler instanceof PaymentSummaryFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveorder);

        int initState = LiveOrderConfiguration.initState;
        // The activity throws on create until LiveOrderConfiguration.initState has been set to a
        // nonzero value, so configuration must happen before this screen is launched.
        if (initState == 0) throw new IllegalStateException("Must initialize LiveOrderConfiguration first");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the up arrow through onBackPressed, so it follows the same handler check as
            // the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeClick() {
        // Returns RESULT_OK with an empty intent to the caller before finish() clears the cache.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
}
