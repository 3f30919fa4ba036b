/*
 * Static file helpers: readFromFile loads a whole file into a new byte array sized from the file's
 * length, and writeToFile writes a byte array to a file, replacing what was there. I/O failures
 * come back as FilePropertiesException. Each stream is closed in a finally block whose own close
 * errors are dropped.
 */
package cmg.services.jca.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p> Title: FileProperties.java</p>
 *
 */
public class FileProperties
{
    
    /**
     * Static helpers only; not instantiable.
     */
    private FileProperties ()
    {
        super ();
    }

    /**
     * @param fileName local name of file to read
     * @return non null byte[]
     * @throws FilePropertiesException if the file can't be read
     */
    public static byte[] readFromFile (String fileName)
        throws FilePropertiesException
    {
        byte[] dataFromFile;

        File f = new File (fileName);

        // This check runs before the file is opened, so a missing or unreadable file is reported
        // as "Unable to read" and not through the not-found branch below.
        if (!f.canRead ())
            throw new FilePropertiesException ("Unable to read " + fileName);

        InputStream in = null;

        try
        {
            in = new BufferedInputStream (new FileInputStream (fileName));

            // A Java array holds at most Integer.MAX_VALUE elements. This exception is not an
            // IOException, so it passes through the catches below unchanged.
            if(f.length() > Integer.MAX_VALUE)
            	throw new FilePropertiesException("File size larger than array, size=" + f.length());
            
            dataFromFile = new byte[(int) f.length()];
            in.read (dataFromFile);

        }
        catch (FileNotFoundException e)
        {
            throw new FilePropertiesException ("File not found " + fileName, e);
        }
        catch (IOException e)
        {
            throw new FilePropertiesException ("Problem reading file "
                                               + fileName,
                                               e);
        }
        finally
        {
            try
            {
                if (null != in)
                    in.close ();

                in = null;
            }
            catch (IOException ignored)
            {
            }
        }

        return dataFromFile;
    }
    
    /**
     * @param sourceFile String
     * @param data byte[]
     * @throws FilePropertiesException Exception
     */
    public static void writeToFile(String sourceFile, byte[] data)
    throws FilePropertiesException {
        OutputStream os = null;
        try {
            // Opening for output creates the file, or truncates an existing one, before the write.
            os = new FileOutputStream(sourceFile);
            os.write(data);
        } catch (IOException ioe) {
            // Only the cause's message is carried over; the original exception is not attached as
            // the cause.
            throw new FilePropertiesException(
                    "I/O Exception occurred while trying to wrtie to a file. Reason: " + ioe.getMessage());
        } catch (Exception e) {
            throw new FilePropertiesException(
                    "Unexpected exception occurred while trying to write to a file. Reason: " + e.getMessage());
        } finally {
            try {
                if(os != null)
                    os.close();
            } catch (Exception e) {
                // Ignore these exceptions.
            }
        }
    }
}
