package filemd5.util;

import java.math.BigInteger;

public class HexUtils {
	public static String byteToHex(byte[] bArray) {
		if (null == bArray) {
			throw new NullPointerException("byteToHex: param is null");
		}
		
		// Signum 1 treats the bytes as unsigned. toString drops leading zeros: {0x00,0x0f} gives
		// "f", padded to "000f".
		BigInteger bigInt = new BigInteger(1, bArray);
		StringBuilder hex = new StringBuilder(bigInt.toString(16));
		// Keep leading zero bytes: two hex digits per byte
		while (hex.length() < bArray.length * 2) {
			hex.insert(0, '0');
		}
		return hex.toString();
	}
}
