/*
 * Configures a scheduled file distributor for the Intercom back end that also accepts map input.
 * On initialization it reads its profile and prepares the store and temporary directories. It
 * restores a sequence number persisted in an ini file under the system name and builds the
 * file-name structure. It then sets the interval, schedule, records per file and event list that
 * the base class distributes with. The cleanup and extra-initialization hooks do nothing, and
 * standard distribution is always requested.
 */
package cmg.stdapp.intercom.back;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.PermissionException;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.stdapp.distributor.worker.helper.FileUtils;
import cmg.stdapp.intercom.back.profiles.IntercomBackProfile;
import cmg.util.FilePathResolver;
import cmg.util.IniFile;
import cmg.util.distribution.ScheduledFileDistributor;

import java.io.File;
import java.util.logging.Level;

/**
 * <p>
 * Intercom B/E activity.
 * Implementation class.
 * <p>
 */
public class IntercomBack extends ScheduledFileDistributor implements MapInput {

    //default directory for storing IPDR data on Intercom B/E.
	/** Constant. */
    private static final String LOCAL_DEST_DIR
        = Services.getVarPath() + "/intercom";

    //default directory for storing temporary data.
    /** Constant. */
    private static final String LOCAL_DEST_TEMP_DIR = Services.getVarPath()
        + File.separator + "intercom/temp";

    /**
     * Set in doInitialize before checkIntercomConfiguration reads it, so the profile must be
     * loaded before the check runs.
     */
    private IntercomBackProfile intercomConfig;

    /**
     * Empty method used by MAP.
     */
    @ActivityInfo(name = "Intercom B-E", category = "PROXY", activity = "cmg.stdapp.intercom.back.IntercomBack", settings = "cmg.stdapp.distributor.profiles.DistributorConnection", profiles = {
            "cmg.stdapp.intercom.back.profiles.IntercomBackProfile",
            "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/59", name = ""))
    public void getInfo() {
    }

    @Override
    protected void doInitialize() throws ActivitySetupException {
        intercomConfig = getSystem().getProfile(
                IntercomBackProfile.class);

        checkIntercomConfiguration();

        // The profile value is scaled by 1000, so a value of 60 gives 60000.
        distributionInterval = 1000 * intercomConfig.schedulingVal
                .getIntValue().intValue();
        distributionSchedule = intercomConfig.distTimes.getValueAsString();

        maxRecordsPerFile = intercomConfig.maxIpdrPerBlock.getIntValue();

        eventList = intercomConfig.parameterList.getMatrixValue();

    }

    /**
     * Checks configuration of Intercom B/E and instantiates required objects.
     * @throws ActivitySetupException
     */
    private void checkIntercomConfiguration() throws ActivitySetupException {
        // check path and create directory if required

        delimiter = intercomConfig.delimiter.getAsciiAsString();

        // The store directory is checked before it becomes the working directory.
        FileUtils.checkDirectory(LOCAL_DEST_DIR, true, true, myLogger);
        workingDir = LOCAL_DEST_DIR;

        // Slashes and spaces in the activity name become underscores so the name can serve as a
        // file name; "Intercom/BE 1" gives Intercom_BE_1.dat after the base location.
        String indexFileName = indexHolderFileNameLocation
                + super.getName().replaceAll("/", "_").replaceAll(" ", "_")
                + ".dat";
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger
                    .finer("File Name :" + indexFileName
                            + " used for persisting the index value for the distributor activity :"
                            + super.getName());
        }
        iniFile = new IniFile(indexFileName, true);
        String tempSeqNo = iniFile.getValue(getSystem().getName(), "index");

        // On first start no index is stored, so numbering starts at 1 and that value is written to
        // the ini file.
        if (null == tempSeqNo) {
            iniFile.setValue(getSystem().getName(), "index", "1");
            tempSeqNo = "1";
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer("SeqNo for Index is expected to be persisted, but was not found in the inifile therefore initializing it.");
            }
        } else if (myLogger.isLoggable(Level.FINER)) {
            myLogger
                    .finer("Found the persisted value in the iniFile for the Sequence numbers as :"
                            + tempSeqNo);
        }
        seqno = Integer.parseInt(tempSeqNo);

        String temporaryDirectoryLocalPath = FilePathResolver
                .getPath(LOCAL_DEST_TEMP_DIR);

        FileUtils.checkDirectory(temporaryDirectoryLocalPath, true, true,
                myLogger);
        // Both separator kinds are converted to the platform separator, giving P/N/tmp for temp
        // path P and activity name N on Unix-like systems. A slash in the name therefore adds a
        // directory level.
        temporaryDir = (temporaryDirectoryLocalPath
                + java.io.File.separator
                + this.getName()).replace('\\',
                        java.io.File.separatorChar).replace('/',
                        java.io.File.separatorChar)
                + java.io.File.separator + "tmp";
        // The permission failure is wrapped so it is reported as a setup error.
        try {
            FileUtils.createDirectory(temporaryDir, myLogger);
        } catch (PermissionException e) {
            throw new ActivitySetupException(e.getMessage(), e);
        }
        // The structure is a fixed prefix, an index field given as 99999, and a fixed suffix of a
        // dot plus the current time in seconds. The time is taken once per initialization, so
        // prefix ipdr gives Fixed=ipdr;Index=99999;Fixed=.<seconds>;.
        fileNameStructure = "Fixed="
            + intercomConfig.filePrefix.getValueAsString() + ";" +
            "Index=99999;" +
            "Fixed=." + System.currentTimeMillis() / 1000L + ";";

        filePattern = FileUtils.getFilePattern(fileNameStructure, myLogger);
    }

    @Override
    protected void doSpecificCleanUp() {
    }

    @Override
    protected void doSpecificInitialization() throws ActivitySetupException {
    }

    @Override
    protected boolean isStandardDistributionRequired()
        throws ActivitySetupException {
        return true;
    }

}
