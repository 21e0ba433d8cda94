/*
 * Gson envelope whose android key holds the VersionInfo that ParsedResponseListener unwraps; the
 * getter returns null when the key is absent.
 */
package app.versioning;

import com.google.gson.annotations.SerializedName;

public final class VersionResponse {
    @SerializedName(value = "android")
    private VersionInfo android;
    public final VersionInfo getAndroid() {
        return android;
    }
}
