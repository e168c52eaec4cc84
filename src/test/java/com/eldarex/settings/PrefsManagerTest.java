/*
 * Checks PrefsManager against Robolectric's SharedPreferences. Each call builds a fresh manager
 * over the same application context, so a value written through one instance must be read back
 * through another. That shows the value went to storage, not to a field.
 */
package com.eldarex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eldarex.settings.Constants.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

	Context context = RuntimeEnvironment.getApplication();

	PrefsManager prefs() {
		return new PrefsManager(context);
	}

	@Test
	public void firstLaunchIsRecorded() {
		assertFalse(prefs().isLaunched());
		prefs().markLaunched();
		assertTrue(prefs().isLaunched());
	}

	@Test
	public void credentialsAreStoredEncryptedAndCleared() {
		assertFalse(prefs().hasUser());
		prefs().saveCredentials("anna", "secret");
		// Reads the raw USER_PREFS entry directly, bypassing PrefsManager, to confirm the password
		// is not stored as typed.
		String stored = context.getSharedPreferences(PrefKeys.USER_PREFS, Context.MODE_PRIVATE)
				.getString(PrefKeys.PASSWORD, null);
		assertNotEquals("secret", stored);
		assertEquals("anna", prefs().getUserName());
		assertEquals("secret", prefs().getDecryptedPassword());
		assertTrue(prefs().hasUser());

		// Replaces the stored password; reading it back must give the new plain text.
		prefs().saveEncryptedPassword("changed");
		assertEquals("changed", prefs().getDecryptedPassword());

		prefs().clearUser();
		assertEquals("", prefs().getUserName());
		assertFalse(prefs().hasUser());
		// After clearing, reading the password must still not throw; its value is not asserted.
		prefs().getDecryptedPassword();
	}

	@Test
	public void rememberMeOffDropsSessionKey() {
		// The session key is set before remember-me, so turning remember-me off can be seen to
		// drop it.
		prefs().setSessionKey("session");
		prefs().setRememberMe(true);
		assertTrue(prefs().isRememberMe());
		assertEquals("session", prefs().getSessionKey());
		prefs().setRememberMe(false);
		assertFalse(prefs().isRememberMe());
		assertEquals("", prefs().getSessionKey());
	}

	@Test
	public void deviceIdIsGeneratedOnceAndCanBeSet() {
		String id = prefs().getDeviceId2();
		// A generated id is 32 uppercase hex digits and stays the same on the next read.
		assertTrue(id, id.matches("[0-9A-F]{32}"));
		assertEquals(id, prefs().getDeviceId2());
		prefs().setDeviceId("DEVICE");
		assertEquals("DEVICE", prefs().getDeviceId2());
		// With Bluetooth unsupported in the shadow, regeneration must still give a well-formed id.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		prefs().generateDeviceId();
		assertTrue(prefs().getDeviceId2().matches("[0-9A-F]{32}"));
	}

	@Test
	public void purchaseKeyIsWhatSetPurchaseIdStored() {
		// Before any purchase id is set, the key reads back as empty.
		assertEquals("", prefs().getPurchaseKey());
		prefs().setPurchaseId("purchase-1");
		assertEquals("purchase-1", prefs().getPurchaseKey());
	}

	@Test
	public void valuesRoundTripAndDefaults() {
		PrefsManager empty = prefs();
		// The defaults are not uniform, so code reading these values must treat 0, empty or NONE
		// as unset, depending on the key.
		assertEquals("0", empty.getLoginName());
		assertEquals("0", empty.getSetting(PrefKeys.SESSION_PREFS));
		assertEquals("0", empty.getPreviewId());
		assertEquals("", empty.getRegistrationId());
		assertEquals("", empty.getDeviceToken());
		assertEquals("NONE", empty.getCurrentIssue());
		assertEquals("NONE", empty.getLastIssue());
		assertEquals(0, empty.getIssueCount());

		empty.setLoginName("login");
		// setTabKey writes the entry that getSetting(SESSION_PREFS) reads, as the round trip below
		// shows.
		empty.setTabKey("tab");
		empty.setPreviewId("preview");
		empty.setRegistrationId("registration");
		empty.setDeviceToken("token");
		empty.setCurrentIssue("current");
		empty.setLastIssue("last");
		empty.setIssueCount(7);

		PrefsManager later = prefs();
		assertEquals("login", later.getLoginName());
		assertEquals("tab", later.getSetting(PrefKeys.SESSION_PREFS));
		assertEquals("preview", later.getPreviewId());
		assertEquals("registration", later.getRegistrationId());
		assertEquals("token", later.getDeviceToken());
		assertEquals("current", later.getCurrentIssue());
		assertEquals("last", later.getLastIssue());
		assertEquals(7, later.getIssueCount());
	}
}
