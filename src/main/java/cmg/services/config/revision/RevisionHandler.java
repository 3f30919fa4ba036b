package cmg.services.config.revision;

import cmg.services.ServiceNotAvailableException;
import cmg.services.User;
import cmg.services.config.ConfigId;
import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.ConnectionException;
import cmg.services.config.SetPropertyValueException;
import cmg.services.state.ConfigState;
import cmg.util.IniFile;

import java.io.IOException;
import java.util.List;

/**
 * This class is responsible for keeping track of previous revisions. All revisions except revision 0 is locked. Revision
 * 0 is always a working copy. Operations can be made on a config with rev=0. I.e. the config can be saved to disk or
 * started by a service.
 * No active configuration exists locally, only a working copy. A configuration is always booked via the global watchdog
 * which is common for all services in a location.
 * <p/>
 */
public interface RevisionHandler {

    /**
     * Every revision file name ends with this extension, and imported config names are file names
     * with it removed.
     */
    public final static String CONFIG_FILE_EXT = ".cfg";
    /**
     * Revision number reserved for a checked-out copy, placed above any real revision.
     */
    public static final int CO_REV = Integer.MAX_VALUE;
    /**
     * Revision 0 is the unsaved working copy, the only one that can be changed.
     */
    public static final int UNSAVED_REV = 0;
    /**
     * Marks a revision that could not be determined.
     */
    public static final int UNKNOWN_REV = Integer.MIN_VALUE;
    /**
     * Marker inside a revision file name for a checked-out copy, e.g. "5-co.cfg"; the text before
     * it is the revision number.
     */
    static final String CO_PFIX = "-co";

    /**
     * Get a (checked out) configuration with latest revision number. A sub rev number of 0 is
     * used.
     *
     * @param name Name of the configuration file to work on
     * @return the configuration
     * @throws cmg.services.ServiceNotAvailableException if crypto engine needs restart
     * @throws cmg.services.config.ConnectionException   if an (unspecified) connection error occurs
     * @throws ConfigurationStateException               if configuration is in an unexpected state
     */
    public Configuration getConfiguration(String name) throws ServiceNotAvailableException, ConnectionException, IOException,
            ConfigurationStateException;

    /**
     * Save the configuration.
     *
     * @param configuration The configuration to save
     * @throws cmg.services.config.revision.ConfigurationStateException
     *          If the configuration has a state which is not supported
     * @throws cmg.services.config.SetPropertyValueException
     * @throws IOException                                               upon a of file system operation
     */
    public void save(Configuration configuration) throws ConfigurationStateException, SetPropertyValueException, IOException;

    /**
     * Create a new empty config. NB Only inits values needed by RevisionHandler. Use with
     * care, you may mutilate important files. Better use
     * ConfigurationImpl.createInstance
     *
     * @param configName
     */
    public void createConfig(String configName);

    /**
     * Get the correct file for the latest revision number and apply the given
     * rev.sub.
     * <p/>
     * Can not be combined with store config
     *
     * @param user       who requests a checked out configuration
     * @param configName Name of the configuration file to work on
     * @return the configuration
     * @throws cmg.services.config.revision.ConfigurationStateException
     *          If configuration state is invalid
     * @throws cmg.services.ServiceNotAvailableException
     *          if crypto engine needs restart
     * @throws cmg.services.config.ConnectionException
     *          if an (unspecified) connection error occurs
     * @throws cmg.services.config.SetPropertyValueException
     *          Set value error
     * @throws IOException                                               upon a of file system operation
     */
    public Configuration checkOut(User user, String configName) throws ConfigurationStateException, ServiceNotAvailableException,
            ConnectionException, SetPropertyValueException, IOException, NoSuchConfigurationException;

    /**
     * Same as checkOut(user, configName) but starts from the given revision instead of the latest
     * one.
     */
    public Configuration checkOut(User user, String configName, int rev) throws ConfigurationStateException,
            ServiceNotAvailableException, ConnectionException, SetPropertyValueException, IOException,
            NoSuchConfigurationException;

    /**
     * Return latest revision.co file to latest revision number.
     * Can not be combined with store config
     *
     * @param user       who requests check-in of configuration
     * @param configName Name of the configuration file
     */
    public int checkIn(User user, String configName) throws ConfigurationStateException, NoSuchConfigurationException;

    /**
     * Simply remove the checkout
     *
     * @param user       who requests UNdo checkout of configuration
     * @param configName Name of the configuration file
     * @throws java.io.IOException if directory exists and can not be created.
     */
    public void unCheckOut(User user, String configName) throws IOException, ConfigurationStateException;

    /**
     * Delete the config by moving all its revisions to a backup directory
     *
     * @param user       who requests deletion
     * @param configName Name of the configuration file
     * @throws java.io.IOException if directory exists and can not be created.
     */
    public void delete(User user, String configName) throws IOException, NoSuchConfigurationException, ConfigurationStateException;

    /**
     * Brings back a config previously moved to the backup directory by delete.
     */
    public void restore(String configName) throws NoSuchConfigurationException, ConfigRestoreException;

    public List<String> getDeletedConfigs();

    public List<String> getConfigs();

    public boolean exist(String configName);

    public String getRootPath();

    public String getConfigFilename(String configName);

    public String getCoFilename(String configName) throws NoSuchConfigurationException, ConfigurationStateException;

    /**
     * Add as latest revision
     *
     * @param user       who requests adding as new revision
     * @param config     the configuration to update
     * @param comment    user comment about the new file
     * @throws cmg.services.ServiceNotAvailableException if crypto engine needs restart
     * @throws cmg.services.config.ConnectionException if a connection error occurs
     * @throws cmg.services.config.SetPropertyValueException if value error
     * @throws IOException upon a of file system operation
     * @see #addAsNewRevision(cmg.services.User, cmg.util.IniFile, String, Integer)  
     */
    public Configuration addAsNewRevision(User user, Configuration config, String comment) throws ServiceNotAvailableException,
            ConnectionException, SetPropertyValueException, IOException, ConfigurationStateException, NoSuchConfigurationException;

    /**
     * Add as latest revision or overwrite a revision if revision number is specified
     *
     * @param user       who requests adding as new revision
     * @param ini        the configuration to update
     * @param comment    user comment about the new file
     * @param revision if specified, then overwrite if exists, else delete also revisions above
     * 
     * @throws cmg.services.ServiceNotAvailableException if crypto engine needs restart
     * @throws cmg.services.config.ConnectionException if a connection error occurs
     * @throws cmg.services.config.SetPropertyValueException if value error
     * @throws IOException upon a of file system operation
     */
    public void addAsNewRevision(User user, IniFile ini, String comment, Integer revision) throws ServiceNotAvailableException,
            ConnectionException, SetPropertyValueException, IOException, ConfigurationStateException;


    public boolean isCheckedOut(String configName);

    public void emptyTrash(User user);

    public int getLastRevision(String configName);    

    public int getOrgRev(String configName);

    public int getCoRevision(String configName) throws ConfigurationStateException, NoSuchConfigurationException;

    public Configuration getLatestConfig(String configName) throws ServiceNotAvailableException, ConnectionException, IOException,
            ConfigurationStateException, NoSuchConfigurationException;

    public AllRevs getConfigRevisions(String configName) throws NoSuchConfigurationException;

    /**
     * Two overloads let callers pass either the plain id string or a ConfigId.
     */
    boolean isLockedBy(User user, String configId);

    boolean isLockedBy(User user, ConfigId configId);

    ConfigState getConfigState(ConfigRevId configRev) throws NoSuchConfigurationException;

    /**
     * Set a value to be used by the caller
     *
     * @param user      who requests the change
     * @param configId the individual node that we wish to change state on
     * @param state     one of the states DRAINING, STOPPING, STOPPED, ASSINGED, UNASSINGED, STARTED, STARTING or UNKNOWN
     * @param startDate if state is STARTING during what time
     * @param stopDate  if state is STOPPED during what time
     * @param comment   human readable reason as much text as you want
     */
    void setConfigState(User user, String configId, int state, long startDate, long stopDate, String comment);

    /**
     * The two flags choose whether deleted and checked-out configs are included in the result.
     */
    List<AllRevs> getAllRevs(User user, boolean withDeletedKey, boolean withCheckedOutKey);

    List<AllRevs> getDeletedAllRevs();

    boolean isDeleted(String configId);


}
