/*
 * Hashes concatenated device build strings into a key string and recomputes it on every call.
 */
package com.eldarex.settings;

import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a 16-character key from the device's build fields, so it is the same on every call on
 * one device. Its bytes serve as the AES key and as the IV.
 */
public class DeviceKeyProvider {

	public String getKey() {
		String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(device.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest non-negative and %032x zero-pads it to 32 hex digits.
			// Keeping the first 16 gives 16 UTF-8 bytes, an AES-128 key.
			return String.format("%032x", new BigInteger(1, md5)).substring(0, 16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
