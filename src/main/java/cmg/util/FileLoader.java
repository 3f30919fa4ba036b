package cmg.util;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

public final class FileLoader {

	/**
	 * Do not instance.
	 */
	private FileLoader() {
		super();
	}

	/**
	 * Load a file from a remote site specified by an url
	 * 
	 * @param url
	 * @return the loaded file as a String
	 * @throws IOException
	 */
	public static String loadFile(URL url) throws IOException {
		// The reader uses the platform default charset, not any encoding the server declares; the
		// reader is closed by the Reader overload.
		InputStream in = url.openStream();
		Reader r = new InputStreamReader(in);
		return loadFile(r);
	}
	
	public static void saveFile(byte[] bytes, String path) throws Exception {
		// Bytes are decoded with the platform default charset before writing.
		FileLoader.saveFile(new String(bytes), path);
	}
	
	public static void saveFile(String data, String path) throws Exception {
		FileWriter writer = null;
		
		try {
			// FileWriter truncates an existing file and writes with the default charset.
			writer = new FileWriter(path);
			writer.write(data);
		}
		catch(MalformedURLException e) {
			System.out.println("Cant"+e);
		}
		catch(IOException e) {
			System.out.println("Cant write"+e);
			// Write failures are logged and then rethrown; the writer is still closed in the
			// finally block.
			throw(e);
		} finally {
			if(null != writer)
				writer.close();
		}
	}
	
	/**
	 * Load a file specifiec by a filename
	 * @param file
	 * @return the loaded file as a String
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static String loadFile(String file) throws IOException, FileNotFoundException {
		Reader reader = new FileReader(file);
		return loadFile(reader);
	}

	/**
	 * Load a file from a reader
	 * @param r
	 * @return the loaded file as a String
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public static String loadFile(Reader r) throws IOException, FileNotFoundException {
		int count;
		StringBuilder sb = new StringBuilder();

		try {
			char[] buf = new char[2048];
			// read returns -1 at end of stream, which ends the loop; a read of 0 chars just
			// appends nothing.
			count = r.read(buf, 0, 2048);
			
			while (count >= 0) {
				sb.append(buf, 0, count);
				count = r.read(buf, 0, 2048);
			}
		} finally {
			// The reader is always closed, even on failure, and close errors are ignored so they
			// cannot hide the read result or exception.
			try {
				r.close();
			} catch (Exception ignore) {}
		}
		return sb.toString();
	}


}
