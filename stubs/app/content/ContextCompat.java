// Stand-in for androidx.core's ContextCompat under the in-house name app.content.ContextCompat
// (androidx.core ships only as an AAR whose resources Debian's aapt cannot build). Api16Impl starts
// a stack of activities through the framework Context.
package app.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ContextCompat {

    public static final class Api16Impl {
        public static void startActivities(Context context, Intent[] intents, Bundle options) {
            context.startActivities(intents, options);
        }
    }
}
