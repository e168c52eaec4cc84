/*
 * Holds the string constants the app shares. Fragment tags serve the navigator twice: they pick
 * which fragment class to create, and they find that fragment again in the fragment manager.
 * Preference file names and the keys stored in those files sit alongside them.
 */
package com.eldarex.settings;

public class Constants {

	public static final String EMPTY = "";

	public static class FragmentTags {
		/**
		 * Each value is both the selector and the fragment's tag, and lookups match it exactly,
		 * case and slash included. Two tags sharing a value would collide.
		 */
		public static final String THUMB_GRID = "grid",
				LATEST = "latest",
				PURCHASE = "purchase",
				SHELF = "shelf",
				HELP = "help",
				ABOUT = "about",
				FEEDBACK = "problems/feedback",
				PREVIEW = "preview",
				THUMB = "thumb",
				BOOKMARK = "bookmark",
				LOGIN = "login",
				DIALOG = "dialog",
				CURRENT = "current",
				IMAGE_READER = "image_reader",
				SETTINGS = "settings",
				LOGOUT = "logout",
				REGISTRATION = "registration",
				FORGOT_PASSWORD = "ForgotPassword",
				PAYMENT = "payment",
				CHANGE_PASSWORD = "changepassword",
				ISSUE_DETAIL = "issue_detail",
				ISSUE_LIST = "issue_list",
				ISSUE_VIEW = "issue_view";
	}

	/**
	 * The file names pick a SharedPreferences file, and the keys below name entries inside those
	 * files.
	 */
	public static class PrefKeys {
		// preference file names
		public static final String USER_PREFS = "user_prefs",
				CACHE_PREFS = "cache_prefs",
				COUNT_PREFS = "count_prefs",
				SESSION_PREFS = "session_prefs",
				TOKEN_PREFS = "token_prefs",
				SETTINGS_PREFS = "settings_prefs";

		// keys
		public static final String LAUNCHED = "launched",
				LOGIN_NAME = "login_name",
				USER_NAME = "user_name",
				PASSWORD = "password",
				REMEMBER_ME = "remember_me",
				SESSION_KEY = "session_key",
				DEVICE_ID = "device_id",
				PREVIEW_ID = "preview_id",
				REGISTRATION_ID = "registration_id",
				DEVICE_TOKEN = "device_token",
				PURCHASE_ID = "purchase_id",
				CURRENT_ISSUE = "current_issue",
				LAST_ISSUE = "last_issue",
				ISSUE_COUNT = "issue_count";
	}
}
