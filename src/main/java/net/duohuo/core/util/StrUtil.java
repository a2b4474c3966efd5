package net.duohuo.core.util;

import java.security.MessageDigest;

/**
 * String helpers.
 */
public class StrUtil {

	/**
	 * "circleId" gives "circle_id": each upper-case letter becomes '_' and its lower case.
	 */
	public static String camel2Underline(String str) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isUpperCase(c)) {
				sb.append('_').append(Character.toLowerCase(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String join(String[] strs, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(strs[i]);
		}
		return sb.toString();
	}

	/**
	 * How often sub occurs in str, without overlaps; 0 for an empty str or sub.
	 */
	public static int countMatches(String str, String sub) {
		if (str == null || str.length() == 0 || sub == null || sub.length() == 0) {
			return 0;
		}
		int count = 0;
		int index = 0;
		while ((index = str.indexOf(sub, index)) != -1) {
			count++;
			index += sub.length();
		}
		return count;
	}
}
