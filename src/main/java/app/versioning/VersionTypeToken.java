package app.versioning;

import app.typetoken.a_2;

/**
 * Subclassing fixes VersionResponse as the type argument, which checkVersion reads to parse the
 * reply.
 */
class VersionTypeToken extends a_2<VersionResponse> {
    public VersionTypeToken() {
    }
}
