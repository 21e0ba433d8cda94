package loyalty.api;

import android.content.Context;

import app.loyalty2.LoyaltyCard;
import app.loyalty2.Transaction;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import http.ApiCallbacks.ErrorListener;
import http.ApiCallbacks.ResponseListener;

import java.util.List;

public final class LoyaltyTransactionApi extends ApiUrlBuilder {
	public static void getMemberCards(Context context, DeviceReport device, ResponseListener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("MemberCards").build().toString();
		// The reply goes through MemberCardsListener, so a null body reaches errorListener instead
		// of successListener.
		GsonRequest request = new GsonRequest<List<LoyaltyCard>>(0 /* GET */, url, new MemberCardsType().type, null, new MemberCardsListener(successListener, errorListener), errorListener, device.toParams());
		androidx.activity.result.d_2.m(request, tag, request);
	}
	public static void getMemberCardTransactions(Context context, DeviceReport device, String memberId, ResponseListener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("MemberCards").appendPath(memberId.replace(" ", "").trim()).appendPath("Transactions").build().toString();
		GsonRequest request = new GsonRequest<List<Transaction>>(0 /* GET */, url, new MemberCardTransactionsType().type, null, new MemberCardTransactionsListener(successListener, errorListener), errorListener, device.toParams());
		androidx.activity.result.d_2.m(request, tag, request);
	}


	public static void getTransactionHistory(Context context, DeviceReport device, ResponseListener companion, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("Sales").appendPath("TransactionHistory").build().toString();
		// The companion receives the parsed list directly, so a null body is passed on unchanged.
		GsonRequest req = new GsonRequest<List<Transaction>>(0 /* GET */, url, new TransactionHistoryType().type, null, companion, errorListener,
				device.toParams());
		androidx.activity.result.d_2.m(req, tag, req);
	}

	public static void postTransaction(Context context, DeviceReport device, Transaction transaction, ResponseListener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("Sales").appendPath("TransactionHistory").build().toString();
		// Same path as the history GET. Method 1 sends transaction as the body, and the reply is
		// parsed as a single Transaction.
		GsonRequest<Transaction> request = new GsonRequest<>(1 /* POST */, url, new TransactionType().type, transaction, successListener, errorListener, device.toParams());
		androidx.activity.result.d_2.m(request, tag, request);
	}
}
