/*
 * When the prompt calls onRequest, the held store fragment asks Android for fine and coarse
 * location in one request.
 */
package app.promotion;

import com.obtevia.llaollao.fragment.CustomStoreFragment;

import permission.PermissionPrompt;

public final class CustomStoreFallbackPermissionRequest implements PermissionPrompt.Callback {
    public final CustomStoreFragment fragment;

    public CustomStoreFallbackPermissionRequest(CustomStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequest() {
        // Request code 10099 comes back with the answer in this fragment's
        // onRequestPermissionsResult.
        this.fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"}, 10099);
    }
}
