/*
 * Callback that receives a deep link as its URI string.
 */
package deeplink;

public interface DeepLinkListener {
    void onDeepLink(String uri);
}
