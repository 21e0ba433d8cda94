/*
 * Lets the user sign in with a password for a username fixed by the fragment arguments, or start a
 * password reset. The login button calls signIn, which checks the password, shows a progress
 * dialog and calls AccountApi.login. A verified session goes to the host through
 * XilnexLoginListener.onLoginSuccess, and an unverified one only offers closing the activity. A
 * failure goes to XilnexLoginErrorListener, whose retry calls signIn again. The reset button asks
 * for confirmation and hands the username to UsernameConfirmListener.
 */
package com.obtevia.loyalty.auth2.presenter.box;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import account.AuthSession;
import account.LoginCredentials;
import account.LoginRequest;
import accountapi.AccountApi;
import app.session.AppConfig;
import app.session.CurrentUser;
import auth.AuthResultParser;
import com.google.android.material.textfield.TextInputEditText;
import com.obtevia.llaollao.R;
import com.android.volley.Response;
import logging.NativeLibLoader;

public class XilnexLoginFragment extends Fragment
{
    public static final int NONE = 0;
    public AuthResultParser.LoginSession configuration;
    // private reference to interface listener
    public XilnexLoginListener listener;
    /**
     * Read from ARG_USERNAME, shown in the view and sent with every login started from the button.
     */
    public String username;
    /**
     * Set in onViewCreated. signIn writes its error state, so signIn must only run once the view
     * exists.
     */
    public TextInputEditText passwordInput;

    static
    {
        // Runs once, when the class is first initialized, before any instance is created.
        NativeLibLoader.load("XilnexBoxAuthLoginFragment");
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if( context instanceof XilnexLoginListener )
        {
            this.listener = (XilnexLoginListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if( getArguments() != null )
        {
            // These keys carry an ARG_ prefix, unlike the CONFIGURATION_PAYLOAD key read by
            // AuthProviderSelectionFragment.
            this.configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            this.username = getArguments().getString("ARG_USERNAME");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.loyalty_box_fragment_auth_xilnex_login, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoImageView = view.findViewById(R.id.logoImageView);
        if( configuration.id != 0 ) logoImageView.setImageResource(configuration.id);

        TextView usernameView = view.findViewById(R.id.vUsername);
        usernameView.setText(this.username);
        passwordInput = view.findViewById(R.id.vPasswordInput);

        Button loginButton = view.findViewById(R.id.vLoginButton);

        Button resetPasswordButton = view.findViewById(R.id.vResetPasswordButton);

        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                signIn(username, passwordInput.getText().toString());
            }
        });

        resetPasswordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is not cancelable, so only Continue or Cancel closes it; Continue
                // passes the username field to UsernameConfirmListener.
                new AlertDialog.Builder(getActivity(), R.style.AuthAlertDialogStyle)
                        .setTitle(R.string.auth_reset_password_title)
                        .setMessage("Would you like to reset your password?")
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.general_continue), new UsernameConfirmListener(XilnexLoginFragment.this, username))
                        .setNegativeButton(getString(R.string.general_cancel), null)
                        .show();
            }
        });
    }

    /**
     * The parameters shadow the username field, so a retry sends exactly the values of the failed
     * attempt.
     */
    public void signIn(final String username, final String password)
    {
        // Null, empty and whitespace-only passwords count as empty: "   " trims to length 0, sets
        // the error and sends no request. A non-empty password is sent untrimmed, so " abc " goes
        // out with its spaces.
        boolean passwordEmpty = TextUtils.isEmpty(password) || password.trim().length() == 0;

        if( passwordEmpty )
        {
            passwordInput.setError(getString(R.string.auth_password_invalid));
        }
        else // password valid
        {
            // Clears an error left by an earlier empty attempt.
            passwordInput.setError(null);
            // Indeterminate and not cancelable, so it stays until the response or error listener
            // dismisses it.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, "Signing in ...", true, false);

            // log in with the entered password
            final LoginRequest request = new LoginRequest(new LoginCredentials(username, password), null);
            AccountApi.login(getActivity(), AppConfig.loadConfig(getActivity()), request, new Response.Listener()
            {
                @Override
                public void onResponse(Object o)
                {
                    AuthSession response = (AuthSession) o;
                    dialog.dismiss();
                    // A verified session with no attached listener is dropped once the dialog
                    // closes.
                    if( response.isVerified() )
                    {
                        if( listener != null )
                        {
                            CurrentUser currentUser = new CurrentUser(response.getUid(),
                                    username,
                                    response.isVerified(),
                                    response.getLastLoginDateTime(),
                                    response.getToken(),
                                    response.getTokenSource(),
                                    response.getExpiredOn());
                            listener.onLoginSuccess(currentUser);
                        }
                    }
                    else if( getActivity() != null )
                    {
                        // Reached only for an unverified session while the fragment still has an
                        // activity; Close finishes that activity through CloseActivityListener.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setMessage("Account is not verified. Kindly contact our support for further info")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.general_close), new CloseActivityListener(XilnexLoginFragment.this))
                                .show();
                    }
                }
            }, new XilnexLoginErrorListener(this, dialog, username, password), this);
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clearing the listener stops late network callbacks from reaching a host that has gone.
        listener = null;
    }

    /**
     * Implemented by the hosting activity to receive the results of this fragment.
     */
    public interface XilnexLoginListener
    {
        /**
         * Receives a CurrentUser built from the session and the username that was sent.
         */
        void onLoginSuccess(CurrentUser currentUser);

        void onResetPassword(String username);
    }
}
