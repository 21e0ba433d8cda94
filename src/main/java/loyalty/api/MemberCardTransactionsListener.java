package loyalty.api;

import app.loyalty2.Transaction;
import app.network.ContractException;
import http.ApiCallbacks.ErrorListener;
import http.ApiCallbacks.ResponseListener;

import java.util.List;

/**
 * Guards a member's transactions reply: a parsed list goes to successListener, and a null body
 * becomes a ContractException.
 */
public final class MemberCardTransactionsListener implements ResponseListener {
    public final ResponseListener successListener;
    public final ErrorListener errorListener;

    public MemberCardTransactionsListener(ResponseListener successListener, ErrorListener errorListener) {
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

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
