// Stand-in for the Facebook SDK's server addresses (ServerProtocol; renamed endpoints.ServerUrls):
// the Graph API base, used only to build a profile-picture address for a Facebook user.
package endpoints;

public final class ServerUrls {
    private ServerUrls() {
    }

    public static String getGraphUrlBase() {
        // Fixed here; the Facebook SDK builds it from its graph domain.
        return "https://graph.facebook.com";
    }
}
