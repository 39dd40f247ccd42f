package kr.co.sysavan.sscoupon;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the stored coupons. The 128-bit key is the SHA-256 digest of the key text (the device
 * id) cut to 16 bytes; each value gets a random IV, stored before the cipher text, and the whole
 * is Base64 text.
 */
final class AesHelper {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int IV_LENGTH = 16;

	private AesHelper() {
	}

	private static SecretKeySpec keyFor(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
		// The first 16 of SHA-256's 32 bytes make an AES-128 key. The same key text always gives
		// the same key.
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	static String encryptString(String key, String plainText) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh IV on every call, so the same text encrypts differently each time; decryption
		// reads the IV back from the front.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keyFor(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF8));
		// Layout: the 16-byte IV, then the cipher text. For example, 5 bytes of text pad to 16,
		// giving 32 bytes and 44 Base64 chars.
		byte[] out = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	static String decryptString(String key, String cipherText) throws Exception {
		byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
		// PKCS5 output is at least one 16-byte block, so 16 bytes or fewer cannot hold both an IV
		// and cipher text.
		if (in.length <= IV_LENGTH) {
			throw new IllegalArgumentException("not an encrypted value");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keyFor(key), new IvParameterSpec(in, 0, IV_LENGTH));
		// A wrong key usually fails the padding check and throws, rather than returning text.
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
	}
}
