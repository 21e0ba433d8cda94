/*
 * Dialog button handler for the store listing screen that shows a short toast saying location
 * permission is needed to get the current position; the activity itself is the toast's context.
 */
package locationpermission;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obtevia.loyalty.store.StoreListingActivity;

public final class StoreDeniedListener implements DialogInterface.OnClickListener {

    public final StoreListingActivity activity;

    public StoreDeniedListener(StoreListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, "Location permission is required to obtain your current position", Toast.LENGTH_SHORT).show();
    }
}
