/*
 * Maps each Checksum value to its calculator, passing the standard names "MD5" and "SHA-1" to the
 * digest-based one; a null type throws from the switch.
 */
package filemd5.model;

public class FileChecksumCalculatorFactory {
	public static FileChecksumCalculator createCalculator(ChecksumEnum.Checksum type) {
		FileChecksumCalculator ret = null;
		
		switch (type) {
		case MD5:
			ret = new DigestFileChecksumCalculator("MD5");
			break;
		case SHA_1:
			ret = new DigestFileChecksumCalculator("SHA-1");
			break;
		case CRC32:
			ret = new CRC32FileChecksumCalculator();
			break;
		default:
			break;
		}		
		
		return ret;
	}
}
