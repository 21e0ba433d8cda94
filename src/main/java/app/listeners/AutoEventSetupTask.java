/*
 * Refreshes the stored auto-event-setup flag as a one-off background job. It proceeds only when
 * the crash reporter has not disabled AutoEventSetup and advertiser-ID collection is on. It then
 * fetches remote settings for the application id and stops unless they enable auto event setup. If
 * an advertiser id is available, it asks the API's app path for the auto_event_setup_enabled
 * field. It writes the answer and the task's timestamp into the shared AutoEventSetup setting and
 * persists it, then clears the shared fetch-in-progress flag.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import app.internal.AttributionIds;
import app.internal.RemoteConfig;
import app.internal.RemoteConfigFetcher;
import app.util.CrashReporter;

public final class AutoEventSetupTask implements Runnable {
    /**
     * Set at construction and written as the setting's lastTimestamp, so the stored time is when
     * the task was created, not when it ran.
     */
    public final long eventTime;

    public AutoEventSetupTask(long eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public final void run() {
        long time = this.eventTime;
        if (!CrashReporter.isDisabled(AutoEventSetup.class)) {
            try {
                if (AutoEventSetup.advertiserIdCollectionSetting.getValue()) {
                    RemoteConfig settings = RemoteConfigFetcher.fetchSettings(SdkSettings.getApplicationId(), false);
                    if (settings != null && settings.autoEventSetupEnabled) {
                        Context context = SdkSettings.getApplicationContext();
                        AttributionIds attributionIds = AttributionIds.Companion.get(context);
                        String advertiserId;
                        if (attributionIds != null && attributionIds.getAdvertiserId() != null) {
                            advertiserId = attributionIds.getAdvertiserId();
                        } else {
                            advertiserId = null;
                        }
                        // With no attribution ids or no advertiser id, no request is made and the
                        // stored setting stays as it was.
                        if (advertiserId != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("advertiser_id", advertiserId);
                            bundle.putString("fields", "auto_event_setup_enabled");
                            ApiRequest request = ApiRequest.Companion.newPathRequest(null, "app", null);
                            request.parameters = bundle;
                            JSONObject json = request.execute().jsonObject;
                            if (json != null) {
                                AutoEventSetup.Setting setting = AutoEventSetup.autoEventSetupSetting;
                                // A reply without the field yields false, which turns the setting
                                // off.
                                setting.value = json.optBoolean("auto_event_setup_enabled", false);
                                setting.lastTimestamp = time;
                                AutoEventSetup.INSTANCE.writeSetting(setting);
                            }
                        }
                    }
                }
                // Reached on every path through the try block that does not throw, whether or not
                // a setting was written.
                AutoEventSetup.fetchInProgress.set(false);
            } catch (Throwable e) {
                CrashReporter.report(e, AutoEventSetup.class);
            }
        }
    }
}
