/*
 * Asks the user for a username, checks through AccountApi.validate whether it is registered, then
 * tells the host activity through UsernameListener which case applies. The arguments supply the
 * LoginSession, whose id picks the logo, and a UsernameType. The UsernameType switches between
 * email wording, email keyboard and an email format check, or plain text. submitUsername is the
 * one entry point for both the continue button and the error dialog's retry button, so a retry
 * repeats every check and opens a fresh progress dialog.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.obtevia.llaollao.R;

import accountapi.AccountApi;
import account.AuthStatus;
import account.LoginCredentials;
import account.LoginRequest;
import app.network.VolleyUtils;
import app.session.AppConfig;
import auth.AuthResultParser;
import logging.NativeLibLoader;
import validation.InputValidator;

public class UsernameFragment extends Fragment {
    /**
     * Marker for "no logo"; onViewCreated compares the session id against this same value of zero.
     */
    public static final int NO_LOGO_RESOURCE = 0;
    public AuthResultParser.LoginSession configuration;
    public Context context;
    public UsernameListener listener;
    public TextInputEditText usernameInput;
    /**
     * Null when the argument is missing; every check compares with EMAIL, so null behaves like
     * NOT_SPECIFIED.
     */
    public UsernameType usernameType;

    static {
        NativeLibLoader.register("XilnexBoxAuthUsernameFragment");
    }

    public enum UsernameType {
        EMAIL,
        NOT_SPECIFIED
    }

    public interface UsernameListener {
        void onUsernameFound(String str);

        void onUsernameNotFound(String str);
    }

    /**
     * Null, empty or whitespace-only input falls through to the error branch at the end. Otherwise
     * the email check, when it applies, runs on the untrimmed text, while the request and the
     * callbacks use the trimmed text.
     */
    public final void submitUsername(String username) {
        if (!TextUtils.isEmpty(username) && username.trim().length() != 0) {
            if (this.usernameType == UsernameType.EMAIL && !InputValidator.isValidEmail(username)) {
                this.usernameInput.setError(getString(R.string.auth_username_invalid_email));
                return;
            }
            this.usernameInput.setError(null);
            InputValidator.hideKeyboard(getActivity());
            // The dialog is indeterminate and non-cancelable, and it is closed by whichever of the
            // two response listeners runs.
            ProgressDialog progressDialog = ProgressDialog.show(this.context, null, getString(R.string.general_pleaseWait), true, false);
            // Only the trimmed username is sent; the second credential field is left null.
            LoginRequest loginRequest = new LoginRequest(new LoginCredentials(username.trim(), (String) null), null);
            AccountApi.validate(this.context, AppConfig.loadConfig(this.context), loginRequest, new Response.Listener<AuthStatus>() {
                @Override // com.android.volley.Response.Listener
                public void onResponse(AuthStatus authStatus) {
                    progressDialog.dismiss();
                    if (UsernameFragment.this.listener != null) {
                        // isRegistered decides the route: for example, " user1 " that is
                        // registered leads to onUsernameFound("user1").
                        if (authStatus.isRegistered()) {
                            UsernameFragment.this.listener.onUsernameFound(username.trim());
                        } else {
                            UsernameFragment.this.listener.onUsernameNotFound(username.trim());
                        }
                    }
                }
            }, new UsernameErrorListener(this, progressDialog, username), this);
            return;
        }
        // The error message depends on the username type.
        if (this.usernameType == UsernameType.EMAIL) {
            this.usernameInput.setError(getString(R.string.auth_username_invalid_email));
        } else {
            this.usernameInput.setError(getString(R.string.auth_username_invalid));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context2) {
        super.onAttach(context2);
        // context is set only while an activity is present; submitUsername and the error dialog
        // both build their dialogs from it.
        if (getActivity() != null) {
            this.context = context2;
        }
        // A host that does not implement the interface leaves listener null, so a result then only
        // closes the progress dialog.
        if (context2 instanceof UsernameListener) {
            this.listener = (UsernameListener) context2;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.configuration = (AuthResultParser.LoginSession) getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            this.usernameType = (UsernameType) getArguments().getSerializable("ARG_USERNAME_TYPE");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ImageView imageView = (ImageView) view.findViewById(R.id.logoImageView);
        if (this.configuration.id != 0) {
            imageView.setImageResource(this.configuration.id);
        }
        TextView textView = (TextView) view.findViewById(R.id.vTitle);
        this.usernameInput = (TextInputEditText) view.findViewById(R.id.vUsernameInput);
        ((Button) view.findViewById(R.id.vContinueButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                UsernameFragment.this.submitUsername(UsernameFragment.this.usernameInput.getText().toString());
            }
        });
        // Email mode sets the email keyboard and returns early, so the plain-text settings below
        // do not override it.
        if (this.usernameType == UsernameType.EMAIL) {
            this.usernameInput.setHint(getString(R.string.auth_username_prompt_email));
            this.usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            return;
        }
        this.usernameInput.setHint(getString(R.string.auth_username_prompt));
        this.usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.loyalty_box_fragment_auth_xilnex, viewGroup, false);
    }

    /**
     * Keeps the username exactly as submitted, so a retry resends the same text.
     */
    public final class UsernameErrorListener implements Response.ErrorListener {
        public final UsernameFragment owner;
        public final ProgressDialog progressDialog;
        public final String username;

        public final class RetryClickListener implements DialogInterface.OnClickListener {
            public final UsernameErrorListener owner;

            public RetryClickListener(UsernameErrorListener usernameErrorListener) {
                owner = usernameErrorListener;
            }

            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Goes back through submitUsername, so validation and trimming run again and a new
                // progress dialog appears.
                owner.owner.submitUsername(owner.username);
            }
        }

        public UsernameErrorListener(UsernameFragment usernameFragment, ProgressDialog progressDialog2, String str) {
            owner = usernameFragment;
            progressDialog = progressDialog2;
            username = str;
        }

        @Override // com.android.volley.Response.ErrorListener
        public final void onErrorResponse(VolleyError volleyError) {
            progressDialog.dismiss();
            // Cancel has no listener and only closes the alert; because the alert is cancelable,
            // the back button also closes it.
            new AlertDialog.Builder(owner.context, R.style.AuthAlertDialogStyle).setMessage(VolleyUtils.getErrorMessage(volleyError)).setCancelable(true).setPositiveButton(R.string.general_retry, new RetryClickListener(this)).setNegativeButton(R.string.general_cancel, (DialogInterface.OnClickListener) null).show();
        }
    }
}
