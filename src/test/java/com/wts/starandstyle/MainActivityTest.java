/*
 * Drives the launcher activity through its full lifecycle once and checks both startup effects:
 * the shelf fragment under its tag in rl_shelf_full, and the launch flag in preferences.
 */
package com.wts.starandstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.eldarex.settings.Constants.FragmentTags;
import com.eldarex.settings.PrefsManager;
import com.eldarex.uicomponents.fragments.ShelfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: the launcher activity created and set up under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startPutsShelfUpAndRecordsLaunch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains the main looper so the shelf transaction from onCreate has committed before the
		// lookup.
		shadowOf(Looper.getMainLooper()).idle();

		Fragment shelf = activity.getSupportFragmentManager().findFragmentByTag(FragmentTags.SHELF);
		// instanceof is false for null, so this also catches a missing shelf.
		assertTrue(shelf instanceof ShelfFragment);
		assertEquals(R.id.rl_shelf_full, shelf.getId());
		assertTrue(new PrefsManager(activity).isLaunched());
		System.out.println("Started " + activity.getClass().getSimpleName() + ": shelf up in rl_shelf_full");
	}
}
