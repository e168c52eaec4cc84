/*
 * Encrypts and decrypts strings with a key string and IV supplied by the caller. Both public
 * methods build a fresh Cipher through one private helper, so no state is shared between calls.
 */
package com.eldarex.utils.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding; ciphertext travels as Base64 text without line breaks.
 */
public class AesCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	public String encrypt(String text, String key, byte[] iv) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including a bad key or IV, surfaces here as an unchecked
			// IllegalStateException, whereas decrypt swallows it.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns an empty string when the text is no ciphertext made with this key and iv.
	 */
	public String decrypt(String text, String key, byte[] iv) {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(data, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The key bytes are the UTF-8 encoding of the key string, so they must number 16, 24 or
		// 32, and the IV must be 16 bytes, or init throws.
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
