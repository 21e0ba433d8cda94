/*
 * Request body for logging in on a device; Gson sends the contact number as username, the auth
 * code as code, the device serial number, and lookup data under xLookup.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class DeviceLoginRequest {
    public DeviceLoginRequest(String contactNo, String serialNumber, String authCode, LookupRequest lookupRequest) {
        this.username = contactNo;
        this.code = authCode;
        this.serialNumber = serialNumber;
        this.lookup = lookupRequest;
    }

    @SerializedName("xLookup")
    private LookupRequest lookup;

    @SerializedName("code")
    private String code;

    @SerializedName("serialNumber")
    private String serialNumber;

    @SerializedName("username")
    private String username;

}
