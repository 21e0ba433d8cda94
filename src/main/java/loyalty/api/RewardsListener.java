/*
 * Checks a parsed List<Voucher>. A non-null list reaches successListener, and a null list is
 * reported to errorListener as a ContractException when both listeners are present.
 */
package loyalty.api;

import app.loyalty2.Voucher;
import app.network.ContractException;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;

public final class RewardsListener implements Listener {
    public final Listener successListener;
    public final ErrorListener errorListener;

    public RewardsListener(Listener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void onResponse(Object in) {
        List<Voucher> rewards = (List<Voucher>) in;
        if (successListener != null && rewards != null) {
            successListener.onResponse(rewards);
        } else if (rewards == null && successListener != null && errorListener != null) {
            errorListener.onErrorResponse(new ContractException());
        }
    }
}
