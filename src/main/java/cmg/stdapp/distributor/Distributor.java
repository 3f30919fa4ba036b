/*
 * Collects transaction records into files and distributes them to a local disk directory, a remote
 * FTP or SFTP host, or both, building on the inherited ScheduledFileDistributor fields and queue.
 * doInitialize reads the configuration profiles into those inherited fields and resolves the
 * working, temporary and disk directories. It then builds an FTPProperty and FTPWorker, and
 * finally a DistributorProperty and DistributorWorker that hold the worker.
 * doSpecificInitialization depends on that state: it starts standalone schedulers around the
 * created worker and, for non-ASCII encodings, loads the assigned ASN.1 module and encoder. For
 * each transaction, localProcess either defers to the superclass or encodes the event and queues
 * the bytes.
 */
package cmg.stdapp.distributor;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.ftp.FtpException;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.PermissionException;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.stdapp.distributor.exception.LoginException;
import cmg.stdapp.distributor.profiles.ASN1Profile;
import cmg.stdapp.distributor.profiles.AlternateFTPProfile;
import cmg.stdapp.distributor.profiles.CommonDistributorProfile;
import cmg.stdapp.distributor.profiles.DREncoderProfile;
import cmg.stdapp.distributor.profiles.FtpDistributorProfile;
import cmg.stdapp.distributor.util.TreeUtil;
import cmg.stdapp.distributor.validation.DirectoryElement;
import cmg.stdapp.distributor.validation.FileElement;
import cmg.stdapp.distributor.worker.DistributorProperty;
import cmg.stdapp.distributor.worker.DistributorWorker;
import cmg.stdapp.distributor.worker.FTPProperty;
import cmg.stdapp.distributor.worker.FTPWorker;
import cmg.stdapp.distributor.worker.StandaloneSchedulers;
import cmg.stdapp.distributor.worker.helper.FileUtils;
import cmg.util.FilePathResolver;
import cmg.util.distribution.ScheduledFileDistributor;

import com.ericsson.tools.asn1.AsnParser;
import com.ericsson.tools.asn1.DUModule;
import com.ericsson.tools.asn1.datatypes.DUType;
import com.ericsson.tools.asn1.exceptions.InvalidParameterValueException;
import com.ericsson.tools.asn1.exceptions.ParameterNotSetException;
import com.ericsson.tools.encoders.EncoderFactory;
import com.ericsson.tools.encoders.IEncoder;
import com.ericsson.tools.encoders.exception.EncodingException;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

public class Distributor extends ScheduledFileDistributor implements MapInput{
	
	/**
	 * Compared with the configured ftpType in setFtpProperty; any value that matches none of these
	 * three is treated as standard FTP.
	 */
	private static final String FTP_TYPE_DISABLED = "Disabled";
	private static final String FTP_TYPE_SFTP = "SFTP";
	private static final String FTP_TYPE_STANDALONE_FTP = "Stand alone FTP";
	public static final int STATE_LENGTH = 3; 	
	private CommonDistributorProfile commonConfig;
	private String diskDistributionDir;
    private FtpDistributorProfile ftpConfig;
    private AlternateFTPProfile alternateFTPConfig;
    /**
     * These three flags stay false unless doInitialize finds a disk directory or a non-disabled
     * FTP type, so blank configuration turns those paths off.
     */
    private boolean diskDistributionRequired = false;
    private boolean ftpDistributionRequired = false;
    private boolean standaloneFtpRequired = false;
    private FTPWorker ftpWorker;
    private FTPProperty ftpProperty;
    private DistributorProperty distributorProperty;
	/**
	 * Fixed value handed to every FTPProperty regardless of profile settings.
	 */
	private final static int ftpTimeOutValue= 10000;
    private StandaloneSchedulers standaloneSchedulers;
    /**
     * Day of month captured when the disk directory pattern contains "Date"; it stays 0 otherwise,
     * which validateDiskDistributionDir uses to skip re-resolution.
     */
    private int currentDate;
    /**
     * The parser, module, structure and encoder are set only for non-ASCII encodings in
     * doSpecificInitialization, and localProcess reads module, structure and encoder on that path.
     */
    private AsnParser myParser = null;
    private DUModule module;
    private String  structure = null;
    private IEncoder encoder = null;
    private ASN1Profile asn1ProfileConfig;
    
	/**
     * Checks the common Configuration.
     * 
     * @throws ActivitySetupException
     * 			Exception is thrown when a required directory
     * 			cannot be checked or created
     */
    private void checkCommonConfiguration()throws ActivitySetupException{
    	
    	// The resolved base directory is checked, and createLocalDir decides whether a missing one
    	// may be created.
    	String dir1 =  FilePathResolver.getPath(commonConfig.workingDir.getValueAsString());
    	
        FileUtils.checkDirectory(dir1, true,commonConfig.createLocalDir.getValue(), myLogger);
   
    	// Each activity gets its own subdirectory with both slash kinds normalized, e.g. base
    	// "/data/cmg" and name "Dist1" give "/data/cmg/Dist1" on a Unix platform.
    	workingDir=(dir1 + File.separator + getName()).replace('\\', File.separatorChar).replace('/', File.separatorChar);
    	try{
    		FileUtils.createDirectory(workingDir,myLogger);
    	}catch(PermissionException e){
    			throw new ActivitySetupException(e.getMessage(),e);
    	}
    	
    	temporaryDir=(workingDir + File.separator + "tmp");
    	
    	try{
    		FileUtils.createDirectory(temporaryDir,myLogger);
    	}catch(PermissionException e){
    			throw new ActivitySetupException(e.getMessage(),e);
    	}
        
        // With an empty file name the inherited fileNameStructure and filePattern are left
        // untouched.
        if(commonConfig.fileName.getValueAsString().length() != 0)
        {
            fileNameStructure = commonConfig.fileName.getValueAsString();
            filePattern = FileUtils.getFilePattern(fileNameStructure,myLogger);
        }
    }

    /**
     * Checks the related disk configuration.
     *
     * @throws ActivitySetupException 
     *          Exception is thrown when the disk distribution
     *          directory cannot be checked
     */
    private void checkDiskConfiguration()throws ActivitySetupException {

        // An empty disk directory leaves disk distribution off and diskDistributionDir unset.
        if(commonConfig.diskDir.getValueAsString().length() > 0)
        {
            diskDistributionDir = commonConfig.diskDir.getValueAsString();
            diskDistributionRequired = true;

            // Only a pattern containing "Date" records today's day; getDirNameFromPattern then
            // turns the configured pattern into the concrete directory that is checked.
            if(diskDistributionDir.contains("Date"))
                currentDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            diskDistributionDir = FileUtils.getDirNameFromPattern(diskDistributionDir);
            FileUtils
                    .checkDirectory(diskDistributionDir, true,commonConfig.createLocalDir.getValue(), myLogger);
        }

    }

    /*
     * Re-resolves the date based disk distribution directory when the day of month changes.
     */
	private void validateDiskDistributionDir() {
		// Re-resolution needs both disk distribution and the enhanced license, and currentDate 0
		// means the pattern had no date part.
		if (diskDistributionRequired && isEnhancedDistributorLicenseAvailable) {
			if (currentDate != 0) {
				int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				// Saved so a failed re-check restores the previous directory.
				// checkDiskConfiguration updates currentDate before checking the directory, so a
				// failed check is not retried until the day changes again.
				String savedDiskDistributionDir = diskDistributionDir;
				if (currentDate != today) {
					try {
						checkDiskConfiguration();
						// distributorProperty is the object held by the worker, so updating it
						// redirects later files to the new directory.
						distributorProperty.setDiskDistributionDirPath(diskDistributionDir);
					} catch (ActivitySetupException e) {
						diskDistributionDir = savedDiskDistributionDir;
						myLogger.log(Level.SEVERE, "Unable to update Keep Directory.", e);
					}
				}
			}
		}
	}

	@Override
	protected ProcessingResults localProcess(
			Transaction transaction) {
		
		// Runs on every transaction, so a day change is noticed on the first transaction of the
		// new day.
		validateDiskDistributionDir();

		if (isAsciiEncodingRequired)
			super.localProcess(transaction);
		else {
			try {
				// Takes the type named by the configured structure from the loaded module and
				// fills it from the event; validateEachRequest is passed through to control
				// validation.
				DUType rootDUType = module.getTypeCopy(structure);
				rootDUType.populateValues(transaction.getEvent(),
						commonConfig.validateEachRequest.getValue());

				byte[] encodedByteArray = encoder.encode(rootDUType);
				// The encoded record joins the inherited queue and the watcher is told that an
				// entry was added.
				queue.offer(encodedByteArray);
				queueWatcher.notifyAdd();
			} catch (ParameterNotSetException e) {
				myLogger.log(Level.SEVERE, e.getMessage(), e);
				
			} catch (InvalidParameterValueException e) {
				myLogger.log(Level.SEVERE, e.getMessage(), e);
				
			} catch (EncodingException e) {
				myLogger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return ProcessingResults.SUCCESS;
	}
	
	@Override
	protected void doInitialize()throws ActivitySetupException
	{
		commonConfig = getSystem().getProfile(CommonDistributorProfile.class);
		DREncoderProfile dRprofileImpl = getSystem().getProfile(DREncoderProfile.class);
		ftpConfig = getSystem().getProfile(FtpDistributorProfile.class);
		alternateFTPConfig = getSystem().getProfile(AlternateFTPProfile.class);
		asn1ProfileConfig = getSystem().getProfile(ASN1Profile.class);
		
		// Interval and time slice are scaled by 1000, so a configured 60 becomes 60000; block size
		// and the index values are taken unchanged.
		distributionInterval = commonConfig.schedulingVal.getIntValue() * 1000;	
		timeBasedTriggerCriteria = commonConfig.timeSlice.getIntValue() * 1000;
		recordSizeBasedTriggerCriteria = commonConfig.blockSize.getIntValue();
		maxRecordsPerFile = commonConfig.maxRecordsPerFile.getIntValue();
		maxIndexValue = commonConfig.indexEnd.getIntValue();
		indexStartValue = commonConfig.indexStart.getIntValue();
		resetIndexAtStart = commonConfig.resetIndexAtStart.getValue();
		delimiter = dRprofileImpl.delimiter.getValueAsString();
		distributionSchedule = commonConfig.distTimes.getValueAsString();
		fileCompressionType = FileUtils.checkCompressionType(commonConfig.compress.getValueAsString());
		// The profile's license flag drives both the counter handler and the date-based disk
		// directory re-resolution.
		isEnhancedDistributorLicenseAvailable = commonConfig.isEnhancedDistributorLicenseAvailable;
		distributorCounterHandler.setEnhancedDistributorLicenseAvailable(isEnhancedDistributorLicenseAvailable);
		
		// Only the exact value "Token separated ASCII" uses the DREncoderProfile event list; any
		// other encoding type requires the licensed item check, and a missing license or
		// unavailable service aborts setup.
		if(commonConfig.encodingType.getValueAsString().equals("Token separated ASCII")){
			
			isAsciiEncodingRequired = true;
			eventList = dRprofileImpl.eventList.getMatrixValue();
			
		}else{
			// check enhanced distributor license availability
			try{
				if(Services.isLicensedItem("CXC4010200/167"))
					isAsciiEncodingRequired = false;
				else
					throw new ActivitySetupException("Enhanced Distributor License is not available.");
				
			}catch (ServiceNotAvailableException e) {
				throw new ActivitySetupException(e.getMessage());
			}
		}
		
		// Any output setting other than "Non-Blocked Output" turns on blocked output with a filler
		// character and block capacity.
		if(!commonConfig.outputCharacteristics.getValueAsString().equals("Non-Blocked Output"))
		{	
			isBlockedOutputRequired = true;
			fillerCharacter = commonConfig.fillerCharacter.getValueAsString();
			blockCapacity = commonConfig.blockCapacity.getIntValue();
		}
		
		// Disk then common configuration must run before setFtpProperty and
		// setFileDistributorProperty, which read the directories and flags they set; the common
		// configuration also sets the workingDir that holds the rejected CDRs.
		checkDiskConfiguration();
		checkCommonConfiguration();

        // A non-empty rejectedCDRs directory raises the exists notification and an empty one
        // raises the cease notification; if the directory is absent, neither is sent.
        String rCDRPath = workingDir + File.separator + "rejectedCDRs";
    	File file = new File(rCDRPath);
    	if(file.exists())
        {
            if(file.list().length > 0){
            	myLogger.log(Level.SEVERE, "Rejected CDRs are not processed yet.");
                Services.notify(NotificationId.REJECTED_CDR_EXISTS_NOTIFICATION, "Rejected CDRs are not processed yet.");
            }
            else{
                Services.notify(NotificationId.REJECTED_CDR_EXISTS_CEASE_NOTIFICATION, "No rejected CDRs found.");
            }
                
        }
    	
		// Must precede creating FTPWorker, which receives ftpProperty, and it also sets the FTP
		// and standalone flags read below.
		setFtpProperty();
				
		ftpWorker = new FTPWorker(ftpProperty,myLogger,getName(),distributorCounterHandler);

		// The connection check runs only when FTP is enabled, and every failure disconnects before
		// rethrowing so setup does not leave a connection open.
		if (ftpDistributionRequired) {
			try {
				ftpWorker.checkFTPConfiguration(getSystem());
			} catch (FtpException e) {
				ftpWorker.disconnectFTPConnection();
				throw new ActivitySetupException(e.getMessage());
			} catch (LoginException e) {
				ftpWorker.disconnectFTPConnection();
				throw new ActivitySetupException(e.getMessage());
			}catch (ActivitySetupException e) {
				ftpWorker.disconnectFTPConnection();
				throw e;
			}
		}
	
		// Runs after the FTPWorker exists because the property carries that worker.
		setFileDistributorProperty();
		
		fileDistributor = new DistributorWorker(distributorProperty,myLogger,new FileUtils(myLogger),distributorCounterHandler);
		
		if(standaloneFtpRequired == true)
		{
			fileDistributor.notifyDistribution(0);
		}
		else
			fileDistributor.notifyDistribution(1);
	}
	
	@Override
	protected void doSpecificInitialization() throws ActivitySetupException {
		// Standalone scheduling wraps the fileDistributor created in doInitialize, so that method
		// must have completed first.
		if(standaloneFtpRequired == true)
		{
			initializeStandaloneDistribution();
		}
		if (!isAsciiEncodingRequired) {
			// Element 0 holds the file contents and element 1 the matching file names, in the
			// order initializeParser expects them.
			List<List<String>> listOfContentsOfASNFiles = getListOfContentsOfASNFiles();
			initializeParser(listOfContentsOfASNFiles.get(0),listOfContentsOfASNFiles.get(1));
			initializeEncoder();
		}
	}
	
	private void initializeParser(List<String> fileContents,
			List<String> fileNames) throws ActivitySetupException {
		try {
			// The tree's assigned ASN.1 file supplies both the module name and the structure name
			// used per transaction.
			FileElement assignedFileInAsnTree = TreeUtil
					.getAssignedFileInDirectory(FileElement.FileTypeEnum.asn1,
							getRootDirectoryOfASNTree());
			myParser = new AsnParser(fileContents, fileNames);
			// Predefinitions are fixed on the module list before the selected module is looked up.
			myParser.getModuleList().fixPreDefinitions();
			module = myParser.getFirstFileModules().getModule(
					assignedFileInAsnTree.getModuleSelected());
			structure = assignedFileInAsnTree.getStructureSelected();

		} catch (Exception e) {
			// Any parsing or lookup failure becomes a setup failure.
			throw new ActivitySetupException(e);
		}
	}
	
	private List<List<String>> getListOfContentsOfASNFiles()
			throws ActivitySetupException {

		DirectoryElement root = getRootDirectoryOfASNTree();
		FileElement asn1File = TreeUtil.getAssignedFileInDirectory(
				FileElement.FileTypeEnum.asn1, root);
		try {
			return TreeUtil.getListOfContentsOfFilesAndItsName(asn1File, root);
		} catch (Exception e) {
			throw new ActivitySetupException(e);
		}
	}
	
	private DirectoryElement getRootDirectoryOfASNTree()
			throws ActivitySetupException {
		// get XML which called as tree
		String treeProperty = asn1ProfileConfig.tree.getValueAsText();

		// A missing or empty tree property yields null rather than an error, and callers pass that
		// null on to TreeUtil.
		if (treeProperty == null || treeProperty.equals("")) {
			return null;
		}

		try {
			// The tree property holds XML that is parsed into a tree whose root is taken as the
			// top directory.
			return (DirectoryElement)(new ASNTreeModel(TreeUtil
					.createTreeFromXml(treeProperty)).getRoot());
		} catch (Exception e) {
			throw new ActivitySetupException(e);
		}
	}
	
	private void initializeEncoder() throws ActivitySetupException {
		// The configured encoding type name selects the encoder; a null result means no encoder
		// exists for it and setup fails.
		encoder = EncoderFactory
				.getEncoder(commonConfig.encodingType.getValueAsString(),
						commonConfig.indefiniteLengthEncoding.getValue());
		if (encoder == null) {
			throw new ActivitySetupException("Encoding for, "
					+ commonConfig.encodingType.getValueAsString()
					+ " type is not implemented");
		}
	}
	
	private void setFileDistributorProperty()
	{
		// Values are captured at this point; later disk directory changes reach the worker through
		// setDiskDistributionDirPath.
		distributorProperty = new DistributorProperty();
		distributorProperty.setCompressionType(fileCompressionType);
		distributorProperty.setDirectoryPath(workingDir);
		distributorProperty.setDiskDistributionDirPath(diskDistributionDir);
		distributorProperty.setDiskDistributionRequired(diskDistributionRequired);
		distributorProperty.setFtpDistributionRequired(ftpDistributionRequired);
		distributorProperty.setFtpWorker(ftpWorker);
		distributorProperty.setFilePattern(filePattern);
		distributorProperty.setActivityName(getName());
		// Transfer retries come from their own profile fields, separate from the connection
		// retries set in setFtpProperty.
		distributorProperty.setRetries(ftpConfig.retriesForTransfer.getIntValue());
		distributorProperty.setRetryInterval(ftpConfig.retryIntervalForTransfer.getIntValue());
		distributorProperty.setStandaloneFTP(standaloneFtpRequired);
		distributorProperty.setEnhancedDistributorLicenseAvailable(isEnhancedDistributorLicenseAvailable);
	}
	
	private void initializeStandaloneDistribution(){
		
		standaloneSchedulers = new StandaloneSchedulers(fileDistributor,myLogger);
		
		// An interval of 0 disables the time-sliced thread, while every scheduled date gets its
		// own distributor thread.
		if(distributionInterval != 0)
			standaloneSchedulers.initializeTimeSlicedThread(distributionInterval);
		for(Date date: scheduledDateList)
			standaloneSchedulers.initializeScheduledDistributorThread(date);
	}
    
    private void setFtpProperty() throws ActivitySetupException {
		ftpProperty = new FTPProperty();
		String type = ftpConfig.ftpType.getValueAsString();

		// Every type other than "Disabled" enables FTP distribution.
		if ((type.compareTo(FTP_TYPE_DISABLED)) != 0) {
			ftpDistributionRequired = true;
			ftpProperty.setAlternateFTP(ftpConfig.alternateFTP.getValue());
			ftpProperty.setAlternateHost(alternateFTPConfig.alternateHost
					.getValueAsString());
			// Alternate host credentials, port and directory are copied only when an alternate
			// host name is configured.
			if (ftpProperty.getAlternateHost().length()  != 0) {
				
				ftpProperty.setAlternateHostLoginName(alternateFTPConfig.alternateHostloginName.getValueAsString());
				ftpProperty.setAlternateHostLoginPassword(alternateFTPConfig.alternateHostloginPassWord.getValueAsString());
				ftpProperty.setAlternateHostPortNumber(alternateFTPConfig.alternateHostportNumber.getIntValue());
				ftpProperty.setAlternateHostRemoteDirectory(alternateFTPConfig.alternateHostremoteDir
						.getValueAsString());
			}
			
			ftpProperty.setCreateRemoteDirectory(ftpConfig.createRemoteDir.getValue());
			ftpProperty.setFtpType(ftpConfig.ftpType.getValueAsString());
			ftpProperty.setHostName(ftpConfig.host.getValueAsString());
			ftpProperty.setLoginName(ftpConfig.loginName.getValueAsString());
			ftpProperty.setLoginPassword(ftpConfig.loginPassWord.getValueAsString());
			ftpProperty.setMode(ftpConfig.mode.getValue());
			ftpProperty.setPortNumber(ftpConfig.portNumber.getIntValue());
			ftpProperty.setRemoteDirectory(ftpConfig.remoteDir.getValueAsString());
			ftpProperty.setRetries(ftpConfig.retries.getIntValue());
			ftpProperty.setRetryInterval(ftpConfig.retryInterval.getIntValue());
			ftpProperty.setTempFileNameAppendValue(ftpConfig.tempFileNameAppendValue.getValueAsString());
			ftpProperty.setTimeOutValue(ftpTimeOutValue);
			// "Stand alone FTP" selects standard FTP plus standalone mode, "SFTP" selects SFTP,
			// and any other value selects standard FTP.
			if (type.compareTo(FTP_TYPE_STANDALONE_FTP) != 0) {
				if (type.compareTo(FTP_TYPE_SFTP) != 0) 
					ftpProperty.setStandardFtpRequired(true);
				else
				    ftpProperty.setSFtpRequired(true);
			} else {
				ftpProperty.setStandardFtpRequired(true);
				standaloneFtpRequired = true;
				
				// Standalone mode must have no incoming connections, so setup fails when any are
				// configured.
				if(getSystem().getSettings().getNbOfInConnections()>0)
					throw new ActivitySetupException("You have currently configured StandAlone FTP Distributor. Therefore, no other activity can be connected to it.");
			}
		}
	}
    
    @Override
	protected void doSpecificCleanUp() {
    	// Both checks allow clean-up after an initialization that failed before these objects were
    	// created.
    	if(standaloneSchedulers!=null)
    		standaloneSchedulers.cleanUp();
		if (fileDistributor!=null)
			fileDistributor.cleanUp();
	}

    @Override
	protected boolean isStandardDistributionRequired()
			throws ActivitySetupException {
		// Standalone mode replaces standard distribution with the schedulers started in
		// doSpecificInitialization.
		return !standaloneFtpRequired;
	}
	
	/**
	 * The empty method carries the activity metadata: its name, category, settings class, and the
	 * profile classes, of which doInitialize reads all but NoteBookProfile.
	 */
	@ActivityInfo (name="File Distributor",category="PROXY",activity="cmg.stdapp.distributor.Distributor",settings="cmg.stdapp.distributor.profiles.DistributorConnection",
			profiles={
	"cmg.stdapp.distributor.profiles.CommonDistributorProfile",
	"cmg.stdapp.distributor.profiles.FtpDistributorProfile",
	"cmg.stdapp.distributor.profiles.DREncoderProfile",
	"cmg.stdapp.distributor.profiles.AlternateFTPProfile",
	"cmg.stdapp.distributor.profiles.ASN1Profile",
	"cmg.util.editor.NoteBookProfile"
	},displaytype="",
	licInfo = @LicenseInfo(lkeyser="CXC4010200/65", name=""))
	public void getInfo(){}

}
