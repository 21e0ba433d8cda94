// Stand-in for the Facebook SDK's user-setting store as app/listeners/AutoEventSetupTask uses it
// (UserSettingsManager): the advertiser-id collection switch, the auto-event-setup setting with the
// time it was fetched, and whether a fetch is running. Settings are kept in memory.
package app.listeners;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AutoEventSetup {
    public static final AutoEventSetup INSTANCE = new AutoEventSetup();
    public static final Setting advertiserIdCollectionSetting = new Setting(true);
    public static final Setting autoEventSetupSetting = new Setting(false);
    public static final AtomicBoolean fetchInProgress = new AtomicBoolean(false);

    private AutoEventSetup() {
    }

    public void writeSetting(Setting setting) {
        // This stub only logs the setting, while the SDK also saves it to shared preferences, so
        // nothing here outlives the process.
        Log.d("AutoEventSetup", "setting " + setting.value + " at " + setting.lastTimestamp);
    }

    public static final class Setting {
        public boolean value;
        public long lastTimestamp;

        Setting(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }
}
