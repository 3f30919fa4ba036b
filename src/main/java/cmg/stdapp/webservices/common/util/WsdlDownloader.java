package cmg.stdapp.webservices.common.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * A simple utility class that downloads a WSDL file from a given URL and
 * returns the content of the WSDL file as a String
 * 
 * 
 */
public class WsdlDownloader {

	/**
	 * Downloads the WSDL file from the given URL.
	 * 
	 * @param aWsdlUrl
	 *            the URL of the WSDL file
	 * @return the content of the WSDL file as a String if something went wrong
	 *         this method will return an empty string
	 */
	public static String downloadWsdl(String aWsdlUrl) {
		// Returned unchanged on any I/O failure, so callers cannot tell a failed download from an
		// empty document.
		String aReturnString = "";
		BufferedInputStream aFileStream = null;

		ByteArrayOutputStream aOutStream = null;
		try {
			
			URL aUrl = new URL(aWsdlUrl);
			InputStream aInputStream = aUrl.openStream();
			aFileStream = new BufferedInputStream(aInputStream);

			aOutStream = new ByteArrayOutputStream();
			int c;
			// Reads one byte at a time; the buffered stream keeps this from becoming one network
			// read per byte.
			while ((c = aFileStream.read()) != -1) {
				aOutStream.write(c);
			}

			// Decodes with the platform default charset, not the encoding declared in the
			// document.
			aReturnString = aOutStream.toString();
		} catch (IOException e) {
			// do nothing
		} finally {
			// Closing the buffered stream also closes the underlying URL stream it wraps.
			try {
				if (aFileStream != null) {
					aFileStream.close();
				}
			} catch (IOException e) {
				// do nothing
			}
			try {
				if (aOutStream != null) {
					aOutStream.close();
				}
			} catch (IOException e) {
				// do nothing
			}
		}
		return aReturnString;
	}
}
