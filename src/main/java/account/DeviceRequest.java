/*
 * Record mapped by Gson, with a device serial number, contact number and username; only the serial
 * number has a getter.
 */
package account;

import com.google.gson.annotations.SerializedName;

public final class DeviceRequest {
    public final String getSerialNumber() {
        return serialNumber;
    }

    @SerializedName("serialNumber")
    private String serialNumber;
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("username")
    private String username;

}
