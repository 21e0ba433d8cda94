package account;

public final class DeviceLoginRequest {
    /**
     * contactNo is stored as username and authCode as code.
     */
    public DeviceLoginRequest(String contactNo, String serialNumber, String authCode, LookupRequest lookupRequest) {
        this.username = contactNo;
        this.code = authCode;
        this.serialNumber = serialNumber;
        this.lookup = lookupRequest;
    }

    @ra.b_2("xLookup")
    private LookupRequest lookup;

    @ra.b_2("code")
    private String code;

    @ra.b_2("serialNumber")
    private String serialNumber;

    @ra.b_2("username")
    private String username;

}
