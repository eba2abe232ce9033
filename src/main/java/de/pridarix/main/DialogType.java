/*
 * Dialog styles; GUIHelper.showDialog sets an icon only for WithIcon.
 */
package de.pridarix.main;

public enum DialogType {
    WithIcon
}
