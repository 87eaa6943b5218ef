/*
 * Builds fixed-size byte packets through byte-wise arithmetic. Each 16-byte output is derived from
 * a device code, salt, key, mixed key and packet content. Every result is computed in int and cast
 * back to byte, so sums wrap modulo 256: in mixKey, key_8[2] = 100 gives 100 + 83 = 183, stored as
 * -73. No method checks array lengths except buildHeaderPacket. mixKey and scramble need 16-byte
 * inputs, since they read index 15, and buildCommand needs a mixed key of at least 9 bytes.
 */
package cn.com.milevia.rfBleService;

final class PacketCrypto {

	protected static byte[] buildHeaderPacket(byte[] deviceCode, byte[] salt, byte randomNumber) {

		byte[] b = new byte[16];

		// Any salt that is not exactly 4 bytes, or any device code that is not exactly 6 bytes,
		// returns the 16-byte array with every byte still zero.
		if ((salt == null) || (salt.length != 4) || (deviceCode == null) || (deviceCode.length != 6)) {

			return b;
		}

		b[0] = 76;
		b[1] = 70;
		b[2] = salt[0];
		b[3] = salt[1];
		b[4] = salt[2];
		b[5] = salt[3];
		b[6] = deviceCode[0];
		b[7] = deviceCode[1];
		b[8] = deviceCode[2];
		b[9] = deviceCode[3];
		b[10] = deviceCode[4];
		b[11] = deviceCode[5];
		b[12] = randomNumber;
		b[13] = 0;
		b[14] = 0;
		b[15] = 0;

		return b;
	}

	protected static byte[] buildCommand(byte[] prefix, byte[] mixedKey, byte packetType, byte[] packetContent) {

		// Bytes 4 and 5 are wrapped sums of mixed-key pairs, byte 6 is an XOR of a pair, and the
		// last byte is always 1.
		return new byte[] { prefix[0], prefix[1], prefix[2], prefix[3], (byte) (mixedKey[0] + mixedKey[1]), (byte) (mixedKey[2] + mixedKey[3]), (byte) (mixedKey[4] ^ mixedKey[5]), mixedKey[6], mixedKey[7], mixedKey[8], packetType, packetContent[0], packetContent[1], packetContent[2], packetContent[3], 1 };
	}

	protected static byte[] scramble(byte[] data_8, byte[] mixedKey) {

		byte[] b = new byte[16];

		for (int i = 0; i < 16; i++) {

			b[i] = ((byte) i);
		}

		// Java precedence applies throughout: shifts bind tighter than XOR and AND, and addition
		// tighter than shifts, so b[2] computes ~data_8[i] + 42 before the XOR.
		b[0] = ((byte) (mixedKey[2] ^ (~data_8[3] + data_8[14])));
		b[1] = ((byte) (mixedKey[7] << 3 ^ data_8[1]));

		// Masking with 0xF keeps the index in 0..15. If mixedKey[6] and mixedKey[7] are both 0,
		// this gives 185 & 15 = 9.
		int i = 0xF & (mixedKey[6] ^ mixedKey[7] + 185);
		b[2] = ((byte) (mixedKey[1] ^ ~data_8[i] + 42));
		b[3] = ((byte) ((mixedKey[6] & 0xFF) >> 1 ^ data_8[11]));

		b[4] = ((byte) (mixedKey[5] ^ (data_8[15] & 0xFF) >> 5));

		// b[i] may still hold its initial index value when i is above 4. For i = 9, b[9] is still
		// 9, so j = 9 ^ 9 = 0.
		int j = 0xF & (i ^ b[i]);
		b[5] = ((byte) (data_8[2] << 3 | data_8[j] + ~data_8[8]));
		b[6] = ((byte) (mixedKey[0] ^ data_8[10] & 0x9E));
		b[7] = ((byte) (mixedKey[3] + (data_8[5] << 4) + 193));
		b[8] = ((byte) (~mixedKey[4] + mixedKey[1] + data_8[9]));
		b[9] = ((byte) (mixedKey[4] & (data_8[12] + 91)));
		b[10] = ((byte) (mixedKey[6] ^ mixedKey[8] ^ data_8[4]));
		b[11] = ((byte) (~mixedKey[5] ^ data_8[2] + data_8[7]));

		int k = 0xF & (j ^ b[j]);
		b[12] = ((byte) (mixedKey[8] & data_8[6] ^ data_8[k]));
		b[13] = ((byte) (~mixedKey[4] + data_8[9] ^ data_8[13]));
		b[14] = ((byte) ((mixedKey[7] << (data_8[0] & 0x3)) + 55));
		b[15] = ((byte) (mixedKey[8] ^ data_8[12] + 121));

		// Adds each byte of data_8 in reverse order: b[0] gains data_8[15], and b[15] gains
		// data_8[0].
		for (int l = 0; l < 16; l++) {

			b[l] = ((byte) (b[l] + data_8[(15 - l)]));
		}

		return b;
	}

	protected static byte[] mixKey(byte[] key_8, byte[] data_4) {

		byte[] b = new byte[16];
		b[0] = ((byte) (key_8[2] + 83));
		b[1] = ((byte) (key_8[7] ^ key_8[10]));
		b[2] = key_8[1];
		b[3] = ((byte) (key_8[9] ^ data_4[3]));
		b[4] = ((byte) ~key_8[0]);
		b[5] = ((byte) (key_8[11] ^ data_4[2]));
		b[6] = ((byte) (data_4[1] ^ key_8[8]));
		b[7] = ((byte) (key_8[13] ^ key_8[14]));
		b[8] = ((byte) (key_8[14] + 38));
		b[9] = ((byte) (key_8[6] + data_4[0]));
		b[10] = ((byte) (key_8[3] + key_8[2]));
		b[11] = key_8[15];
		b[12] = ((byte) (~key_8[4] + data_4[3]));
		b[13] = ((byte) (key_8[10] + 135));
		b[14] = ((byte) (data_4[2] ^ key_8[5]));
		b[15] = key_8[12];

		return b;
	}

	protected static byte[] buildPrefix(byte[] key, byte[] data_4) {

		return new byte[] { 110, -124, 114, 106, key[0], key[1], key[2], key[3], key[4], key[5], data_4[0], data_4[1], data_4[2], data_4[3], 0, 0 };
	}
}
