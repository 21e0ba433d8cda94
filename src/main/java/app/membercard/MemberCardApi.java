package app.membercard;

import app.http.GET;
import app.http.Header;
import app.http.Headers;
import app.http.Path;
import app.membercard.model.CardTransaction;
import app.membercard.model.ExpiringCreditsResponse;
import app.membercard.model.MemberCard;
import app.rx.NewsObservable;

import java.util.List;

/**
 * Each call sends the session token in the "token" header. Paths are relative to the client's base
 * URL.
 */
public interface MemberCardApi {

  @GET("MemberCards")
  NewsObservable<List<MemberCard>> listMemberCards(@Header("token") String token);

  @Headers("Content-Type: application/json")
  @GET("MemberCards/Transactions")
  NewsObservable<List<CardTransaction>> listTransactions(@Header("token") String token);

  @Headers("Content-Type: application/json")
  @GET("MemberCards/{cardNo}/Transactions")
  NewsObservable<List<CardTransaction>> listCardTransactions(@Header("token") String token,
                                                             @Path("cardNo") String cardNo);

  @Headers("Content-Type: application/json")
  @GET("MemberCards/ExpiringCredits")
  NewsObservable<ExpiringCreditsResponse> getExpiringCredits(@Header("token") String token);

}
