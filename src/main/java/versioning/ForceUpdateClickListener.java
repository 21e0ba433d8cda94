/*
 * A dialog button listener that ignores which button was pressed and opens the store listing for
 * this app's own package name.
 */
package versioning;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update now" opens this app's store page: the store app where there is one, else its web page.
 */
public final class ForceUpdateClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ForceUpdateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String packageName = activity.getPackageName();
        // The market scheme needs an installed store app. Without one, startActivity throws
        // ActivityNotFoundException and the https page is opened instead. If that also has no
        // handler, the exception escapes.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
