/*
 * Gates entry to the app in three stages. Each resume asks the VersionChecker singleton for
 * version info, and VersionCheckListener then blocks with a mandatory update dialog, offers an
 * optional update, or goes straight on. Going on runs checkSessionAndProceed, which either wipes
 * an expired login and shows a dialog or calls openNextScreen. openNextScreen starts the tutorial
 * or the main screen, passes the launch URI or a notification extra to handleDeepLink to start any
 * linked screen, and finishes the splash. Deep links that arrive later through the static
 * RemoteConfig listener take the same handleDeepLink path.
 */
package com.obtevia.llaollao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cache.PreferenceStore;
import com.obtevia.llaollao.R;
import com.obtevia.llaollao.TutorialPageActivity;
import com.obtevia.loyalty2.message.presentation.activity.NewsContentActivity;
import loyalty.reward.model.MessageContentConfiguration;
import loyalty.reward.model.Source;
import db.PointsDb;
import deeplink.DeepLinkListener;
import config.RemoteConfig;
import app.format.DateUtils;
import io.evdezo.hanselsdk.Evdezo;
import io.realm.Realm;
import app.ui.listeners.SplashRetryListener;
import logging.NativeLibLoader;
import app.data.model.PointsRecord;
import reporting.Logger2;
import app.session.AppAccount;
import app.session.CurrentUser;
import versioning.ForceUpdateClickListener;

import app.versioning.VersionChecker;
import app.versioning.VersionInfo;

import java.text.ParseException;
import java.util.Date;
import java.util.Set;

public class SplashActivity extends AppCompatActivity implements DeepLinkListener {
    public static final String LOG_TAG = NativeLibLoader.tag("SplashActivity");

    /**
     * Receives the version check result. onVersionChecked decides whether the user may proceed,
     * and the two nested click listeners carry out that decision for the dialog buttons.
     */
    public final class VersionCheckListener implements VersionChecker.Listener {

        public final SplashActivity activity = SplashActivity.this;

        /**
         * Close button of the mandatory update dialog: finishing the splash leaves no way past the
         * update requirement from this screen.
         */
        public final class ForceUpdateCloseListener implements DialogInterface.OnClickListener {
            @Override public final void onClick(DialogInterface dialog, int which) {
                SplashActivity.this.finish();
            }
        }

        /**
         * Later button of the optional update dialog, which resumes the normal flow exactly as if
         * no update had been offered.
         */
        public final class NewVersionLaterListener implements DialogInterface.OnClickListener {
            @Override public final void onClick(DialogInterface dialog, int which) {
                SplashActivity.checkSessionAndProceed(SplashActivity.this);
            }
        }

        // version codes above 11303 are newer than this build
        @Override
        public final void onVersionChecked(VersionInfo versionInfo) {
            // The minimum version is tested first so a required update wins over an optional one.
            // A minimum of 11400 forces the update even if latest is also higher, while minimum
            // 11200 with latest 11400 only offers it. Both tests are strict, so a value equal to
            // 11303 counts as current.
            if (versionInfo.getMinimumVersion() > 11303) {
                SplashActivity activity = SplashActivity.this;
                ForceUpdateCloseListener closeListener = new ForceUpdateCloseListener();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.i(R.string.versioning_forceUpdate_title);
                builder.c(R.string.versioning_forceUpdate_description);
                builder.b(false);
                // Both dialogs share the same update-now handler, built from this activity.
                builder.g(R.string.versioning_updateNow, new ForceUpdateClickListener(activity));
                builder.e(R.string.versioning_close, closeListener);
                builder.j();
            } else if (versionInfo.getLatestVersion() > 11303) {
                SplashActivity activity = SplashActivity.this;
                NewVersionLaterListener laterListener = new NewVersionLaterListener();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.i(R.string.versioning_newVersionAvailable_title);
                builder.c(R.string.versioning_newVersionAvailable_description);
                builder.b(false);
                builder.g(R.string.versioning_updateNow, new ForceUpdateClickListener(activity));
                builder.e(R.string.versioning_updateLater, laterListener);
                builder.j();
            } else {
                // With nothing newer available, the session check runs at once without any dialog.
                checkSessionAndProceed(SplashActivity.this);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent's data string, which is null when the app starts without a URI, is
        // handed to pairTestDevice on every creation.
        Evdezo.pairTestDevice(getIntent().getDataString());
        // Registering this activity in the static RemoteConfig field lets deep links that arrive
        // after creation reach onDeepLink and so handleDeepLink.
        RemoteConfig.deepLinkListener = this;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The version gate reruns on every resume, not only on creation, so coming back to this
        // screen starts the whole check, session and navigation sequence again.
        checkAppVersion();
    }

    public final void checkAppVersion() {
        VersionChecker checker;
        // The singleton is read under the class lock. VersionChecker's init must have run before
        // the splash resumes; otherwise this throws IllegalStateException.
        synchronized (VersionChecker.class) {
            checker = VersionChecker.instance;
            if (checker == null) {
                throw new IllegalStateException("Call #init(context) method first");
            }
        }
        // The rest of the flow continues from the listener's onVersionChecked, not after this
        // call.
        checker.checkVersion(new VersionCheckListener());
    }

    /**
     * Static so the dialog listeners can drive it with the activity they hold. A null user goes
     * straight to the next screen; otherwise the stored expiry decides between proceeding and
     * wiping the session.
     */
    public static void checkSessionAndProceed(SplashActivity activity) {
        CurrentUser user = AppAccount.loadUser(activity);
        if (user != null) {
            try {
                Date ed = DateUtils.parseIso8601(user.getExpiredOn());
                // The parsed expiry is in milliseconds and nowSeconds is in seconds, so dividing
                // by 1000 makes them comparable. An expiry of 5,000,999 ms truncates to 5000 s,
                // which counts as expired when now is 5001 s but not at 5000 s, because the test
                // is strictly greater-than.
                long expiresAt = (ed.getTime() / 1000);
                long nowSeconds = DateUtils.nowSeconds();
                if (nowSeconds > expiresAt) {
                    NativeLibLoader.log(LOG_TAG, "Token has expired");
                    // Account, session, sync and profile state are all cleared before the points
                    // records and the dialog, so the local login state is gone before the user is
                    // told.
                    AppAccount.clear(activity);
                    PreferenceStore.clearSessionState(activity);
                    PreferenceStore.clearSyncState(activity);
                    PreferenceStore.clearProfile(activity);

                    int pointsCount = PointsDb.count;
                    // also delete all current points
                    Realm realm = Realm.t0();
                    realm.beginTransaction();
                    realm.f0(PointsRecord.class);
                    realm.e();
                    realm.close();

                    // No next screen is opened on this path; the user leaves it only through the
                    // dismiss button, which is handled by SplashRetryListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    AlertController.AlertParams params = builder.a;
                    params.f = "Login session has expired, kindly re-login";
                    params.m = false;
                    builder.h(activity.getString(R.string.general_dismiss),
                            new SplashRetryListener(activity));
                    builder.j();
                } else {
                    activity.openNextScreen();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            activity.openNextScreen();
        }
    }

    /**
     * Starts the next screen first and then hands the launch URI to handleDeepLink, so any linked
     * screen starts on top of it. The splash finishes last, so back does not return to it.
     */
    public final void openNextScreen() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obtevia.llaollao.cache",
                MODE_PRIVATE);
        boolean shouldShowTutotial = sharedPreferences.
                getBoolean("s.k.s.t.p.e", true);
        Intent nextScreenIntent = null;
        if (shouldShowTutotial) {
            nextScreenIntent = new Intent(this, TutorialPageActivity.class);
            nextScreenIntent.putExtra("EXTRA_TUTORIAL_MODE",
                    TutorialPageActivity.TutorialMode.STANDARD);
        } else {
            nextScreenIntent = new Intent(this, MainActivity.class);
        }
        startActivity(nextScreenIntent);
        handleDeepLink(getIntent().getData());
        finish();
    }

    /**
     * A non-empty "clickDeepLinkPath" extra from a Gardatra notification replaces the uri
     * argument. Only the scheme "myllaollaoclub", in any case, is acted on.
     */
    public final void handleDeepLink(Uri uri) {
        // check for gardatra deeplink
        Bundle extraBundle = getIntent().getExtras();
        // The extra is read from the launch intent, so it also overrides a uri that arrives later
        // through onDeepLink.
        if (extraBundle != null && extraBundle.containsKey("clickDeepLinkPath")) {
            String gardatraDeepLink = extraBundle.getString("clickDeepLinkPath");
            if (gardatraDeepLink != null && !gardatraDeepLink.isEmpty()) {
                uri = Uri.parse(extraBundle.getString("clickDeepLinkPath"));
                RemoteConfig.log(LOG_TAG, "Gardatra notification deeplink: " + gardatraDeepLink);
            }
        }

        // The news and rewards checks are separate ifs, but a URI has only one host, so at most
        // one of them acts.
        if (uri != null && "myllaollaoclub".equalsIgnoreCase(uri.getScheme())) {
            // open news
            if ("news".equalsIgnoreCase(uri.getHost())) {
                if (uri.getQueryParameterNames() != null) {
                    Set<String> params = uri.getQueryParameterNames();
                    for (String str : params) {
                        if (str.equalsIgnoreCase("id")) {
                            try {
                                String nwId = uri.getQueryParameter(str);
                                // An empty or missing id value skips the launch but still ends the
                                // loop.
                                if (nwId != null && !nwId.isEmpty()) {
                                    Source source = Source.PRIMARY_SOURCE;
                                    MessageContentConfiguration messageContentConfiguration =
                                            new MessageContentConfiguration(source, null, -1, -1.0f);
                                    Intent intent = new Intent(this, NewsContentActivity.class);
                                    intent.putExtra("msgId", nwId);
                                    intent.putExtra("nwsCntCig",
                                            messageContentConfiguration);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                // Any failure while building or starting the news screen is
                                // recorded and swallowed, so openNextScreen still goes on to
                                // finish the splash.
                                Logger2.getInstance().record(e);
                            }
                            break;
                        }
                    }
                }
            }

            // open rewards details
            if ("rewards".equalsIgnoreCase(uri.getHost()) &&
                    "/catalogues".equalsIgnoreCase(uri.getPath())) {
                // The path is also matched ignoring case. A catalogue link without a query opens
                // the full list. With a query, it opens a single catalogue only if an id parameter
                // is present, so rewards/catalogues?x=1 opens nothing.
                if (uri.getQueryParameterNames().size() == 0) {
                    // launch voucher catalogue list
                    Intent rewardsIntent = new Intent(this, VoucherCatalogueListActivity.class);
                    startActivityForResult(rewardsIntent, 12003);
                } else {
                    for (String str : uri.getQueryParameterNames()) {
                        // Uses the same case-insensitive first-match lookup as news; the value
                        // travels as CATALOGUE_ID under the same request code as the list.
                        if (str.equalsIgnoreCase("id")) {
                            try {
                                String catalogueId = uri.getQueryParameter(str);
                                if (catalogueId != null && !catalogueId.isEmpty()) {
                                    Intent newSingleRewardIntent = new Intent(this,
                                            VoucherCatalogueDetailActivity.class);
                                    newSingleRewardIntent.putExtra(
                                            "CATALOGUE_ID", catalogueId);
                                    startActivityForResult(newSingleRewardIntent, 12003);
                                }
                            } catch (Exception e) {
                                Logger2.getInstance().record(e);
                            }
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Reached through the RemoteConfig listener registered in onCreate. The string is parsed and
     * takes the same path as the launch URI, and the notification extra still takes precedence.
     */
    @Override public final void onDeepLink(String uri) {
        handleDeepLink(Uri.parse(uri));
    }
}
