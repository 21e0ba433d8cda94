/*
 * Dismiss listener that sends the fragment's activity a back press, so closing the dialog also
 * leaves the screen.
 */
package app.loyalty.passwordchange;

import android.content.DialogInterface;

public final class BackPressOnDismissListener implements DialogInterface.OnDismissListener {
	public final UpdateProfileFragment fragment;

	public BackPressOnDismissListener(UpdateProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		fragment.requireActivity().onBackPressed();
	}
}
