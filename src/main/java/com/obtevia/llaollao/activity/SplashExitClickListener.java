/*
 * Dialog button listener that finishes the splash activity held by its VersionCheckListener owner,
 * whichever button index is clicked.
 */
package com.obtevia.llaollao.activity;

import android.content.DialogInterface;

public final class SplashExitClickListener implements DialogInterface.OnClickListener {
	public final SplashActivity.VersionCheckListener owner;

	public SplashExitClickListener(SplashActivity.VersionCheckListener vvCheckListeners) {
		owner = vvCheckListeners;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		owner.activity.finish();
	}
}
