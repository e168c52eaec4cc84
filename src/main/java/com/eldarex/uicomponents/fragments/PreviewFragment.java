/*
 * Adds nothing to Fragment; the navigator places it in rl_shelf_full for PREVIEW.
 */
package com.eldarex.uicomponents.fragments;

import android.support.v4.app.Fragment;

public class PreviewFragment extends Fragment {
}
