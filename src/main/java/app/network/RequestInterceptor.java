/*
 * Called by ApiRequestQueue.add on each GsonRequest before queueing.
 */
package app.network;

public interface RequestInterceptor {
    void intercept(GsonRequest<?> request);
}
