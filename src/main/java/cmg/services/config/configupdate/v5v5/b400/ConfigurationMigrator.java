/*
 * Rewrites a parsed INI job configuration so that stand-alone FTP activities, and DR Encoder
 * activities feeding FTP, SFTP or Disk Distributors, are replaced by newly added File Distributor
 * subjects. migrateConfig scans the subjects by their "type" key. Each activity it migrates gets a
 * fresh distributor from addNewDistributor, then has its placement and stream settings copied and
 * its type-specific keys mapped onto CommonDistributorProfile and FtpDistributorProfile keys.
 * Replaced activities are queued in deletionList; only after the scan are they unlinked from other
 * outStreams, dropped from SYSTEMS and deleted. The iniFile field is set by migrateConfig and read
 * by every helper, so helpers can only run after it.
 */
package cmg.services.config.configupdate.v5v5.b400;

import cmg.services.config.TextEditorProperty;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Implements a ConfigurationMigrator for release "CXC_132_9680_P3A" that
 * replaces FTP, SFTP, Disk, Stand-alone FTP Distributor and DR Encoder
 * activities with File Distributor activities.
 * 
 */
public class ConfigurationMigrator extends AbstractJobMigration {

    /**
     * The configuration being migrated; assigned at the start of migrateConfig and shared by every
     * helper, which read and write it in place.
     */
    private IniFile iniFile = null;

    /**
     * Suffix for the next File Distributor name; it starts at 1, so the first added subject is
     * "File Distributor1", the next "File Distributor2", and so on.
     */
    private int nosOfDistributor = 1;

    /**
     * Activities to remove once the scan ends; a name can appear more than once, since a DR
     * Encoder is queued once per distributor it feeds.
     */
    private Vector<String> deletionList = new Vector<String>();

    /**
     * Activity type values as stored under each subject's "type" key; matching is exact and
     * case-sensitive, through equals or compareTo.
     */
    private static final String DISK_DISTRIBUTOR = "Disk Distributor";

    private static final String FTP_DISTRIBUTOR = "FTP Distributor";

    private static final String SFTP_DISTRIBUTOR = "SFTP Distributor";

    private static final String STANDALONE_FTP = "Stand-alone FTP Distributor";

    private static final String DR_ENCODER = "DR Encoder";

    /**
     * Routers can name other activities in their exception route and quoted expression, so those
     * references are rewritten when an activity is replaced or removed.
     */
    private static final String VALUE_ROUTER = "Value Router";

  

    /**
     * Default Constructor.
     */
    public ConfigurationMigrator() {

        // Passes this migrator's release identifier and numeric argument unchanged to the
        // superclass.
        super("CXC_132_9680_P3A", 323);
        

    }

    /**
     * Main Method where actual migration occurs from the old IniConfig to new
     * <code>IniConfig</code>.
     * 
     * @param iniFileArg
     *            <code>IniFile</code>
     * @return true if any migration took place, false if none did.
     */
    @Override
    public boolean migrateConfig(IniFile iniFileArg) {

        // Stored in the field so every helper below works on the same configuration object.
        this.iniFile = iniFileArg;
        // Set once any DR Encoder or stand-alone FTP activity has been migrated; a later activity that
        // needs no change does not clear it.
        boolean migrated = false;
        // Arrays have a fixed length, so File Distributor subjects added during the loop are not
        // themselves visited.
        String subjects[] = iniFile.getSubjects();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger
                    .finer("ConfigurationMigrator called upon  : This migrator attempts to migrate any FTP,SFTP,Disk Distributor,Standalone FTP and DR Encoder activity to new File Distributor.");
        }

        for (String curr : subjects) {
            // Subjects without a type key are not activities and are skipped.
            String type = iniFile.getValue(curr, "type");
            if ( type == null ){
                continue;
            }
                // Only DR Encoder and stand-alone FTP activities start a migration; FTP, SFTP and
                // Disk Distributors are migrated only when reached through a DR Encoder's
                // outStream.
                if (DR_ENCODER.equals(type)) {
                    migrated |= MigrateDREncoderCombination(curr);
                }
                if (STANDALONE_FTP.equals(type)) {
                    migrated |= MigrateStandaloneFTP(curr);
                }
         
        }

        /** Now Deleting all the combination from ini file */
        for (int i = 0; i < deletionList.size(); i++) {
            // Deletion waits until the scan is over, so a distributor fed by several DR Encoders
            // can still be read each time one of them is migrated.
            String currActivity = deletionList.get(i);
            /**
             * For safety purpose remove any out connection to this old activity
             * which is about to be removed or completely deleted
             */
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer("First removing the old Activity named "
                                + currActivity
                                + " from any activity to which it was connected at outstream.");
            }
            removeOutConnections(currActivity);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Removing old activity :" + currActivity);
            }
            // Drops the activity's SYSTEMS entry, the registration that addNewDistributor creates
            // for new distributors.
            iniFile.deleteValue("SYSTEMS", currActivity);
            // Remove the subject.
            iniFile.deleteSubject(currActivity);
        } 

        return migrated;
    }

    /**
     * Removes the activity passed as argument from the out streams of all
     * other activities.
     * 
     * @param temp
     */
    private void removeOutConnections(String temp) {

        String subjects[] = iniFile.getSubjects();
        for (String subject : subjects) {
            String currOutStream = iniFile.getValue(subject, "outStream");
            // The contains test is only a prefilter: for temp "X" an outStream holding "X1" passes
            // it, but the exact token test below keeps "X1", so the rewrite only normalises
            // spacing.
            if ((currOutStream != null) && (currOutStream.contains(temp))) {
                /**
                 * outStream below would be without the 'temp' activity's out
                 * stream
                 */
                StringTokenizer outStream = new StringTokenizer(currOutStream,
                        ",", false);
                // Example: "A, B,C" with temp "B" yields tokens A, B, C; B is dropped and the rest
                // are joined as "A,C", with no leading comma because the separator is added only
                // after the first kept name.
                String newOutStream = "";
                while (outStream.hasMoreTokens()) {
                    // Tokens are trimmed before comparison and kept trimmed, so spaces after
                    // commas disappear from the rewritten list.
                    String dest = (outStream.nextElement()).toString().trim();
                    if (!dest.equals(temp)) {
                        newOutStream = newOutStream + (newOutStream.equals("") ? ""
                                : ",") + dest;
                    }
                }
                myLogger.finer("Found Activity " + subject + " connected to "
                        + temp + ", Removing it from outStream which would be "
                        + "become now as =" + newOutStream);
                // The filtered list is written back even when it ends up empty.
                changeProperty("outStream", newOutStream, iniFile, subject);
            }
        }
    }

    /**
     * Handles a DR Encoder with no outStream: the encoder is queued for deletion, and each Value
     * Router with an outStream that names it by exception route or quoted expression is pointed at
     * FILTER_OUT instead.
     */
    private void removeDREncoder(String currentActivity) {
        deletionList.add(currentActivity);
        String subjects[] = iniFile.getSubjects();
        String empty = "FILTER_OUT";
        for (String subject : subjects) {
            // Only subjects with an outStream are examined, and of those only Value Routers are
            // changed.
            if (iniFile.getValue(subject, "outStream") != null) {
                if (iniFile.getValue(subject, "type").equals(VALUE_ROUTER)) {
                    String exceptionRoute = iniFile.getValue(subject,
                            "ValueRouterProfile.exceptionRoute");
                    if (exceptionRoute != null) {
                        // The whole exception route must equal the activity name; a route naming
                        // any other activity is left alone.
                        if ((exceptionRoute).equals(currentActivity)) {
                            myLogger.finer("Changing exception route from "
                                    + currentActivity + " to " + empty + " in "
                                    + subject);
                            changeProperty("ValueRouterProfile.exceptionRoute",
                                    empty, iniFile, subject);
                        }
                    }
                    String expression = iniFile.getValue(subject,
                            "ValueRouterEditorProfile.textEditorString");
                    // The expression is stored encoded, so it is decoded before searching and
                    // re-encoded before it is written back, keeping the stored form.
                    expression = TextEditorProperty
                            .decodeValueAsString(expression);
                    if (expression != null) {
                        // Names are matched in their quoted form, so "DR Encoder" does not match
                        // inside "DR Encoder2".
                        if (expression.contains("\"" + currentActivity + "\"")) {
                            myLogger.finer("Changing " + currentActivity
                                    + " to " + empty
                                    + " in router expression of " + subject);
                            // Every quoted occurrence is replaced, so a route to "DR Encoder1"
                            // becomes a route to "FILTER_OUT".
                            expression = expression.replaceAll("\""
                                    + currentActivity + "\"", "\"" + empty
                                    + "\"");
                            expression = TextEditorProperty
                                    .encodeValueAsString(expression);
                            changeProperty("ValueRouterEditorProfile.textEditorString",
                                    expression, iniFile, subject);
                        }
                    }
                }
            }
        }

    }

    /**
     * Creates one File Distributor per FTP, SFTP or Disk Distributor in the encoder's outStream,
     * leaving other destinations untouched; with no outStream the encoder is just removed via
     * removeDREncoder, which counts as a migration.
     */
    private boolean MigrateDREncoderCombination(String curr) {
        String outStream;
        boolean flag = false;
        outStream = iniFile.getValue(curr, "outStream");
        if (outStream == null) {
            removeDREncoder(curr);
            return true;
        }
        StringTokenizer outStreamSplit = new StringTokenizer(outStream, ",", false);
        // The token count is used only in the log message.
        int connectedActivities = outStreamSplit.countTokens();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Found " + curr
                    + " which is of type (DR Encoder) connected to "
                    + connectedActivities + " other activities.");
        }
        while (outStreamSplit.hasMoreTokens()) {
            // Tokens are not trimmed, so each name is looked up exactly as written in the
            // outStream.
            String destination = outStreamSplit.nextToken();
            String destinationType = iniFile
                    .getValue(destination, "type");
            if (destinationType.compareTo(FTP_DISTRIBUTOR) == 0
                    || destinationType.compareTo(SFTP_DISTRIBUTOR) == 0
                    || destinationType.compareTo(DISK_DISTRIBUTOR) == 0) {
                // Each qualifying destination gets its own distributor, so an encoder feeding two
                // distributors yields two File Distributors, each carrying the encoder's delimiter
                // and event list.
                String temp = addNewDistributor();
                migrateDREncoder(curr, temp);
                // Placement and stream settings come from the destination, not the encoder, so the
                // new activity takes the destination's position and downstream links.
                migrateCommonConfig(destination, temp);
                if (destinationType.compareTo(DISK_DISTRIBUTOR) == 0) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger
                                .finer("Found a Disk Distributor connected to the DR Encoder, therefore migrating it.");
                    }
                    // Each Migrate helper returns true, so flag ends true when at least one
                    // destination qualifies and stays false when none does.
                    flag = MigrateDiskDistributor(destination, temp);
                }
                if (destinationType.compareTo(FTP_DISTRIBUTOR) == 0) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger
                                .finer("Found a DREncoder-->FTP Distributor Config, migrating it to Distributor Config.");
                    }
                    flag = MigrateFTPDistributor(destination, temp);
                }
                if (destinationType.compareTo(SFTP_DISTRIBUTOR) == 0) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger
                                .finer("Found a DREncoder-->SFTP Distributor Config, migrating it to Distributor Config.");
                    }
                    flag = MigrateSFTPDistributor(destination, temp);
                }
                // Upstream links are added while the encoder still exists; the encoder's own name
                // is stripped from those outStreams later, in the deletion pass.
                connectNewDistributor(curr, temp);
                // The encoder and the destination are both queued; the encoder is queued again for
                // each further qualifying destination.
                deletionList.add(curr);
                deletionList.add(destination);

            }

        }
        return flag;
    }

    /**
     * Migrates common Configs like id, xPosition, yPosition, out Stream etc
     * @param curr
     * @param temp
     */
    private void migrateCommonConfig(String curr, String temp) {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger
                    .finer("Copying common Config (id, xPos, yPos, window Height/Width etc )to Distributor :"
                            + temp);
        }
        // Values are handed on exactly as getValue returns them, including null for a key the
        // source lacks.
        changeProperty("id", iniFile.getValue(curr, "id"), iniFile, temp);
        changeProperty("xPosition", iniFile.getValue(curr, "xPosition"),
                iniFile, temp);
        changeProperty("yPosition", iniFile.getValue(curr, "yPosition"),
                iniFile, temp);
        changeProperty("windowHeight", iniFile.getValue(curr, "windowHeight"),
                iniFile, temp);
        changeProperty("windowWidth"
                , iniFile.getValue(curr, "windowWidth"), iniFile, temp);
        changeProperty("windowXPosition", iniFile.getValue(curr,
                "windowXPosition"), iniFile, temp);
        changeProperty("windowYPosition", iniFile.getValue(curr,
                "windowYPosition"), iniFile, temp);
        changeProperty("errStream", iniFile.getValue(curr,
                "errStream"), iniFile, temp);
        // Copying outStream and errStream replaces the empty defaults from addNewDistributor, so
        // the new distributor sends to whatever the old activity sent to.
        changeProperty("outStream", iniFile.getValue(curr,
                "outStream"), iniFile, temp);
    }

    /**
     * Appends temp to each outStream that lists curr and moves Value Router exception routes and
     * quoted expression references from curr to temp; curr itself stays listed until
     * removeOutConnections runs in migrateConfig.
     */
    private void connectNewDistributor(String curr, String temp) {
        String subjects[] = iniFile.getSubjects();
        for (String subject : subjects) {
            String outStream = iniFile.getValue(subject,"outStream");
            if (outStream != null) {
                // Only a whole name in the comma-separated list matches, so an outStream naming
                // "DR Encoder1" is not given the new link of "DR Encoder".
                if (("," + outStream + ",").contains("," + curr + ",")) {
                    // Example: "Collector,DR Encoder" becomes "Collector,DR Encoder,File
                    // Distributor1".
                    changeProperty("outStream", outStream + "," + temp,
                            iniFile, subject);
                }
                // Value Routers are checked only if they also have an outStream, since this test
                // sits inside the null check.
                if (iniFile.getValue(subject, "type").equals(VALUE_ROUTER)) {
                    try{
                    String exceptionRoute = iniFile.getValue(subject,
                            "ValueRouterProfile.exceptionRoute");
                    // A missing exception route comes back as null, so equals throws and the catch
                    // treats it as none configured; once a route is moved to the first new
                    // distributor, later calls for the same encoder no longer match it.
                    if (exceptionRoute.equals(curr)) {
                        changeProperty("ValueRouterProfile.exceptionRoute", temp, iniFile, subject);
                    }
                    }catch (NullPointerException ne){
                        // no exception route configured
                    }
                    String expression = iniFile.getValue(subject,
                    "ValueRouterEditorProfile.textEditorString");
                    expression = TextEditorProperty
                            .decodeValueAsString(expression);
                    // A Value Router without an expression is skipped.
                    if (expression != null && expression.contains("\"" + curr + "\"")) {
                        String empty = "";
                        // Example: a quoted "DR Encoder" becomes a quoted "File Distributor1";
                        // like the exception route, later calls for the same encoder find nothing
                        // left to replace.
                        expression = expression.replaceAll("\"" + curr + "\"",
                                "\"" + temp + "\"");
                        expression = TextEditorProperty
                                .encodeValueAsString(expression);
                        changeProperty(
                                "ValueRouterEditorProfile.textEditorString",
                                expression, iniFile, subject);
                    }
                }
            }
        }
    }

    /**
     * Replaces the new distributor's empty encoder defaults with the DR Encoder's delimiter and
     * event list.
     */
    private void migrateDREncoder(String curr, String temp) {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Now shifting DREncoder Config to Distributor : "
                    + temp);
        }

        changeProperty("DREncoderProfile.delimiter", iniFile.getValue(curr,
                "DREncoderProfile.delimiter"), iniFile, temp);
        changeProperty("DREncoderProfile.EventList", iniFile.getValue(curr,
                "DREncoderProfile.EventList"), iniFile, temp);
    }

    /**
     * Maps SFtpProfile keys onto the new distributor's common and FTP keys and sets the transfer
     * type to SFTP; it returns true on every path that completes.
     */
    private boolean MigrateSFTPDistributor(String curr, String temp) {

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Shifting SFTP Distributor Config to Distributor :"
                    + temp);
        }
        changeProperty("CommonDistributorProfile.schedulingVal", iniFile
                .getValue(curr, "SFtpProfile.schedulingVal"), iniFile, temp);
        changeProperty("CommonDistributorProfile.maxIpdrPerBlock", iniFile
                .getValue(curr, "SFtpProfile.maxIpdrPerBlock"), iniFile, temp);
        changeProperty("CommonDistributorProfile.fileName", iniFile.getValue(
                curr, "SFtpProfile.fileName"), iniFile, temp);
        changeProperty("CommonDistributorProfile.ResetIndexAtStart", iniFile
                .getValue(curr, "SFtpProfile.resetIndex"), iniFile, temp);
        changeProperty("CommonDistributorProfile.IndexStart", iniFile.getValue(
                curr, "SFtpProfile.resetIndexWith"), iniFile, temp);
        changeProperty("CommonDistributorProfile.workingDir", iniFile.getValue(
                curr, "SFtpProfile.destDirName"), iniFile, temp);
        // A keepFiles value of "true" in any letter case keeps files under the destination
        // directory, e.g. "/data/out" gives "Fixed=/data/out/keep"; any other value clears
        // DiskDir.
        if (iniFile.getValue(curr, "SFtpProfile.keepFiles").compareToIgnoreCase(
                "true") == 0) {
            changeProperty("CommonDistributorProfile.DiskDir",


                    "Fixed=" + iniFile.getValue(curr, "SFtpProfile.destDirName")
                            + "/keep", iniFile, temp);
        } else {

                changeProperty("CommonDistributorProfile.DiskDir", "", iniFile, temp);
        }
        changeProperty("FtpDistributorProfile.ftpType", "SFTP", iniFile, temp);
        changeProperty("FtpDistributorProfile.host", iniFile.getValue(curr,
                "SFtpProfile.hostName"), iniFile, temp);
        changeProperty("FtpDistributorProfile.loginName", iniFile.getValue(curr, "SFtpProfile.loginName"),
                iniFile, temp);
        changeProperty("FtpDistributorProfile.loginPassWord", iniFile
                .getValue(curr, "SFtpProfile.loginPassWord"), iniFile, temp);

        // The remote directory gets the "Fixed=" prefix used for the fixed part of DiskDir.
        changeProperty("FtpDistributorProfile.remoteDir", "Fixed=" + iniFile.getValue(curr, "SFtpProfile.destFtpDir"), iniFile, temp);
        // With rename set, the temp-file suffix "_tmp" is written; otherwise the empty default
        // from addNewDistributor stays.
        if (iniFile.getValue(curr, "SFtpProfile.rename").compareToIgnoreCase("true") == 0){
            changeProperty("FtpDistributorProfile.tempFileNameAppendValue", "Suffix=_tmp", iniFile, temp);
        }
        changeProperty("FtpDistributorProfile.portNumber", iniFile.getValue(curr, "SFtpProfile.portNumber"), iniFile, temp);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Finished migrating the SFTP Distributor to :" + temp);
        }
        return true;
    }

    /**
     * Maps CombinedFtpDistributorProfile keys onto the new distributor and sets the transfer type
     * to FTP; it returns true on every path that completes.
     */
    private boolean MigrateFTPDistributor(String curr, String temp) {

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Shifting FTP Distributor Config to Distributor :"
                    + temp);
        }
        changeProperty("CommonDistributorProfile.schedulingVal", iniFile
                .getValue(curr, "CombinedFtpDistributorProfile.schedulingVal"), iniFile, temp);
        changeProperty("CommonDistributorProfile.distTimes", iniFile.getValue(
                curr, "CombinedFtpDistributorProfile.distTimes"), iniFile, temp);
        changeProperty("CommonDistributorProfile.maxIpdrPerBlock", iniFile
                .getValue(curr, "CombinedFtpDistributorProfile.maxIpdrPerBlock"), iniFile, temp);
        changeProperty("CommonDistributorProfile.fileName", iniFile.getValue(
                curr, "CombinedFtpDistributorProfile.fileName"), iniFile, temp);
        changeProperty("CommonDistributorProfile.ResetIndexAtStart", iniFile
                .getValue(curr, "CombinedFtpDistributorProfile.resetIndex"), iniFile, temp);
        changeProperty("CommonDistributorProfile.IndexStart", iniFile.getValue(
                curr, "CombinedFtpDistributorProfile.resetIndexWith"), iniFile, temp);
        changeProperty("CommonDistributorProfile.compress", iniFile.getValue(
                curr, "CombinedFtpDistributorProfile.makeZip"), iniFile, temp);
        changeProperty("CommonDistributorProfile.workingDir", iniFile.getValue(
                curr, "CombinedFtpDistributorProfile.destDirName"), iniFile, temp);
        // Example: keepFiles "TRUE" with destDirName "out" gives "Fixed=out\keep"; any other value
        // clears DiskDir.
        if (iniFile.getValue(curr, "CombinedFtpDistributorProfile.keepFiles").
                compareToIgnoreCase("true") == 0) {
            changeProperty("CommonDistributorProfile.DiskDir",

                    "Fixed=" + iniFile.getValue(curr, "CombinedFtpDistributorProfile.destDirName") +
                            "\\keep", iniFile, temp);
        } else {

                changeProperty("CommonDistributorProfile.DiskDir", "", iniFile, temp);
        }

        changeProperty("FtpDistributorProfile.ftpType", "FTP", iniFile, temp);
        // The host comes from HostedProfile.host, not from the CombinedFtpDistributorProfile keys.
        changeProperty("FtpDistributorProfile.host", iniFile.getValue(curr,
                "HostedProfile.host"), iniFile, temp);
        changeProperty("FtpDistributorProfile.loginName", iniFile.getValue(curr, "CombinedFtpDistributorProfile.loginName"),
                iniFile, temp);
        changeProperty("FtpDistributorProfile.loginPassWord", iniFile
                .getValue(curr, "CombinedFtpDistributorProfile.loginPassWord"), iniFile, temp);
        changeProperty("FtpDistributorProfile.mode", iniFile.getValue(curr, "CombinedFtpDistributorProfile.mode"), iniFile, temp);
        changeProperty("FtpDistributorProfile.remoteDir", "Fixed=" + iniFile.getValue(curr, "CombinedFtpDistributorProfile.destFtpDir"), iniFile, temp);
        String val = "";
        // Example: fix "Suffix" with extension ".part" gives "Suffix=.part"; a fix that is neither
        // suffix nor prefix leaves val empty, and a missing fix throws NullPointerException, which
        // is caught so an empty value is written.
        try{
            if (iniFile.getValue(curr, "CombinedFtpDistributorProfile.fix").compareToIgnoreCase("suffix") == 0){
                val = "Suffix=" + iniFile.getValue(curr, "CombinedFtpDistributorProfile.extension");
            }
            else if(iniFile.getValue(curr, "CombinedFtpDistributorProfile.fix").compareToIgnoreCase("prefix") == 0){
                val = "Prefix=" + iniFile.getValue(curr, "CombinedFtpDistributorProfile.extension");
            }
            changeProperty("FtpDistributorProfile.tempFileNameAppendValue", val, iniFile,temp);
        }
        catch (NullPointerException e){
            changeProperty("FtpDistributorProfile.tempFileNameAppendValue", "", iniFile, temp);
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Finished migrating the FTP Distributor to :" + temp);
        }
        return true;
    }

    /**
     * Maps DiskDistributorProfile keys; workingDir keeps its default and ftpType stays "Not
     * Required" from addNewDistributor, so no FTP transfer is configured.
     */
    private boolean MigrateDiskDistributor(String curr, String temp) {

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Started migrating the Disk Distributor to :" + temp);
        }
        changeProperty("CommonDistributorProfile.schedulingVal", iniFile
                .getValue(curr, "DiskDistributorProfile.schedulingVal"), iniFile, temp);
        changeProperty("CommonDistributorProfile.distTimes", iniFile.getValue(
                curr, "DiskDistributorProfile.distTimes"), iniFile, temp);
        changeProperty("CommonDistributorProfile.maxIpdrPerBlock", iniFile
                .getValue(curr, "DiskDistributorProfile.maxIpdrPerBlock"), iniFile, temp);
        changeProperty("CommonDistributorProfile.fileName", iniFile.getValue(
                curr, "DiskDistributorProfile.fileName"), iniFile, temp);
        changeProperty("CommonDistributorProfile.ResetIndexAtStart", iniFile
                .getValue(curr, "DiskDistributorProfile.resetIndex"), iniFile, temp);
        changeProperty("CommonDistributorProfile.IndexStart", iniFile.getValue(
                curr, "DiskDistributorProfile.resetIndexWith"), iniFile, temp);
        changeProperty("CommonDistributorProfile.compress", iniFile.getValue(
                curr, "DiskDistributorProfile.makeZip"), iniFile, temp);
        // Example: destDirName "/out" gives "Fixed=/out", replacing the default that carries a
        // date part.
        changeProperty("CommonDistributorProfile.DiskDir",
        		"Fixed=" +
                        iniFile.getValue(curr, "DiskDistributorProfile.destDirName")

                , iniFile, temp);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Finished migrating the Disk Distributor to :" + temp);
        }
        return true;
    }

    /**
     * Replaces one stand-alone FTP activity with one new distributor; upstream links are not moved
     * to it, and the deletion pass strips the old name from them. It returns true on every path
     * that completes.
     */
    private boolean MigrateStandaloneFTP(String curr) {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger
                    .finer("Shifting Standalone FTP Distributor Config to File Distributor");
        }
        String temp = addNewDistributor();
        migrateCommonConfig(curr, temp);
        // The encoder fields are cleared, and maxIpdrPerBlock is set to "0" rather than the
        // default 5000.
        changeProperty("DREncoderProfile.delimiter",
        		"", iniFile, temp);
        changeProperty("DREncoderProfile.EventList", "", iniFile, temp);
        changeProperty("CommonDistributorProfile.maxIpdrPerBlock", 
        		"0", iniFile, temp);
        changeProperty("CommonDistributorProfile.schedulingVal", iniFile
                .getValue(curr, "FtpDistributorProfile.schedulingVal"), iniFile, temp);
           // The old source directory becomes the distributor's working directory.
           changeProperty("CommonDistributorProfile.workingDir", iniFile
                   .getValue(curr, "FtpDistributorProfile.sourceDir"), iniFile, temp);
           changeProperty("FtpDistributorProfile.ftpType", "Stand alone FTP", iniFile, temp);
           changeProperty("FtpDistributorProfile.host", iniFile.getValue(curr,
                   "HostedProfile.host"), iniFile, temp);
           changeProperty("FtpDistributorProfile.loginName", iniFile.getValue(curr, "FtpDistributorProfile.loginName"),
                   iniFile, temp);
           changeProperty("FtpDistributorProfile.loginPassWord", iniFile
                   .getValue(curr, "FtpDistributorProfile.loginPassWord"), iniFile, temp);

           changeProperty("FtpDistributorProfile.remoteDir", "Fixed=" + iniFile.getValue(curr, "FtpDistributorProfile.destFtpDir"), iniFile, temp);
		   changeProperty("CommonDistributorProfile.distTimes", iniFile.getValue(curr, "FtpDistributorProfile.distTimes"), iniFile, temp);
		   changeProperty("FtpDistributorProfile.mode", iniFile.getValue(curr, "FtpDistributorProfile.mode"), iniFile, temp);
		   String namingStrat="";
		   // Unlike the FTP path, a missing fix is tested for null and leaves the naming empty;
		   // e.g. fix "prefix" with extension "tmp_" gives "Prefix=tmp_".
		   String fix = iniFile.getValue(curr, "FtpDistributorProfile.fix");
		   if ( fix != null){
		    if (fix.compareToIgnoreCase("suffix") == 0){
		    	namingStrat = "Suffix=" + iniFile.getValue(curr, "FtpDistributorProfile.extension");
		    }
		    else if(fix.compareToIgnoreCase("prefix") == 0){
		    	namingStrat = "Prefix=" + iniFile.getValue(curr, "FtpDistributorProfile.extension");
		    }
		   }
		   changeProperty("FtpDistributorProfile.tempFileNameAppendValue", namingStrat, iniFile,temp);
       deletionList.add(curr);
        return true;
    }

    /**
     * Adds a new Distributor activity to the configFile along with its default
     * properties.
     * 
     * @return the name of the new Distributor activity
     */
    private String addNewDistributor() {
        // The name is built from the counter, so the first call yields "File Distributor1"; every
        // key set below is a default that the Migrate helpers may overwrite.
        String name = "File Distributor" + nosOfDistributor;
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Adding a new Distributor called :" + name);
        }

        // Registering the name under SYSTEMS with an empty value mirrors what migrateConfig
        // removes for deleted activities.
        iniFile.setValue("SYSTEMS", name, "");
        iniFile.setValue(name,"type", "File Distributor");
        iniFile.setValue(name,"viewedAs", "PROCESSING");
        iniFile.setValue(name,"id", "<>.<>.<>:<>");
        iniFile.setValue(name,"xPosition","577");
        iniFile.setValue(name,"yPosition", 
                "108")
               ;
        iniFile.setValue(name,"windowHeight", "0"
                );
        iniFile.setValue(name,"windowWidth", 
                "0");
        iniFile.setValue(name,"windowXPosition", 
                "0");
        iniFile.setValue(name,"windowYPosition", 
                "0");
        iniFile.setValue(name,"CommonDistributorProfile.schedulingVal", 
                "600");
        iniFile.setValue(name,"CommonDistributorProfile.distTimes", 
                "");
        iniFile.setValue(name,"CommonDistributorProfile.maxIpdrPerBlock",
                "5000");
        iniFile.setValue(name,"CommonDistributorProfile.fileName",
                "Index=99999;Date=yyyyMMddhhmmss");
        iniFile.setValue(name,"CommonDistributorProfile.ResetIndexAtStart", 
                "true");
        iniFile.setValue(name,"CommonDistributorProfile.IndexStart",
                "1");
        iniFile.setValue(name,"CommonDistributorProfile.IndexEnd",
                "99999");
        iniFile.setValue(name,"CommonDistributorProfile.compress",
                "NONE");
        iniFile.setValue(name,"CommonDistributorProfile.workingDir", 
                "$VAR/Distributor/working");
        iniFile.setValue(name,"CommonDistributorProfile.DiskDir", 
                "Fixed=$VAR/Distributor/keep/;Date=yyyyMMddhh");
        iniFile.setValue(name,"CommonDistributorProfile.createLocalDir", 
                "false");
       iniFile.setValue(name,"FtpDistributorProfile.ftpType",
                "Not Required");
        iniFile.setValue(name,"FtpDistributorProfile.host", 
                "");
        iniFile.setValue(name,"FtpDistributorProfile.portNumber", 
                "21");
        iniFile.setValue(name,"FtpDistributorProfile.loginName",
                "");
        iniFile.setValue(name,"FtpDistributorProfile.loginPassWord", 
                "");
        iniFile.setValue(name,"FtpDistributorProfile.retries",
                "3");
        iniFile.setValue(name,"FtpDistributorProfile.retryInterval",
                "30");
        iniFile.setValue(name,"FtpDistributorProfile.alternateFTP",
                "false");
        iniFile.setValue(name,"FtpDistributorProfile.mode",
                "false");
        iniFile.setValue(name,"FtpDistributorProfile.remoteDir", 
                "");
        iniFile.setValue(name,"FtpDistributorProfile.createRemoteDir",
                "false");
        iniFile.setValue(name,"FtpDistributorProfile.tempFileNameAppendValue",
        "");
        iniFile.setValue(name,"DREncoderProfile.delimiter", 
                		"");
        iniFile.setValue(name,"DREncoderProfile.EventList", 
        		"");
        iniFile.setValue(name,"AlternateFTPProfile.alternateHost",
                "");
        iniFile.setValue(name,"AlternateFTPProfile.alternateHostportNumber",
                "21");
        iniFile.setValue(name,"AlternateFTPProfile.alternateHostloginName", 
                "");
        iniFile.setValue(name,"AlternateFTPProfile.alternateHostloginPassWord", 
                "");
        iniFile.setValue(name,"AlternateFTPProfile.alternateHostremoteDir",
                "");
        iniFile.setValue(name,"errStream", 
                "");
        // The streams start empty until migrateCommonConfig copies the old activity's.
        iniFile.setValue(name,"outStream",
                "");
        // The counter rises only after all keys are set, so the next call gets a fresh name.
        nosOfDistributor++;
        return name;
        
    }

   

}
