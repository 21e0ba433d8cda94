/*
 * Shows a form with current, new and retype password fields and, on save, checks them locally
 * before calling AccountApi.changePassword. The configuration comes from the arguments in
 * onCreate, and onViewCreated binds the views and the save handler; onAttach makes the hosting
 * context the listener if it implements PasswordChangeListener. While the request runs, a progress
 * dialog is shown and handed, with this fragment, to both response listeners. onDetach drops the
 * listener and cancels queued requests for this fragment.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.llaollao.R;

import accountapi.AccountApi;
import app.auth.ui.ErrorDismissListener;
import app.auth.ui.Helpers;
import app.network.ApiRequestQueue;
import app.session.AppConfig;
import auth.AuthResultParser;
import validation.InputValidator;

public class ChangePasswordFragment extends Fragment {
    /**
     * Value of configuration.id that means no logo resource, so the layout's default image stays.
     */
    public static final int NONE = 0;

    public AuthResultParser.LoginSession configuration;
    /**
     * Set only when the attached context implements the interface; null otherwise and again after
     * detach, so every caller must check it.
     */
    public PasswordChangeListener listener;

    public TextInputLayout currentPasswordLayout;
    public TextInputEditText currentPasswordInput;
    public TextInputLayout newPasswordLayout;
    public TextInputEditText newPasswordInput;
    public TextInputLayout retypePasswordLayout;
    public TextInputEditText retypePasswordInput;

    public ChangePasswordFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PasswordChangeListener) {
            listener = (PasswordChangeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when no arguments are set, and onViewCreated reads configuration.id
            // without a check, so the arguments must carry this payload.
            this.configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        getContext();
        // Cancel pending requests tagged with this fragment
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoImageView = view.findViewById(R.id.logoImageView);
        if (configuration.id != NONE) {
            logoImageView.setImageResource(configuration.id);
        }

        currentPasswordLayout = view.findViewById(R.id.vCurrentPasswordInputLayout);
        currentPasswordInput = view.findViewById(R.id.vCurrentPasswordInput);

        newPasswordLayout = view.findViewById(R.id.vNewPasswordInputLayout);
        newPasswordInput = view.findViewById(R.id.vNewPasswordInput);

        retypePasswordLayout = view.findViewById(R.id.vRetypePasswordInputLayout);
        retypePasswordInput = view.findViewById(R.id.vRetypePasswordInput);

        View saveButton = view.findViewById(R.id.vChangePasswordButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failing check below overwrites this, so focus lands on the failing field
                // checked last: with a retype mismatch and an invalid new password, the new
                // password input gets focus.
                View firstErrorView = null;

                final String currentPassword = Helpers.getTrimmedText(currentPasswordInput);
                final String newPassword = Helpers.getTrimmedText(newPasswordInput);
                // The retype text is compared after trim(), so trailing spaces typed there do not
                // cause a mismatch.
                if (newPassword.contentEquals(retypePasswordInput.getText().toString().trim())) {
                    retypePasswordLayout.setErrorEnabled(false);
                    retypePasswordLayout.setError(null);
                } else {
                    firstErrorView = retypePasswordInput;
                    retypePasswordLayout.setErrorEnabled(true);
                    retypePasswordLayout.setError(getString(R.string.account_password_retype_error));
                }

                if (InputValidator.isValidPassword(currentPassword)) {
                    currentPasswordLayout.setErrorEnabled(false);
                    currentPasswordLayout.setError(null);
                } else {
                    firstErrorView = currentPasswordInput;
                    currentPasswordLayout.setErrorEnabled(true);
                    currentPasswordLayout.setError(getString(R.string.account_password_current_error));
                }

                if (InputValidator.isValidPassword(newPassword)) {
                    newPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.setError(null);
                } else {
                    firstErrorView = newPasswordInput;
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError(getString(R.string.account_password_new_error));
                }

                // Runs after the validity check, so its message replaces any new-password error;
                // it is skipped when the current password is empty. Example: current and new both
                // "secret12" give the same-password error and focus on the new input.
                if (currentPassword.length() != 0 && currentPassword.contentEquals(newPassword)) {
                    firstErrorView = newPasswordInput;
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError(getString(R.string.account_password_new_error_same));
                }

                // The request is sent only when no field failed; otherwise nothing is sent and the
                // user stays on the form.
                if (firstErrorView != null) {
                    firstErrorView.requestFocus();
                } else {
                    // The final false makes the dialog non-cancelable, so it stays until code
                    // dismisses it; PasswordChangeResponseListener does so on success.
                    final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.general_pleaseWait), false, false);
                    // The fragment itself goes in as the final argument, the same object that
                    // onDetach passes to cancelAll.
                    AccountApi.changePassword(getActivity(),
                            AppConfig.loadConfig(getActivity()),
                            currentPassword,
                            newPassword,
                            new PasswordChangeResponseListener(ChangePasswordFragment.this, progressDialog),
                            new ErrorDismissListener(ChangePasswordFragment.this, progressDialog),
                            ChangePasswordFragment.this);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_fragment_auth_xilnex_change_password, container, false);
    }

    /**
     * Implemented by the host to learn that the change succeeded; PasswordChangeResponseListener
     * calls it after a successful response.
     */
    public interface PasswordChangeListener {
        void onPasswordChanged();
    }

}
