/*
 * First sign-in step: takes a username, validates it, and asks the server about it, then calls one
 * of two host callbacks depending on whether the account is registered. Arguments supply the
 * session and a UsernameType, which decides the hint, the keyboard and whether email format is
 * enforced. onViewCreated binds the views, and the continue button calls submitUsername. A success
 * response is handled inline and a failure by UsernameErrorListener; the host gets results only if
 * it implements UsernameListener.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.llaollao.R;

import account.AuthStatus;
import account.LoginCredentials;
import account.LoginRequest;
import accountapi.AccountApi;
import auth.AuthResultParser;
import app.session.AppConfig;
import validation.InputValidator;

public class UsernameFragment extends Fragment {

    /**
     * Only EMAIL changes behaviour; NOT_SPECIFIED, and a missing argument, fall back to plain text
     * with no format check.
     */
    public enum UsernameType {
        EMAIL,
        NOT_SPECIFIED
    }


    /**
     * Resource id meaning no logo, compared with configuration.id.
     */
    public static final int UNSET = 0;

    /**
     * Read from the arguments; onViewCreated reads its id, so it must be present.
     */
    public AuthResultParser.LoginSession configuration;
    public UsernameType usernameType;

    public EditText usernameInput;
    public TextInputLayout usernameLayout;

    public UsernameListener listener;

    public UsernameFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UsernameListener) {
            listener = (UsernameListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply a bundle under ARG_CONFIGURATION_PAYLOAD and ARG_USERNAME_TYPE;
        // otherwise configuration stays null.
        if (getArguments() != null) {
            configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            usernameType = (UsernameType) getArguments().getSerializable("ARG_USERNAME_TYPE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.loyalty_fragment_auth_xilnex, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoImageView = view.findViewById(R.id.logoImageView);
        int logoResId = configuration.id;
        if (logoResId != UNSET) {
            logoImageView.setImageResource(logoResId);
        }

        TextView vTitle = view.findViewById(R.id.vTitle);

        usernameLayout = view.findViewById(R.id.vUsernameInputLayout);
        usernameLayout.setHintEnabled(true);
        usernameInput = view.findViewById(R.id.vUsernameInput);

        Button continueButton = view.findViewById(R.id.vContinueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text goes in; submitUsername does the trimming.
                submitUsername(usernameInput.getText().toString());
            }
        });

        if (usernameType == UsernameType.EMAIL) {
            usernameLayout.setHint(getString(R.string.auth_username_prompt_email));
            usernameInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                    InputType.TYPE_CLASS_TEXT);
        } else {
            usernameLayout.setHint(getString(R.string.auth_username_prompt));
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }


    /**
     * Validation runs in three stages: empty or whitespace-only input first, then email format
     * when usernameType is EMAIL, then the network check. isValidEmail receives the untrimmed
     * text, while the request and both callbacks use the trimmed form.
     */
    public final void submitUsername(String username) {
        if (TextUtils.isEmpty(username) || username.trim().length() == 0) {
            usernameLayout.setErrorEnabled(true);

            if (usernameType == UsernameType.EMAIL) {
                usernameLayout.setError(getString(R.string.auth_username_invalid_email));
            } else {
                usernameLayout.setError(getString(R.string.auth_username_invalid));
            }
        } else {

            if (usernameType == UsernameType.EMAIL && !InputValidator.isValidEmail(username)) {
                usernameLayout.setErrorEnabled(true);
                usernameLayout.setError(getString(R.string.auth_username_invalid_email));
            } else {
                usernameLayout.setError(null);
                usernameLayout.setErrorEnabled(false);

                // The keyboard is hidden before the blocking dialog appears.
                InputValidator.hideKeyboard(getActivity());

                // Indeterminate and not cancelable; the inline success callback dismisses it, and
                // UsernameErrorListener dismisses it on failure.
                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
                        null,
                        getString(R.string.general_pleaseWait), true, false);

                // Only the username is sent, with a null password slot, and the response is read
                // only for isRegistered.
                LoginCredentials credentials = new LoginCredentials(username.trim(), (String) null);
                LoginRequest loginRequest = new LoginRequest(credentials, null);

                AccountApi.validate(
                        getActivity(),
                        AppConfig.loadConfig(getActivity()),
                        loginRequest,
                        new Response.Listener<AuthStatus>() {
                            @Override
                            public void onResponse(AuthStatus response) {
                                progressDialog.dismiss();

                                // A registered username goes to openEmailLogin and an unregistered
                                // one to onEmailSubmitted, both with the trimmed text. The dialog
                                // is dismissed even when the host has already detached.
                                if (listener != null) {
                                    if (response.isRegistered()) {
                                        listener.openEmailLogin(username.trim());
                                    } else {
                                        listener.onEmailSubmitted(username.trim());
                                    }
                                }
                            }
                        },
                        new UsernameErrorListener(this, progressDialog, username),
                        this
                );
            }
        }
    }

    /**
     * When the host is attached, the fragment calls exactly one of these per successful check,
     * chosen by isRegistered.
     */
    public interface UsernameListener {
        void openEmailLogin(String username);
        void onEmailSubmitted(String username);
    }
}
