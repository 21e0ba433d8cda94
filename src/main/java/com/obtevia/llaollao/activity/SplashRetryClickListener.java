/*
 * Dialog button listener that, on any click, asks the owner's splash activity to run its app
 * version check again.
 */
package com.obtevia.llaollao.activity;

import android.content.DialogInterface;

public final class SplashRetryClickListener implements DialogInterface.OnClickListener {
	public final SplashActivity.VersionCheckListener owner;

	public SplashRetryClickListener(SplashActivity.VersionCheckListener vvCheckListeners) {
		owner = vvCheckListeners;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		SplashActivity splashActivity = this.owner.activity;
		splashActivity.checkAppVersion();
	}
}
