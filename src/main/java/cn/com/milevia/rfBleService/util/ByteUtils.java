/*
 * Converts between byte arrays and two-digit hexadecimal text, with an optional separator.
 */
package cn.com.milevia.rfBleService.util;

public class ByteUtils {

	/**
	 * 数组转16进制字符串
	 */
	public static String byte2HexString(byte[] data) {
		return byte2HexString(data, "");
	}

	/**
	 * 数组转成16进制字符串; 使用split 进行对结果进行分割
	 */
	public static String byte2HexString(byte[] b, String split) {
		StringBuffer result = new StringBuffer();
		String tmp = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF stops sign extension: -1 gives "ff", not "ffffffff". A single
			// digit such as "a" is padded to "0a". So {10, -1} with ":" yields "0A:FF", with no
			// trailing separator.
			tmp = Integer.toHexString(b[i] & 0XFF);
			if (tmp.length() < 2) {
				result.append(0);
			}
			result.append(tmp);
			if (i < (b.length - 1)) {
				result.append(split);
			}
		}
		return result.toString().toUpperCase();
	}

	/**
	 * 16进制字符串转数组, 字符串中不包含任何分隔符.
	 */
	public static byte[] hexString2Byte(String data) {
		return hexString2Byte(data, "");
	}

	/**
	 * 16进制字符串转数组; 字符串中使用split 对每一个16进制字符进行分割
	 */
	public static byte[] hexString2Byte(String data, String split) {
		// The separator is removed with replaceAll, so it is used as a regular expression pattern.
		if(split != null && !split.equals(""))
		  data = data.replaceAll(split, "");
		// Each pair of characters becomes one byte, and an odd final character is ignored. "FF"
		// parses to 255, which the cast stores as -1. Non-hex characters throw
		// NumberFormatException.
		byte[] b = new byte[data.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}
}
