/*
 * Dialog click handler that finishes the host activity, reached through
 * LoginSuccessListener.parent, then emailFetchListener, then outer, then activity; the pressed
 * button is ignored.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

public final class CloseActivityClickListener implements DialogInterface.OnClickListener {

    public final LoginSuccessListener activityWrapper;

    public CloseActivityClickListener(LoginSuccessListener activityWrapper) {
        this.activityWrapper = activityWrapper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activityWrapper.parent.emailFetchListener.outer.activity.finish();
    }
}
