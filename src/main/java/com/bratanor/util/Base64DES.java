/*
 * Encrypts and decrypts strings with DESUtility under one fixed key, using Base64 text for the
 * ciphertext and UTF-8 for the plain text. Null or empty input gives "", and an encoding error is
 * printed and also gives "".
 */
package com.bratanor.util;

import java.io.UnsupportedEncodingException;

import org.apache.axis.encoding.Base64;

/**
 * @类型名称: Base64DES
 * @功能描述: Base64DES密码加密解密
 */
public class Base64DES {

	public final static String DES_KEY = "11111111";

	/**
	 * Built once from the key string with the platform default charset and shared by both
	 * directions.
	 */
	private final static byte[] DESKey = DES_KEY.getBytes();

	public static String getEncryption(String value){
		String encryption = "";
		if (value != null && !value.equals("")) {
			try {
				encryption = new String(Base64.encode(DESUtility.encrypt(
						value.getBytes("UTF-8"), DESKey)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return encryption;
	}

	public static String getDeclassification(String value){
		String declassification = "";
		byte[] valBytes;
		if (value != null && !value.equals("")) {
			try {
				valBytes = DESUtility.decrypt(Base64.decode(value), DESKey);
				declassification = new String(valBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return declassification;
	}
}
