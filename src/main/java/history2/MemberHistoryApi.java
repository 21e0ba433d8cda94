/*
 * Sends three history requests through Volley. Each method builds a URL from
 * buildUrl(deviceReport) plus fixed path segments and takes the response type from a TypeToken
 * subclass. It passes deviceReport.toParams() into a GsonRequest with method 0, which is Volley's
 * GET. It then tags the request and adds it to the shared ApiRequestQueue instance. Parsed results
 * and errors arrive asynchronously through the given listeners, and a caller can cancel all
 * pending requests that share the tag.
 */
package history2;

import app.network.GsonRequest;

import android.content.Context;

import app.telemetry.DeviceReport;
import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import loyalty.api.ApiUrlBuilder;
import app.loyalty2.Transaction;
import orders.Order;
import app.network.ApiRequestQueue;

public class MemberHistoryApi extends ApiUrlBuilder {

    /** Retrieve list of transactions for the customer */
    public static void getMemberTransactions(Context context, DeviceReport deviceReport, Response.Listener listener,
									  Response.ErrorListener errorListener, Object gsonRequestTag) {

        // The path ends in MemberCards/Transactions, and the response is parsed as
        // List<Transaction>.
        String apiUrl = buildUrl(deviceReport)
                .appendPath("MemberCards")
                .appendPath("Transactions")
                .build().toString();

        Type type = (new TransactionListType()).type;
        Map<String, String> params = deviceReport.toParams();
        GsonRequest<List<Transaction>> request = new GsonRequest<>(0, apiUrl, type, null, listener, errorListener, params);
        request.setTag(gsonRequestTag);
        ApiRequestQueue.getInstance().add(request);
    }

	/** Retrieve the sale history of a customer. */
	public static void getTransactionHistory(Context context, DeviceReport deviceReport,
											 String customerId,
											 Response.Listener<Order> listener,
                                             Response.ErrorListener errorListener,
                                             Object gsonRequestTag) {
		// customerId becomes the last path segment, giving sales/transactionHistory/{customerId}.
		// The response is read as a single Order, not a list.
		String apiUrl = buildUrl(deviceReport)
				.appendPath("sales").appendPath("transactionHistory").appendPath(customerId)
				.build().toString();
		Type type = (new HistoryEntryType()).type;
		Map<String, String> params = deviceReport.toParams();
		GsonRequest<Order> request = new GsonRequest<>(0, apiUrl, type, null, listener, errorListener, params);
        request.setTag(gsonRequestTag);
        ApiRequestQueue.getInstance().add(request);
	}

    public static void getSimplifiedHistory(Context context, DeviceReport deviceReport,
                                            Response.Listener listener,
                                                 Response.ErrorListener errorListener,
                                                 Object gsonRequestTag) {
        // Unlike getTransactionHistory, this adds no customer id, and it reads the result as a
        // List<Order>.
        String apiUrl = buildUrl(deviceReport)
                .appendPath("sales").appendPath("SimplifiedHistory")
                .build().toString();
        Type type = (new SimplifiedHistoryType()).type;
        Map<String, String> params = deviceReport.toParams();
        GsonRequest<List<Order>> request = new GsonRequest<>(0, apiUrl, type, null, listener, errorListener, params);
        request.setTag(gsonRequestTag);
        ApiRequestQueue.getInstance().add(request);
    }

}
