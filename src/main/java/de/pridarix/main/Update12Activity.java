/*
 * An empty Activity, which StartActivityTest expects when data exists but AppVersion is unset.
 */
package de.pridarix.main;

import android.app.Activity;

public class Update12Activity extends Activity {
}
