/*
 * Passes a parsed List<Announcement> to successListener. If the body is null and both listeners
 * are set, it reports a ContractException to errorListener instead.
 */
package loyalty.api;

import app.loyalty2.Announcement;
import app.network.ContractException;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;

public final class PublicMessagesListener implements Listener {
    public final Listener successListener;
    public final ErrorListener errorListener;

    public PublicMessagesListener(Listener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void onResponse(Object _in) {
        List<Announcement> in = (List<Announcement>) _in;
        // successListener is not checked in this branch, so callers must pass one whenever a
        // non-null list can arrive.
        if (in != null) {
            successListener.onResponse(in);
        } else if (successListener != null && errorListener != null) {
            errorListener.onErrorResponse(new ContractException());
        }
    }
}
