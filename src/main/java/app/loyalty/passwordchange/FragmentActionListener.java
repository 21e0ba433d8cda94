/*
 * One dialog click handler for two actions chosen by kind: 0 signs the member out through
 * RemoteConfig.authHandler, and any other value submits the profile via submitProfile.
 */
package app.loyalty.passwordchange;

import android.content.DialogInterface;

import config.AuthHandler;
import config.RemoteConfig;

public final class FragmentActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final UpdateProfileFragment owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (kind) {
            case 0: {
                AuthHandler authHandler = RemoteConfig.authHandler;
                // requireContext throws IllegalStateException when the fragment is detached, so
                // sign-out only proceeds while it is attached.
                owner.requireContext();
                authHandler.signOut();
                return;
            }
            default:
                owner.submitProfile();
                return;
        }
    }

    public FragmentActionListener(UpdateProfileFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
