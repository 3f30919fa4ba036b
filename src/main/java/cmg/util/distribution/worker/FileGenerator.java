/*
 * Builds output file names from a semicolon-separated Key=value structure and opens one buffered
 * output file at a time in the temporary directory, counting each opened file with the counter
 * handler. The constructor sets up the files-created counter and loads the starting sequence
 * number, either from the configured start or from the value kept in the ini file. getFileHandle
 * opens a file on demand under a name from getFileName, and closeFile releases it so that the next
 * getFileHandle call opens a new file. deleteFile removes the current file and lowers the count.
 * Each Index token in a name reads and advances the shared sequence number.
 */
package cmg.util.distribution.worker;

import cmg.util.IniFile;
import cmg.util.distribution.counter.CounterHandlerInterface;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileGenerator
{
    private static final String SEMICOLON = ";";

    private static final String EQUALS = "=";
    
    /**
     * Key under which the next sequence number is kept in the ini file section named by
     * ACTIVITY_NAME.
     */
    static final String INDEX_VALUE = "index";

    static final String ACTIVITY_NAME = "CDR Distributor";

    /**
     * Next number the Index token will print; getNextIndex wraps it back to indexStart after it
     * has printed indexEnd.
     */
    private int sequenceNumber;

    private IniFile iniFile = null;

    private Logger myLogger;

    private FileProperty fileProperty;

    /**
     * Null while no file is open; getFileHandle sets it and closeFile clears it.
     */
    private OutputStream fileHandle;

    /**
     * Name of the most recently opened file, kept after closeFile so that getCurrentFile and
     * deleteFile still address that file.
     */
    private String fileName;
    
    private final CounterHandlerInterface counterHandler;

    public FileGenerator(FileProperty fileProperty, Logger myLogger, IniFile iniFile, final CounterHandlerInterface counterHandler)
    {
        this.fileProperty = fileProperty;
        this.myLogger = myLogger;
        this.iniFile = iniFile;
        this.counterHandler = counterHandler;
        initialize();
    }

    private void initialize()
    {
        this.counterHandler.initializeFilesCreatedCounter(this.fileProperty);
        retrieveSequenceNumber();
    }

    /**
     * With reset enabled, the configured start is used and the ini file is not read. Otherwise the
     * stored value is used, and when there is none the start is written back so that later runs
     * find it. A stored value that is not an integer makes Integer.parseInt throw
     * NumberFormatException out of the constructor.
     */
    private void retrieveSequenceNumber()
    {

        if (fileProperty.isResetIndexAtStart())
        {
            sequenceNumber = fileProperty.getIndexStart();
        }
        else
        {
            String indexValue = iniFile.getValue(ACTIVITY_NAME, INDEX_VALUE);
            if (indexValue == null)
            {
                indexValue = String.valueOf(fileProperty.getIndexStart());
                iniFile.setValue(ACTIVITY_NAME, INDEX_VALUE, indexValue);

                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger
                        .finer("SeqNo for Index is expected to be persisted, but was not found in the inifile therefore initializing it.");
                }

            }
            else
            {
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("Found the persisted value in the iniFile for the Sequence numbers as :" + indexValue);
                }
            }
            sequenceNumber = Integer.parseInt(indexValue);
        }

    }


    /**
     * Keys are matched case-insensitively after trimming. Fixed and Separator append their value,
     * Date formats the given date with its value as a SimpleDateFormat pattern, Index appends the
     * next padded sequence number, and other pieces add nothing. For example,
     * Fixed=CDR;Separator=_;Index with indexEnd 999 and sequence 5 gives CDR_005. A Fixed,
     * Separator or Date key without a value makes nextToken throw NoSuchElementException.
     */
    String getFileName(FileUtils util, Date date) 
    {
        StringTokenizer tokenizer;
        StringTokenizer tokenizer1;
        String name = "";
        // Without a structure the name is the date's millisecond time followed by an underscore,
        // because name is still empty at this point.
        if (fileProperty.getFileNameStructure() == null)
        {

            String fileName = date.getTime() + "_" + name;
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Creating file name [" + fileName + "] by application.");
            }
            return fileName;
        }

        tokenizer = new StringTokenizer(fileProperty.getFileNameStructure(), SEMICOLON, false);

        while (tokenizer.hasMoreTokens())
        {
            String keyValString = tokenizer.nextToken();

            tokenizer1 = new StringTokenizer(keyValString, EQUALS, false);

            // Each break ends the piece after the first recognised key. With an unrecognised key,
            // the loop reads the next token of the piece as another key.
            while (tokenizer1.hasMoreTokens())
            {
                String key = tokenizer1.nextToken();

                if ("Fixed".equalsIgnoreCase(key.trim()) || "Separator".equalsIgnoreCase(key.trim()))
                {
                    name += tokenizer1.nextToken();
                    break;
                }
                if ("Date".equalsIgnoreCase(key.trim()))
                {
                    String dpat = tokenizer1.nextToken();
                    name += getDate(dpat, date);
                    break;
                }

                if ("Index".equalsIgnoreCase(key.trim()))
                {
                    name += getNextIndex();
                    break;
                }
            }
        }

        // A name already present in the working directory is made distinct by prefixing the
        // millisecond time; the sequence number has still been used up.
        if (util.checkIfFileExists(fileProperty.getWorkingDirectory(), name))
        {

            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("File name [" + name + "] already exists.");
            }

            name = date.getTime() + "_" + name;

            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Creating file name [" + name + "] by application.");
            }

        }
        else
        {
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("New File name based on configuration is [" + name + "] ");
            }
        }

        return name;
    }

    /**
     * Returns the current number before advancing it, zero-padded to as many digits as indexEnd
     * has. With indexEnd 9999 the pattern is #0000, so 7 prints as 0007. When the current value
     * equals 9999, the call prints 9999 and the next call starts again at indexStart. Numbers
     * wider than the padding print in full.
     */
    private String getNextIndex()
    {
        String prefix = "";
        int insertPosition = sequenceNumber;

        DecimalFormat formatter = new DecimalFormat();

        int indexEndValue = fileProperty.getIndexEnd();
        String indexEndValueString = Integer.toString(indexEndValue);

        for (int i = 0; i < indexEndValueString.length(); ++i)
        {
            prefix += "0";
        }

        formatter.applyPattern('#' + prefix);

        if (sequenceNumber == indexEndValue)
        {
            sequenceNumber = fileProperty.getIndexStart();
        }
        else
        {
            sequenceNumber = sequenceNumber + 1;
        }

        // if property.reset is true, do not save the index into the file.
        if (!fileProperty.isResetIndexAtStart())
        {

            // The advanced value is stored, so a restart continues after the last number handed
            // out instead of repeating it.
            iniFile.setValue(ACTIVITY_NAME, INDEX_VALUE, String.valueOf(sequenceNumber));
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Stored the indexValue=" + sequenceNumber + " into the activity persistent file for use the next time.");
            }
        }

        return formatter.format(insertPosition);
    }

    /**
     * A new formatter is built on every call; an invalid pattern throws IllegalArgumentException.
     */
    private String getDate(String pattern, Date date)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * Opens a file only when none is open, so repeated calls return the same stream and count one
     * file. The name is fixed at that moment from the current time. A missing temporary directory
     * surfaces as FileNotFoundException before the counter is increased.
     */
    public OutputStream getFileHandle() throws FileNotFoundException
    {
        if (fileHandle == null)
        {
            FileUtils preparator = new FileUtils(myLogger);
            fileName = getFileName(preparator, new Date());
            fileHandle = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileProperty.getTemporaryDir()
                + File.separator + fileName)));
            this.counterHandler.increaseFilesCreatedCount();
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer(fileName + " opened for writing");
            }
        }
        return fileHandle;
    }

    public void closeFile()
    {
        try
        {
            // With no open file, the call does nothing.
            if (fileHandle != null)
            {
                fileHandle.close();
            }
        }
        catch (IOException e)
        {
            // close failures are reported to the caller; the handle is reset below
            myLogger.log(Level.SEVERE, "Failed to close " + fileName, e);
            throw new UncheckedIOException("Failed to close " + fileName, e);
        }
        finally
        {
            fileHandle = null;
        }
    }

    public String getFilePath()
    {

        return fileProperty.getTemporaryDir();
    }

    public String getFileName()
    {

        return fileName;
    }

    /**
     * The path is built from the stored name, so before the first getFileHandle call it points at
     * a file named null in the temporary directory.
     */
    public File getCurrentFile()
    {

        return new File(fileProperty.getTemporaryDir() + File.separator + fileName);

    }

    public boolean hasOpenFile()
    {

        if (fileHandle == null)
        {
            return false;
        }

        return true;
    }

    /**
     * The counter is lowered even when File.delete returns false, because that result is not
     * checked.
     */
    public void deleteFile()
    {	
    	getCurrentFile().delete();
    	this.counterHandler.decreaseFilesCreatedCount();
    }

}
