// Stand-in for Facebook's LoginButton (the Facebook SDK needs its service): a tracked button
// (app.listeners.TrackedButton) with the read permissions it would ask for and its login manager
// (i5.z_2). K = its callback manager, M = its log tag. As the real button, a click first runs the
// listener set from outside, then logs in through the login manager (whose stand-in answers cancel).
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends app.listeners.TrackedButton {
    public static final String M = LoginButton.class.getName();
    public k4.m_2 K;
    public final List<String> readPermissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
                       String createdEventName, String tappedEventName) {
        super(context, attrs, defStyleAttr, defStyleRes, tappedEventName);
        setText("Continue with Facebook");
        listener = v -> {
            if (fallbackListener != null) {
                fallbackListener.onClick(v);
            }
            // Always starts a login, where Facebook's button offers to log out when a user is
            // already logged in.
            getLoginManager().g((Activity) getContext(), readPermissions);
        };
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions.clear();
        readPermissions.addAll(permissions);
    }

    public i5.z_2 getLoginManager() {
        return i5.z_2.c();
    }
}
