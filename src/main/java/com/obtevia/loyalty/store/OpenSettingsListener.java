/*
 * Dialog button handler that opens the system location-source settings screen, starting it from
 * the activity that owns the given store row holder; StoreAdapter attaches it to its GPS-disabled
 * dialog.
 */
package com.obtevia.loyalty.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class OpenSettingsListener implements DialogInterface.OnClickListener{
    public final StoreListingActivity.StoreViewHolder viewHolder;

    public OpenSettingsListener(StoreListingActivity.StoreViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        viewHolder.getActivity().startActivity(settingsIntent);
    }
}
