/*
 * Prompt callback whose onRequest makes the held OthersFragment request both location permissions
 * together.
 */
package app.promotion;

import com.obtevia.llaollao.fragment.OthersFragment;

import permission.PermissionPrompt;

public final class OthersPermissionRequestB implements PermissionPrompt.Callback {
        public final OthersFragment fragment;

        public OthersPermissionRequestB(OthersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onRequest() {
            // Fine and coarse go in one array under code 10099, and the fragment receives the
            // result with that code.
            this.fragment.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"}, 10099);
        }
    }
