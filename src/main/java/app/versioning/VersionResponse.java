package app.versioning;

import ra.b_2;

/**
 * Holds only the android section. ParsedResponseListener reports a null one as a contract error.
 */
public final class VersionResponse {
    @b_2(value = "android")
    private VersionInfo android;
    public final VersionInfo getAndroid() {
        return android;
    }
}
