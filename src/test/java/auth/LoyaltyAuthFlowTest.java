/*
 * Drives LoyaltyAuthActivity under Robolectric against the local back end. Each test builds the
 * activity with open(), which supplies the configuration payload and waits out the spinner.
 * openEmailSignIn then picks the e-mail provider and submits a username, and the test follows the
 * fragments that the back end's answer leads to. Results are checked by passing the Intent the
 * activity finishes with to AuthResultParser.parseResult, and dialogs and toasts are read through
 * Robolectric's shadows.
 */
package auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import backend.LoyaltyBackend;

import com.obtevia.llaollao.R;
import com.obtevia.volley.init.InitProvider;
import com.obtevia.loyalty.auth2.presenter.ClientVerificationFragment;
import com.obtevia.loyalty.auth2.presenter.LoginFragment;
import com.obtevia.loyalty.auth2.presenter.LoyaltyAuthActivity;
import com.obtevia.loyalty.auth2.presenter.ProfileBuilderFragment;

import java.time.Duration;
import java.util.Arrays;

import lookup.AlternateLookupType;
import lookup.LookupIdentifierType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Member.await;
import static testsupport.Member.awaitFragment;
import static testsupport.Member.dialogMessage;
import static testsupport.Member.finishedWith;
import static testsupport.Member.idle;
import static testsupport.Member.type;

/**
 * The second sign-in flow (LoyaltyAuthActivity), started with the payload it requires, against the
 * local back end.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyAuthFlowTest {

    /**
     * Runs once for the class, so the back end stays up across tests and is only reset between
     * them.
     */
    @BeforeClass
    public static void startBackend() {
        LoyaltyBackend.start();
    }

    /**
     * JUnit runs this before every test, so each test begins from a reset back end and a newly
     * created InitProvider.
     */
    @Before
    public void resetBackend() {
        LoyaltyBackend.reset();
        // Android starts the manifest's providers before the app; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(InitProvider.class).create();
    }

    @Test
    public void knownUsernameSignsIn() {
        LoyaltyAuthActivity activity = openEmailSignIn("member@example.com");
        awaitFragment(activity, LoginFragment.class);
        type(activity, R.id.vPasswordInput, "secret123");
        activity.findViewById(R.id.vLoginButton).performClick();

        // finishedWith yields the result Intent, which is parsed as if delivered with RESULT_OK; a
        // sign-in must report AuthType.LOGIN with the submitted username.
        AuthRequest result = AuthResultParser.parseResult(Activity.RESULT_OK, finishedWith(activity));
        assertEquals(AuthRequest.AuthType.LOGIN, result.type);
        assertEquals("member@example.com", result.user.username);
    }

    @Test
    public void storeCustomerBindsAnAccountWithTheTextedCode() {
        LoyaltyAuthActivity activity = openEmailSignIn("daniel@example.com");
        // A store customer has this e-mail: the app offers to bind an account to it.
        String bind = activity.getString(R.string.auth_xilnexAuthUsername_message);
        // The wait checks the message as well as isShowing, so a different dialog that happens to
        // be the latest one does not satisfy it.
        await(() -> ShadowDialog.getLatestDialog().isShowing() && bind.equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The fragment is kept because its serialNumber is the key under which the back end holds
        // the code it texted.
        ClientVerificationFragment verification = awaitFragment(activity, ClientVerificationFragment.class);

        // The code is read from the back end rather than written into the test.
        type(activity, R.id.vVerificationCodeInput, LoyaltyBackend.verificationCode(verification.serialNumber));
        activity.findViewById(R.id.vClientLookupVerificationButton).performClick();
        awaitFragment(activity, ProfileBuilderFragment.class);
        // The profile form arrives with the store customer's first name already filled in, and the
        // test asserts this.
        assertEquals("Daniel", ((TextView) activity.findViewById(R.id.vFirstNameInput)).getText().toString());

        type(activity, R.id.vPasswordInput, "daniel-pass1");
        type(activity, R.id.vConfirmPasswordInput, "daniel-pass1");
        activity.findViewById(R.id.vTncCheckbox).performClick();
        activity.findViewById(R.id.vRegisterButton).performClick();
        // The expected text is the string resource formatted with the e-mail address, so the wait
        // matches only the success dialog for this account.
        String registered = activity.getString(R.string.auth_register_success_desc, "daniel@example.com");
        await(() -> ShadowDialog.getLatestDialog().isShowing() && registered.equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog finishes the activity, and binding an account reports
        // AuthType.REGISTER.
        assertEquals(AuthRequest.AuthType.REGISTER, AuthResultParser.parseResult(Activity.RESULT_OK, finishedWith(activity)).type);
    }

    @Test
    public void facebookEndsInCancel() {
        LoyaltyAuthActivity activity = open();
        // The provider buttons are found by their label inside the container, not by id.
        buttonWithText((ViewGroup) activity.findViewById(R.id.container), "Continue with Facebook").performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // A cancelled social sign-in shows the general cancel string as a toast.
        assertEquals(activity.getString(R.string.general_cancel), ShadowToast.getTextOfLatestToast());
    }

    private static LoyaltyAuthActivity open() {
        // The payload is an AuthResultParser.LoginSession listing two providers, the e-mail one
        // and the social one, whose buttons the tests find by label; the other arguments are
        // passed as they stand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoyaltyAuthActivity.class).putExtra("EXTRA_CONFIGURATION_PAYLOAD",
                new AuthResultParser.LoginSession(0, Arrays.asList(AuthResultParser.LoginProvider.XILNEX_PROVIDER,
                        AuthResultParser.LoginProvider.FACEBOOK_PROVIDER), 0, 1, LookupIdentifierType.EMAIL, AlternateLookupType.EMAIL));
        // setup() takes the activity through create, start and resume, as a launch would.
        LoyaltyAuthActivity activity = Robolectric.buildActivity(LoyaltyAuthActivity.class, intent).setup().get();
        // The first screen comes after the one-second spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static LoyaltyAuthActivity openEmailSignIn(String username) {
        LoyaltyAuthActivity activity = open();
        // The e-mail provider button is found by its localized label. Each click is followed by
        // idle() before the next view is looked up, because that view belongs to the screen the
        // click leads to.
        buttonWithText((ViewGroup) activity.findViewById(R.id.container), activity.getString(R.string.auth_provider_xilnexEmail)).performClick();
        idle();
        type(activity, R.id.vUsernameInput, username);
        activity.findViewById(R.id.vContinueButton).performClick();
        idle();
        return activity;
    }

    /**
     * Searches the tree depth-first in child order and returns the first Button whose text equals
     * the given one, or null when none does; a null makes the caller's performClick throw.
     * contentEquals is used because getText returns a CharSequence that need not be a String.
     */
    private static Button buttonWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            // A nested group is searched, and on a match it is searched again to return the button
            // found. A group without a match is passed over, and the loop goes on to later
            // siblings.
            if (child instanceof ViewGroup && buttonWithText((ViewGroup) child, text) != null) {
                return buttonWithText((ViewGroup) child, text);
            }
        }
        return null;
    }
}
