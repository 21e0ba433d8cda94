/*
 * Gson type token for the Profile response parsed by AccountApi.lookupVerification.
 */
package accountapi;

import account.Profile;

class LookupVerificationType extends com.google.gson.reflect.TypeToken<Profile> {
    public LookupVerificationType() {}
}
