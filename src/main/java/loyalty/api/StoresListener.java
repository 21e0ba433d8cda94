package loyalty.api;

import app.loyalty2.Store;
import app.network.ContractException;
import http.ApiCallbacks.ErrorListener;
import http.ApiCallbacks.ResponseListener;

import java.util.List;

/**
 * Guards the stores reply: a parsed list goes to successListener, and a null body becomes a
 * ContractException.
 */
public final class StoresListener implements ResponseListener {
    public final ResponseListener successListener;
    public final ErrorListener errorListener;

    public StoresListener(ResponseListener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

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
