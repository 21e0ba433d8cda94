/*
 * Holds the fragment and, when the prompt calls onRequest, asks the system for three location
 * permissions through that fragment.
 */
package listeners;

import com.obtevia.llaollao.fragment.OthersFragment;

import permission.PermissionPrompt;

/**
 * On API 29 background location can still be asked together with fine and coarse location, so all
 * three go in one request, code 10099, answered to OthersFragment.
 */
public final class OthersPermissionRequestC implements PermissionPrompt.Callback {
    public final OthersFragment fragment;

    public OthersPermissionRequestC(OthersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequest() {
        // Requesting through the fragment rather than its activity delivers the answer to the
        // fragment's own permission-result callback, carrying this request code.
        this.fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION"}, 10099);
    }
}
