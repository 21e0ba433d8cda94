package app.versioning;

import android.text.TextUtils;

import ra.b_2;

import java.util.Date;

public final class VersionInfo {
    @b_2(value = "packageName")
    private String packageName;
    @b_2(value = "minimumVersion")
    private int minimumVersion;
    @b_2(value = "latestVersion")
    private int latestVersion;
    public Date date;

    public VersionInfo(Date date, String packageName, int minimumVersion, int latestVersion) {
        this.date = date;
        this.packageName = packageName;
        this.minimumVersion = minimumVersion;
        this.latestVersion = latestVersion;
    }

    /**
     * True only with a date, a non-empty package name, both versions above zero and latest at
     * least minimum. For example, minimum 5 with latest 3 is rejected.
     */
    public final boolean isValid() {
        if (date != null && !TextUtils.isEmpty(packageName)
                && (minimumVersion > 0 && latestVersion > 0)
                && (latestVersion >= minimumVersion)) {
            return true;
        }

        return false;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getMinimumVersion() {
        return minimumVersion;
    }

    public final int getLatestVersion() {
        return latestVersion;
    }
}
