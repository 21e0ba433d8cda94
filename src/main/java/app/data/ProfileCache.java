package app.data;

/**
 * A cache of the signed-in member's profile (see MemberProfileCache).
 */
public interface ProfileCache {
}
