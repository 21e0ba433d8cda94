package accountapi;

import app.network.ApiException;
import app.network.GsonRequest;
import app.telemetry.DeviceReport;

import account.DeviceLoginRequest;
import account.LoginCredentials;
import account.LoginRequest;
import account.Profile;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.HashMap;

import loyalty.api.ApiUrlBuilder;
import app.network.ApiRequestQueue;

/**
 * Static helpers for account endpoints. Each builds its url from the DeviceReport's base plus
 * fixed path segments and takes headers from the same DeviceReport. Nothing is returned, so
 * results arrive only through the two listeners.
 */
public final class AccountApi extends ApiUrlBuilder {

    /**
     * Requests a password change for the user.
     *
     * @param context                 Application context
     * @param changePasswordReq       Supplies the base url and request headers.
     * @param oldPassword             Current password.
     * @param newPassword             New password.
     * @param responseListener        Listener for result of request.
     * @param errorListener           Listener for error of request.
     * @param onChangePasswordRequest Object handed on with the request.
     */
    public static void changePassword(Context context,
                                      DeviceReport changePasswordReq,
                                      String oldPassword,
                                      String newPassword,
                                      Response.Listener responseListener,
                                      Response.ErrorListener errorListener,
                                      Object onChangePasswordRequest) {

        // TextUtils.isEmpty treats null and "" alike, so either one fails here through
        // errorListener and no request is built. A whitespace-only password still passes.
        if (TextUtils.isEmpty(oldPassword)) {
            errorListener.onErrorResponse(new ApiException("Invalid old password"));
            return;
        }

        // This runs only after the old password check, so when both are empty only the
        // old-password error is reported.
        if (TextUtils.isEmpty(newPassword)) {
            errorListener.onErrorResponse(new VolleyError("Invalid new password"));
            return;
        }

        // Segments are appended in order after the buildUrl base, giving
        // base/Accounts/ChangePassword. The capitalised "Accounts" differs from the lowercase
        // "accounts" used by getAccounts, login, updateAccount and fetchAccount, so keep each
        // segment exactly as written.
        String url = buildUrl(changePasswordReq)
                .appendPath("Accounts")
                .appendPath("ChangePassword")
                .build()
                .toString();

        // Headers come from the same DeviceReport that supplied the base url, so the url and
        // headers always share one source.
        HashMap<String, String> headers = changePasswordReq.toParams();

        // The body is a map with exactly the keys oldPassword and newPassword, and both strings go
        // in unchanged with no trimming.
        HashMap<String, String> rqst = new HashMap<>();
        rqst.put("oldPassword", oldPassword);
        rqst.put("newPassword", newPassword);

        // This constructor takes no method code and no response Type, unlike the typed calls
        // below. resendVerification and resetPassword use the same form.
        var request = new GsonRequest<>(url, rqst, responseListener,
                errorListener, headers);

        request.setTag(onChangePasswordRequest);
        ApiRequestQueue.getInstance().add(request);
    }

    /**
     * Validates a user.
     *
     * @param context                Application context
     * @param loginRequest           Supplies the base url and request headers.
     * @param credentials            Request body.
     * @param responseListener       Listener for result of request.
     * @param errorListener          Listener for error of request.
     * @param onValidateUserResponse Object handed on with the request.
     */
    public static void validate(Context context,
                                DeviceReport loginRequest,
                                LoginRequest credentials,
                                Response.Listener responseListener,
                                Response.ErrorListener errorListener,
                                Object onValidateUserResponse) {

        // No argument checks here: credentials go into the body as given, and this method does not
        // reject a null credentials object.
        String url = buildUrl(loginRequest)
                .appendPath("Accounts")
                .appendPath("Validate")
                .build()
                .toString();

        // ChangePasswordType carries AuthStatus, the same type argument as ValidateCustomerType.
        // login and updateAccount use AuthSession instead.
        Type type = new ChangePasswordType().getType();

        HashMap<String, String> headers = loginRequest.toParams();

        // Method code 1 with a body, as in every typed call except getAccounts.
        var changePasswordRequest = new GsonRequest<>(1,
                url,
                type, credentials, responseListener, errorListener, headers);

        changePasswordRequest.setTag(onValidateUserResponse);
        ApiRequestQueue.getInstance().add(changePasswordRequest);
    }

    /**
     * Validates a customer.
     *
     * @param context                Application context
     * @param validateCustomerReq    Supplies the base url and request headers.
     * @param credentials            Request body.
     * @param responseListener       Listener for result of request.
     * @param errorListener          Listener for error of request.
     * @param onValidateUserResponse Object handed on with the request.
     */
    public static void validateCustomer(Context context,
                                        DeviceReport validateCustomerReq,
                                        LoginRequest credentials,
                                        Response.Listener responseListener,
                                        Response.ErrorListener errorListener,
                                        Object onValidateUserResponse) {

        // Same shape as validate, differing only in the last path segment, ValidateCustomer, and
        // in the Type holder class.
        String url = buildUrl(validateCustomerReq)
                .appendPath("Accounts")
                .appendPath("ValidateCustomer")
                .build()
                .toString();

        Type type = new ValidateCustomerType().getType();

        HashMap<String, String> headers = validateCustomerReq.toParams();

        var changePasswordRequest = new GsonRequest<>(1,
                url,
                type, credentials, responseListener, errorListener, headers);

        changePasswordRequest.setTag(onValidateUserResponse);
        ApiRequestQueue.getInstance().add(changePasswordRequest);
    }

    /**
     * Requests list of account of the user
     *
     * @param context              Application context.
     * @param getAccountsReq       Supplies the base url and request headers.
     * @param responseListener     Listener for result of request.
     * @param errorListener        Listener for error of request.
     * @param onGetAccountsRequest Object handed on with the request.
     */
    public static void getAccounts(Context context,
                                   DeviceReport getAccountsReq,
                                   Response.Listener responseListener,
                                   Response.ErrorListener errorListener,
                                   Object onGetAccountsRequest) {
        // Single segment, giving base/accounts. fetchAccount builds the same url, so the two calls
        // differ only in method code, body and response Type.
        String url = buildUrl(getAccountsReq)
                .appendPath("accounts")
                .build()
                .toString();

        Type type = new AccountListType().getType();

        HashMap<String, String> headers = getAccountsReq.toParams();

        // This is the only call here with method code 0 and a null body. The response is read with
        // the Profile type argument of AccountListType.
        var getAccountsRequest = new GsonRequest<>(0,
                url, type, null, responseListener, errorListener, headers);

        getAccountsRequest.setTag(onGetAccountsRequest);
        ApiRequestQueue.getInstance().add(getAccountsRequest);
    }

    /**
     * Requests a login attempt for user
     *
     * @param context          Application context
     * @param loginRequest     Supplies the base url and request headers.
     * @param credentials      Request body.
     * @param responseListener Listener for result of request.
     * @param errorListener    Listener for error of request.
     * @param onLoginRequest   Object handed on with the request.
     */
    public static void login(Context context,
                             DeviceReport loginRequest,
                             LoginRequest credentials,
                             Response.Listener responseListener,
                             Response.ErrorListener errorListener,
                             Object onLoginRequest) {

        // Gives base/accounts/login. It takes the same LoginRequest body type as validate but
        // reads the response with AuthSession rather than AuthStatus.
        String url = buildUrl(loginRequest)
                .appendPath("accounts")
                .appendPath("login")
                .build()
                .toString();

        Type type = new LoginType().getType();

        HashMap<String, String> headers = loginRequest.toParams();

        var loginxRequest = new GsonRequest<>(1,
                url,
                type, credentials, responseListener, errorListener, headers);

        loginxRequest.setTag(onLoginRequest);
        ApiRequestQueue.getInstance().add(loginxRequest);
    }

    /**
     * Sends a request to update user account
     *
     * @param context                Application context
     * @param updateAccountReq       Supplies the base url and request headers.
     * @param profile                Request body.
     * @param responseListener       Listener for result of request.
     * @param errorListener          Listener for error of request.
     * @param onUpdateAccountRequest Object handed on with the request.
     */
    public static void updateAccount(Context context,
                                     DeviceReport updateAccountReq,
                                     Profile profile,
                                     Response.Listener responseListener,
                                     Response.ErrorListener errorListener,
                                     Object onUpdateAccountRequest) {

        // Gives base/accounts/update. The Profile body is sent as given, and the response uses
        // AuthSession, as in login.
        String url = buildUrl(updateAccountReq)
                .appendPath("accounts")
                .appendPath("update")
                .build()
                .toString();

        Type type = new UpdateAccountType().getType();

        HashMap<String, String> headers = updateAccountReq.toParams();

        var loginxRequest = new GsonRequest<>(1,
                url,
                type, profile, responseListener, errorListener, headers);

        loginxRequest.setTag(onUpdateAccountRequest);
        ApiRequestQueue.getInstance().add(loginxRequest);
    }

    /**
     * Sends a request to the accounts endpoint
     *
     * @param context                   Application context
     * @param fetchAccountReq           Supplies the base url and request headers.
     * @param credentials               Request body.
     * @param responseListener          Listener for result of request.
     * @param errorListener             Listener for error of request.
     * @param onAccountFetchedResponse  Object handed on with the request.
     */
    public static void fetchAccount(Context context,
                                    DeviceReport fetchAccountReq,
                                    LoginRequest credentials,
                                    Response.Listener responseListener,
                                    Response.ErrorListener errorListener,
                                    Object onAccountFetchedResponse) {

        String url = buildUrl(fetchAccountReq)
                .appendPath("accounts")
                .build()
                .toString();

        // The response Type comes from the Void type argument of AccountsVoidType.
        Type type = new AccountsVoidType().getType();

        HashMap<String, String> headers = fetchAccountReq.toParams();

        // Same url as getAccounts, but with method code 1 and a LoginRequest body.
        var fetchAccountxRequest = new GsonRequest<>(1,
                url,
                type, credentials, responseListener, errorListener, headers);

        fetchAccountxRequest.setTag(onAccountFetchedResponse);
        ApiRequestQueue.getInstance().add(fetchAccountxRequest);
    }

    /**
     * Looks up a client account.
     *
     * @param context              Application context
     * @param lookupClientDetailds Supplies the base url and request headers.
     * @param credentials          Request body.
     * @param responseListener     Listener for result of request.
     * @param errorListener        Listener for error of request.
     * @param onLookupResponse     Object handed on with the request.
     */
    public static void lookupClient(Context context,
                                    DeviceReport lookupClientDetailds,
                                    LoginCredentials credentials,
                                    Response.Listener responseListener,
                                    Response.ErrorListener errorListener,
                                    Object onLookupResponse) {

        // Three segments under the same client prefix as lookupVerification; only the last
        // segment, lookup, differs.
        String url = buildUrl(lookupClientDetailds)
                .appendPath("xilnex")
                .appendPath("client")
                .appendPath("lookup")
                .build()
                .toString();

        // The response Type has DeviceRequest as its type argument. The body is LoginCredentials,
        // not the LoginRequest used by the other credential calls.
        Type type = new LookupType().getType();

        HashMap<String, String> headers = lookupClientDetailds.toParams();

        var lookupClientRequest = new GsonRequest<>(1,
                url,
                type, credentials, responseListener, errorListener, headers);

        lookupClientRequest.setTag(onLookupResponse);
        ApiRequestQueue.getInstance().add(lookupClientRequest);
    }

    /**
     * Requests user's account verification to be resent
     *
     * @param context                Application context
     * @param resendVerificationReq  Supplies the base url and request headers.
     * @param username               User name.
     * @param responseListener       Listener for result of request.
     * @param errorListener          Listener for error of request.
     * @param onResendVerifyResponse Object handed on with the request.
     */
    public static void resendVerification(Context context,
                                          DeviceReport resendVerificationReq,
                                          String username,
                                          Response.Listener responseListener,
                                          Response.ErrorListener errorListener,
                                          Object onResendVerifyResponse) {

        // A null or empty username fails at once through errorListener with an ApiException, and
        // nothing is sent.
        if (TextUtils.isEmpty(username)) {
            errorListener.onErrorResponse(new ApiException("Invalid username"));
            return;
        }

        String url = buildUrl(resendVerificationReq)
                .appendPath("Accounts")
                .appendPath("ResendVerification")
                .build()
                .toString();

        HashMap<String, String> headers = resendVerificationReq.toParams();

        // The body map has the single key username, as in resetPassword; keep the two in step if
        // the key changes.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);

        var resendRequest = new GsonRequest<>(url,
                params, responseListener,
                errorListener, headers);

        resendRequest.setTag(onResendVerifyResponse);
        ApiRequestQueue.getInstance().add(resendRequest);
    }

    /**
     * Requests a password reset for the user
     *
     * @param context              Application context
     * @param resetPasswordReq     Supplies the base url and request headers.
     * @param username             User name.
     * @param responseListener     Listener for result of request.
     * @param errorListener        Listener for error of request.
     * @param onResetPasswordResp  Object handed on with the request.
     */
    public static void resetPassword(Context context,
                                     DeviceReport resetPasswordReq,
                                     String username,
                                     Response.Listener responseListener,
                                     Response.ErrorListener errorListener,
                                     Object onResetPasswordResp) {

        // Same username check as resendVerification. The two methods differ only in the last path
        // segment, ResetPassword.
        if (TextUtils.isEmpty(username)) {
            errorListener.onErrorResponse(new ApiException("Invalid username"));
            return;
        }

        String url = buildUrl(resetPasswordReq)
                .appendPath("Accounts")
                .appendPath("ResetPassword")
                .build()
                .toString();

        HashMap<String, String> headers = resetPasswordReq.toParams();

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);

        var resetPasswordRequest = new GsonRequest<>(url,
                params, responseListener,
                errorListener, headers);

        resetPasswordRequest.setTag(onResetPasswordResp);
        ApiRequestQueue.getInstance().add(resetPasswordRequest);
    }

    /**
     * Searches for an account to verify or register
     *
     * @param context              Application context
     * @param lookupDeviceReq      Supplies the base url and request headers.
     * @param lookupRequest        Request body.
     * @param responseListener     Listener for result of request.
     * @param errorListener        Listener for error of request.
     * @param onLookupResponse     Object handed on with the request.
     */
    public static void lookupVerification(Context context,
                                          DeviceReport lookupDeviceReq,
                                          DeviceLoginRequest lookupRequest,
                                          Response.Listener responseListener,
                                          Response.ErrorListener errorListener,
                                          Object onLookupResponse) {

        // Shares the client prefix with lookupClient; the last segment is lookupVerification.
        String url = buildUrl(lookupDeviceReq)
                .appendPath("xilnex")
                .appendPath("client")
                .appendPath("lookupVerification")
                .build()
                .toString();

        // Reads the response with Profile, the same type argument AccountListType uses, and sends
        // a DeviceLoginRequest body.
        Type type = new LookupVerificationType().getType();

        HashMap<String, String> headers = lookupDeviceReq.toParams();

        var lookupVerificationRequest = new GsonRequest<>(1,
                url,
                type, lookupRequest, responseListener, errorListener, headers);

        lookupVerificationRequest.setTag(onLookupResponse);
        ApiRequestQueue.getInstance().add(lookupVerificationRequest);
    }
}
