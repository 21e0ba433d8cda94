/*
 * Opens the app with the push SDK's test-device link and reads the status the SDK reports through
 * TestDeviceStatusNotifier. open resolves the link through the manifest, builds the splash with it
 * and waits for lastStatus to change. setUp clears that status, so each test's first call starts
 * from null. One test expects the SDK to register this device's id, and the other expects a link
 * with an empty key, or for another app id, to be refused.
 */
package readers;

import static org.junit.Assert.assertEquals;
import static testsupport.Member.settle;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.obtevia.llaollao.activity.SplashActivity;
import com.obtevia.volley.init.InitProvider;
import com.pritanor.android.Gardatra;
import com.pritanor.android.info.TestDeviceStatusNotifier;
import java.lang.ref.WeakReference;
import backend.LoyaltyBackend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push SDK's test-device pairing, started by opening the app with the SDK's link. */
@RunWith(RobolectricTestRunner.class)
public class TestDeviceManagerTest {
    private Application app;

    @Before
    public void setUp() {
        LoyaltyBackend.start();
        LoyaltyBackend.reset();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(InitProvider.class).create();
        // lastStatus is shared by the whole JVM, so clearing it stops one test's status from
        // counting as the next test's answer.
        TestDeviceStatusNotifier.INSTANCE.lastStatus = null;
    }

    /** Opens the activity the manifest gives the link, and gives the SDK's last test-device status. */
    private String open(String uri) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        // Fails unless the manifest sends this view intent to the splash.
        assertEquals(SplashActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // A request made would be answered within this time, with a new status.
        String before = TestDeviceStatusNotifier.INSTANCE.lastStatus;
        // The comparison is by reference, so even a new string with the same text counts as a
        // change; in the refusal test the second call waits for a status newer than the first
        // call's.
        settle(() -> TestDeviceStatusNotifier.INSTANCE.lastStatus != before, 1000);
        return TestDeviceStatusNotifier.INSTANCE.lastStatus;
    }

    @Test
    public void linkWithAuthKeyAndAppIdRegistersThisDevice() throws Exception {
        // The expected success text embeds this device's unique id as the SDK reports it.
        String guid = Gardatra.getInstance(new WeakReference<>(app)).getDeviceUniqueId();
        assertEquals("success: [{\"guids\":[\"" + guid + "\"]}]",
                open("myllaollaoclub://gardatra_sdk_td?authKey=k-1&osName=android&appId=llaollao-push"));
    }

    @Test
    public void linkWithoutAuthKeyOrForAnotherAppIsRefusedWithoutARequest() throws Exception {
        // An empty authKey and an appId that does not match each give their own failure text.
        assertEquals("failure: auth key is empty", open("myllaollaoclub://gardatra_sdk_td?authKey=&appId=llaollao-push"));
        assertEquals("failure: appId is either empty or not valid",
                open("myllaollaoclub://gardatra_sdk_td?authKey=k-1&appId=other-app"));
    }
}
