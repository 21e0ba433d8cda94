/*
 * Builds AppCompat alert dialog builders and a non-cancelable progress dialog, all left for the
 * caller to show. createAlertBuilder forwards to buildAlert with no negative label.
 */
package app.format;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

@Deprecated
public final class DialogUtils {
    /**
     * The message is always put on the builder params, and the title only when non-empty. All
     * three button steps are gated on positiveButton being non-empty, so a null or empty positive
     * label also skips the negative button step.
     */
    public static AlertDialog.Builder buildAlert(Context context, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveButtonCallback, String negativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertController.AlertParams params = builder.a;
        params.m = false;
        params.f = message;
        if (!TextUtils.isEmpty(title)) {
            builder.a.d = title;
        }
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.h(positiveButton, positiveButtonCallback);
        }
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.f(negativeButton, null);
        }
        if (!TextUtils.isEmpty(positiveButton)) {
            AlertController.AlertParams negativeParams = builder.a;
            negativeParams.k = null;
            negativeParams.l = null;
        }
        return builder;
    }


    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        // Back presses do not close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog.Builder createAlertBuilder(Context
                                                                 context, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveButtonCallback) {
        // Passes a null negative label to buildAlert.
        return buildAlert(context, title, message, positiveButton, positiveButtonCallback, null);
    }

}
