/*
 * Created from the loyalty API's Retrofit instance, so both paths are relative to its base URL.
 */
package com.obtevia.loyalty2.collection;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import paymentdata.PaymentResult;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The back end's credit top-up: a top-up is opened unpaid, then completed once the payment
 * gateway has answered paid, which raises the card's credit. Each call sends the session token.
 */
public interface TopUpApi {

  @POST("MemberCards/TopUp")
  Single<PaymentResult> openTopUp(@Header("token") String token, @Body Map<String, Object> request);

  /**
   * The reference returned by openTopUp goes into the path, and no body is sent.
   */
  @POST("MemberCards/TopUp/{reference}/Paid")
  Single<PaymentResult> completeTopUp(@Header("token") String token,
                                      @Path("reference") String reference);
}
