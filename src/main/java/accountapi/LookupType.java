/*
 * Gson type token for the DeviceRequest response parsed by AccountApi.lookupClient.
 */
package accountapi;

import account.DeviceRequest;

class LookupType extends com.google.gson.reflect.TypeToken<DeviceRequest> {
    public LookupType() {}
}
