/*
 * Places and removes support-library fragments and dialogs in a FragmentActivity by string tag,
 * and shows simple one-button alerts. The opening methods (openFragment, replaceMainFragment,
 * showDetailFragment) first call removeFragment with the same tag, then pick a class from the tag
 * through an if/else chain, so an unknown tag creates nothing. Lookups and transactions are kept
 * in shared fields (currentFragment, transaction, fragmentManager, pendingFragment, mainFragment)
 * that each call overwrites, so they only reflect the most recent call. Methods taking a
 * FragmentActivity work with either constructor, while findPage and showAlert read the activity
 * field and need the Context constructor.
 */
package com.eldarex.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.eldarex.settings.Constants.FragmentTags;
import com.eldarex.uicomponents.dialogs.BookmarkDialog;
import com.eldarex.uicomponents.dialogs.ChangePasswordDialog;
import com.eldarex.uicomponents.dialogs.CurrentIssueDialog;
import com.eldarex.uicomponents.dialogs.ForgotPasswordDialog;
import com.eldarex.uicomponents.dialogs.GeneralDialog;
import com.eldarex.uicomponents.dialogs.ImageReaderDialog;
import com.eldarex.uicomponents.dialogs.IssueDetailDialog;
import com.eldarex.uicomponents.dialogs.IssueListDialog;
import com.eldarex.uicomponents.dialogs.IssueViewDialog;
import com.eldarex.uicomponents.dialogs.LoginDialog;
import com.eldarex.uicomponents.dialogs.LogoutDialog;
import com.eldarex.uicomponents.dialogs.PaymentDialog;
import com.eldarex.uicomponents.dialogs.RegistrationDialog;
import com.eldarex.uicomponents.dialogs.SettingsDialog;
import com.eldarex.uicomponents.fragments.HelpFragment;
import com.eldarex.uicomponents.fragments.LatestIssueFragment;
import com.eldarex.uicomponents.fragments.PreviewFragment;
import com.eldarex.uicomponents.fragments.PurchaseFragment;
import com.eldarex.uicomponents.fragments.ShelfFragment;
import com.eldarex.uicomponents.fragments.ThumbDialog;
import com.eldarex.uicomponents.fragments.ThumbGridFragment;
import com.eldarex.uicomponents.info.AboutFragment;
import com.eldarex.uicomponents.info.FeedbackFragment;
import com.wts.starandstyle.R;

public class FragmentNavigator {

	/**
	 * Set only by the Context constructor and stays null after the no-arg one.
	 */
	FragmentActivity activity;
	Fragment mainFragment;
	FragmentTransaction transaction;
	FragmentManager fragmentManager;
	/**
	 * Holds whichever fragment findFragmentByTag, findFragment or removeFragment looked up last,
	 * or null if that lookup found nothing.
	 */
	Fragment currentFragment;
	/**
	 * The dialog created by the latest openFragment or showDetailFragment call, or null if its tag
	 * matched no branch.
	 */
	DialogFragment pendingFragment;
	/**
	 * Replaced by each showAlert or showMessageDialog call; the OK listeners dismiss whatever this
	 * field holds at click time.
	 */
	public AlertDialog alertDialog;

	String settingsTag = "settings",
			gridTag = "grid",
			dialogTag = "dialog",
			currentTag = "current",
			thumbTag = "thumb",
			bookmarkTag = "bookmark",
			loginTag = "login",
			logoutTag = "logout",
			registrationTag = "registration",
			helpTag = "help",
			aboutTag = "about",
			feedbackTag = "problems/feedback",
			forgotPasswordTag = "ForgotPassword",
			imageReaderTag = "image_reader",
			purchaseTag = "purchase",
			previewTag = "preview",
			changePasswordTag = "changepassword";

	public FragmentNavigator() {

	}

	public FragmentNavigator(Context cx) {
		// The cast throws ClassCastException when the Context is not a FragmentActivity, for
		// example an application context.
		activity = (FragmentActivity) cx;
	}

	/**
	 * Stores the result in currentFragment, which is null whenever no fragment carries the tag.
	 */
	public Fragment findFragmentByTag(Context cx, String tag) {
		FragmentActivity ac = (FragmentActivity) cx;
		currentFragment = ac.getSupportFragmentManager().findFragmentByTag(tag);
		return currentFragment;

	}

	/**
	 * Returns null when nothing carries the tag; a tag belonging to a plain Fragment, such as
	 * those added by replaceMainFragment, makes the cast throw ClassCastException.
	 */
	public DialogFragment findPage(String pageTag) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(pageTag);
	}


	/**
	 * The context parameter is not read; the dialog is built on the stored activity field.
	 */
	public void showAlert(Context context, String title, String message) {
		alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		alertDialog.show();
	}

	/**
	 * The removal is committed only when a fragment matches; because commits run in order on the
	 * same manager, a removal queued here executes before any add committed afterwards.
	 */
	public void removeFragment(FragmentActivity ac, String tag) {

		this.currentFragment = ac.getSupportFragmentManager().findFragmentByTag(tag);

		transaction = ac.getSupportFragmentManager().beginTransaction();
		if (currentFragment != null) {
			transaction.remove(currentFragment);
			transaction.commit();
		}
	}

	public void openFragment(FragmentActivity ac, String tag, Bundle bundle) {

		// Dropping any dialog already under this tag keeps a repeated call from stacking a second
		// copy.
		removeFragment(ac, tag);

		pendingFragment = null;
		transaction = ac.getSupportFragmentManager().beginTransaction();

		// Only ISSUE_DETAIL, ISSUE_LIST and ISSUE_VIEW create a dialog here; other tags are
		// handled by showDetailFragment or replaceMainFragment.
		if (tag.equals(FragmentTags.ISSUE_DETAIL)) {
			pendingFragment = new IssueDetailDialog();
		} else if (tag.equals(FragmentTags.ISSUE_LIST)) {
			pendingFragment = new IssueListDialog();
		} else if (tag.equals(FragmentTags.ISSUE_VIEW)) {
			pendingFragment = new IssueViewDialog();
		}

		if (pendingFragment != null) {
			// DialogFragment.show adds the dialog under the tag and commits the transaction
			// itself.
			pendingFragment.show(transaction, tag);
		}
		// Arguments are attached only when a dialog was created and a bundle was given; a null
		// bundle leaves the dialog without arguments.
		if (pendingFragment != null && bundle != null) {
			pendingFragment.setArguments(bundle);
		}
	}

	/**
	 * Same as showAlert but built on the passed activity, so it works after the no-arg
	 * constructor.
	 */
	public void showMessageDialog(FragmentActivity fa, String title, String message) {
		alertDialog = new AlertDialog.Builder(fa).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		alertDialog.show();
	}

	/**
	 * Hiding keeps the fragment in the manager under its tag, unlike removeFragment, so
	 * showFragment can bring it back and isFragmentShown still reports it.
	 */
	public void hideFragment(String tag, FragmentActivity ac) {
		fragmentManager = ac.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		Fragment f = findFragment(ac, tag);
		if (f != null) {
			transaction.hide(f);
		}
		transaction.commit();
	}

	/**
	 * Same lookup as findFragmentByTag but without the Context cast.
	 */
	public Fragment findFragment(FragmentActivity cac, String tag) {
		currentFragment = cac.getSupportFragmentManager().findFragmentByTag(tag);
		return currentFragment;
	}

	/**
	 * Without a fragment for the tag, commit() is still called with nothing queued.
	 */
	public void showFragment(String tag, FragmentActivity ac) {
		fragmentManager = ac.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		Fragment f = findFragment(ac, tag);

		if (f != null) {
			transaction.show(f);
		}

		transaction.commit();
	}

	/**
	 * The tag decides the container. THUMB_GRID goes to issues_grid, LATEST to issues_latest and
	 * PURCHASE to rl_purchase_full. SHELF, HELP, ABOUT, FEEDBACK and PREVIEW all share
	 * rl_shelf_full. An unknown tag still reaches commit() with no fragment added.
	 */
	public void replaceMainFragment(FragmentActivity fa, String tag) {
		// Removal comes first so calling twice with the same tag leaves one fragment; it only
		// removes by this tag, so a different fragment already in the shared rl_shelf_full
		// container stays.
		removeFragment(fa, tag);
		mainFragment = null;
		fragmentManager = fa.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();

		if (tag.equals(FragmentTags.THUMB_GRID)) {
			mainFragment = new ThumbGridFragment();
			transaction.add(R.id.issues_grid, mainFragment, tag);
		} else if (tag.equals(FragmentTags.LATEST)) {
			mainFragment = new LatestIssueFragment();
			transaction.add(R.id.issues_latest, mainFragment, tag);
		} else if (tag.equals(FragmentTags.PURCHASE)) {
			mainFragment = new PurchaseFragment();
			transaction.add(R.id.rl_purchase_full, mainFragment, tag);
		} else if (tag.equals(FragmentTags.SHELF)) {
			mainFragment = new ShelfFragment();
			transaction.add(R.id.rl_shelf_full, mainFragment, tag);
		} else if (tag.equals(FragmentTags.HELP)) {
			mainFragment = new HelpFragment();
			transaction.add(R.id.rl_shelf_full, mainFragment, tag);
		} else if (tag.equals(FragmentTags.ABOUT)) {
			mainFragment = new AboutFragment();
			transaction.add(R.id.rl_shelf_full, mainFragment, tag);
		} else if (tag.equals(FragmentTags.FEEDBACK)) {
			mainFragment = new FeedbackFragment();
			transaction.add(R.id.rl_shelf_full, mainFragment, tag);
		} else if (tag.equals(FragmentTags.PREVIEW)) {
			mainFragment = new PreviewFragment();
			transaction.add(R.id.rl_shelf_full, mainFragment, tag);
		}


		transaction.commit();
	}

	/**
	 * True whenever a fragment with the tag exists in the manager, including one hidden through
	 * hideFragment.
	 */
	public boolean isFragmentShown(String tag, FragmentActivity fa) {

		Fragment f = findFragment(fa, tag);
		if (f != null) {
			return true;
		}
		return false;
	}

	/**
	 * Covers twelve dialog tags and passes no arguments; with an unknown tag the new transaction
	 * is never used.
	 */
	public void showDetailFragment(FragmentActivity ac, String tag) {
		removeFragment(ac, tag);
		pendingFragment = null;
		transaction = ac.getSupportFragmentManager().beginTransaction();

		if (tag.equals(FragmentTags.THUMB)) {
			pendingFragment = new ThumbDialog();
		} else if (tag.equals(FragmentTags.BOOKMARK)) {
			pendingFragment = new BookmarkDialog();
		} else if (tag.equals(FragmentTags.LOGIN)) {
			pendingFragment = new LoginDialog();
		} else if (tag.equals(FragmentTags.DIALOG)) {
			pendingFragment = new GeneralDialog();
		} else if (tag.equals(FragmentTags.CURRENT)) {
			pendingFragment = new CurrentIssueDialog();
		} else if (tag.equals(FragmentTags.IMAGE_READER)) {
			pendingFragment = new ImageReaderDialog();
		} else if (tag.equals(FragmentTags.SETTINGS)) {
			pendingFragment = new SettingsDialog();
		} else if (tag.equals(FragmentTags.LOGOUT)) {
			pendingFragment = new LogoutDialog();
		} else if (tag.equals(FragmentTags.REGISTRATION)) {
			pendingFragment = new RegistrationDialog();
		} else if (tag.equals(FragmentTags.FORGOT_PASSWORD)) {
			pendingFragment = new ForgotPasswordDialog();
		} else if (tag.equals(FragmentTags.PAYMENT)) {
			pendingFragment = new PaymentDialog();
		} else if (tag.equals(FragmentTags.CHANGE_PASSWORD)) {
			pendingFragment = new ChangePasswordDialog();
		}

		// show commits the transaction, so nothing further is needed here.
		if (pendingFragment != null) {
			pendingFragment.show(transaction, tag);
		}
	}
}
