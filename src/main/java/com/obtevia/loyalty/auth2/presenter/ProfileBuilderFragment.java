/*
 * Collects profile details after sign-in and passes a built Profile, the provider and a password
 * to the host through ProfileBuilderListener. newInstance packs the session, layout options,
 * provider, username and an optional default profile into the arguments, and onCreate unpacks
 * them. onViewCreated binds every input, wires the terms checkbox, the dropdowns and the register
 * button, and then prefills and hides fields. The AuthOptions flags decide which containers are
 * hidden and which conditional fields are checked, and FACEBOOK_PROVIDER removes the password
 * fields. On register, every check runs and marks its own field, and only a form with no errors
 * reaches the listener.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.InquiriesActivity;

import account.Profile;
import app.auth.ui.Helpers;
import app.format.DateUtils;
import auth.AuthOptions;
import auth.AuthResultParser;
import app.listeners.h0_2;
import logging.NativeLibLoader;
import validation.InputValidator;

import java.text.ParseException;

public class ProfileBuilderFragment extends Fragment {
    /**
     * Used as the log tag when no provider profile is available for name prefill.
     */
    public static final String TAG = NativeLibLoader.get("XilnexProfileBuilderFragment");
    /**
     * A configuration.id equal to this means no logo resource is set.
     */
    private static final int NONE = 0;

    /**
     * Session read from the arguments; onViewCreated reads its id without a null check, so it must
     * be supplied through newInstance.
     */
    public AuthResultParser.LoginSession configuration;
    public ProfileBuilderListener listener;
    /**
     * Compared against FACEBOOK_PROVIDER to drop password handling, and passed unchanged to
     * onProfileSubmit.
     */
    public AuthResultParser.LoginProvider authProvider;
    /**
     * Never null after onCreate because of the default set there; its flags decide both field
     * visibility and conditional validation.
     */
    public AuthOptions layoutConfiguration;
    /**
     * Optional; supplies prefill values, and the client id and account type for the submitted
     * profile.
     */
    public Profile defaultProfile;
    public String username;

    public TextInputEditText passwordInput;
    public TextInputEditText confirmPasswordInput;

    public View passwordContainer;
    public View confirmPasswordContainer;

    public TextInputEditText firstNameInput;
    public TextInputEditText lastNameInput;
    public AutoCompleteTextView genderInput;
    public TextView dobInput;
    public TextInputEditText nricInput;
    public TextInputEditText contactNoInput;
    public TextInputEditText homeCityInput;
    public TextInputEditText zipcodeInput;
    public AutoCompleteTextView stateInput;
    public TextInputEditText countryInput;

    public AppCompatCheckBox tncCheckbox;

    /**
     * Containers hidden at the end of onViewCreated according to the layout flags.
     */
    public View nricContainer;
    public View contactNoContainer;
    public View cityContainer;
    public View zipcodeContainer;
    public View stateContainer;
    public View countryContainer;
    public View dobContainer;
    public View genderContainer;



    /**
     * Creates this fragment with the merchant configuration, the provider of the user profile,
     * the layout configuration, the username and an optional default profile.
     *
     * @return A new instance of {@code ProfileBuilderFragment}.
     */
    public static ProfileBuilderFragment newInstance(AuthResultParser.LoginSession config,
                                                     AuthResultParser.LoginProvider provider,
                                                     AuthOptions layoutConfiguration,
                                                     String username,
                                                     Profile defaultProfile) {
        // The provider enum and the username go in with putSerializable; onCreate reads the
        // username back with getString, which returns it because the stored object is a String.
        Bundle args = new Bundle();
        args.putParcelable("ARG_CONFIGURATION_PAYLOAD", config);
        args.putParcelable("ARG_LAYOUT_CONFIGURATION", layoutConfiguration);
        args.putParcelable("ARG_DEFAULT_PROFILE", defaultProfile);
        args.putSerializable("ARG_AUTH_PROVIDER", provider);
        args.putSerializable("ARG_USERNAME", username);

        ProfileBuilderFragment fragment = new ProfileBuilderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileBuilderFragment.ProfileBuilderListener) {
            listener = (ProfileBuilderFragment.ProfileBuilderListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            layoutConfiguration = getArguments().getParcelable("ARG_LAYOUT_CONFIGURATION");
            username = getArguments().getString("ARG_USERNAME");
            defaultProfile = getArguments().getParcelable("ARG_DEFAULT_PROFILE");
            authProvider = (AuthResultParser.LoginProvider) getArguments().getSerializable("ARG_AUTH_PROVIDER");
        }

        // With no layout argument, the options fall back to a value whose first constructor flag
        // is true and the rest false, so later flag reads never meet null.
        if (layoutConfiguration == null) {
            layoutConfiguration = new AuthOptions(true, false, false, false, false, false, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_fragment_xilnex_profile_test, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoImageView = view.findViewById(R.id.logoImageView);
        // Depends on the configuration from the arguments; an id of zero keeps the layout's
        // default image.
        if (configuration.id != NONE) {
            logoImageView.setImageResource(configuration.id);
        }

        TextView usernameLabel = view.findViewById(R.id.vUsername);
        // Replaced with a fixed label further down for FACEBOOK_PROVIDER.
        usernameLabel.setText(username);


        passwordContainer = view.findViewById(R.id.vPasswordContainer);
        confirmPasswordContainer = view.findViewById(R.id.vConfirmPasswordContainer);
        view.findViewById(R.id.vFirstNameContainer);
        view.findViewById(R.id.vLastNameContainer);
        genderContainer = view.findViewById(R.id.vGenderContainer);
        nricContainer = view.findViewById(R.id.vNRICContainer);
        dobContainer = view.findViewById(R.id.vDobContainer);
        contactNoContainer = view.findViewById(R.id.vContactNoContainer);
        cityContainer = view.findViewById(R.id.vCityContainer);
        zipcodeContainer = view.findViewById(R.id.vZipcodeContainer);
        stateContainer = view.findViewById(R.id.vStateContainer);
        countryContainer = view.findViewById(R.id.vCountryContainer);


        passwordInput = view.findViewById(R.id.vPasswordInput);
        confirmPasswordInput = view.findViewById(R.id.vConfirmPasswordInput);
        firstNameInput = view.findViewById(R.id.vFirstNameInput);
        lastNameInput = view.findViewById(R.id.vLastNameInput);
        genderInput = view.findViewById(R.id.vGenderInput);
        nricInput = view.findViewById(R.id.vNRICInput);
        dobInput = view.findViewById(R.id.vDobInput);
        new DateUtils.DateField(dobInput, dobInput);
        // DATE_PATTERN is a static field, so this assignment changes the pattern for every reader
        // of DateUtils.DATE_PATTERN, not just this screen.
        DateUtils.DATE_PATTERN = "dd-MM-yyyy";
        contactNoInput = view.findViewById(R.id.vContactNoInput);
        homeCityInput = view.findViewById(R.id.vHomeCityInput);
        zipcodeInput = view.findViewById(R.id.vZipcodeInput);
        stateInput = view.findViewById(R.id.vHomeStateInput);
        countryInput = view.findViewById(R.id.vCountryInput);

        /**
         * Listeners
         */
        Button registerButton = view.findViewById(R.id.vRegisterButton);

        TextView tncLabel = view.findViewById(R.id.vTncLabel);
        // Tapping the terms label opens InquiriesActivity instead of toggling the checkbox.
        tncLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), InquiriesActivity.class);
                startActivity(i);
            }
        });

        tncCheckbox = view.findViewById(R.id.vTncCheckbox);
        // Gives feedback at once: unchecking shows the terms error and checking clears it;
        // register repeats the check in case the box was never touched.
        tncCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    tncCheckbox.setError(getString(R.string.auth_tnc_error));
                } else {
                    tncCheckbox.setError(null);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firstErrorView decides focus and noError decides submission; each failure sets
                // both. Later checks overwrite firstErrorView, so the focused field is the last
                // failing one in check order, e.g. an empty last name plus an unchecked terms box
                // focuses the checkbox.
                View firstErrorView = null;
                boolean noError = true;

                // Password checks are skipped for FACEBOOK_PROVIDER, matching the hidden password
                // fields set up below.
                if (authProvider != AuthResultParser.LoginProvider.FACEBOOK_PROVIDER) {
                    // An empty password gets the required error; a non-empty one must pass
                    // isValidPassword or gets the new-password error.
                    if (!passwordInput.getText().toString().trim().isEmpty()) {
                        if (InputValidator.isValidPassword(passwordInput.getText().toString().trim())) {
                            passwordInput.setError(null);
                        } else {
                            firstErrorView = passwordInput;
                            passwordInput.setError(getString(R.string.account_password_new_error));
                            noError = false;
                        }
                    } else {
                        firstErrorView = passwordInput;
                        passwordInput.setError(getString(R.string.required));
                        noError = false;
                    }

                    if (!confirmPasswordInput.getText().toString().trim().isEmpty()) {
                        // Both sides are compared after trimming; a mismatch shows a literal
                        // message rather than a string resource.
                        if (Helpers.getTrimmedText(confirmPasswordInput).equals(passwordInput.getText().toString().trim())) {
                            confirmPasswordInput.setError(null);
                        } else {
                            confirmPasswordInput.setError("Both password do not match");
                            firstErrorView = confirmPasswordInput;
                            noError = false;
                        }
                    } else {
                        firstErrorView = confirmPasswordInput;
                        confirmPasswordInput.setError(getString(R.string.required));
                        noError = false;
                    }
                }

                // The valid-or-empty condition lets the inner branch tell empty from valid: empty
                // gives the required error, valid clears the error, and any other text gets the
                // first-name error.
                if (InputValidator.isValidName(firstNameInput.getText().toString().trim()) || firstNameInput.getText().toString().trim().isEmpty()) {
                    if (firstNameInput.getText().toString().trim().isEmpty()) {
                        firstErrorView = firstNameInput;
                        firstNameInput.setError(getString(R.string.required));
                        noError = false;
                    } else {
                        firstNameInput.setError(null);
                    }
                } else {
                    firstErrorView = firstNameInput;
                    firstNameInput.setError(getString(R.string.account_first_name_error));
                    noError = false;
                }

                // Same three-way outcome as the first name, with the last-name error message.
                if (InputValidator.isValidName(lastNameInput.getText().toString().trim()) || lastNameInput.getText().toString().trim().isEmpty()) {
                    if (lastNameInput.getText().toString().trim().isEmpty()) {
                        firstErrorView = lastNameInput;
                        lastNameInput.setError(getString(R.string.required));
                        noError = false;
                    } else {
                        lastNameInput.setError(null);
                    }
                } else {
                    firstErrorView = lastNameInput;
                    lastNameInput.setError(getString(R.string.account_last_name_error));
                    noError = false;
                }

                // The contact number is validated only when both analytics and reviewed are set,
                // and its container is shown only when reviewed is set.
                if (layoutConfiguration.analytics && layoutConfiguration.reviewed) {
                    // Same pattern as the names: empty text is required, and text that fails
                    // isValidPhone gets the contact error.
                    if (InputValidator.isValidPhone(contactNoInput.getText().toString().trim()) || contactNoInput.getText().toString().trim().isEmpty()) {
                        if (contactNoInput.getText().toString().trim().isEmpty()) {
                            firstErrorView = contactNoInput;
                            contactNoInput.setError(getString(R.string.required));
                            noError = false;
                        } else {
                            contactNoInput.setError(null);
                        }
                    } else {
                        firstErrorView = contactNoInput;
                        contactNoInput.setError(getString(R.string.account_contact_no_error));
                        noError = false;
                    }
                }

                // Date of birth is checked only when notifications and autoLogin are both set;
                // empty text and the literal "Date of Birth" both count as no value.
                if (layoutConfiguration.notifications && layoutConfiguration.autoLogin) {
                    if (!dobInput.getText().toString().isEmpty()
                            && !dobInput.getText().toString().trim().equals("Date of Birth")) {
                        dobInput.setError(null);
                    } else {
                        firstErrorView = dobInput;
                        dobInput.setError(getString(R.string.required));
                        noError = false;
                    }
                }
                // Gender is required when biometric and locked are both set; empty text and the
                // literal "- Gender -" both count as nothing selected.
                if (layoutConfiguration.biometric && layoutConfiguration.locked) {
                    if (!(genderInput.getText().toString().equals("- Gender -") || TextUtils.isEmpty(genderInput.getText().toString()))) {
                        genderInput.setError(null);
                    } else {
                        firstErrorView = genderInput;
                        genderInput.setError(getString(R.string.required));
                        noError = false;
                    }
                }
                // NRIC is checked only when marketing and dirty are both set, with the same split
                // between empty and invalid text as the name fields.
                if (layoutConfiguration.marketing && layoutConfiguration.dirty) {
                    if (InputValidator.isValidNric(nricInput.getText().toString().trim()) || nricInput.getText().toString().trim().isEmpty()) {
                        if (nricInput.getText().toString().isEmpty()) {
                            firstErrorView = nricInput;
                            nricInput.setError(getString(R.string.required));
                            noError = false;
                        } else {
                            nricInput.setError(null);
                        }
                    } else {
                        firstErrorView = nricInput;
                        nricInput.setError(getString(R.string.account_nric_error));
                        noError = false;
                    }

                }

                // Terms acceptance is required on every submit, whatever the layout flags say.
                if (!tncCheckbox.isChecked()) {
                    firstErrorView = tncCheckbox;
                    tncCheckbox.setError(getString(R.string.auth_tnc_error));
                    noError = false;
                }
                // Focus moves even though nothing is submitted, so the user lands on a failing
                // field.
                if (firstErrorView != null) {
                    firstErrorView.requestFocus();
                }
                if (noError) {

                    // Optional text fields become null rather than empty strings when their
                    // trimmed text is empty, e.g. "  " in the city field gives a null home city.
                    Profile newUserProfile = new Profile();
                    newUserProfile.setFirstName(firstNameInput.getText().toString().trim());
                    newUserProfile.setLastName(lastNameInput.getText().toString().trim());
                    newUserProfile.setNric(TextUtils.isEmpty(nricInput.getText().toString().trim()) ? null :
                            Helpers.getTrimmedText(nricInput));
                    newUserProfile.setContactNumber(TextUtils.isEmpty(contactNoInput.getText().toString().trim()) ? null :
                            Helpers.getTrimmedText(contactNoInput));
                    newUserProfile.setHomeCity(TextUtils.isEmpty(homeCityInput.getText().toString().trim()) ? null :
                            Helpers.getTrimmedText(homeCityInput));
                    newUserProfile.setZipCode(TextUtils.isEmpty(zipcodeInput.getText().toString().trim()) ? null :
                            Helpers.getTrimmedText(zipcodeInput));
                    newUserProfile.setCountry(TextUtils.isEmpty(countryInput.getText().toString().trim()) ? null :
                            Helpers.getTrimmedText(countryInput));

                    // The placeholder maps to a null date; if parsing throws, the stack trace is
                    // printed, the date stays unset and the profile is still submitted.
                    try {
                        if (dobInput.getText().toString().trim().equals("Date of Birth")) {
                            newUserProfile.setDateOfBirth(null);
                        } else {
                            newUserProfile.setDateOfBirth(
                                    DateUtils.parseSimpleDate(dobInput.getText().toString().trim()));
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Matching ignores case through toUpperCase, so "Female" gives FEMALE; any
                    // other text, including empty text or the placeholder, gives MALE.
                    switch (genderInput.getText().toString().toUpperCase()) {
                        case "MALE":
                            newUserProfile.setGender(account.Profile.Gender.MALE);
                            break;
                        case "FEMALE":
                            newUserProfile.setGender(account.Profile.Gender.FEMALE);
                            break;
                        default:
                            newUserProfile.setGender(account.Profile.Gender.MALE);
                            break;
                    }

                    // The upper-cased dropdown text is matched against fixed names, e.g. "Kuala
                    // Lumpur" becomes KUALALUMPUR; unmatched or empty text sets a null state.
                    switch (stateInput.getText().toString().toUpperCase()) {
                        case "JOHOR":
                            newUserProfile.setHomeState(account.Profile.State.JOHOR);
                            break;
                        case "KEDAH":
                            newUserProfile.setHomeState(account.Profile.State.KEDAH);
                            break;
                        case "KELANTAN":
                            newUserProfile.setHomeState(account.Profile.State.KELANTAN);
                            break;
                        case "KUALA LUMPUR":
                            newUserProfile.setHomeState(account.Profile.State.KUALALUMPUR);
                            break;
                        case "LABUAN":
                            newUserProfile.setHomeState(account.Profile.State.LABUAN);
                            break;
                        case "MALACCA":
                            newUserProfile.setHomeState(account.Profile.State.MALACCA);
                            break;
                        case "NEGERI SEMBILAN":
                            newUserProfile.setHomeState(account.Profile.State.NEGERI_SEMBILAN);
                            break;
                        case "PAHANG":
                            newUserProfile.setHomeState(account.Profile.State.PAHANG);
                            break;
                        case "PENANG":
                            newUserProfile.setHomeState(account.Profile.State.PENANG);
                            break;
                        case "PERAK":
                            newUserProfile.setHomeState(account.Profile.State.PERAK);
                            break;
                        case "PERLIS":
                            newUserProfile.setHomeState(account.Profile.State.PERLIS);
                            break;
                        case "SABAH":
                            newUserProfile.setHomeState(account.Profile.State.SABAH);
                            break;
                        case "SARAWAK":
                            newUserProfile.setHomeState(account.Profile.State.SARAWAK);
                            break;
                        case "SELANGOR":
                            newUserProfile.setHomeState(account.Profile.State.SELANGOR);
                            break;
                        case "TERENGGANU":
                            newUserProfile.setHomeState(account.Profile.State.TERENGGANU);
                            break;
                        default:
                            newUserProfile.setHomeState(null);
                            break;
                    }

                    // Defaults to NEW; a default profile adds its client id and, when present, its
                    // account type upper-cased, e.g. "member" becomes MEMBER.
                    newUserProfile.setAccountType("NEW");
                    if (defaultProfile != null) {
                        newUserProfile.setXilnexClientId(defaultProfile.getXilnexClientId());
                        if (defaultProfile.getAccountType() != null) {
                            newUserProfile.setAccountType(defaultProfile.getAccountType().toUpperCase());
                        }
                    }

                    // Read even for FACEBOOK_PROVIDER, where the field is hidden and never
                    // checked.
                    final String password = Helpers.getTrimmedText(passwordInput);
                    // With no listener attached, the built profile goes nowhere.
                    if (listener != null) {
                        listener.onProfileSubmit(authProvider, newUserProfile, password);
                    }


                }
            }
        });

        //adapter for gender dropdown list
        String[] genderTypes = getResources().getStringArray(R.array.genders);
        // Tapping the field or picking an item reopens the list, so the text view acts as a
        // dropdown.
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, genderTypes);
        genderInput.setAdapter(genderAdapter);
        genderInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                genderInput.showDropDown();
            }
        });
        genderInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                genderInput.showDropDown();
            }
        });

        //adapter for state dropdown list
        String[] stateTypes = getResources().getStringArray(R.array.states);
        // Same dropdown behaviour as gender, fed from the states array whose entries the state
        // switch matches by their upper-cased text.
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, stateTypes);
        stateInput.setAdapter(stateAdapter);
        stateInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stateInput.showDropDown();
            }
        });
        stateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateInput.showDropDown();
            }
        });

        // For FACEBOOK_PROVIDER the username label is replaced, and both password containers and
        // inputs are hidden.
        if (authProvider == AuthResultParser.LoginProvider.FACEBOOK_PROVIDER) {
            usernameLabel.setText("via Facebook");
            passwordContainer.setVisibility(View.GONE);
            confirmPasswordContainer.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            confirmPasswordInput.setVisibility(View.GONE);
            final k4.a_2 accessToken = k4.a_2.a();

            // Name prefill runs only when k4.a_2.a() is non-null and h0_2.a() also returns an
            // object; that object's b and d fill the first and last name, with empty values
            // written as empty text.
            if (accessToken != null) {
                final h0_2 profileInAccessToken = h0_2.a();

                if (profileInAccessToken == null) {
                    // Without that object the name fields are left unchanged and only an error is
                    // logged.
                    Log.e(TAG,"FB getCurrentProfile() is null, will not autofill First & Last name field");
                }
                else {
                    // Prefill first and last name from the Facebook profile
                    firstNameInput.setText(TextUtils.isEmpty(profileInAccessToken.b)?"":profileInAccessToken.b);
                    lastNameInput.setText(TextUtils.isEmpty(profileInAccessToken.d)?"":profileInAccessToken.d);
                }
            }

        }


        // Prefill applies only on first creation and runs after the provider prefill, so non-empty
        // default names replace those values, while empty defaults leave existing text alone.
        if (savedInstanceState == null && defaultProfile != null) {
            if (!TextUtils.isEmpty(defaultProfile.getFirstName())) {
                firstNameInput.setText(defaultProfile.getFirstName());
            }
            if (!TextUtils.isEmpty(defaultProfile.getLastName())) {
                lastNameInput.setText(defaultProfile.getLastName());
            }
            if (!TextUtils.isEmpty(defaultProfile.getNric())) {
                nricInput.setText(defaultProfile.getNric());
            }


            if (!TextUtils.isEmpty(defaultProfile.getContactNumber())) {
                contactNoInput.setText(defaultProfile.getContactNumber());
            }
            if (!TextUtils.isEmpty(defaultProfile.getHomeCity())) {
                homeCityInput.setText(defaultProfile.getHomeCity());
            }
            if (!TextUtils.isEmpty(defaultProfile.getZipCode())) {
                zipcodeInput.setText(defaultProfile.getZipCode());
            }
        }

        // Flag-to-field mapping: deleted shows the address group, reviewed the contact number,
        // dirty the NRIC, locked the gender and autoLogin the date of birth. Each conditional
        // check in the register handler also needs the flag that shows its field, so a hidden
        // field is never checked; the address fields are never checked at all.
        if (!layoutConfiguration.deleted) {
            cityContainer.setVisibility(View.GONE);
            zipcodeContainer.setVisibility(View.GONE);
            stateContainer.setVisibility(View.GONE);
            countryContainer.setVisibility(View.GONE);
        }
        if (!layoutConfiguration.reviewed) {
            contactNoContainer.setVisibility(View.GONE);
        }
        if (!layoutConfiguration.dirty) {
            nricContainer.setVisibility(View.GONE);
        }
        if (!layoutConfiguration.locked) {
            genderContainer.setVisibility(View.GONE);
        }
        if (!layoutConfiguration.autoLogin) {
            dobContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The host implements this to receive the provider, the built profile and the text that
     * Helpers.getTrimmedText returned for the password input.
     */
    public interface ProfileBuilderListener {
        void onProfileSubmit(AuthResultParser.LoginProvider provider, Profile user, String value);
    }
}
