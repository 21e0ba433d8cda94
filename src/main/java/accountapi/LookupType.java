package accountapi;

import account.DeviceRequest;

/**
 * Type argument DeviceRequest; AccountApi.lookupClient reads its b field as a Type.
 */
class LookupType extends ta.a_2<DeviceRequest> {
    public LookupType() {}
}
