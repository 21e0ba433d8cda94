/*
 * Shows the signed-in user's loyalty account profile and lets them fill in and save missing
 * details. onCreate checks for a user and a "config" extra, binds every view, wires the edit, save
 * and date buttons, and then calls loadProfile. loadProfile fetches the Profile, copies each value
 * into a read-only text view and a matching editor, and shows the read-only views. Edit opens
 * editors only for groups that are still empty. Save validates the visible editors, writes their
 * values into the same Profile object, and sends it back. Spinner positions are shared between the
 * load and save mappings and the resource arrays.
 */
package com.obtevia.loyalty.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import accountapi.AccountApi;

import app.auth.ui.Helpers;
import app.format.DateUtils;
import app.format.EnumUtils;
import app.network.ApiRequestQueue;
import app.network.VolleyUtils;
import app.session.AppAccount;
import app.session.AppConfig;
import app.session.CurrentUser;
import app.ui.ProfileUpdateErrorListener;
import app.ui.ProfileUpdateSuccessListener;

import account.Profile;
import account.Profile.Gender;
import account.Profile.State;

import validation.InputValidator;

public class AccountProfileActivity extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;
    public CurrentUser user;
    /**
     * Parsed from the "config" extra in onCreate; the class has no fields, so nothing is read from
     * it.
     */
    public ActivityConfig config;
    public TextView contactNoText;
    public EditText contactNoEdit;
    public TextView cityText;
    public EditText cityEdit;
    public TextView dobText;
    public EditText dobEdit;
    public LinearLayout dobContainer;
    public TextView emailText;
    public Button editButton;
    public ErrorRetryView errorRetryView;
    public ScrollView contentContainer;
    public TextView firstNameText;
    public EditText firstNameEdit;
    public Spinner genderSpinner;
    /**
     * Set by a successful load and then changed in place by the save handler before being sent
     * back, so it stays null until the first load succeeds.
     */
    public Profile profile;
    public ImageView profileImage;
    public TextView genderText;
    public ContentLoadingProgressBar loadingIndicator;
    public Button saveButton;
    public TextView lastNameText;
    public EditText lastNameEdit;
    public TextView nricText;
    public EditText nricEdit;
    public TextView postcodeText;
    public EditText postcodeEdit;

    public TextView stateText;

    public Spinner stateSpinner;

    public TextView streetText;
    public EditText streetEdit;
    /**
     * Backs the state spinner; the load and save switches both assume JOHOR through TERENGGANU sit
     * at indices 1 to 15, with index 0 meaning no state.
     */
    public String[] states;
    /**
     * Backs the gender spinner; index 1 is MALE, 2 is FEMALE and 0 means no gender, in both the
     * load and save code.
     */
    public String[] genders;

    /**
     * Gson target for the "config" extra; it has no fields, so any JSON object yields an empty
     * instance.
     */
    public static final class ActivityConfig {
    }

    /**
     * Puts the screen in its loading state, then asks AccountApi for the profile; each result
     * switches to either the content or the retry view. The activity is passed as the final
     * argument, which ties the request to the cancelAll in onDestroy.
     */
    public final void loadProfile() {
        this.loadingIndicator.setVisibility(View.VISIBLE);
        this.errorRetryView.setVisibility(View.GONE);
        this.contentContainer.setVisibility(View.GONE);
        AccountApi.getAccounts(this, AppConfig.loadConfig(this), new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                Profile profile = (Profile) response;
                // Callbacks can arrive after the user leaves, so a finishing activity ignores
                // them; a null profile also does nothing, which leaves the loading indicator
                // showing.
                if (!AccountProfileActivity.this.isFinishing() && profile != null) {
                    AccountProfileActivity.this.profile = profile;
                    AccountProfileActivity.this.profileImage.setVisibility(View.GONE);
                    // The email line comes from the stored session user, not from the fetched
                    // profile.
                    AccountProfileActivity.this.emailText.setText(AccountProfileActivity.this.user.username);
                    AccountProfileActivity.this.firstNameText.setText(AccountProfileActivity.this.profile.getFirstName());
                    AccountProfileActivity.this.firstNameEdit.setText(AccountProfileActivity.this.profile.getFirstName());
                    AccountProfileActivity.this.lastNameText.setText(AccountProfileActivity.this.profile.getLastName());
                    AccountProfileActivity.this.lastNameEdit.setText(AccountProfileActivity.this.profile.getLastName());
                    // Starts at the "no gender" slot; only MALE or FEMALE move it, and only they
                    // update genderText.
                    int genderPosition = 0;
                    if (AccountProfileActivity.this.profile.getGender() != null) {
                        // Re-parses the gender's string form; an unmatched string makes parseEnum
                        // return null and keeps position 0.
                        Gender gender = EnumUtils.parseEnum(Gender.class, AccountProfileActivity.this.profile.getGender().toString().trim());
                        if (gender != null) {
                            switch (gender) {
                                case MALE:
                                    AccountProfileActivity accountProfileActivity = AccountProfileActivity.this;
                                    accountProfileActivity.genderText.setText(accountProfileActivity.genders[1]);
                                    genderPosition = 1;
                                    break;
                                case FEMALE:
                                    AccountProfileActivity accountProfileActivity2 = AccountProfileActivity.this;
                                    accountProfileActivity2.genderText.setText(accountProfileActivity2.genders[2]);
                                    genderPosition = 2;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Keeps the spinner in step with the text view so an edit starts from the
                    // stored value.
                    AccountProfileActivity.this.genderSpinner.setSelection(genderPosition);
                    Date date = AccountProfileActivity.this.profile.getDateOfBirth();
                    String birthday = null;
                    // The min date marks "no birthday"; both it and null leave birthday null, and
                    // setText(null) shows an empty field, which the edit handler then treats as
                    // missing.
                    if (!(date == null || DateUtils.isMinDate(date))) {
                        birthday = DateUtils.formatSimpleDate(date);
                    }
                    AccountProfileActivity.this.dobText.setText(birthday);
                    AccountProfileActivity.this.dobEdit.setText(birthday);
                    AccountProfileActivity.this.nricText.setText(AccountProfileActivity.this.profile.getNric());
                    AccountProfileActivity.this.nricEdit.setText(AccountProfileActivity.this.profile.getNric());
                    AccountProfileActivity.this.contactNoText.setText(AccountProfileActivity.this.profile.getContactNumber());
                    AccountProfileActivity.this.contactNoEdit.setText(AccountProfileActivity.this.profile.getContactNumber());
                    AccountProfileActivity.this.streetText.setText(AccountProfileActivity.this.profile.getStreet());
                    AccountProfileActivity.this.streetEdit.setText(AccountProfileActivity.this.profile.getStreet());
                    // Each state maps to the same index the save handler turns back into that
                    // state; reordering R.array.states or either switch breaks the round trip.
                    int statePosition = 0;
                    if (AccountProfileActivity.this.profile.getHomeState() != null) {
                        State state = EnumUtils.parseEnum(State.class, AccountProfileActivity.this.profile.getHomeState().toString().trim());
                        if (state != null) {
                            switch (state) {
                                case JOHOR:
                                    statePosition = 1;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[1]);
                                    break;
                                case KEDAH:
                                    statePosition = 2;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[2]);
                                    break;
                                case KELANTAN:
                                    statePosition = 3;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[3]);
                                    break;
                                case KUALALUMPUR:
                                    statePosition = 4;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[4]);
                                    break;
                                case LABUAN:
                                    statePosition = 5;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[5]);
                                    break;
                                case MALACCA:
                                    statePosition = 6;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[6]);
                                    break;
                                case NEGERI_SEMBILAN:
                                    statePosition = 7;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[7]);
                                    break;
                                case PAHANG:
                                    statePosition = 8;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[8]);
                                    break;
                                case PENANG:
                                    statePosition = 9;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[9]);
                                    break;
                                case PERAK:
                                    statePosition = 10;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[10]);
                                    break;
                                case PERLIS:
                                    statePosition = 11;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[11]);
                                    break;
                                case SABAH:
                                    statePosition = 12;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[12]);
                                    break;
                                case SARAWAK:
                                    statePosition = 13;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[13]);
                                    break;
                                case SELANGOR:
                                    statePosition = 14;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[14]);
                                    break;
                                case TERENGGANU:
                                    statePosition = 15;
                                    AccountProfileActivity.this.stateText.setText(AccountProfileActivity.this.states[15]);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Position 0 is kept when the state is missing or unparsable, so the edit
                    // handler will open the address editors.
                    AccountProfileActivity.this.stateSpinner.setSelection(statePosition);
                    AccountProfileActivity.this.postcodeText.setText(AccountProfileActivity.this.profile.getZipCode());
                    AccountProfileActivity.this.postcodeEdit.setText(AccountProfileActivity.this.profile.getZipCode());
                    AccountProfileActivity.this.cityText.setText(AccountProfileActivity.this.profile.getHomeCity());
                    AccountProfileActivity.this.cityEdit.setText(AccountProfileActivity.this.profile.getHomeCity());
                    AccountProfileActivity.this.saveButton.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.editButton.setVisibility(View.GONE);
                    AccountProfileActivity.this.loadingIndicator.setVisibility(View.GONE);
                    AccountProfileActivity.this.errorRetryView.setVisibility(View.GONE);
                    AccountProfileActivity.this.contentContainer.setVisibility(View.VISIBLE);
                    // Ends in read mode: each group shows its text view and hides its editor, and
                    // only the edit button is offered.
                    AccountProfileActivity.this.firstNameText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.firstNameEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.lastNameText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.lastNameEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.genderText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.genderSpinner.setVisibility(View.GONE);
                    AccountProfileActivity.this.dobText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.dobContainer.setVisibility(View.GONE);
                    AccountProfileActivity.this.nricText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.nricEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.contactNoText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.contactNoEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.streetText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.streetEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.stateText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.stateSpinner.setVisibility(View.GONE);
                    AccountProfileActivity.this.postcodeText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.postcodeEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.cityText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.cityEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.editButton.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.saveButton.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Error handling skips a finishing activity for the same reason as the success
                // path.
                if (!AccountProfileActivity.this.isFinishing()) {
                    AccountProfileActivity.this.errorRetryView.setErrorDescription(VolleyUtils.getErrorMessage(error));
                    // Tapping the error view retries the whole load, including resetting the view
                    // visibility.
                    AccountProfileActivity.this.errorRetryView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            AccountProfileActivity.this.loadProfile();
                        }
                    });
                    AccountProfileActivity.this.loadingIndicator.setVisibility(View.GONE);
                    AccountProfileActivity.this.errorRetryView.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.contentContainer.setVisibility(View.GONE);
                }
            }
        }, this);
    }

    /**
     * Order matters: the login check and config check come before any view work, setContentView
     * precedes every findViewById, and loadProfile runs last so every field and adapter it touches
     * is already set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.user = AppAccount.loadUser(this);
        // No stored user means no profile to show, so the activity closes before touching the
        // layout.
        if (this.user == null) {
            Toast.makeText(this, "Login required", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        // The activity refuses to run without a "config" string extra and fails fast with an
        // exception instead.
        if (extras == null || extras.getString("config") == null) {
            throw new IllegalStateException("Use start() method instead.");
        }
        this.config = new Gson().fromJson(extras.getString("config"), ActivityConfig.class);
        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().u("Profile");
        }
        setContentView(R.layout.loyalty_activity_account_profile);
        // The arrays are loaded before the spinner adapters and before loadProfile indexes into
        // them.
        this.genders = getResources().getStringArray(R.array.genders);
        this.states = getResources().getStringArray(R.array.states);
        this.loadingIndicator = (ContentLoadingProgressBar) findViewById(R.id.loadingIcon);
        this.errorRetryView = (ErrorRetryView) findViewById(R.id.errorRetryView);
        this.contentContainer = (ScrollView) findViewById(R.id.content_container);
        this.profileImage = (ImageView) findViewById(R.id.account_profileImage);
        this.emailText = (TextView) findViewById(R.id.account_email);
        this.editButton = (Button) findViewById(R.id.acccount_profileEdit);
        this.saveButton = (Button) findViewById(R.id.account_profileSave);
        // The click handlers refer to views bound further down in onCreate; this works because
        // clicks can only arrive after onCreate returns.
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Names are a pair: if either trimmed name is empty, both editors open. For
                // example, first name "Ali" with an empty last name shows both EditTexts.
                if (!AccountProfileActivity.this.firstNameEdit.getText().toString().trim().isEmpty() && !AccountProfileActivity.this.lastNameEdit.getText().toString().trim().isEmpty()) {
                    AccountProfileActivity.this.firstNameText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.firstNameEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.lastNameText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.lastNameEdit.setVisibility(View.GONE);
                } else {
                    AccountProfileActivity.this.firstNameText.setVisibility(View.GONE);
                    AccountProfileActivity.this.firstNameEdit.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.lastNameText.setVisibility(View.GONE);
                    AccountProfileActivity.this.lastNameEdit.setVisibility(View.VISIBLE);
                }
                // Gender opens for editing only when the spinner still sits on the "no gender"
                // slot.
                if (AccountProfileActivity.this.genderSpinner.getSelectedItemPosition() == 0) {
                    AccountProfileActivity.this.genderText.setVisibility(View.GONE);
                    AccountProfileActivity.this.genderSpinner.setVisibility(View.VISIBLE);
                } else {
                    AccountProfileActivity.this.genderText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.genderSpinner.setVisibility(View.GONE);
                }
                // The date field is checked untrimmed, because its text only ever comes from
                // formatSimpleDate.
                if (AccountProfileActivity.this.dobEdit.getText().toString().isEmpty()) {
                    AccountProfileActivity.this.dobText.setVisibility(View.GONE);
                    AccountProfileActivity.this.dobContainer.setVisibility(View.VISIBLE);
                } else {
                    AccountProfileActivity.this.dobText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.dobContainer.setVisibility(View.GONE);
                }
                if (AccountProfileActivity.this.nricEdit.getText().toString().trim().isEmpty()) {
                    AccountProfileActivity.this.nricText.setVisibility(View.GONE);
                    AccountProfileActivity.this.nricEdit.setVisibility(View.VISIBLE);
                } else {
                    AccountProfileActivity.this.nricText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.nricEdit.setVisibility(View.GONE);
                }
                if (AccountProfileActivity.this.contactNoEdit.getText().toString().trim().isEmpty()) {
                    AccountProfileActivity.this.contactNoText.setVisibility(View.GONE);
                    AccountProfileActivity.this.contactNoEdit.setVisibility(View.VISIBLE);
                } else {
                    AccountProfileActivity.this.contactNoText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.contactNoEdit.setVisibility(View.GONE);
                }
                // Address is a group of four: a missing state (position 0) or any empty street,
                // postcode or city opens all four editors together.
                if (AccountProfileActivity.this.stateSpinner.getSelectedItemPosition() == 0 || AccountProfileActivity.this.postcodeEdit.getText().toString().trim().isEmpty() || AccountProfileActivity.this.streetEdit.getText().toString().trim().isEmpty() || AccountProfileActivity.this.cityEdit.getText().toString().trim().isEmpty()) {
                    AccountProfileActivity.this.streetText.setVisibility(View.GONE);
                    AccountProfileActivity.this.streetEdit.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.stateText.setVisibility(View.GONE);
                    AccountProfileActivity.this.stateSpinner.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.postcodeText.setVisibility(View.GONE);
                    AccountProfileActivity.this.postcodeEdit.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.cityText.setVisibility(View.GONE);
                    AccountProfileActivity.this.cityEdit.setVisibility(View.VISIBLE);
                } else {
                    AccountProfileActivity.this.streetText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.streetEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.stateText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.stateSpinner.setVisibility(View.GONE);
                    AccountProfileActivity.this.postcodeText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.postcodeEdit.setVisibility(View.GONE);
                    AccountProfileActivity.this.cityText.setVisibility(View.VISIBLE);
                    AccountProfileActivity.this.cityEdit.setVisibility(View.GONE);
                }
                AccountProfileActivity.this.editButton.setVisibility(View.GONE);
                AccountProfileActivity.this.saveButton.setVisibility(View.VISIBLE);
            }
        });
        // Validates only editors that are visible and non-empty, keeps the last failing field to
        // focus, and only sends the profile when nothing failed.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                InputValidator.hideKeyboard(AccountProfileActivity.this);
                String fName = Helpers.getTrimmedText(AccountProfileActivity.this.firstNameEdit);
                String lName = Helpers.getTrimmedText(AccountProfileActivity.this.lastNameEdit);
                String dob = Helpers.getTrimmedText(AccountProfileActivity.this.dobEdit);
                String nric = Helpers.getTrimmedText(AccountProfileActivity.this.nricEdit);
                String contactNo = Helpers.getTrimmedText(AccountProfileActivity.this.contactNoEdit);
                String street = Helpers.getTrimmedText(AccountProfileActivity.this.streetEdit);
                String homeCity = Helpers.getTrimmedText(AccountProfileActivity.this.cityEdit);
                String homePostcode = Helpers.getTrimmedText(AccountProfileActivity.this.postcodeEdit);
                EditText firstInvalidField = null;
                // Because && binds tighter than ||, the address block runs when any one of street,
                // postcode or city is shown with text. It then checks all three, so an empty
                // street fails the regex even if only the city was typed.
                if (AccountProfileActivity.this.streetEdit.getVisibility() == 0 && !street.isEmpty() || AccountProfileActivity.this.postcodeEdit.getVisibility() == 0 && !homePostcode.isEmpty() || AccountProfileActivity.this.cityEdit.getVisibility() == 0 && !homeCity.isEmpty()) {
                    if (InputValidator.isValidCity(homeCity)) {
                        AccountProfileActivity.this.cityEdit.setError(null);
                    } else {
                        firstInvalidField = AccountProfileActivity.this.cityEdit;
                        AccountProfileActivity.this.cityEdit.setError(AccountProfileActivity.this.getString(R.string.account_home_city_error));
                    }
                    if (InputValidator.isValidPostcode(homePostcode)) {
                        AccountProfileActivity.this.postcodeEdit.setError(null);
                    } else {
                        firstInvalidField = AccountProfileActivity.this.postcodeEdit;
                        AccountProfileActivity.this.postcodeEdit.setError(AccountProfileActivity.this.getString(R.string.account_home_postcode_error));
                    }
                    // editText carries the city/postcode result forward so a failing street can
                    // replace it. The net effect is the same as assigning firstInvalidField
                    // directly.
                    EditText editText = firstInvalidField;
                    // A spinner shows its selection as a child view; if that child is a TextView,
                    // its error mark is cleared, since the state itself is not validated here.
                    View spinnerSelectedView = AccountProfileActivity.this.stateSpinner.getChildAt(0);
                    if (spinnerSelectedView instanceof TextView) {
                        ((TextView) spinnerSelectedView).setError(null);
                    }
                    // Street allows letters, digits, apostrophe, period, hyphen, space, comma,
                    // ampersand and slash, with at least one character. "12, Jalan A/B" passes;
                    // "#12" fails.
                    if (Pattern.compile("^[A-Za-z0-9'.\\- ,&/]+$").matcher(street).matches()) {
                        AccountProfileActivity.this.streetEdit.setError(null);
                    } else {
                        editText = AccountProfileActivity.this.streetEdit;
                        AccountProfileActivity.this.streetEdit.setError(AccountProfileActivity.this.getString(R.string.account_home_street_error));
                    }
                    firstInvalidField = editText;
                }
                // Contact number is validated only when its editor is visible and filled; an empty
                // value passes and is saved as empty.
                if (AccountProfileActivity.this.contactNoEdit.getVisibility() == 0 && !contactNo.isEmpty()) {
                    if (InputValidator.isValidContactNumber(contactNo)) {
                        AccountProfileActivity.this.contactNoEdit.setError(null);
                    } else {
                        firstInvalidField = AccountProfileActivity.this.contactNoEdit;
                        AccountProfileActivity.this.contactNoEdit.setError(AccountProfileActivity.this.getString(R.string.account_contact_no_error));
                    }
                }
                // NRIC is checked the same way but is never written to the profile below, so only
                // validation happens here.
                if (AccountProfileActivity.this.nricEdit.getVisibility() == 0 && !nric.isEmpty()) {
                    if (InputValidator.isValidNric(nric)) {
                        AccountProfileActivity.this.nricEdit.setError(null);
                    } else {
                        firstInvalidField = AccountProfileActivity.this.nricEdit;
                        AccountProfileActivity.this.nricEdit.setError(AccountProfileActivity.this.getString(R.string.account_nric_error));
                    }
                }
                // The date of birth comes from the picker and is not validated; only stale error
                // marks are cleared.
                AccountProfileActivity.this.dobEdit.setError(null);
                View spinnerSelectedView2 = AccountProfileActivity.this.genderSpinner.getChildAt(0);
                if (spinnerSelectedView2 instanceof TextView) {
                    ((TextView) spinnerSelectedView2).setError(null);
                }
                // Either name editor shown with text triggers checks on both names, so an empty
                // name alongside a filled one fails isValidName if that rejects empty input.
                if (AccountProfileActivity.this.firstNameEdit.getVisibility() == 0 && !fName.isEmpty() || AccountProfileActivity.this.lastNameEdit.getVisibility() == 0 && !lName.isEmpty()) {
                    if (InputValidator.isValidName(lName)) {
                        AccountProfileActivity.this.lastNameEdit.setError(null);
                    } else {
                        firstInvalidField = AccountProfileActivity.this.lastNameEdit;
                        AccountProfileActivity.this.lastNameEdit.setError(AccountProfileActivity.this.getString(R.string.account_last_name_error));
                    }
                    if (InputValidator.isValidName(fName)) {
                        AccountProfileActivity.this.firstNameEdit.setError(null);
                    } else {
                        firstInvalidField = AccountProfileActivity.this.firstNameEdit;
                        AccountProfileActivity.this.firstNameEdit.setError(AccountProfileActivity.this.getString(R.string.account_last_name_error));
                    }
                }
                // Later checks overwrite earlier ones, so focus goes to the last failure in check
                // order. If postcode and first name both fail, the first name gets focus. Nothing
                // is sent.
                if (firstInvalidField != null) {
                    firstInvalidField.requestFocus();
                    return;
                }
                // Only groups whose editors are visible are copied into the profile; hidden groups
                // keep the values from the last load.
                if (AccountProfileActivity.this.firstNameEdit.getVisibility() == 0 || AccountProfileActivity.this.lastNameEdit.getVisibility() == 0) {
                    AccountProfileActivity.this.profile.setFirstName(fName);
                    AccountProfileActivity.this.profile.setLastName(lName);
                }
                if (AccountProfileActivity.this.genderSpinner.getVisibility() == 0) {
                    // Inverse of the load mapping: 1 is MALE, 2 is FEMALE, and 0 or anything else
                    // clears the gender.
                    switch (AccountProfileActivity.this.genderSpinner.getSelectedItemPosition()) {
                        case 1:
                            AccountProfileActivity.this.profile.setGender(Gender.MALE);
                            break;
                        case 2:
                            AccountProfileActivity.this.profile.setGender(Gender.FEMALE);
                            break;
                        default:
                            AccountProfileActivity.this.profile.setGender(null);
                            break;
                    }
                }
                // An empty or unparseable date is saved as the min date, which loadProfile later
                // shows as blank. The ParseException is dropped for that reason.
                if (AccountProfileActivity.this.dobContainer.getVisibility() == 0) {
                    Date dateOfBirth = DateUtils.minDate();
                    if (!dob.isEmpty()) {
                        try {
                            dateOfBirth = DateUtils.parseSimpleDate(dob);
                        } catch (ParseException e) {
                        }
                    }
                    AccountProfileActivity.this.profile.setDateOfBirth(dateOfBirth);
                }
                if (AccountProfileActivity.this.contactNoEdit.getVisibility() == 0) {
                    AccountProfileActivity.this.profile.setContactNumber(contactNo);
                }
                // Any visible address editor saves all four address values together, matching how
                // the edit handler opens them as a group.
                if (AccountProfileActivity.this.streetEdit.getVisibility() == 0 || AccountProfileActivity.this.stateSpinner.getVisibility() == 0 || AccountProfileActivity.this.postcodeEdit.getVisibility() == 0 || AccountProfileActivity.this.cityEdit.getVisibility() == 0) {
                    AccountProfileActivity.this.profile.setStreet(street);
                    AccountProfileActivity.this.profile.setZipCode(homePostcode);
                    AccountProfileActivity.this.profile.setHomeCity(homeCity);
                    // Must stay the exact inverse of the load switch and the order of
                    // R.array.states; position 0 clears the state.
                    switch (AccountProfileActivity.this.stateSpinner.getSelectedItemPosition()) {
                        case 1:
                            AccountProfileActivity.this.profile.setHomeState(State.JOHOR);
                            break;
                        case 2:
                            AccountProfileActivity.this.profile.setHomeState(State.KEDAH);
                            break;
                        case 3:
                            AccountProfileActivity.this.profile.setHomeState(State.KELANTAN);
                            break;
                        case 4:
                            AccountProfileActivity.this.profile.setHomeState(State.KUALALUMPUR);
                            break;
                        case 5:
                            AccountProfileActivity.this.profile.setHomeState(State.LABUAN);
                            break;
                        case 6:
                            AccountProfileActivity.this.profile.setHomeState(State.MALACCA);
                            break;
                        case 7:
                            AccountProfileActivity.this.profile.setHomeState(State.NEGERI_SEMBILAN);
                            break;
                        case 8:
                            AccountProfileActivity.this.profile.setHomeState(State.PAHANG);
                            break;
                        case 9:
                            AccountProfileActivity.this.profile.setHomeState(State.PENANG);
                            break;
                        case 10:
                            AccountProfileActivity.this.profile.setHomeState(State.PERAK);
                            break;
                        case 11:
                            AccountProfileActivity.this.profile.setHomeState(State.PERLIS);
                            break;
                        case 12:
                            AccountProfileActivity.this.profile.setHomeState(State.SABAH);
                            break;
                        case 13:
                            AccountProfileActivity.this.profile.setHomeState(State.SARAWAK);
                            break;
                        case 14:
                            AccountProfileActivity.this.profile.setHomeState(State.SELANGOR);
                            break;
                        case 15:
                            AccountProfileActivity.this.profile.setHomeState(State.TERENGGANU);
                            break;
                        default:
                            AccountProfileActivity.this.profile.setHomeState(null);
                            break;
                    }
                }
                AccountProfileActivity activity = AccountProfileActivity.this;
                // The progress dialog is indeterminate and not cancelable, and it is handed to
                // both result listeners, so nothing here dismisses it.
                ProgressDialog dialog = ProgressDialog.show(activity, null, activity.getString(R.string.account_profileUpdate_progress), true, false);
                app.telemetry.DeviceReport config = AppConfig.loadConfig(activity);
                // Sends the changed profile object; the activity is the final argument, as in
                // loadProfile.
                AccountApi.updateAccount(activity, config, AccountProfileActivity.this.profile, new ProfileUpdateSuccessListener(AccountProfileActivity.this, dialog), new ProfileUpdateErrorListener(AccountProfileActivity.this, dialog), activity);
            }
        });
        this.firstNameText = (TextView) findViewById(R.id.account_first_name);
        this.firstNameEdit = (EditText) findViewById(R.id.account_first_name_edittext);
        this.lastNameText = (TextView) findViewById(R.id.account_last_name);
        this.lastNameEdit = (EditText) findViewById(R.id.account_last_name_edittext);
        this.genderText = (TextView) findViewById(R.id.account_gender);
        this.genderSpinner = (Spinner) findViewById(R.id.account_gender_spinner);
        this.dobText = (TextView) findViewById(R.id.account_dob);
        this.dobContainer = (LinearLayout) findViewById(R.id.account_dob_selection_container);
        this.dobEdit = (EditText) findViewById(R.id.account_dob_edittext);
        // Keeps the copy/paste menu off the date field, so the date is normally set through the
        // picker.
        this.dobEdit.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());
        ((Button) findViewById(R.id.account_dob_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Starts from today; an empty or unparseable date throws ParseException, which is
                // caught, so the calendar keeps the current date.
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(DateUtils.parseSimpleDate(AccountProfileActivity.this.dobEdit.getText().toString().trim()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                DateUtils.SpinnerDatePickerDialog pickerDialog = new DateUtils.SpinnerDatePickerDialog(new l.c_2(AccountProfileActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // clear() zeroes the time fields so the stored date has no leftover time
                        // of day. Picker and Calendar both count months from 0, so the month
                        // passes through unchanged.
                        Calendar selected = Calendar.getInstance();
                        selected.clear();
                        selected.set(year, month, dayOfMonth);
                        Date time = selected.getTime();
                        AccountProfileActivity.this.dobEdit.setText(DateUtils.formatSimpleDate(time));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The negative button only dismisses the picker, leaving the date field unchanged.
                pickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AccountProfileActivity.this.getString(R.string.general_cancel),
                        new DatePickerCancelListener(pickerDialog));
                // Hides the calendar grid so only the spinner-style date controls are shown.
                pickerDialog.getDatePicker().setCalendarViewShown(false);
                // With outside touches and back both disabled, the picker closes only through its
                // buttons.
                pickerDialog.setCancelable(false);
                pickerDialog.setCanceledOnTouchOutside(false);
                pickerDialog.show();
            }
        });
        this.nricText = (TextView) findViewById(R.id.account_nric);
        this.nricEdit = (EditText) findViewById(R.id.account_nric_edittext);
        this.contactNoText = (TextView) findViewById(R.id.account_contact_no);
        this.contactNoEdit = (EditText) findViewById(R.id.account_contact_no_edittext);
        this.streetText = (TextView) findViewById(R.id.account_street);
        this.streetEdit = (EditText) findViewById(R.id.account_street_edittext);
        this.stateText = (TextView) findViewById(R.id.account_state);
        this.stateSpinner = (Spinner) findViewById(R.id.account_state_spinner);
        this.postcodeText = (TextView) findViewById(R.id.account_postcode);
        this.postcodeEdit = (EditText) findViewById(R.id.account_postcode_edittext);
        this.cityText = (TextView) findViewById(R.id.account_city);
        this.cityEdit = (EditText) findViewById(R.id.account_city_edittext);
        // Both adapters wrap the same arrays the switches index, so spinner positions equal array
        // indices.
        this.genderSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.genders));
        this.stateSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.states));
        // Runs last, because the load callback writes to every bound view and calls setSelection
        // on both spinners.
        loadProfile();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's home item is handled here; it closes the screen.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * The user is checked again on every start, so a session cleared while the activity was in the
     * background closes it.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (AppAccount.loadUser(this) == null) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels everything filed under this activity in the shared queue, the same object passed
        // to both AccountApi calls.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }
}
