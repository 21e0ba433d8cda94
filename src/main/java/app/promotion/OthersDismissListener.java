/*
 * Dismiss handler that, whenever its dialog closes, tells the held OthersFragment through
 * onDialogDismissed.
 */
package app.promotion;

import android.content.DialogInterface;

import com.obtevia.llaollao.fragment.OthersFragment;

public final class OthersDismissListener implements DialogInterface.OnDismissListener {
        public final OthersFragment fragment;

        public OthersDismissListener(OthersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Runs on every dismissal, whether by button, back press or outside touch.
            this.fragment.onDialogDismissed();
        }
    }
