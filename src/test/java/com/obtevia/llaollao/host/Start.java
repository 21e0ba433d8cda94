/*
 * Runs the app off a device to look at one screen. main first checks that the manifest's
 * application class and every activity with an intent-filter can be loaded. It then runs the
 * nested Host test through JUnitCore and exits with 0 on success and 1 otherwise. Host builds the
 * start Intent from the start.uri property, launch follows the chain of activities the app starts,
 * and start prints and renders the activity left on top.
 */
package com.obtevia.llaollao.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as the host: starts the local back end, lets Robolectric
 * create the Application from the manifest, launches the launcher activity with the launcher intent
 * (or the deep-link URI given as the first argument), follows the activities it starts, runs the
 * main looper until the screen settles, prints the resumed activity and its visible texts and saves
 * a PNG of the screen as target/screen.png. An argument without "://" names an activity of the
 * manifest to start instead, as the system starts a declared screen.
 */
public final class Start {

    static final String MANIFEST = "src/main/AndroidManifest.xml";

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            // A system property reaches Host even though Robolectric loads the test class in its
            // own class loader, where this class's static fields would not be shared.
            System.setProperty("start.uri", args[0]);
        }
        // Only the first application element of the manifest is read.
        Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(MANIFEST)).getElementsByTagName("application").item(0);
        String missing = missingClass(application.getAttribute("android:name"));
        NodeList activities = application.getElementsByTagName("activity");
        // The loop stops at the first class that cannot be loaded, and only activities with an
        // intent-filter are checked.
        for (int i = 0; missing == null && i < activities.getLength(); i++) {
            if (((Element) activities.item(i)).getElementsByTagName("intent-filter").getLength() > 0) {
                missing = missingClass(((Element) activities.item(i)).getAttribute("android:name"));
            }
        }
        if (missing != null) {
            System.out.println("Not built yet: " + missing + " (named by " + MANIFEST + ")");
            System.exit(1);
        }
        // Host runs as an ordinary JUnit test so that RobolectricTestRunner sets up the Android
        // environment; each failure's trace is printed before exiting.
        Result result = new JUnitCore().run(Request.aClass(Host.class));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static String missingClass(String name) {
        try {
            // initialize is false, so the class is only loaded and none of the app's static
            // initializers run here.
            Class.forName(name, false, Start.class.getClassLoader());
            return null;
        } catch (ClassNotFoundException e) {
            return name;
        }
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels for the saved PNG.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Host {

        @Test
        public void start() throws Exception {
            // What the platform does at start: create the manifest's content providers
            Robolectric.buildContentProvider(com.obtevia.volley.init.InitProvider.class).create();
            backend.LoyaltyBackend.start();
            String uri = System.getProperty("start.uri");
            // With no argument the Intent is the launcher one, with an argument containing :// it
            // is a VIEW Intent for that URI, and with any other argument it is an explicit Intent
            // naming that activity class.
            Intent intent = uri == null
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : uri.contains("://") ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    : new Intent().setClassName(RuntimeEnvironment.getApplication(), uri);
            // Setting the package keeps resolution within this app.
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = launch(intent);
            System.out.println("Resumed: " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            print(decor);
            // The decor is measured and laid out at exactly 1080 by 1920 before drawing, so the
            // bitmap of the same size is filled whatever size the window had.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            // PNG is lossless, so the quality of 100 has no effect. The target directory must
            // already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getAbsolutePath());
        }

        /** Starts the activity the intent resolves to, then each activity it starts in turn. */
        static Activity launch(Intent intent) throws Exception {
            Activity activity = null;
            // At most 10 activities are followed, so a chain of screens that keep starting one
            // another still ends; the loop also ends when an activity starts nothing.
            for (int i = 0; intent != null && i < 10; i++) {
                android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(intent, 0);
                if (target == null) {
                    break; // another app's screen, such as the system's permission request
                }
                String name = target.activityInfo.name;
                // The resolved class is built with the Intent that led to it, so that activity
                // receives the Intent's extras and data.
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
                settle();
                activity = controller.get();
                // The screen started last is the one on top; those started before it lie below
                intent = shadowOf(activity).getNextStartedActivity();
                // Clearing drops any other Intents this activity queued; those are not launched.
                shadowOf(activity).clearNextStartedActivities();
            }
            // Returns the last activity built, or null if the first Intent resolved to nothing, in
            // which case start throws on getClass.
            return activity;
        }

        /** Runs the main looper, letting the back end's answers arrive, until nothing is queued. */
        static void settle() throws InterruptedException {
            // Runs 30 rounds of 200 ms looper time and a 50 ms real sleep, which is 6 seconds on
            // the looper's clock and about 1.5 seconds of wall time. The sleeps give the back-end
            // thread time to post its answers.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
        }

        static void print(View view) {
            // A view that is not shown hides its whole subtree, so the walk returns without
            // visiting its children.
            if (!view.isShown()) {
                return;
            }
            // Non-empty texts are printed depth-first with a two-space indent; button labels are
            // printed too, since a Button is a TextView.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
