/*
 * Names the supported checksum types; SHA_1 prints as "SHA-1".
 */
package filemd5.model;

public final class ChecksumEnum {
	public static enum Checksum {
		MD5,
		SHA_1 {
			@Override
			public String toString() {
				return "SHA-1";
			}
		},
		CRC32
	}
}
