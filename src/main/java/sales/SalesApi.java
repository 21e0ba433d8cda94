/*
 * Retrofit interface for two sales endpoints. Each one sends its token argument as a token header
 * and emits the parsed result once through an RxJava Single.
 */
package sales;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import app.response.ReceiptResponse;
import salesdata.SaleResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SalesApi
{
    @GET("sales/transactionHistory/{salesId}")
    Single<SaleResponse> getTransactionHistory(@Header("token") String token, @Path("salesId") String salesId);

    @GET("sales/SimplifiedHistory")
    Single<List<ReceiptResponse>> getSimplifiedHistory(@Header("token") String token, @Query("offset") int offset);
}
