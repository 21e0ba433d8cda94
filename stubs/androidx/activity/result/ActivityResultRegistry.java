// Stand-in for androidx.activity.result.ActivityResultRegistry (see androidx.activity.ComponentActivity):
// keeps a callback per key under a request code of its own. A launcher starts its contract's request
// through onLaunch, dispatchResult hands a result to the callback registered under that code, and
// unregister drops the key. Registering takes no LifecycleOwner, so it may happen at any time.
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;

public abstract class ActivityResultRegistry {
    private final HashMap<String, Integer> mKeyToRequestCode = new HashMap<>();
    private final HashMap<Integer, Registration<?>> mRegistrations = new HashMap<>();

    private static final class Registration<O> {
        final ActivityResultContract<?, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }
    }

    /** A request code that no other caller of the host uses. */
    protected abstract int nextRequestCode();

    /** Starts the contract's request for the input; its result comes back through dispatchResult. */
    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input);

    public final <I, O> ActivityResultLauncher<I> register(final String key, final ActivityResultContract<I, O> contract,
                                                           ActivityResultCallback<O> callback) {
        Integer known = mKeyToRequestCode.get(key);
        final int requestCode = known != null ? known : nextRequestCode();
        mKeyToRequestCode.put(key, requestCode);
        mRegistrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                onLaunch(requestCode, contract, input);
            }

            @Override
            public void unregister() {
                mKeyToRequestCode.remove(key);
                mRegistrations.remove(requestCode);
            }
        };
    }

    /** Parses the result with the registered contract and hands it on; false when nothing is registered under the code. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // A registered code gets its result even if it was never launched, and a code with no
        // registration drops its result. androidx delivers only to launched keys and keeps results
        // for a callback that is not yet set or started.
        Registration<?> registration = mRegistrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        deliver(registration, registration.contract.parseResult(resultCode, data));
        return true;
    }

    /** Hands an already known result to the callback registered under the code. */
    public final <O> boolean dispatchResult(int requestCode, O result) {
        Registration<?> registration = mRegistrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        deliver(registration, result);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <O> void deliver(Registration<O> registration, Object result) {
        registration.callback.onActivityResult((O) result);
    }
}
