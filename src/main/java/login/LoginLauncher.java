/*
 * Builds the sign-in activity intent with its configuration payload and starts it. The activity is
 * started for a result when the context is an activity, and as a new task otherwise. launch calls
 * start, which calls intent, so every entry point carries the same payload.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import auth.AuthResultParser;
import lookup.AlternateLookupType;
import lookup.LookupIdentifierType;

import com.obtevia.loyalty.auth2.presenter.box.LoyaltyBoxAuthActivity;

import java.util.Arrays;

/**
 * Opens sign-in with the payload the sign-in screen requires (a new member is looked up in the
 * store records by mobile number). From an activity the result comes back to it as request 10001,
 * which MainActivity reads.
 */
public final class LoginLauncher {

    public static Intent intent(Context context) {
        return new Intent(context, LoyaltyBoxAuthActivity.class).putExtra("EXTRA_CONFIGURATION_PAYLOAD",
                new AuthResultParser.LoginSession(0, Arrays.asList(AuthResultParser.LoginProvider.XILNEX_PROVIDER,
                        AuthResultParser.LoginProvider.FACEBOOK_PROVIDER), 0, 1, LookupIdentifierType.MOBILE, AlternateLookupType.MOBILE));
    }

    public static void start(Context context) {
        Intent intent = intent(context);
        // Only an activity can receive a result. Any other context, such as an application or
        // service, needs FLAG_ACTIVITY_NEW_TASK to start an activity at all, and gets no result
        // back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10001);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void launch(Context context) {
        start(context);
    }
}
