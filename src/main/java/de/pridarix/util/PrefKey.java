/*
 * Preference keys; each entry is stored under the constant's name().
 */
package de.pridarix.util;

public enum PrefKey {
    AppStatus, AppVersion, DlgFingerprintDismissed, PINFbz
}
