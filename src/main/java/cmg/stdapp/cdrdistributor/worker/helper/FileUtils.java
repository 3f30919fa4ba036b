package cmg.stdapp.cdrdistributor.worker.helper;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.PermissionException;
import cmg.stdapp.cdrdistributor.Compress;
import cmg.util.FilePathResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileUtils {

	private static final String SEMICOLON = ";";

    private static final String EQUALS = "=";
    
    public static enum CompressionType {
    	COMPRESSION_TYPE_NONE("NONE"), COMPRESSION_TYPE_ZIP("ZIP"), COMPRESSION_TYPE_GZIP("GZIP");
    	
    	private String myTypeAsString;

        private CompressionType(String type) {
            this.myTypeAsString = type;
        }

        @Override
        public String toString() {
            return this.myTypeAsString;
        }
    }
    
    /**
     * Compresses the specified file based on the compression type and adds
     * the matching extension to its name.
     * <UL>
     * <LI><CODE>ZIP</CODE>: the file is compressed as a ZIP archive and gets
     * the extension <CODE>'.zip'</CODE></LI>
     * <LI><CODE>GZIP</CODE>: the file is compressed using the GZIP
     * compression and gets the extension <CODE>'.gz'</CODE></LI>
     * </UL>
     * 
     * @param compressionType -
     *            the type of compression
     * @param directoryName -
     *            the directory of the file
     * @param fileName -
     *            the name of the file
     * @return the name of the compressed file (without the directory) or
     *         <CODE>null</CODE> if no compression was specified or the
     *         extension could not be added
     * @throws IOException
     *             in case of write errors
     */
    static public String compressFile(CompressionType compressionType,
            String directoryName, String fileName, Logger myLogger)
            throws IOException {
        String fullFileName = directoryName + File.separator + fileName;
        String compressedFileName = null;
        String extension = null;
        // Compress the CDR file
        if (compressionType == CompressionType.COMPRESSION_TYPE_NONE) {
            return null;
        }
        else if (compressionType == CompressionType.COMPRESSION_TYPE_ZIP) {
            // The compressed content is written back under the original name, which is then
            // renamed to carry the extension.
            Compress.zipFile(fullFileName);
            extension = "zip";
        }
        else if (compressionType == CompressionType.COMPRESSION_TYPE_GZIP) {
            Compress.gzipFile(fullFileName);
            extension = "gz";
        }
        // For a type other than the three listed, extension stays null and the rename target ends
        // in ".null".
        if (new File(fullFileName).renameTo(new File(fullFileName + "."
                + extension))) {
            compressedFileName = fileName + "." + extension;
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Compression (" + extension + ") done for file " + fullFileName);
            }
        } else {
            // On a failed rename the method returns null just as for NONE, though the file is
            // already compressed.
            myLogger.severe("Output File created and compressed but failed to add extension " + extension);
        }
        return compressedFileName;
    }
    
    // Copies src file to dst file.
    // If the dst file does not exist, it is created
    static public void copy(File src, File dst) throws IOException {
        // Neither stream is closed when read or write throws, so an exception leaves both files
        // open.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[4096];
        int len;
        // read returns -1 at the end of the stream; 0 is not returned for a non-empty buffer, so
        // the loop ends only at end of file.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    
    /**
     * Move a given file from its current location to some target directory.
     * @param sourceFile The File to be moved.
     * @param targetDirectory the destination directory.
     * @throws IOException if the file cannot be copied to its final destination directory
     */
    static public void move(File sourceFile, String targetDirectory, Logger myLogger) throws IOException {
        try {
            // Copy then delete rather than rename, so the move also works across file systems.
            FileUtils.copy(sourceFile, new File(targetDirectory + File.separator + sourceFile.getName()));
            // The result of delete is ignored; if it fails the file exists in both places and no
            // exception is raised.
            sourceFile.delete();
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("File Moved from " + sourceFile.getAbsolutePath() + " to location " + targetDirectory + File.separator + sourceFile.getName());
            }
        }
        catch (IOException ioe) {
            throw new IOException("Failed in moving file "
                    + sourceFile.getName() + " from directory "
                    + sourceFile.getAbsolutePath() + " to " + targetDirectory);
        }
    }
  
    /**
     * Create the complete directory structure if it does not exist yet.
     */
    static public void createDirectory(String directoryName, Logger myLogger) throws PermissionException
    {
        File dir = new File(directoryName);
        // mkdirs returns false if the path already exists, so the check must come first to avoid a
        // false failure.
        if (!dir.isDirectory()) { 
            boolean success = dir.mkdirs();
            if (!success) {
                throw new PermissionException(
                    "Could not create complete directory structure: "
                            + directoryName);
            }
            else {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Directory " + directoryName + " was created.");
                }
            }
        }
        else {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Directory " + directoryName + " was already existing.");
            }
        }
    }    
       
    static public void checkDirectory(String dirName, boolean writable, boolean create, Logger myLogger)
    throws ActivitySetupException {
        File dir = new File(dirName);
        // A path that exists as a plain file is not a directory, so with create set mkdirs fails
        // and a setup exception is thrown.
        if (!dir.isDirectory()) {
            if (!create) {
                throw new ActivitySetupException(dir.getPath()
                +"  is not a valid directory");
            }
            else {
                boolean success = (new File(dirName)).mkdirs();
                if (!success) {
                    throw new ActivitySetupException("Could not create Directory : " + dirName +
                            " on local server.");
                }
                else {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Local Server Directory :" + dirName + " was not present. File Distributor Activity has now created the directory.");
                    }
                }
            }
        }
        // The write check also runs on a directory just created here.
        if (writable) {
            if (!dir.canWrite()) {
                throw new ActivitySetupException("Can not write to Directory : " + dir.getPath());
            }
        }
    }

   /**
    * This Method would parse the Directory Pattern and set the String in to Actual Directory.
    * for example, the pattern <b> Fixed=/home/charging/;Separator=/;Fixed=input </b> would result to 
    * working Directory : <b> /home/charging/input </b>.
    * This method also takes in to Consideration the date - placeholder also.
    * 
    * @param pattern -- Directory Pattern that has to be Resolved to get the working Directory.
    * @return Directory Path.
    */
    static public String getDirNameFromPattern(String pattern) {
        // An empty or null-free pattern with no known keys gives an empty string.
        String directoryName = "";     // Directory Name Set
        StringTokenizer semicolonTokens = new StringTokenizer(pattern, SEMICOLON, false);
        while (semicolonTokens.hasMoreTokens()) {
            String quality = semicolonTokens.nextToken();
            StringTokenizer tokens = new StringTokenizer(quality, EQUALS, false);

            // Only the first key of each part is used; the break stops at it, and an unknown key
            // is skipped in favour of the next token.
            while (tokens.hasMoreTokens()) {
                String type = tokens.nextToken();

                if ("Fixed".equalsIgnoreCase(type.trim()) || "Separator".equalsIgnoreCase(type.trim())) {
                    // A key with no value, such as "Fixed=", throws NoSuchElementException because
                    // the empty value is not returned as a token.
                    directoryName += (FilePathResolver.getPath(tokens.nextToken()));
                    break;
                }
                else if ("Date".equalsIgnoreCase(type.trim())) {
                    // Means Current Date
                    directoryName += getDate(tokens.nextToken());
                    break;
                }
            }
        }
        return directoryName;
    }

    /**
     * Method to Get the File Pattern from the Fixed parts of the Directory Pattern.
     * @param directoryPattern Directory Pattern to take the Fixed parts from.
     * @return File Pattern with wildcards around the Fixed parts.
     */
    static public String getFilePattern(String directoryPattern, Logger myLogger) {
        StringTokenizer semicolonTokens = new StringTokenizer(directoryPattern, SEMICOLON, false);
        String filePattern = "*";

        // Now get the File Pattern.
        while (semicolonTokens.hasMoreTokens()) {
            String quality = semicolonTokens.nextToken();
            StringTokenizer tokens = new StringTokenizer(quality, EQUALS, false);

            while (tokens.hasMoreTokens()) {
                String type = tokens.nextToken();
                if ("Fixed".equalsIgnoreCase(type.trim())) {
                    // Unlike getDirNameFromPattern the Fixed value is used as written, not passed
                    // through FilePathResolver.
                    filePattern += (tokens.nextToken() + "*");
                }
            }
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("The files in the working directory must be searched with the file pattern [" + filePattern + "]");
        }
        return filePattern;
    }

    /**
     * Gets the current date.
     * @param dateFormat format String for date
     * @return Current Date as String.
     */
    private static String getDate(String dateFormat) {
        Date currDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(currDate);
    }

    static public CompressionType checkCompressionType(String compressionType) {
        // Matching is exact and case-sensitive, so "gzip" falls through to NONE; a null argument
        // throws NullPointerException.
        if (compressionType.equals(CompressionType.COMPRESSION_TYPE_GZIP.toString())) {
            return CompressionType.COMPRESSION_TYPE_GZIP;
        }
        else if (compressionType.equals(CompressionType.COMPRESSION_TYPE_ZIP.toString()))
            return CompressionType.COMPRESSION_TYPE_ZIP;
        else {
            return CompressionType.COMPRESSION_TYPE_NONE;
        }

    }
    
}
