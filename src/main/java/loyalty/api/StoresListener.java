/*
 * Wraps the caller's listeners for the unfiltered store request. A non-null List<Store> goes to
 * successListener, and a null one becomes a ContractException on errorListener when both listeners
 * are present.
 */
package loyalty.api;

import app.loyalty2.Store;
import app.network.ContractException;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;

public final class StoresListener implements Listener {
    public final Listener successListener;
    public final ErrorListener errorListener;

    public StoresListener(Listener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /**
     * When successListener is null, nothing is delivered, even for a null body.
     */
    @Override
    public final void onResponse(Object in) {
        List<Store> stores = (List<Store>) in;
        if (successListener != null && stores != null) {
            successListener.onResponse(stores);
        } else if (successListener != null && errorListener != null) {
            errorListener.onErrorResponse(new ContractException());
        }
    }
}
