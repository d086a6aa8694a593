/*
 * Computes a MessageDigest hash of a file, such as MD5 or SHA-1, by feeding each block the base
 * class reads into the digest and hex-encoding the final hash as the result.
 */
package filemd5.model;

import filemd5.util.HexUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestFileChecksumCalculator extends FileReaderChecksumCalculator {
	
	private MessageDigest digest;
	private String algorithmName;
	private String result;
	
	public DigestFileChecksumCalculator(String hashType) {
		if (null == hashType) {
			throw new NullPointerException("DigestFileChecksumCalculator: the algorithm name is null");
		}
		
		algorithmName = hashType;		
		try {
			digest = MessageDigest.getInstance(hashType);
		} catch (NoSuchAlgorithmException e) {
			// An unsupported algorithm name becomes an unchecked IllegalArgumentException carrying
			// the original message.
			throw new IllegalArgumentException(e.getMessage());
		}		
	}

	@Override
	protected void updateInput(byte[] input, int offset, int length) {
		digest.update(input, offset, length);		
	}
	
	@Override
	protected void computeChecksum() {
		// digest() finishes the hash and resets the digest; a 16-byte MD5 hash becomes 32 hex
		// digits.
		byte[] hash = digest.digest();
		result = HexUtils.byteToHex(hash);		
	}
	
	@Override
	protected String getResultString() {
		return result;
	}
	
	@Override
	protected void doCleanup() {
		digest.reset();
		
		digest = null;
		algorithmName = null;
		result = null;
	}
}
