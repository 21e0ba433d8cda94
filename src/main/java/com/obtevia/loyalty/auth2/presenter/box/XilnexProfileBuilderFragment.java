/*
 * Collects the details for a new account profile, checks them, and hands the result to the host.
 * newInstance packs the session, provider, layout options, username and a default profile into
 * arguments; onCreate reads them back and falls back to a default AuthOptions. onViewCreated binds
 * the form, prefills it from the default profile and hides sections according to those options.
 * Register validates each field and focuses the last one that fails; otherwise it builds a Profile
 * and calls mListener.onProfileSubmitted with the provider and the password. mListener comes from
 * onAttach when the host implements OnProfileSubmitListener, and is cleared in onDetach.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.obtevia.llaollao.R;
import account.Profile;
import com.obtevia.loyalty.activity.InquiriesActivity;
import app.auth.ui.Helpers;
import app.format.DateUtils;
import auth.AuthOptions;
import auth.AuthResultParser;
import logging.NativeLibLoader;
import validation.InputValidator;

import java.text.ParseException;

public class XilnexProfileBuilderFragment extends Fragment {

    static {
        // Runs once, when the class is first loaded, passing this class's tag string to
        // NativeLibLoader.createTag.
        NativeLibLoader.createTag("XilnexBoxProfileBuilderFragment");
    }

    /**
     * Must be non-null before onViewCreated, which reads its id for the logo; an id of zero leaves
     * the layout's image.
     */
    public AuthResultParser.LoginSession configuration;
    public String username;
    /**
     * May be null; when present it prefills the form and supplies the client id and account type
     * of the submitted profile.
     */
    public Profile defaultProfile;
    /**
     * Passed back unchanged with the profile; FACEBOOK_PROVIDER skips both password checks.
     */
    public AuthResultParser.LoginProvider authProvider;

    public TextInputEditText passwordInput;
    public TextInputEditText confirmPasswordInput;
    public TextInputEditText firstNameInput;
    public TextInputEditText lastNameInput;
    public Spinner genderSpinner;
    public TextInputEditText nricInput;
    public TextView dobInput;
    public TextInputEditText contactNoInput;
    public TextInputEditText homeCityInput;
    public TextInputEditText zipcodeInput;
    public Spinner homeStateSpinner;
    public Spinner countrySpinner;
    public AppCompatCheckBox tncCheckbox;

    public View genderContainer;
    public View nricContainer;
    public View dobContainer;
    public View contactNoContainer;

    public View cityContainer;
    public View zipcodeContainer;
    public View stateContainer;
    public View countryContainer;


    /**
     * Flags that decide which sections are shown and which are validated; onCreate makes sure it
     * is never null.
     */
    public AuthOptions layoutConfiguration;

    /**
     * Packs all five values under the same keys that onCreate reads back.
     */
    public static XilnexProfileBuilderFragment newInstance(final AuthResultParser.LoginSession configuration,
                                                           final AuthResultParser.LoginProvider provider,
                                                           final AuthOptions layoutConfiguration,
                                                           final String username,
                                                           final Profile defaultProfile) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_CONFIGURATION_PAYLOAD", configuration);
        args.putParcelable("EXTRA_LAYOUT_CONFIGURATION_PAYLOAD", layoutConfiguration);
        args.putParcelable("ARG_DEFAULT_PROFILE", defaultProfile);
        args.putSerializable("ARG_AUTH_PROVIDER", provider);
        // Stored with putSerializable but read with getString in onCreate; this works because the
        // stored value is a String.
        args.putSerializable("ARG_USERNAME", username);

        XilnexProfileBuilderFragment xilnexProfileBuilderFragment = new XilnexProfileBuilderFragment();
        xilnexProfileBuilderFragment.setArguments(args);

        return xilnexProfileBuilderFragment;
    }

    public XilnexProfileBuilderFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.loyalty_box_fragment_xilnex_profile, container, false);
    }

    /**
     * Binds the form, wires its listeners, then prefills fields and hides sections; it runs after
     * onCreate, so configuration, layoutConfiguration and defaultProfile are already set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView logoView = view.findViewById(R.id.logoImageView);
        if (configuration.id != 0) {
            logoView.setImageResource(configuration.id);
        }

        // Shows the username as text only; it is not copied into the submitted profile.
        TextView usernameView = view.findViewById(R.id.vUsername);
        usernameView.setText(username);

        view.findViewById(R.id.vPasswordContainer);
        view.findViewById(R.id.vConfirmPasswordContainer);
        view.findViewById(R.id.vFirstNameContainer);
        view.findViewById(R.id.vLastNameContainer);
        genderContainer = view.findViewById(R.id.vGenderContainer);
        nricContainer = view.findViewById(R.id.vNRICContainer);
        contactNoContainer = view.findViewById(R.id.vContactNoContainer);
        dobContainer = view.findViewById(R.id.vDobContainer);

        passwordInput = view.findViewById(R.id.vPasswordInput);
        confirmPasswordInput = view.findViewById(R.id.vConfirmPasswordInput);
        firstNameInput = view.findViewById(R.id.vFirstNameInput);
        lastNameInput = view.findViewById(R.id.vLastNameInput);
        genderSpinner = view.findViewById(R.id.vGenderInput);
        nricInput = view.findViewById(R.id.vNRICInput);

        dobInput = view.findViewById(R.id.vDobInput);
        final Button dateSelectionButton = view.findViewById(R.id.account_dob_select);
        DateUtils.DateField dob = new DateUtils.DateField(dobInput, dateSelectionButton);
        // DATE_PATTERN is static, so this assignment sets the pattern for every user of DateUtils
        // in the process, not only for this fragment.
        DateUtils.DATE_PATTERN = "dd-MM-yyyy";


        cityContainer = view.findViewById(R.id.vCityContainer);
        zipcodeContainer = view.findViewById(R.id.vZipcodeContainer);
        stateContainer = view.findViewById(R.id.vStateContainer);
        countryContainer = view.findViewById(R.id.vCountryContainer);

        contactNoInput = view.findViewById(R.id.vContactNoInput);
        homeCityInput = view.findViewById(R.id.vHomeCityInput);
        zipcodeInput = view.findViewById(R.id.vZipcodeInput);
        homeStateSpinner = view.findViewById(R.id.vHomeStateInput);
        countrySpinner = view.findViewById(R.id.vCountryInput);


        Button registerButton = view.findViewById(R.id.vRegisterButton);

        TextView tncLabel = view.findViewById(R.id.vTncLabel);
        // Tapping the terms label opens InquiriesActivity from the host activity.
        tncLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InquiriesActivity.class);
                startActivity(intent);
            }
        });


        tncCheckbox = view.findViewById(R.id.vTncCheckbox);
        // Shows or clears the terms error as the box is toggled, so the message updates before
        // register is pressed.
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


        // Every check below runs even after one has failed, so all errors show at once; each
        // failure overwrites focussedField, so focus lands on the last failing field in check
        // order. For example, an empty password, a bad last name and unchecked terms together
        // focus the terms checkbox.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean passes = true;
                View focussedField = null;

                if (authProvider != AuthResultParser.LoginProvider.FACEBOOK_PROVIDER) {
                    // Text that trims to empty gets the required error; any other text must pass
                    // InputValidator.isValidPassword.
                    if (!passwordInput.getText().toString().trim().isEmpty()) {
                        if (!InputValidator.isValidPassword(passwordInput.getText().toString().trim())) {
                            passwordInput.setError(getString(R.string.account_password_new_error));
                            focussedField = passwordInput;
                            passes = false;
                        } else {


                            passwordInput.setError(null);

                        }
                    } else {
                        passwordInput.setError(getString(R.string.required));
                        focussedField = passwordInput;
                        passes = false;
                    }
                    // The confirmation must equal the trimmed password; an empty confirmation gets
                    // the required error instead of the mismatch message.
                    if (!confirmPasswordInput.getText().toString().trim().isEmpty()) {
                        if (Helpers.getTrimmedText(confirmPasswordInput).equals(passwordInput.getText().toString().trim())) {
                            confirmPasswordInput.setError(null);
                        } else {
                            confirmPasswordInput.setError("Both password do not match");
                            focussedField = confirmPasswordInput;
                            passes = false;
                        }
                    } else {
                        confirmPasswordInput.setError(getString(R.string.required));
                        focussedField = confirmPasswordInput;
                        passes = false;
                    }
                }

                // Non-empty text that fails isValidName gets the format error, whitespace-only
                // text trims to empty and gets the required error, and anything else clears the
                // error.
                if (!InputValidator.isValidName(firstNameInput.getText().toString().trim()) && !firstNameInput.getText().toString().trim().isEmpty()) {
                    firstNameInput.setError(getString(R.string.account_first_name_error));
                    focussedField = firstNameInput;
                    passes = false;
                } else {
                    if (firstNameInput.getText().toString().trim().isEmpty()) {
                        firstNameInput.setError(getString(R.string.required));
                        focussedField = firstNameInput;
                        passes = false;
                    } else {
                        firstNameInput.setError(null);
                    }
                }
                // Same three outcomes as the first name, applied to the last name.
                if (!InputValidator.isValidName(lastNameInput.getText().toString().trim()) && !lastNameInput.getText().toString().trim().isEmpty()) {
                    lastNameInput.setError(getString(R.string.account_last_name_error));
                    focussedField = lastNameInput;
                    passes = false;
                } else {
                    if (lastNameInput.getText().toString().trim().isEmpty()) {
                        lastNameInput.setError(getString(R.string.required));
                        focussedField = lastNameInput;
                        passes = false;
                    } else {
                        lastNameInput.setError(null);
                    }
                }
                // The contact number is validated only when both analytics and reviewed are set;
                // reviewed false also hides its container, so the hidden field never blocks
                // submission.
                if (layoutConfiguration.analytics && layoutConfiguration.reviewed) {
                    if (!InputValidator.isValidContactNumber(contactNoInput.getText().toString().trim()) && !contactNoInput.getText().toString().trim().isEmpty()) {
                        contactNoInput.setError(getString(R.string.account_contact_no_error));
                        focussedField = contactNoInput;
                        passes = false;
                    } else {
                        if (contactNoInput.getText().toString().trim().isEmpty()) {
                            contactNoInput.setError(getString(R.string.required));
                            focussedField = contactNoInput;
                            passes = false;
                        } else {
                            contactNoInput.setError(null);
                        }
                    }
                }
                // Checked only when notifications and autoLogin are both set; empty text or the
                // placeholder "Date of Birth" counts as missing.
                if (layoutConfiguration.notifications && layoutConfiguration.autoLogin) {

                    if (dobInput.getText().toString().isEmpty()
                            || dobInput.getText().toString().trim().equals("Date of Birth")) {
                        dobInput.setError(getString(R.string.required));
                        focussedField = dobInput;
                        passes = false;
                    } else {
                        dobInput.setError(null);
                    }
                }
                // Child 0 is the view the spinner currently shows, so the required error is drawn
                // on it when it is a TextView.
                View spinnersEmptyView = genderSpinner.getChildAt(0);
                if (layoutConfiguration.biometric && layoutConfiguration.locked) {
                    // Position 0 counts as no gender chosen.
                    if (genderSpinner.getSelectedItemPosition() == 0) {
                        if (spinnersEmptyView instanceof TextView) {
                            ((TextView) spinnersEmptyView).setError(getString(R.string.required));
                        }
                        focussedField = genderSpinner;
                        passes = false;
                    } else {
                        if (spinnersEmptyView instanceof TextView) {
                            ((TextView) spinnersEmptyView).setError(null);
                        }
                    }
                }
                // Checked only when marketing and dirty are both set; non-empty text that fails
                // isValidNric gets the format error, and empty text gets the required error.
                if (layoutConfiguration.marketing && layoutConfiguration.dirty) {
                    if (!InputValidator.isValidNric(nricInput.getText().toString().trim()) && !nricInput.getText().toString().trim().isEmpty()) {
                        nricInput.setError(getString(R.string.account_nric_error));
                        focussedField = nricInput;
                        passes = false;
                    } else {
                        if (nricInput.getText().toString().isEmpty()) {
                            nricInput.setError(getString(R.string.required));
                            focussedField = nricInput;
                            passes = false;
                        } else {
                            nricInput.setError(null);
                        }
                    }
                }
                // The terms box is required whatever the layout flags are, and it is checked last,
                // so it takes focus whenever it is unchecked.
                if (!tncCheckbox.isChecked()) {
                    tncCheckbox.setError(getString(R.string.auth_tnc_error));
                    focussedField = tncCheckbox;
                    passes = false;
                }
                // On failure nothing is sent; only focus moves.
                if (passes == false) {
                    if (null != focussedField) {
                        focussedField.requestFocus();
                    }
                } else {
                    // Populate profile object
                    final Profile profile = new Profile();
                    // Names are stored trimmed; the validation above guarantees both are
                    // non-empty.
                    profile.setFirstName(firstNameInput.getText().toString().trim());
                    profile.setLastName(lastNameInput.getText().toString().trim());
                    // Optional text fields that trim to empty are stored as null rather than "".
                    // Hidden address fields are still read, so a value prefilled from
                    // defaultProfile is submitted even when its container is gone.
                    profile.setNric(TextUtils.isEmpty(nricInput.getText().toString().trim())
                            ? null : Helpers.getTrimmedText(nricInput));
                    profile.setContactNumber(TextUtils.isEmpty(contactNoInput.getText().toString().trim())
                            ? null : Helpers.getTrimmedText(contactNoInput));
                    profile.setHomeCity(TextUtils.isEmpty(homeCityInput.getText().toString().trim())
                            ? null : Helpers.getTrimmedText(homeCityInput));
                    profile.setZipCode(TextUtils.isEmpty(zipcodeInput.getText().toString().trim())
                            ? null : Helpers.getTrimmedText(zipcodeInput));
                    // Position 0 of the country spinner means none and gives null; otherwise the
                    // item's text is stored trimmed.
                    profile.setCountry(0 == countrySpinner.getSelectedItemPosition()
                            ? null : countrySpinner.getSelectedItem().toString().trim());

                    try {
                        // The placeholder text maps to a null date and any other text is parsed; a
                        // ParseException only prints its stack trace, leaving the date unset.
                        if (dobInput.getText().toString().trim().equals("Date of Birth")) {
                            profile.setDateOfBirth(null);
                        } else {
                            profile.setDateOfBirth(DateUtils.parseSimpleDate(dobInput.getText().toString().trim()));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Positions 1 and 2 map to MALE and FEMALE; 0 or any other position also gives
                    // MALE.
                    int selectedGender = genderSpinner.getSelectedItemPosition();
                    switch (selectedGender) {
                        case 1:
                            profile.setGender(Profile.Gender.MALE);
                            break;
                        case 2:
                            profile.setGender(Profile.Gender.FEMALE);
                            break;
                        default:
                            profile.setGender(Profile.Gender.MALE);
                            break;
                    }
                    // Positions 1 to 15 map to fixed states, so R.array.states must list them in
                    // this order after the item at position 0; 0 or any other position gives null.
                    int selectedState = homeStateSpinner.getSelectedItemPosition();
                    switch (selectedState) {
                        case 1:
                            profile.setHomeState(Profile.State.JOHOR);
                            break;
                        case 2:
                            profile.setHomeState(Profile.State.KEDAH);
                            break;
                        case 3:
                            profile.setHomeState(Profile.State.KELANTAN);
                            break;
                        case 4:
                            profile.setHomeState(Profile.State.KUALALUMPUR);
                            break;
                        case 5:
                            profile.setHomeState(Profile.State.LABUAN);
                            break;
                        case 6:
                            profile.setHomeState(Profile.State.MALACCA);
                            break;
                        case 7:
                            profile.setHomeState(Profile.State.NEGERI_SEMBILAN);
                            break;
                        case 8:
                            profile.setHomeState(Profile.State.PAHANG);
                            break;
                        case 9:
                            profile.setHomeState(Profile.State.PENANG);
                            break;
                        case 10:
                            profile.setHomeState(Profile.State.PERAK);
                            break;
                        case 11:
                            profile.setHomeState(Profile.State.PERLIS);
                            break;
                        case 12:
                            profile.setHomeState(Profile.State.SABAH);
                            break;
                        case 13:
                            profile.setHomeState(Profile.State.SARAWAK);
                            break;
                        case 14:
                            profile.setHomeState(Profile.State.SELANGOR);
                            break;
                        case 15:
                            profile.setHomeState(Profile.State.TERENGGANU);
                            break;

                        default:
                            profile.setHomeState(null);
                            break;
                    }

                    // The account type defaults to "NEW" and is replaced by the default profile's
                    // type, upper-cased, when it has one; for example "member" becomes "MEMBER".
                    profile.setAccountType("NEW");

                    if (defaultProfile != null) {
                        // The client id comes only from defaultProfile; without one the id is left
                        // unset.
                        profile.setXilnexClientId(defaultProfile.getXilnexClientId());
                        if (defaultProfile.getAccountType() != null) {
                            profile.setAccountType(defaultProfile.getAccountType().toUpperCase());
                        }
                    }

                    // Pass back to parent activity/fragment
                    if (null != mListener) {
                        // Sends the provider unchanged, the built profile and the password text
                        // from Helpers.getTrimmedText; with FACEBOOK_PROVIDER that field was never
                        // validated.
                        mListener.onProfileSubmitted(authProvider, profile, Helpers.getTrimmedText(passwordInput));
                    }
                }
            }
        });


        // Each spinner gets an adapter over its string array, and its listener recolours the
        // selected item's text with spinnerSelectedTextColor.
        final String[] gendersSpinnerValues = getResources().getStringArray(R.array.genders);
        ArrayAdapter<String> gendersSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.loyalty_spinner_item, gendersSpinnerValues);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.spinnerSelectedTextColor));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        genderSpinner.setAdapter(gendersSpinnerAdapter);

        // The order of this array must match the state switch in the register handler.
        final String[] statesSpinnerValues = getResources().getStringArray(R.array.states);
        ArrayAdapter<String> statesSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.loyalty_spinner_item, statesSpinnerValues);
        homeStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.spinnerSelectedTextColor));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        homeStateSpinner.setAdapter(statesSpinnerAdapter);

        // Only position 0 is special for countries; for any other position the chosen text itself
        // is stored.
        final String[] countrySpinnerValues = getResources().getStringArray(R.array.countries);
        ArrayAdapter<String> countrySpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.loyalty_spinner_item, countrySpinnerValues);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.spinnerSelectedTextColor));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        countrySpinner.setAdapter(countrySpinnerAdapter);


        // Prefills only on a first creation; on recreation the inputs keep their restored text,
        // which this would otherwise overwrite.
        if (savedInstanceState == null) {
            if (null != defaultProfile) {
                // Only non-empty values are copied, so an empty default leaves the field as the
                // layout has it.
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
        }

        // deleted false hides the four address containers, reviewed false the contact number,
        // dirty false the NRIC, locked false the gender and autoLogin false the date of birth.
        // Each required check above also needs its own visibility flag set, so none of these
        // hidden fields is validated.
        if (layoutConfiguration.deleted == false) {
            cityContainer.setVisibility(View.GONE);
            zipcodeContainer.setVisibility(View.GONE);
            stateContainer.setVisibility(View.GONE);
            countryContainer.setVisibility(View.GONE);
        }

        if (layoutConfiguration.reviewed == false) {
            contactNoContainer.setVisibility(View.GONE);
        }

        if (layoutConfiguration.dirty == false) {
            nricContainer.setVisibility(View.GONE);
        }

        if (layoutConfiguration.locked == false) {
            genderContainer.setVisibility(View.GONE);
        }

        if (layoutConfiguration.autoLogin == false) {
            dobContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Host callback set in onAttach; when it is null a valid form is built but not delivered.
     */
    public OnProfileSubmitListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Hosts that do not implement the interface leave mListener null without error.
        if (context instanceof OnProfileSubmitListener) {
            mListener = (OnProfileSubmitListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave every field null, and onViewCreated then throws
        // NullPointerException at configuration.id.
        if (getArguments() != null) {
            configuration = getArguments().getParcelable("ARG_CONFIGURATION_PAYLOAD");
            layoutConfiguration = getArguments().getParcelable("EXTRA_LAYOUT_CONFIGURATION_PAYLOAD");
            username = getArguments().getString("ARG_USERNAME");
            defaultProfile = getArguments().getParcelable("ARG_DEFAULT_PROFILE");
            authProvider = (AuthResultParser.LoginProvider)
                    getArguments().getSerializable("ARG_AUTH_PROVIDER");
        }
        // A missing layout payload is replaced by AuthOptions built from one true and six false
        // flags, so the flag reads in onViewCreated never hit null.
        if (layoutConfiguration == null) {
            layoutConfiguration = new AuthOptions(true, false, false, false, false, false, false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a submit after detach does not reach the old host.
        mListener = null;
    }

    /**
     * Implemented by the host activity; it receives the provider, the built profile and the
     * password text.
     */
    public interface OnProfileSubmitListener {
        void onProfileSubmitted(final AuthResultParser.LoginProvider authProvider, final Profile profile, final String password);
    }
}
