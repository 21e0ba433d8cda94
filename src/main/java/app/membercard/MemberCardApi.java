/*
 * Retrofit declaration of the member-card endpoints, each answered as an RxJava Single and each
 * sending the caller's token in a "token" request header.
 */
package app.membercard;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import dto.CardTransaction;
import app.membercard.model.ExpiringCreditsResponse;
import dto.MemberCard;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface MemberCardApi {

  @GET("MemberCards")
  Single<List<MemberCard>> listMemberCards(@Header("token") String token);

  @Headers("Content-Type: application/json")
  @GET("MemberCards/Transactions")
  Single<List<CardTransaction>> listTransactions(@Header("token") String token);

  /**
   * The cardNo argument fills the {cardNo} segment of the relative URL, so each card's
   * transactions come from their own path.
   */
  @Headers("Content-Type: application/json")
  @GET("MemberCards/{cardNo}/Transactions")
  Single<List<CardTransaction>> listCardTransactions(@Header("token") String token,
                                                             @Path("cardNo") String cardNo);

  @Headers("Content-Type: application/json")
  @GET("MemberCards/ExpiringCredits")
  Single<ExpiringCreditsResponse> getExpiringCredits(@Header("token") String token);

}
