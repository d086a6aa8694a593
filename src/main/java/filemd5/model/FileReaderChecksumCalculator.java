/*
 * Reads a file in blocks and drives four subclass hooks. Each block goes to updateInput, then
 * computeChecksum, getResultString and doCleanup run in that order, because the result must be
 * read before cleanup clears state. Any open or read failure yields null instead of a result.
 */
package filemd5.model;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class FileReaderChecksumCalculator implements FileChecksumCalculator {
	protected abstract void updateInput(byte[] input, int offset, int length);
	protected abstract void computeChecksum();
	protected abstract String getResultString();
	protected abstract void doCleanup();
	
	@Override
	public String calcChecksum(String fileAbsolutePath) {
		String result = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		
		try
		{			
			//Read	file			
			fis = new FileInputStream(fileAbsolutePath);
			bis = new BufferedInputStream(fis);
			
			// Feed the file block by block into the checksum
			int length=-1,readed = 0;
			byte[]  readBlock = new byte[1024];
			// read returns up to 1024 bytes, or -1 at end of file; passing length keeps stale
			// bytes from a short final block out of the checksum.
			while ((length = bis.read(readBlock)) != -1) {
				updateInput(readBlock, 0, length);
				readed += length;
			}
			
			computeChecksum();		
			result = getResultString();
			doCleanup();
		}
		catch (FileNotFoundException notFound) {		
			// Errors come back as null, which callers report as an error.
			result = null;			
		}
		catch (IOException e) {
			result = null;
		}
		finally {
			if (fis != null)
			{
				try {
					fis.close();
				} catch (IOException e) {}
			}
			if (bis != null)
			{
				try {
					bis.close();
				} catch (IOException e) {}
			}
		}		
		
		return result;
	}	
}
