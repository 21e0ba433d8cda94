/*
 * onRequest has the held OthersFragment ask Android for fine and coarse location in a single
 * prompt.
 */
package app.promotion;

import com.obtevia.llaollao.fragment.OthersFragment;

import permission.PermissionPrompt;

/**
 * Requests the location permissions.
 */
public final class OthersPermissionRequest implements PermissionPrompt.Callback {
    public final OthersFragment fragment;

    public OthersPermissionRequest(OthersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequest() {
        // The outcome returns to that fragment's onRequestPermissionsResult carrying request code
        // 10099.
        this.fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"}, 10099);
    }
}
