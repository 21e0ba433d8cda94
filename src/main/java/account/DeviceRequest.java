package account;

/**
 * Only serialNumber has an accessor here.
 */
public final class DeviceRequest {
    public final String getSerialNumber() {
        return serialNumber;
    }

    @ra.b_2("serialNumber")
    private String serialNumber;
    @ra.b_2("contactNumber")
    private String contactNumber;
    @ra.b_2("username")
    private String username;

}
