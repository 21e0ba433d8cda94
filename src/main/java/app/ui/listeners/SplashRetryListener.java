/*
 * Calls SplashActivity.openNextScreen on any click routed to it, whatever the dialog or button
 * index. The dialog is not dismissed here.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.obtevia.llaollao.activity.SplashActivity;

public final class SplashRetryListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashRetryListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = SplashActivity.LOG_TAG;
        this.activity.openNextScreen();
    }
}
