/*
 * Base class for distributor activities that queue incoming events and hand them to a file worker,
 * which writes files on three triggers: record count, elapsed interval, and fixed daily times.
 * Under a class-wide mutex, localInitialize lets the subclass fill the fields through
 * doInitialize, derives trigger defaults, and parses the schedule. When standard distribution is
 * required, it then wires FileWorker, ConcurrentQueueWatcher and TimeSlicedDistributorWorker
 * before doSpecificInitialization runs. localProcess only enqueues and notifies the watcher. A
 * runtime change tears everything down, reloads settings and initializes again, while a fair
 * read/write lock is created once and exposed through the lock hooks.
 */
package cmg.util.distribution;

import cmg.runtime.engine.activity.AbstractDistributorActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.PermissionException;
import cmg.services.Services;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.stdapp.distributor.counter.DistributorCounterHandler;
import cmg.stdapp.distributor.worker.ConcurrentQueueWatcher;
import cmg.stdapp.distributor.worker.DistributorWorker;
import cmg.stdapp.distributor.worker.FileProperty;
import cmg.stdapp.distributor.worker.FileWorker;
import cmg.stdapp.distributor.worker.TimeSlicedDistributorWorker;
import cmg.stdapp.distributor.worker.helper.FileUtils;
import cmg.util.IniFile;
import cmg.util.RuntimeIniValues;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Logger;

public abstract class ScheduledFileDistributor extends AbstractDistributorActivity {

    /**
     * Unbounded queue shared with the queue watcher: localProcess offers each event, and the
     * watcher created in initializeStandardDistribution receives the same queue.
     */
    protected LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
    protected FileWorker fileWorker;
    protected ConcurrentQueueWatcher queueWatcher;
    protected TimeSlicedDistributorWorker timeSlicedDistributorWorker;
    protected DistributorWorker fileDistributor;
    protected Logger myLogger;
    protected String filePattern;
    protected String fileNameStructure;
    protected boolean diskDistributionRequired = false;
    /**
     * Zero disables the separate interval thread and leaves timeBasedTriggerCriteria untouched
     * during initialization.
     */
    protected long distributionInterval;
    /**
     * Semicolon-separated H:mm entries; an empty string produces no scheduled dates.
     */
    protected String distributionSchedule = "";
    protected List<Date> scheduledDateList;
    protected FileUtils.CompressionType fileCompressionType = FileUtils.CompressionType.COMPRESSION_TYPE_NONE;
    protected boolean isBlockedOutputRequired;
    protected String fillerCharacter;
    protected int blockCapacity;
    /**
     * Evaluated once per instance from Services.getEtcPath() and always ends with the platform
     * file separator.
     */
    protected final String indexHolderFileNameLocation = Services.getEtcPath() + File.separator;
    protected IniFile iniFile = null;
    protected static final String INDEX_VALUE = "index";
    protected int seqno = 0;
    protected String workingDir;
    protected String temporaryDir;
    protected String delimiter;
    protected int maxIndexValue = 999999;
    protected int indexStartValue = 1;
    /**
     * When non-zero and no record trigger was set explicitly, this becomes the record-count
     * trigger.
     */
    protected int maxRecordsPerFile;
    protected boolean resetIndexAtStart = true;
    protected boolean createPathIfNotExists = true;
    /**
     * Zero after initialization means the subclass set neither this field nor maxRecordsPerFile.
     */
    protected int recordSizeBasedTriggerCriteria;
    protected long timeBasedTriggerCriteria;
    /**
     * Created only at the end of the first localInitialize and kept through later
     * re-initializations, so the lock hooks must not be called before that first initialization
     * completes.
     */
    private ReadWriteLock readWriteLock;
    protected boolean isAsciiEncodingRequired = true;
    protected boolean isEnhancedDistributorLicenseAvailable;
    /* Failed events list, passed on to the file property when ASCII encoding is required. */
    protected Object[][] eventList;
    /**
     * Because this monitor is public and static, initialization of every instance of every
     * subclass is serialized on one lock.
     */
    public static Object mutex = new Object();

    protected void checkDREncoderConfiguration(String letter) {

        if (letter.equals("\\n")) {
            String letter1 = "\n";
        } else if(letter.equals("\\t")) {
            String letter2="\t";
        } else if(letter.equals("\\r")) {
            String letter3="\r";
        }
    }

    /**
     * Runs first inside the mutex and must set every field the later steps read, including
     * delimiter, which setFileProperty dereferences when standard distribution is required.
     */
    protected abstract void doInitialize() throws ActivitySetupException;

    /**
     * Decides whether the file worker, queue watcher and time-sliced worker are built; when it
     * returns false, those fields stay as they were.
     */
    protected abstract boolean isStandardDistributionRequired() throws ActivitySetupException;

    /**
     * Runs last, after the schedule is parsed and any standard wiring is in place.
     */
    protected abstract void doSpecificInitialization() throws ActivitySetupException;

    /**
     * Recreated on every localInitialize and handed to the new FileWorker, so counts restart after
     * a runtime change.
     */
    protected DistributorCounterHandler distributorCounterHandler;

    @Override
    protected void localInitialize() throws ActivitySetupException {


    	synchronized (mutex) { 
        myLogger = getLogger();
        try {
        	distributorCounterHandler = new DistributorCounterHandler(false);

        	/*
        	 * Set the values
        	 */
            doInitialize();

            // For example, maxRecordsPerFile 5000 with no explicit record trigger gives a record
            // trigger of 5000.
            if (maxRecordsPerFile != 0 && recordSizeBasedTriggerCriteria == 0) {
                recordSizeBasedTriggerCriteria = maxRecordsPerFile;
            }

            // For example, an interval of 600 with no explicit time trigger gives a time trigger
            // of 600; initializeStandardDistribution later sees the two as equal.
            if (distributionInterval != 0 && timeBasedTriggerCriteria == 0) {
                timeBasedTriggerCriteria = distributionInterval;
            }

            // Must run before initializeStandardDistribution, which starts one thread per entry of
            // scheduledDateList.
            parseScheduledDistributionTime();
            
            if (isStandardDistributionRequired()) {
            	initializeStandardDistribution();
            }

            doSpecificInitialization();

        } catch (Exception e) {
            // Cleanup runs first so that workers and threads already started are stopped;
            // afterwards, only ActivitySetupException and unchecked exceptions are rethrown.
            localCleanup();
            if (e instanceof ActivitySetupException) {
                throw (ActivitySetupException) e;
			}else if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			}
            
        }
    	}
    	// Runs outside the mutex, and because of the null check a re-initialization keeps the
    	// existing lock and any holders it has.
    	if (readWriteLock == null) {
    	    readWriteLock = new ReentrantReadWriteLock(true);
    	}
    }
    
    /**
     * Each token is prefixed with today's date and parsed as "yyyyMMdd H:mm", and any time already
     * past is moved one day ahead. At 14:00, for example, "09:30" becomes tomorrow at 09:30 and
     * "18:00" stays today at 18:00. A token that fails to parse aborts initialization with
     * ActivitySetupException.
     */
    private void parseScheduledDistributionTime() throws ActivitySetupException {

        // schedule entries are H:mm times separated by ';'
        StringTokenizer tokenizer = new StringTokenizer(distributionSchedule, ";", false);

        DateFormat format = new SimpleDateFormat("yyyyMMdd ");
        DateFormat format2 = new SimpleDateFormat("yyyyMMdd H:mm");
        scheduledDateList = new ArrayList<Date>();

        while (tokenizer.hasMoreTokens()) {
            try {
                Date currentDate = new Date();
                String dateString = format.format(currentDate) + tokenizer.nextToken();

                Date scheduledDate = format2.parse(dateString);
                if (scheduledDate.compareTo(currentDate) < 0) {
                    scheduledDate = new Date(scheduledDate.getTime() + TWENTYFOUR_HOURS);
                }

                scheduledDateList.add(scheduledDate);
            } catch (ParseException e) {
                throw new ActivitySetupException("Failed to parse date for distribution schedule.", e);
            }
        }
    }

    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long TWENTYFOUR_HOURS = 86400000;

    /**
     * The FileWorker is built first because the watcher and the time-sliced worker both receive
     * it, and a PermissionException from its construction is converted into a setup failure.
     */
    private void initializeStandardDistribution() throws ActivitySetupException {
        FileProperty fileProperty = setFileProperty();
        try {
            fileWorker = new FileWorker(fileProperty, fileDistributor, myLogger, distributorCounterHandler);
        } catch (PermissionException e) {
            throw new ActivitySetupException(e.getMessage(), e);
        }
        boolean paramEquals = false;
        // The flag is true when the time trigger equals the interval, including when it was copied
        // from the interval or both are zero. In that case no separate interval thread starts, and
        // the watcher is told through the flag.
        if (timeBasedTriggerCriteria == distributionInterval) {
            paramEquals = true;
        }
        queueWatcher = new ConcurrentQueueWatcher(recordSizeBasedTriggerCriteria, timeBasedTriggerCriteria, queue,
                myLogger, fileWorker, paramEquals);
        timeSlicedDistributorWorker = new TimeSlicedDistributorWorker(queueWatcher, fileWorker, myLogger);
        if (distributionInterval != 0 && !paramEquals) {
            timeSlicedDistributorWorker.initializeTimeSlicedThread(distributionInterval);
        }

        // One scheduled distribution thread is started per parsed date, in schedule order.
        for (Date date : scheduledDateList) {
            timeSlicedDistributorWorker.initializeScheduledDistributorThread(date);
        }
    }

    private FileProperty setFileProperty() {
        FileProperty fileProperty = new FileProperty();
        fileProperty.setActivityName(getSystem().getConfig().getDisplayName());
        fileProperty.setCompressionType(fileCompressionType);
        fileProperty.setCreatePathIfNotExists(createPathIfNotExists);
        fileProperty.setWorkingDirectory(workingDir);
        fileProperty.setTemporaryDir(temporaryDir);
        fileProperty.setFilePattern(filePattern);
        fileProperty.setFileNameStructure(fileNameStructure);
        fileProperty.setIndexEnd(maxIndexValue);
        fileProperty.setIndexStart(indexStartValue);
        fileProperty.setMaxRecordPerFile(maxRecordsPerFile);
        fileProperty.setResetIndexAtStart(resetIndexAtStart);
        // "\\009" and "\\t" are the backslash text forms an operator can type, and both become a
        // real tab; delimiter must be non-null at this point.
        if (delimiter.equals("\\009") || delimiter.equals("\\t")) {
            delimiter = "\t";			// Nonprintable character - TAB
        }
        fileProperty.setDelimeter(delimiter);
        fileProperty.setAsciiEncodingRequired(isAsciiEncodingRequired);
        fileProperty.setBlockCapacity(blockCapacity);
        fileProperty.setBlockedOutputRequired(isBlockedOutputRequired);
        fileProperty.setFillerCharacter(this.fillerCharacter);
        // The failed-events list is passed on only when ASCII encoding is required; otherwise the
        // property keeps its own default.
        if(isAsciiEncodingRequired) {
            fileProperty.setEventList(eventList);
        }
        return fileProperty;
    }

    /**
     * Failures, including a null lock before the first initialization, are logged and not thrown,
     * so a caller continues without holding the lock.
     */
    @Override
    protected void getReadersLock() {
        try {
            readWriteLock.readLock().lock();
        } catch (Exception ex) {
            myLogger.severe("Unexpected error occurred while obtaining readers lock. Reason: " + ex.getMessage());
        }
    }

    @Override
    protected void releaseReadersLock() {
        try {
            readWriteLock.readLock().unlock();
        } catch (Exception ex) {
            myLogger.severe("Unexpected error occurred while releasing readers lock. Reason: " + ex.getMessage());
        }
    }

    @Override
    protected void getWritersLock() {
        try {
            readWriteLock.writeLock().lock();
        } catch (Exception ex) {
            myLogger.severe("Unexpected error occurred while obtaining writers lock. Reason: " + ex.getMessage());
        }
    }

    @Override
    protected void releaseWritersLock() {
        try {
            readWriteLock.writeLock().unlock();
        } catch (Exception ex) {
            myLogger.severe("Unexpected error occurred while releasing writers lock. Reason: " + ex.getMessage());
        }
    }

    /**
     * Stops the time-sliced worker, then the watcher, then the file worker, then runs the subclass
     * hook. The fields are not cleared, so they keep referring to the stopped objects until
     * localInitialize replaces them.
     */
    @Override
    protected void localCleanup() {
        if (timeSlicedDistributorWorker != null) {
            timeSlicedDistributorWorker.cleanUp();
        }
        if (queueWatcher != null) {
            queueWatcher.cleanUp();
        }
        if (fileWorker != null) {
            fileWorker.cleanUp();
        }
        doSpecificCleanUp();
    }

    protected abstract void doSpecificCleanUp();

    /**
     * The offer never fails on the unbounded queue, so SUCCESS only means the event was queued;
     * queueWatcher must have been created by standard initialization.
     */
    @Override
    protected ProcessingResults localProcess(Transaction transaction) {
        queue.offer(transaction.getEvent());
        queueWatcher.notifyAdd();
        return ProcessingResults.SUCCESS;
    }

    /**
     * localInitialize sits in the finally block, so the activity is re-initialized even when
     * loading settings fails. Any failure along the way is logged and reported as
     * RuntimeProfileChangedException.
     */
    @Override
    protected void changeActivityRuntimeProperties(RuntimeIniValues values) throws RuntimeProfileChangedException {
        try {
            try {
                localCleanup();
                loadRuntimeSettings(values);
            } finally {
                localInitialize();
            }
        } catch (Exception ex) {
            myLogger.severe("Cannot set new runtime properties. Reason : " + ex.getMessage());
            throw new RuntimeProfileChangedException("Unable to set changed runtime properties in "
                    + this.getClass().getName() + " :\n" + ex.getMessage());
        }
    }

    /**
     * One shared signature instance serves every transaction and every listing.
     */
    private static final SignatureMetaData SIGNATURE = new BasicRequestSignature("Distribute",
            "Distribution request.", Integer.valueOf(1), "Request");

    @Override
    public SignatureMetaData getSignature(Transaction transaction) {
        return SIGNATURE;
    }

    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
        return Arrays.asList(new SignatureMetaData[]{SIGNATURE});
    }

    /**
     * Counters are published only when the enhanced license flag is set; otherwise the map is
     * empty. Keys are belongsTo() + "." + the last "/" segment of the name plus a label, so a name
     * "x/y/Dist" gives "<group>.Dist: Failed, Records". Each value holds the description,
     * category, counter class, getter name and full activity name, and LinkedHashMap keeps this
     * insertion order.
     */
    @Override
    public Map<String, String[]> getCounterDefinitionForPM() {
        if (isEnhancedDistributorLicenseAvailable) {
            Map<String, String[]> result = new LinkedHashMap<String, String[]>();
            String counterClass = "cmg.stdapp.distributor.counter.DistributorCounterForPM";
            String category = belongsTo() + " counters";
            String activityName = getName().substring(getName().lastIndexOf("/") + 1);
            String preFix = belongsTo() + "." + activityName;
            String[] records = {"The number of records which failed to be written into file.", category,
                counterClass, "getFailedRecordsCount", getName()};
            result.put(preFix + ": Failed, Records", records);
            String[] noofFiles = {"Number of files created for distribution.", category, counterClass,
                "getFileCreatedCount", getName()};
            result.put(preFix + ": Created, No of Files", noofFiles);
            String[] moveToPFTP = {"Number of Files distributed through Primary FTP.", category,
                counterClass, "getTransferThroughPFTPCount", getName()};
            result.put(preFix + ": Success, Files through Primary FTP", moveToPFTP);
            String[] moveToSecondaryFTP = {"Number of Files distributed through Secondary FTP.", category,
                counterClass, "getTransferThroughSecFTPCount", getName()};
            result.put(preFix + ": Success, Files through Secondary FTP", moveToSecondaryFTP);
            String[] toDisk = {"Number of files successfully distributed to disk.", category,
                counterClass, "getDiskDistributionSuccessCount", getName()};
            result.put(preFix + ": Success, Disk Distribution", toDisk);
            return result;
        }
        return new HashMap<String, String[]>();
    }
}
