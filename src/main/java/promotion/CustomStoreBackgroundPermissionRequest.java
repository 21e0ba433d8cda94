/*
 * A PermissionPrompt callback that, once the prompt decides to ask, has the held fragment request
 * the three location permissions; the answer comes back to that fragment's own permission-result
 * handling.
 */
package promotion;

import com.obtevia.llaollao.fragment.CustomStoreFragment;

import permission.PermissionPrompt;

/**
 * On API 29 background location can be asked for together with foreground location: asks
 * CustomStoreFragment for fine, coarse and background location in one request, under request code
 * 10099.
 */
public final class CustomStoreBackgroundPermissionRequest implements PermissionPrompt.Callback {
    public final CustomStoreFragment fragment;

    public CustomStoreBackgroundPermissionRequest(CustomStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequest() {
        // One array makes one system request with one result callback, and the fragment must
        // recognise 10099 there to handle it.
        this.fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"}, 10099);
    }
}
