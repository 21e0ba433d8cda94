/*
 * Registers the current device as a test device with the server and keeps its local test status in
 * step with a stored list of guids. A deeplink whose host is "gardatra_sdk_td" is checked for a
 * non-empty auth key and an app id matching the app info. If it passes, addTestDevice builds a
 * POST request: base URL from preferences, endpoint carrying the common URL parameters, and a
 * one-element JSON array of device and app fields. This object is the request's listener, so its
 * callbacks set the "isThisDeviceTestDevice" flag or report failure through
 * TestDeviceStatusNotifier. Separately, handleTestDeviceStatus checks the device unique id against
 * the stored guids and then either loads test in-app rules or clears them.
 */
package com.pritanor.android.testdevice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pritanor.android.Gardatra;
import com.pritanor.android.database.InAppRuleStore;
import com.pritanor.android.event.SMTEventCommonDataDump;
import com.pritanor.android.inapp.InAppEventProcessor;
import com.pritanor.android.inapp.InAppRuleParser;
import com.pritanor.android.info.AppIdentity;
import com.pritanor.android.info.AppInfo;
import com.pritanor.android.info.DeviceInfo;
import com.pritanor.android.info.InfoProvider;
import com.pritanor.android.info.TestDeviceStatusNotifier;
import com.pritanor.android.logger.SMTLogger;
import com.pritanor.android.network.SMTEnumHttpMethodType;
import com.pritanor.android.network.SMTNetworkManager;
import com.pritanor.android.network.SMTRequestQueue;
import com.pritanor.android.network.SMTResponseListener;
import com.pritanor.android.network.models.SMTRequest;
import com.pritanor.android.network.models.SMTResponse;
import com.pritanor.android.preference.SMTGUIDPreferenceHelper;
import com.pritanor.android.preference.SMTPreferenceHelper;
import com.pritanor.android.rules.InAppRule;
import com.pritanor.android.utility.SMTCommonUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SMTResponseListener so that the instance that sends the add-test-device request also
 * receives its outcome.
 */
public final class TestDeviceManager implements SMTResponseListener {
    private final String tag;
    /**
     * Held weakly and read again in every method; when the context is gone, each method skips its
     * work or falls back to a reduced result.
     */
    private final WeakReference<Context> contextRef;

    public TestDeviceManager(WeakReference<Context> context) {
        this.contextRef = context;
        this.tag = "a";
    }

    /**
     * Builds endpoint with common data dump.
     */
    private String buildEndPoint() {
        // If there is no live context, or building the data dump throws, this bare path is
        // returned with no query string; otherwise it becomes "v3/test_device/add?" followed by
        // the common URL parameters.
        String endPoint = "v3/test_device/add";
        try {
            Context context = contextRef.get();
            if (context != null) {
                SMTEventCommonDataDump commonDataDump = new SMTEventCommonDataDump(context);
                String urlParam = commonDataDump.getURLParameters();
                endPoint += "?".concat(urlParam);
                return endPoint;
            }
        } catch (Throwable t) {
            SMTLogger.INSTANCE.printStackTrace(t);
        }
        return endPoint;
    }

    /**
     * Returns base url for add test device, which is in shared prefs.
     */
    private String getBaseUrl() {
        Context context = contextRef.get();
        if (context != null) {
            // Reads through the application context, so the lookup does not depend on the activity
            // that supplied the weak reference.
            SMTPreferenceHelper helper = SMTPreferenceHelper.Companion.getAppPreferenceInstance(
                    context.getApplicationContext(), null);
            return helper.getString("SMT_BASE_URL_ADD_TEST_DEVICE");
        }
        // An empty base URL is passed on to the request builder when the context has been
        // collected.
        return "";
    }

    /**
     * @param intent receiving intent object from inside activity to parse deeplink
     * @return whether the intent carried a valid test device deeplink
     */
    public boolean handleDeeplink(Intent intent) {
        try {
            // A null intent, or an intent without data, falls through and returns false.
            String uri = intent != null && intent.getData() != null ? intent.getData()
                    .toString() : null;
            if (uri != null) {
                SMTLogger.INSTANCE.v(tag, "Gardatra deeplink data:: " + uri);
                Uri data = Uri.parse(uri);
                String gardatraTD = data.getHost();
                SMTLogger.INSTANCE.v(tag, "Gardatra deeplink" + "host: " + gardatraTD);
                // Only the host is compared; the scheme and path are ignored, so any URI with host
                // gardatra_sdk_td and authKey/appId query parameters reaches validation.
                if (gardatraTD != null && gardatraTD.equals("gardatra_sdk_td")) {
                    String authKey = data.getQueryParameter("authKey");
                    String osName = data.getQueryParameter("osName");
                    String smtAppId = data.getQueryParameter("appId");
                    // The auth key is masked before logging; only whether it was present shows up.
                    SMTLogger.INSTANCE.v(tag, "authkey=" + (authKey == null ? null : "****") + " - osName=" + osName +
                            " - appId=" + smtAppId);
                    // Validation failure has already been reported by isValidAuthAndAppId, so this
                    // method only returns false.
                    if (isValidAuthAndAppId(authKey, smtAppId)) {
                        SMTLogger.INSTANCE.internal(tag, "data valid, making api call..");
                        Context context = contextRef.get();
                        // True means the link was valid; if the context was collected here, no
                        // request is sent but true is still returned.
                        if (context != null)
                            addTestDevice(authKey, 1,
                                    SMTCommonUtility.INSTANCE.getClientId$gardatra_prodRelease(context));
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            SMTLogger.INSTANCE.printStackTrace(t);
        }
        return false;
    }

    /**
     * @param tdSrc source of the request, 1 for deeplink
     * @param clientId client id, the request is only sent when it is positive
     */
    public void addTestDevice(String authKey, int tdSrc, int clientId) {
        // A zero or negative client id sends nothing and reports a failure instead.
        if (clientId > 0) {
            SMTRequest.Builder requestBuilder = new SMTRequest.Builder()
                    .setHttpMethod(SMTEnumHttpMethodType.POST)
                    .setBaseUrl(getBaseUrl())
                    .setEndPoint(buildEndPoint())
                    .setParams(buildRequestParams(authKey, tdSrc, clientId))
                    .setApiId(SMTRequest.SMTApiTypeID.ADD_TO_TEST_DEVICE)
                    .setResponseListener(this);
            // The request is processed asynchronously; its result comes back through
            // onResponseSuccess or onResponseFailure on this instance.
            SMTNetworkManager.Companion.getInstance(SMTRequestQueue.Companion.getInstance())
                    .processRequest(requestBuilder.build());
        } else {
            SMTLogger.INSTANCE.e(tag, "client id missing on appinit json");
            TestDeviceStatusNotifier.INSTANCE.notifyFailure("client id missing on appinit json");
        }
    }

    /**
     * @param response response received from the server.
     */
    @Override
    public void onResponseFailure(SMTResponse response) {
        try {
            SMTLogger.INSTANCE.e(tag, "Add Test Device failure :: " + response.getMessage());
            // The server message is passed to the notifier as is; the stored test-device flag is
            // left unchanged on failure.
            TestDeviceStatusNotifier.INSTANCE.notifyFailure(response.getMessage());
        } catch (Throwable t) {
            SMTLogger.INSTANCE.printStackTrace(t);
        }
    }

    /**
     * @param response response received from the server.
     */
    @Override
    public void onResponseSuccess(SMTResponse response) {
        try {
            SMTLogger.INSTANCE.v(tag, "Add Test Device success :: " + response.getMessage());
            Context context = contextRef.get();
            if (context != null) {
                SMTPreferenceHelper helper = SMTPreferenceHelper.Companion.getAppPreferenceInstance(context, null);
                // The flag is stored only when a context is still available, but the success
                // notification below is sent either way.
                helper.setInt("isThisDeviceTestDevice", 1);
            }
            TestDeviceStatusNotifier.INSTANCE.notifySuccess(response.getMessage());
        } catch (Throwable t) {
            SMTLogger.INSTANCE.printStackTrace(t);
        }
    }

    /**
     * Only the first element of the array is used: its "guids" list decides membership, and the
     * same object is parsed into in-app rules.
     */
    private void processGuids(JSONArray guidsObj) {
        try {
            if (guidsObj != null && guidsObj.length() > 0) {
                JSONObject testJSONObject = guidsObj.optJSONObject(0);
                // A missing or non-object first element gives a null list, which containsGuid
                // treats as no match, so the test rules are cleared.
                JSONArray guidsArray = testJSONObject != null ? testJSONObject.optJSONArray("guids") : null;
                if (containsGuid(Gardatra.Companion.getInstance(contextRef).getDeviceUniqueId(), guidsArray)) {
                    InAppRuleParser testDeviceDataParser = new InAppRuleParser();
                    ArrayList<InAppRule> iterableArray = testDeviceDataParser.parseRules(testJSONObject);
                    // Rules are stored before the event id is read, so a parse failure below
                    // leaves them in place.
                    InAppRuleStore.Companion.getInstance(contextRef).insertRules(iterableArray);
                    if (iterableArray.size() > 0) {
                        // The event id string is parsed as an int; a non-numeric value throws and
                        // is caught at the end without firing any event.
                        int eventID = Integer.parseInt(iterableArray.get(0).getTrigger().getEvent()
                                .getEventId());
                        // Fire event 21 right away when the first rule waits for it and no system event is queued
                        if ((eventID == 21) && Gardatra.Companion.getInstance(contextRef).getSystemInAppEventList$gardatra_prodRelease().size() == 0) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("eventId", 21);
                            InAppEventProcessor.Companion.getInstance().processEvent(hashMap);
                        }
                    }
                } else {
                    // The device is not among the listed guids, so previously stored test rules
                    // are removed.
                    resetTestDeviceFlag();
                }
            }
        } catch (Throwable t) {
            SMTLogger.INSTANCE.printStackTrace(t);
        }
    }

    /**
     * Each rejection notifies and logs its own message before returning false: one for an empty
     * auth key, another for a bad app id.
     */
    private boolean isValidAuthAndAppId(String authKey, String appId) {
        if (authKey != null && authKey.length() > 0) {
            AppIdentity appIdEntity;
            AppInfo appEntity = InfoProvider.Companion.getInstance(contextRef).getAppInfo();
            // Walks app info, then app identity, then app id; a missing link at any level gives
            // null, which becomes "" below.
            String appIdFromModel = appEntity != null ? (appIdEntity = appEntity.getAppIdentity()) != null
                    ? appIdEntity.getAppId() :
                    null : null;
            String _appIdFromModel = appIdFromModel != null ? appIdFromModel : "";
            // Both ids must be non-empty and equal, e.g. link "abc" with stored "abc" passes,
            // while link "abc" with nothing stored fails.
            if (appId != null && appId.length() > 0 && _appIdFromModel.length() > 0
                    && TextUtils.equals(appId, _appIdFromModel)) {
                return true;
            }
            TestDeviceStatusNotifier.INSTANCE.notifyFailure("appId is either empty or not valid");
            SMTLogger.INSTANCE.e(tag, "appId is either empty or not valid");
        } else {
            TestDeviceStatusNotifier.INSTANCE.notifyFailure("auth key is empty");
            SMTLogger.INSTANCE.e(tag, "auth key is empty");
        }
        return false;
    }

    /**
     * Returns a one-element array; without a live context that element is an empty JSON object.
     */
    private JSONArray buildRequestParams(String authKey, int tdSrc, int clientId) {
        HashMap<String, Object> requestParams = new HashMap<>();
        JSONArray jsonParams = new JSONArray();
        InfoProvider requestBuilder = InfoProvider.Companion.getInstance(contextRef);
        Context context = contextRef.get();
        if (context != null) {
            SMTGUIDPreferenceHelper guiPreferences =
                    SMTGUIDPreferenceHelper.Companion.getAppPreferenceInstance(context, null);
            SMTPreferenceHelper preferences =
                    SMTPreferenceHelper.Companion.getAppPreferenceInstance(context, null);

            // The app id sent comes from preferences, not from the deeplink parameter that was
            // validated.
            requestParams.put("appId", preferences.getString("app_id"));
            requestParams.put("authKey", authKey);
            requestParams.put("tdSrc", tdSrc);
            requestParams.put("cid", clientId);
            requestParams.put("guid", guiPreferences.getString("smt_guid", ""));
            requestParams.put("oldGuid", preferences.getString("oldGuid", ""));
            requestParams.put("osName", "android");

            // Each optional field falls back to "NA" when its info object or value is null, so the
            // server always gets a string.
            DeviceInfo deviceBuilder = requestBuilder.getDeviceInfo();
            String osVersion = deviceBuilder != null ? deviceBuilder.getOsVersion() : null;
            if (osVersion == null) osVersion = "NA";
            requestParams.put("osVersion", osVersion);

            AppInfo appBuilder = requestBuilder.getAppInfo();
            String appVersion = appBuilder != null ? appBuilder.getAppVersion() : null;
            if (appVersion == null) appVersion = "NA";
            requestParams.put("appVersion", appVersion);

            // App and device info are fetched again for every field rather than reused from the
            // lines above.
            AppInfo appBuilder1 = requestBuilder.getAppInfo();
            String sdkVersion = appBuilder1 != null ? appBuilder1.getSdkVersion() : null;
            if (sdkVersion == null) sdkVersion = "NA";
            requestParams.put("sdkVersion", sdkVersion);

            DeviceInfo deviceBuilder1 = requestBuilder.getDeviceInfo();
            String deviceMake = deviceBuilder1 != null ? deviceBuilder1.getDeviceMake() : null;
            if (deviceMake == null) deviceMake = "NA";
            requestParams.put("deviceMake", deviceMake);

            DeviceInfo deviceBuilder2 = requestBuilder.getDeviceInfo();
            String deviceModel = deviceBuilder2 != null ? deviceBuilder2.getDeviceModel() : null;
            if (deviceModel == null) deviceModel = "NA";
            requestParams.put("deviceModel", deviceModel);
        }

        // Built from a HashMap, so the key order in the resulting JSON is unspecified.
        jsonParams.put(new JSONObject(requestParams));
        return jsonParams;
    }


    private void resetTestDeviceFlag() {
        Context context = contextRef.get();
        if (context != null) {
            // Clears stored test rules through a fresh weak reference to the application context,
            // passing "-1" as the store expects.
            InAppRuleStore.Companion.getInstance(new WeakReference<>(context.getApplicationContext())).clearTestRules("-1");
        }
    }

    /**
     * Membership is decided by the "guids" string stored in preferences; the array passed in is
     * used only by processGuids, which checks membership again against its own first element.
     */
    public void handleTestDeviceStatus(JSONArray guidsObj) {
        try {
            Context mContext = contextRef.get();
            if (mContext != null) {
                if (checkTestDevice()) {
                    SMTPreferenceHelper helper =
                            SMTPreferenceHelper.Companion.getAppPreferenceInstance(mContext, null);
                    // Marks the device, reports success, and only then loads the test rules from
                    // the given array.
                    helper.setInt("isThisDeviceTestDevice", 1);
                    SMTLogger.INSTANCE.v(tag, "This is a test device");
                    TestDeviceStatusNotifier.INSTANCE.notifySuccess("This is a test device");
                    processGuids(guidsObj);
                } else {
                    SMTPreferenceHelper helper =
                            SMTPreferenceHelper.Companion.getAppPreferenceInstance(mContext, null);
                    // A device not in the stored list gets the flag set to 0 and its test rules
                    // cleared.
                    helper.setInt("isThisDeviceTestDevice", 0);
                    resetTestDeviceFlag();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns false when the context is gone or when the stored "guids" value is missing or not a
     * JSON array; any such error is caught and only its message is logged.
     */
    public boolean checkTestDevice() {
        try {
            Context mContext = contextRef.get();
            if (mContext != null) {
                SMTPreferenceHelper helper =
                        SMTPreferenceHelper.Companion.getAppPreferenceInstance(mContext, null);
                String guidsString = helper.getString("guids");
                // The stored value is expected to be a JSON array whose elements are plain guid
                // strings.
                JSONArray guidsArray = new JSONArray(guidsString);
                return containsGuid(Gardatra.Companion.getInstance(contextRef).getDeviceUniqueId(),
                        guidsArray);
            }
        } catch (Throwable t) {
            SMTLogger.INSTANCE.e(tag, String.valueOf(t.getMessage()));
        }
        return false;
    }

    /**
     * Returns whether the array holds the given guid.
     */
    public boolean containsGuid(String guid, JSONArray array) throws JSONException {
        // A null array gives false; otherwise the array is scanned linearly and the first equal
        // element returns true.
        if (array != null) {
            for (int i = 0, len = array.length(); i < len; i++) {
                // Elements are compared by equals, so only a String element equal to the guid
                // matches; numbers or nested objects never do.
                if (Objects.equals(array.get(i), guid)) {
                    return true;
                }
            }
        }
        return false;
    }
}
