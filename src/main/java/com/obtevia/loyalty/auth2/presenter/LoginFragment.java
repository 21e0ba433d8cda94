/*
 * Fragment for password login of a known username. Its arguments supply a LoginSession
 * configuration and the username; the view shows the configured logo and the username and wires up
 * the login and reset-password buttons. signIn checks the password, shows a blocking progress
 * dialog and calls AccountApi.login. A verified session becomes a CurrentUser passed to the host's
 * LoginCallback, and an unverified one gets a dialog that closes the activity. Errors go to
 * VerificationErrorListener, which may call signIn again. A password reset goes through a
 * confirmation dialog and ResetPasswordClickListener, which reports back through the same
 * callback.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.llaollao.R;

import account.AuthSession;
import account.LoginCredentials;
import account.LoginRequest;
import accountapi.AccountApi;
import auth.AuthResultParser;
import com.android.volley.Response;
import app.session.AppConfig;
import app.session.CurrentUser;

public class LoginFragment extends Fragment {

    /**
     * Logo resource id meaning no logo; when configuration.id equals it, onViewCreated keeps
     * whatever image the layout defines.
     */
    public static final int NONE = 0;

    public AuthResultParser.LoginSession configuration;
    /**
     * Set only when the host context implements LoginCallback and cleared in onDetach, so every
     * use checks it for null first.
     */
    public LoginCallback callback;
    public String username;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordInput;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginCallback) {
            callback = (LoginCallback) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These arguments are required in practice, since onViewCreated reads configuration.id
            // without a null check.
            configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            username = getArguments().getString("ARG_USERNAME");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the callback keeps a late network reply from calling into a host that has gone;
        // the reply handlers check for null.
        callback = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_fragment_auth_xilnex_login, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView logoImageView = view.findViewById(R.id.logoImageView);
        if (configuration.id != NONE) {
            logoImageView.setImageResource(configuration.id);
        }
        TextView usernameText = view.findViewById(R.id.vUsername);
        usernameText.setText(username);
        // Kept as fields because signIn sets and clears the input error on passwordLayout and
        // reads the typed password from passwordInput.
        passwordLayout = view.findViewById(R.id.vPasswordInputLayout);
        passwordInput = view.findViewById(R.id.vPasswordInput);
        Button loginButton = view.findViewById(R.id.vLoginButton);
        Button resetPasswordButton = view.findViewById(R.id.vResetPasswordButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username comes from the fragment arguments, not from the displayed text
                // view.
                signIn(username, passwordInput.getText().toString());
            }
        });
        resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(getActivity(),
                        R.style.AuthAlertDialogStyle);
                builder.i(R.string.auth_reset_password_title);
                builder.a.f = "Would you like to reset your password?";
                builder.a.m = false;
                // Continue sends the reset request through ResetPasswordClickListener for the same
                // username; Cancel has no listener.
                builder.h(getString(R.string.general_continue), new ResetPasswordClickListener(LoginFragment.this, username));
                builder.f(getString(R.string.general_cancel), null);
                builder.j();
            }
        });
    }

    /**
     * Also called by RetryLoginClickListener with the credentials of the failed attempt, so a
     * retry repeats the validation and shows a fresh progress dialog.
     */
    public final void signIn(final String username, final String password) {
        // A blank password such as three spaces fails here: isEmpty catches null and the empty
        // string, and trim().length() catches whitespace-only input. No request is sent in that
        // case.
        if (TextUtils.isEmpty(password) || password.trim().length() == 0) {
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError(getString(R.string.auth_password_invalid));
        } else {
            passwordLayout.setError(null);
            passwordLayout.setErrorEnabled(false);
            // The progress dialog is indeterminate and not cancelable, per ProgressDialog.show's
            // last two arguments. It goes to the error listener too, so both reply paths dismiss
            // it.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, "Signing in ...", true, false);
            final LoginRequest request = new LoginRequest(new LoginCredentials(username, password), null);
            AccountApi.login(getActivity(),
                    AppConfig.loadConfig(getActivity()),
                    request,
                    new Response.Listener<AuthSession>() {
                        @Override
                        public void onResponse(AuthSession authSession) {
                            dialog.dismiss();
                            // Only verified sessions reach the callback; the same flag is then
                            // copied into CurrentUser.
                            if (authSession.isVerified()) {
                                if (callback != null) {
                                    CurrentUser currentUser = new CurrentUser(authSession.getUid(),
                                            username,
                                            authSession.isVerified(),
                                            authSession.getLastLoginDateTime(),
                                            authSession.getToken(),
                                            authSession.getTokenSource(),
                                            authSession.getExpiredOn());
                                    callback.onLoginSucceeded(currentUser);
                                }
                            } else if (getActivity() != null) {
                                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(getActivity());
                                builder.a.f =  "Account is not verified. Kindly contact our support for further info";
                                builder.a.m = false;
                                builder.h(getString(R.string.general_close), new CloseActivityClickListener2(LoginFragment.this));
                                builder.j();
                            }
                        }
                    },
                    new VerificationErrorListener(this, dialog, username, password),
                    LoginFragment.this);
        }
    }

    /**
     * Implemented by the host activity, which onAttach picks up. onLoginSucceeded receives the
     * user for a verified account, and onPasswordResetRequested receives the username after a
     * successful reset request.
     */
    public interface LoginCallback {

        void onLoginSucceeded(CurrentUser currentUser);

        void onPasswordResetRequested(String username);
    }

}
