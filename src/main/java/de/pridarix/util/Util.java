/*
 * Static helpers for an app-private "security" SharedPreferences, the internal "data" file, the
 * package version, version ordering and the clipboard. Call init first, because prefs stays null
 * until then. Writes use apply, so they are saved asynchronously.
 */
package de.pridarix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Util {

    private static SharedPreferences prefs;

    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences("security", Context.MODE_PRIVATE);
    }

    public static void setAppStatus(String status) {
        prefs.edit().putString(PrefKey.AppStatus.name(), status).apply();
    }

    public static String getString(PrefKey key, String defValue) {
        return prefs.getString(key.name(), defValue);
    }

    public static void putBoolean(PrefKey key, boolean value) {
        prefs.edit().putBoolean(key.name(), value).apply();
    }

    public static int getPINFbz(Context ctx) {
        // Ignores ctx and returns 3 when unset. getInt throws ClassCastException if a non-int
        // value is stored under this key.
        return prefs.getInt(PrefKey.PINFbz.name(), 3);
    }

    public static boolean existsData(Context ctx) throws IOException {
        try (InputStream in = ctx.openFileInput("data")) {
            // An empty file counts as no data. A missing file gives false, and other IOExceptions
            // propagate.
            return in.read() >= 0;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersion(Context ctx) throws PackageManager.NameNotFoundException {
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
    }

    // Pads each number to nine digits, so that text order is number order: 1.10 follows 1.9.
    public static String versionKey(String version) {
        // Example: "1.10" becomes "000000001.000000010" and "1.9" becomes "000000001.000000009",
        // so "1.10" sorts later.
        return version.replaceAll("\\d+", "00000000$0").replaceAll("0*(\\d{9})", "$1");
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static void clearClipBoard(Context ctx) {
        // Replaces the clip with an empty plain-text one; the test checks that its text is "".
        ctx.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
