/*
 * Shows the signed-in user's profile read-only and lets them edit and save it, shaped by a
 * ProfileConfig passed as JSON in the launching intent. onCreate checks the login and the config,
 * binds every view, wires the edit, save, password and date buttons, then calls loadProfile.
 * loadProfile fetches the profile, caches it, fills each read-only TextView and its matching
 * editor, and switches to view mode. The save button validates the visible editors, builds a new
 * Profile from the visible fields only, and sends it behind a blocking progress dialog. Both
 * requests carry the activity, so onDestroy can cancel them.
 */
package com.obtevia.llaollao.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import app.ui.listeners.ProfileUpdateErrorListener;
import app.ui.listeners.ProfileUpdateSuccessListener;

import app.network.ApiRequestQueue;
import app.network.VolleyUtils;
import app.session.AppAccount;
import app.session.AppConfig;
import app.session.CurrentUser;
import app.format.DateUtils;
import app.format.EnumUtils;
import app.auth.ui.Helpers;
import accountapi.AccountApi;
import cache.PreferenceStore;
import account.AuthSession;
import account.Profile;

import validation.InputValidator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CustomUserProfileActivity extends AppCompatActivity
{

    /**
     * Flags read from the JSON "config" extra with Gson; fields absent from the JSON keep their
     * false defaults, since the class has an implicit no-argument constructor that runs the
     * initializers.
     */
    public static final class ProfileConfig
    {
        /**
         * When true, the save handler validates both names even if neither name editor is visible
         * or filled.
         */
        public boolean forceValidation = false;
        /**
         * When true, saving with an empty date of birth sets a required error on the date field
         * and stops the save.
         */
        public boolean dobRequired = false;
        /**
         * Chooses whether edit mode shows the first and last name editors or leaves the names
         * read-only.
         */
        public boolean showNameEditor = false;
        /**
         * When true, edit mode always shows the NRIC editor; when false, the editor appears only
         * if the loaded value is empty.
         */
        public boolean nricFixed = false;
        /**
         * Same rule as nricFixed, applied to the contact number editor.
         */
        public boolean contactFixed = false;
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * Signed-in user loaded in onCreate; when it is null the activity finishes before any view is
     * bound.
     */
    public CurrentUser account;

    /**
     * Three display states: loading indicator, error view with retry, and scrollable content;
     * loadProfile and its two callbacks each leave exactly one of them visible.
     */
    public ContentLoadingProgressBar loadingIcon;
    public ErrorRetryView errorView;
    public ScrollView contentContainer;

    public TextView accountName;
    public TextView accountEmail;
    public TextView accountId;

    /**
     * On a successful load, loadProfile shows edit and hides save, and the edit click swaps them
     * back.
     */
    public Button editButton;
    public Button saveButton;
    public Button changePasswordButton;

    /**
     * Each field pairs a read-only TextView with an editor that both receive the same loaded
     * value, so view and edit mode differ only in which of the pair is visible.
     */
    public TextView firstNameText;
    public EditText firstNameEdit;
    public TextView lastNameText;
    public EditText lastNameEdit;
    public View genderContainer;
    public TextView genderText;
    public Spinner genderSpinner;
    /**
     * Labels for the gender spinner; positions 1 and 2 mean male and female in both loadProfile
     * and the save handler, so the array order must match those indices.
     */
    public String[] genders;
    public TextView dobText;
    public LinearLayout dobSelectContainer; //container for DoB editor and DoB select button
    public EditText dobEdit;
    public TextView nricText;
    public EditText nricEdit;
    public TextView contactText;
    public EditText contactEdit;

    public View addressContainer; //container of the address view block, so as to handle hiding/showing as a whole
    public TextView streetText;
    public EditText streetEdit;
    public TextView stateText;
    public Spinner stateSpinner;
    /**
     * Labels for the state spinner; positions 1 to 15 map to the Profile.State values in the two
     * switches of loadProfile and the save handler, and position 0 means no state.
     */
    public String[] states;
    public TextView postcodeText;
    public EditText postcodeEdit;
    public TextView cityText;
    public EditText cityEdit;

    public ProfileConfig profileConfig;
    /**
     * Last profile returned by the server, set only on a successful non-null load; the save
     * handler reads its active flag, and the edit button that leads to saving is shown only after
     * that load.
     */
    public Profile profile;

    /**
     * Puts the screen into its loading state and hides the edit and password buttons so nothing
     * can be edited before data arrives, then requests the profile. It can be called again, as the
     * error view's retry does, because it resets every visibility the callbacks rely on. The
     * activity is passed as the final argument, the same object onDestroy passes to cancelAll.
     */
    public final void loadProfile()
    {
        loadingIcon.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        changePasswordButton.setVisibility(View.GONE);

        // Fetch the profile
        AccountApi.getAccounts(this, AppConfig.loadConfig(this),
                new Response.Listener<Profile>()
                {
                    @Override
                    public void onResponse(Profile response)
                    {
                        // Responses can arrive after the activity has started finishing; the UI is
                        // then left untouched.
                        if (isFinishing())
                        {
                            return;
                        }

                        // save profile
                        if (response != null)
                        {
                            // Reached only for a non-null response; a null one skips all of this,
                            // leaving the loading indicator showing and the content hidden.
                            CustomUserProfileActivity.this.profile = response;
                            // Caches the fetched profile in preferences before any view is filled.
                            PreferenceStore.saveProfile(CustomUserProfileActivity.this, profile);

                            // populate contents
                            if ( account.getSource() == AuthSession.TokenSource.XILNEX )
                            {
                                // For this token source the header shows "first last", e.g. "Ann
                                // Lee"; every other source hides the name line and shows only the
                                // username.
                                accountName.setText(String.format("%s %s", profile.getFirstName(), profile.getLastName()));
                                accountEmail.setText(account.username);
                            }
                            else
                            {
                                accountName.setVisibility(View.GONE);
                                accountEmail.setText(account.username);
                            }
                            accountId.setText(String.format("ID: %s", account.getUserId()));

                            firstNameText.setText(profile.getFirstName());
                            firstNameEdit.setText(profile.getFirstName());
                            lastNameText.setText(profile.getLastName());
                            lastNameEdit.setText(profile.getLastName());

                            // Stays 0, the first spinner entry, when the gender is missing, fails
                            // to parse, or is neither MALE nor FEMALE; genderText is then left as
                            // it was.
                            int genderIndex = 0;
                            if (profile.getGender() != null)
                            {
                                // The gender is turned to text, trimmed and parsed back into
                                // Profile.Gender, so text matching no constant yields null and
                                // keeps index 0.
                                Profile.Gender gender = EnumUtils.parseEnum(Profile.Gender.class, profile.getGender().toString().trim());
                                if (gender != null)
                                {
                                    switch (gender)
                                    {
                                        case MALE:
                                            genderText.setText(genders[1]); // male
                                            genderIndex = 1;
                                            break;
                                        case FEMALE:
                                            genderText.setText(genders[2]); // female
                                            genderIndex = 2;
                                            break;
                                    }
                                }
                            }
                            // The spinner position is what the save handler reads, so it is set
                            // even though the spinner starts hidden.
                            genderSpinner.setSelection(genderIndex);

                            String dob = null;
                            Date dobDate = profile.getDateOfBirth();
                            // The minimum date stands for no date of birth, matching the save
                            // handler, which sends DateUtils.minDate() for an empty field; both
                            // cases leave dob null, clearing the text and editor.
                            if (dobDate != null && !DateUtils.isMinDate(dobDate))
                            {
                                dob = DateUtils.formatSimpleDate(dobDate);
                            }
                            dobText.setText(dob);
                            dobEdit.setText(dob);

                            nricText.setText(profile.getNric());
                            nricEdit.setText(profile.getNric());

                            contactText.setText(profile.getContactNumber());
                            contactEdit.setText(profile.getContactNumber());

                            streetText.setText(profile.getStreet());
                            streetEdit.setText(profile.getStreet());

                            // Same scheme as genderIndex: 0 unless the state parses to one of the
                            // fifteen listed constants, whose indices must match the order of the
                            // states array.
                            int stateIndex = 0;
                            if (profile.getHomeState() != null)
                            {
                                Profile.State state = EnumUtils.parseEnum(Profile.State.class, profile.getHomeState().toString().trim());
                                if (state != null)
                                {
                                    switch (state)
                                    {
                                        case JOHOR:
                                            stateText.setText(states[1]); // state johor
                                            stateIndex = 1;
                                            break;
                                        case KEDAH:
                                            stateText.setText(states[2]); // state kedah
                                            stateIndex = 2;
                                            break;
                                        case KELANTAN:
                                            stateText.setText(states[3]); // state kelantan
                                            stateIndex = 3;
                                            break;
                                        case KUALALUMPUR:
                                            stateText.setText(states[4]); // state kualalumpur
                                            stateIndex = 4;
                                            break;
                                        case LABUAN:
                                            stateText.setText(states[5]); // state labuan
                                            stateIndex = 5;
                                            break;
                                        case MALACCA:
                                            stateText.setText(states[6]); // state malacca
                                            stateIndex = 6;
                                            break;
                                        case NEGERI_SEMBILAN:
                                            stateText.setText(states[7]); // state negeri sembilan
                                            stateIndex = 7;
                                            break;
                                        case PAHANG:
                                            stateText.setText(states[8]); // state pahang
                                            stateIndex = 8;
                                            break;
                                        case PENANG:
                                            stateText.setText(states[9]); // state penang
                                            stateIndex = 9;
                                            break;
                                        case PERAK:
                                            stateText.setText(states[10]); // state perak
                                            stateIndex = 10;
                                            break;
                                        case PERLIS:
                                            stateText.setText(states[11]); // state perlis
                                            stateIndex = 11;
                                            break;
                                        case SABAH:
                                            stateText.setText(states[12]); // state sabah
                                            stateIndex = 12;
                                            break;
                                        case SARAWAK:
                                            stateText.setText(states[13]); // state sarawak
                                            stateIndex = 13;
                                            break;
                                        case SELANGOR:
                                            stateText.setText(states[14]); // state selangor
                                            stateIndex = 14;
                                            break;
                                        case TERENGGANU:
                                            stateText.setText(states[15]); // state terengganu
                                            stateIndex = 15;
                                            break;
                                    }
                                }
                            }
                            stateSpinner.setSelection(stateIndex);

                            postcodeText.setText(profile.getZipCode());
                            postcodeEdit.setText(profile.getZipCode());

                            cityText.setText(profile.getHomeCity());
                            cityEdit.setText(profile.getHomeCity());

                            /* Update UI */
                            loadingIcon.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            contentContainer.setVisibility(View.VISIBLE);

                            // show view mode, hide edit mode
                            firstNameText.setVisibility(View.VISIBLE);
                            firstNameEdit.setVisibility(View.GONE);
                            lastNameText.setVisibility(View.VISIBLE);
                            lastNameEdit.setVisibility(View.GONE);
                            genderText.setVisibility(View.VISIBLE);
                            genderSpinner.setVisibility(View.GONE);
                            dobText.setVisibility(View.VISIBLE);
                            dobSelectContainer.setVisibility(View.GONE);
                            nricText.setVisibility(View.VISIBLE);
                            nricEdit.setVisibility(View.GONE);
                            contactText.setVisibility(View.VISIBLE);
                            contactEdit.setVisibility(View.GONE);
                            // Unlike the other fields, the street text is hidden in view mode as
                            // well, matching the street label hidden in onCreate.
                            streetText.setVisibility(View.GONE);
                            streetEdit.setVisibility(View.GONE);
                            stateText.setVisibility(View.VISIBLE);
                            // The edit button does not reveal the gender or state spinners or the
                            // address editors, so the save handler's gender and address branches
                            // depend on those views being visible.
                            stateSpinner.setVisibility(View.GONE);
                            postcodeText.setVisibility(View.VISIBLE);
                            postcodeEdit.setVisibility(View.GONE);
                            cityText.setVisibility(View.VISIBLE);
                            cityEdit.setVisibility(View.GONE);

                            // show edit button, hide save button
                            editButton.setVisibility(View.VISIBLE);
                            saveButton.setVisibility(View.GONE);
                            changePasswordButton.setVisibility(View.VISIBLE);

                            // Reloads the stored user and hides the password button again for
                            // Facebook-sourced accounts, undoing the line above for them.
                            CurrentUser user = AppAccount.loadUser(CustomUserProfileActivity.this);
                            if ( user != null && user.getSource().equals(AuthSession.TokenSource.FACEBOOK))
                                changePasswordButton.setVisibility(View.GONE);

                            // hide gender container
                            genderContainer.setVisibility(View.GONE);

                            // hide address container
                            addressContainer.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(final VolleyError error)
                    {
                        // Same finishing guard as the success path.
                        if (isFinishing())
                        {
                            return;
                        }

                        // show error view
                        String errorMsg = VolleyUtils.getErrorMessage(error);
                        // Shows the message derived from the Volley error; a click anywhere on the
                        // error view reruns loadProfile, which switches back to the loading state.
                        errorView.setErrorDescription(errorMsg);
                        errorView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                loadProfile();
                            }
                        });

                        /* Update UI */
                        loadingIcon.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        contentContainer.setVisibility(View.GONE);
                    }
                }, this);
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        // Sets the slide animation used for this activity's exit, right after the default back
        // handling.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // login is required
        account = AppAccount.loadUser(this);
        // Without a stored user the activity closes before setContentView, so no view field is
        // ever assigned.
        if (account == null)
        {
            Toast.makeText(this, "Login required", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // check to make sure this Activity is started correctly
        Bundle extras = getIntent().getExtras();
        // Rejects both a missing extras bundle and a missing "config" string, so the activity
        // never runs without a configuration.
        if ((extras == null) || extras.getString("config") == null)
        {
            throw new IllegalStateException("Use start() or startForResult() method instead.");
        }

        String configJson = extras.getString("config");
        // For example, {"nricFixed":true} yields nricFixed true and every other flag false.
        profileConfig = new Gson().fromJson(configJson, ProfileConfig.class);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_custom_user_profile);

        /* Setup action bar and title */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().t(R.string.user_profile_title);
            // set up the toolbar (press to go to home)
            getSupportActionBar().n(true);
        }

        // Loaded before the spinner adapters below are built from them.
        genders = getResources().getStringArray(R.array.genders);
        states = getResources().getStringArray(R.array.states);

        /* Setup views */
        loadingIcon = (ContentLoadingProgressBar) findViewById(R.id.loadingIcon);
        errorView = (ErrorRetryView) findViewById(R.id.errorRetryView);

        contentContainer = (ScrollView) findViewById(R.id.content_container);

        accountName = (TextView) findViewById(R.id.account_name);
        accountEmail = (TextView) findViewById(R.id.account_email);
        accountId = (TextView) findViewById(R.id.account_id);

        editButton = (Button) findViewById(R.id.acccount_profileEdit);
        saveButton = (Button) findViewById(R.id.account_profileSave);
        changePasswordButton = (Button) findViewById(R.id.account_changePassword);

        // These click listeners read view fields bound further down; that works because they run
        // only on a click, after onCreate has returned.
        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // show name editors if enabled
                if (profileConfig.showNameEditor)
                {
                    firstNameText.setVisibility(View.GONE);
                    firstNameEdit.setVisibility(View.VISIBLE);

                    lastNameText.setVisibility(View.GONE);
                    lastNameEdit.setVisibility(View.VISIBLE);
                }
                else
                {
                    firstNameText.setVisibility(View.VISIBLE);
                    firstNameEdit.setVisibility(View.GONE);

                    lastNameText.setVisibility(View.VISIBLE);
                    lastNameEdit.setVisibility(View.GONE);
                }

                // show/hide DoB input
                if (dobEdit.getText().toString().isEmpty())
                {
                    dobText.setVisibility(View.GONE);
                    dobSelectContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    dobText.setVisibility(View.VISIBLE);
                    dobSelectContainer.setVisibility(View.GONE);
                }

                // show the NRIC editor when the flag is set or the existing value is empty
                if (!profileConfig.nricFixed && (!nricEdit.getText().toString().trim().isEmpty()) )
                {
                    // Worked case: with nricFixed false and a loaded NRIC, the text stays; with
                    // nricFixed true or an empty NRIC, the editor appears instead.
                    nricText.setVisibility(View.VISIBLE);
                    nricEdit.setVisibility(View.GONE);
                }
                else
                {
                    nricText.setVisibility(View.GONE);
                    nricEdit.setVisibility(View.VISIBLE);
                }

                // show the contact number editor when the flag is set or the existing value is empty
                if (!profileConfig.contactFixed && (!contactEdit.getText().toString().trim().isEmpty()) )
                {
                    // Same decision as the NRIC block, driven by contactFixed and the loaded
                    // contact number.
                    contactText.setVisibility(View.VISIBLE);
                    contactEdit.setVisibility(View.GONE);
                }
                else
                {
                    contactText.setVisibility(View.GONE);
                    contactEdit.setVisibility(View.VISIBLE);
                }

                // Swaps edit for save so the screen is visibly in edit mode.
                editButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                firstNameEdit.requestFocus();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the soft keyboard before validation and the request begin.
                InputValidator.hideKeyboard(CustomUserProfileActivity.this);

                /* Get input values */
                Profile newProfile = new Profile();

                /* Do Client side validation (for some input) */
                EditText invalidInput = null;

                // Values are read even from hidden editors; the visibility checks below decide
                // which ones are validated and sent.
                String firstName = Helpers.getTrimmedText(firstNameEdit);
                String lastName = Helpers.getTrimmedText(lastNameEdit);
                String dob = Helpers.getTrimmedText(dobEdit);
                String nric = Helpers.getTrimmedText(nricEdit);
                String contactNo = Helpers.getTrimmedText(contactEdit);
                String city = Helpers.getTrimmedText(cityEdit);
                String postcode = Helpers.getTrimmedText(postcodeEdit);

                // A hidden or empty contact number skips validation; an empty visible one is still
                // sent as an empty string further down.
                if (contactEdit.getVisibility() == View.VISIBLE && !contactNo.isEmpty())
                {
                    if (!InputValidator.isValidContactNumber(contactNo))
                    {
                        contactEdit.setError(getString(R.string.account_contact_no_error));
                        invalidInput = contactEdit;
                    }
                    else
                    {
                        contactEdit.setError(null);
                    }
                }

                // The NRIC reaches newProfile only when its editor is visible, the value is
                // non-empty and it passes validation; otherwise it stays unset.
                if (nricEdit.getVisibility() == View.VISIBLE && !nric.isEmpty())
                {
                    if (!InputValidator.isValidNric(nric))
                    {
                        nricEdit.setError(getString(R.string.account_nric_error));
                        invalidInput = nricEdit;
                    }
                    else
                    {
                        nricEdit.setError(null);
                        newProfile.setNric(nric);
                    }
                }

                // The date field's visibility is not checked here, only its text and the
                // dobRequired flag.
                if (profileConfig.dobRequired && dob.isEmpty())
                {
                    dobEdit.setError(getString(R.string.required));
                    invalidInput = dobEdit;
                }
                else
                {
                    dobEdit.setError(null);
                }

                // With forceValidation false, names are validated only when at least one visible
                // name editor holds text, and then both names are checked; e.g. first name "Ann"
                // with an empty last name also runs isValidName on the empty last name.
                if (profileConfig.forceValidation || 
                        ((firstNameEdit.getVisibility() == View.VISIBLE && !firstName.isEmpty()) ||
                        (lastNameEdit.getVisibility() == View.VISIBLE && !lastName.isEmpty())))
                {

                    if (!InputValidator.isValidName(lastName))
                    {
                        lastNameEdit.setError(getString(R.string.account_last_name_error));
                        invalidInput = lastNameEdit;
                    }
                    else
                    {
                        lastNameEdit.setError(null);
                    }
                    
                    if (!InputValidator.isValidName(firstName))
                    {
                        firstNameEdit.setError(getString(R.string.account_first_name_error));
                        invalidInput = firstNameEdit;
                    }
                    else
                    {
                        firstNameEdit.setError(null);
                    }

                }

                // Any failure stops here with focus on the chosen field, before the progress
                // dialog or the request.
                if (invalidInput != null)
                {
                    invalidInput.requestFocus();
                    return;
                }

                /* Get the rest of the input values */
                if (firstNameEdit.getVisibility() == View.VISIBLE ||
                        lastNameEdit.getVisibility() == View.VISIBLE)
                {
                    newProfile.setFirstName(firstName);
                    newProfile.setLastName(lastName);
                }

                // Position 2 sends FEMALE; every other position, including 0, sends MALE, and
                // nothing is sent while the spinner is hidden.
                if (genderSpinner.getVisibility() == View.VISIBLE)
                {
                    switch (genderSpinner.getSelectedItemPosition())
                    {
                        case 2:
                            newProfile.setGender(Profile.Gender.FEMALE);
                            break;
                        case 1:
                        case 0:
                        default:
	                        newProfile.setGender(Profile.Gender.MALE);
                            break;
                    }
                }
                
                // An empty or unparseable date is sent as DateUtils.minDate(), the value
                // loadProfile treats as no date of birth; a parse failure is swallowed without any
                // message.
                Date dobDate = DateUtils.minDate();
                if (!dob.isEmpty())
                {
                    try
                    {
                        dobDate = DateUtils.parseSimpleDate(dob);
                    }
                    catch (ParseException ignore)
                    {
                    }
                    
                }
                newProfile.setDateOfBirth(dobDate);

                // Sent whenever the editor is visible, even as an empty string, unlike the NRIC.
                if (contactEdit.getVisibility() == View.VISIBLE)
                {
                    newProfile.setContactNumber(contactNo);
                }

                // If any address input is visible, all three values are sent together, with an
                // empty postcode or city sent as null.
                if (stateSpinner.getVisibility() == View.VISIBLE ||
                        postcodeEdit.getVisibility() == View.VISIBLE ||
                        cityEdit.getVisibility() == View.VISIBLE)
                {
                    newProfile.setZipCode(postcode.isEmpty() ? null : postcode);
                    newProfile.setHomeCity(city.isEmpty() ? null : city);

                    // Must mirror the switch in loadProfile: e.g. position 14 sends SELANGOR,
                    // while 0 or anything outside 1 to 15 sends a null state.
                    switch (stateSpinner.getSelectedItemPosition())
                    {
                        case 1:
                            newProfile.setHomeState(Profile.State.JOHOR); // state johor
                            break;
                        case 2:
                            newProfile.setHomeState(Profile.State.KEDAH); // state kedah
                            break;
                        case 3:
                            newProfile.setHomeState(Profile.State.KELANTAN); // state kelantan
                            break;
                        case 4:
                            newProfile.setHomeState(Profile.State.KUALALUMPUR); // state kualalumpur
                            break;
                        case 5:
                            newProfile.setHomeState(Profile.State.LABUAN); // state labuan
                            break;
                        case 6:
                            newProfile.setHomeState(Profile.State.MALACCA); // state malacca
                            break;
                        case 7:
                            newProfile.setHomeState(Profile.State.NEGERI_SEMBILAN); // state negeri sembilan
                            break;
                        case 8:
                            newProfile.setHomeState(Profile.State.PAHANG); // state pahang
                            break;
                        case 9:
                            newProfile.setHomeState(Profile.State.PENANG); // state penang
                            break;
                        case 10:
                            newProfile.setHomeState(Profile.State.PERAK); // state perak
                            break;
                        case 11:
                            newProfile.setHomeState(Profile.State.PERLIS); // state perlis
                            break;
                        case 12:
                            newProfile.setHomeState(Profile.State.SABAH); // state sabah
                            break;
                        case 13:
                            newProfile.setHomeState(Profile.State.SARAWAK); // state sarawak
                            break;
                        case 14:
                            newProfile.setHomeState(Profile.State.SELANGOR); // state selangor
                            break;
                        case 15:
                            newProfile.setHomeState(Profile.State.TERENGGANU); // state terengganu
                            break;
                        default:
                            newProfile.setHomeState(null);
                            break;
                    }
                }

                // Carries the active flag over from the loaded profile, which is why profile must
                // already be set.
                newProfile.setActive(profile.isActive());

                // Set account profile
                ProgressDialog dialog = ProgressDialog.show(
                        CustomUserProfileActivity.this, null, getString(R.string.account_profileUpdate_progress), false, false
                );
                // Passes the activity as the final argument like the load request, so onDestroy
                // cancels this update too.
                AccountApi.updateAccount(
                        CustomUserProfileActivity.this,
                        AppConfig.loadConfig(CustomUserProfileActivity.this),
                        newProfile,
                        new ProfileUpdateSuccessListener(CustomUserProfileActivity.this, dialog),
                        new ProfileUpdateErrorListener(CustomUserProfileActivity.this, dialog),
                        CustomUserProfileActivity.this
                );
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the password screen on top; this activity stays on the back stack.
                startActivity(new Intent(CustomUserProfileActivity.this, ChangePasswordActivity.class));
            }
        });

        firstNameText = (TextView) findViewById(R.id.account_first_name);
        firstNameEdit = (EditText) findViewById(R.id.account_first_name_edittext);
        lastNameText = (TextView) findViewById(R.id.account_last_name);
        lastNameEdit = (EditText) findViewById(R.id.account_last_name_edittext);

        genderContainer = findViewById(R.id.account_gender_container);
        genderText = (TextView) findViewById(R.id.account_gender);
        genderSpinner = (Spinner) findViewById(R.id.account_gender_spinner);

        dobText = (TextView) findViewById(R.id.account_dob);
        dobSelectContainer = (LinearLayout) findViewById(R.id.account_dob_selection_container);
        dobEdit = (EditText) findViewById(R.id.account_dob_edittext);
        dobEdit.setCustomSelectionActionModeCallback(new NoActionModeCallback()); // Disable cut/copy/paste actions
        Button dobSelectButton = (Button) findViewById(R.id.account_dob_select);
        dobSelectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Get default date picker value
                Calendar defaultDate = Calendar.getInstance();
                String dateStr = dobEdit.getText().toString().trim();
                try
                {
                    Date defaultDateVal = DateUtils.parseSimpleDate(dateStr);
                    defaultDate.setTime(defaultDateVal);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }

                DateUtils.SpinnerDatePickerDialog datePicker = new DateUtils.SpinnerDatePickerDialog(
                        new ContextThemeWrapper(CustomUserProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog),
                        new DatePickerDialog.OnDateSetListener()
                        {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                            {
                                // clear() resets every field first so no time of day from the
                                // current instant leaks in; monthOfYear is zero-based like
                                // Calendar's, so picking 5 March 1990 arrives as 1990, 2, 5.
                                Calendar cal = Calendar.getInstance();
                                cal.clear();
                                cal.set(year, monthOfYear, dayOfMonth);
                                Date chosenDate = cal.getTime();

                                // Written back in the simple date format that both this picker and
                                // the save handler parse.
                                dobEdit.setText(DateUtils.formatSimpleDate(chosenDate));
                            }
                        },
                        // Default values to show in widget
                        defaultDate.get(Calendar.YEAR),
                        defaultDate.get(Calendar.MONTH),
                        defaultDate.get(Calendar.DAY_OF_MONTH)
                );

                // The negative button dismisses explicitly; with back-press and outside-touch
                // cancelling disabled below, the dialog buttons are the only way to close the
                // picker.
                DismissDialogListener dismissListener = new DismissDialogListener(datePicker);
                datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.general_cancel), dismissListener);

                // Hide calendar view
                datePicker.getDatePicker().setCalendarViewShown(false);

                datePicker.setCancelable(false);
                datePicker.setCanceledOnTouchOutside(false);

                datePicker.show();
            }
        });
        nricText = (TextView) findViewById(R.id.account_nric);
        nricEdit = (EditText) findViewById(R.id.account_nric_edittext);
        contactText = (TextView) findViewById(R.id.account_contact_no);
        contactEdit = (EditText) findViewById(R.id.account_contact_no_edittext);

        addressContainer = findViewById(R.id.account_address_container);
        // Street label hidden once here, matching streetText being hidden in view mode.
        findViewById(R.id.account_street_label).setVisibility(View.GONE);
        streetText = (TextView) findViewById(R.id.account_street);
        streetEdit = (EditText) findViewById(R.id.account_street_edittext);
        stateText = (TextView) findViewById(R.id.account_state);
        stateSpinner = (Spinner) findViewById(R.id.account_state_spinner);
        postcodeText = (TextView) findViewById(R.id.account_postcode);
        postcodeEdit = (EditText) findViewById(R.id.account_postcode_edittext);
        cityText = (TextView) findViewById(R.id.account_city);
        cityEdit = (EditText) findViewById(R.id.account_city_edittext);

        // gender spinner
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(
                CustomUserProfileActivity.this,
                R.layout.loyalty_spinner_item, genders
        );
        // Recolors the selected item's view on every selection; the cast assumes
        // loyalty_spinner_item inflates a TextView.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
            {
                TextView spinnerText = (TextView) view;
                spinnerText.setTextColor(getResources().getColor(R.color.profileSpinnerTextColor));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        genderSpinner.setAdapter(genderAdapter);

        // state spinner
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(
                CustomUserProfileActivity.this,
                R.layout.loyalty_spinner_item, states
        );
        // Same recoloring as the gender spinner, with the same TextView assumption.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id)
            {
                TextView spinnerText = (TextView) view;
                spinnerText.setTextColor(getResources().getColor(R.color.profileSpinnerTextColor));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        stateSpinner.setAdapter(stateAdapter);

        // Called last because its callbacks use every view field bound above.
        loadProfile();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's home button goes through onBackPressed so it closes with the same
            // slide animation.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // close if no longer logged in
        if (AppAccount.loadUser(this) == null)
        {
            finish();
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // cancel any pending requests tagged with this activity
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }
}
