package readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.pritanor.android.info.TestDeviceStatusNotifier;
import com.pritanor.android.testdevice.TestDeviceManager;
import java.lang.ref.WeakReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestDeviceManagerTest {
    private Context context;
    private TestDeviceManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("smt_preferences", Context.MODE_PRIVATE).edit().putString("app_id", "app-77").commit();
        manager = new TestDeviceManager(new WeakReference<>(context));
        TestDeviceStatusNotifier.INSTANCE.lastStatus = null;
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void acceptsTestDeviceLinkAndReportsFailedRegistration() throws Exception {
        context.getSharedPreferences("smt_preferences", Context.MODE_PRIVATE).edit().putInt("client_id", 12).commit();
        assertTrue(manager.handleDeeplink(link("testlink://gardatra_sdk_td?authKey=k-1&osName=android&appId=app-77")));
        // No registration server is set on this machine, so the request fails and is reported so.
        for (int i = 0; i < 50 && TestDeviceStatusNotifier.INSTANCE.lastStatus == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("failure: base url missing", TestDeviceStatusNotifier.INSTANCE.lastStatus);
    }

    @Test
    public void rejectsOtherLinks() {
        assertFalse(manager.handleDeeplink(link("myclub://news?id=3")));
        assertFalse(manager.handleDeeplink(link("testlink://gardatra_sdk_td?authKey=k-1&appId=other-app")));
        assertEquals("failure: appId is either empty or not valid", TestDeviceStatusNotifier.INSTANCE.lastStatus);
    }
}
