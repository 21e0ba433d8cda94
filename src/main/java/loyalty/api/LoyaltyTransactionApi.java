/*
 * Sends Volley requests for member cards, a card's transactions and the sales transaction history.
 * Every method builds its URL from the DeviceReport's versioned base path, creates a GsonRequest
 * with a type token for the expected JSON, tags it and adds it to the shared ApiRequestQueue.
 * Results arrive later on the listeners passed in.
 */
package loyalty.api;

import android.content.Context;

import app.loyalty2.LoyaltyCard;
import app.loyalty2.Transaction;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.List;
import app.network.ApiRequestQueue;

public final class LoyaltyTransactionApi extends ApiUrlBuilder {
	public static void getMemberCards(Context context, DeviceReport device, Listener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("MemberCards").build().toString();
		// The caller's listeners are wrapped in MemberCardsListener, so a null parsed body becomes
		// a ContractException instead of a success call.
		GsonRequest request = new GsonRequest<List<LoyaltyCard>>(0 /* GET */, url, new MemberCardsType().type, null, new MemberCardsListener(successListener, errorListener), errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}
	public static void getMemberCardTransactions(Context context, DeviceReport device, String memberId, Listener successListener, ErrorListener errorListener, Object tag) {
		// All spaces are removed from memberId before it becomes a path segment, then trim drops
		// any other edge whitespace, so " 1234 5678 " gives MemberCards/12345678/Transactions; a
		// null memberId throws before any request is queued.
		String url = buildUrl(device)
				.appendPath("MemberCards").appendPath(memberId.replace(" ", "").trim()).appendPath("Transactions").build().toString();
		GsonRequest request = new GsonRequest<List<Transaction>>(0 /* GET */, url, new MemberCardTransactionsType().type, null, new MemberCardTransactionsListener(successListener, errorListener), errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}


	public static void getTransactionHistory(Context context, DeviceReport device, Listener companion, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("Sales").appendPath("TransactionHistory").build().toString();
		// The caller's listener receives the parsed list directly, so a null body here is not
		// turned into an error.
		GsonRequest req = new GsonRequest<List<Transaction>>(0 /* GET */, url, new TransactionHistoryType().type, null, companion, errorListener,
				device.toParams());
		req.setTag(tag);
		ApiRequestQueue.getInstance().add(req);
	}

	public static void postTransaction(Context context, DeviceReport device, Transaction transaction, Listener successListener, ErrorListener errorListener, Object tag) {
		String url = buildUrl(device)
				.appendPath("Sales").appendPath("TransactionHistory").build().toString();
		// Method 1 POSTs the transaction as the body to the same Sales/TransactionHistory path
		// that getTransactionHistory reads with GET.
		GsonRequest<Transaction> request = new GsonRequest<>(1 /* POST */, url, new TransactionType().type, transaction, successListener, errorListener, device.toParams());
		request.setTag(tag);
		ApiRequestQueue.getInstance().add(request);
	}
}
