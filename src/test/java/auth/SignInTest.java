/*
 * Exercises sign-in through LoyaltyBoxAuthActivity as the app launches it, against the local back
 * end. Most tests go through openEmailSignIn, which builds the activity from the Intent that
 * LoginLauncher or MainActivity produced, chooses e-mail and submits a username. The fragment that
 * then appears shows how the back end classed that username, and signIn, register and
 * assertSignedIn carry the flow on from there. Outcomes are read from the Intent the activity
 * finishes with, from dialog messages and from the saved account. Two tests instead drive
 * LoginActivity and MainActivity directly; the second hands the auth result back through
 * Robolectric's receiveResult.
 */
package auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.session.AppAccount;
import app.ui.LoginActivity;

import backend.LoyaltyBackend;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.activity.MainActivity;
import com.obtevia.volley.init.InitProvider;
import com.obtevia.loyalty.auth2.presenter.box.ClientLookupFragment;
import com.obtevia.loyalty.auth2.presenter.box.LoyaltyBoxAuthActivity;
import com.obtevia.loyalty.auth2.presenter.box.UsernameFragment;
import com.obtevia.loyalty.auth2.presenter.box.XilnexClientLookupVerificationFragment;
import com.obtevia.loyalty.auth2.presenter.box.XilnexLoginFragment;
import com.obtevia.loyalty.auth2.presenter.box.XilnexProfileBuilderFragment;

import login.LoginLauncher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.await;
import static testsupport.Member.awaitFragment;
import static testsupport.Member.dialogMessage;
import static testsupport.Member.finishedWith;
import static testsupport.Member.idle;
import static testsupport.Member.type;

/**
 * Sign-in as the app starts it (LoginLauncher, the Home and Rewards sign-in buttons), against the
 * local back end: e-mail sign-in, registration, store-customer lookup and password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Started once for the class; only the reset runs between tests.
     */
    @BeforeClass
    public static void startBackend() {
        LoyaltyBackend.start();
    }

    /**
     * Runs before every test, so each test begins after a back-end reset and with a new
     * InitProvider.
     */
    @Before
    public void resetBackend() {
        LoyaltyBackend.reset();
        // Android starts the manifest's providers before the app; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(InitProvider.class).create();
    }

    @Test
    public void knownUsernameSignsInOnlyWithItsPassword() {
        LoyaltyBoxAuthActivity activity = openEmailSignIn("member@example.com");
        awaitFragment(activity, XilnexLoginFragment.class);

        // A wrong password comes first: the back end refuses it, the refusal shows as a dialog,
        // and the activity must stay open for another try.
        signIn(activity, "wrong-password");
        await(() -> "Incorrect username or password.".equals(dialogMessage()));
        assertFalse(activity.isFinishing());

        // Dismissing the refusal leaves the form as a user would find it before the second
        // attempt.
        ShadowDialog.getLatestDialog().dismiss();
        signIn(activity, "secret123");
        assertSignedIn(activity, "member@example.com");
    }

    @Test
    public void emptyUsernameIsRefusedBeforeAnyRequest() {
        // A username made only of whitespace is submitted.
        LoyaltyBoxAuthActivity activity = openEmailSignIn("   ");
        TextView input = activity.findViewById(R.id.vUsernameInput);
        // The form rejects it with the invalid e-mail error on the field. String.valueOf turns the
        // error, a CharSequence, into a String so that it compares with the resource text.
        assertEquals(activity.getString(R.string.auth_username_invalid_email), String.valueOf(input.getError()));
        // No dialog was ever created and the username screen is still in the container, which
        // together show that the submit went no further than the form.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UsernameFragment);
    }

    @Test
    public void unknownUsernameRegistersVerifiesAndSignsIn() {
        LoyaltyBoxAuthActivity activity = openEmailSignIn("new.member@example.com");
        // An unknown username leads to the store-customer lookup, which this test skips to reach
        // the profile form.
        awaitFragment(activity, ClientLookupFragment.class);
        activity.findViewById(R.id.vSkipLookup).performClick();
        awaitFragment(activity, XilnexProfileBuilderFragment.class);
        register(activity, "Nora", "Lim", "nora-pass1");
        // Registration finishes the activity with AuthType.REGISTER.
        assertEquals(AuthRequest.AuthType.REGISTER, AuthResultParser.parseResult(Activity.RESULT_OK, finishedWith(activity)).type);

        // MainActivity starts sign-in again; the new account is not verified yet, and the e-mail
        // is sent again from the refusal.
        LoyaltyBoxAuthActivity again = openEmailSignIn("new.member@example.com");
        awaitFragment(again, XilnexLoginFragment.class);
        signIn(again, "nora-pass1");
        // The refusal is matched on part of its message only.
        await(() -> dialogMessage() != null && dialogMessage().contains("not verified"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String sent = again.getString(R.string.auth_register_success_desc, "new.member@example.com");
        await(() -> sent.equals(dialogMessage()));

        ShadowDialog.getLatestDialog().dismiss();
        // The back end is told that the address is confirmed and must return true; after that, the
        // same password signs in.
        assertTrue(LoyaltyBackend.confirmEmail("new.member@example.com"));
        signIn(again, "nora-pass1");
        assertSignedIn(again, "new.member@example.com");
    }

    @Test
    public void storeCustomerFoundByPhoneVerifiesWithTheTextedCode() {
        LoyaltyBoxAuthActivity activity = openEmailSignIn("daniel.new@example.com");
        awaitFragment(activity, ClientLookupFragment.class);
        // Instead of skipping the lookup, the test types a phone number into the lookup field, and
        // the back end finds a store customer by it.
        type(activity, R.id.vXilnexIdentifierInput, "0198765432");
        activity.findViewById(R.id.vLookupButton).performClick();
        XilnexClientLookupVerificationFragment verification = awaitFragment(activity, XilnexClientLookupVerificationFragment.class);

        // The code texted for this lookup is read from the back end using the fragment's
        // serialNumber.
        type(activity, R.id.vVerificationCodeInput, LoyaltyBackend.verificationCode(verification.serialNumber));
        activity.findViewById(R.id.vClientLookupVerificationButton).performClick();
        awaitFragment(activity, XilnexProfileBuilderFragment.class);
        register(activity, "Daniel", "Tan", "daniel-pass1");
        // The finish result is taken but not checked; the test goes on to sign in with the new
        // account in a fresh activity.
        finishedWith(activity);

        LoyaltyBoxAuthActivity again = openEmailSignIn("daniel.new@example.com");
        awaitFragment(again, XilnexLoginFragment.class);
        signIn(again, "daniel-pass1");
        assertSignedIn(again, "daniel.new@example.com");
    }

    @Test
    public void passwordResetReportsSuccess() {
        LoyaltyBoxAuthActivity activity = openEmailSignIn("member@example.com");
        awaitFragment(activity, XilnexLoginFragment.class);
        // Reset first asks for confirmation in a dialog, and its positive button sends the
        // request. Success is reported in a second dialog whose message is formatted with the
        // username.
        activity.findViewById(R.id.vResetPasswordButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String success = activity.getString(R.string.account_password_reset_success, "member@example.com");
        await(() -> success.equals(dialogMessage()));
    }

    @Test
    public void facebookSignInReportsCancel() {
        Application app = RuntimeEnvironment.getApplication();
        // LoginLauncher.start records its Intent on the application's shadow, and
        // getNextStartedActivity takes it from there to build the activity.
        LoginLauncher.start(app);
        LoyaltyBoxAuthActivity activity = Robolectric.buildActivity(LoyaltyBoxAuthActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        activity.findViewById(R.id.vBtnFbCustom).performClick();
        // The social sign-in ends in the general cancel toast, and the activity must not be
        // finishing afterwards.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.general_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginScreenSignsInAndKeepsTheSession() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An address under a longer top-level domain passes the form and is refused by the back end.
        type(activity, R.id.account_username, "member@example.info");
        type(activity, R.id.account_password, "secret123");
        activity.findViewById(R.id.account_login).performClick();
        // No error on the field shows that the form accepted the address, so the refusal that
        // follows comes from the back end, as a dialog.
        assertNull(((TextView) activity.findViewById(R.id.account_username)).getError());
        await(() -> "No account is registered with member@example.info.".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();

        type(activity, R.id.account_username, "member@example.com");
        type(activity, R.id.account_password, "secret123");
        activity.findViewById(R.id.account_login).performClick();
        // After a successful sign-in the activity finishes and AppAccount holds the user, which
        // loadUser reads back.
        finishedWith(activity);
        assertEquals("member@example.com", AppAccount.loadUser(activity).username);
    }

    @Test
    public void signingInFromHomeShowsTheMemberOnTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btnHomeLogin).performClick();
        // The Home sign-in button starts the auth activity for a result. The Intent and request
        // code are taken from MainActivity's shadow, and the request code must be 10001.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10001, request.requestCode);

        // The Intent that MainActivity started builds the auth activity, so the flow runs with
        // whatever extras MainActivity put on it.
        LoyaltyBoxAuthActivity activity = openEmailSignIn(request.intent, "member@example.com");
        awaitFragment(activity, XilnexLoginFragment.class);
        signIn(activity, "secret123");
        // receiveResult hands MainActivity the finished activity's result Intent under the
        // recorded request, as the system would on return.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, finishedWith(activity));

        // The Home tab then shows the member's name, with the logged-in container visible and the
        // signed-out one not.
        await(() -> "Aina Rahman".contentEquals(((TextView) main.findViewById(R.id.accountName)).getText()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.loggedInContainer).getVisibility());
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.notLoggedInContainer).getVisibility());
    }

    // ------------------------------------------------------------------ steps

    /** Starts sign-in the way the app does, picks e-mail and submits the username. */
    private static LoyaltyBoxAuthActivity openEmailSignIn(String username) {
        Application app = RuntimeEnvironment.getApplication();
        LoginLauncher.start(app);
        // getNextStartedActivity removes the Intent it returns, so a later call finds the next one
        // that LoginLauncher starts.
        return openEmailSignIn(shadowOf(app).getNextStartedActivity(), username);
    }

    private static LoyaltyBoxAuthActivity openEmailSignIn(Intent intent, String username) {
        // Each click is followed by idle() because the next view looked up belongs to the screen
        // that click leads to.
        LoyaltyBoxAuthActivity activity = Robolectric.buildActivity(LoyaltyBoxAuthActivity.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.vBtnEmail).performClick();
        idle();
        type(activity, R.id.vUsernameInput, username);
        activity.findViewById(R.id.vContinueButton).performClick();
        idle();
        return activity;
    }

    private static void signIn(Activity activity, String password) {
        // Types into the password field of whichever login fragment is showing, then submits.
        type(activity, R.id.vPasswordInput, password);
        activity.findViewById(R.id.vLoginButton).performClick();
        idle();
    }

    private static void register(Activity activity, String firstName, String lastName, String password) {
        type(activity, R.id.vPasswordInput, password);
        type(activity, R.id.vConfirmPasswordInput, password);
        type(activity, R.id.vFirstNameInput, firstName);
        type(activity, R.id.vLastNameInput, lastName);
        activity.findViewById(R.id.vTncCheckbox).performClick();
        activity.findViewById(R.id.vRegisterButton).performClick();
        // The wait keys on the success dialog's title rather than its message. The instanceof
        // check also rejects a null or non-alert latest dialog before the cast.
        String title = activity.getString(R.string.auth_register_success_title);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void assertSignedIn(Activity activity, String username) {
        // Parses the finish Intent as RESULT_OK and requires a LOGIN result with the expected
        // username and a token.
        AuthRequest result = AuthResultParser.parseResult(Activity.RESULT_OK, finishedWith(activity));
        assertEquals(AuthRequest.AuthType.LOGIN, result.type);
        assertEquals(username, result.user.username);
        assertNotNull(result.user.getToken());
    }
}
