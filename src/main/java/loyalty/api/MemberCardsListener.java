/*
 * Checks a parsed List<LoyaltyCard>. A non-null list reaches successListener, and a null one
 * becomes a ContractException on errorListener when both listeners are present.
 */
package loyalty.api;

import app.loyalty2.LoyaltyCard;
import app.network.ContractException;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;

public final class MemberCardsListener implements Listener {
    public final Listener successListener;
    public final ErrorListener errorListener;

    public MemberCardsListener(Listener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /**
     * If successListener is null, neither branch runs and the response is silently dropped.
     */
    @Override
    public final void onResponse(Object _in) {
        List<LoyaltyCard> in = (List<LoyaltyCard>) _in;
        if (in != null && successListener != null) {
            successListener.onResponse(in);
        } else if (successListener != null && errorListener != null) {
            errorListener.onErrorResponse(new ContractException());
        }
    }
}
