package filemd5.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChecksumCalculatorFactoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String hash(ChecksumEnum.Checksum type, String content) throws IOException {
		File file = tmp.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write(content.getBytes("US-ASCII"));
		out.close();
		return FileChecksumCalculatorFactory.createCalculator(type).calcChecksum(file.getAbsolutePath());
	}

	@Test
	public void knownContentGivesKnownChecksums() throws IOException {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", hash(ChecksumEnum.Checksum.MD5, "abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hash(ChecksumEnum.Checksum.SHA_1, "abc"));
		assertEquals("352441c2", hash(ChecksumEnum.Checksum.CRC32, "abc"));
		// This digest's first byte is zero: HexUtils keeps its two leading zeros.
		assertEquals("006f52e9102a8d3be2fe5614f42ba989", hash(ChecksumEnum.Checksum.MD5, "168"));
		// This CRC32 is 0x0012d20a: it keeps all 8 digits.
		assertEquals("0012d20a", hash(ChecksumEnum.Checksum.CRC32, "62"));
		// Over one 1024-byte read block, the last one partly filled.
		StringBuilder long3000 = new StringBuilder();
		for (int i = 0; i < 1000; i++) {
			long3000.append("abc");
		}
		assertEquals("8f33d0ecfe648a745b169baf8a77658b", hash(ChecksumEnum.Checksum.MD5, long3000.toString()));
	}
}
