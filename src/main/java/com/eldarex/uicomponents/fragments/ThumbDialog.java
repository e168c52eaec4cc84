/*
 * Adds nothing to DialogFragment; the navigator shows it for the THUMB tag.
 */
package com.eldarex.uicomponents.fragments;

import android.support.v4.app.DialogFragment;

public class ThumbDialog extends DialogFragment {
}
