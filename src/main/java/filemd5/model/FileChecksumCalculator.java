package filemd5.model;

public interface FileChecksumCalculator {
	/**
	 * return lower case of calculation result.
	 * This function will be time consuming to calculate file
	 *  
	 * **/
	String calcChecksum(String filePath);
}
