/*
 * Adds nothing to DialogFragment; the navigator shows it for the SETTINGS tag.
 */
package com.eldarex.uicomponents.dialogs;

import android.support.v4.app.DialogFragment;

public class SettingsDialog extends DialogFragment {
}
