/*
 * Drives the change-password screen. onAttach builds a ChangePasswordSubscription presenter that
 * onDetach disposes, and onStart and login-state changes switch between the form and a sign-in
 * alert. onViewCreated binds the views and wires validation both while typing and on submit. A
 * submit that passes every check builds an RxJava Completable from the presenter's profile cache
 * repository, runs it on the io scheduler and delivers the outcome to a ChangePasswordObserver on
 * the main thread. validatePassword is shared by the text watcher and the submit handler, and
 * showContent and showError decide which of the loading, alert and content views are visible.
 */
package app.loyalty.passwordchange;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import java.util.Objects;

import app.data.DefaultErrorMapper;
import app.data.MemberProfileCache;
import app.error.SignInRequiredException;
import app.loyalty.presenter.ChangePasswordConsumer;
import app.loyalty.presenter.ChangePasswordObserver;
import app.loyalty.presenter.ChangePasswordSubscription;
import app.model.request.ChangePasswordRequest;
import app.profile.ProfileConstants;
import base.BaseFragment;
import config.RemoteConfig;
import profile.ServiceLocator;
import listeners.Refreshable;
import dradevo.ChangePasswordView;
import session2.UserSession;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Lets a signed-in member change the password: the current password, a new one that matches the
 * configured pattern, and its confirmation.
 */
public class ChangePasswordFragment extends BaseFragment implements ChangePasswordView {
    /**
     * A fresh presenter is built on every attach from the ServiceLocator auth module and this
     * view, and is disposed in onDetach; its disposables also hold each in-flight change-password
     * request.
     */
    public ChangePasswordSubscription presenter;
    public ScrollView contentView;
    public AlertView alertView;
    public ContentLoadingProgressBar loadingView;
    /**
     * These stay null until onViewCreated binds them, and stay null if the layout lacks an id,
     * which is why every use is null-checked.
     */
    public TextInputLayout currentPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    public TextInputEditText currentPasswordInput, newPasswordInput, confirmPasswordInput;

    /**
     * Set only when the host context implements Refreshable and cleared on detach;
     * RetryClickListener reads it, so it may be null.
     */
    public Refreshable callbacks;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        RemoteConfig.log("EditProfileChangePasswordFragment", "fragment attached");
        if (context instanceof Refreshable)
            callbacks = (Refreshable) context;

        presenter = new ChangePasswordSubscription(ServiceLocator.getAuthModule(), this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        presenter.dispose();

        // Cleared after the presenter is disposed so RetryClickListener no longer reaches the
        // detached host.
        callbacks = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A missing session hides the form and offers sign-in; onLoginStateChanged repeats this
        // check so the screen follows sign-in and sign-out while it is shown.
        if (getSession() == null) {
            showError(new SignInRequiredException());
        } else {
            showContent();
        }
    }

    @Override
    public final void onLoginStateChanged(UserSession userSession) {
        if (getSession() == null) {
            showError(new SignInRequiredException());
        } else {
            showContent();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        contentView = view.findViewById(R.id.vContentView);
        alertView = view.findViewById(R.id.vAlertView);
        loadingView = view.findViewById(R.id.vLoadingIcon);
        currentPasswordLayout = view.findViewById(R.id.vCurrentPasswordInputLayout);
        currentPasswordInput = view.findViewById(R.id.vCurrentPasswordInput);
        newPasswordLayout = view.findViewById(R.id.vNewPasswordInputLayout);

        // A null value from RemoteConfig clears the helper text; otherwise the configured text is
        // shown under the new-password field. The key read here differs from the one
        // validatePassword switches to after a valid entry.
        String passwordHelperText = RemoteConfig.getString(":loyalty:auth:phone-reset-password-helper-text", null);
        if (passwordHelperText == null) {
            if (newPasswordLayout != null) {
                newPasswordLayout.setHelperText(null);
            }
        } else {
            if (newPasswordLayout != null) {
                newPasswordLayout.setHelperText(RemoteConfig.getString(":loyalty:auth:phone-reset-password-helper-text", null));
            }
        }

        newPasswordInput = view.findViewById(R.id.vNewPasswordInput);

        if (newPasswordInput != null) {
            newPasswordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An emptied field restores this initial helper text instead of being
                    // validated; any non-empty text is checked on every edit so a pattern mismatch
                    // shows while typing.
                    if (editable.toString().isEmpty()) {
                        if (RemoteConfig.getString(":loyalty:auth:phone-reset-password-helper-text", null) == null) {
                            if (newPasswordLayout != null) {
                                newPasswordLayout.setHelperText(null);
                            }
                        } else {
                            if (newPasswordLayout != null) {
                                newPasswordLayout.setHelperText(RemoteConfig.getString(":loyalty:auth:phone-reset-password-helper-text", null));
                            }
                        }
                    } else {
                        validatePassword(editable.toString());
                    }
                }
            });
        }
        confirmPasswordLayout = view.findViewById(R.id.vConfirmNewPasswordInputLayout);
        confirmPasswordInput = view.findViewById(R.id.vConfirmNewPasswordInput);
        Button confirmPassword = view.findViewById(R.id.vConfirmPassword);
        if (confirmPassword != null) {
            confirmPassword.setOnClickListener(v -> {
                // A value stays null when its view is missing, and TextUtils.isEmpty treats null
                // as empty, so a missing view counts as an unfilled field. Objects.requireNonNull
                // throws if an input returns null text. Trimming means surrounding spaces are
                // never part of the compared or sent passwords.
                String currentPasswordText = null, newPasswordText = null, confirmPasswordText = null;
                if (currentPasswordInput != null)
                    currentPasswordText = Objects.requireNonNull(currentPasswordInput.getText()).toString().trim();
                if (newPasswordInput != null)
                    newPasswordText = Objects.requireNonNull(newPasswordInput.getText()).toString().trim();
                if (confirmPasswordInput != null)
                    confirmPasswordText = Objects.requireNonNull(confirmPasswordInput.getText()).toString().trim();

                // Checks run in field order and stop at the first failure, so one tap flags at
                // most one field; e.g. an empty current password leaves the other two fields
                // unchecked.
                if (TextUtils.isEmpty(currentPasswordText)) {
                    if (currentPasswordLayout != null)
                        currentPasswordLayout.setError(getString(R.string.required_with_asterisk));
                    return;
                } else {
                    if (currentPasswordLayout != null)
                        currentPasswordLayout.setError(null);
                }

                // validatePassword sets or clears the new-password error itself, so a pattern
                // mismatch here only needs to stop the submit.
                if (TextUtils.isEmpty(newPasswordText)) {
                    if (newPasswordLayout != null)
                        newPasswordLayout.setError(getString(R.string.required_with_asterisk));
                    return;
                } else if (!validatePassword(newPasswordText)) {
                    return;
                }

                // The confirmation must equal the trimmed new password exactly, case included;
                // e.g. 'abc123' against 'ABC123' shows the mismatch error and nothing is sent.
                if (TextUtils.isEmpty(confirmPasswordText)) {
                    if (confirmPasswordLayout != null)
                        confirmPasswordLayout.setError(getString(R.string.required_with_asterisk));
                    return;
                } else if (confirmPasswordText.equals(newPasswordText)) {
                    if (confirmPasswordLayout != null)
                        confirmPasswordLayout.setError(null);

                    // Builds the change-password request chain and hands the result to the presenter's observer.
                    ChangePasswordSubscription subscription = presenter;
                    // The session token authenticates the repository call, which carries a
                    // ChangePasswordRequest holding the trimmed current and new passwords.
                    String token = getSession().getToken();
                    CompositeDisposable disposables = subscription.disposables;
                    Completable request = ((MemberProfileCache) subscription.owner.profileCache).repository
                            .changePassword(token, new ChangePasswordRequest(currentPasswordText, newPasswordText));
                    DefaultErrorMapper errorMapper = new DefaultErrorMapper();
                    Objects.requireNonNull(request);
                    // Errors pass through DefaultErrorMapper before they reach the observer, and
                    // the request itself runs on the io scheduler.
                    Completable mappedRequest = request.onErrorResumeNext(errorMapper).subscribeOn(Schedulers.io());
                    ChangePasswordConsumer onSubscribe = new ChangePasswordConsumer(subscription);
                    Action emptyAction = Functions.EMPTY_ACTION;
                    // ChangePasswordConsumer runs when the chain is subscribed, ahead of any
                    // result; the empty action means disposal triggers nothing extra.
                    Completable source = mappedRequest.doOnLifecycle(onSubscribe, emptyAction);
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    ChangePasswordObserver observer = new ChangePasswordObserver(subscription);
                    Objects.requireNonNull(observer, "observer is null");
                    try {
                        // observeOn the main thread lets the observer touch views; each valid tap
                        // subscribes a separate request.
                        source.observeOn(scheduler).subscribe(observer);
                    } catch (NullPointerException error) {
                        throw error;
                    } catch (Throwable error) {
                        // Subscription failures are reported, then rethrown wrapped in a NullPointerException.
                        Exceptions.throwIfFatal(error);
                        RxJavaPlugins.onError(error);
                        NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        wrapped.initCause(error);
                        throw wrapped;
                    }
                    // Adding the observer to the presenter's CompositeDisposable means disposing
                    // or clearing that container cancels the request.
                    disposables.add(observer);
                } else {
                    if (confirmPasswordLayout != null)
                        confirmPasswordLayout.setError(getString(R.string.loyalty_auth_confirmPassword_mismatchError));
                    return;
                }

            });
        }

    }


    /**
     * Requires the whole string to match the configured pattern, falling back to
     * ProfileConstants.defaultPasswordPattern. A match clears the error and shows the edit-profile
     * helper text; a mismatch shows the configured message or its fallback. Without the layout it
     * only returns the result.
     */
    public final boolean validatePassword(String password) {
        boolean isValid = RemoteConfig.getPattern(":loyalty:auth:input-pattern-password", ProfileConstants.defaultPasswordPattern).matcher(password).matches();
        if (isValid) {
            if (newPasswordLayout != null) {
                newPasswordLayout.setError(null);
                String passwordHelperText = RemoteConfig.getString(":loyalty:auth:edit-profile-change-password-helper-text", null);
                if (passwordHelperText == null) {
                    newPasswordLayout.setHelperText(null);
                } else {
                    newPasswordLayout.setHelperText(RemoteConfig.getString(":loyalty:auth:edit-profile-change-password-helper-text", null));
                }
            }
        } else {
            if (newPasswordLayout != null) {
                newPasswordLayout.setError(RemoteConfig.getString(":loyalty:auth:input-password-pattern-mismatch-message", "Please provide 6-16 letters"));
            }
        }
        return isValid;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.loyalty_auth_fragment_edit_profile_change_password, container, false);

    }

    /**
     * Hides the spinner and the alert and shows the form; showError also calls it for errors other
     * than sign-in, so the form stays usable.
     */
    public final void showContent() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }

        if (this.alertView != null) {
            this.alertView.hide();
        }

        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    public final void showError(Throwable throwable) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }

        if (this.contentView != null) {
            this.contentView.setVisibility(View.GONE);
        }

        // Only a SignInRequiredException keeps the form hidden and shows an inline alert whose
        // button starts sign-in through RemoteConfig.authHandler. Any other error restores the
        // form first and then builds a dialog on the activity, which requireActivity needs to be
        // attached.
        if (throwable instanceof SignInRequiredException) {
            if (this.alertView != null) {
                this.alertView.showPositive(throwable.getMessage(), this.getString(R.string.general_signIn), (v) -> {
                    RemoteConfig.authHandler.signIn();
                });
            }

        } else {
            this.showContent();
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireActivity());
            builder.a.f = throwable.getMessage();
            builder.n(R.string.general_dismiss, null);
            builder.a.m = false;
            builder.j();
        }
    }

    public static final int DEFAULT_FLAG = 0;
}
