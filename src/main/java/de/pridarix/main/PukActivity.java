/*
 * An empty Activity, which StartActivityTest expects when the PINFbz counter is zero.
 */
package de.pridarix.main;

import android.app.Activity;

public class PukActivity extends Activity {
}
