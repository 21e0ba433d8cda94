/*
 * Shows the signed-in user's profile and lets it be edited and sent back through AccountApi.
 * onCreate checks for a stored user and a "config" extra, binds the views, wires the edit, save
 * and date-of-birth buttons, and only then calls loadProfile. loadProfile fetches the profile,
 * copies each value into a paired read-only TextView and editor, and leaves the screen read-only.
 * The edit button reveals some editors, and the save button validates the visible ones, builds a
 * new Profile from them and posts it. Spinner positions are turned into Gender and State values by
 * index tables that load and save must keep in step, and onDestroy cancels both requests by their
 * activity tag.
 */
package com.obtevia.loyalty.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import androidx.core.widget.ContentLoadingProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import accountapi.AccountApi;

import account.AuthSession;
import account.Profile;

import app.auth.ui.Helpers;

import app.format.DateUtils;
import app.format.EnumUtils;

import app.network.ApiRequestQueue;
import app.network.VolleyUtils;

import app.session.AppAccount;
import app.session.AppConfig;
import app.session.CurrentUser;

import app.ui.UserProfileErrorListener;
import app.ui.UserProfileSuccessListener;

import validation.InputValidator;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds every view as a field because the load callback and the click listeners run later and must
 * reach them; each field is null until onCreate binds it.
 */
public class UserProfileActivity extends AppCompatActivity {
    /**
     * Spinner position used when a profile has no gender or state, or one that matches no known
     * enum value; on save, state position 0 is sent as no state.
     */
    public static final int DEFAULT_POSITION;
    /**
     * Stored login loaded in onCreate; it supplies the username and user ID shown in the header
     * and the token source that decides whether the full name line is shown.
     */
    public CurrentUser user;
    /**
     * Parsed from the required "config" extra; ProfileConfig declares no fields, so nothing in
     * this class reads it after parsing.
     */
    public ProfileConfig config;

    /**
     * Last profile delivered to loadProfile's success callback; the save listener copies its
     * active flag, so it must be set before a save is attempted.
     */
    public Profile profile;
    public ContentLoadingProgressBar loadingBar;
    public ErrorRetryView errorView;
    public ScrollView contentContainer;

    public TextView nameText;
    public TextView emailText;
    public TextView idText;
    public Button editButton;
    public Button saveButton;

    /**
     * Each profile value has a read-only TextView and an editor (EditText, Spinner or date
     * container); read-only and edit modes are switched purely by visibility, and save reads and
     * sends only the editors that are visible.
     */
    public TextView firstNameText;
    public EditText firstNameEdit;
    public TextView lastNameText;
    public EditText lastNameEdit;
    public View genderContainer;
    public TextView genderText;
    public Spinner genderSpinner;
    public TextView dobText;
    public LinearLayout dobSelectionContainer;
    public EditText dobEdit;
    public TextView nricText;
    public EditText nricEdit;
    public TextView contactNoText;
    public EditText contactNoEdit;

    public View addressContainer;
    public TextView streetText;
    public EditText streetEdit;
    public TextView stateText;
    public Spinner stateSpinner;
    public TextView postcodeText;
    public EditText postcodeEdit;
    public TextView cityText;
    public EditText cityEdit;

    /**
     * Labels from R.array.genders and R.array.states, used both as spinner entries and as
     * read-only text; index i must mean the same value as spinner position i in the enum tables,
     * so genders needs at least 3 entries and states at least 16.
     */
    public String[] genders;
    public String[] states;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * Target type for the JSON in the "config" extra; it has no members.
     */
    public static final class ProfileConfig {

    }

    /**
     * Switches to the loading state and fetches the profile. On success the views are filled and
     * left in read-only mode; on failure a retry view is shown. The activity is passed as the
     * request tag, which is what onDestroy cancels by.
     */
    public final void loadProfile() {
        // Loading state: only the progress bar shows until one of the callbacks below runs.
        loadingBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);

        AccountApi.getAccounts(this, AppConfig.loadConfig(this),
                new Response.Listener<Profile>() {
                    @Override
                    public void onResponse(Profile profile) {
                        // Drops callbacks that arrive after finish() and responses with no
                        // profile; in both cases the views are left exactly as they are.
                        if (isFinishing() || profile == null) {
                            return;
                        }

                        UserProfileActivity.this.profile = profile;
                        int selectedGenderPos = DEFAULT_POSITION;
                        int selectedStatePos = DEFAULT_POSITION;

                        // Only XILNEX token sessions show the "first last" name line; other
                        // sources hide it, and both put the stored username in the email field.
                        if (user.getSource() == AuthSession.TokenSource.XILNEX) {
                            nameText.setText(String.format("%s %s", UserProfileActivity.this.profile.getFirstName(), UserProfileActivity.this.profile.getLastName()));
                            emailText.setText(UserProfileActivity.this.user.username);
                        } else {
                            nameText.setVisibility(View.GONE);
                            emailText.setText(UserProfileActivity.this.user.username);
                        }

                        // The ID line comes from the stored user, not from the fetched profile.
                        idText.setText(String.format("ID: %s", UserProfileActivity.this.user.getUserId()));

                        // Every value is written twice, to its read-only text and to its editor,
                        // so edit mode starts from the current value and an editor's emptiness
                        // tells later code whether the value is missing.
                        firstNameText.setText(UserProfileActivity.this.profile.getFirstName());
                        firstNameEdit.setText(UserProfileActivity.this.profile.getFirstName());
                        lastNameText.setText(UserProfileActivity.this.profile.getLastName());
                        lastNameEdit.setText(UserProfileActivity.this.profile.getLastName());

                        // The stored gender is turned to text, trimmed and parsed back into
                        // Profile.Gender; MALE selects position 1 and FEMALE position 2, while any
                        // other value or a failed parse keeps DEFAULT_POSITION and leaves
                        // genderText unchanged.
                        if (UserProfileActivity.this.profile.getGender() != null) {
                            Profile.Gender gender = EnumUtils.parseEnum(Profile.Gender.class, UserProfileActivity.this.profile.getGender().toString().trim());

                            if (gender != null) {
                                switch (gender) {
                                    case MALE:
                                        selectedGenderPos = 1;
                                        genderText.setText(genders[1]);
                                        break;
                                    case FEMALE:
                                        selectedGenderPos = 2;
                                        genderText.setText(genders[2]);
                                        break;
                                }
                            }
                        }

                        // Keeps the spinner in step with the loaded gender, which the save
                        // listener reads whenever the spinner is visible.
                        genderSpinner.setSelection(selectedGenderPos);

                        // A missing date or the minimum date shows as empty text; save writes
                        // DateUtils.minDate() for an empty field, so this check is what turns that
                        // placeholder back into a blank.
                        Date profileDob = UserProfileActivity.this.profile.getDateOfBirth();
                        String formattedDate = profileDob == null || DateUtils.isMinDate(profileDob) ?
                                null : DateUtils.formatSimpleDate(profileDob);

                        // The date editor's text also decides, in edit mode, whether the picker
                        // container is offered.
                        dobText.setText(formattedDate);
                        dobEdit.setText(formattedDate);

                        // NRIC and contact number follow the same pairing; an empty editor here is
                        // what later makes that field editable.
                        nricText.setText(UserProfileActivity.this.profile.getNric());
                        nricEdit.setText(UserProfileActivity.this.profile.getNric());

                        contactNoText.setText(UserProfileActivity.this.profile.getContactNumber());
                        contactNoEdit.setText(UserProfileActivity.this.profile.getContactNumber());

                        streetText.setText(UserProfileActivity.this.profile.getStreet());
                        streetEdit.setText(UserProfileActivity.this.profile.getStreet());

                        // Same parse-and-map pattern as gender; for example a stored SELANGOR
                        // gives position 14 and states[14] as text. These positions must mirror
                        // the switch in the save listener, which maps 14 back to SELANGOR.
                        if (UserProfileActivity.this.profile.getHomeState() != null) {
                            Profile.State state = EnumUtils.parseEnum(Profile.State.class, UserProfileActivity.this.profile.getHomeState().toString().trim());

                            if (state != null) {
                                switch (state) {
                                    case JOHOR:
                                        selectedStatePos = 1;
                                        stateText.setText(states[1]);
                                        break;
                                    case KEDAH:
                                        selectedStatePos = 2;
                                        stateText.setText(states[2]);
                                        break;
                                    case KELANTAN:
                                        selectedStatePos = 3;
                                        stateText.setText(states[3]);
                                        break;
                                    case KUALALUMPUR:
                                        selectedStatePos = 4;
                                        stateText.setText(states[4]);
                                        break;
                                    case LABUAN:
                                        selectedStatePos = 5;
                                        stateText.setText(states[5]);
                                        break;
                                    case MALACCA:
                                        selectedStatePos = 6;
                                        stateText.setText(states[6]);
                                        break;
                                    case NEGERI_SEMBILAN:
                                        selectedStatePos = 7;
                                        stateText.setText(states[7]);
                                        break;
                                    case PAHANG:
                                        selectedStatePos = 8;
                                        stateText.setText(states[8]);
                                        break;
                                    case PENANG:
                                        selectedStatePos = 9;
                                        stateText.setText(states[9]);
                                        break;
                                    case PERAK:
                                        selectedStatePos = 10;
                                        stateText.setText(states[10]);
                                        break;
                                    case PERLIS:
                                        selectedStatePos = 11;
                                        stateText.setText(states[11]);
                                        break;
                                    case SABAH:
                                        selectedStatePos = 12;
                                        stateText.setText(states[12]);
                                        break;
                                    case SARAWAK:
                                        selectedStatePos = 13;
                                        stateText.setText(states[13]);
                                        break;
                                    case SELANGOR:
                                        selectedStatePos = 14;
                                        stateText.setText(states[14]);
                                        break;
                                    case TERENGGANU:
                                        selectedStatePos = 15;
                                        stateText.setText(states[15]);
                                        break;
                                }
                            }
                        }

                        // An unmatched or missing state leaves the spinner at position 0, which
                        // save sends as no state.
                        stateSpinner.setSelection(selectedStatePos);
                        postcodeText.setText(UserProfileActivity.this.profile.getZipCode());
                        postcodeEdit.setText(UserProfileActivity.this.profile.getZipCode());
                        cityText.setText(UserProfileActivity.this.profile.getHomeCity());
                        cityEdit.setText(UserProfileActivity.this.profile.getHomeCity());

                        // The net result of the block below is read-only mode: each value TextView
                        // except street is visible, every editor is hidden and only the edit
                        // button shows; where a view is set twice the later call is the one that
                        // holds.
                        saveButton.setVisibility(View.VISIBLE);
                        editButton.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        contentContainer.setVisibility(View.VISIBLE);
                        firstNameText.setVisibility(View.VISIBLE);
                        firstNameEdit.setVisibility(View.GONE);
                        lastNameText.setVisibility(View.VISIBLE);
                        lastNameEdit.setVisibility(View.GONE);
                        genderText.setVisibility(View.VISIBLE);
                        genderSpinner.setVisibility(View.GONE);
                        dobText.setVisibility(View.VISIBLE);
                        dobSelectionContainer.setVisibility(View.GONE);
                        nricText.setVisibility(View.VISIBLE);
                        nricEdit.setVisibility(View.GONE);
                        contactNoText.setVisibility(View.VISIBLE);
                        contactNoEdit.setVisibility(View.GONE);
                        streetText.setVisibility(View.GONE);
                        streetEdit.setVisibility(View.GONE);
                        stateText.setVisibility(View.VISIBLE);
                        stateSpinner.setVisibility(View.GONE);
                        postcodeText.setVisibility(View.VISIBLE);
                        postcodeEdit.setVisibility(View.GONE);
                        cityText.setVisibility(View.VISIBLE);
                        cityEdit.setVisibility(View.GONE);
                        editButton.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.GONE);

                        // Hides the gender and address containers after every load; any view
                        // inside them stays off screen regardless of its own visibility.
                        UserProfileActivity.this.genderContainer.setVisibility(View.GONE);
                        UserProfileActivity.this.addressContainer.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No UI updates once the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }

                        // The retry view shows VolleyUtils' message for this error, and tapping it
                        // calls loadProfile again, which switches back to the loading state before
                        // sending a new request.
                        String errorMessage = VolleyUtils.getErrorMessage(error);
                        errorView.setErrorDescription(errorMessage);
                        errorView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                UserProfileActivity.this.loadProfile();
                            }
                        });

                        // Error state: content from any earlier load stays hidden behind the retry
                        // view.
                        loadingBar.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        contentContainer.setVisibility(View.GONE);
                    }
                }, this);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs the normal back handling, then swaps in a slide-out-to-the-right exit animation,
        // which has to follow the finish that super started to apply to this exit.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a stored user the screen shows a toast and finishes without inflating the
        // layout; the else branch keeps the rest of onCreate from running against unbound views.
        this.user = AppAccount.loadUser(this);
        if (this.user == null) {
            Toast.makeText(this, "Login required", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Bundle args = getIntent().getExtras();
            // The "config" extra is required; with no extras or no such string the else branch
            // throws.
            if (args != null && args.getString("config") != null) {
                // Gson throws if the extra is not valid JSON for this type, before the layout is
                // set.
                this.config = (new Gson()).fromJson(args.getString("config"), UserProfileActivity.ProfileConfig.class);
                this.setContentView(R.layout.loyalty_activity_user_profile);
                if (this.getSupportActionBar() != null) {
                    this.getSupportActionBar().n(true);
                    this.getSupportActionBar().u("Profile");
                }

                // The label arrays are loaded before the adapters and before loadProfile, which
                // indexes into them.
                this.genders = this.getResources().getStringArray(R.array.genders);
                this.states = this.getResources().getStringArray(R.array.states);
                // Views are bound in layout order; loadProfile is only called at the end of
                // onCreate, after every field it writes has been bound.
                this.loadingBar = (ContentLoadingProgressBar) this.findViewById(R.id.loadingIcon);
                this.errorView = (ErrorRetryView) this.findViewById(R.id.errorRetryView);
                this.contentContainer = (ScrollView) this.findViewById(R.id.content_container);
                this.nameText = (TextView) this.findViewById(R.id.account_name);
                this.emailText = (TextView) this.findViewById(R.id.account_email);
                this.idText = (TextView) this.findViewById(R.id.account_id);
                this.editButton = (Button) this.findViewById(R.id.acccount_profileEdit);
                this.saveButton = (Button) this.findViewById(R.id.account_profileSave);
                // Edit mode: the names stay read-only, and date of birth, NRIC and contact number
                // become editable only when their editor is empty, so a stored value cannot be
                // changed here. Example: with a contact number on file and no NRIC, only the NRIC
                // editor appears; then save replaces edit.
                this.editButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        UserProfileActivity.this.firstNameText.setVisibility(View.VISIBLE);
                        UserProfileActivity.this.firstNameEdit.setVisibility(View.GONE);
                        UserProfileActivity.this.lastNameText.setVisibility(View.VISIBLE);
                        UserProfileActivity.this.lastNameEdit.setVisibility(View.GONE);

                        // An empty date swaps the date text for the picker container; the date is
                        // checked untrimmed, while NRIC and contact number are trimmed first.
                        if (UserProfileActivity.this.dobEdit.getText().toString().isEmpty()) {
                            UserProfileActivity.this.dobText.setVisibility(View.GONE);
                            UserProfileActivity.this.dobSelectionContainer.setVisibility(View.VISIBLE);
                        } else {
                            UserProfileActivity.this.dobText.setVisibility(View.VISIBLE);
                            UserProfileActivity.this.dobSelectionContainer.setVisibility(View.GONE);
                        }

                        if (UserProfileActivity.this.nricEdit.getText().toString().trim().isEmpty()) {
                            UserProfileActivity.this.nricText.setVisibility(View.GONE);
                            UserProfileActivity.this.nricEdit.setVisibility(View.VISIBLE);
                        } else {
                            UserProfileActivity.this.nricText.setVisibility(View.VISIBLE);
                            UserProfileActivity.this.nricEdit.setVisibility(View.GONE);
                        }

                        if (UserProfileActivity.this.contactNoEdit.getText().toString().trim().isEmpty()) {
                            UserProfileActivity.this.contactNoText.setVisibility(View.GONE);
                            UserProfileActivity.this.contactNoEdit.setVisibility(View.VISIBLE);
                        } else {
                            UserProfileActivity.this.contactNoText.setVisibility(View.VISIBLE);
                            UserProfileActivity.this.contactNoEdit.setVisibility(View.GONE);
                        }

                        UserProfileActivity.this.editButton.setVisibility(View.GONE);
                        UserProfileActivity.this.saveButton.setVisibility(View.VISIBLE);
                    }
                });
                // Save validates the visible editors, builds a fresh Profile holding only fields
                // whose editors are visible, and posts it; nothing is sent while any check fails.
                this.saveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        InputValidator.hideKeyboard(UserProfileActivity.this);

                        Profile currProfile = new Profile();
                        // All inputs are read trimmed whether or not their editors are visible;
                        // visibility decides below which ones are validated and sent.
                        String firstName = Helpers.getTrimmedText(UserProfileActivity.this.firstNameEdit);
                        String lastName = Helpers.getTrimmedText(UserProfileActivity.this.lastNameEdit);
                        String dateOfBirth = Helpers.getTrimmedText(UserProfileActivity.this.dobEdit);
                        String nric = Helpers.getTrimmedText(UserProfileActivity.this.nricEdit);
                        String contactNo = Helpers.getTrimmedText(UserProfileActivity.this.contactNoEdit);
                        String homeCity = Helpers.getTrimmedText(UserProfileActivity.this.cityEdit);
                        String postcode = Helpers.getTrimmedText(UserProfileActivity.this.postcodeEdit);
                        // focusView ends as the last failing field in check order (contact, NRIC,
                        // last name, first name), so when NRIC and first name both fail, focus
                        // goes to the first name editor; null means every check passed.
                        EditText focusView = null;
                        // Contact number is checked only when its editor is shown and non-empty;
                        // an empty value is not validated here and is set on the profile further
                        // down.
                        if (UserProfileActivity.this.contactNoEdit.getVisibility() == View.VISIBLE
                                && !contactNo.isEmpty()) {
                            if (!InputValidator.isValidContactNo(contactNo)) {
                                UserProfileActivity.this.contactNoEdit.setError(UserProfileActivity.this.getString(R.string.account_contact_no_error));
                                focusView = UserProfileActivity.this.contactNoEdit;
                            } else {
                                UserProfileActivity.this.contactNoEdit.setError(null);
                            }
                        }

                        // NRIC is put into the profile here, and only once it passes; an empty or
                        // hidden NRIC editor leaves the profile's NRIC unset.
                        if (UserProfileActivity.this.nricEdit.getVisibility() == View.VISIBLE
                                && !nric.isEmpty()) {
                            if (!InputValidator.isValidNric(nric)) {
                                UserProfileActivity.this.nricEdit.setError(UserProfileActivity.this.getString(R.string.account_nric_error));
                                focusView = UserProfileActivity.this.nricEdit;
                            } else {
                                UserProfileActivity.this.nricEdit.setError(null);
                                currProfile.setNric(nric);
                            }
                        }

                        // Date of birth is not validated; any earlier error on its editor is
                        // cleared.
                        UserProfileActivity.this.dobEdit.setError(null);

                        // Reads as (first visible and non-empty) or (last visible and non-empty);
                        // when either holds, both names are checked, even if only one was filled
                        // in.
                        if (UserProfileActivity.this.firstNameEdit.getVisibility() == View.VISIBLE
                                && !firstName.isEmpty() || UserProfileActivity.this.lastNameEdit.getVisibility() == View.VISIBLE
                                && !lastName.isEmpty()) {
                            if (!InputValidator.isValidName(lastName)) {
                                UserProfileActivity.this.lastNameEdit.setError(UserProfileActivity.this.getString(R.string.account_last_name_error));
                                focusView = UserProfileActivity.this.lastNameEdit;
                            } else {
                                UserProfileActivity.this.lastNameEdit.setError(null);
                            }

                            if (!InputValidator.isValidName(firstName)) {
                                UserProfileActivity.this.firstNameEdit.setError(UserProfileActivity.this.getString(R.string.account_first_name_error));
                                focusView = UserProfileActivity.this.firstNameEdit;
                            } else {
                                UserProfileActivity.this.firstNameEdit.setError(null);
                            }
                        }

                        // Any failure stops here with focus on the field that failed last; no
                        // request is sent.
                        if (focusView != null) {
                            focusView.requestFocus();
                        } else {
                            // Both names are sent together when either editor is visible.
                            if (UserProfileActivity.this.firstNameEdit
                                    .getVisibility() == View.VISIBLE || UserProfileActivity.this.lastNameEdit.getVisibility() == View.VISIBLE) {
                                currProfile.setFirstName(firstName);
                                currProfile.setLastName(lastName);
                            }

                            // Gender is set only when its spinner is visible; positions 1 and 2
                            // match MALE and FEMALE as in loadProfile.
                            if (UserProfileActivity.this.genderSpinner.getVisibility() == View.VISIBLE) {
                                switch (UserProfileActivity.this.genderSpinner.getSelectedItemPosition()) {
                                    case 0:
                                    default:
                                        currProfile.setGender(Profile.Gender.MALE);
                                        break;
                                    case 1:
                                        currProfile.setGender(Profile.Gender.MALE);
                                        break;
                                    case 2:
                                        currProfile.setGender(Profile.Gender.FEMALE);
                                }
                            }

                            // An empty date sends DateUtils.minDate(), which loadProfile shows as
                            // blank; text that fails to parse also falls back to minDate because
                            // the ParseException is swallowed. Every sent profile carries a date
                            // of birth.
                            Date dob = DateUtils.minDate();
                            if (!dateOfBirth.isEmpty()) {
                                try {
                                    dob = DateUtils.parseSimpleDate(dateOfBirth);
                                } catch (ParseException ignored) {
                                }
                            }

                            currProfile.setDateOfBirth(dob);
                            // Sent as is when visible, so an empty visible editor sends an empty
                            // string, whereas postcode and city below send null when empty.
                            if (UserProfileActivity.this.contactNoEdit.getVisibility() == View.VISIBLE) {
                                currProfile.setContactNumber(contactNo);
                            }

                            // Address values go together when any of the state spinner, postcode
                            // editor or city editor is visible; empty postcode or city are sent as
                            // null, and position 0 or any other unmapped position as no state.
                            if (UserProfileActivity.this.stateSpinner
                                    .getVisibility() == View.VISIBLE || UserProfileActivity.this.postcodeEdit
                                    .getVisibility() == View.VISIBLE || UserProfileActivity.this.cityEdit.getVisibility() == View.VISIBLE) {
                                currProfile.setZipCode(postcode.isEmpty() ? null : postcode);
                                currProfile.setHomeCity(homeCity.isEmpty() ? null : homeCity);
                                // Positions 1 to 15 mirror the switch in loadProfile; adding or
                                // reordering a state means changing both switches and
                                // R.array.states together.
                                switch (UserProfileActivity.this.stateSpinner.getSelectedItemPosition()) {
                                    case 0:
                                    default:
                                        currProfile.setHomeState(null);
                                        break;
                                    case 1:
                                        currProfile.setHomeState(Profile.State.JOHOR);
                                        break;
                                    case 2:
                                        currProfile.setHomeState(Profile.State.KEDAH);
                                        break;
                                    case 3:
                                        currProfile.setHomeState(Profile.State.KELANTAN);
                                        break;
                                    case 4:
                                        currProfile.setHomeState(Profile.State.KUALALUMPUR);
                                        break;
                                    case 5:
                                        currProfile.setHomeState(Profile.State.LABUAN);
                                        break;
                                    case 6:
                                        currProfile.setHomeState(Profile.State.MALACCA);
                                        break;
                                    case 7:
                                        currProfile.setHomeState(Profile.State.NEGERI_SEMBILAN);
                                        break;
                                    case 8:
                                        currProfile.setHomeState(Profile.State.PAHANG);
                                        break;
                                    case 9:
                                        currProfile.setHomeState(Profile.State.PENANG);
                                        break;
                                    case 10:
                                        currProfile.setHomeState(Profile.State.PERAK);
                                        break;
                                    case 11:
                                        currProfile.setHomeState(Profile.State.PERLIS);
                                        break;
                                    case 12:
                                        currProfile.setHomeState(Profile.State.SABAH);
                                        break;
                                    case 13:
                                        currProfile.setHomeState(Profile.State.SARAWAK);
                                        break;
                                    case 14:
                                        currProfile.setHomeState(Profile.State.SELANGOR);
                                        break;
                                    case 15:
                                        currProfile.setHomeState(Profile.State.TERENGGANU);
                                }
                            }

                            // Copies the active flag from this.profile, which is null until
                            // loadProfile has succeeded at least once.
                            currProfile.setActive(UserProfileActivity.this.profile.isActive());
                            // A modal progress dialog that back and outside taps cannot cancel; it
                            // is handed to both result listeners together with the activity.
                            ProgressDialog progress = ProgressDialog.show(UserProfileActivity.this, null, UserProfileActivity.this
                                    .getString(R.string.account_profileUpdate_progress), false, false);
                            // Tagged with the activity, so onDestroy cancels this request as well.
                            AccountApi.updateAccount(UserProfileActivity.this, AppConfig.loadConfig(UserProfileActivity.this), currProfile,
                                    new UserProfileSuccessListener(UserProfileActivity.this, progress),
                                    new UserProfileErrorListener(UserProfileActivity.this, progress), UserProfileActivity.this);
                        }
                    }
                });
                // These fields are bound after the edit and save listeners are created, which
                // works because those listeners only read them when clicked.
                this.firstNameText = (TextView) this.findViewById(R.id.account_first_name);
                this.firstNameEdit = (EditText) this.findViewById(R.id.account_first_name_edittext);
                this.lastNameText = (TextView) this.findViewById(R.id.account_last_name);
                this.lastNameEdit = (EditText) this.findViewById(R.id.account_last_name_edittext);
                this.genderContainer = this.findViewById(R.id.account_gender_container);
                this.genderText = (TextView) this.findViewById(R.id.account_gender);
                this.genderSpinner = (Spinner) this.findViewById(R.id.account_gender_spinner);
                this.dobText = (TextView) this.findViewById(R.id.account_dob);
                this.dobSelectionContainer = (LinearLayout) this.findViewById(R.id.account_dob_selection_container);
                this.dobEdit = (EditText) this.findViewById(R.id.account_dob_edittext);
                // The date of birth is only set through the picker, so text selection actions are suppressed.
                this.dobEdit.setCustomSelectionActionModeCallback(new DisableActionModeCallback());
                Button dobSelectButton = (Button) this.findViewById(R.id.account_dob_select);
                dobSelectButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The picker starts from today; if the editor text does not parse, such as
                        // an empty field, the exception is printed and today stays as the start
                        // date.
                        Calendar calendarValue = Calendar.getInstance();

                        try {
                            calendarValue.setTime(DateUtils.parseSimpleDate(UserProfileActivity.this.dobEdit.getText().toString().trim()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                Calendar newDate = Calendar.getInstance();
                                // clear() zeroes every field before set(year, month, day), so the
                                // chosen date is midnight of that day with no leftover time; the
                                // month arrives zero-based from DatePicker, as Calendar expects.
                                newDate.clear();
                                newDate.set(year, month, day);
                                Date selectedDate = newDate.getTime();
                                UserProfileActivity.this.dobEdit.setText(DateUtils.formatSimpleDate(selectedDate));
                            }
                        };
                        // get(1), get(2) and get(5) are Calendar.YEAR, MONTH and DAY_OF_MONTH; the
                        // dialog is built on a Holo light dialog theme wrapper.
                        DatePickerDialog dulDialog = new DateUtils.SpinnerDatePickerDialog(new ContextThemeWrapper(UserProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog), dateSetListener, calendarValue.get(1), calendarValue.get(2), calendarValue.get(5));
                        // -2 is DialogInterface.BUTTON_NEGATIVE; this Cancel button only
                        // dismisses, leaving the date editor unchanged.
                        dulDialog.setButton(-2, UserProfileActivity.this.getString(R.string.general_cancel), new DismissDialogClickListener(dulDialog));
                        // With the calendar view off and back and outside taps ignored, the dialog
                        // closes only through its buttons.
                        dulDialog.getDatePicker().setCalendarViewShown(false);
                        dulDialog.setCancelable(false);
                        dulDialog.setCanceledOnTouchOutside(false);
                        dulDialog.show();
                    }
                });
                this.nricText = (TextView) this.findViewById(R.id.account_nric);
                this.nricEdit = (EditText) this.findViewById(R.id.account_nric_edittext);
                this.contactNoText = (TextView) this.findViewById(R.id.account_contact_no);
                this.contactNoEdit = (EditText) this.findViewById(R.id.account_contact_no_edittext);
                this.addressContainer = this.findViewById(R.id.account_address_container);
                // The street label is hidden once here; loadProfile hides the street text and
                // editor too, and the save listener does not read the street editor.
                TextView streetLabel = (TextView) this.findViewById(R.id.account_street_label);
                streetLabel.setVisibility(View.GONE);
                this.streetText = (TextView) this.findViewById(R.id.account_street);
                this.streetEdit = (EditText) this.findViewById(R.id.account_street_edittext);
                this.stateText = (TextView) this.findViewById(R.id.account_state);
                this.stateSpinner = (Spinner) this.findViewById(R.id.account_state_spinner);
                this.postcodeText = (TextView) this.findViewById(R.id.account_postcode);
                this.postcodeEdit = (EditText) this.findViewById(R.id.account_postcode_edittext);
                this.cityText = (TextView) this.findViewById(R.id.account_city);
                this.cityEdit = (EditText) this.findViewById(R.id.account_city_edittext);
                // Plain adapters over the label arrays, so spinner position equals array index,
                // which both enum tables rely on.
                ArrayAdapter genderAdapter = new ArrayAdapter(this, R.layout.loyalty_spinner_item, this.genders);
                this.genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Recolours the view of the newly selected item, cast to TextView on the basis
                    // of the loyalty_spinner_item layout; the state spinner below does the same.
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        ((TextView) view).setTextColor(UserProfileActivity.this.getResources().getColor(R.color.profileSpinnerTextColor));
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                this.genderSpinner.setAdapter(genderAdapter);
                ArrayAdapter stateAdapter = new ArrayAdapter(this, R.layout.loyalty_spinner_item, this.states);
                this.stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        ((TextView) view).setTextColor(UserProfileActivity.this.getResources().getColor(R.color.profileSpinnerTextColor));
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                this.stateSpinner.setAdapter(stateAdapter);
                // Called last, once every view field it writes is bound.
                this.loadProfile();
            } else {
                // Reached when the extra is missing; throwing aborts the launch instead of showing
                // a screen without its config.
                throw new IllegalStateException("Use start() or startForResult() method instead.");
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar's home arrow goes through onBackPressed, so it gets the same slide-out
        // animation and finish.
        if (itemId == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Re-checks the stored user each time the activity starts; if it is gone, the screen
        // closes instead of showing profile data.
        if (AppAccount.loadUser(this) == null) {
            this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops pending requests that were tagged with this activity.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }
}
