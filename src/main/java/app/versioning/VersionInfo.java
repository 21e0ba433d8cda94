/*
 * Carries a package name with its minimum and latest version codes, read by Gson from the server
 * reply or rebuilt from shared preferences, plus the date they were stored. isValid decides
 * whether a cached copy may be used.
 */
package app.versioning;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class VersionInfo {
    @SerializedName(value = "packageName")
    private String packageName;
    @SerializedName(value = "minimumVersion")
    private int minimumVersion;
    @SerializedName(value = "latestVersion")
    private int latestVersion;
    /**
     * Has no serialized name; the checker's cache path sets it from the stored timestamp.
     */
    public Date date;

    public VersionInfo(Date date, String packageName, int minimumVersion, int latestVersion) {
        this.date = date;
        this.packageName = packageName;
        this.minimumVersion = minimumVersion;
        this.latestVersion = latestVersion;
    }

    /**
     * Minimum 3 with latest 5 passes. Minimum 5 with latest 3 fails, as does either version at 0,
     * a null date or an empty package name.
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
