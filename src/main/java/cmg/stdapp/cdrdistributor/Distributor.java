/*
 * Receives charging transactions, encodes each event against an ASN.1 record definition and queues
 * the bytes. A queue watcher and file worker write those bytes into files by block size and time
 * slice. A file distributor then moves finished files to a disk directory and/or an FTP or SFTP
 * server. localInitialize reads three profiles in a fixed order (schedules and compression, disk
 * and working directories, FTP settings), then builds the FTP worker and file distributor from
 * them. The FTP type picks the branch: standalone FTP starts only schedulers over the file
 * distributor and loads no parser, while any other type sets up a file worker, queue watcher,
 * time-sliced and scheduled threads and the parser. A runtime profile change tears everything down
 * and rebuilds it through the same path.
 */
package cmg.stdapp.cdrdistributor;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.cdr.asn1.exception.EncodingException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.exception.ParserException;
import cmg.protocols.cdr.asnparser.ASN1Parser;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.protocols.ftp.FtpException;
import cmg.stdapp.distributor.exception.LoginException;
import cmg.runtime.engine.activity.AbstractDistributorActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.PermissionException;
import cmg.services.config.MapInput;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.cdrdistributor.profiles.AlternateFTPProfile;
import cmg.stdapp.cdrdistributor.profiles.CommonDistributorProfile;
import cmg.stdapp.cdrdistributor.profiles.FtpDistributorProfile;
import cmg.stdapp.cdrdistributor.worker.ConcurrentQueueWatcher;
import cmg.stdapp.cdrdistributor.worker.DistributorProperty;
import cmg.stdapp.cdrdistributor.worker.FTPProperty;
import cmg.stdapp.cdrdistributor.worker.FTPWorker;
import cmg.stdapp.cdrdistributor.worker.FileDistributor;
import cmg.stdapp.cdrdistributor.worker.FileProperty;
import cmg.stdapp.cdrdistributor.worker.FileWorker;
import cmg.stdapp.cdrdistributor.worker.StandaloneSchedulers;
import cmg.stdapp.cdrdistributor.worker.TimeSlicedDistributorWorker;
import cmg.stdapp.cdrdistributor.worker.helper.FileUtils;
import cmg.stdapp.cdrdistributor.worker.helper.FileUtils.CompressionType;
import cmg.util.FilePathResolver;
import cmg.util.RuntimeIniValues;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is responsible for receiving charging records, encoding them and queueing the bytes for distribution.
 * <p/>
 * Queued records are written into files by a file worker based on the block size and time slice properties.
 * <p/>
 * Time sliced and scheduled distribution are set up at startup of activity.
 * These properties are wrapped in DistributorProperty object which is then passed to Distribution classes.
 * <p/>
 * FTP configuration is set in activity profile.
 * During activity startup, an FTP check is done if FTP distribution is enabled.
 * A new ftpworker object is created at startup of activity.
 * <p/>
 * In case of stand alone FTP distribution only the schedulers are started and no other activity may be connected.
 */
public class Distributor extends AbstractDistributorActivity implements MapInput
{
    /*-- Constants --*/
    private static final String FTP_TYPE_DISABLED = "Disabled";
    /**
     * Compared with the profile's ftpType using compareTo, so matches are exact and
     * case-sensitive; any other value that is not Disabled means plain FTP.
     */
    private static final String FTP_TYPE_SFTP = "SFTP";
    private static final String FTP_TYPE_STANDALONE_FTP = "Stand alone FTP";
    
    /**
     * The one request signature, returned for every transaction and listed as the only supported
     * one.
     */
    private static final SignatureMetaData SIGNATURE = 
        new BasicRequestSignature("Distribute", "Distribution request.", 1, "Request");
    
    /*-- Other fields --*/
    private long schedulingVal;
    
    /**
     * Copied from the common profile and handed to the queue watcher when it is built.
     */
    private int myTimeSliceInterval;
    private int myBlockSize;
    public static final int STATE_LENGTH = 3;
    /**
     * Queue with no set capacity, filled by localProcess and shared with the queue watcher.
     */
    private LinkedBlockingQueue<byte[]> myQueue = new LinkedBlockingQueue<byte[]>();
    
    /**
     * Milliseconds in one day, used to move a schedule time that has already passed today to the
     * next day.
     */
    private static final long TWENTYFOUR_HOURS = 24 * 60 * 60 * 1000;
    
    private DataUnit dataUnit;
    private FileWorker myFileWorker;
    private FileDistributor fileDistributor;
    private ConcurrentQueueWatcher queueWatcher;
    private TimeSlicedDistributorWorker timeSlicedDistributorWorker;
    private CommonDistributorProfile commonConfig;
    private String workingDir;
    /**
     * Next run time for each distTimes entry, rebuilt on every initialisation.
     */
    private List<Date> scheduledDateList;

    private String strdiskDir;
    private FtpDistributorProfile ftpConfig;
    private AlternateFTPProfile alternateFTPConfig;

    /**
     * Set by checkDiskConfiguration when DiskDir is non-empty; both flags are copied into the
     * DistributorProperty.
     */
    private boolean diskDistributionRequired = false;
    private boolean ftpDistributionRequired = false;
  
    /**
     * Selects the standalone branch in localInitialize; set by setFtpProperty.
     */
    private boolean standaloneFtpRequired = false;    

    private FTPWorker ftpWorker;
    private FTPProperty ftpProperty;
    private FileProperty fileProperty;
    private DistributorProperty distributorProperty;

    private StandaloneSchedulers standaloneSchedulers;
    private Logger myLogger;

    
    private String filePattern;
    /**
     * Passed as the timeout value on every FTPProperty, whatever the profile says.
     */
    private static final int ftpTimeOutValue = 10000;

    /**
     * Stays at no compression until initializeCommonProperties reads the compress property.
     */
    private CompressionType myCompressionType = CompressionType.COMPRESSION_TYPE_NONE;
    private ReadWriteLock readWriteLock;
    /**
     * Static, so it is shared by every Distributor instance and serialises their localInitialize
     * calls.
     */
    public static Object mutex = new Object();
    
    /**
     * This function is used to check the common configuration of the distributor. 
     * The working directory is checked and created and the file pattern is resolved in this function
     */
    private void checkCommonConfiguration() throws ActivitySetupException
    {
        // Resolves the configured working directory to a full path, then checks it through
        // FileUtils together with the createLocalDir flag.
        String path = FilePathResolver.getPath(commonConfig.workingDir.getValueAsString());
        
        FileUtils.checkDirectory(path, true, commonConfig.createLocalDir.getBooleanValue(), myLogger);       
        
        //In case of multiple instances of distributor, the separate directories are formed according to instance name.
        workingDir = (path + File.separator + this.getName()).replace('\\', File.separatorChar).replace('/', File.separatorChar);

        try
        {
            // Creates the per-instance subdirectory; a PermissionException becomes an
            // ActivitySetupException, so setup fails and localInitialize runs localCleanup.
            FileUtils.createDirectory(workingDir, myLogger);
        }
        catch(PermissionException ex)
        {
            throw new ActivitySetupException(ex.getMessage(), ex);
        }

        // An empty fileName leaves filePattern as it was (null on first setup, the earlier value
        // after a runtime change), and that value goes into the DistributorProperty.
        if(commonConfig.fileName.getValueAsString().length() != 0)
        {
            filePattern = FileUtils.getFilePattern(commonConfig.fileName.getValueAsString(), myLogger);
        }
    }
    
    /**
     * This function is used to set the configuration of Disk directory . Disk directory is the directory to which file will be transferred. 
     */    
    private void checkDiskConfiguration() throws ActivitySetupException
    {
        // An empty DiskDir leaves disk distribution off; otherwise the directory part is taken
        // from the possibly patterned value and checked with the createLocalDir flag.
        if(commonConfig.DiskDir.getValueAsString().length() > 0)
        {
            strdiskDir = commonConfig.DiskDir.getValueAsString();
            diskDistributionRequired = true;
            strdiskDir = FileUtils.getDirNameFromPattern(strdiskDir);
            FileUtils.checkDirectory(strdiskDir, true,  commonConfig.createLocalDir.getBooleanValue(), myLogger);
        }
    }

    /**
     * This function compares the compression type set in compress property of activity to corresponding compression type format.
     * 
     * @param compressionName Compression name set in compress property
     * @return CompressionType format corresponding to compression name. 
     */
    private CompressionType checkCompressionType(String compressionName)
    {
        // Compares against each constant's toString, so the profile value must match exactly,
        // including case; any other string, empty included, falls back to no compression.
        if(compressionName.equals(CompressionType.COMPRESSION_TYPE_GZIP.toString()))
        {
            return CompressionType.COMPRESSION_TYPE_GZIP;
        }
        else
        {
            if(compressionName.equals(CompressionType.COMPRESSION_TYPE_ZIP.toString()))
            {
                return CompressionType.COMPRESSION_TYPE_ZIP;
            }
            else
            {
                return CompressionType.COMPRESSION_TYPE_NONE;
            }
        }
    }

    /**
     * This function is used to encode the event of the transaction and put the encoded bytes to queue.
     *
     * @param transaction Transaction to be processed
     * @return  ProcessingResults 
     */
    @Override
    protected ProcessingResults localProcess(Transaction transaction)
    {
        // Each transaction works on its own clone of the parsed record template, so values filled
        // in for one event do not stay in dataUnit for the next.
        DataUnit clonedObject = dataUnit.getClonedObject();
        MapEvent event = transaction.getEvent();
        try
        {
            // A missing or invalid parameter or an encoding failure is logged and the record is
            // dropped without being queued, yet the method still returns SUCCESS.
            clonedObject.populateValues(event);
            byte[] encodedBytes = clonedObject.encode();
            
            // encoding is done -- the leading tag byte is overwritten with A6
            encodedBytes[0] = (byte) 0xA6;
            // notifyAdd runs after the offer, so the watcher is told only once the record is
            // already in the queue.
            myQueue.offer(encodedBytes);          
            queueWatcher.notifyAdd();
        }
        catch (ParameterNotSetException e)
        {
            myLogger.log(Level.SEVERE, e.getMessage(), e);
        }
        catch (InvalidParameterValueException e)
        {
            myLogger.log(Level.SEVERE, e.getMessage(), e);
        }
        catch (EncodingException e)
        {
            myLogger.log(Level.SEVERE, e.getMessage(), e);
        }
 
        return ProcessingResults.SUCCESS;
    }

    /**
     * Builds the whole activity from the current profiles; it runs at startup and again from
     * changeActivityRuntimeProperties after a runtime change.
     */
    @Override
    public final void localInitialize() throws ActivitySetupException
    {
        synchronized (mutex)
        {
            try
            {
                // Must run first: it sets standaloneFtpRequired, which chooses the branch below,
                // and it builds fileDistributor, which both branches use.
                initializeCommonProperties();
                if (standaloneFtpRequired)
                {
                    initializeStandaloneDistribution();
                }
                else
                {
                    initializeStandardDistribution();
                    // The parser is loaded only in the standard branch, because only that branch
                    // has a queue watcher to receive encoded records.
                    initializeParser();
                }
            }
            catch (Exception e)
            {
                // Releases whatever was started before the failure, each part only if it exists,
                // and then rethrows setup and runtime exceptions.
                localCleanup();
                if (e instanceof ActivitySetupException)
                {
                    throw (ActivitySetupException) e;
                }
                else if (e instanceof RuntimeException)
                {
                    throw (RuntimeException) e;
                }
            }
        }
        // The lock is created only after the first initialization, in fair mode, so waiting
        // threads get it in arrival order. A runtime change keeps the same lock.
        if (readWriteLock == null)
        {
            readWriteLock = new ReentrantReadWriteLock(true);
        }
    }
    
    private void initializeStandardDistribution() throws ActivitySetupException
    {
        // fileProperty must exist before the FileWorker, which is built from it; workingDir was
        // already set by checkCommonConfiguration.
        setFileProperty();

        try
        {
            myFileWorker = FileWorker.getWorker(fileProperty, this);
        }
        catch (PermissionException ex)
        {
            throw new ActivitySetupException(ex.getMessage(), ex);
        }
        
        // Both values are read from the common profile and overwrite anything set through the
        // public setters.
        myTimeSliceInterval = commonConfig.timeSlice.getIntValue();
        myBlockSize = commonConfig.blockSize.getIntValue();

        // The watcher shares myQueue with localProcess and is given the file worker along with the
        // block size and time slice.
        queueWatcher = new ConcurrentQueueWatcher(myBlockSize, myTimeSliceInterval, myQueue, myLogger, myFileWorker);

        timeSlicedDistributorWorker = new TimeSlicedDistributorWorker(queueWatcher, myFileWorker, myLogger);

        // A schedulingVal of 0 seconds gives 0 here, and then no time-sliced thread is started.
        if (schedulingVal != 0L)
        {
             timeSlicedDistributorWorker.initializeTimeSlicedThread(schedulingVal);
        }

        // One scheduled thread is started per parsed distribution time; an empty distTimes gives
        // an empty list and no threads.
        Iterator<Date> itr = scheduledDateList.iterator();
        while (itr.hasNext())
        {
            timeSlicedDistributorWorker.initializeScheduledDistributorThread(itr.next());
        }
    }
    
    private void initializeCommonProperties() throws ActivitySetupException
    {
        // Profiles are read again on every call, so a runtime change picks up the new values.
        myLogger = getLogger();
        commonConfig = getSystem().getProfile(CommonDistributorProfile.class);
        ftpConfig = getSystem().getProfile(FtpDistributorProfile.class);
        alternateFTPConfig = getSystem().getProfile(AlternateFTPProfile.class);

        // Done to convert seconds to milliseconds
        schedulingVal = (1000 * commonConfig.schedulingVal.getIntValue());
        // Schedule times are parsed before any worker exists, so a malformed time fails setup
        // early; for example, a schedulingVal of 300 above gives 300000 ms.
        parseScheduledDistributionTime();

        // Fixed here because both the DistributorProperty and the FileProperty copy it.
        myCompressionType = checkCompressionType(commonConfig.compress.getValueAsString());

        // Order matters: these calls set strdiskDir, workingDir, filePattern and the FTP flags,
        // and setFileDistributorProperty copies all of them, so it must come after.
        checkDiskConfiguration();
        checkCommonConfiguration();
        setFtpProperty();

        // The FTP worker is created even when FTP is disabled, and it is put into the
        // DistributorProperty either way.
        ftpWorker = new FTPWorker(ftpProperty, myLogger, this.getName());
        setFileDistributorProperty();
        fileDistributor = new FileDistributor(distributorProperty, myLogger);
        fileDistributor.initialize();

        // The server configuration is checked at startup only when FTP is enabled; on failure the
        // connection is closed before setup is aborted.
        if (ftpDistributionRequired)
        {
            try
            {
                ftpWorker.checkFTPConfiguration(getSystem());
            }
            catch (FtpException e)
            {
                ftpWorker.disconnectFTPConnection();
                throw new ActivitySetupException(e.getMessage());
            }
            catch (LoginException e)
            {
                ftpWorker.disconnectFTPConnection();
                throw new ActivitySetupException(e.getMessage());
            }
            catch (ActivitySetupException e)
            {
                ftpWorker.disconnectFTPConnection();
                throw e;
            }
        }

        // 0 for stand alone FTP distribution, 1 otherwise
        if (standaloneFtpRequired == true)
        {
            fileDistributor.notifyDistribution(0);
        }
        else
        {
            fileDistributor.notifyDistribution(1);
        }
    }
    
    private void setFileDistributorProperty()
    {
        // Bundles the values derived in initializeCommonProperties into one object for the
        // FileDistributor, so each of them must be set before this runs.
        distributorProperty = new DistributorProperty();
        distributorProperty.setCompressionType(myCompressionType);
        distributorProperty.setDirectoryPath(workingDir);
        distributorProperty.setDiskDistributionDirPath(strdiskDir);
        distributorProperty.setDiskDistributionRequired(diskDistributionRequired);
        distributorProperty.setFtpDistributionRequired(ftpDistributionRequired);
        distributorProperty.setFtpWorker(ftpWorker);
        distributorProperty.setFilePattern(filePattern);
    }
    
    private void parseScheduledDistributionTime() throws ActivitySetupException
    {
        // distTimes is a semicolon-separated list of H:mm times; StringTokenizer skips empty
        // entries, so ";;" adds nothing.
        StringTokenizer tokenizer = new StringTokenizer(commonConfig.distTimes.getValueAsString(), ";", false);
        DateFormat format = new SimpleDateFormat("yyyyMMdd ");
        DateFormat timeFormat = new SimpleDateFormat("yyyyMMdd H:mm");
        scheduledDateList = new ArrayList<Date>();
        Date date = null;
        Date scheduledDate = null;

        while (tokenizer.hasMoreTokens())
        {
            try
            {
                date = new Date();
                // The date-only pattern ends in a space, so today's date is prefixed to the token;
                // for example, "2:30" parses as today at 2:30 local time.
                scheduledDate = timeFormat.parse(format.format(date) + tokenizer.nextToken());
                // A time that has already passed moves 24 hours ahead, so "2:30" parsed at 9:00 is
                // scheduled for 2:30 tomorrow.
                if (scheduledDate.compareTo(date) < 0)
                {
                    scheduledDate = new Date(scheduledDate.getTime() + TWENTYFOUR_HOURS);
                }
                scheduledDateList.add(scheduledDate);
            }
            catch (ParseException ex)
            {
                // A single bad entry makes the whole setup fail.
                throw new ActivitySetupException("Failed to parse date for distribution schedule.", ex);
            }
        }
    }
    
    private void initializeStandaloneDistribution()
    {
        //Initializing the standalone Schedulers.
        standaloneSchedulers = new StandaloneSchedulers(fileDistributor, myLogger);
        // Start the time sliced thread if a scheduling interval is set
        if (schedulingVal != 0L)
        {
            standaloneSchedulers.initializeTimeSlicedThread(schedulingVal);
        }

        // The list was filled by parseScheduledDistributionTime in initializeCommonProperties,
        // which always runs before this method.
        Iterator<Date> itr = scheduledDateList.iterator();
        while (itr.hasNext())
        {
            standaloneSchedulers.initializeScheduledDistributorThread(itr.next());
        }
    }

    /**
     * This function is used to load the ASN.1 definition of the online credit control record
     */
    private void initializeParser() throws ActivitySetupException
    {
        // Only the parsed OnlineCreditControlRecord template is kept in dataUnit; localProcess
        // clones it for each transaction.
        ASN1Parser parser = new ASN1Parser("OnlineCreditControlRecord.asn1");
        try
        {
            this.dataUnit = parser.parse("OnlineCreditControlRecord");
        }
        catch (ParserException ex)
        {
            // Parser errors and any other failure become ActivitySetupException, so a missing or
            // bad definition stops initialisation.
            throw new ActivitySetupException(ex);
        }
        catch (Exception ex)
        {
            throw new ActivitySetupException(ex);
        }
    }

    private void setFtpProperty() throws ActivitySetupException
    {
        ftpProperty = new FTPProperty();
        // Both flags are reset on every call, so a runtime change to Disabled, or away from
        // standalone, takes effect.
        this.ftpDistributionRequired = false;
        this.standaloneFtpRequired = false;
        String typeOfFTPTransfer = ftpConfig.ftpType.getValueAsString();

        // Any type other than exactly "Disabled" turns on FTP distribution; the branches below
        // then tell standalone and SFTP apart and treat every other value as plain FTP.
        if (typeOfFTPTransfer.compareTo(FTP_TYPE_DISABLED) != 0)
        {
            this.ftpDistributionRequired = true;

            ftpProperty.setAlternateFTP(ftpConfig.alternateFTP.getBooleanValue());
            ftpProperty.setAlternateHost(alternateFTPConfig.alternateHost.getValueAsString());

            // Alternate host login, password, port and directory are copied only when an alternate
            // host name is set.
            if (ftpProperty.getAlternateHost().length() != 0)
            {
                ftpProperty.setAlternateHostLoginName(alternateFTPConfig.alternateHostloginName.getValueAsString());
                ftpProperty.setAlternateHostLoginPassword(alternateFTPConfig.alternateHostloginPassWord
                    .getValueAsString());
                ftpProperty.setAlternateHostPortNumber(alternateFTPConfig.alternateHostportNumber.getIntValue());
                ftpProperty.setAlternateHostRemoteDirectory(alternateFTPConfig.alternateHostremoteDir
                    .getValueAsString());
            }

            ftpProperty.setCreateRemoteDirectory(ftpConfig.createRemoteDir.getBooleanValue());
            ftpProperty.setFtpType(ftpConfig.ftpType.getValueAsString());
            ftpProperty.setHostName(ftpConfig.host.getValueAsString());
            ftpProperty.setLoginName(ftpConfig.loginName.getValueAsString());
            ftpProperty.setLoginPassword(ftpConfig.loginPassWord.getValueAsString());
            ftpProperty.setMode(ftpConfig.mode.getBooleanValue());
            ftpProperty.setPortNumber(ftpConfig.portNumber.getIntValue());
            ftpProperty.setRemoteDirectory(ftpConfig.remoteDir.getValueAsString());
            ftpProperty.setRetries(ftpConfig.retries.getIntValue());
            ftpProperty.setRetryInterval(ftpConfig.retryInterval.getIntValue());
            ftpProperty.setTempFileNameAppendValue(ftpConfig.tempFileNameAppendValue.getValueAsString());
            ftpProperty.setTimeOutValue(ftpTimeOutValue);

            if (typeOfFTPTransfer.compareTo(FTP_TYPE_STANDALONE_FTP) == 0)
            {
                ftpProperty.setStandardFtpRequired(true);
                this.standaloneFtpRequired = true;

                // Standalone mode refuses setup while any inbound connection is configured,
                // because this mode never loads a parser to handle transactions.
                if (this.getSystem().getSettings().getNbOfInConnections() > 0)
                {
                    throw new ActivitySetupException(
                                                     "You have currently configured StandAlone FTP Distributor. Therefore, no other activity can be connected to it.");
                }
            }
            else if (typeOfFTPTransfer.compareTo(FTP_TYPE_SFTP) == 0)
            {
                ftpProperty.setSFtpRequired(true);
            }
            else
            {
                ftpProperty.setStandardFtpRequired(true);
            }
        }
    }

    private void setFileProperty()
    {
        // Tells the FileWorker how to name and fill files; the file pattern here is the raw
        // fileName value, not the filePattern resolved in checkCommonConfiguration.
        fileProperty = new FileProperty();
        fileProperty.setActivityName(getName());
        fileProperty.setCompressionType(myCompressionType);
        fileProperty.setCreatePathIfNotExists(commonConfig.createLocalDir.getBooleanValue());
        fileProperty.setWorkingDirectory(workingDir);
        fileProperty.setFilePattern(commonConfig.fileName.getValueAsString());
        fileProperty.setIndexEnd(commonConfig.IndexEnd.getIntValue());
        fileProperty.setIndexStart(commonConfig.IndexStart.getIntValue());
        // maxIpdrPerBlock is passed as the limit on records per file.
        fileProperty.setMaxRecordPerFile(commonConfig.maxIpdrPerBlock.getIntValue());
        fileProperty.setResetIndexAtStart(commonConfig.ResetIndexAtStart.getBooleanValue());
    }

    /**
     * Checks each worker for null, so it also works before the first initialisation and after a
     * partial one.
     */
    @Override
    public void localCleanup()
    {
        // Schedulers are stopped before the queue watcher, file worker and file distributor they
        // were built with.
        if (timeSlicedDistributorWorker != null)
        {
            timeSlicedDistributorWorker.cleanUp();
        }
        if (standaloneSchedulers != null)
        {
            standaloneSchedulers.cleanUp();
        }
        if (queueWatcher != null)
        {
            queueWatcher.cleanUp();
        }
        if (myFileWorker != null)
        {
            myFileWorker.cleanUp();
        }
        if (fileDistributor != null)
        {
            fileDistributor.cleanUp();
        }
    }
    
    /**
     * This function is used to get the read lock
     */
    @Override
    protected void getReadersLock()
    {
        try
        {
            // readWriteLock is created at the end of localInitialize; any exception while locking
            // is logged and not rethrown.
            readWriteLock.readLock().lock();
        }
        catch (Exception e)
        {
            myLogger.severe("Unexpected error occurred while obtaining readers lock. Reason: " + e.getMessage());
        }
    }
    
    /**
     * This function is used to release the read lock
     */
    @Override
    protected void releaseReadersLock()
    {
        try
        {
            // Must pair with getReadersLock on the same thread, because unlocking a read lock that
            // is not held throws, and that exception is only logged here.
            readWriteLock.readLock().unlock();
        }
        catch (Exception e)
        {
            myLogger.severe("Unexpected error occurred while releasing readers lock. Reason: " + e.getMessage());
        }
    }

    /**
     * This function is used to get the write lock
     */
    @Override
    protected void getWritersLock()
    {
        try
        {
            // In fair mode the write lock waits for current readers to release it and is granted
            // in arrival order.
            readWriteLock.writeLock().lock();
        }
        catch (Exception e)
        {
            myLogger.severe("Unexpected error occurred while obtaining writers lock. Reason: " + e.getMessage());
        }
    }
    
    /**
     * This function is used to release the write lock
     */
    @Override
    protected void releaseWritersLock()
    {
        try
        {
            // Unlocking from a thread that does not hold the write lock throws
            // IllegalMonitorStateException, which is logged here.
            readWriteLock.writeLock().unlock();
        }
        catch (Exception e)
        {
            myLogger.severe("Unexpected error occurred while releasing writers lock. Reason: " + e.getMessage());
        }
    }
    
    /**
     * This function is used to set the changes to distributor activity
     */      
    @Override
    protected void changeActivityRuntimeProperties(RuntimeIniValues values)
     throws RuntimeProfileChangedException
    {
        try
        {
            try
            {
                // All workers are stopped before the new settings load, so no thread keeps running
                // on the old configuration while it changes.
                localCleanup();
                loadRuntimeSettings(values);
            }
            finally
            {
                // In finally, so the activity is rebuilt even if loading the settings fails; an
                // exception from either step is reported as RuntimeProfileChangedException.
                localInitialize();
            }
        }
        catch (Exception e)
        {
            myLogger.severe("Cannot set new runtime properties. Reason : " + e.getMessage());
            throw new RuntimeProfileChangedException("Unable to set changed runtime properties in "
            + getClass().getName() + " :\n" + e.getMessage());
        }
    }
    
    public LinkedBlockingQueue<byte[]> getQueue()
    {
        // Returns the live queue shared with localProcess and the queue watcher.
        return myQueue;
    }

    public int getTimeSliceInterval()
    {
        return myTimeSliceInterval;
    }

    public void setTimeSliceInterval(int timeSliceInterval)
    {
        // initializeStandardDistribution overwrites this from the profile, and an existing watcher
        // keeps the int it was given when built.
        myTimeSliceInterval = timeSliceInterval;
    }

    public int getBlockSize()
    {
        return myBlockSize;
    }

    public void setBlockSize(int blockSize)
    {
        // initializeStandardDistribution overwrites this from the profile, and an existing watcher
        // keeps the int it was given when built.
        myBlockSize = blockSize;
    }

    public FileWorker getFileWorker()
    {
        return myFileWorker;
    }
    
    public void setFileWorker(FileWorker fileWorker)
    {
        // Replaced by a new FileWorker on each standard initialisation.
        myFileWorker = fileWorker;
    }

    public FileDistributor getFileDistributor()
    {
        return fileDistributor;
    }

    public void setFileDistributor(FileDistributor fileDistributor)
    {
        // Replaced by a new FileDistributor on each initialisation.
        this.fileDistributor = fileDistributor;
    }
    
    public Logger getLoggerInstance()
    {
        return myLogger;
    }
    
    public void setLogger(Logger logger)
    {
        // initializeCommonProperties replaces this with getLogger() on each initialisation.
        myLogger = logger;
    }

    /**
     * Every transaction gets the same request signature.
     */
    @Override
    public SignatureMetaData getSignature(Transaction trans)
    {
        return SIGNATURE;
    }

    /**
     * Returns the single supported signature as a fixed-size list.
     */
    @Override
    public Collection<SignatureMetaData> listSupportedSignatures()
    {
        return Arrays.asList(SIGNATURE);
    }

    /**
     * Empty method whose annotation registers the activity: its category, display name,
     * implementing class, settings class and four profile classes.
     */
    @ActivityInfo(
    category="PROXY",
    name = "Charging CDR B-E",
    activity = "cmg.stdapp.cdrdistributor.Distributor",              // these points to implemented classes
    settings = "cmg.stdapp.cdrdistributor.profiles.DistributorConnection",
    profiles = {"cmg.stdapp.cdrdistributor.profiles.CommonDistributorProfile",
                "cmg.stdapp.cdrdistributor.profiles.FtpDistributorProfile",
                  "cmg.stdapp.cdrdistributor.profiles.AlternateFTPProfile",
                  "cmg.util.editor.NoteBookProfile"
              },
    displaytype = "RPC",
    licInfo = @LicenseInfo(lkeyser="CXC4010200/69",name=""))
    public void getInfo()
    {
    }
    
}
