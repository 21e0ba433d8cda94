/*
 * Shows the signed-in user's profile in a form whose fields are each shown, hidden, enabled or
 * locked by remote configuration keys. onAttach builds two presenters that share this fragment as
 * their view. onCreateView binds the views, wires the submit button and at once calls
 * submitProfile, which requests a profile load with the session token. The view callbacks
 * showLoading, showContent and showProfileError then switch between the spinner, the filled form
 * and an error dialog. showContent enables the submit button only when at least one field was made
 * visible, and onDetach disposes both presenters and drops the host listener.
 */
package app.loyalty.passwordchange;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obtevia.design.widget.alert.AlertView;
import com.obtevia.llaollao.R;

import app.error.SignInRequiredException;
import app.listeners.ClickDispatcher;
import app.profile.ProfileConstants;
import app.loyalty.presenter.ProfileReloadSubscription;
import app.loyalty.presenter.UpdateProfileSubscription;
import profile.ServiceLocator;
import profile.UserProfile;
import listeners.Flushable;
import dradevo.ProfileView;
import dradevo.ProfileEditView;
import config.RemoteConfig;
import base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements both view interfaces so that the single instance passed as `this` in onAttach can
 * serve as the view for both presenters.
 */
public class UpdateProfileFragment extends BaseFragment implements ProfileView, ProfileEditView {

    public static final int INITIAL_STATE = 0;

    /**
     * Created in onAttach and disposed in onDetach, so it is null before attach; submitProfile
     * checks it before loading.
     */
    @Nullable
    public ProfileReloadSubscription profileReloadSubscription;
    /**
     * Built in onAttach with the same service and view as the reload presenter, and disposed
     * alongside it in onDetach.
     */
    @Nullable
    public UpdateProfileSubscription profileDetailsPresenter;
    /**
     * Set only when the host context implements Flushable, and cleared in onDetach so the fragment
     * stops referencing the host afterwards.
     */
    @Nullable
    public Flushable listener;

    public Button submitButton;
    public AlertView alertView;
    @Nullable
    public ScrollView contentContainer;
    /**
     * Each layout and input is looked up in onCreateView, and findViewById returns null when an id
     * is absent from the inflated layout, which is why showContent checks each field's views
     * before touching them.
     */
    @Nullable
    public TextInputLayout firstNameLayout;
    @Nullable
    public TextInputLayout lastNameLayout;
    @Nullable
    public TextInputLayout ssnLayout;
    @Nullable
    public TextInputLayout emailLayout;
    @Nullable
    public TextInputLayout contactNumberLayout;
    @Nullable
    public TextInputLayout genderLayout;
    @Nullable
    public TextInputLayout dobLayout;
    @Nullable
    public TextInputLayout postcodeLayout;
    @Nullable
    public TextInputLayout stateLayout;
    @Nullable
    public TextInputEditText firstNameInput;
    @Nullable
    public TextInputEditText lastNameInput;
    @Nullable
    public TextInputEditText ssnInput;
    @Nullable
    public TextInputEditText emailInput;
    @Nullable
    public TextInputEditText contactNumberInput;
    @Nullable
    public MaterialAutoCompleteTextView genderInput;
    @Nullable
    public TextInputEditText dobInput;
    @Nullable
    public TextInputEditText postcodeInput;
    @Nullable
    public MaterialAutoCompleteTextView stateInput;
    public ContentLoadingProgressBar loadingIcon;
    /**
     * The pattern comes from remote config, and Locale.ENGLISH keeps the output the same on any
     * device locale; with the default pattern, 5 March 1990 prints as "05/3/1990".
     */
    public final SimpleDateFormat dobDisplayFormat = new SimpleDateFormat(RemoteConfig.get(":loyalty:auth:update-dob-display-format", "dd/M/yyyy"), Locale.ENGLISH);
    /**
     * showContent sets this to the profile's date of birth when one exists; otherwise it keeps the
     * time at which the fragment was created.
     */
    public final Calendar calendar = Calendar.getInstance();
    public ProgressDialog progressDialog;
    /**
     * Gender options come from config and fall back to ProfileConstants.genderOptions;
     * Arrays.asList returns a fixed-size list backed by that array.
     */
    @NonNull
    public List<UserProfile.Gender> genderList = Arrays.asList(RemoteConfig.get(":loyalty:auth:user-gender-list", ProfileConstants.genderOptions));
    /**
     * Replaced on each showContent call by labels built from genderList, which then back the
     * gender dropdown adapter.
     */
    public List<String> genderLabels = new ArrayList<>();

    @Nullable
    public UserProfile profile;
    public UserProfile savedProfile;

    /**
     * Each field block follows the same steps: skip it if its views are missing, hide it if its
     * visibility key is false, and otherwise show it, fill it and set whether it is enabled.
     */
    @Override
    public final void showContent(UserProfile profile) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
        if (alertView != null) {
            alertView.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
        }
        this.profile = profile;
        // Turns true for every field made visible, and at the end it decides whether submit is
        // enabled, so a form with every field hidden or absent cannot be submitted.
        boolean hasField = false;


        if (firstNameLayout != null && firstNameInput != null) {
            // First name defaults to visible but locked; setFieldEnabled still unlocks it when the
            // stored value is blank.
            if (RemoteConfig.get(":loyalty:auth:update-firstName-visible", true)) {
                firstNameLayout.setVisibility(View.VISIBLE);
                boolean firstNameEditable = RemoteConfig.get(":loyalty:auth:update-firstName-editable", false);
                setFieldEnabled(firstNameLayout, profile.firstName, firstNameEditable);
                hasField = true;
                firstNameInput.setText(profile.firstName);
            } else {
                firstNameLayout.setVisibility(View.GONE);
            }
        }
        if (lastNameLayout != null && lastNameInput != null) {
            if (!RemoteConfig.get(":loyalty:auth:update-lastName-visible", true)) {
                lastNameLayout.setVisibility(View.GONE);
            } else {
                lastNameLayout.setVisibility(View.VISIBLE);
                boolean lastNameEditable = RemoteConfig.get(":loyalty:auth:update-lastName-editable", false);

                setFieldEnabled(lastNameLayout, profile.lastName, lastNameEditable);
                lastNameInput.setText(profile.lastName);
                hasField = true;
            }

        }
        if (ssnLayout != null && ssnInput != null) {
            // Unlike the name, email and contact fields, the NRIC field defaults to hidden when
            // the key is unset.
            if (!RemoteConfig.get(":loyalty:auth:update-nric-visible", false)) {
                ssnLayout.setVisibility(View.GONE);
            } else {
                ssnLayout.setVisibility(View.VISIBLE);
                boolean nricEditable = RemoteConfig.get(":loyalty:auth:update-nric-editable", false);

                setFieldEnabled(ssnLayout, profile.nric, nricEditable);
                ssnInput.setText(profile.nric);
                hasField = true;
            }
        }
        if (emailLayout != null && emailInput != null) {
            if (!RemoteConfig.get(":loyalty:auth:update-email-visible", true)) {
                emailLayout.setVisibility(View.GONE);
            } else {
                emailLayout.setVisibility(View.VISIBLE);
                boolean emailEditable = RemoteConfig.get(":loyalty:auth:update-email-editable", false);

                setFieldEnabled(emailLayout, profile.email, emailEditable);
                emailInput.setText(profile.email);
                hasField = true;
            }
        }
        if (contactNumberLayout != null && contactNumberInput != null) {
            if (!RemoteConfig.get(":loyalty:auth:update-contact-number-visible", true)) {
                contactNumberLayout.setVisibility(View.GONE);
            } else {
                contactNumberLayout.setVisibility(View.VISIBLE);
                boolean contactNumberEditable = RemoteConfig.get(":loyalty:auth:update-contact-number-editable", false);

                setFieldEnabled(contactNumberLayout, profile.contactNumber, contactNumberEditable);
                contactNumberInput.setText(profile.contactNumber);
                hasField = true;
            }
        }
        // Only the layout is required here; hasField is set even when genderInput is missing, so a
        // visible gender layout alone enables submit.
        if (genderLayout != null) {
            if (!RemoteConfig.get(":loyalty:auth:update-gender-visible", true)) {
                genderLayout.setVisibility(View.GONE);
            } else {
                genderLayout.setVisibility(View.VISIBLE);
                UserProfile.Gender gender = profile.gender;
                if (genderInput != null && genderLayout!=null) {
                    // profile.gender must be non-null here, because switching on a null enum
                    // throws. Male and female use the config editability flag, while NOT_SPECIFIED
                    // and any other value always leave the field enabled.
                    switch (gender) {
                        case MALE:
                            genderInput.setText(UserProfile.Gender.MALE.getDisplayName());

                            boolean genderEditable = RemoteConfig.get(":loyalty:auth:update-gender-editable", false);
                            genderLayout.setEnabled(genderEditable);
                            break;
                        case FEMALE:
                            genderInput.setText(UserProfile.Gender.FEMALE.getDisplayName());


                            boolean genderEditable2 = RemoteConfig.get(":loyalty:auth:update-gender-editable", false);

                            genderLayout.setEnabled(genderEditable2);
                            break;
                        case NOT_SPECIFIED:
                        default:
                            // an unspecified gender can always be filled in
                            genderInput.setText(UserProfile.Gender.NOT_SPECIFIED.getDisplayName());
                            genderLayout.setEnabled(true);
                    }


                    // The adapter is attached through the layout's own edit text, cast to
                    // AutoCompleteTextView, so that edit text must be an AutoCompleteTextView in
                    // the layout.
                    genderLabels = UserProfile.Gender.getStringListFromGenderList(genderList);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                            requireContext(), android.R.layout.simple_list_item_1, genderLabels);
                    ((AutoCompleteTextView) genderLayout.getEditText()).setAdapter(adapter);
                }
                hasField = true;
            }
        }
        if (dobLayout != null) {
            if (!RemoteConfig.get(":loyalty:auth:update-dob-visible", true)) {
                dobLayout.setVisibility(View.GONE);
            } else {
                dobLayout.setVisibility(View.VISIBLE);
                UserProfile.Gender[] genderOptions = ProfileConstants.genderOptions;
                // A null config value clears any helper text that an earlier showContent call may
                // have set.
                if (RemoteConfig.get(":loyalty:auth:update-dob-helper-text", null) == null) {
                    dobLayout.setHelperText(null);
                } else {
                    dobLayout.setHelperText(RemoteConfig.get(":loyalty:auth:update-dob-helper-text", null));
                }
                Date dob = profile.dateOfBirth;
                boolean dobEditable = RemoteConfig.get(":loyalty:auth:update-dob-editable", false);
                // Same rule as setFieldEnabled: a missing value is always editable, whatever the
                // config flag says.
                if (dob == null) {
                    // a missing date of birth can always be filled in
                    dobEditable = true;
                } else {
                    if (dobInput != null) {
                        dobInput.setText(dobDisplayFormat.format(dob));
                    }
                    // Keeps the shared calendar on the stored date of birth.
                    calendar.setTimeInMillis(dob.getTime());
                }

                if (dobLayout != null) {
                    dobLayout.setEnabled(dobEditable);
                }
                hasField = true;
                // The picker's latest date is now minus the required age, and its earliest is the
                // first day of 1900. For example, with a minimum age of 18 the latest selectable
                // date is exactly 18 years before now, and with 0 (the default) it is now.
                if (dobEditable) {
                    int requiredAge = RemoteConfig.get(":loyalty:auth:reg-dob-minimum-age", 0);
                    Calendar maxCalendar = Calendar.getInstance();
                    if (requiredAge > 0) {
                        maxCalendar.add(Calendar.YEAR, -requiredAge);
                    }
                    Calendar minCalendar = Calendar.getInstance();
                    // Only the year, month and day are set, so the time of day stays at the
                    // current time.
                    minCalendar.set(Calendar.YEAR, 1900);
                    minCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                    minCalendar.set(Calendar.DAY_OF_MONTH, 1);

                    if (dobInput != null) {
                        // The click listener is attached only when the field is editable; since
                        // onCreateView removed the key listener, a locked date field cannot be
                        // changed at all.
                        dobInput.setOnClickListener(new DatePickerClickListener(this, maxCalendar, minCalendar));
                    }

                } else if (dob != null) {
                    calendar.setTimeInMillis(dob.getTime());
                }
            }

        }
        if (postcodeLayout != null && postcodeInput != null) {
            // Postcode defaults to hidden when the key is unset.
            if (!RemoteConfig.get(":loyalty:auth:update-postcode-visible", false)) {
                postcodeLayout.setVisibility(View.GONE);
            } else {
                postcodeLayout.setVisibility(View.VISIBLE);
                boolean postCodeEditable = RemoteConfig.get(":loyalty:auth:update-postcode-editable", false);

                setFieldEnabled(postcodeLayout, profile.zipCode, postCodeEditable);
                postcodeInput.setText(profile.zipCode);
                hasField = true;
            }
        }
        // State options come from a string-array resource. Editability depends only on the config
        // flag, without setFieldEnabled's blank-value override, so an empty locked state stays
        // locked.
        if (stateLayout != null) {
            if (!RemoteConfig.get(":loyalty:auth:update-state-visible", false)) {
                stateLayout.setVisibility(View.GONE);
            } else {
                stateLayout.setVisibility(View.VISIBLE);
                String state = profile.homeState;
                if (stateLayout != null && stateInput != null) {
                    boolean stateEditable = RemoteConfig.get(":loyalty:auth:update-state-editable", false);
                    stateLayout.setEnabled(stateEditable);
                    stateInput.setText(state);

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                            requireContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.loyalty_auth_state_list));
                    ((AutoCompleteTextView) stateLayout.getEditText()).setAdapter(adapter);
                }
                hasField = true;
            }

        }

        // Enabled exactly when hasField was set by some visible field.
        if (submitButton != null) {
            submitButton.setEnabled(hasField);
        }

    }

    /**
     * Shows only the spinner, hiding both the form and the alert view.
     */
    @Override
    public final void showLoading() {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (alertView != null) {
            alertView.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the form and the spinner but leaves alertView as it was, and reports the error in a
     * dialog built from error.getMessage().
     */
    @Override
    public final void showProfileError(Throwable error) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(View.GONE);
        }

        // The dismiss listener runs on every dismissal, including after the sign-in button is
        // tapped, not only on cancel. The codes 0 and 1 tell FragmentActionListener which positive
        // action was chosen.
        if (error instanceof SignInRequiredException) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(error.getMessage())
                    .setPositiveButton(R.string.general_signIn, new FragmentActionListener(this, 0))
                    .setOnDismissListener(new BackPressOnDismissListener(this))
                    .setCancelable(true)
                    .show();
        } else {
            // Retry is wired with code 1; the dismiss button has no listener and just closes the
            // dialog.
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(error.getMessage())
                    .setPositiveButton(R.string.general_retry, new FragmentActionListener(this, 1))
                    .setNeutralButton(R.string.general_dismiss, null)
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * Despite its name, in this code it requests a profile reload rather than sending edits. It
     * shows the sign-in dialog instead of loading when there is no session.
     */
    public final void submitProfile() {
        if (!isSignedIn()) {
            showProfileError(new SignInRequiredException());
            return;
        }
        if (profileReloadSubscription != null) {
            // Runs only after isSignedIn passed, so getSession() is expected to hold the token
            // used for the load.
            profileReloadSubscription.load(getSession().getToken());
        }
    }

    /**
     * A null or empty value always leaves the field enabled so the user can fill it in. A
     * non-empty value follows the flag: for example, a non-empty email with the flag false is
     * locked, while an empty one stays editable.
     */
    public final void setFieldEnabled(@Nullable TextInputLayout fieldLayout, String text, boolean enabled) {
        if (fieldLayout != null) {
            if (TextUtils.isEmpty(text)) {
                fieldLayout.setEnabled(true);
            } else {
                fieldLayout.setEnabled(enabled);
            }
        }
    }

    //region Life Cycle
    @Override
    public final void onAttach(@NonNull Context context) {
        // Attach happens before onCreateView, so both presenters already exist when onCreateView
        // calls submitProfile.
        super.onAttach(context);

        RemoteConfig.log("EditProfileUpdateProfileFragment", "fragment attached");

        if (context instanceof Flushable) {
            listener = (Flushable) context;
        }

        // Both presenters are created again on each attach, matching their disposal on each
        // detach.
        this.profileReloadSubscription = new ProfileReloadSubscription(ServiceLocator.getService(), this);
        this.profileDetailsPresenter = new UpdateProfileSubscription(ServiceLocator.getService(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle args) {
        // Inflated without attaching to the container, as onCreateView requires; the framework
        // adds the returned view.
        View view = inflater.inflate(R.layout.loyalty_auth_fragment_edit_profile_update_profile, container, false);

        firstNameLayout = view.findViewById(R.id.vFirstNameInputLayout);
        lastNameLayout = view.findViewById(R.id.vLastNameInputLayout);
        ssnLayout = view.findViewById(R.id.vSsnInputLayout);
        emailLayout = view.findViewById(R.id.vEmailInputLayout);
        contactNumberLayout = view.findViewById(R.id.vContactNumberInputLayout);
        genderLayout = view.findViewById(R.id.vGenderInputLayout);
        dobLayout = view.findViewById(R.id.vDobInputLayout);
        postcodeLayout = view.findViewById(R.id.vPostcodeInputLayout);
        stateLayout = view.findViewById(R.id.vStateInputLayout);

        firstNameInput = view.findViewById(R.id.vFirstNameInput);
        lastNameInput = view.findViewById(R.id.vLastNameInput);
        ssnInput = view.findViewById(R.id.vSsnInput);
        emailInput = view.findViewById(R.id.vEmailInput);
        contactNumberInput = view.findViewById(R.id.vContactNumberInput);
        genderInput = view.findViewById(R.id.vGenderInput);
        dobInput = view.findViewById(R.id.vDobInput);
        postcodeInput = view.findViewById(R.id.vPostcodeInput);
        stateInput = view.findViewById(R.id.vStateInput);
        // Removing the key listener blocks typing, so the date can only be set through the picker.
        // dobInput is dereferenced without a null check, so the layout must contain vDobInput.
        dobInput.setKeyListener(null);

        contentContainer = view.findViewById(R.id.vContentContainer);
        submitButton = view.findViewById(R.id.vSubmit);
        alertView = view.findViewById(R.id.vAlertView);
        loadingIcon = view.findViewById(R.id.vLoadingIcon);
        // Built from getContext(), which is non-null at this point because the fragment is
        // attached.
        progressDialog = new ProgressDialog(getContext());
        if (submitButton != null) {
            // Code 3 identifies the submit action to ClickDispatcher.
            submitButton.setOnClickListener(new ClickDispatcher(this, 3));
        }
        // Starts the load only after every view field is bound, so the view callbacks can update
        // the form.
        submitProfile();
        return view;
    }

    @Override
    public final void onDetach() {
        // Disposing both presenters here stops their work from calling back into a fragment that
        // is no longer attached.
        super.onDetach();
        if (profileDetailsPresenter != null) {
            profileDetailsPresenter.dispose();
        }
        if (profileReloadSubscription != null) {
            profileReloadSubscription.dispose();
        }
        listener = null;
    }
    //endregion
}
