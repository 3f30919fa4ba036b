/*
 * Compresses and decompresses CDR data in three forms: files on disk, live streams and sockets,
 * and in-memory byte arrays and serialized objects. The file methods rewrite a file in place
 * through a "_tmp" sibling, or extract an archive into the archive's own directory. The stream and
 * byte methods wrap java.util.zip Deflater and Inflater, and each has a matching inverse. Data
 * must be read back with the same nowrap setting and the same container (raw deflate, zlib or
 * gzip) that wrote it. All methods are static and share no state.
 */
package cmg.stdapp.cdrdistributor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Vector;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.SSLSocket;

public class Compress {

	public static final int BUFFER_SIZE = 1024;

	/**
	 * Zips the file under its own base name, then deletes the original and renames the temporary
	 * file to the original name, so the path keeps its name but now holds a zip archive. If the
	 * input cannot be opened, or the temporary file cannot be created, the exception reaches the
	 * caller. Failures inside the try block are only printed.
	 */
	public static void zipFile(String FileName) throws java.io.IOException,	java.io.FileNotFoundException {
		File f = new File(FileName);
		File zf = new File(FileName + "_tmp");

		FileInputStream fi = new FileInputStream(FileName);
		ZipOutputStream zo = new ZipOutputStream(new FileOutputStream(zf));
		try {
			zo.setComment("Zip file created by Online Mediation");
			zo.putNextEntry(new ZipEntry(f.getName()));
			int number = 0;
			byte[] buf = new byte[256];
			while ((number = fi.read(buf)) != -1)
				zo.write(buf, 0, number);
			zo.closeEntry();
			zo.close();
			fi.close();

			f.delete();
			zf.renameTo(f);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same in-place scheme as zipFile, but writes a bare gzip stream with no entry name
	 * or comment.
	 */
	public static void gzipFile(String FileName) throws java.io.IOException,
			java.io.FileNotFoundException {
		File f = new File(FileName); // source
		File zf = new File(FileName + "_tmp"); // destination

		FileInputStream fi = new FileInputStream(FileName);
		GZIPOutputStream zo = new GZIPOutputStream(new FileOutputStream(zf));
		try {
			int number = 0;
			byte[] buf = new byte[256];
			while ((number = fi.read(buf)) != -1)
				zo.write(buf, 0, number);
			// Writes the gzip trailer before close, so the temporary file is complete before it
			// replaces the source.
			zo.finish();
			zo.close();
			fi.close();

			f.delete();
			zf.renameTo(f);
		} catch (IOException ioe) {
			System.err.println(ioe);
		}
	}

	/**
	 * Reads only the first entry of the archive and writes it next to the archive, using the
	 * entry's name. When forcebad is true, the archive is deleted after extraction.
	 */
	public static void unzipFile(String zipname, boolean forcebad)throws java.io.IOException, java.io.FileNotFoundException {
		// Zip file extractor
		byte[] buf = new byte[BUFFER_SIZE];
		File zf = new File(zipname);
		ZipInputStream zi = new ZipInputStream(new BufferedInputStream(new FileInputStream(zf)));
		ZipEntry e = zi.getNextEntry();

		if (e == null) throw new IOException("No zip entry found in " + zipname);

		// The canonical directory ends with a separator, so a sibling such as "/data2" cannot pass
		// the prefix test for "/data".
		String outdir = new File(new File(zipname).getAbsoluteFile().getParent() + File.separator).getCanonicalPath();
		if (!outdir.endsWith(File.separator)) outdir += File.separator;
		// Rejects an entry such as "../x" whose canonical path resolves outside the archive's
		// directory, and closes the stream before throwing.
		if (!new File(new File(zipname).getAbsoluteFile().getParent() + File.separator + e.getName()).getCanonicalPath().startsWith(outdir)) {
			zi.close();
			throw new IOException("Zip entry outside target directory: " + e.getName());
		}

		BufferedOutputStream outf = 
			new BufferedOutputStream(
					new FileOutputStream(new File(zipname).getAbsoluteFile().getParent() + File.separator + e.getName()));

		int nread;

		while ((nread = zi.read(buf)) > 0) outf.write(buf, 0, nread);

		zi.close();
		outf.close();
		if (forcebad)
			zf.delete();
	}

	public static void ungzipFile(String zipname, boolean forcebad)throws java.io.IOException, java.io.FileNotFoundException {
		// Gzip file extractor
		byte[] buf = new byte[BUFFER_SIZE];
		File zf = new File(zipname);
		GZIPInputStream zi = new GZIPInputStream(new BufferedInputStream(new FileInputStream(zf)));
		// Drops the last three characters to form the output name. For example, "calls.cdr.gz"
		// becomes "calls.cdr", which is written into the archive's directory.
		String outfn = zipname.substring(0, zipname.length() - 3);
		BufferedOutputStream outf = 
			new BufferedOutputStream(
					new FileOutputStream(new File(zipname).getAbsoluteFile().getParent() + File.separator + new File(outfn).getName()));

		int nread;

		while ((nread = zi.read(buf)) > 0) outf.write(buf, 0, nread);

		zi.close();
		outf.close();
		if (forcebad)
			zf.delete();
	}

	/**
	 * Wraps dos so that whatever is written to the result is deflated. With nowrap true, the
	 * output is raw deflate with no zlib header or checksum, so the reader must also use nowrap
	 * true.
	 */
	public static DataOutputStream compressStream(DataOutputStream dos,	int level, int strategy, boolean nowrap) throws IOException {
		Deflater d = new Deflater(level, nowrap);
		d.setStrategy(strategy);
		DeflaterOutputStream dfos = new DeflaterOutputStream(dos, d);
		DataOutputStream dataOutputStream = new DataOutputStream(dfos);
		dataOutputStream.flush();
		return dataOutputStream;
	}

	/**
	 * Deflates a serialized Vector onto oos. finish writes the deflate trailer without closing
	 * oos, so the stream can still be used. The inverse is readObject.
	 */
	public static void writeObject(ObjectOutputStream oos, Vector<Object> ost) throws IOException {
		DeflaterOutputStream dfos = new DeflaterOutputStream(oos);
		ObjectOutputStream oost = new ObjectOutputStream(dfos);
		oost.writeObject(ost);
		oost.flush();
		dfos.finish();
	}

	/**
	 * Uses fastest compression and nowrap true, matching the one-argument unCompressStream.
	 */
	public static DataOutputStream compressStream(DataOutputStream dos)	throws IOException {
		return compressStream(dos, Deflater.BEST_SPEED, Deflater.DEFAULT_STRATEGY, true);
	}

	/**
	 * Pairs with unCompressSocket on the peer, since both sides default to raw deflate.
	 */
	public static DataOutputStream compressSocket(Socket s) throws IOException {
		return compressStream(new DataOutputStream(s.getOutputStream()));
	}

	public static DataOutputStream compressSecureSocket(SSLSocket s) throws IOException {
		return compressStream(new DataOutputStream(s.getOutputStream()));
	}

	public static DataInputStream unCompressStream(DataInputStream dos,	boolean nowrap) throws IOException {
		Inflater d = new Inflater(nowrap);
		InflaterInputStream difs = new InflaterInputStream(dos, d);
		return new DataInputStream(difs);
	}

	/**
	 * Any failure, including an unknown class or a cast problem, is turned into an IOException
	 * with a fixed message.
	 */
	public static Vector<Object> readObject(ObjectInputStream ois) throws IOException {
		ObjectInputStream in = new ObjectInputStream(new InflaterInputStream(ois));
		try {
			return (Vector<Object>) in.readObject();
		} catch (Exception e) {
			throw new IOException("Could not read object stream");
		}
	}

	public static DataInputStream unCompressStream(DataInputStream dos)	throws IOException {
		return unCompressStream(dos, true);
	}

	public static DataInputStream unCompressSocket(Socket s) throws IOException {
		return unCompressStream(new DataInputStream(s.getInputStream()));
	}

	public static DataInputStream unCompressSecureSocket(SSLSocket s) throws IOException {
		return unCompressStream(new DataInputStream(s.getInputStream()));
	}

	/**
	 * Drains the deflater in 1024-byte chunks until the whole input has been compressed. For
	 * example, a 3000-byte result takes three passes of 1024, 1024 and 952 bytes.
	 */
	public static byte[] compressBytes(byte[] b, int level, int strategy, boolean nowrap) {
		Deflater d = new Deflater(level, nowrap);
		d.setStrategy(strategy);
		d.setInput(b);
		d.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
		byte[] tbuf = new byte[BUFFER_SIZE];
		while (!d.finished()) {
			int rlen = d.deflate(tbuf);
			bos.write(tbuf, 0, rlen);
		}
		return bos.toByteArray();
	}

	/**
	 * Feeds one chunk into a caller-owned Deflater without calling finish. Only the bytes produced
	 * in this single deflate call are returned, and the deflater may keep some input buffered for
	 * later calls.
	 */
	public static byte[] compressBytes(Deflater def, byte[] b) {
		byte[] result = null;
		def.setInput(b);
		byte[] tbuf = new byte[b.length];
		int rlen = def.deflate(tbuf);
		result = new byte[rlen];
		System.arraycopy(tbuf, 0, result, 0, rlen);
		return result;
	}

	/**
	 * Makes one inflate call into a fixed buffer and returns only the rlen bytes it produced.
	 */
	public static byte[] unCompressBytes(byte[] b, boolean nowrap)throws DataFormatException {
		Inflater d = new Inflater(nowrap);
		byte[] result = null;
		d.setInput(b);
		if (d.needsDictionary()) {}
		
		byte[] tbuf = new byte[21474836];
		int rlen = d.inflate(tbuf);
		result = new byte[rlen];
		System.arraycopy(tbuf, 0, result, 0, rlen);
		return result;
	}

	/**
	 * Inflates until inflate returns 0, which happens when the inflater needs more input or the
	 * stream has ended. Because the caller keeps the Inflater, chunks of one stream can be passed
	 * in over successive calls.
	 */
	public static byte[] unCompressBytes(Inflater inf, byte[] b) throws DataFormatException {
		inf.setInput(b);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(BUFFER_SIZE * 8);
		byte[] tbuf = new byte[BUFFER_SIZE * 8];
		int rlen;
		while ((rlen = inf.inflate(tbuf)) > 0)
			bos.write(tbuf, 0, rlen);
		return bos.toByteArray();
	}

	/**
	 * Returns null instead of throwing if serialization fails.
	 */
	public static byte[] serializeObject(Object object) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(BUFFER_SIZE * 8);
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			byte[] result = bos.toByteArray();
			bos.close();
			return result;
		} catch (IOException ioe) {
			return null;
		}
	}
	
	/**
	 * Returns null for null input, an unknown class or an I/O failure.
	 */
	public static Object unSerializeObject(byte[] b){
		Object result = null;		
		if(b != null){
			try{
				ByteArrayInputStream bis = new ByteArrayInputStream(b);
				ObjectInputStream ois = new ObjectInputStream(bis);
				result = ois.readObject();
			}catch(ClassNotFoundException cnfe){
				return null;
			}catch(java.io.IOException ioe){
				return null;
			}
		}
		return result;
	}
	
	/**
	 * Serializes the object first, then gzips those bytes. unZipObject reverses both steps.
	 */
	public static byte[] zipObject(Object object) {
		byte[] result = serializeObject(object);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(result.length + BUFFER_SIZE);
			GZIPOutputStream gzout = new GZIPOutputStream(bos);
			gzout.write(result);
			// finish writes the gzip trailer into bos, so toByteArray returns a complete gzip
			// stream.
			gzout.finish();
			result = bos.toByteArray();
			bos.close();
			return result;
		} catch (IOException ioe) {
			return null;
		}
	}

	/**
	 * Gunzips and deserializes in one chain, returning null for null input or any read failure.
	 */
	public static Object unZipObject(byte[] b){
		Object result = null;		
		if(b != null){
			try{
				ByteArrayInputStream bis = new ByteArrayInputStream(b);
				GZIPInputStream gzis = new GZIPInputStream(bis);
				ObjectInputStream ois = new ObjectInputStream(gzis);
				result = ois.readObject();
				ois.close();
			}catch(ClassNotFoundException cnfe){
				return null;
			}catch(java.io.IOException ioe){
				return null;
			}
		}
		return result;		
	}	
}
