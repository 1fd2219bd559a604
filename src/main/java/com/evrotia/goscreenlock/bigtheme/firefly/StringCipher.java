/*
 * encrypt and decrypt are inverses for the same key text. Both derive the AES key through
 * secretKey, and decrypt splits the Base64-decoded bytes at IV_LENGTH into IV and cipher text. A
 * fresh IV per call means encrypting the same text twice gives different output. encrypt wraps any
 * failure in IllegalStateException, while decrypt reports every failure as null.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible text cipher: AES/CBC/PKCS5Padding with the SHA-256 digest of the key text as the AES
 * key and a random IV. The result is Base64 (one line, no wrapping) of the IV followed by the cipher
 * text.
 */
public final class StringCipher {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * 16 bytes, the AES block size, which CBC requires as the IV length.
	 */
	private static final int IV_LENGTH = 16;

	public static String encrypt(String text, String key) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
			// For example, 5 bytes of UTF-8 text pad to one 16-byte block, so out holds 32 bytes
			// and the Base64 text is 44 characters.
			byte[] out = new byte[IV_LENGTH + encrypted.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Returns null when the text is not one encrypt() made with this key.
	 */
	public static String decrypt(String text, String key) {
		try {
			byte[] data = Base64.decode(text, Base64.NO_WRAP);
			// A real result is at least the IV plus one 16-byte block, so data no longer than the
			// IV cannot be one.
			if (data.length <= IV_LENGTH) {
				return null;
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
		} catch (Exception ex) {
			return null;
		}
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		// SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the key
		// text.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(digest, "AES");
	}
}
