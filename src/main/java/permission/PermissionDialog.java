/*
 * Builds and shows a new AlertDialog on each call; the class keeps no state between calls.
 */
package permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Explains why location is needed before the system request. Continuing runs the callback's
 * request; either answer dismisses the dialog, which the dismiss listener hears.
 */
public final class PermissionDialog {
    public static void show(Context context, final PermissionPrompt.Callback callback, DialogInterface.OnDismissListener dismissListener) {
        // A null listener on Not now just closes the dialog. The dismiss listener therefore runs
        // after either answer and cannot tell them apart by itself.
        new AlertDialog.Builder(context)
                .setTitle("Location permission")
                .setMessage("Allow location access, and select 'Allow all the time', so the app can tell you about nearby stores.")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system request starts only from this button; the dialog then closes
                        // and the dismiss listener runs too.
                        callback.onRequest();
                    }
                })
                .setNegativeButton("Not now", null)
                .setOnDismissListener(dismissListener)
                .show();
    }
}
