/*
 * onRequest makes the held store fragment request fine and coarse location together in a single
 * system prompt.
 */
package app.promotion;

import com.obtevia.llaollao.fragment.CustomStoreFragment;

import permission.PermissionPrompt;

public final class CustomStorePermissionRequest implements PermissionPrompt.Callback {
    public final CustomStoreFragment fragment;

    public CustomStorePermissionRequest(CustomStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequest() {
        // The granted or denied result returns to the fragment tagged with request code 10099.
        this.fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"}, 10099);
    }
}
