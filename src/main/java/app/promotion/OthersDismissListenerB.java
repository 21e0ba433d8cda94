/*
 * Forwards each dismissal of the dialog it is attached to into OthersFragment.onDialogDismissed.
 */
package app.promotion;

import android.content.DialogInterface;

import com.obtevia.llaollao.fragment.OthersFragment;

public final class OthersDismissListenerB implements DialogInterface.OnDismissListener {
        public final OthersFragment fragment;

        public OthersDismissListenerB(OthersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // The dialog argument is ignored; only the fragment captured at construction is used.
            this.fragment.onDialogDismissed();
        }
    }
