/*
 * Dialog click handler that passes the host activity, reached through
 * EmailFetchListener.outer.activity, with a one-item list holding "email", to z_2.c().g; the
 * pressed button is ignored.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

import java.util.Arrays;
import java.util.List;

import i5.z_2;

public final class EmailPermissionClickListener implements DialogInterface.OnClickListener {

    public final EmailFetchListener activityWrapper;

    public EmailPermissionClickListener(EmailFetchListener activityWrapper) {
        this.activityWrapper = activityWrapper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<String> emailPermission = Arrays.asList("email");
        z_2.c().g(activityWrapper.outer.activity,emailPermission);
    }
}
