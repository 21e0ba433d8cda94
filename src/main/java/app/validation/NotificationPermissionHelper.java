/*
 * Asks for POST_NOTIFICATIONS on API 33 and above, and only while the permission is denied. After
 * a rationale dialog, further attempts are throttled by a timestamp in private SharedPreferences
 * and a configurable number of days. It shows either that rationale dialog, which links to the
 * app's notification settings, or the system prompt through the caller's launcher.
 */
package app.validation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;

import config.RemoteConfig;
import app.content.ContextColors;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obtevia.llaollao.R;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class NotificationPermissionHelper {

  /**
   * Read once, when the class is initialized.
   */
  public final static int requestIntervalDays =
      RemoteConfig.get(":loyalty:common:postNotificationPermissionRequestDialog-intervalDays", 7)
          .intValue();

  public static void requestPostNotificationPermission(Activity activity,
                                                       ActivityResultLauncher<String> requestPermissionLauncher) {

    // Below API 33, the notification permission is not requested at runtime, so there is nothing
    // to do.
    if (Build.VERSION.SDK_INT < 33) {
      return;
    }

    // Any result other than DENIED, including GRANTED, ends here.
    if (ContextColors.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_DENIED) {
      return;
    }

    long now = new Date().getTime();
    String prefsFileName = "com.obtevia.loyalty2.common.permission";
    SharedPreferences prefs = activity.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    // Defaults to 0 (the epoch), so the first check yields a very large diff and passes.
    long lastRequestedDateLong = prefs.getLong("s.k.n.p.t", 0);
    Date lastRequestedDate = new Date(lastRequestedDateLong);
    // The conversion truncates; 6 days and 23 hours count as 6.
    long diff = TimeUnit.DAYS.convert(now - lastRequestedDate.getTime(), TimeUnit.MILLISECONDS);

    // With an interval of 7, a request 3 days ago returns here, while 7 days ago proceeds. A
    // stored time in the future gives a negative diff, which also proceeds.
    if (diff >= 0 && diff < requestIntervalDays) {
      return;
    }

    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

      // The timestamp is saved only in this rationale branch, so the system prompt below is not
      // throttled by it.
      SharedPreferences.Editor prefsEditors = activity.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
      prefsEditors.putLong("s.k.n.p.t", Calendar.getInstance().getTimeInMillis());
      prefsEditors.apply();

      new MaterialAlertDialogBuilder(activity)
          .setTitle(activity.getString(R.string.postNotification_permissionRequestDialog_title))
          .setMessage(activity.getString(R.string.postNotification_permissionRequestDialog_message))
          .setPositiveButton(activity.getString(R.string.postNotification_permissionRequestDialog_positiveButton), (dialog, which) -> {
            // NEW_TASK is added to the settings intent, which names this app's package.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
          })
          .setNegativeButton(activity.getString(R.string.postNotification_permissionRequestDialog_negativeButton), null)
          .show();

    } else {
      // The launcher is registered by the caller, which also handles the grant result.
      requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }
  }
}
