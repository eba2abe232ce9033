/*
 * An empty Activity, which StartActivityTest expects when no data file exists.
 */
package de.pridarix.main;

import android.app.Activity;

public class ActivationActivity extends Activity {
}
