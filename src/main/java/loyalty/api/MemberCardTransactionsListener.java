/*
 * Checks a parsed List<Transaction>. A non-null list goes to successListener, and a null list is
 * reported to errorListener as a ContractException, but only when both listeners are set.
 */
package loyalty.api;

import app.loyalty2.Transaction;
import app.network.ContractException;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;

public final class MemberCardTransactionsListener implements Listener {
    public final Listener successListener;
    public final ErrorListener errorListener;

    public MemberCardTransactionsListener(Listener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    /**
     * With no successListener, both branches are skipped and the response is dropped, even when
     * the body is null.
     */
    @Override
    public final void onResponse(Object _in) {
        List<Transaction> in = (List<Transaction>) _in;
        if (in != null && successListener != null) {
            successListener.onResponse(in);
        } else if (successListener != null && errorListener != null) {
            errorListener.onErrorResponse(new ContractException());
        }
    }
}
