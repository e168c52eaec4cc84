/*
 * Persists user, token, cache, counter and settings values in six private SharedPreferences files
 * opened once in the constructor. Each setter opens a fresh editor and writes with commit(), and
 * each getter supplies its own default when the key is missing. The string "Guest" marks an empty
 * user name, password or device id: clearUser writes it, hasUser and getUserName test for it, and
 * getDeviceId2 regenerates the id when it sees it. Passwords go through AesCipher with a key from
 * DeviceKeyProvider in both directions, and generateDeviceId hashes telephony, settings, Wi-Fi,
 * Bluetooth and build values into a hex id.
 */
package com.eldarex.settings;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.eldarex.settings.Constants.PrefKeys;
import com.eldarex.utils.crypto.AesCipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PrefsManager {

	SharedPreferences.Editor editor;
	SharedPreferences.Editor counterEditor;
	SharedPreferences.Editor cacheEditor;
	SharedPreferences.Editor tabEditor;

	SharedPreferences userPrefs;
	SharedPreferences countPrefs;
	SharedPreferences cachePrefs;
	SharedPreferences settingsPrefs;
	SharedPreferences sessionPrefs;
	SharedPreferences tokenPrefs;
	Context context;

	public PrefsManager(Context context) {

		// Kept for generateDeviceId, which reads system services and the content resolver.
		this.context = context;
		userPrefs = context.getSharedPreferences(PrefKeys.USER_PREFS, Context.MODE_PRIVATE);
		cachePrefs = context.getSharedPreferences(PrefKeys.CACHE_PREFS, Context.MODE_PRIVATE);
		countPrefs = context.getSharedPreferences(PrefKeys.COUNT_PREFS, Context.MODE_PRIVATE);
		sessionPrefs = context.getSharedPreferences(PrefKeys.SESSION_PREFS, Context.MODE_PRIVATE);
		tokenPrefs = context.getSharedPreferences(PrefKeys.TOKEN_PREFS, Context.MODE_PRIVATE);
		settingsPrefs = context.getSharedPreferences(PrefKeys.SETTINGS_PREFS, Context.MODE_PRIVATE);

	}

	public boolean isLaunched() {
		return userPrefs.getBoolean(PrefKeys.LAUNCHED, false);
	}

	public void markLaunched() {
		editor = userPrefs.edit();
		editor.putBoolean(PrefKeys.LAUNCHED, true);
		// commit() writes synchronously and its result is ignored; the boolean setters below
		// likewise return true unconditionally.
		editor.commit();
	}

	public boolean setLoginName(String lName) {
		editor = userPrefs.edit();
		editor.putString(PrefKeys.LOGIN_NAME, lName);
		editor.commit();
		return true;
	}

	public String getLoginName() {
		return userPrefs.getString(PrefKeys.LOGIN_NAME, "0");
	}

	public String getUserName() {
		// A missing name and a stored "Guest" both come back as "", so callers never see the
		// marker.
		String mUname = userPrefs.getString(PrefKeys.USER_NAME, "Guest");
		if(mUname.equals("Guest")){
			mUname = "";
		}
		return mUname;
	}

	public boolean isRememberMe() {
		return userPrefs.getBoolean(PrefKeys.REMEMBER_ME, false);
	}

	public boolean setDeviceId(String devId) {
		editor = userPrefs.edit();
		editor.putString(PrefKeys.DEVICE_ID, devId); // save the device id in the locale file
		editor.commit();
		return true;
	}

	/**
	 * When the id is missing or equals "Guest", generateDeviceId stores a new one, and the second
	 * read returns it.
	 */
	public String getDeviceId2() {
		if (userPrefs.getString(PrefKeys.DEVICE_ID, "Guest").equals("Guest")) {
			generateDeviceId();
		}
		return userPrefs.getString(PrefKeys.DEVICE_ID, "Guest");
	}

	public String getSetting(String key) {
		return settingsPrefs.getString(key, "0");
	}

	public boolean setTabKey(String tKey) {
		tabEditor = settingsPrefs.edit();
		// The value is stored in the settings file under the PrefKeys.SESSION_PREFS constant as
		// its key, so getSetting(PrefKeys.SESSION_PREFS) reads it back.
		tabEditor.putString(PrefKeys.SESSION_PREFS, tKey);
		tabEditor.commit();
		return true;
	}

	public String getPurchaseKey() {
		return cachePrefs.getString(PrefKeys.PURCHASE_ID, Constants.EMPTY);
	}

	public boolean saveCredentials(String uName, String passW) {
		editor = userPrefs.edit();
		AesCipher cipher = new AesCipher();
		DeviceKeyProvider keyProvider = new DeviceKeyProvider();
		// The same DeviceKeyProvider key string and its default-charset bytes go into encrypt here
		// and into decrypt in getDecryptedPassword, so the two must stay matched for a stored
		// password to read back.
		String dPwd = cipher.encrypt(passW, keyProvider.getKey(), keyProvider.getKey().getBytes());
		editor.putString(PrefKeys.USER_NAME, uName); // save the user name and password  in the locale file
		editor.putString(PrefKeys.PASSWORD, dPwd);
		editor.commit();
		return true;
	}

	public boolean saveEncryptedPassword(String passW) {
		AesCipher cipher = new AesCipher();
		DeviceKeyProvider keyProvider = new DeviceKeyProvider();
		String dPwd = cipher.encrypt(passW, keyProvider.getKey(), keyProvider.getKey().getBytes());
		editor = userPrefs.edit();
		editor.putString(PrefKeys.PASSWORD, dPwd); // save the encrypted password in the locale file
		editor.commit();
		return true;
	}

	public String getDecryptedPassword() {
		AesCipher cipher = new AesCipher();
		DeviceKeyProvider keyProvider = new DeviceKeyProvider();
		// A missing password falls back to a fixed encoded string; after clearUser the stored
		// "Guest" is passed to decrypt unchanged.
		String uPwd = userPrefs.getString(PrefKeys.PASSWORD, "NzHAEy6DTUXCtrfv/sHsgX==");
		return cipher.decrypt(uPwd, keyProvider.getKey(), keyProvider.getKey().getBytes());
	}

	public String getPreviewId() {
		return userPrefs.getString(PrefKeys.PREVIEW_ID, "0");
	}

	public void setSessionKey(String sKey) {
		editor = userPrefs.edit();
		editor.putString(PrefKeys.SESSION_KEY, sKey);
		editor.commit();
	}

	public String getSessionKey() {
		return userPrefs.getString(PrefKeys.SESSION_KEY, "");
	}

	public void setPreviewId(String pId) {
		editor = userPrefs.edit();
		editor.putString(PrefKeys.PREVIEW_ID, pId);
		editor.commit();
	}

	public boolean setRegistrationId(String regid) {
		editor = tokenPrefs.edit();
		editor.putString(PrefKeys.REGISTRATION_ID, regid);
		editor.commit();
		return true;
	}

	public boolean setDeviceToken(String dToken) {
		editor = tokenPrefs.edit();
		editor.putString(PrefKeys.DEVICE_TOKEN, dToken);
		editor.commit();
		return true;
	}

	public String getDeviceToken() {
		return tokenPrefs.getString(PrefKeys.DEVICE_TOKEN, Constants.EMPTY);
	}

	public String getRegistrationId() {
		return tokenPrefs.getString(PrefKeys.REGISTRATION_ID, Constants.EMPTY);
	}

	public boolean setPurchaseId(String pId) {
		cacheEditor = cachePrefs.edit();
		cacheEditor.putString(PrefKeys.PURCHASE_ID, pId);
		cacheEditor.commit();
		return true;
	}

	public boolean setCurrentIssue(String cIssueId) {
		cacheEditor = cachePrefs.edit();
		cacheEditor.putString(PrefKeys.CURRENT_ISSUE, cIssueId); // save the current issue id in the  file
		cacheEditor.commit();
		return true;
	}

	public String getCurrentIssue() {
		return cachePrefs.getString(PrefKeys.CURRENT_ISSUE, "NONE");
	}

	public boolean setLastIssue(String lIssueId) {
		cacheEditor = cachePrefs.edit();
		cacheEditor.putString(PrefKeys.LAST_ISSUE, lIssueId); // save the latest issue id in the  file
		cacheEditor.commit();
		return true;
	}

	public String getLastIssue() {
		return cachePrefs.getString(PrefKeys.LAST_ISSUE, "NONE");
	}

	public void setRememberMe(boolean accessLogin) {
		editor = userPrefs.edit();
		editor.putBoolean(PrefKeys.REMEMBER_ME, accessLogin);
		if (!accessLogin) {
			// Turning remember-me off also drops the session key in the same commit, so
			// getSessionKey then returns "".
			editor.remove(PrefKeys.SESSION_KEY);
		}
		editor.commit();
	}

	@SuppressLint("DefaultLocale")
	public void generateDeviceId() {

		final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, androidId, macAddress, btAddress;
		tmDevice = tm.getDeviceId();
		androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		WifiInfo wInfo = wifiManager.getConnectionInfo();
		macAddress = wInfo.getMacAddress();


		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		btAddress = bluetoothAdapter == null ? null : bluetoothAdapter.getAddress();

		// Each digit is a field's length modulo 10, e.g. a BOARD of length 7 gives 7 and a MODEL
		// of length 12 gives 2.
		String m_szDevIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // "35" followed by 13 digits

		// String concatenation turns any null component, such as a missing Bluetooth adapter's
		// address, into the text "null" rather than failing.
		String m_szLongID = tmDevice + m_szDevIdShort + androidId + macAddress + btAddress;
		// compute md5
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		// get md5 bytes
		byte p_md5Data[] = m.digest();
		// create a hex string
		String m_szUniqueID = new String();
		// MD5 yields 16 bytes, giving 32 hex characters; a byte of 0x0A becomes 10, gets the
		// padding "0" plus "a", and ends as "0A" after upper-casing.
		for (int i = 0; i < p_md5Data.length; i++) {
			int b = (0xFF & p_md5Data[i]);
			// if it is a single digit, make sure it have 0 in front (proper padding)
			if (b <= 0xF) m_szUniqueID += "0";
			m_szUniqueID += Integer.toHexString(b); // add number to string
		}
		// hex string to upper case
		m_szUniqueID = m_szUniqueID.toUpperCase();

		// save in prefs
		setDeviceId(m_szUniqueID);
	}

	public boolean setIssueCount(int iCount) {

		counterEditor = countPrefs.edit();
		counterEditor.putInt(PrefKeys.ISSUE_COUNT, iCount); // save the count  in the counter file
		counterEditor.commit();

		return true;
	}

	public int getIssueCount() {
		return countPrefs.getInt(PrefKeys.ISSUE_COUNT, 0);
	}

	/**
	 * Writes the "Guest" markers instead of removing the keys, leaving the session key and
	 * remember-me flag untouched.
	 */
	public boolean clearUser() {
		editor = userPrefs.edit();
		editor.putString(PrefKeys.USER_NAME, "Guest"); //clear user name  in the locale file
		editor.putString(PrefKeys.PASSWORD, "Guest");// clear password  in the locale file
		editor.commit();
		return true;
	}

	public boolean hasUser() {
		// Missing keys default to "Guest", so a fresh install reports no user; either a real name
		// or a non-marker password makes this true.
		if (!userPrefs.getString(PrefKeys.USER_NAME, "Guest").equals("Guest")
				|| !userPrefs.getString(PrefKeys.PASSWORD, "Guest").equals("Guest")) {
			return true;
		}
		return false;
	}


}
