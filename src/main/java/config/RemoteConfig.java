/*
 * Static state is set once by init: the application context, the config, one instance that fills
 * every handler slot, and a fresh SessionManager2. start then sets debug from the app's debuggable
 * flag. Settings are a plain map filled by setDefaults and read back with an unchecked cast, so a
 * value of the wrong type fails only where it is used. The lifecycle callbacks keep front pointing
 * at the last resumed activity, and sign-in registers its result there.
 */
package config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import app.callback2.ResultListener;
import app.loyalty.callback.EventListener;
import app.session.AppAccount;

import auth.AuthRequest;
import auth.AuthResultParser;

import com.obtevia.llaollao.app.LlaoLlaoApplication;

import deeplink.DeepLinkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import login.LoginLauncher;

import loyalty.LoyaltyConfig;

import session2.SessionManager2;

/**
 * The loyalty SDK's one facade: started by the Application with the app's domain and id, it holds
 * the app context, the settings (defaults, read with typed getters), the logger, the event
 * trackers and the handlers that open pages, sign-in and deep links. It follows the app's activities
 * so that a sign-in asked for by a screen starts from the screen in front.
 */
public final class RemoteConfig implements SignInHandler, AuthHandler, Application.ActivityLifecycleCallbacks {

    /**
     * Set by start from FLAG_DEBUGGABLE; debug() prints only while it is true.
     */
    public static boolean debug;
    public static RemoteConfig instance;
    /**
     * After init, all three equal instance.
     */
    public static RemoteConfig browser;
    public static RemoteConfig linkHandler;
    public static RemoteConfig deeplinkHandler;
    public static SignInHandler signInHandler;
    public static AuthHandler authHandler;
    public static BrowserOpener browserOpener;
    public static DeepLinkListener deepLinkListener;

    static Context context;
    /**
     * The last resumed activity, cleared when it is destroyed; null before any activity resumes.
     */
    static Activity front;
    static LoyaltyConfig appConfig;
    static ResultListener logger;
    /**
     * Empty until setDefaults is called; with no entry for a key, each getter returns its default.
     */
    static final Map<String, Object> values = new HashMap<>();
    static final ArrayList<EventListener> trackers = new ArrayList<>();

    public final String appId;

    RemoteConfig(String appId) {
        this.appId = appId;
    }

    public static void init(Context context, LoyaltyConfig config) {
        // The application context is kept rather than the one passed in, so the static reference
        // does not hold an activity alive.
        RemoteConfig.context = context.getApplicationContext();
        appConfig = config;
        instance = new RemoteConfig(config.appId);
        browser = linkHandler = deeplinkHandler = instance;
        signInHandler = instance;
        authHandler = instance;
        // Replaces any earlier session holder, so init must run before any screen reads
        // SessionManager2. The cast to Application on the next line relies on the application
        // context stored just above.
        SessionManager2.instance = new SessionManager2(RemoteConfig.context);
        ((Application) RemoteConfig.context).registerActivityLifecycleCallbacks(instance);
    }

    public static void start() {
        // Reads the installed app's flags, so init must have set context first or this throws.
        debug = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static LoyaltyConfig getAppConfig() {
        return appConfig;
    }

    public static void setDefaults(Map<String, Object> defaults) {
        // Later calls add keys and overwrite existing ones; nothing ever removes a key.
        values.putAll(defaults);
    }

    public static void setLogger(ResultListener resultListener) {
        logger = resultListener;
    }

    public static void setLinkHandler(BrowserOpener opener) {
        browserOpener = opener;
    }

    public static void addEventTracker(EventListener tracker) {
        trackers.add(tracker);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        // containsKey decides, so a key stored with a null value returns null rather than the
        // default. A value of the wrong type throws ClassCastException in the typed getter or
        // caller, not here.
        return values.containsKey(key) ? (T) values.get(key) : defaultValue;
    }

    public static <T> T getValue(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static Boolean getBoolean(String key, Boolean defaultValue) {
        return get(key, defaultValue);
    }

    public static Long getLong(String key, Long defaultValue) {
        return get(key, defaultValue);
    }

    public static Drawable getDrawable(String key, Drawable defaultValue) {
        return get(key, defaultValue);
    }

    public static Pattern getPattern(String key, Pattern defaultValue) {
        return get(key, defaultValue);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
        // Each message also goes to the logger when one is set, with the tag as the first
        // argument.
        if (logger != null) {
            logger.onResult(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void logEvent(String name, Object data) {
        // Trackers receive each event in the order they were added; with no trackers the event
        // goes nowhere.
        for (EventListener tracker : trackers) {
            tracker.onEvent(name, data);
        }
    }

    public static void track(String name, Object data) {
        logEvent(name, data);
    }

    public static void trackEvent(String name, Object data) {
        logEvent(name, data);
    }

    /** Reloads the signed-in session from storage after something outside changed it. */
    public void refresh() {
        SessionManager2.getInstance().loadSession();
    }

    public void open(Context from, String url, Bundle options) {
        // browserOpener stays null until setLinkHandler is called, so open and openLink need it
        // set first.
        browserOpener.openBrowser(from, url, options);
    }

    public void openLink(String url) {
        // Uses the application context and an empty options bundle, so the opener starts outside
        // any activity.
        browserOpener.openBrowser(context, url, new Bundle());
    }

    /** A deep link goes to the splash that asked for it, or starts one with the link. */
    public void handleDeeplink(String uri) {
        // A registered listener takes the link and nothing is started; otherwise a VIEW intent
        // limited to this app's package opens it.
        if (deepLinkListener != null) {
            deepLinkListener.onDeepLink(uri);
            return;
        }
        // NEW_TASK is required because the application context, not an activity, starts it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void requestSignIn() {
        signInFromFront();
    }

    @Override
    public void openSignIn() {
        signInFromFront();
    }

    @Override
    public void startSignIn() {
        signInFromFront();
    }

    @Override
    public void signIn() {
        signInFromFront();
    }

    /**
     * Starts sign-in from the screen in front, so that its result comes back, and stores the member
     * it signs in as MainActivity does; the screens listening to the session then load again. The
     * screen is already started, so the request goes to its result registry, and is dropped from it
     * once the result is in.
     */
    void signInFromFront() {
        // With no activity in front, or one that cannot register for results, sign-in starts
        // without a result and nothing is saved here.
        if (!(front instanceof ComponentActivity)) {
            LoginLauncher.start(context);
            return;
        }
        // A one-slot array lets the callback reach its own launcher, which exists only after
        // register returns.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // Registering through the registry with a fixed key, instead of registerForActivityResult,
        // still works after the screen has started.
        ActivityResultLauncher<Void> signIn = ((ComponentActivity) front).getActivityResultRegistry().register("RemoteConfig#signIn", new ActivityResultContract<Void, AuthRequest>() {
            @Override
            public Intent createIntent(Context from, Void input) {
                return LoginLauncher.intent(from);
            }

            @Override
            public AuthRequest parseResult(int resultCode, Intent data) {
                return AuthResultParser.parseResult(resultCode, data);
            }
        }, request -> {
            // Unregistering first means each sign-in leaves nothing registered, whatever its
            // result.
            launcher[0].unregister();
            // A null request, or any type other than LOGIN, saves nothing.
            if (request != null && request.type == AuthRequest.AuthType.LOGIN) {
                AppAccount.saveUser(context, request.user);
                LlaoLlaoApplication.refreshGardatraUser();
            }
        });
        launcher[0] = signIn;
        // The input type is Void, so null is the only argument; createIntent builds the intent
        // from the front screen.
        signIn.launch(null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume moves front, so it tracks the activity the user last brought forward.
        front = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current front is cleared; destroying a screen behind it leaves front unchanged.
        if (front == activity) {
            front = null;
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void signOut() {
        AppAccount.clear(context);
        SessionManager2.getInstance().saveSession(null);
        // Tracked only after both the account and the session are cleared, so trackers see the
        // logout after the data is gone.
        logEvent("llaollao:profile:profile:logout-success", null);
    }
}
