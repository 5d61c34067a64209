package com.renrarex.upload;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the password kept in config.ini and of the credentials in the
 * Authorization header. An empty text stays empty.
 */
public class Privacy {

	private static final String KEY = "RenrarexPrivacy";

	private Cipher cipher(int mode) throws Exception {
		byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8)), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}

	public String encrypt(String text) {
		if (text == null || text.isEmpty())
			return "";
		try {
			return Base64.getUrlEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Gives "" for a text that encrypt did not make. */
	public String decrypt(String text) {
		if (text == null || text.isEmpty())
			return "";
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getUrlDecoder().decode(text.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
