/*
 * Dialog button handler that asks the system for the map fragment's location permissions, passing
 * the fragment's own permission array and request code so the result is delivered to that
 * fragment.
 */
package locationpermission;

import android.content.DialogInterface;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final StoreMapFragment fragment;

    public PermissionRequestListener(StoreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(fragment.locationPermissions, fragment.locationPermissionRequestCode);
    }
}
