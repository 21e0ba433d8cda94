package app.api2;

import app.model.request.BuddyList;
import app.model.request.ChangePasswordRequest;
import app.model.request.MemberProfile;

import http.BodyParam;
import http.HeaderParam;
import http.HttpGet;
import http.HttpPost;

import rx.Completable;
import rx.NewsObservable;

/**
 * Every call sends the session token in the "token" header. The three Completable calls signal
 * only success or failure and carry no response value.
 */
public interface AccountApi {
   @HttpPost("accounts/ChangePassword")
   Completable changePassword(@HeaderParam("token") String token, @BodyParam ChangePasswordRequest request);

   @HttpPost("accounts/Update")
   Completable updateAccount(@HeaderParam("token") String token, @BodyParam MemberProfile profile);

   @HttpPost("accounts/Logout")
   Completable logout(@HeaderParam("token") String token);

   @HttpGet("accounts/buddy")
   NewsObservable<BuddyList> getBuddyList(@HeaderParam("token") String token);

   @HttpGet("accounts")
   NewsObservable<MemberProfile> getAccount(@HeaderParam("token") String token);
}
