/*
 * Robolectric tests that drive the real MainActivity, its tab fragments and the account activities
 * against the local LoyaltyBackend. Each test builds a fresh MainActivity and signs in through the
 * app's real login call, feeding the result into onActivityResult, then clicks through the
 * screens. Robolectric records started activities instead of launching them, so the helpers take
 * the recorded Intent and build the activity by hand. The tests use await with a condition that
 * must become true before they read any screen state.
 */
package account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.LoyaltyBackend;

import com.android.volley.Response;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.ChangePasswordActivity;
import com.obtevia.llaollao.activity.ContactUsActivity;
import com.obtevia.llaollao.activity.CustomUserProfileActivity;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.llaollao.fragment.OthersFragment;
import com.obtevia.volley.init.InitProvider;

import java.util.concurrent.atomic.AtomicReference;

import accountapi.AccountApi;
import app.session.AppAccount;
import app.session.AppConfig;
import app.session.CurrentUser;
import session2.SessionManager2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.ForType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.await;
import static testsupport.Member.dialogMessage;
import static testsupport.Member.idle;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The Others tab against the local back end: the profile screen, password change, logout and the
 * contact form, each opened from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OthersTabTest.SpinnerAsOnDevice.class)
public class OthersTabTest {

    /**
     * Robolectric's spinner tells its listener of a selection at once, with no row view; on a
     * device the listener hears of it when the spinner is laid out, with the row. The profile
     * screen's listeners colour that row, so its spinners here keep the device's behaviour.
     */
    @Implements(AbsSpinner.class)
    public static class SpinnerAsOnDevice extends ShadowAdapterView {
        /**
         * Robolectric injects the spinner that this shadow stands for, so the real method can be
         * called on it.
         */
        @RealObject
        private AbsSpinner spinner;

        @Implementation
        protected void setSelection(int position) {
            // The reflector's Direct method runs AbsSpinner's own setSelection and bypasses this
            // shadow, so the listener hears of the selection on layout, as it does on a device.
            reflector(Direct.class, spinner).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void setSelection(int position);
        }
    }

    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class; the reset before each test keeps the tests
        // independent.
        LoyaltyBackend.start();
    }

    @Before
    public void openApp() {
        // Reset first, so that a password or profile change made by one test does not carry into
        // the next, whatever order the tests run in.
        LoyaltyBackend.reset();
        // The system creates the manifest's providers when the process starts; Robolectric does not.
        Robolectric.buildContentProvider(InitProvider.class).create();
        // setup takes the activity through create, start, resume and visible, so the bottom
        // navigation exists before the test uses it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void profileShowsTheMemberAndSavesAnEdit() {
        signIn("member@example.com", "secret123");
        CustomUserProfileActivity profile = openProfile();
        assertEquals("Aina Rahman", text(profile.accountName));
        assertEquals("60123456789", text(profile.contactText));

        profile.editButton.performClick();
        profile.firstNameEdit.setText("Nur Aina");
        profile.contactEdit.setText("60129876543");
        profile.saveButton.performClick();
        // Waits for both the hidden save button and the new first name, so the second open reads
        // what the back end stored.
        await(() -> profile.saveButton.getVisibility() == View.GONE && "Nur Aina".equals(text(profile.firstNameText)));

        // A new profile screen loads afresh, so the joined full name shows that the first name was
        // saved and the surname kept.
        CustomUserProfileActivity again = openProfile();
        assertEquals("Nur Aina Rahman", text(again.accountName));
        assertEquals("60129876543", text(again.contactText));
    }

    @Test
    public void rightOldPasswordChangesItAndTheNewOneSignsIn() {
        signIn("member@example.com", "secret123");
        ChangePasswordActivity form = openChangePassword();
        submit(form, "secret123", "fresh-pass9", "fresh-pass9");
        String success = form.getString(R.string.account_password_change_success);
        await(() -> success.equals(dialogMessage()));

        // Checked through the login call itself: the new password yields an AuthSession and the
        // old one an error, which shows the back end took the change.
        assertTrue(loginAnswer("member@example.com", "fresh-pass9") instanceof account.AuthSession);
        assertFalse(loginAnswer("member@example.com", "secret123") instanceof account.AuthSession);
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        signIn("member@example.com", "secret123");
        ChangePasswordActivity form = openChangePassword();
        submit(form, "not-my-password", "fresh-pass9", "fresh-pass9");
        // The back end's own message appears in the dialog, and the old password still signs in,
        // so nothing changed.
        await(() -> "The current password is incorrect.".equals(dialogMessage()));
        assertTrue(loginAnswer("member@example.com", "secret123") instanceof account.AuthSession);
    }

    @Test
    public void emptyNewPasswordIsRefusedByTheForm() {
        signIn("member@example.com", "secret123");
        ChangePasswordActivity form = openChangePassword();
        // A spaces-only new password with an empty retype fails the form's own check: the field
        // shows the required text and no dialog appears.
        submit(form, "secret123", "   ", "");
        assertEquals(form.getString(R.string.required), String.valueOf(form.newPasswordField.getError()));
        assertNull(dialogMessage());
    }

    @Test
    public void logoutClearsTheSessionAndTheTabsReturnToSignedOut() {
        signIn("member@example.com", "secret123");
        OthersFragment others = openOthersTab();
        assertEquals(View.VISIBLE, others.logoutContainer.getVisibility());
        others.logoutContainer.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the stored account is gone before checking the session, the home tab
        // selection and the hidden rows of the signed-out tab.
        await(() -> AppAccount.loadUser(main) == null);
        idle();

        assertNull(SessionManager2.getInstance().session);
        assertEquals(R.id.vBottomNavHome, main.bottomNavigation.getSelectedItemId());
        OthersFragment signedOut = openOthersTab();
        assertEquals(View.GONE, signedOut.profileContainer.getVisibility());
        assertEquals(View.GONE, signedOut.logoutContainer.getVisibility());
    }

    @Test
    public void contactOpensAMailWithTheTypedText() {
        // No sign-in here: the contact form is reachable while signed out.
        OthersFragment others = openOthersTab();
        others.contactUsContainer.performClick();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, nextStarted()).setup().get();
        contact.nameField.setText("Ali");
        contact.phoneField.setText("0123456789");
        contact.messageField.setText("My points are missing");
        contact.findViewById(R.id.btnSendMessage).performClick();

        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail body is the message, a blank line, then the name and the phone on their own
        // lines. startsWith allows whatever the form adds after them.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("My points are missing\n\nAli\n0123456789"));
        assertEquals(contact.subjectSpinner.getSelectedItem().toString(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // ------------------------------------------------------------------ steps

    /** Signs in with the app's login call and hands the result to MainActivity as sign-in does. */
    private void signIn(String username, String password) {
        // login asserts success, so if the seeded password is wrong the test fails here, showing
        // the error.
        account.AuthSession session = login(username, password);
        CurrentUser user = new CurrentUser(session.getUid(), username, session.isVerified(), session.getLastLoginDateTime(),
                session.getToken(), session.getTokenSource(), session.getExpiredOn());
        Intent result = new Intent().putExtra("CURRENT_USER", user).putExtra("ARG_ACTION_TYPE", 1);
        // Calls MainActivity's result handler directly with the request code and extras it reads,
        // which skips the sign-in screen.
        main.onActivityResult(10001, Activity.RESULT_OK, result);
        idle();
    }

    private OthersFragment openOthersTab() {
        main.bottomNavigation.setSelectedItemId(R.id.vBottomNavOthers);
        AtomicReference<OthersFragment> found = new AtomicReference<>();
        // The tab sits in a child fragment manager of a host fragment, so both levels are
        // searched. The condition holds only once an added OthersFragment that has a view exists.
        await(() -> {
            for (Fragment host : main.getSupportFragmentManager().getFragments()) {
                for (Fragment tab : host.getChildFragmentManager().getFragments()) {
                    if (tab instanceof OthersFragment && tab.isAdded() && tab.getView() != null) {
                        found.set((OthersFragment) tab);
                    }
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    private CustomUserProfileActivity openProfile() {
        openOthersTab().profileContainer.performClick();
        CustomUserProfileActivity profile = Robolectric.buildActivity(CustomUserProfileActivity.class, nextStarted()).setup().get();
        await(() -> profile.contentContainer.getVisibility() == View.VISIBLE);
        return profile;
    }

    private ChangePasswordActivity openChangePassword() {
        CustomUserProfileActivity profile = openProfile();
        profile.changePasswordButton.performClick();
        // The change-password screen is started by the profile activity, so its Intent is taken
        // from that activity's shadow rather than from main.
        return Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    private static void submit(ChangePasswordActivity form, String current, String fresh, String retype) {
        form.currentPasswordField.setText(current);
        form.newPasswordField.setText(fresh);
        form.retypePasswordField.setText(retype);
        form.findViewById(R.id.btnChangePassword).performClick();
        idle();
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tab may start an activity from MainActivity or through the application context, so
        // main's record is checked first and the application's second.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static account.AuthSession login(String username, String password) {
        Object answer = loginAnswer(username, password);
        assertTrue(String.valueOf(answer), answer instanceof account.AuthSession);
        return (account.AuthSession) answer;
    }

    /** The AuthSession of the app's login call, or the error it reports. */
    private static Object loginAnswer(String username, String password) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Both the success and the error listener write to the same slot, so the answer is an
        // AuthSession on success and the error object otherwise.
        AccountApi.login(RuntimeEnvironment.getApplication(), AppConfig.loadConfig(RuntimeEnvironment.getApplication()),
                new account.LoginRequest(new account.LoginCredentials(username, password), null),
                (Response.Listener) answer::set, answer::set, "test");
        await(() -> answer.get() != null);
        return answer.get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
