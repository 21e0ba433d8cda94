/*
 * Dialog button handler that makes the store listing activity request its location permissions
 * with its own request code, so the outcome reaches that activity's permission result callback.
 */
package locationpermission;

import android.content.DialogInterface;

import com.obtevia.loyalty.store.StoreListingActivity;

public final class StorePermissionListener implements DialogInterface.OnClickListener {
    public final StoreListingActivity activity;

    public StorePermissionListener(StoreListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(activity.locationPermissions, activity.locationPermissionRequestCode);
    }
}
