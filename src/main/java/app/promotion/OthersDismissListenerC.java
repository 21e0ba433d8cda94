/*
 * Dismiss listener that passes each closing of its dialog on to the held fragment's
 * onDialogDismissed.
 */
package app.promotion;

import android.content.DialogInterface;

import com.obtevia.llaollao.fragment.OthersFragment;

public final class OthersDismissListenerC implements DialogInterface.OnDismissListener {
        public final OthersFragment fragment;

        public OthersDismissListenerC(OthersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // No state is kept here, so one instance attached to several dialogs reports each of
            // them.
            this.fragment.onDialogDismissed();
        }
    }
