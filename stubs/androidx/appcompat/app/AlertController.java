// Stand-in for appcompat's AlertController and AlertController.AlertParams (appcompat ships only
// as an AAR whose resources Debian's aapt cannot build). The code writes their renamed fields
// directly; AlertDialog hands them to the framework dialog when it is created.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class AlertController {
    final AlertDialog mDialog;
    /** The message. */
    public CharSequence f;
    /** The message view, once the dialog is created. */
    public TextView F;
    /** The custom content view, or {@link #i} its layout. */
    public View h;
    public int i;
    /** Whether the custom view's spacing {@link #j}, {@link #k}, {@link #l}, {@link #m} is given. */
    public boolean n;
    public int j;
    public int k;
    public int l;
    public int m;

    AlertController(AlertDialog dialog) {
        mDialog = dialog;
    }

    /** Sets the button {@code which} (a DialogInterface.BUTTON_* value). */
    public void e(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        mDialog.setButton(which, text, listener);
    }

    /** Puts the message and the custom view into the framework dialog before it builds its layout. */
    void install() {
        if (f != null) mDialog.setMessage(f);
        View view = h;
        if (view == null && i != 0) {
            view = LayoutInflater.from(mDialog.getContext()).inflate(i, null);
        }
        if (view != null) {
            if (n) {
                mDialog.setView(view, j, k, l, m);
            } else {
                mDialog.setView(view);
            }
        }
    }

    /** AlertController.AlertParams: what an AlertDialog.Builder collects. */
    public static class AlertParams {
        public final Context context;
        /** The title. */
        public CharSequence d;
        /** The message. */
        public CharSequence f;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
        /** The negative button's text and listener. */
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        /** Whether the dialog can be cancelled. */
        public boolean m = true;
        /** The dismiss listener. */
        public DialogInterface.OnDismissListener n;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        /** The custom content view, or viewLayoutResId its layout. */
        public View s;
        public int viewLayoutResId;

        public AlertParams(Context context) {
            this.context = context;
        }

        void apply(AlertDialog dialog) {
            AlertController controller = dialog.e;
            if (d != null) dialog.setTitle(d);
            if (f != null) controller.f = f;
            if (positiveText != null) controller.e(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            if (k != null) controller.e(DialogInterface.BUTTON_NEGATIVE, k, l);
            if (neutralText != null) controller.e(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
            if (s != null) {
                controller.h = s;
            } else if (viewLayoutResId != 0) {
                controller.i = viewLayoutResId;
            }
        }
    }

    /** AlertParams under its renamed name. */
    public static class b_2 extends AlertParams {
        public b_2(Context context) {
            super(context);
        }
    }
}
