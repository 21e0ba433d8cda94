/*
 * Routes a click to one of several behaviours chosen by the kind code fixed at construction,
 * casting the stored target to the type that kind expects. Kind 0 logs the button's event name
 * when auto logging is on, then forwards the click to the button's listener or its fallback, with
 * crash-reporter guards around both steps. Kind 1 cancels a progress dialog, and kind 2 passes the
 * push message and view to e_2.b. Any other kind validates the visible profile fields of an
 * UpdateProfileFragment and builds a UserProfile from them. It sends that profile as an account
 * update through the presenter's repository, and the presenter's observer handles the result on
 * the main thread.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.pritanor.android.j.e_2;
import com.obtevia.llaollao.R;

import java.util.Date;
import java.util.Objects;

import app.analytics.EventLogger;
import app.data.MemberProfileCache;
import app.data.ProfileErrorHandler;
import io.reactivex.rxjava3.exceptions.Exceptions;
import app.internal.ProgressDialog2;
import app.loyalty.presenter.UpdateProfileObserver;
import app.loyalty.presenter.UpdateProfileSubscription;
import app.loyalty.presenter.UpdateProgressConsumer;
import app.loyalty.passwordchange.UpdateProfileFragment;
import app.mapper.UpdateProfileResponseMapper;
import profile.UserProfile;
import app.model.request.MemberProfile;
import app.push.PushMessage;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import validation.InputValidator;
import app.util.CrashReporter;
import app.validation.ValidationPatterns;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every value other than 0, 1 and 2 takes the profile-update
     * branch, so the target must then be an UpdateProfileFragment or the cast throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * Its runtime type must match kind: TrackedButton for 0, ProgressDialog2 for 1, PushMessage
     * for 2 and UpdateProfileFragment for anything else.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
        case 0:
            TrackedButton button = (TrackedButton) this.target;
            // When TrackedButton is disabled in the crash reporter, the outer guard skips the
            // whole branch, forwarding included. The inner guard only protects logging, so a
            // logging failure is reported and the click still reaches the listener.
            if (!CrashReporter.isDisabled(TrackedButton.class)) {
                try {
                    Context context = button.getContext();
                    if (!CrashReporter.isDisabled(button)) {
                        try {
                            EventLogger logger = new EventLogger(context, null);
                            String eventName = button.eventName;
                            // The logger is built on every click, but the event is logged only
                            // while auto logging is enabled in SdkSettings.
                            if (SdkSettings.isAutoLoggingEnabled()) {
                                logger.logEvent(eventName, null);
                            }
                        } catch (Throwable e) {
                            CrashReporter.report(e, button);
                        }
                    }
                    // The listener takes precedence. The fallback runs only when listener is null,
                    // so at most one of them receives the click.
                    View.OnClickListener listener = button.listener;
                    if (listener != null) {
                        listener.onClick(view);
                    } else {
                        View.OnClickListener fallbackListener = button.fallbackListener;
                        if (fallbackListener != null) {
                            fallbackListener.onClick(view);
                        }
                    }
                } catch (Throwable e) {
                    CrashReporter.report(e, TrackedButton.class);
                }
            }
            return;

        case 1:
            ((ProgressDialog2) this.target).cancel();
            return;

        case 2:
            e_2.b((PushMessage) this.target, view);
            return;

        default:
            UpdateProfileFragment fragment = (UpdateProfileFragment) this.target;
            // A null context means the fragment has no host, and the click does nothing.
            if (fragment.getContext() != null) {
                // The keyboard is hidden before validation, so it closes even when a field error
                // stops the update.
                InputValidator.hideKeyboard(fragment.requireActivity());
                String firstName = "";
                // Each field block follows the same rule: a field is checked only when its layout
                // and input exist and the layout is VISIBLE. An empty trimmed value shows the
                // required error and returns. Because validation stops at the first failing field,
                // later fields keep whatever error they showed before.
                if (!(fragment.firstNameLayout == null || fragment.firstNameLayout.getVisibility() != View.VISIBLE || fragment.firstNameInput == null)) {
                    // requireNonNull throws NullPointerException if the input's text is null,
                    // instead of treating it as empty.
                    firstName = Objects.requireNonNull(fragment.firstNameInput.getText()).toString().trim();
                    if (firstName.isEmpty()) {
                        fragment.firstNameLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    }
                    // Only a full match of namePattern passes. Matching uses the trimmed value, so
                    // leading or trailing spaces alone never cause a mismatch.
                    if (ValidationPatterns.namePattern.matcher(firstName).matches()) {
                        fragment.firstNameLayout.setError(null);
                    } else {
                        fragment.firstNameLayout.setError(fragment.getString(R.string.loyalty_auth_editProfile_updateProfile_mismatchName));
                        return;
                    }
                }
                String lastName = "";
                if (!(fragment.lastNameLayout == null || fragment.lastNameLayout.getVisibility() != View.VISIBLE || fragment.lastNameInput == null)) {
                    lastName = Objects.requireNonNull(fragment.lastNameInput.getText()).toString().trim();
                    if (lastName.isEmpty()) {
                        fragment.lastNameLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    } else if (ValidationPatterns.namePattern.matcher(lastName).matches()) {
                        fragment.lastNameLayout.setError(null);
                    } else {
                        fragment.lastNameLayout.setError(fragment.getString(R.string.loyalty_auth_editProfile_updateProfile_mismatchName));
                        return;
                    }
                }
                // Both names are assigned unconditionally, so a hidden name field sends an empty
                // string, while other hidden fields leave the builder's value untouched.
                final UserProfile.Builder builder = new UserProfile.Builder();
                builder.firstName = firstName;
                builder.lastName = lastName;
                if (!(fragment.ssnLayout == null || fragment.ssnLayout.getVisibility() != View.VISIBLE || fragment.ssnInput == null)) {
                    // The ID number is only checked for emptiness, with no pattern match.
                    String nric = Objects.requireNonNull(fragment.ssnInput.getText()).toString().trim();
                    if (nric.isEmpty()) {
                        fragment.ssnLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    } else {
                        fragment.ssnLayout.setError(null);
                        builder.nric = nric;
                    }
                }
                if (!(fragment.emailLayout == null || fragment.emailLayout.getVisibility() != View.VISIBLE || fragment.emailInput == null)) {
                    String email = Objects.requireNonNull(fragment.emailInput.getText()).toString().trim();
                    if (email.isEmpty()) {
                        fragment.emailLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    }
                    // The email is stored only after a full match of emailPattern; a mismatch
                    // shows the email error and stops the update.
                    if (ValidationPatterns.emailPattern.matcher(email).matches()) {
                        fragment.emailLayout.setError(null);
                        builder.email = email;
                    } else {
                        fragment.emailLayout.setError(fragment.getString(R.string.loyalty_auth_editProfile_updateProfile_mismatchEmail));
                        return;
                    }
                }
                if (!(fragment.contactNumberLayout == null || fragment.contactNumberLayout.getVisibility() != View.VISIBLE || fragment.contactNumberInput == null)) {
                    String contactNumber = Objects.requireNonNull(fragment.contactNumberInput.getText()).toString().trim();
                    if (contactNumber.isEmpty()) {
                        fragment.contactNumberLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    } else if (ValidationPatterns.phonePattern.matcher(contactNumber).matches()) {
                        fragment.contactNumberLayout.setError(null);
                        builder.contactNumber = contactNumber;
                    } else {
                        fragment.contactNumberLayout.setError(fragment.getString(R.string.loyalty_auth_editProfile_updateProfile_mismatchContactNumber));
                        return;
                    }
                }
                if (!(fragment.genderLayout == null || fragment.genderLayout.getVisibility() != View.VISIBLE || fragment.genderInput == null)) {
                    String genderLabel = Objects.requireNonNull(fragment.genderInput.getText()).toString().trim();
                    if (genderLabel.isEmpty()) {
                        fragment.genderLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    }
                    fragment.genderLayout.setError(null);
                    // The label is matched by position against genderLabels: index 0 gives MALE, 1
                    // gives FEMALE and 2 gives NOT_SPECIFIED. Reaching the third check needs at
                    // least three entries. A label matching none leaves the builder's gender unset
                    // and shows no error.
                    if (genderLabel.equals(fragment.genderLabels.get(0))) {
                        builder.gender = UserProfile.Gender.MALE;
                    } else if (genderLabel.equals(fragment.genderLabels.get(1))) {
                        builder.gender = UserProfile.Gender.FEMALE;
                    } else if (genderLabel.equals(fragment.genderLabels.get(2))) {
                        builder.gender = UserProfile.Gender.NOT_SPECIFIED;
                    }
                }
                if (!(fragment.dobLayout == null || fragment.dobLayout.getVisibility() != View.VISIBLE || fragment.dobInput == null)) {
                    // The typed text only shows that a date was entered. The date sent comes from
                    // fragment.calendar, so whatever fills this field must keep the calendar in
                    // step.
                    if (Objects.requireNonNull(fragment.dobInput.getText()).toString().trim().isEmpty()) {
                        fragment.dobLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    } else {
                        fragment.dobLayout.setError(null);
                        builder.dateOfBirth = fragment.calendar.getTime();
                    }
                }
                if (!(fragment.postcodeLayout == null || fragment.postcodeLayout.getVisibility() != View.VISIBLE || fragment.postcodeInput == null)) {
                    String zipCode = Objects.requireNonNull(fragment.postcodeInput.getText()).toString().trim();
                    if (zipCode.isEmpty()) {
                        fragment.postcodeLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    } else {
                        fragment.postcodeLayout.setError(null);
                        builder.zipCode = zipCode;
                    }
                }
                if (!(fragment.stateLayout == null || fragment.stateLayout.getVisibility() != View.VISIBLE || fragment.stateInput == null)) {
                    String homeState = Objects.requireNonNull(fragment.stateInput.getText()).toString().trim();
                    if (homeState.isEmpty()) {
                        fragment.stateLayout.setError(fragment.getString(R.string.required_with_asterisk));
                        return;
                    } else {
                        fragment.stateLayout.setError(null);
                        builder.homeState = homeState;
                    }
                }
                // The loaded profile's lifetimePointValue is carried over. With no loaded profile,
                // the builder's own value stays.
                UserProfile currentProfile = fragment.profile;
                if (currentProfile != null) {
                    builder.lifetimePointValue = currentProfile.lifetimePointValue;
                }
                // The built profile is stored on the fragment and then read back as the request
                // source. Fields the builder never receives here (id, address lines, city,
                // country, race, account type, referral code and others) are sent as the builder leaves
                // them.
                fragment.savedProfile = builder.build();
                // All later work goes through the fragment's presenter: its owner's cache supplies
                // the repository, and its disposables track the request.
                final UpdateProfileSubscription presenter = fragment.profileDetailsPresenter;
                // The session token is passed as the userId argument of updateAccount.
                String userId = fragment.getSession().getToken();
                UserProfile profile = fragment.savedProfile;
                CompositeDisposable disposables = presenter.disposables;
                // The cast assumes the owner's cache is a MemberProfileCache. If the cache is
                // null, requireNonNull throws here, before any request is built.
                MemberProfileCache repository = (MemberProfileCache) presenter.owner.profileCache;
                Objects.requireNonNull(repository);
                long id = profile.xilnexClientId;
                String profileFirstName = profile.firstName;
                String profileLastName = profile.lastName;
                UserProfile.Gender gender = profile.gender;
                String genderName;
                // NOT_SPECIFIED and null both map to a null gender name, so the request carries
                // gender text only for MALE or FEMALE.
                if (gender != null) {
                    switch (gender) {
                    case MALE:
                        genderName = "MALE";
                        break;
                    case FEMALE:
                        genderName = "FEMALE";
                        break;
                    default:
                        genderName = null;
                        break;
                    }
                } else {
                    genderName = null;
                }
                String nric = profile.nric;
                String email = profile.email;
                String addressLine1 = profile.street;
                String addressLine2 = profile.street2;
                String addressLine3 = profile.street3;
                String city = profile.homeCity;
                String zipCode = profile.zipCode;
                String homeState = profile.homeState;
                String country = profile.country;
                UserProfile.Ethnicity race = profile.race;
                String raceName;
                // Only MALAY, CHINESE, INDIAN and OTHERS are sent as names. Null or any other
                // value becomes null.
                if (race == null) {
                    raceName = null;
                } else {
                    switch (race) {
                    case MALAY:
                        raceName = "MALAY";
                        break;
                    case CHINESE:
                        raceName = "CHINESE";
                        break;
                    case INDIAN:
                        raceName = "INDIAN";
                        break;
                    case OTHERS:
                        raceName = "OTHERS";
                        break;
                    default:
                        raceName = null;
                        break;
                    }
                }
                String contactNumber = profile.contactNumber;
                Date dateOfBirth = profile.dateOfBirth;
                String accountType = profile.accountType;
                boolean newsletterOptIn = profile.allowNewsfeed;
                String referralCode = profile.referralCode;
                int avatarIcon = profile.avatarIcon;
                Date accumulateValueRenewDate = profile.accumulateValueRenewDate;
                String createdOutlet = profile.createdOutlet;
                // Field values are copied from the built profile in this constructor's argument
                // order, so any change to MemberProfile's parameters must keep this list in step.
                MemberProfile request = new MemberProfile(id, profileFirstName, profileLastName, genderName, nric, email,
                        addressLine1, addressLine2, addressLine3, city, zipCode, homeState, country, raceName, contactNumber,
                        dateOfBirth, accountType, newsletterOptIn, referralCode, avatarIcon, accumulateValueRenewDate, createdOutlet);
                // ProfileErrorHandler gets the first chance to replace a failed update, and the
                // mapper below handles any error that still gets through.
                Completable response = repository.repository.updateAccount(userId, request).onErrorResumeNext(new ProfileErrorHandler(repository));
                UpdateProfileResponseMapper mapper = new UpdateProfileResponseMapper();
                // subscribeOn(Schedulers.io()) moves the request and its error handling off the
                // main thread.
                Completable mapped = response.onErrorResumeNext(mapper).subscribeOn(Schedulers.io());
                UpdateProgressConsumer progressConsumer = new UpdateProgressConsumer(presenter);
                Action emptyAction = Functions.EMPTY_ACTION;
                // doOnLifecycle calls the progress consumer when the call is subscribed, and the
                // empty action means disposal adds no extra step.
                Completable call = mapped.doOnLifecycle(progressConsumer, emptyAction);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                UpdateProfileObserver observer = new UpdateProfileObserver(presenter);
                Objects.requireNonNull(observer, "observer is null");
                // Results are delivered on the main thread; other failures are reported and wrapped in an NPE.
                try {
                    call.observeOn(mainThread).subscribe(observer);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                    NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    wrapped.initCause(e);
                    throw wrapped;
                }
                // The observer is added after subscribing, so disposing the presenter's container
                // cancels an update that is still pending.
                disposables.add(observer);
            }
            return;
        }
    }
}
