/*
 * An empty Activity, which StartActivityTest expects once the app version is stored.
 */
package de.pridarix.main;

import android.app.Activity;

public class PinActivity extends Activity {
}
