/*
 * Encrypts text with DESede under a key string fitted to 24 bytes, then Base64-encodes the cipher
 * bytes. encryptToString calls encrypt, which builds its key through toKeyBytes and runs one
 * Cipher pass over the whole message.
 */
package com.lorrovia.crypto.aes;

import android.util.Base64;

import com.zalvodex.frame.util.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * TripleDES(DESede)加密实现方法
 *
 */
public class TripleDesCipher {



	/**
	 * TripleDES加密方法
	 *
	 * @param message
	 * @param desKey
	 * @return String 加密成功后密文
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String encryptToString(String message,
			String desKey) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		// The message is encoded with the platform default charset, while the key is encoded with
		// UTF-8.
		byte[] cipherText = encrypt(message.getBytes(), desKey);

		// Passes Android's NO_WRAP flag and builds the String with the default charset.
		return new String(Base64Encoder.encode(cipherText, Base64.NO_WRAP));
	}

	/**
	 * @param arryKey
	 * @return 24字节的密钥
	 * @throws UnsupportedEncodingException
	 */
	public static byte[] toKeyBytes(String arryKey)
			throws UnsupportedEncodingException {
		// DESede 使用24字节密钥，不足补0，超出截断
		byte[] arryKeys = new byte[24];
		byte[] arryKeyS = arryKey.getBytes("UTF-8");
		// A shorter key is copied whole and left zero-padded. A 10-byte key fills bytes 0 to 9 and
		// leaves 14 zero bytes.
		if (arryKeys.length > arryKeyS.length) {
			System.arraycopy(arryKeyS, 0, arryKeys, 0, arryKeyS.length);
		} else {
			// A key of 24 bytes or more takes this branch. A 30-byte key keeps only its first 24
			// bytes.
			System.arraycopy(arryKeyS, 0, arryKeys, 0, arryKeys.length);
		}

		return arryKeys;
	}

	public static byte[] encrypt(byte[] message, String desKey)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec key = new SecretKeySpec(toKeyBytes(desKey), "DESede");
		// The bare algorithm name leaves mode and padding to the provider's defaults. A new Cipher
		// is created on every call.
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.ENCRYPT_MODE, key);

		return cipher.doFinal(message);
	}
}
