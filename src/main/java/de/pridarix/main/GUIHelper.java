/*
 * Shows an alert dialog with a title, a message and an OK button that has no listener, so the
 * button only closes the dialog.
 */
package de.pridarix.main;

import android.app.Activity;
import android.app.AlertDialog;

public class GUIHelper {

    public static void showDialog(Activity activity, String title, String message, int icon, DialogType type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // The icon argument is ignored unless the type is WithIcon.
        if (type == DialogType.WithIcon)
            builder.setIcon(icon);
        builder.show();
    }
}
