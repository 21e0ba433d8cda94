// Stand-in for com.google.android.material.dialog.MaterialAlertDialogBuilder (Material components; its AAR's
// resources do not build with Debian's aapt): the appcompat AlertDialog.Builder stand-in with the R8 names of
// its setters: p(int) = setTitle, k(int) = setMessage, n(int, listener) / o(CharSequence, listener) =
// setPositiveButton, l(int) = setNegativeButton without a listener.
package com.google.android.material.dialog;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    public MaterialAlertDialogBuilder(Context context) {
        // No Material theme overlay or shaped background is applied; the dialog takes the
        // context's own AlertDialog theme.
        super(context);
    }

    public MaterialAlertDialogBuilder p(int titleId) {
        setTitle(titleId);
        return this;
    }

    public MaterialAlertDialogBuilder k(int messageId) {
        setMessage(messageId);
        return this;
    }

    public MaterialAlertDialogBuilder n(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public MaterialAlertDialogBuilder o(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public MaterialAlertDialogBuilder l(int textId) {
        setNegativeButton(textId, null);
        return this;
    }
}
