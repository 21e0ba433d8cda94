// Stand-in for the marketing SDK's push-click handler (renamed j.e_2; see Gardatra): b(push, view)
// reports a click on a push message's view; the stand-in logs it.
package com.pritanor.android.j;

import android.util.Log;
import android.view.View;

import app.push.PushMessage;

public final class e_2 {
    private e_2() {
    }

    public static void b(PushMessage message, View view) {
        Log.i("Gardatra", "push clicked: " + message.getData());
    }
}
