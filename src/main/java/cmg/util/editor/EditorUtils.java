/*
 * Loads a text resource, found by class-loader name or by URL, into one String. getReader first
 * copies any stream without mark support into memory, then reads it through
 * CipherUtil.decryptStream when CipherUtil.hasEncryptionKey reports a key, or as plain text
 * otherwise. loadFile reads that reader line by line and wraps every failure in
 * LoadFileFailedExcpetion.
 */
package cmg.util.editor;

import cmg.services.confidentiality.CipherUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;

public class EditorUtils {

	/**
	 * Reads a resource via the class loader and returns its contents.
	 * Encrypted resources are decrypted.
	 * 
	 * @param filename
	 *            - name of the resource
	 * @return - the contents of the resource
	 */
	static public String loadFile(String filename)
			throws LoadFileFailedExcpetion
	{
		// getResource yields null when the name is not found, which leads to the exception below
		// instead of a read.
		URL resource = (EditorUtils.class.getClassLoader()
				.getResource(filename));
		if (resource != null)
		{
			return loadFile(resource);
		}
		throw new LoadFileFailedExcpetion("Could not load resource: "
				+ filename);
	}

	static public String loadFile(URL url) throws LoadFileFailedExcpetion {
		StringBuilder code = new StringBuilder();
		BufferedReader br = null;
		try {
			InputStream inputStream = url.openStream();
			br = getReader(inputStream);

			String buff;
			// Each line gets a '\n' back, so CRLF endings come out as LF and a last line without a
			// terminator gains one; an empty resource gives "". If getReader returned null,
			// readLine throws a NullPointerException, which the catch below wraps.
			while ((buff = br.readLine()) != null) {
				code.append(buff).append('\n');
			}
		} catch (Exception e) {
			throw new LoadFileFailedExcpetion("Failed to load " + url + " "
					+ e.getMessage(), e);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
			}
		}

		return code.toString();
	}

	/**
	 * Returns null after closing the stream when any step fails; text is decoded with the platform
	 * default charset that InputStreamReader uses.
	 */
	static public BufferedReader getReader(InputStream inputStream) {
		BufferedReader br = null;
		try {
			if (!inputStream.markSupported()) {
				// available() may be 0, so the buffer starts at one byte; with available() at 100
				// it starts at 100 bytes and, once full, grows to at least 200.
				byte[] inputBuf = new byte[Math.max(inputStream.available(), 1)];
				int read = 0;
				int offset = 0;
				while ((read = inputStream.read(inputBuf, offset,
						inputBuf.length - offset)) > 0) {
					offset += read;
					// A full buffer grows by available(), or at least doubles, so the next read
					// always asks for at least one byte.
					if (offset == inputBuf.length) {
						byte[] newBuf = Arrays.copyOf(inputBuf, inputBuf.length
								+ Math.max(inputStream.available(), inputBuf.length));
						inputBuf = newBuf;
					}
				}
				inputStream.close();
				// The in-memory copy holds only the offset bytes actually read and supports mark
				// and reset.
				inputStream = new ByteArrayInputStream(inputBuf, 0, offset);
			}

			if (CipherUtil.hasEncryptionKey(inputStream)) {
				CipherUtil.skipEncryptionKey(inputStream);
				br = new BufferedReader(new InputStreamReader(new DataInputStream(
						CipherUtil.decryptStream(inputStream))));
			} else {
				br = new BufferedReader(new InputStreamReader(
						new DataInputStream(inputStream)));
			}
		} catch (Exception e) {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception e2) {
			}
			br = null;
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e2) {
			}
		}
		return br;
	}

}
