/*
 * Retrofit interface for the account endpoints. Each method sends the caller's token in a "token"
 * request header. Password change, profile update and logout return a Completable with no body,
 * while the buddy list and the account profile come back as Single results.
 */
package app.api2;

import app.model.request.BuddyList;
import app.model.request.ChangePasswordRequest;
import app.model.request.MemberProfile;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface AccountApi {
   @POST("accounts/ChangePassword")
   Completable changePassword(@Header("token") String token, @Body ChangePasswordRequest request);

   @POST("accounts/Update")
   Completable updateAccount(@Header("token") String token, @Body MemberProfile profile);

   @POST("accounts/Logout")
   Completable logout(@Header("token") String token);

   @GET("accounts/buddy")
   Single<BuddyList> getBuddyList(@Header("token") String token);

   @GET("accounts")
   Single<MemberProfile> getAccount(@Header("token") String token);
}
