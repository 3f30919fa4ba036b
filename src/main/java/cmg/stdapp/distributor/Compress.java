package cmg.stdapp.distributor;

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

/**
 * Class for compressing/decompressing data.
 */
public class Compress {
  /**
   * Size of the buffer used to read data from an input stream.
   */
  public static final int BUFFER_SIZE = 1024;

  /**
   * Zips the contents of the given file
   * 
   * @param aFileName
   *          The name of the file to zip.
   * @return the new file createde from aFileName
   * @throws FileNotFoundException
   *           if aFileName isn't found on the system
   * @throws IOException
   *           if the given file cannot be read/zipped
   */
  public static File zipFile(String aFileName) throws IOException,
      FileNotFoundException {
    File argFile = new File(aFileName);
    File tmp = new File(aFileName + "_tmp");
    FileInputStream in = new FileInputStream(aFileName);
    ZipOutputStream zipped = new ZipOutputStream(new FileOutputStream(tmp));
    zipped.setComment("Zip file created by Online Mediation");
    // The entry holds the base name only, so no directory part goes into the archive.
    zipped.putNextEntry(new ZipEntry(argFile.getName()));

    // 256-byte copy buffer; read returns -1 only at end of file, so every chunk read is written.
    byte[] buf = new byte[256];
    int len;
    while ((len = in.read(buf)) != -1) {
      zipped.write(buf, 0, len);
    }
    zipped.closeEntry();

    // Complete the ZIP file
    zipped.close();
    in.close();
    argFile.delete();
    File newFile = new File(aFileName + ".zip");
    tmp.renameTo(newFile);
    // The File is built from the name alone, not from the result of renameTo.
    return newFile;
  }

  /**
   * G-zips the contents of the given file
   * 
   * @param aFileName
   *          The name of the file to zip.
   * @return the new file createde from aFileName
   * @throws FileNotFoundException
   *           if aFileName isn't found on the system
   * @throws IOException
   *           if the given file cannot be read/zipped
   */
  public static File gzipFile(String aFileName) throws IOException,
      FileNotFoundException {
    File argFile = new File(aFileName);
    File tmp = new File(aFileName + "_tmp");
    FileInputStream in = new FileInputStream(aFileName);
    GZIPOutputStream zipped = new GZIPOutputStream(new FileOutputStream(tmp));
    byte[] buf = new byte[256];
    int len;
    while ((len = in.read(buf)) != -1) {
      zipped.write(buf, 0, len);
    }

    // Complete the GZIP file
    zipped.finish();
    zipped.close();
    in.close();
    argFile.delete();
    // For example, data.asn becomes data.asn.gz.
    File newFile = new File(aFileName + ".gz");
    tmp.renameTo(newFile);
    return newFile;
  }

  /**
   * Decompresses/Unzips the first ZipEntry contained in the source file into
   * the directory of the source file, e.g. rawFile.zip->rawFile.
   * 
   * @param aFileName
   *          The file to decompress.
   * @param areYouCertain
   *          boolean flag indicating if the original zipped file should get
   *          deleted
   * @throws FileNotFoundException
   *           if the file cannot be found
   * @throws IOException
   *           if some general error happens reading the file
   */
  public static void unzipFile(String aFileName, boolean areYouCertain)
      throws IOException, FileNotFoundException {
    // Only the first entry is extracted; any later entries in the archive are ignored.
    byte[] buffer = new byte[BUFFER_SIZE];
    File zipArchiveFile = new File(aFileName);
    ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(
        new FileInputStream(zipArchiveFile)));
    // we have a zip file, get the contained zip entry
    ZipEntry zipEntry = zipStream.getNextEntry();
    if (zipEntry != null) {
      String targetDir = (new File(aFileName)).getAbsoluteFile().getParent();
      // The entry name can contain path parts such as "../x", so the target is checked against the
      // archive's directory before anything is written.
      File targetFile = new File(targetDir + File.separator + zipEntry.getName());
      if (!isInsideDirectory(new File(String.valueOf(targetDir)), targetFile)) {
        // The archive is kept when the entry is rejected, because the delete below is never
        // reached.
        zipStream.close();
        throw new IOException("Zip entry " + zipEntry.getName()
            + " is outside the target directory of " + aFileName);
      }
      BufferedOutputStream dest = new BufferedOutputStream(
          new FileOutputStream(targetFile));
      // read from the file and write into the output file
      int count;
      while ((count = zipStream.read(buffer)) > 0) {
        dest.write(buffer, 0, count);
      }
      // Close open streams
      zipStream.close();
      dest.close();
    } else {
      // An archive with no entries throws before the delete, so the archive is kept.
      throw new IOException("No zip entry found in " + aFileName);
    }
    // The archive is deleted only after the entry has been written in full.
    if (areYouCertain) {
      zipArchiveFile.delete();
    }
  }

  /**
   * Checks whether the given file lies inside the given directory.
   */
  private static boolean isInsideDirectory(File aDirectory, File aFile)
      throws IOException {
    String dirPath = aDirectory.getCanonicalPath();
    // The trailing separator stops sibling names from matching, e.g. "/data/in" would otherwise
    // accept "/data/input/x". A target equal to the directory itself is rejected.
    if (!dirPath.endsWith(File.separator)) {
      dirPath = dirPath + File.separator;
    }
    return aFile.getCanonicalPath().startsWith(dirPath);
  }

  /**
   * Decompresses/gUnzips the contents of the given file to a file with the name
   * sourceFile w/o the last 3 chars e.g.,(data.asn.gz will become data.asn).
   * Note: areYouCertain dictates whether to delete the zipped version.
   * 
   * @param aArchive
   *          The gzipped file.
   * @param areYouCertain
   *          Delete the source file after creating the new file.
   * @throws FileNotFoundException
   *           if the file cannot be found
   * @throws IOException
   *           if some general error happens reading the file
   */
  public static void ungzipFile(String aArchive, boolean areYouCertain)
      throws IOException, FileNotFoundException {
    byte[] buffer = new byte[BUFFER_SIZE];
    File gzSource = new File(aArchive);
    GZIPInputStream zipset = new GZIPInputStream(new BufferedInputStream(
        new FileInputStream(gzSource)));
    // create the .asn file without the .gz extension
    String asnFile = gzSource.getName().substring(0, gzSource.getName().length() - 3);
    // The output goes next to the source file, replacing any file of that name.
    BufferedOutputStream dest = new BufferedOutputStream(
        new FileOutputStream((new File(aArchive)).getAbsoluteFile().getParent() + File.separator
            + asnFile));

    // read from the file and write into the output file
    int count;
    while ((count = zipset.read(buffer)) > 0) {
      dest.write(buffer, 0, count);
    }

    zipset.close();
    dest.close();
    if (areYouCertain) {
      gzSource.delete();
    }
  }

  /**
   * Wraps an OutputStream in a compressing stream. Note that the deflater
   * stream is returned open.
   * 
   * @param aStream
   *          An open stream e.g: from a socket.
   * @param aCompressLevel
   *          The compression level e.g., (Deflater.BEST_SPEED,
   *          Deflater.DEFAULT_COMPRESSION)
   * @param aStrategy
   *          The compressing strategy e.g., (Deflater.HUFFMAN_ONLY).
   * @param isDictionary
   *          The Deflater's nowrap flag: true omits the ZLIB header and
   *          checksum.
   * @return DataOutputStream connected to the deflater stream.
   * @throws IOException
   *           if the data cannot be inserted into the stream.
   */
  @SuppressWarnings("resource")
public static DataOutputStream compressStream(DataOutputStream aStream,
      int aCompressLevel, int aStrategy, boolean isDictionary)
      throws IOException {
    // The receiver must create its Inflater with the same nowrap value, or inflation fails with a
    // data format error.
    Deflater compressor = new Deflater(aCompressLevel, isDictionary);
    compressor.setStrategy(aStrategy);
    DeflaterOutputStream deflaterStream = new DeflaterOutputStream(aStream,
        compressor);
    DataOutputStream dataOutputStream = new DataOutputStream(deflaterStream);
    // No data has been written yet, so this flush only reaches aStream. The deflater keeps
    // compressed output until the stream is finished or closed, and a plain flush does not push it
    // out.
    dataOutputStream.flush();
    return dataOutputStream;

  }

  /**
   * Writes the given vector as a deflate-compressed serialized object.
   */
  public static void writeObject(ObjectOutputStream aStream, Vector<Object> aRes)
      throws IOException {
    // Uses zlib format with a header and checksum, unlike compressStream's nowrap default, so only
    // readObject can read this back.
    DeflaterOutputStream deflaterStream = new DeflaterOutputStream(aStream);
    ObjectOutputStream out = new ObjectOutputStream(deflaterStream);
    out.writeObject(aRes);
    out.flush();
    // finish, not close, so aStream stays open for the caller to keep writing.
    deflaterStream.finish();
  }

  /**
   * Compresses a data streamed from an OutputStream using best speed.
   * 
   * @see #compressStream(DataOutputStream,int,int,boolean)
   * @param aStream
   *          A stream e.g: from a socket or local file.
   * @return DataOutputStream connected to the deflater stream.
   * @throws IOException
   *           if the data cannot be inserted into the stream.
   */
  public static DataOutputStream compressStream(DataOutputStream aStream)
      throws IOException {
    // nowrap is true, which matches unCompressStream(DataInputStream).
    return Compress
        .compressStream(
            aStream,
            Deflater.BEST_SPEED, Deflater.DEFAULT_STRATEGY, true);

  }

  /**
   * Compresses a data streamed from a socket's OutputStream using best speed.
   * 
   * @see #compressStream(DataOutputStream,int,int,boolean)
   * @param aSocket
   *          A plain old client socket.
   * @return DataOutputStream connected to the deflater stream.
   * @throws IOException
   *           if the data cannot be inserted into the stream.
   */
  public static DataOutputStream compressSocket(Socket aSocket)
      throws IOException {
    return Compress.compressStream(new DataOutputStream(aSocket
        .getOutputStream()));

  }

  /**
   * Compresses a data streamed from an SSL socket's OutputStream using best
   * speed.
   * 
   * @see #compressStream(DataOutputStream,int,int,boolean)
   * @param aSslSocket
   *          An SSL client socket.
   * @return DataOutputStream connected to the deflater stream.
   * @throws IOException
   *           if the data cannot be inserted into the stream.
   */
  public static DataOutputStream compressSecureSocket(SSLSocket aSslSocket)
      throws IOException {
    return compressStream(new DataOutputStream(aSslSocket.getOutputStream()));
  }

  /**
   * Wraps an input data stream such as SocketInputStream in a decompressing
   * stream. Note that the inflater stream is returned open.
   * 
   * @param aStream
   *          A stream e.g: from a socket or file.
   * @param isDictionary
   *          The Inflater's nowrap flag: true expects no ZLIB header and
   *          checksum.
   * @return DataInputStream reading from the inflater stream.
   * @throws IOException
   *           if the stream cannot be set up.
   */
  @SuppressWarnings("resource")
public static DataInputStream unCompressStream(DataInputStream aStream,
      boolean isDictionary) throws IOException {
    // isDictionary must match the nowrap value used when the data was compressed.
    Inflater decompresser = new Inflater(isDictionary);
    InflaterInputStream inflaterStream = new InflaterInputStream(aStream,
        decompresser);
    return new DataInputStream(inflaterStream);

  }

  /**
   * Reads a vector written by {@link #writeObject(ObjectOutputStream, Vector)}.
   */
  public static Vector<Object> readObject(ObjectInputStream aStream)
      throws IOException {
    Vector<Object> res = null;
    InflaterInputStream inflater = new InflaterInputStream(aStream);
    ObjectInputStream in = new ObjectInputStream(inflater);
    try {
      res = (Vector<Object>) in.readObject();
    } catch (Exception e) {
      // Every failure, including an unknown class or an object that is not a Vector, is reported
      // as this IOException.
      throw new IOException("Could not read object stream");
    }
    return res;
  }

  /**
   * Decompresses an input data stream such as SocketInputStream with the
   * nowrap flag set.
   * 
   * @see #unCompressStream(DataInputStream,boolean)
   * @param aStream
   *          A stream e.g: from a socket or file.
   * @return DataInputStream
   * @throws IOException
   *           if the stream cannot be set up.
   */
  public static DataInputStream unCompressStream(DataInputStream aStream)
      throws IOException {
    return Compress.unCompressStream(aStream, true);

  }

  /**
   * Decompresses data received from a SocketInputStream
   * 
   * @see #unCompressStream(DataInputStream)
   * @param aSocket
   *          Socket that is receiving compressed data.
   * @return DataInputStream reading from the inflater stream.
   * @throws IOException
   *           if the stream cannot be set up.
   */
  public static DataInputStream unCompressSocket(Socket aSocket)
      throws IOException {
    return Compress.unCompressStream(new DataInputStream(aSocket
        .getInputStream()));

  }

  /**
   * Decompresses data received from an SSLSocketInputStream
   * 
   * @see #unCompressStream(DataInputStream)
   * @param aSslSocket
   *          SSLSocket that is receiving compressed data.
   * @return DataInputStream reading from the inflater stream.
   * @throws IOException
   *           if the stream cannot be set up.
   */
  public static DataInputStream unCompressSecureSocket(SSLSocket aSslSocket)
      throws IOException {
    return unCompressStream(new DataInputStream(aSslSocket.getInputStream()));
  }

  /**
   * Compresses an array of bytes.
   * 
   * @param aBytes
   *          The bytes to compress.
   * @param aCompressLevel
   *          The level to compress at.
   * @param aStrategy
   *          The strategy to deflate with.
   * @param isDictionary
   *          The Deflater's nowrap flag.
   * @return An array of compressed bytes.
   */
  public static byte[] compressBytes(byte[] aBytes, int aCompressLevel,
      int aStrategy, boolean isDictionary) {
    Deflater compressor = new Deflater(aCompressLevel, isDictionary);
    compressor.setStrategy(aStrategy);
    compressor.setInput(aBytes);
    // finish must be called before the loop; otherwise finished never becomes true and the loop
    // does not end.
    compressor.finish();
    byte[] compressed = new byte[BUFFER_SIZE];
    // The input length is only the starting capacity; the stream grows if the output is larger.
    ByteArrayOutputStream shrunked = new ByteArrayOutputStream(aBytes.length);
    while (!compressor.finished()) {
      int resLen = compressor.deflate(compressed);
      shrunked.write(compressed, 0, resLen);
    }
    return shrunked.toByteArray();

  }

  /**
   * Compresses an array of bytes using the configuration provided in the first
   * arg.
   * 
   * @param aCompressor
   *          The compressor object.
   * @param aBytes
   *          The bytes to compress.
   * @return An array of compressed bytes.
   */
  public static byte[] compressBytes(Deflater aCompressor, byte[] aBytes) {
    aCompressor.setInput(aBytes);
    // The Deflater is never finished here, so the caller owns its state across calls. One deflate
    // call returns at most aBytes.length bytes; anything more stays inside the Deflater.
    byte[] compressed = new byte[aBytes.length];
    int resLen = aCompressor.deflate(compressed);
    byte[] shrunked = new byte[resLen];
    System.arraycopy(compressed, 0, shrunked, 0, resLen);
    return shrunked;

  }

  /**
   * Uncompresses an array of bytes.
   * 
   * @param aInputBuffer
   *          The bytes to expand.
   * @param isDictionary
   *          The Inflater's nowrap flag.
   * @return An array of expanded bytes.
   * @throws DataFormatException
   *           Thrown if a valid compressed stream cannot be determined.
   */
  public static byte[] unCompressBytes(byte[] aInputBuffer, boolean isDictionary)
      throws DataFormatException {
    Inflater decompresser = new Inflater(isDictionary);
    decompresser.setInput(aInputBuffer);
    if (decompresser.needsDictionary()) {
      // TODO widen scope and setDictionary
    }
    // A buffer of 21474836 bytes is allocated on every call and inflate runs once, so output
    // beyond that size is not returned.
    byte[] result = new byte[21474836];
    int uzsize = decompresser.inflate(result);
    byte[] uz = new byte[uzsize];
    System.arraycopy(result, 0, uz, 0, uzsize);
    return uz;

  }

  /**
   * Uncompresses an array of bytes using the configuration provided in the
   * first arg.
   * 
   * @param aDecompresser
   *          The decompressor object.
   * @param aInputBuffer
   *          The bytes to expand.
   * @return An array of expanded bytes.
   * @throws DataFormatException
   *           Thrown if a valid compressed stream cannot be determined.
   */
  public static byte[] unCompressBytes(Inflater aDecompresser,
      byte[] aInputBuffer) throws DataFormatException {
    aDecompresser.setInput(aInputBuffer);
    byte[] result = new byte[8192];
    ByteArrayOutputStream uz = new ByteArrayOutputStream(8192);
    int uzsize;
    // inflate returns 0 when the input is used up, when a dictionary is needed, or at the end of
    // the stream; any leftover state stays in the caller's Inflater.
    while ((uzsize = aDecompresser.inflate(result)) > 0) {
      uz.write(result, 0, uzsize);
    }
    return uz.toByteArray();
  }

  /**
   * Serialize an object into an array of bytes. This method performs the
   * following operations: 1. Serializes the object into a bite stream 2.
   * Constructs the resulting byte array 3. Returns it to the caller
   * 
   * @param aObject
   *          Object to serialize
   * @return Object as a serialized byte array
   */
  public static byte[] serializeObject(Object aObject) {
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
          8192);
      ObjectOutputStream objectOutputStream = new ObjectOutputStream(
          byteArrayOutputStream);
      objectOutputStream.writeObject(aObject);
      byte[] result = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.close();
      return result;
    } catch (IOException e) {
      // A non-serializable object also ends up here, so a null result covers every write failure.
      return null;
    }
  }

  /**
   * Restores an object back from a byte array. This method performs the
   * following operations: 1. Accepts a byte array representing the state of an
   * serialized object 2. Deserializes the object 3. Returns a restored object
   * to the caller
   * 
   * @param aSerializedObject
   *          serialized object as a byte array
   * @return object serialized from the byte array
   */
  public static Object unSerializeObject(byte[] aSerializedObject) {
    // A null input and a failed read both return null, so callers cannot tell them apart.
    if (aSerializedObject != null) {
      try {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
            aSerializedObject);
        ObjectInputStream objectInputStream = new ObjectInputStream(
            byteArrayInputStream);
        return objectInputStream.readObject();
      } catch (ClassNotFoundException e) {
        return null;
      } catch (IOException e) {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Zip/compress an object into an array of bytes. This method performs the
   * following operations: 1. Serializes the object into a bite stream 1.
   * Constructs the resulting byte array 1. Returns it to the caller
   * 
   * @param aObject
   *          Object to zip
   * @return Object as a zipped byte array
   */
  public static byte[] zipObject(Object aObject) {
    byte[] bytes = serializeObject(aObject);
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
          bytes.length + 1024);
      GZIPOutputStream gzipOutputStream = new GZIPOutputStream(
          byteArrayOutputStream);
      gzipOutputStream.write(bytes);
      // finish writes the GZIP trailer; without it the bytes could not be read back by
      // unZipObject.
      gzipOutputStream.finish();
      byte[] result = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.close();
      return result;
    } catch (IOException e) {
      return null;
    }

  }

  /**
   * Restores an object back from a byte array. This method performs the
   * following operations: 1. Accepts a byte array representing the state of an
   * zipped object 1. First unzips the object and then deserializes it 1.
   * Returns a restored object to the caller
   * 
   * @param aZippedObject
   *          zipped object as byte array
   * @return object serialized from the byte array
   */
  public static Object unZipObject(byte[] aZippedObject) {
    if (aZippedObject != null) {
      try {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
            aZippedObject);
        GZIPInputStream gzipOutputStream = new GZIPInputStream(
            byteArrayInputStream);
        ObjectInputStream objectInputStream = new ObjectInputStream(
            gzipOutputStream);
        Object res = objectInputStream.readObject();
        objectInputStream.close();
        return res;
      } catch (ClassNotFoundException e) {
        return null;
      } catch (IOException e) {
        return null;
      }
    } else {
      return null;
    }
  }
}
