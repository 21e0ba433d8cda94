/*
 * Receives the Boolean result of a permission request and logs its text through RemoteConfig. The
 * class keeps no state, so the single shared instance can be reused.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.obtevia.llaollao.activity.MainActivity;

import config.RemoteConfig;

public final class NotificationPermissionListener implements ActivityResultCallback<Boolean> {
    public static final NotificationPermissionListener instance = new NotificationPermissionListener();

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Boolean bool) {
        String tag = MainActivity.TAG;
        RemoteConfig.log("notification permission", bool.toString());
    }
}
