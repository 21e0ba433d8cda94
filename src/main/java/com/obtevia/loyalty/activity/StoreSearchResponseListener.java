/*
 * Volley response listener that dismisses the progress dialog, then replaces the
 * StoreSearchActivity adapter's stores with the response. The response is cast to a list of Store
 * objects, and each is wrapped in a Visit before being handed to StoreAdapter.updateStores.
 */
package com.obtevia.loyalty.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.loyalty2.Store;
import app.model2.Visit;

import com.android.volley.Response;

import io.realm.RealmList;

import java.util.List;

public final class StoreSearchResponseListener implements Response.Listener {
    public final StoreSearchActivity activity;
    public final ProgressDialog dialog;

    public StoreSearchResponseListener(StoreSearchActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(Object response) {
        List body = (List) response;
        // The dialog is dismissed before the body is checked, so it closes for null, empty and
        // non-empty bodies alike.
        this.dialog.dismiss();

        if (body != null) {
            // An empty list shows a toast and clears the adapter, since updateStores turns null
            // into an empty list; a null body leaves the list unchanged.
            if (body.isEmpty()) {
                Toast.makeText(this.activity, "No stores under the selected filters", Toast.LENGTH_SHORT).show();
                StoreSearchActivity.StoreAdapter.updateStores(this.activity.adapter, null);
            } else {
                RealmList<Visit> storeList = new RealmList<>();

                // The unchecked cast requires every element to be a Store.
                for (Store store : (List<Store>) body) {
                    Visit tempStore = new Visit(store);
                    storeList.add(tempStore);
                }

                StoreSearchActivity.StoreAdapter.updateStores(this.activity.adapter, storeList);
            }
        }
    }
}
