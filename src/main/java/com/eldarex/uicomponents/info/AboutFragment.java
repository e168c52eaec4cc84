/*
 * Adds nothing to Fragment; the navigator places it in rl_shelf_full for ABOUT.
 */
package com.eldarex.uicomponents.info;

import android.support.v4.app.Fragment;

public class AboutFragment extends Fragment {
}
