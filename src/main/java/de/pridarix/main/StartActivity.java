/*
 * Splash screen that applies a bundled font and an orientation-matched background, then starts
 * ConnectionService if Google Play Services is available. It also initialises Util, clears the app
 * status and clipboard, and checks whether stored data exists. After 500 ms it closes itself and
 * opens activation, the 1.2 update screen, or the PIN/PUK screen. If the initialisation steps
 * throw IOException, an error dialog is shown and no navigation is scheduled.
 */
package de.pridarix.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.pridarix.util.PrefKey;
import de.pridarix.util.Util;

import java.io.IOException;

public class StartActivity extends Activity {

    private static final String TAG = "START_ACTIVITY";

    /**
     * Set in onCreate and read later by startActivity(), so it is only valid once onCreate has
     * run.
     */
    private Context appCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/t036014t.ttf");
        TextView appInfo1 = findViewById(R.id.txtAppInfo1);
        appInfo1.setTypeface(font);

        TextView appInfo2 = findViewById(R.id.txtAppInfo2);
        appInfo2.setTypeface(font);

        TextView appInfo3 = findViewById(R.id.txtAppInfo3);
        appInfo3.setTypeface(font);

        TextView appInfo4 = findViewById(R.id.txtAppVersion);
        appInfo4.setTypeface(font);

        setBackGround();

        try {
            appCtx = getApplicationContext();

            if (checkPlayServices(appCtx)) {
                // From Android 8.0 on, background service starts are restricted, so the foreground
                // variant is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(StartActivity.this, ConnectionService.class));
                } else {
                    startService(new Intent(StartActivity.this, ConnectionService.class));
                }
            } else {
                Log.d(TAG, "The Google Play Services are not installed. This device is not supported");
            }

            Util.init(appCtx);
            Util.setAppStatus("");
            Util.clearClipBoard(StartActivity.this);
            // Read once here and captured as final so the delayed Runnable routes on the state at
            // startup.
            final boolean activated = Util.existsData(StartActivity.this);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Finishing first keeps the splash screen out of the back stack of whichever
                    // screen is opened next.
                    finish();

                    if (activated) {
                        try {
                            String installedAppVersion = Util.getString(PrefKey.AppVersion, "");
                            Log.d(TAG, "installedAppVersion " + installedAppVersion);
                            String startAppVersion = Util.getAppVersion(StartActivity.this);
                            Log.d(TAG, "startAppVersion " + startAppVersion);
                            // Both versions go through Util.versionKey before compareTo. Installed
                            // "1.3" and running "1.3" compare equal and go to PIN/PUK. Installed
                            // "1.1" is below "1.2" and opens Update12Activity. Installed "1.2"
                            // with running "1.3" reaches the last branch and also goes to PIN/PUK.
                            if (!Util.isNullOrEmpty(installedAppVersion) && Util.versionKey(installedAppVersion).compareTo(Util.versionKey(startAppVersion)) >= 0) {
                                startActivity();
                            } else if (Util.versionKey(installedAppVersion).compareTo(Util.versionKey("1.2")) < 0) {
                                startActivity(new Intent(StartActivity.this, Update12Activity.class));
                            } else {
                                startActivity();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            startActivity();
                        }
                    } else {
                        startActivity(new Intent(StartActivity.this, ActivationActivity.class));
                    }
                }
            }, 500L);
        } catch (IOException e) {
            GUIHelper.showDialog(this, "", "data error", R.drawable.error, DialogType.WithIcon);
        }
    }

    /**
     * Overload of the platform's startActivity(Intent) that picks the unlock screen. PinActivity
     * opens when Util.getPINFbz reports a count above zero and PukActivity opens otherwise. Any
     * exception shows the data-error dialog instead.
     */
    private void startActivity() {

        try {
            if (Util.getPINFbz(appCtx) > 0) {
                // Cleared before each PIN entry, so the fingerprint dialog flag starts unset for
                // this session.
                Util.putBoolean(PrefKey.DlgFingerprintDismissed, false);
                startActivity(new Intent(StartActivity.this, PinActivity.class));
            } else {
                startActivity(new Intent(StartActivity.this, PukActivity.class));
            }
        } catch (Exception e) {
            GUIHelper.showDialog(this, "", "data error", R.drawable.error, DialogType.WithIcon);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_start, menu);
        return true;
    }

    private void setBackGround() {
        RelativeLayout layout = findViewById(R.id.layout_splash);
        // The orientation is read once at creation, so a later rotation only changes the
        // background if the activity is recreated.
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            layout.setBackgroundResource(R.drawable.ic_splash_port);
        else
            layout.setBackgroundResource(R.drawable.ic_splash_land);
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; every other status is logged and treated as
     * unsupported.
     */
    private boolean checkPlayServices(Context appCtx) {
        final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appCtx);
        Log.d(TAG, "Google Play Service status " + status);
        return status == ConnectionResult.SUCCESS;
    }
}
