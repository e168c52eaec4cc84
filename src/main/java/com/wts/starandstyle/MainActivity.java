/*
 * Wires the startup path: the activity lays out its containers, then hands preferences and
 * fragment placement to PrefsManager and FragmentNavigator, each built fresh.
 */
package com.wts.starandstyle;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldarex.settings.Constants.FragmentTags;
import com.eldarex.settings.FragmentNavigator;
import com.eldarex.settings.PrefsManager;

/**
 * The launcher activity: sets the layout with the four containers, records the first launch
 * and puts the shelf up.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede the navigator call, which needs the shelf container from this layout.
		setContentView(R.layout.activity_main);
		new PrefsManager(this).markLaunched();
		new FragmentNavigator(this).replaceMainFragment(this, FragmentTags.SHELF);
	}
}
