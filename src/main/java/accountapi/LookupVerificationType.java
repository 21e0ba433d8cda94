package accountapi;

import account.Profile;

/**
 * Type argument Profile; AccountApi.lookupVerification reads its b field as a Type.
 */
class LookupVerificationType extends ta.a_2<Profile> {
    public LookupVerificationType() {}
}
