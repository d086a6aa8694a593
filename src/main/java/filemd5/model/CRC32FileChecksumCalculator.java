/*
 * Supplies CRC-32 hooks for the base class's file-reading loop: each block is fed to a CRC32
 * object, and its value is then captured and printed as hex.
 */
package filemd5.model;

import java.util.zip.CRC32;

public class CRC32FileChecksumCalculator extends FileReaderChecksumCalculator {
	private long result = 0;
	private CRC32 crc32Object = null;
	
	public CRC32FileChecksumCalculator() {
		crc32Object = new CRC32();
	}
	
	@Override
	protected void computeChecksum() {
		// getValue keeps the unsigned 32-bit checksum in the low bits of the long.
		result = crc32Object.getValue();
	}

	@Override
	protected String getResultString() {
		// Prints the unsigned value as 8 hex digits, e.g. 0x0000abcd gives "0000abcd".
		return String.format("%08x", result);
	}

	@Override
	protected void updateInput(byte[] input, int offset, int length) {
		crc32Object.update(input, offset, length);		
	}
	
	@Override
	protected void doCleanup() {
		crc32Object.reset();
		crc32Object = null;
	}
}
