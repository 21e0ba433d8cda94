/*
 * Immutable pair of strings set once in the constructor; both are stored as given, with no check
 * for null or empty.
 */
package loyalty;

/**
 * What the app hands the loyalty SDK at start: the path segment of its loyalty domain and its app
 * id, both from the manifest's strings.
 */
public final class LoyaltyConfig {
    public final String pathSegment;
    public final String appId;

    public LoyaltyConfig(String pathSegment, String appId) {
        this.pathSegment = pathSegment;
        this.appId = appId;
    }
}
