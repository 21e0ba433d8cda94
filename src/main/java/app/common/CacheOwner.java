/*
 * Holds the profile cache that the profile presenters are given.
 */
package app.common;

import app.data.ProfileCache;

/**
 * Hands the profile presenters the member-profile cache, which also holds the accounts API they
 * fetch from.
 */
public final class CacheOwner {
    /**
     * Set once at construction and never replaced.
     */
    public final ProfileCache profileCache;

    public CacheOwner(ProfileCache profileCache) {
        this.profileCache = profileCache;
    }
}
