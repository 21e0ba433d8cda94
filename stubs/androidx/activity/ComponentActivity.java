// Stand-in for androidx.activity's ComponentActivity (served only as an AAR whose resources
// Debian's aapt cannot build). An android.app.Activity that runs the activity-result API through
// its ActivityResultRegistry: launchers' results come back to their callbacks.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.u_2;

public class ComponentActivity extends Activity {
    static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private int mNextRequestSlot;
    private int mNextLocalKey;
    private boolean mStarted;
    /**
     * Nothing here is saved with the instance state, unlike androidx, so registrations do not
     * survive recreation.
     */
    private final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry() {
        @Override
        protected int nextRequestCode() {
            return nextRequestSlot();
        }

        @Override
        public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input) {
            // A synchronous result reaches the callback at once, inside launch. androidx posts it
            // to the main looper instead.
            O synchronous = contract.getSynchronousResult(ComponentActivity.this, input);
            if (synchronous != null) {
                dispatchResult(requestCode, synchronous);
                return;
            }
            Intent intent = contract.createIntent(ComponentActivity.this, input);
            // Only permission requests are told apart here. androidx also routes
            // IntentSenderRequest input through startIntentSenderForResult.
            if (ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS), requestCode);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    };

    /** A request code no other caller of this activity uses (upper 16 bits). */
    protected int nextRequestSlot() {
        // Codes count up from 65536, then 131072, whereas androidx picks random codes of at least
        // 65536.
        return ++mNextRequestSlot << 16;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u_2.c().attach(getApplication());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStarted = false;
    }

    public final ActivityResultRegistry getActivityResultRegistry() {
        return mActivityResultRegistry;
    }

    /** As in androidx, only before the activity is started; a later caller registers with the registry itself. */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(final ActivityResultContract<I, O> contract,
                                                                      final ActivityResultCallback<O> callback) {
        if (mStarted) {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while it is started."
                    + " LifecycleOwners must call register before they are STARTED.");
        }
        return mActivityResultRegistry.register("activity_rq#" + mNextLocalKey++, contract, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (mActivityResultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
