/*
 * Provides the file operations used by the distribution workers: optional zip or gzip compression
 * through the Compress helper, moving files by rename with a copy-and-delete fallback, and
 * creating and checking directories. It also turns semicolon-separated Key=value patterns into
 * directory names and wildcard file patterns, and lists directories with an optional filter. Most
 * methods are static. The instance methods share the logger and a flag that records whether
 * renaming worked, so moves made through one instance affect each other.
 */
package cmg.util.distribution.worker;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.PermissionException;
import cmg.stdapp.distributor.Compress;
import cmg.util.FilePathResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileUtils
{
    private static final String SEMICOLON = ";";

    private static final String EQUALS = "=";

    private Logger myLogger;

    /**
     * Starts true and takes the result of each rename attempt. After the first failed rename it
     * stays false, and every later move on this instance copies and deletes without trying to
     * rename.
     */
    private boolean checkFileSystem = true;

    public static enum CompressionType
    {
        /**
         * The string given to each constant is what toString returns and what checkCompressionType
         * compares against.
         */
        COMPRESSION_TYPE_NONE("NONE"), COMPRESSION_TYPE_ZIP("ZIP"), COMPRESSION_TYPE_GZIP("GZIP");

        private String myTypeAsString;

        CompressionType(String typeAsString)
        {
            myTypeAsString = typeAsString;
        }

        @Override
        public String toString()
        {
            return myTypeAsString;
        }
    }

    public FileUtils(Logger myLogger)
    {
        this.myLogger = myLogger;
    }

    /**
     * Compresses a file with gzip or zip, or leaves it uncompressed.
     *
     * @param compressionType which compression mechanism to use.
     * @param dir the directory of the file to be compressed.
     * @param fileNameWithoutPath the name of the file to be compressed.
     * @return File - Returns the compressed file in File object.
     * @throws IOException on I/O-errors.
     */

    public File compressFile(CompressionType compressionType, String dir, String fileNameWithoutPath) throws IOException
    {
        File result;
        String fullFilePathName = dir + File.separator + fileNameWithoutPath;

        switch (compressionType)
        {

            case COMPRESSION_TYPE_ZIP:
                result = Compress.zipFile(fullFilePathName);
                break;

            case COMPRESSION_TYPE_GZIP:
                result = Compress.gzipFile(fullFilePathName);
                break;

            // NONE falls through to default, so the named file is returned unchanged and nothing
            // is written.
            case COMPRESSION_TYPE_NONE:

            default:
                result = new File(fullFilePathName);
        }

        return result;

    }

    /**
     * Copies the content of the source file into the destination file.
     *
     * @throws IOException if copying fails at any stage.
     */
    public static void copy(File sourceFile, File destinationFile) throws IOException
    {
        // Overwrites any existing destination. The loop copies at most 4096 bytes per pass and
        // ends when read returns -1 at the end of the stream.
        InputStream inputStream = new FileInputStream(sourceFile);
        OutputStream outputStream = new FileOutputStream(destinationFile);
        byte[] buf = new byte[4096];
        int len;
        while ((len = inputStream.read(buf)) > 0)
        {
            outputStream.write(buf, 0, len);
        }
        inputStream.close();
        outputStream.close();
    }


    /**
     * The rename keeps the file name and changes only the directory. When renameTo returns false,
     * for example across file systems, this file takes the copy path too, so each call still moves
     * the file once.
     */
    public void move(File sourceFile, String destinationDir) throws IOException
    {
        if (checkFileSystem)
        {
            checkFileSystem = sourceFile.renameTo(new File(destinationDir + File.separator + sourceFile.getName()));
            if (!checkFileSystem)
            {
                moveFile(sourceFile, destinationDir);
            }
        }
        else
            moveFile(sourceFile, destinationDir);
    }

    /**
     * The source is deleted after the copy without checking the result of delete. Any IOException
     * from the copy is replaced by one that names the file and both directories, without the
     * original exception as its cause.
     */
    private void moveFile(File sourceFile, String destinationDir) throws IOException
    {
        try
        {

            File destinationFile = new File(destinationDir + File.separator + sourceFile.getName());
            copy(sourceFile, destinationFile);
            sourceFile.delete();

            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("File Moved from " + sourceFile.getParent() + " to location " + destinationDir + File.separator + sourceFile.getName());
            }
        }
        catch (IOException e)
        {
            throw new IOException("Failed in moving file " + sourceFile.getName() + " from directory " + sourceFile.getParent() + " to "
                + destinationDir);
        }
    }

    /**
     * Only logs when the path is already a directory. When mkdirs returns false, including when
     * the path exists as a regular file, PermissionException is thrown.
     */
    public static void createDirectory(String dirName, Logger logger) throws PermissionException
    {
        File f = new File(dirName);
        if (!f.isDirectory())
        {
            boolean created = f.mkdirs();
            if (!created)
            {
                // Could not create complete directory structure.
                throw new PermissionException("Could not create complete directory structure: " + dirName);
            }
            else
            {
                if (logger.isLoggable(Level.FINER))
                {
                    logger.finer("Directory " + dirName + " was created.");
                }

            }
        }
        else
        {
            if (logger.isLoggable(Level.FINER))
            {
                logger.finer("Directory " + dirName + " was already existing.");
            }
        }
    }

    /**
     * A missing directory is an error unless creation is allowed, and then mkdirs must succeed.
     * The write check uses the same File object, which queries the file system each time and so
     * sees a directory created just before.
     */
    public static void checkDirectory(String directory, boolean checkWritePermission, boolean createDirectoryIfNotExists, Logger logger)
        throws ActivitySetupException
    {
        File theDir = new File(directory);

        // if the directory does not exist, create it
        if (!theDir.isDirectory())
        {
            if (!createDirectoryIfNotExists)
            {
                throw new ActivitySetupException(theDir.getPath() + "  is not a valid directory");
            }

            boolean result = new File(directory).mkdirs();
            if (!result)
            {
                throw new ActivitySetupException("Could not create Directory : " + directory + " on local server.");
            }

            if (logger.isLoggable(Level.FINER))
            {
                logger
                    .finer("Local Server Directory :"
                        + directory
                        + " was not present. File Distributor Activity has now created the directory.");
            }
        }

        if (checkWritePermission && !theDir.canWrite())
        {
            throw new ActivitySetupException("Can not write to Directory : " + theDir.getPath());
        }

    }

    /**
     * Tokenizes the same way as FileGenerator.getFileName but builds a path. Fixed and Separator
     * values go through FilePathResolver.getPath before being appended, and Date values are
     * formatted with the current time. Other keys, including Index, add nothing, and an empty
     * pattern gives an empty name.
     */
    public static String getDirNameFromPattern(String dirPathPattern)
    {
        String dirName = "";

        StringTokenizer tokenizer = new StringTokenizer(dirPathPattern, SEMICOLON, false);

        while (tokenizer.hasMoreTokens())
        {
            String keyValString = tokenizer.nextToken();

            StringTokenizer tokenizer1 = new StringTokenizer(keyValString, EQUALS, false);

            while (tokenizer1.hasMoreTokens())
            {
                String key = tokenizer1.nextToken();

                if ("Fixed".equalsIgnoreCase(key.trim()) || "Separator".equalsIgnoreCase(key.trim()))
                {
                    String dir = tokenizer1.nextToken();
                    dir = FilePathResolver.getPath(dir);
                    dirName += dir;
                    break;
                }
                if ("Date".equalsIgnoreCase(key.trim()))
                {
                    String dpat = tokenizer1.nextToken();
                    dirName += getDate(dpat);
                    break;
                }
            }

        }
        return dirName;
    }

    /**
     * Turns each Fixed value into part of a wildcard pattern that starts with a star. For example,
     * Fixed=CDR;Separator=_;Date=yyyyMMdd;Fixed=.dat gives *CDR*.dat*. Separator, Date and Index
     * pieces are skipped, so with no Fixed key the pattern is a single star.
     */
    public static String getFilePattern(String dirPathPattern, Logger logger)
    {
        StringTokenizer tokenizer = new StringTokenizer(dirPathPattern, SEMICOLON, false);

        String filePattern = "*";

        while (tokenizer.hasMoreTokens())
        {
            String keyValString = tokenizer.nextToken();

            StringTokenizer tokenizer1 = new StringTokenizer(keyValString, EQUALS, false);

            // There is no break after a match, so the remaining tokens of a piece are read as
            // further keys.
            while (tokenizer1.hasMoreTokens())
            {
                String key = tokenizer1.nextToken();

                if ("Fixed".equalsIgnoreCase(key.trim()))
                {
                    String filePat = tokenizer1.nextToken();
                    filePattern += filePat;
                    filePattern += "*";
                }

            }
        }

        if (logger.isLoggable(Level.FINER))
        {
            logger.finer("The files in the working directory must be searched with the file pattern [" + filePattern + "]");
        }

        return filePattern;

    }

    private static String getDate(String pattern)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date());
    }

    /**
     * The comparison with the enum strings is exact and case-sensitive. Anything else, such as
     * gzip in lower case, yields NONE, and a null argument throws NullPointerException.
     */
    public static CompressionType checkCompressionType(String compressionType)
    {
        CompressionType ct = CompressionType.COMPRESSION_TYPE_NONE;

        if (compressionType.equals(CompressionType.COMPRESSION_TYPE_GZIP.toString()))
        {
            ct = CompressionType.COMPRESSION_TYPE_GZIP;
        }
        else if (compressionType.equals(CompressionType.COMPRESSION_TYPE_ZIP.toString()))
        {
            ct = CompressionType.COMPRESSION_TYPE_ZIP;
        }

        return ct;

    }

    /**
     * Compares whole names case-sensitively with the directory listing and stops at the first
     * match. A subdirectory with that name also counts as existing.
     */
    public boolean checkIfFileExists(String dirName, String fileName)
    {
        File fileObj = new File(dirName);
        String[] fileList = fileObj.list();
        boolean fileExists = false;
        for (int i = 0; i < fileList.length; ++i)
        {
            if (fileName.equals(fileList[i]))
            {
                fileExists = true;
            }
            if (fileExists)
                break;
        }
        return fileExists;
    }

    /**
     * The exception message tells the operator that the file stays in place until a later run;
     * success is only logged.
     */
    public void deleteFile(File fileObj) throws IOException
    {
        boolean success = fileObj.delete();

        if (!success)
        {
            throw new IOException("FAILED to delete file " + fileObj.getParent() + File.separator + fileObj + ""
                + ".It would be picked the next time we execute this activity (ERROR STATE).");
        }
        else
        {
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Deleted File " + fileObj.getParent() + File.separator + fileObj + " Successfully.");
            }
        }

    }

    /**
     * With the filter, a file is listed when its name contains every star-separated piece of
     * filePattern. File.listFiles returns null when dirPath is not a readable directory.
     */
    public File[] listFiles(String dirPath, boolean isFilterRequired, String filePattern)
    {
        File[] files;

        if (isFilterRequired)
        {
            FilenameFilter filter = applyFilter(filePattern);
            files = new File(dirPath).listFiles(filter);
        }
        else
        {
            files = new File(dirPath).listFiles();
        }

        return files;

    }

    /**
     * Each piece is checked on its own, in any order and position, so for *CDR*.dat* both
     * CDR_1.dat and x.dat_CDR pass. A pattern made only of stars has no pieces, so every name is
     * accepted.
     */
    private FilenameFilter applyFilter(final String filePattern)
    {

        FilenameFilter filter = new FilenameFilter()
        {

            @Override
            public boolean accept(File dir, String fileToCheck)
            {

                StringTokenizer tokenizer = new StringTokenizer(filePattern, "*", false);
                boolean accepted = true;

                while (tokenizer.hasMoreTokens())
                {

                    String token = tokenizer.nextToken();

                    if (!fileToCheck.contains(token))
                    {
                        accepted = false;
                        break;
                    }
                }
                return accepted;
            }
        };

        return filter;
    }

}
