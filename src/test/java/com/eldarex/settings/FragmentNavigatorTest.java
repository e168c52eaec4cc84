/*
 * Exercises FragmentNavigator against a real MainActivity under Robolectric. Each test starts with
 * the shelf that onCreate placed, calls navigator methods, and drains the main looper so pending
 * transactions commit. It then checks the fragment manager by tag. Together the tests cover the
 * tag-to-class and tag-to-container tables, plain and bundled dialogs, lookups, hiding, showing
 * and removal, and the OK-button alerts; unknown tags must add nothing.
 */
package com.eldarex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.eldarex.settings.Constants.FragmentTags;
import com.eldarex.uicomponents.dialogs.*;
import com.eldarex.uicomponents.fragments.*;
import com.eldarex.uicomponents.info.AboutFragment;
import com.eldarex.uicomponents.info.FeedbackFragment;
import com.wts.starandstyle.MainActivity;
import com.wts.starandstyle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {

	MainActivity activity;
	FragmentNavigator navigator;

	/**
	 * Runs before each test, so every test gets a new activity whose onCreate already put the
	 * shelf up; idling lets that first transaction settle.
	 */
	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		navigator = new FragmentNavigator(activity);
		idle();
	}

	/**
	 * Fragment commits and dialog shows are posted to the main looper; without draining it, a
	 * lookup right after a navigator call would find nothing.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	Fragment byTag(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void replaceMainFragmentPutsEachTagInItsContainer() {
		// Each row holds a tag, the expected class and the expected container id. The last four
		// rows share rl_shelf_full with SHELF, so each one replaces the one before it there.
		Object[][] cases = {
				{FragmentTags.THUMB_GRID, ThumbGridFragment.class, R.id.issues_grid},
				{FragmentTags.LATEST, LatestIssueFragment.class, R.id.issues_latest},
				{FragmentTags.PURCHASE, PurchaseFragment.class, R.id.rl_purchase_full},
				{FragmentTags.SHELF, ShelfFragment.class, R.id.rl_shelf_full},
				{FragmentTags.HELP, HelpFragment.class, R.id.rl_shelf_full},
				{FragmentTags.ABOUT, AboutFragment.class, R.id.rl_shelf_full},
				{FragmentTags.FEEDBACK, FeedbackFragment.class, R.id.rl_shelf_full},
				{FragmentTags.PREVIEW, PreviewFragment.class, R.id.rl_shelf_full}};
		// Captured before the loop to prove that replacing SHELF again yields a new instance and
		// detaches the one from onCreate.
		Fragment startShelf = byTag(FragmentTags.SHELF);
		for (Object[] c : cases) {
			navigator.replaceMainFragment(activity, (String) c[0]);
			idle();
			Fragment f = byTag((String) c[0]);
			assertSame(c[0].toString(), c[1], f.getClass());
			// A fragment's id is the id of the container it was added to, which is how the
			// container is checked.
			assertEquals(c[0].toString(), c[2], f.getId());
		}
		assertNotSame(startShelf, byTag(FragmentTags.SHELF));
		assertFalse(startShelf.isAdded());

		navigator.replaceMainFragment(activity, "unknown");
		idle();
		assertNull(byTag("unknown"));
	}

	@Test
	public void showDetailFragmentShowsEachTagsDialog() {
		// Each row holds a tag and its expected dialog class; each dialog must be showing once the
		// looper drains.
		Object[][] cases = {
				{FragmentTags.THUMB, ThumbDialog.class},
				{FragmentTags.BOOKMARK, BookmarkDialog.class},
				{FragmentTags.LOGIN, LoginDialog.class},
				{FragmentTags.DIALOG, GeneralDialog.class},
				{FragmentTags.CURRENT, CurrentIssueDialog.class},
				{FragmentTags.IMAGE_READER, ImageReaderDialog.class},
				{FragmentTags.SETTINGS, SettingsDialog.class},
				{FragmentTags.LOGOUT, LogoutDialog.class},
				{FragmentTags.REGISTRATION, RegistrationDialog.class},
				{FragmentTags.FORGOT_PASSWORD, ForgotPasswordDialog.class},
				{FragmentTags.PAYMENT, PaymentDialog.class},
				{FragmentTags.CHANGE_PASSWORD, ChangePasswordDialog.class}};
		for (Object[] c : cases) {
			navigator.showDetailFragment(activity, (String) c[0]);
			idle();
			DialogFragment d = (DialogFragment) byTag((String) c[0]);
			assertSame(c[0].toString(), c[1], d.getClass());
			assertTrue(c[0].toString(), d.getDialog().isShowing());
		}
		navigator.showDetailFragment(activity, "unknown");
		idle();
		assertNull(byTag("unknown"));
	}

	@Test
	public void openFragmentShowsIssueDialogWithBundle() {
		Object[][] cases = {
				{FragmentTags.ISSUE_DETAIL, IssueDetailDialog.class},
				{FragmentTags.ISSUE_LIST, IssueListDialog.class},
				{FragmentTags.ISSUE_VIEW, IssueViewDialog.class}};
		for (Object[] c : cases) {
			// A new bundle per tag lets assertSame show that the navigator hands over this very
			// object as the dialog's arguments.
			Bundle bundle = new Bundle();
			bundle.putString("issue", "42");
			navigator.openFragment(activity, (String) c[0], bundle);
			idle();
			DialogFragment d = (DialogFragment) byTag((String) c[0]);
			assertSame(c[1], d.getClass());
			assertSame(bundle, d.getArguments());
			assertTrue(d.getDialog().isShowing());
		}
		// With a null bundle, the dialog found under ISSUE_VIEW must have no arguments at all.
		navigator.openFragment(activity, FragmentTags.ISSUE_VIEW, null);
		idle();
		assertNull(byTag(FragmentTags.ISSUE_VIEW).getArguments());
		navigator.openFragment(activity, "unknown", new Bundle());
		idle();
		assertNull(byTag("unknown"));
	}

	@Test
	public void lookUpsFindByTagOrGiveNothing() {
		// A dialog is shown first so that findPage has something besides the shelf to find.
		navigator.showDetailFragment(activity, FragmentTags.LOGIN);
		idle();
		Fragment shelf = byTag(FragmentTags.SHELF);
		assertSame(shelf, navigator.findFragmentByTag(activity, FragmentTags.SHELF));
		assertSame(shelf, navigator.findFragment(activity, FragmentTags.SHELF));
		assertTrue(navigator.isFragmentShown(FragmentTags.SHELF, activity));
		assertSame(byTag(FragmentTags.LOGIN), navigator.findPage(FragmentTags.LOGIN));

		// Every lookup must give null or false, not an exception, for a tag that was never added.
		assertNull(navigator.findFragmentByTag(activity, "absent"));
		assertNull(navigator.findFragment(activity, "absent"));
		assertFalse(navigator.isFragmentShown("absent", activity));
		assertNull(navigator.findPage("absent"));
	}

	@Test
	public void hideThenShowFragment() {
		Fragment shelf = byTag(FragmentTags.SHELF);
		navigator.hideFragment(FragmentTags.SHELF, activity);
		idle();
		assertTrue(shelf.isHidden());
		// Hiding or showing an absent tag must change nothing, so the shelf stays hidden.
		navigator.hideFragment("absent", activity);
		idle();
		navigator.showFragment("absent", activity);
		idle();
		assertTrue(shelf.isHidden());
		navigator.showFragment(FragmentTags.SHELF, activity);
		idle();
		assertFalse(shelf.isHidden());
	}

	@Test
	public void removeFragmentTakesOnlyThatTag() {
		navigator.removeFragment(activity, "absent");
		idle();
		assertTrue(byTag(FragmentTags.SHELF).isAdded());
		navigator.removeFragment(activity, FragmentTags.SHELF);
		idle();
		assertNull(byTag(FragmentTags.SHELF));
	}

	@Test
	public void alertsShowTitleAndMessageAndOkDismisses() {
		// Checks showAlert through the activity-built navigator's alertDialog field, then checks
		// that a navigator made with the no-argument constructor can run showMessageDialog too.
		navigator.showAlert(activity, "Title", "Message");
		assertOkAlert(navigator.alertDialog, "Title", "Message");
		FragmentNavigator plain = new FragmentNavigator();
		plain.showMessageDialog(activity, "Other title", "Other message");
		assertOkAlert(plain.alertDialog, "Other title", "Other message");
	}

	/**
	 * Idles first so the dialog is on screen, checks the title, message and OK label through the
	 * shadow, then clicks OK and expects dismissal.
	 */
	static void assertOkAlert(AlertDialog alert, String title, String message) {
		idle();
		assertTrue(alert.isShowing());
		assertEquals(title, shadowOf(alert).getTitle().toString());
		assertEquals(message, shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(alert.isShowing());
	}
}
