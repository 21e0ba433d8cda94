/*
 * Captures the VersionResponse type so GsonRequest can parse into it.
 */
package app.versioning;

import app.typetoken.TypeToken;

class VersionTypeToken extends TypeToken<VersionResponse> {
    public VersionTypeToken() {
    }
}
