// Stand-in for androidx.activity.result.contract.ActivityResultContract (see
// androidx.activity.ComponentActivity): turns an input into an Intent and a result into output.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    /** An answer known without starting anything, or null. */
    public O getSynchronousResult(Context context, I input) {
        // Returns O itself, where androidx returns it wrapped in a SynchronousResult.
        return null;
    }
}
