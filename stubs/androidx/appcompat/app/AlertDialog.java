// Stand-in for appcompat's AlertDialog and AlertDialog.Builder (appcompat ships only as an AAR
// whose resources Debian's aapt cannot build), over android.app.AlertDialog. The Builder
// collects title, message, buttons with listeners, cancelable, custom view and listeners in its
// params (fields a and P, which the code also writes directly) and create() builds the dialog
// from them. The renamed members (a, b, c, d, e, f, g, h, i, j) sit beside the real names.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AlertDialog extends android.app.AlertDialog {
    /** The controller whose fields the code writes directly (renamed mAlert). */
    public final AlertController e = new AlertController(this);

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        e.install();
        super.onCreate(savedInstanceState);
        View message = findViewById(android.R.id.message);
        if (message instanceof TextView) e.F = (TextView) message;
    }

    public static class Builder {
        /** The params, under both names the code uses. */
        public final AlertController.b_2 a;
        public final AlertController.b_2 P;
        private final int mTheme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            a = new AlertController.b_2(context);
            P = a;
            mTheme = themeResId;
        }

        public Context getContext() {
            // Returns the context as passed. androidx's Builder wraps it in a ContextThemeWrapper
            // for the dialog theme, so text and layouts read through it here get no dialog theme.
            return a.context;
        }

        public Builder setTitle(CharSequence title) {
            a.d = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(a.context.getText(titleId));
        }

        /** Renamed setTitle(int). */
        public Builder i(int titleId) {
            return setTitle(titleId);
        }

        public Builder setMessage(CharSequence message) {
            a.f = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(a.context.getText(messageId));
        }

        /** Renamed setMessage(int). */
        public Builder c(int messageId) {
            return setMessage(messageId);
        }

        /** Renamed setMessage(CharSequence). */
        public Builder d(CharSequence message) {
            return setMessage(message);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(a.context.getText(textId), listener);
        }

        /** Renamed setPositiveButton(int, listener). */
        public Builder g(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener);
        }

        /** Renamed setPositiveButton(CharSequence, listener). */
        public Builder h(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.k = text;
            a.l = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(a.context.getText(textId), listener);
        }

        /** Renamed setNegativeButton(int, listener). */
        public Builder e(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(textId, listener);
        }

        /** Renamed setNegativeButton(CharSequence, listener). */
        public Builder f(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.neutralText = text;
            a.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(a.context.getText(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            a.m = cancelable;
            return this;
        }

        /** Renamed setCancelable(boolean). */
        public Builder b(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            a.n = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            a.onCancelListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            a.onKeyListener = listener;
            return this;
        }

        public Builder setView(View view) {
            a.s = view;
            return this;
        }

        public Builder setView(int layoutResId) {
            a.s = null;
            a.viewLayoutResId = layoutResId;
            return this;
        }

        public AlertDialog create() {
            b_2 dialog = new b_2(a.context, mTheme);
            a.apply(dialog);
            dialog.setCancelable(a.m);
            if (a.m) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(a.onCancelListener);
            dialog.setOnDismissListener(a.n);
            if (a.onKeyListener != null) dialog.setOnKeyListener(a.onKeyListener);
            return dialog;
        }

        /** Renamed create(). */
        public b_2 a() {
            return (b_2) create();
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /** Renamed show(). */
        public b_2 j() {
            return (b_2) show();
        }
    }
}
