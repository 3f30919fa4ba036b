/*
 * Encodes each transaction's map event into an ASN.1 CDR and hands it, with the optional private
 * IE value and identifier, to the GTP' request handler, either at once or through a queue that a
 * queue watcher drains when multiple CDRs are supported. localInitialize reads the profiles first,
 * and only when the activity is enabled builds the counters, the persistence directories and file
 * worker, the CGF manager, the gateway, the request handler and, in multiple-CDR mode, the queue
 * watcher, in that order because each later object is given earlier ones. localCleanup releases
 * them, flagging the gateway first. When the activity is disabled none of these objects exist and
 * localProcess fails every transaction.
 */
package cmg.stdapp.gtp.gtpprime.backend;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractDistributorActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.PermissionException;
import cmg.services.config.MapInput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.distributor.profiles.ASN1Profile;
import cmg.stdapp.gtp.gtpprime.backend.cgf.GTPPCgfManager;
import cmg.stdapp.gtp.gtpprime.backend.cgf.GTPPCgfManagerImpl;
import cmg.stdapp.gtp.gtpprime.backend.counter.GTPPBackEndCounterHandler;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPGateway;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPRecord;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPRequestHandler;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPRequestHandlerInitializationException;
import cmg.stdapp.gtp.gtpprime.backend.profiles.GTPCDRHandlingProfile;
import cmg.stdapp.gtp.gtpprime.backend.profiles.GTPGeneralProfile;
import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;
import cmg.util.FilePathResolver;
import cmg.util.distribution.counter.CounterHandlerInterface;
import cmg.util.distribution.worker.ConcurrentQueueWatcher;
import cmg.util.distribution.worker.FileProperty;
import cmg.util.distribution.worker.FileUtils;
import cmg.util.distribution.worker.FileWorker;
import cmg.util.distribution.worker.QueueingException;

import com.ericsson.tools.asn1.datatypes.DUType;
import com.ericsson.tools.asn1.exceptions.InvalidParameterValueException;
import com.ericsson.tools.asn1.exceptions.ParameterNotSetException;
import com.ericsson.tools.encoders.exception.EncodingException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <pre>
 * class is responsible of configuring GTP backend layer with multiple CDR handling support,
 * and this class would act as liason between A-E and backend.
 * </pre>
 * 
 */
public class GTPBackend extends AbstractDistributorActivity implements MapInput {

    /**
     * Upper bound of the file index handed to the file worker; it lines up with the Index part of
     * FILE_NAME_STRUCTURE.
     */
    private static final int MAX_INDEX_VALUE = 99999;
    private static final int INDEX_START_VALUE = 0;
    /**
     * Naming pattern passed to the file worker through FileProperty.setFileNameStructure for the
     * files written under the working directory.
     */
    private static final String FILE_NAME_STRUCTURE = "Index=99999;Fixed=gtpbe_;Date=yyyyMMddhhmmssMM";

    private GTPPCgfManager gtppCgfManager;
    /**
     * Both signatures are only advertised through listSupportedSignatures; getSignature returns
     * null and does not pick either of them.
     */
    private static final SignatureMetaData ECHO_REQUEST = new BasicRequestSignature("EchoRequest", "Echo Request. ",
            0, "Echo_Request");
    private static final SignatureMetaData DATA_RECORD_TRANSFER_REQUEST = new BasicRequestSignature(
            "DataTransferRequest", "Data Transfer Request. ", 1, "DataTransfer_Request");

    private Logger myLogger;

    private GTPBackendProperty gtpBackendProperty;

    private GTPPRequestHandler gtppRequestHandler;

    /**
     * Buffers GTPPRecord objects between localProcess and the queue watcher; only used when
     * supportMultipleCDRs is true. Created without a capacity, so its limit is Integer.MAX_VALUE.
     */
    protected LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

    protected ConcurrentQueueWatcher queueWatcher;

    FileWorker fileWorker;

    private String workingDir;

    private String temporaryDir;

    private GTPCDRHandlingProfile cgfconfig;

    private ASN1Profile asn1ProfileConfig;

    private GTPPBackendASNEncoder backendASNEncoder;

    private CounterHandlerInterface backEndCounterHandler;

    private FileProperty fileProperty;

    private GTPBackendAlarms gtpBackendAlarms;

    private GTPPGateway gateway;

    /**
     * Set in readProfile from the general profile; it gates processing, the creation of every
     * backend object in localInitialize, and cleanup.
     */
    private boolean isActivityEnabled;

    @SuppressWarnings("unchecked")
    @Override
    protected ProcessingResults localProcess(Transaction transaction) {
        // A disabled activity never encodes anything and reports FAIL for every transaction.
        if (isActivityEnabled) {
            MapEvent mapEvent = transaction.getEvent();
            // Create DUType and Equivlent Mapping of it
            try {
                // Builds the configured ASN.1 structure and fills it from the event's parameters,
                // passing the validateEachRequest setting to populateValues; encoding happens only
                // after population succeeds.
                DUType dutype = backendASNEncoder.getModule().getTypeCopy(
                        backendASNEncoder.getStructure());
                dutype.populateValues(
                        mapEvent,
                        cgfconfig.validateEachRequest.getValue());
                byte[] cdr = backendASNEncoder.getEncoder()
                        .encode(
                                dutype);

                // Both values are passed into the record exactly as getParameter returns them,
                // including null when the event lacks them.
                byte[] privateIEVal = (byte[]) mapEvent.getParameter("GTPPrivateIEValue");
                byte[] privateIEIdentifier = (byte[]) mapEvent.getParameter("GTPPPrivateIEIdentifier");

                GTPPRecord gtppRecord = new GTPPRecord(cdr, privateIEVal, privateIEIdentifier);
                // In multiple-CDR mode the record is queued and the watcher, built with the block
                // size and time slice interval, is told about it; otherwise a one-element list is
                // handed to the request handler synchronously with 0 as the second argument.
                if (cgfconfig.supportMultipleCDRs.getBooleanValue()) {
                    queue.offer(gtppRecord);
                    queueWatcher.notifyAdd();
                } else {
                    List<Object> temp = new ArrayList<Object>();
                    temp.add(gtppRecord);
                    gtppRequestHandler.processData(temp, 0);
                }
            } catch (ParameterNotSetException e) {
                myLogger.log(Level.SEVERE, e.getMessage(), e);
                return ProcessingResults.FAIL;
            } catch (InvalidParameterValueException e) {
                myLogger.log(Level.SEVERE, e.getMessage(), e);
                return ProcessingResults.FAIL;
            } catch (EncodingException e) {
                myLogger.log(Level.SEVERE, e.getMessage(), e);
                return ProcessingResults.FAIL;
            } catch (QueueingException e) {
                myLogger.log(Level.SEVERE, e.getMessage(), e);
                return ProcessingResults.FAIL;
            }
            return ProcessingResults.SUCCESS;
        } else {
            return ProcessingResults.FAIL;
        }
    }

    @Override
    public SignatureMetaData getSignature(Transaction transaction) {
        // Not used currently
        return null;
    }

    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
        // Fixed list of the two signatures declared above.
        return Arrays.asList(new SignatureMetaData[] { ECHO_REQUEST, DATA_RECORD_TRANSFER_REQUEST });
    }

    @Override
    protected void localCleanup() {
        // The null checks let cleanup run after a localInitialize that stopped part way. The
        // gateway is flagged before the handler is cleaned up. The CGF manager, queue watcher and
        // file worker are set to null afterwards, so a second call skips them.
        if (isActivityEnabled) {
            if (gateway != null) {
                gateway.setCleanUpInProgress(true);
            }
            if (gtppRequestHandler != null) {
                gtppRequestHandler.cleanUp();
            }
            if (gtppCgfManager != null) {
                gtppCgfManager.cleanup();
                gtppCgfManager = null;
            }
            if (queueWatcher != null) {
                queueWatcher.cleanUp();
                queueWatcher = null;
            }
            if (fileWorker != null) {
                fileWorker.cleanUp();
                fileWorker = null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void localInitialize() throws ActivitySetupException {
        // The alarms object must exist before readProfile, which may raise the status-handling
        // alarm.
        myLogger = super.getLogger();
        gtpBackendAlarms = new GTPBackendAlarms();
        readProfile();
        if (isActivityEnabled) {
            // The counter handler is created before initializeCDRPersistenceSetup because the file
            // worker takes it, and the file worker must exist before the gateway is built with it.
            backEndCounterHandler = (CounterHandlerInterface) new GTPPBackEndCounterHandler();
            backEndCounterHandler.initializeCDRSuccessfulTransmittedCounter(super.getName());
            backEndCounterHandler.initializeCDRSuccessfullyWrittenToDiskCounter(super.getName());
            backEndCounterHandler.initializeCGFStatusChangedCounter(super.getName());

            initializeCDRPersistenceSetup();
            gtppCgfManager = new GTPPCgfManagerImpl(gtpBackendProperty.getGTPPCGFManagerProperty(),
                    gtpBackendAlarms, myLogger, backEndCounterHandler);
            gateway = new GTPPGateway(gtppCgfManager, gtpBackendProperty.getGTPPGatewayProperty(),
                    myLogger, fileWorker, backEndCounterHandler, gtpBackendAlarms);
            try {
                gtppRequestHandler = new GTPPRequestHandler(gateway,
                        gtpBackendProperty.getGTPPRequestHandlerProperty(), myLogger);
            } catch (GTPPRequestHandlerInitializationException ex) {
                myLogger.log(Level.SEVERE, "Error occured initializing Transport Handler.", ex);
                throw new ActivitySetupException(ex);
            }
            // Created only in the same mode in which localProcess offers records to the queue, so
            // the queue is never filled without a watcher to drain it into the request handler.
            if (cgfconfig.supportMultipleCDRs.getBooleanValue()) {
                queueWatcher = new ConcurrentQueueWatcher(gtpBackendProperty.getBlockSize(),
                        gtpBackendProperty.getTimeSliceInterval(), queue, myLogger, gtppRequestHandler,
                        false);
            }
        }
    }
    
    /**
     * Read parameters from profiles
     * @throws ActivitySetupException
     */
    private void readProfile() throws ActivitySetupException {
        // All three profiles are read whether or not the activity is enabled, since the ASN.1
        // profile is changed even when it is disabled.
        GTPGeneralProfile config = super.getSystem().getProfile(
                GTPGeneralProfile.class);
        cgfconfig = super.getSystem().getProfile(GTPCDRHandlingProfile.class);
        
        asn1ProfileConfig =  super.getSystem().getProfile(ASN1Profile.class);
        
        // Read whether the activity is enabled
        isActivityEnabled = config.activityEnabled.getValue();

        // With the activity disabled, ASN.1 validation is turned off and no encoder or backend
        // property is built.
        if (!isActivityEnabled) {
            asn1ProfileConfig.setValidationRequired(false);
        } else {

            backendASNEncoder = new GTPPBackendASNEncoder(cgfconfig, asn1ProfileConfig);

            gtpBackendProperty = new GTPBackendProperty(config, cgfconfig, super.getName());

            // UDP transport with both echo and node alive disabled raises a configuration alarm
            // with an empty destination, but setup continues.
            if (gtpBackendProperty.getTransportProtocol().equals(ProtocolType.UDP)
                    && !gtpBackendProperty.isEchoEnabled()
                    && !gtpBackendProperty.isNodeAliveEnabled()) {
                gtpBackendAlarms.raiseAlarmStatusHandlingDisabled(
                        gtpBackendProperty.getActivityName(), "");
            }
        }

    }
    
    /**
     * The method body is empty; the annotation carries the activity's name, category, settings
     * class, profiles and licence data.
     */
    @ActivityInfo(name = "GTPP B-E", category = "PROXY", activity = "cmg.stdapp.gtp.gtpprime.backend.GTPBackend", settings = "cmg.stdapp.gtp.gtpprime.backend.GTPBackendConnection", profiles = {
            "cmg.stdapp.gtp.gtpprime.backend.profiles.GTPGeneralProfile",
            "cmg.stdapp.gtp.gtpprime.backend.profiles.GTPReqSpecParamProfile",
            "cmg.stdapp.gtp.gtpprime.backend.profiles.GTPCDRHandlingProfile",
            "cmg.stdapp.distributor.profiles.ASN1Profile",
            "cmg.util.editor.NoteBookProfile" }, displaytype = "RPC", 
            licInfo = @LicenseInfo(name = "", lkeyser = "CXC4010200/70"))
    public void getInfo() {
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, String[]> getCounterDefinitionForPM() {
        // LinkedHashMap keeps the three counters in the order they are put.
        Map<String, String[]> result = new LinkedHashMap<String, String[]>();

        String className = "cmg.stdapp.gtp.gtpprime.backend.counter.GTPPBackendCounterForPM";
        String metercategory = belongsTo() + " counters";
        // Keeps only the last path segment of the activity name; for example "group/GTPP1" gives
        // "GTPP1", and a name without "/" is kept whole because lastIndexOf returns -1.
        String activityName = getName().substring(getName().lastIndexOf("/") + 1);
        String prefix = belongsTo() + "." + activityName;

        String declr = "Number of CDRs transmitted successfully to CGF in Data Record Transfer Requests.";
        // Each entry holds the description, meter category, counter class, getter method name and
        // the full activity name, keyed by prefix plus a label.
        String[] description0 = { declr, metercategory, className, "getCDRSuccessfulTransmittedCount",
                getName() };
        result.put(prefix + ": Successfully transmitted, Records", description0);

        declr = "number of CDRs written to disk as the response for Data Record Transfer Request has not been received.";
        String[] description2 = { declr, metercategory, className,
                "getCDRSuccessfullyWrittenToDiskCount", getName() };
        result.put(prefix + ": Written, No of CDRs", description2);

        declr = "number of CGF context switches from \" out of order \" to \" active\" and \" active to out of order\".";
        String[] description3 = { declr, metercategory, className, "getCGFStatusChangedCount",
                getName() };
        result.put(prefix + ": State Changes, No of CGFs", description3);

        return result;

    }

    public Logger getLoggerInstance() {
        return myLogger;
    }

    /**
     * Resolves keepDir, checks it, then creates the per-activity working directory and its tmp
     * subdirectory before building the file worker; any PermissionException becomes an
     * ActivitySetupException.
     */
    private void initializeCDRPersistenceSetup() throws ActivitySetupException {

        // Get the working dir
        String wd = FilePathResolver.getPath(cgfconfig.keepDir.getValueAsString());

        // Check working directory
        FileUtils.checkDirectory(wd, true, true, myLogger);

        // Both slash kinds are normalized to the platform separator; for example wd "/data/cdr"
        // and name "app/GTPP1" on Unix give "/data/cdr/app/GTPP1".
        workingDir = (wd + File.separator + super.getName()).replace('\\', File.separatorChar)
                .replace('/', File.separatorChar);

        try {
            // Create working directory. This will give exception in case there is an issue creating
            // the directory.
            FileUtils.createDirectory(workingDir, myLogger);
        } catch (PermissionException e) {
            throw new ActivitySetupException(e.getMessage(), e);
        }

        // Temporary directory that will be used for encoding
        temporaryDir = workingDir + File.separator + "tmp";

        // The tmp directory lies inside the working directory, so it can only be created after it.
        try {
            // Create temporary directory. This will give exception in case there is an issue creating
            // the directory.
            FileUtils.createDirectory(temporaryDir, myLogger);

        } catch (PermissionException e) {
            throw new ActivitySetupException(e.getMessage(), e);
        }
        
        // Must run after workingDir and temporaryDir are set, since setFileProperty copies both.
        fileProperty = setFileProperty();

        try {
            // Create the file worker instance for the processing files.
            fileWorker = new FileWorker(fileProperty, myLogger, backEndCounterHandler);
        } catch (PermissionException e) {
            throw new ActivitySetupException(e.getMessage(), e);
        }

    }

    /**
     * Files are written uncompressed and not ASCII encoded, indexed from INDEX_START_VALUE to
     * MAX_INDEX_VALUE, and limited to maxCDRsInFile records each.
     */
    private FileProperty setFileProperty() {
        FileProperty fp = new FileProperty();

        fp.setActivityName(super.getName());

        fp.setCompressionType(FileUtils.CompressionType.COMPRESSION_TYPE_NONE);

        fp.setCreatePathIfNotExists(true);

        fp.setWorkingDirectory(workingDir);

        fp.setTemporaryDir(temporaryDir);

        fp.setFileNameStructure(FILE_NAME_STRUCTURE);

        fp.setIndexEnd(MAX_INDEX_VALUE);

        fp.setIndexStart(INDEX_START_VALUE);

        fp.setMaxRecordPerFile(cgfconfig.maxCDRsInFile.getIntValue());

        // The index starts again at INDEX_START_VALUE each time the worker starts rather than
        // continuing from earlier files.
        fp.setResetIndexAtStart(true);

        fp.setAsciiEncodingRequired(false);

        fp.setBlockedOutputRequired(false);

        return fp;
    }
}
