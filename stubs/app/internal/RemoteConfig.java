// Stand-in for the Facebook SDK's fetched app settings (FetchedAppSettings; renamed
// app.internal.RemoteConfig), as app/listeners/AutoEventSetupTask reads them.
package app.internal;

public class RemoteConfig {
    public final boolean autoEventSetupEnabled;

    public RemoteConfig(boolean autoEventSetupEnabled) {
        this.autoEventSetupEnabled = autoEventSetupEnabled;
    }
}
