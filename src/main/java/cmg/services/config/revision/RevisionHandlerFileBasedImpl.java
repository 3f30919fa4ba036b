/*
 * Stores configuration revisions on disk and keeps a state cache and a lock handler in step with
 * every file operation. Each configuration is a directory under the root's "active" or "deleted"
 * subdirectory. Inside it, committed revisions are files named "n.cfg", and at most one working
 * copy is named "n-co.cfg". A check-out takes the lock, writes the working copy and records the
 * check-out in the state handler. A check-in renames the working copy to the next revision number
 * and then releases the lock. Delete and restore move whole directories between "active" and
 * "deleted", and the constructor loads the state cache from both trees.
 */
package cmg.services.config.revision;

import cmg.services.LockHandler;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.config.ConfigId;
import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.ConfigurationException;
import cmg.services.config.ConnectionException;
import cmg.services.config.SetPropertyValueException;
import cmg.services.state.ConfigState;
import cmg.services.state.StateHandlerImpl;
import cmg.util.FileUtil;
import cmg.util.IniFile;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RevisionHandlerFileBasedImpl takes care of filehandling and uses a StateHandler for state and cache.
 */
public class RevisionHandlerFileBasedImpl implements RevisionHandler {
    /**
     * Orders revision file names by their numeric prefix. For example, "12-co.cfg" becomes "12"
     * and "3.cfg" becomes "3", so "3.cfg" sorts before "12-co.cfg". A plain string order would put
     * them the other way round.
     */
    public static final Comparator<Object> revComparator = new Comparator<Object>() {
        // Length of the ".cfg" suffix, which is cut from the end before the number is parsed.
        final int len = ".cfg".length();

        public int compare(Object o1, Object o2) {
            String s1 = o1.toString();
            // Any name containing "-co" has both the suffix and "-co" removed: "12-co.cfg" has
            // length 9, and 9 - 4 - 3 = 2 gives "12".
            if (s1.contains("-co")) {
                s1 = s1.substring(0, s1.length() - len - "-co".length());
            } else {
                s1 = s1.substring(0, s1.length() - len);
            }
            int r1;
            try {
                r1 = Integer.parseInt(s1);
            } catch (Exception e) {
                // A name whose stripped prefix is not an integer aborts the sort with this
                // exception instead of being ordered.
                throw new IllegalArgumentException(
                        "The strings to compare should be on the " + "format n.cfg or n-co.cfg where 'n' is an integer.");
            }

            String s2 = o2.toString();
            if (s2.contains("-co")) {
                s2 = s2.substring(0, s2.length() - len - "-co".length());
            } else {
                s2 = s2.substring(0, s2.length() - len);
            }
            int r2;
            try {
                r2 = Integer.parseInt(s2);
            } catch (Exception e) {
                throw new IllegalArgumentException(
                        "The strings to compare should be on the " + "format n.cfg or n-co.cfg where 'n' is an integer.");
            }

            // The sign of the difference gives the order; equal numbers (such as "2.cfg" and
            // "2-co.cfg") compare as 0.
            return r1 - r2;
        }
    };

    //Filter for "n.cfg" and "n-co.cfg"
    private final FilenameFilter allRevisionFilenameFilter = new FilenameFilter() {
        // Accepts digits followed by an optional "-co" and ".cfg", so both committed revisions and
        // the working copy are listed.
        public boolean accept(File dir, String name) {
            return (name.matches("^\\d*?(-co)?\\.cfg$"));
        }
    };

    //Filter for "n-co.cfg"
    private final FilenameFilter coRevisionFilenameFilter = new FilenameFilter() {
        // Accepts only working copies, which is how the class decides whether a configuration is
        // checked out.
        public boolean accept(File dir, String name) {
            return (name.matches("^\\d*?-co\\.cfg$"));
        }

    };

    /**
     * Captures the revision number just before an optional "-co" and the ".cfg" end, also from a
     * full path; for example "/r/active/x/3-co.cfg" gives group 1 = "3".
     */
    private final Pattern configNamePattern = Pattern.compile(".*?(\\d+)(-co)?\\.cfg$");

    /**
     * Base directory; the "active" and "deleted" trees are derived from it on every call.
     */
    private final String myRootPath;
    /**
     * Holds one lock per configuration name for the user who has it checked out.
     */
    private final LockHandler myLockHandler;
    /**
     * Cache of per-revision states. It is filled at construction and updated after each disk
     * change.
     */
    private final StateHandlerImpl myStateHandler;

    /**
     * Constructor of RevisionHandlerFileBasedImpl
     *
     * @param rootPath    - The place where all configurations are stored on disk.
     * @param lockHandler - The handler for locks.
     * @param stateHandler - The stateHandler
     */

    public RevisionHandlerFileBasedImpl(String rootPath, LockHandler lockHandler, StateHandlerImpl stateHandler) {
        myRootPath = rootPath;
        myLockHandler = lockHandler;
        myStateHandler = stateHandler;
        // Builds the cache from disk for every active configuration directory. getConfigRevisions
        // returns cached entries first, so entries already present are reused.
        for (String active : getConfigs()) {
            try {
                // A directory that vanishes between listing and reading raises
                // NoSuchConfigurationException, which is ignored so that startup continues.
                stateHandler.setConfigState(getConfigRevisions(active));
            } catch (NoSuchConfigurationException e) {
            }
        }
        // Trashed configurations are loaded into the cache's trash side, so isDeleted and
        // getDeletedAllRevs can answer without scanning disk.
        for (String deleted : getDeletedConfigs()) {
            try {
                stateHandler.setConfigStateToTrash(getConfigRevisions(deleted));
            } catch (NoSuchConfigurationException e) {
            }
        }

    }

    /**
     * The method used to create a new configuration.
     *
     * @param name - The name of the the configuration, possibly with revision information
     */
    public void createConfig(String name) {
        // Any revision part of the name is stripped, so "foo" and a name with revision information
        // both map to the same directory.
        File fn = new File(getActiveConfigPath() + File.separatorChar + ConfigName.getConfigName(name));

        // The state handler is told about a new configuration only when the directory did not
        // exist yet, so calling this again for an existing name changes nothing.
        if (!fn.exists()) {
            fn.mkdirs();
            myStateHandler.newConfig(name);
        }
    }

    /**
     * Turns the working copy into the next numbered revision. This requires that a "-co" file
     * exists and that the caller holds the lock or has rights value 8. Returns the new revision
     * number.
     */
    @Override
    public int checkIn(User u, String name) throws ConfigurationStateException, NoSuchConfigurationException {
        name = ConfigName.getConfigName(name);
        // Throws if the directory is missing or holds no working copy, so the steps below can rely
        // on a "-co" file being present.
        String coPath = getCoFilename(name);

        File path = new File(coPath);

        String coFiles[] = path.getParentFile().list(coRevisionFilenameFilter);

        if ((coFiles == null) || (coFiles[0] == null)) {
            throw new ConfigurationStateException(name + " is not checked out");
        }

        // A user with rights value 8 may check in a configuration locked by someone else.
        if (!(myLockHandler.isLockedBy(u, name)) && u.getRights() != 8) {
            throw new ConfigurationStateException(name + " is not checked out by you");
        }

        // The last revision counts both kinds of file. With "1.cfg", "2.cfg" and "2-co.cfg" the
        // highest number is 2, so the new file is "3.cfg"; a fresh configuration with only
        // "0-co.cfg" gets revision 1.
        int nextRev = getLastRevision(name) + 1;

        File ci = new File(path.getParentFile().getAbsolutePath() + File.separatorChar + nextRev + ".cfg");

        // An existing target file is never overwritten.
        if (ci.exists()) {
            throw new ConfigurationStateException("A revision file with the same "
                    + "name as the checked out revision already exist");
        } else {
            IniFile filOut = new IniFile(coPath);

            //replace the checked out revision marker with the real revision
            filOut.deleteValue("OVERALL_PROPERTIES", "config.revision");
            // The revision number is written into the working copy before the rename, so the
            // renamed file already carries its final number.
            filOut.setValue("OVERALL_PROPERTIES", "config.revision", String.valueOf(nextRev));

            try {
                filOut.saveFile();
            } catch (IOException e) {
                throw new ConfigurationStateException("Failed to save checked out configuration " + name, e);
            }

            // The rename is what makes the revision permanent. If it fails, nothing else changes:
            // state and lock stay as they were.
            if (!new File(ci.getParentFile().getAbsolutePath() + File.separatorChar + coFiles[0]).renameTo(ci)) {
                throw new ConfigurationStateException("Failed to create revision file for " + name);
            }

            // State is updated before the lock is released, so the configuration is never shown as
            // unlocked while still marked checked out.
            myStateHandler.checkIn(name);

            myLockHandler.unlockResource(u, name);
            return nextRev;
        }

    }

    /**
     * Serialises the given configuration into an in-memory INI, stores it as a new working copy
     * through the INI overload, and reads the written "-co" file back. A read failure is turned
     * into ConfigurationStateException.
     */
    public Configuration addAsNewRevision(User u, Configuration configuration, String name) throws ServiceNotAvailableException,
            ConnectionException, SetPropertyValueException, IOException, ConfigurationStateException {
        IniFile ini = new IniFile();

        configuration.save(ini);

        addAsNewRevision(u, ini, name, configuration.getRevision());

        try {
            return Configuration.read(getCoFilename(name));
        } catch (NoSuchConfigurationException e) {
            throw new ConfigurationStateException("Failed to get added configuration '" + name + "'", e);
        } catch (ConfigurationException e) {
            throw new ConfigurationStateException("Failed to get added configuration '" + name + "'", e);
        }

    }


    /**
     * This function creates a new revision in the repository, based on a configuration
     *
     * @param user             Is the user
     * @param conf             The configation to import
     * @param name             The name of the new revision
     * @param originalRevision - The revision number from the imported configuration
     * @throws ServiceNotAvailableException
     * @throws ConnectionException
     * @throws SetPropertyValueException
     * @throws IOException
     * @throws ConfigurationStateException
     */
    public void addAsNewRevision(User user, IniFile conf, String name, Integer originalRevision) throws ServiceNotAvailableException,
            ConnectionException, SetPropertyValueException, IOException, ConfigurationStateException {
        //first fix name and find revision.
        String configName = ConfigName.getConfigName(name);

        // Refuses when a working copy already exists, so the file written below never replaces
        // another user's edits.
        if (isCheckedOut(configName)) {
            throw new ConfigurationStateException(configName + " is already checked out.");
        }

        // A name still held in the trash is blocked, because a new active directory with the same
        // name would later prevent restore.
        if (isDeleted(configName)) {
            throw new ConfigurationStateException(
                    "A configuration in the trash folder already exists with the name " + configName + ". "
                            + "Please either empty the trash, or restore the corresponing configuration in trash " +
                            "folder before usning this name." );
        }

        // Creates the directory on first import, so an unknown name starts a new configuration.
        if (!exist(configName)) {
            createConfig(configName);
        }

        Integer revision = getLastRevision(configName);
        // Without an original revision, the last revision on disk is recorded as the origin; for a
        // new configuration that is 0.
        Integer originalRevisionNbr = originalRevision == null ? revision : originalRevision;

        // The working copy is numbered with the current last revision, for example "4-co.cfg" when
        // "4.cfg" is the newest.
        String coConfigName = configName + "/" + revision + "-co" + ".cfg";

        //Then lock resource
        myLockHandler.lockResource(user, configName);
        // The INI is redirected to the working-copy path, so saveFile writes there and not to
        // wherever it was loaded from.
        conf.fileName = getActiveConfigPath() + File.separatorChar + coConfigName;
        conf.getValue("OVERALL_PROPERTIES", "config.revision");
        // Integer.MAX_VALUE is the checked-out revision marker, which checkIn replaces with the
        // real number.
        conf.setValue("OVERALL_PROPERTIES", "config.revision", String.valueOf(Integer.MAX_VALUE));
        conf.setValue("OVERALL_PROPERTIES", "name", configName);
        conf.setValue("OVERALL_PROPERTIES", "config.original_revision",
                String.valueOf(originalRevisionNbr));
        conf.saveFile();
        // Reloads from the file just written, so the in-memory INI matches what is on disk.
        conf.loadFile();
        // Records the check-out in the state cache only after the file exists.
        myStateHandler.checkOut(user, configName);
    }

    public Configuration checkOut(User u, String name) throws ConfigurationStateException, ServiceNotAvailableException,
            ConnectionException, SetPropertyValueException, IOException, NoSuchConfigurationException {
        // A name with no revision part yields 0, which is taken to mean "check out the newest
        // revision".
        int revValue = ConfigName.getRev(name);
        if (revValue == 0) {
            revValue = getLastRevision(name);
        }
        return checkOut(u, name, revValue);
    }

    public Configuration checkOut(User u, String name, int revision) throws ConfigurationStateException,
            ServiceNotAvailableException, ConnectionException, SetPropertyValueException, IOException,
            NoSuchConfigurationException {
        // Checking out an unknown name creates its directory, so the code below then builds an
        // empty configuration.
        if (!exist(name)) {
            createConfig(name);
        }

        name = ConfigName.getConfigName(name);

        if (isCheckedOut(name)) {
            throw new ConfigurationStateException(name + " is already checked out");
        }

        final int lastRevision = getLastRevision(name);
        // Revisions above the newest are rejected. A revision equal to the newest, or below it, is
        // accepted even if no file has that number; that case falls through to the
        // empty-configuration branch.
        if (revision > lastRevision) {
            throw new NoSuchConfigurationException("Can't check out revision " + revision + " of " + name + " the last revision is " + lastRevision);
        }

        String resourceName = name;

        // The lock is taken before any file is written; the finally block below releases it again
        // if a later step throws.
        if (!myLockHandler.lockResource(u, resourceName)) {
            throw new ConfigurationStateException(name + " is checked out by somebody else.");
        }

        // Set to true only after every step has succeeded, so the finally block can tell a
        // finished check-out from a partial one.
        boolean transactionCompleted = false;
        Configuration config = null;
        File f;

        String coPath = getActiveConfigPath() + File.separatorChar + name + "/" + revision + "-co"
                + ".cfg";

        try {
            String fullPath = getConfigFilename(name + "/" + revision);

            f = new File(fullPath);

            String originalRevision = "0";

            if (f.exists()) {

                // Reading through getConfiguration also brings the cached protected flag in line
                // with the file.
                config = getConfiguration(ConfigName.getConfigNameRev(name, revision));

                IniFile filOut = new IniFile(f.getAbsolutePath());
                // The stored revision number of the source file becomes the working copy's
                // original revision; for example, checking out a "3.cfg" whose config.revision is
                // 3 records original_revision 3.
                originalRevision = filOut.getValue("OVERALL_PROPERTIES", "config.revision");
                filOut.deleteValue("OVERALL_PROPERTIES", "config.revision");
                filOut.setValue("OVERALL_PROPERTIES", "config.revision",
                        String.valueOf(Integer.MAX_VALUE));
                filOut.deleteValue("OVERALL_PROPERTIES", "config.original_revision");
                filOut.setValue("OVERALL_PROPERTIES", "config.original_revision",
                        String.valueOf(originalRevision));

                //this is a check out...
                try {
                    // Loads the adjusted INI, so the configuration in memory carries the
                    // checked-out marker and the original revision.
                    config.load(filOut);
                } catch (ConfigurationException e) {
                    throw new ConfigurationStateException("Failed to load configuration data.", e);
                }
            } else {
                // When no file exists for the revision, a new configuration is built from the
                // service model and originalRevision stays "0".
                config = new Configuration(new ConfigRevId(name, 0), Services.getModel(), true, revision);
            }
            // Marks the returned object as a working copy, matching the marker written to the
            // file.
            config.setRevision(Integer.MAX_VALUE);

            IniFile filOut = new IniFile(coPath);
            config.save(filOut);

            // Written again after config.save, because save fills the INI from the configuration
            // object.
            filOut.setValue("OVERALL_PROPERTIES", "config.original_revision", originalRevision);
            // The working copy is written encrypted exactly when the configuration is protected.
            filOut.setEncrypted(config.isProtected());
            filOut.saveFile();
            myStateHandler.checkOut(u, name, revision);

            transactionCompleted = true;
        } finally {
            // On any failure the lock is released and a partly written working copy is removed, so
            // a later check-out is not blocked by leftovers.
            if (!transactionCompleted) {
                myLockHandler.unlockResource(u, resourceName);

                File temp = new File(coPath);
                if (temp.exists()) {
                    temp.delete();
                }
            }
        }

        return config;
    }

    public boolean isCheckedOut(String name) {
        // The path is resolved through getConfigFile, which looks in the trash first, so a trashed
        // configuration with a working copy also counts as checked out.
        File f = new File(getConfigPath(ConfigName.getConfigName(name)));
        String coFiles[] = f.list(coRevisionFilenameFilter);

        return ((coFiles != null) && (coFiles.length > 0));
    }

    /**
     * @param user
     * @param name -
     *             The name of the config to delete
     * @throws IOException - if an IOException occurs
     * @throws NoSuchConfigurationException -
     *             if the configuration not found
     * @throws ConfigurationStateException  - if configuration is checked out by some other user
     */
    public void delete(User user, String name) throws IOException, NoSuchConfigurationException, ConfigurationStateException {
        // Only a checked-out configuration needs an ownership check; one that is not checked out
        // may be deleted by any caller.
        if (isCheckedOut(name)) {
            if (!myLockHandler.isLockedBy(user, name) && (user.getRights() != 8)) {
                throw new ConfigurationStateException(name + " is not checked out by you.");
            }
        }
        // The name is checked against the active root, so a name such as "../other" cannot reach
        // outside it.
        File fcfgPath = getConfigDirIn(getActiveConfigPath(), name);
        if (!fcfgPath.exists()) {
            throw new NoSuchConfigurationException("No such configuration");
        }

        File fcfgOldPath = getConfigDirIn(getDeletedConfigPath(), name);
        // Only the one missing "deleted" level is created; mkdir does not create further parents.
        if (!fcfgOldPath.getParentFile().exists()) {
            if (!fcfgOldPath.getParentFile().mkdir()) {
                throw new IOException("The deleted directory doesn't exist and it was not possible to create it.\n"
                        + "Please check the manager filesystem.");
            }
        }

        // The whole directory, including any working copy, is moved in one rename. The cache and
        // the event follow only if the rename succeeds.
        if (!fcfgPath.renameTo(fcfgOldPath))
            throw new IOException("Failed to move configuration to trash");
        myStateHandler.moveToTrash(name);
        Services.raise(new ConfigurationDeletedEvent(user, name));
    }

    
    /**
     * Moves a trashed configuration back to the active tree and refuses when an active
     * configuration with the same name already exists.
     */
    public void restore(String name) throws NoSuchConfigurationException, ConfigRestoreException {
        File fcfgPath = getConfigDirIn(getDeletedConfigPath(), name);
        if (!fcfgPath.exists()) {
            throw new NoSuchConfigurationException("No such configuration");
        }

        File fcfgNewPath = getConfigDirIn(getActiveConfigPath(), name);
        if (fcfgNewPath.exists()) {
            throw new ConfigRestoreException("Cannot restore the deleted config " + name + " since a new config "
                    + "exists with the same name.");
        }

        // The cache is updated and the event raised only after the directory is back in place.
        if (!fcfgPath.renameTo(fcfgNewPath))
            throw new ConfigRestoreException("Failed to restore the deleted config " + name + "");
        myStateHandler.restoreFromTrash(name);
        Services.raise(new TrashRestoredEvent(name));
    }

    /**
     * Builds base/name and rejects any name whose canonical path does not lie strictly inside
     * base. "../x" is rejected, and so is a name that resolves to base itself, because base plus a
     * separator is required as prefix.
     */
    private File getConfigDirIn(String base, String name) throws NoSuchConfigurationException {
        File dir = new File(base + File.separatorChar + name);
        try {
            String basePath = new File(base).getCanonicalPath() + File.separator;
            if (!dir.getCanonicalPath().startsWith(basePath)) {
                throw new NoSuchConfigurationException("No such configuration");
            }
        } catch (IOException e) {
            throw new NoSuchConfigurationException("No such configuration");
        }
        return dir;
    }

    /**
     * This function will get a configuration from disk
     *
     * @param name - The name of the configuration
     * @throws ServiceNotAvailableException
     * @throws ConnectionException
     * @throws IOException
     * @throws ConfigurationStateException
     */

    public Configuration getConfiguration(String name) throws ServiceNotAvailableException, ConnectionException, IOException,
            ConfigurationStateException {
        // Fails with IllegalArgumentException when the name carries no revision.
        final String configFilename = getConfigFilename(name);
        try {
            final Configuration config = Configuration.read(configFilename);

            final int rev = ConfigName.getRev(name);
            final String configName = ConfigName.getConfigName(name);

            // The cache is corrected when the file's protected flag differs from the cached one;
            // when no state is cached, nothing is written.
            ConfigState configState = myStateHandler.getConfigState(configName, rev);
            if (configState != null && configState.isProtected() != config.isProtected()) {
            	myStateHandler.setProtected(configName, rev, config.isProtected());
            }
            config.isCheckedOut();
            return config;
        } catch (ConfigurationException e) {
            // Parse errors surface as ConfigurationStateException so callers see the same type as
            // for other state problems.
            throw new ConfigurationStateException("Failed to load configuration data.", e);
        }
    }

    /**
     * This function will save a configuration to disk
     *
     * @param configuration
     *            The configuration to save
     * @throws IOException
     * @throws SetPropertyValueException
     * @throws ConfigurationStateException
     *             - if the configuration is not checked out
     */

    public void save(Configuration configuration) throws ConfigurationStateException, SetPropertyValueException, IOException {
        String configName = ConfigName.getConfigName(configuration.getNameWithRev());
        String coFiles[] = new File(getActiveConfigPath() + File.separatorChar + configName)
                .list(coRevisionFilenameFilter);

        // Requires exactly one working copy; zero or several "-co" files are both rejected.
        if ((coFiles == null) || (coFiles.length != 1) || (coFiles[0] == null)) {
            throw new ConfigurationStateException("Configuration must be checked out to be possible to check in.");
        }
        // The target file comes from the configuration's name with revision, which resolves to the
        // "-co" file for checked-out or unsaved names.
        configuration.save(new File(getConfigFilename(configuration.getNameWithRev())).getPath());
    }

    /**
     * This function will undo a checked out.
     *
     * @param user
     *            The user name
     * @param name
     *            The name of the configuration.
     *            <p/>
     *            only the user the configuration was checked out by should be allowed to do it.
     * @throws IOException
     * @throws ConfigurationStateException
     *             - if the configuration is not checked out by the user
     */
    public void unCheckOut(User user, String name) throws IOException, ConfigurationStateException {
        // A user with rights value 8 may discard a working copy locked by someone else.
        if (!myLockHandler.isLockedBy(user, name)) {
            if (user.getRights() != 8) {
                throw new ConfigurationStateException(name + " is not checked out by you");
            }
        }

        File path = new File(getActiveConfigPath() + File.separatorChar + name);
        String coFiles[] = path.list(coRevisionFilenameFilter);

        // The file is deleted only when exactly one working copy is found. State and lock are
        // cleared below even when there is no file.
        if ((coFiles != null) && (coFiles.length == 1) && (coFiles[0] != null)) {
            File cfgfil = new File(path.getAbsolutePath() + File.separatorChar + coFiles[0]);
            if (cfgfil.exists()) {
                if (!cfgfil.delete())
                    throw new IOException("Failed to delete co-file " + name);
            }
        }
        // State is cleared before the lock, the same order as in checkIn.
        myStateHandler.unCheckOut(user, name);
        myLockHandler.unlockResource(user, name);
    }

    /**
     * @return A list of names of all existing configurations on disk.
     */
    public List<String> getConfigs() {
        // Returns directory names only, so revision files lying directly in the root are not
        // reported as configurations.
        return internalGetFileNamesFromDiskAt(getActiveConfigPath());
    }

    public List<String> getDeletedConfigs() {
        return internalGetFileNamesFromDiskAt(getDeletedConfigPath());
    }

    /**
     * private method for use by getConfigs and getDeletedConfigs
     *
     * @param path
     * @return the names of the directories at path
     */
    private List<String> internalGetFileNamesFromDiskAt(String path) {
        // A missing or non-directory path gives an empty list instead of an error.
        List<String> result = new LinkedList<String>();
        File dir = new File(path);

        if (dir.exists() && dir.isDirectory()) {
            File names[] = dir.listFiles();

            for (File f : names) {
                if (f.isDirectory()) {
                    String newFileName = new String(f.getName());

                    result.add(newFileName);
                }
            }
        }

        return result;
    }

    /**
     * @param name -
     *             name of the require allrevs
     * @return a special dto object that contains all revisions and states for name
     * @throws NoSuchConfigurationException
     */
    public AllRevs getConfigRevisions(String name) throws NoSuchConfigurationException {
        // A cached entry is returned as it is; disk is scanned only on a cache miss.
        AllRevs a = myStateHandler.getAllRevsForName(name);
        if (a != null) {
            return a; 
        } else {
            List<ConfigState> revisions = new LinkedList<ConfigState>();
            String path = getConfigPath(name.toString());

            File f = new File(path);

            // Resolved through getConfigFile, so a trashed configuration is found too.
            if (!f.isDirectory()) {
                throw new NoSuchConfigurationException("No such configuration: " + path);
            }

            String allRevs[] = f.list(allRevisionFilenameFilter);
            int assignedRevision = 0;

            ConfigState aConfigState = null;
            String assignedServer = null;
            if (allRevs != null) {
                // The files are sorted numerically first, so the loop below meets them in revision
                // order.
                Arrays.sort(allRevs, RevisionHandlerFileBasedImpl.revComparator);

                boolean isCheckedOut = false;

                // If a working copy exists, its revision and the current lock owner are recorded,
                // and the returned entry is marked unassigned and edit-locked.
                for (String rev : allRevs) {
                    if (rev.contains("-co")) {
                        isCheckedOut = true;
                        aConfigState = new ConfigState(ConfigState.UNASSIGNED | ConfigState.EDIT_LOCKED);
                        assignedRevision = getRevFromName(rev);
                        assignedServer = myLockHandler.getLockOwner(name);
                    }
                }

                // One state per committed revision: with "1.cfg", "2.cfg" and "2-co.cfg" there are
                // 3 files and 2 states, each UNASSIGNED|EDIT_LOCKED, and the assigned revision is
                // 2.
                int actualnbrRev = allRevs.length;
                if (isCheckedOut) {
                    actualnbrRev--;
                }

                for (int i = 0; i < actualnbrRev; i++) {
                    if (isCheckedOut) {
                        revisions.add(new ConfigState(ConfigState.UNASSIGNED | ConfigState.EDIT_LOCKED));
                    } else {
                        revisions.add(new ConfigState(ConfigState.UNASSIGNED));
                    }
                }

            }
            // With no working copy, the assigned server stays null and the assigned revision stays
            // 0.
            return new AllRevs(name, null, revisions, assignedServer, assignedRevision, aConfigState);
        }
    }

    protected String getConfigPath(String name) {
        return getConfigFile(name).getAbsolutePath();
    }

    /**
     * The trash takes precedence: if a name exists in both trees, the deleted copy is used.
     */
    protected File getConfigFile(String name) {
        File f = new File(getDeletedConfigPath() + File.separatorChar + name);
        if (!f.exists()) {
            f = new File(getActiveConfigPath() + File.separatorChar + name);
        }
        return f;
    }

    /**
     * This function will check if a configuration with the supplied name exists.
     *
     * @param name
     *            The name of the configuration
     * @return True if the configuration exists otherwise false.
     */

    public boolean exist(String name) {
        // A name with a revision is mapped to its file. A checked-out name uses the working-copy
        // revision from the state cache, an unsaved name uses "0-co.cfg", and any other name uses
        // "n.cfg". A name without a revision tests the directory.
        if (ConfigName.hasRevision(name)) {
            if (ConfigName.isCheckedoutVersion(name)) {
                name = ConfigName.getConfigName(name) + File.separatorChar
                        + myStateHandler.getCoRevision(name) + "-co" + ".cfg";
            }
            else if (ConfigName.isUnsavedVersion(name)){
                name = ConfigName.getConfigName(name) + File.separatorChar + 0 + "-co" + ".cfg";
            }
            else {
                name = ConfigName.getConfigName(name) + File.separatorChar + ConfigName.getRev(name)
                    + ".cfg";
            }
        }

        File f = new File(getConfigPath(name));

        return f != null && f.exists();
    }

    /**
     * This function will return the original revision.
     *
     * @param name - The name of the configuration
     * @return the original revision, or 0 if no states are known for the configuration.
     */
    public int getOrgRev(String name) {
        int orgRev = 0;

        // Reads only the cache, so a configuration not yet cached reports 0.
        AllRevs allRevs = myStateHandler.getAllRevsForName(name);
        if (allRevs != null) {
            orgRev = allRevs.getOrgRev();
        }

        return orgRev;
    }

    /**
     * This function will get the filename for a specific revision of a configuration.
     *
     * @param name - The name of the configuration including revision information
     */

    public String getConfigFilename(String name) {
        // Uses the same name-to-file mapping as exist; here a missing revision is an error rather
        // than a directory lookup.
        if (!ConfigName.hasRevision(name)) {
            throw new IllegalArgumentException("Missing revision when trying to get filename for a configuration.");
        }

        String coFile;
        if (ConfigName.isCheckedoutVersion(name)) {
            coFile = ConfigName.getConfigName(name) + File.separatorChar+myStateHandler.getCoRevision(name) + "-co";
        }
        else if (ConfigName.isUnsavedVersion(name)){
            coFile = ConfigName.getConfigName(name) + File.separatorChar+0+ "-co";
        }
        else {
            coFile = ConfigName.getConfigName(name) + File.separatorChar + ConfigName.getRev(name);
        }

        coFile += ".cfg";

        // Because of getConfigPath, a name present in the trash resolves to its trashed file.
        File f = new File(getConfigPath(coFile));

        return f.getAbsolutePath();
    }

    public String getRootPath() {
        return myRootPath;
    }

    public String getActiveConfigPath() {
        // Configurations in use live under root/active.
        return getRootPath() + File.separatorChar + "active";
    }

    public String getDeletedConfigPath() {
        // Trashed configurations live under root/deleted.
        return getRootPath() + File.separatorChar + "deleted";
    }

    /**
     * Only the active tree is scanned. Returns the numeric prefix of the highest-numbered file, or
     * "" when the directory is missing or empty.
     */
    private String internalGetLastRevision(String name) {
        String lastRev = "";
        File f = new File(getActiveConfigPath() + File.separator + ConfigName.getConfigName(name));

        if (f.exists() && f.isDirectory()) {
            List<String> sl = Arrays.asList(f.list(allRevisionFilenameFilter));
            // Sorted numerically, so the last element holds the highest revision.
            Collections.sort(sl, revComparator);

            if (sl.size() > 0) {
                String str = sl.get(sl.size() - 1);

                int idx;
                // For "5-co.cfg" the text before "-co" gives "5"; for "5.cfg" the suffix is cut,
                // which also gives "5".
                if ((idx = str.indexOf("-co")) != -1) {
                    lastRev = str.substring(0, idx);
                } else {
                    lastRev = str.substring(0, str.length() - ".cfg".length());
                }
            }
        }
        return lastRev;
    }

    /**
     * This function will get the last revision of a configuration from disk.
     *
     * @param name - The name of the configuration
     * @return the requested revision number, 0 in case of no revisions for the given configuration.
     */

    public int getLastRevision(String name) {
        try {
            // Any failure, including the "" returned for no revisions, gives 0, which other
            // methods take as "no revisions yet".
            return Integer.parseInt(internalGetLastRevision(name));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @param name -
     *             The name of the configuration
     * @throws ConfigurationStateException
     * @throws NoSuchConfigurationException
     */
    public String getCoFilename(String name) throws ConfigurationStateException, NoSuchConfigurationException {
        // The name is reduced to its base, so any revision part in the argument is ignored.
        name = ConfigName.getConfigName(name);
        File f = new File(getActiveConfigPath() + File.separatorChar + name);
        if (!f.exists()){
            throw new NoSuchConfigurationException("No such configuration found: "+name);
        }

        String coFiles[] = f.list(coRevisionFilenameFilter);

        if ((coFiles == null) || (coFiles.length == 0) || (coFiles[0] == null)) {
            throw new ConfigurationStateException(name + " is not checked out");
        }

        // When several working copies exist, the first one listed is returned.
        return f.getAbsolutePath() + File.separatorChar + coFiles[0];
    }

    /**
     * Permanently deletes the configurations in the trash
     */
    public void emptyTrash(User user) {
        String path = getDeletedConfigPath();
        // The whole trash tree is removed and its root recreated, so later deletes find the
        // "deleted" directory.
        List<String> names = FileUtil.rm(path);
        new File(path).mkdir();

        // Remove cache from states
        List<String> namelist = new ArrayList<String>();
        for(String name : names) {
            // Each returned entry is treated as a path; entries without a separator are skipped
            // and are not unlocked or reported.
            int idx = name.lastIndexOf(File.separatorChar);
            if (idx == -1) continue;

            // Strip the path to get the name
            name = name.substring(idx + 1);
            // Dropping the cached states and any leftover lock lets the name be reused without
            // stale state.
            myStateHandler.removeStatesFromCache(ConfigName.getConfigId(name));
            myLockHandler.unlockResource(user, name);
            namelist.add(name);
        }
        // Raise an event that trash was emptied
        Services.raise(new TrashEmptiedEvent(namelist));
    }


    public int getCoRevision(String name) throws ConfigurationStateException, NoSuchConfigurationException {
        myStateHandler.getCoRevision(name);
        String cofilename = getCoFilename(name);
        // Reads the revision from the working copy's file name, for example 7 from ".../7-co.cfg".
        int r = getRevFromName(cofilename);
        if (r == -1) {
            // If the pattern does not match, only the single character after the last separator is
            // parsed; when that fails too, -1 is returned.
            int li = -1;
            if ((li = cofilename.lastIndexOf(File.separator)) > -1) {
                cofilename = cofilename.replace(".cfg", "");
                try {
                    r = Integer.parseInt(String.valueOf(cofilename.charAt(li + 1)));
                } catch (Exception x) {
                }
            }
        }
        return r;
    }

    /**
     * Returns -1 when the name does not end in a numbered ".cfg" file; callers test for -1 instead
     * of catching an exception.
     */
    final protected int getRevFromName(String name) {
        int rev = -1;
        final Matcher matcher = configNamePattern.matcher(name);
        if (matcher.matches()) {
            try {
                rev = Integer.parseInt(matcher.group(1));
            } catch (Exception e) {
            }
        }
        return rev;
    }

    public Configuration getLatestConfig(String name) throws ServiceNotAvailableException, ConnectionException, IOException,
            ConfigurationStateException {
        // The newest number comes from the active tree and may be a working copy's number, because
        // "-co" files are included in the scan.
        String revision = internalGetLastRevision(name);
        return getConfiguration(name + "/" + revision);

    }

    public boolean isLockedBy(User user, ConfigId id) {
        // Locks are keyed by the configuration name, so any revision part in the id has no effect.
        return myLockHandler.isLockedBy(user, id.getName());
    }

    public boolean isLockedBy(User u, String configId) {
        return isLockedBy(u, ConfigName.getConfigId(configId));
    }

    public List<AllRevs> getAllRevs(User u, boolean showManaged, boolean showUnmanaged) {
        // Sorted by name ignoring case. A name that cannot be compared counts as equal, so it
        // stays in place instead of stopping the sort.
        List<AllRevs> revs = myStateHandler.getAllRevs(showManaged, showUnmanaged);
        Collections.sort(revs, new Comparator<AllRevs>() {
            public int compare(AllRevs arg0, AllRevs arg1) {
                int tmp = 0;
                try {
                    tmp = arg0.getName().compareToIgnoreCase(arg1.getName());
                } catch (Exception e) {
                }
                return tmp;
            }
        });

        for (AllRevs allRevs : revs) {
            if (isLockedBy(u, allRevs.getName())) {
                // For the caller's own check-out, the marker revision is set as edit-locked and
                // internally locked, with the boolean true.
                if (allRevs.isCheckedout()) {
                    allRevs.setState(Integer.MAX_VALUE, ConfigState.EDIT_LOCKED | ConfigState.INTERNALLY_LOCKED, true);
                } else {
                    int rev = -1;
                    try {
                        // The cache is missing a check-out the caller's lock implies, so it is
                        // rebuilt from the working copy on disk when one exists.
                        rev = getCoRevision(allRevs.getName());
                        if (rev != -1) {
                            allRevs.checkOut(u.getName(), rev);
                            allRevs.setState(Integer.MAX_VALUE, ConfigState.EDIT_LOCKED | ConfigState.INTERNALLY_LOCKED, true);
                        }
                    } catch (Exception e) {
                    }
                    // With no readable working copy the lock is stale and is released; this also
                    // happens when getCoRevision throws before rev is set.
                    if (rev == -1) {
                        myLockHandler.unlockResource(u, allRevs.getName());
                    }
                }
            } else if (allRevs.isCheckedout()) {
                // A check-out held by another user shows the marker revision as internally locked
                // only, with the boolean false.
                allRevs.setState(Integer.MAX_VALUE, ConfigState.INTERNALLY_LOCKED, false);
            }
            if (allRevs.getAssignedRevision() == -1 && allRevs.getAssignedServer() == null) {
            }
        }
        return revs;
    }

    /**
     * This function will get the state of a configuration revision.
     *
     * @param configRevId
     *            ConfigRevId for which a state should be returned
     * @return The Configuration state; if it is not cached, the states are
     *         reloaded from disk first.
     * @throws NoSuchConfigurationException
     */
    public ConfigState getConfigState(ConfigRevId configRevId) throws NoSuchConfigurationException {
        String name = configRevId.getName();
        int rev = configRevId.getRev();
        // On a cache miss the states are rebuilt from disk and the lookup is retried once; it can
        // still be null if that revision has no state.
        ConfigState configState = myStateHandler.getConfigState(name, rev);
        if (configState == null) {
            myStateHandler.setConfigState(getConfigRevisions(name));
            configState = myStateHandler.getConfigState(name, rev);   
        }
        return configState;
    }

    public void setConfigState(User u, String name, int rev, long bitmask, long status, String info) {
        if (name != null) {
            if (info == null) {
                // Without info, status is compared for exact equality with one state value; a
                // combined value matches none of these branches.
                if (status == ConfigState.ASSIGNING) {
                    myStateHandler.setAssigning(name, rev);
                } else if (status == ConfigState.EDIT_LOCKED) {
                    myStateHandler.checkOut(u, name);
                } else if (status == ConfigState.DRAINING) {
                    myStateHandler.setDraining(name, rev);
                } else if (status == ConfigState.STARTED) {
                    myStateHandler.setStarted(name, rev);
                } else if (status == ConfigState.STOPPED) {
                    myStateHandler.setStopped(name, rev);
                } else if (status == ConfigState.STOPPING) {
                    myStateHandler.setStopping(name, rev);
                } else if (status == ConfigState.STARTING) {
                    myStateHandler.setStarting(name, rev);
                } else if (status == ConfigState.UNASSIGNED) {
                    myStateHandler.setUnassigned(name, rev);
                }
                // The protected flag changes only when the bitmask selects it; its new value is
                // the same bit taken from status.
                if ((bitmask & ConfigState.CONFIGURATION_PROTECTED) == ConfigState.CONFIGURATION_PROTECTED) {
                    myStateHandler.setProtected(name, rev, (status & ConfigState.CONFIGURATION_PROTECTED) == ConfigState.CONFIGURATION_PROTECTED);
                }
                // Handled the same way as the protected flag, through its own bit.
                if ((bitmask & ConfigState.PROTECTED_EDIT_ALLOWED) == ConfigState.PROTECTED_EDIT_ALLOWED) {
                    myStateHandler.setProtectedEditAllowe(name, rev, (status & ConfigState.PROTECTED_EDIT_ALLOWED) == ConfigState.PROTECTED_EDIT_ALLOWED);
                }
            } else {
                // With info, only STOPPED and ASSIGNING are applied; other statuses and the whole
                // bitmask are ignored.
                if (status == ConfigState.STOPPED) {
                    myStateHandler.setStopped(name, rev, info);
                } else if (status == ConfigState.ASSIGNING) {
                    myStateHandler.setAssigning(name, rev, info);
                }
            }
        }
    }

    public List<AllRevs> getDeletedAllRevs() {
        List<AllRevs> deleted = myStateHandler.getDeletedAllRevs();
        // Uses the same case-insensitive name order as getAllRevs, so both lists show
        // configurations in the same order.
        Collections.sort(deleted, new Comparator<AllRevs>() {
            public int compare(AllRevs arg0, AllRevs arg1) {
                int tmp = 0;
                try {
                    tmp = arg0.getName().compareToIgnoreCase(arg1.getName());
                } catch (Exception e) {
                }
                return tmp;
            }
        });
        return deleted;
    }

    public boolean isDeleted(String name) {
        // Answered from the cache alone; the constructor's scan of the deleted tree is what fills
        // it.
        return myStateHandler.isDeleted(name);
    }

}
