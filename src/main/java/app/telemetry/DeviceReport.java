/*
 * Captures device details from android.os.Build at construction, together with the app details
 * passed in. toParams then flattens them into request parameters: the app id, the device id, a
 * semicolon-delimited source descriptor and an optional token.
 */
package app.telemetry;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

public final class DeviceReport {
  public String deviceId;
  public int sdkVersion;
  public String manufacturer;
  public String model;

  public String appId;
  public String appSource;
  public int buildType;
  public String appName;
  public int appBuild;
  public String appVersion;

  public String token;

  /** Scheme, host and port of the back end, from manifest meta-data com.obtevia.loyalty.baseUrl. */
  public String baseUrl;

  public DeviceReport(String appId,
                      String deviceId,
                      String appName,
                      int appBuild,
                      String appVersion,
                      String token,
                      String source,
                      int buildType) {
    this.deviceId = deviceId;
    // These values are read once, when the report is created.
    sdkVersion = Build.VERSION.SDK_INT;
    manufacturer = Build.MANUFACTURER;
    model = Build.MODEL;
    this.appId = appId;
    appSource = source;
    this.buildType = buildType;
    this.appName = appName;
    this.appBuild = appBuild;
    this.appVersion = appVersion;
    // A null or empty token leaves the field null, which keeps the "token" key out of toParams.
    if (!TextUtils.isEmpty(token)) {
      this.token = token;
    }
  }

  public HashMap<String, String> toParams() {
    HashMap<String, String> params = new HashMap<>();
    params.put("appid", appId);
    params.put("d", deviceId);

    // Each pair is written as KEY=value; with a trailing semicolon, as in
    // "P=Android;APP_N=Shop;APP_B=42;...". A null name or version is appended as the text "null".
    StringBuilder sourceParam = new StringBuilder();
    sourceParam.append("P").append("=").append("Android").append(";");
    sourceParam.append("APP_N").append("=").append(appName).append(";");
    sourceParam.append("APP_B").append("=").append(appBuild).append(";");
    sourceParam.append("APP_V").append("=").append(appVersion).append(";");
    sourceParam.append("OS_V").append("=").append(sdkVersion).append(";");
    sourceParam.append("MANU").append("=").append(manufacturer).append(";");
    sourceParam.append("M").append("=").append(model).append(";");
    params.put("source", sourceParam.toString());

    String finalToken = token;
    if (finalToken != null) {
      params.put("token", finalToken);
    }
    return params;
  }

}
