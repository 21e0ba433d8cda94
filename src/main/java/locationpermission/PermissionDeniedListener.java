/*
 * Dialog button handler that shows a short toast saying location permission is needed to get the
 * current position, using the map fragment's context.
 */
package locationpermission;

import android.content.DialogInterface;
import android.widget.Toast;

public final class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public final StoreMapFragment fragment;

    public PermissionDeniedListener(StoreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(fragment.getContext(), "Location permission is required to obtain your current position", Toast.LENGTH_SHORT).show();
    }
}
