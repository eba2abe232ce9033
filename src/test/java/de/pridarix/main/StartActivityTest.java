/*
 * Robolectric tests that build StartActivity, advance the main looper and then inspect what it
 * left behind. They check the splash background for the current orientation, the cleared
 * clipboard, the next activity started and whether StartActivity is finishing, the dialog it shows
 * and any service it starts. Each case seeds the "security" preferences and the "data" file that
 * Util reads, and only then calls start(), next() or background().
 */
package de.pridarix.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE, and the file name matches Util.init, so values written here are the
     * ones the app reads.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("security", 0);

    @Test
    public void splashSetsBackgroundAndClearsClipboard() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "1234"));
        assertEquals(R.drawable.ic_splash_port, background());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText());
        // Without the PlayServicesAvailable shadow, no service is started.
        assertNull(shadowOf(app).getNextStartedService());
        // Switches to landscape, so the next start must pick the landscape splash.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(R.drawable.ic_splash_land, background());
    }

    @Test
    public void handsOverToNextScreen() throws Exception {
        assertEquals(ActivationActivity.class.getName(), next());
        // One byte is enough for Util.existsData to report data; an empty file would not.
        app.openFileOutput("data", 0).write(1);
        assertEquals(Update12Activity.class.getName(), next());
        prefs.edit().putString("AppVersion", "1.10").putBoolean("DlgFingerprintDismissed", true).commit();
        assertEquals(PinActivity.class.getName(), next());
        // The default is true, so reading false proves StartActivity wrote the flag.
        assertFalse(prefs.getBoolean("DlgFingerprintDismissed", true));
        // A PIN counter of zero sends the user to PukActivity instead.
        prefs.edit().putInt("PINFbz", 0).commit();
        assertEquals(PukActivity.class.getName(), next());
    }

    @Test
    public void unreadablePinCounterShowsDataError() throws Exception {
        app.openFileOutput("data", 0).write(1);
        // A String stored under PINFbz makes SharedPreferences.getInt throw ClassCastException.
        prefs.edit().putString("AppVersion", "1.2").putString("PINFbz", "three").commit();
        start();
        assertEquals("data error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    @Config(shadows = PlayServicesAvailable.class)
    public void startsConnectionServiceWhereAvailable() {
        start();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ConnectionService.class.getName(), intent.getComponent().getClassName());
        ConnectionService service = Robolectric.buildService(ConnectionService.class, intent).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    /** Test stand-in for a device that has Google Play services. */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServicesAvailable {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return 0;
        }
    }

    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs main-looper tasks due within the next 500 ms, so delayed work in StartActivity
        // finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private int background() {
        return shadowOf(start().findViewById(R.id.layout_splash).getBackground()).getCreatedFromResId();
    }

    private String next() {
        StartActivity activity = start();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
