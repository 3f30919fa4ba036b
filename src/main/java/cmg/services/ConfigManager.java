package cmg.services;

import cmg.services.at.ActivityTesterResult;
import cmg.services.compiler.java.CompilerException;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.config.BaseSystemException;
import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.ConfigurationException;
import cmg.services.config.ConnectionException;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.revision.AllRevs;
import cmg.services.config.revision.ConfigNameException;
import cmg.services.config.revision.ConfigRestoreException;
import cmg.services.config.revision.ConfigurationStateException;
import cmg.services.config.revision.NoSuchConfigurationException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.events.ResourceLock;
import cmg.services.remotefs.FileServer;
import cmg.services.state.ConfigState;
import cmg.services.trace.Trace;
import cmg.stdapp.javaformatter.exceptions.ReflectException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedClassException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedMethodException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedPackageException;
import cmg.stdapp.webservices.common.exceptions.WSGeneratorException;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.util.List;
import java.util.TreeMap;

import javax.xml.transform.stream.StreamSource;

/**
 * @stereotype assistant
 */
public interface ConfigManager extends Remote {

    /**
     * Appended to a configuration name to form its file name, so a configuration called "billing"
     * is stored as "billing.cfg".
     */
    final static String FILE_EXTENSION = ".cfg";

    /**
     * Separates a configuration name from its revision number in a combined identifier, so
     * revision 3 of "billing" reads "billing/3".
     */
    final static String REV_SEPARATOR = "/";

    /**
     * Looks up a stored configuration by name. ConfigurationStateException signals that the
     * configuration is in a state where it cannot be read.
     */
    Configuration getConfiguration(String name) throws RemoteException, IOException,
            ServiceNotAvailableException, ConnectionException,
            ConfigurationStateException;

    /**
     * Builds a configuration from a file. Parse and base-system failures surface as
     * ConfigurationException or BaseSystemException rather than IOException.
     */
    public Configuration getConfiguration(File file) throws IOException, RemoteException,
            cmg.services.config.ConfigurationException, ServiceNotAvailableException,
            ConnectionException, cmg.services.config.BaseSystemException;

    /**
     * Builds a configuration from an already loaded IniFile. No file access is needed, so it
     * declares no RemoteException of its own.
     */
    Configuration getConfiguration(IniFile userInterface) throws IOException,
            ServiceNotAvailableException, ConnectionException,
            cmg.services.config.ConfigurationException;

    /**
     * Records that a specific revision is assigned to the named runtime node. Fails with
     * NoSuchConfigurationException when that revision is not known.
     */
    public void registerAssignedConfiguration(ConfigRevId configRevId, String ruNode)
            throws RemoteException, ServiceNotAvailableException, ConnectionException,
            IOException, ConfigurationStateException, NoSuchConfigurationException;

    /**
     * Returns the name of the server the given configuration belongs to.
     */
    public String getServerName(String config) throws RemoteException;

    /**
     * Counterpart of registerAssignedConfiguration. It takes only a name, so it applies to the
     * configuration as a whole rather than one revision.
     */
    void registerUnassignedConfiguration(String configuration) throws RemoteException;

    /**
     * Tries to lock a <code>ResourceLock</code> with a name <code>name</code>.
     * 
     * @param name
     * @return
     */

    boolean lock(String name) throws RemoteException;

    /**
     * Tries to unlock a <code>ResourceLock</code> of name <code>name</code> .
     * 
     * @param name
     * @return
     */
    boolean unlock(String name) throws RemoteException;

    /**
     * unlock all locks by current user
     * 
     * @param name
     * @throws RemoteException
     */
    void unlockAllLocks(String name) throws RemoteException;

    /**
     * Differs from unlockAllLocks by name only; both take the same single string argument.
     */
    void unlockAllResourceLocks(String name) throws RemoteException;

    /**
     * Reports the lock state without taking or releasing a lock. The answer can change before a
     * following lock call, so it must not be used in place of lock().
     */
    boolean isLocked(String name) throws RemoteException;

    /**
     * Returns the state of the protection mode of a configuration.
     * 
     * @param name Configuration name
     */
    boolean isProtected(String name) throws RemoteException;

    /**
     * Sets the state of the protection mode of a configuration.
     * 
     * @param name Configuration name
     * @param value if <code>true</code> protect, otherwise unprotect
     */
    void setProtected(String name, boolean value) throws RemoteException;

    /**
     * Assigns a Configuration to a RUnnode. Fills the configuration directory with the
     * corresponding configurationfile and sets assigned to true
     * 
     * @param configurationName
     * @return
     */
    boolean assign(String configurationName) throws RemoteException;

    /**
     * Reverses the assignment of a Configuration to a RUnnode. Deletes the
     * configuration file from the configuration directory and sets assigned to false
     * 
     * @param configurationName
     */
    boolean unassign(String configurationName) throws RemoteException;

    /**
     * Checks if a configuration of the given name is currently assigned to a RUnNode.
     * 
     * @param configurationName
     * @return true if the configuration is assigned
     * @throws RemoteException
     */
    boolean isAssigned(String configurationName) throws RemoteException;

    /**
     * Gets descryption of all configurations, protected and not protected
     * 
     * @return
     */
    List<AllRevs> getConfigurations() throws RemoteException;

    /**
     * Gets descryption of configurations.
     * 
     * @param withProtected if false, protected configurations are NOT included
     * @param withAssigned if false, assigned configurations are NOT included
     * @return
     */
    List<AllRevs> getConfigurations(boolean withProtected, boolean withAssigned)
            throws RemoteException;

    /**
     * Gets a file system view for clients.
     * 
     * @return
     */
    RemoteFileSystemView getFileSystemView() throws RemoteException;

    /**
     * Gets the remote file server.
     * 
     * @return
     */
    FileServer getFileServer() throws RemoteException;

    /**
     * Gets the directory where configurations are stored. The directory is accessible for
     * the server (CMG application).
     * 
     * @return
     */
    String getConfigDirectory() throws RemoteException;

    /**
     * Reads a system property on the server side, which can differ from the same property on the
     * calling client.
     */
    String getSystemProperty(String property) throws RemoteException;

    /**
     * Persists a configuration. The exception list covers state, permission, validity, property,
     * runtime-profile and naming checks, and any of them aborts the save.
     */
    public void saveConfig(Configuration config) throws RemoteException,
            ServiceNotAvailableException, ConnectionException, IOException,
            ConfigurationStateException, PermissionException,
            IllegalConfigurationException, SetPropertyValueException,
            RuntimeProfileChangedException, IllegalArgumentException, ConfigNameException;

    /**
     * Server-scoped counterpart of assign(String): it names the target server explicitly.
     * IllegalStateException covers a configuration that cannot be assigned in its current state.
     */
    public boolean assignConfig(String configName, String serverId)
            throws RemoteException, IllegalConfigurationException,
            ConfigurationStateException, PermissionException, IllegalStateException,
            ConfigNameException;

    /**
     * Reverses assignConfig for one server. Callers must check the boolean result, because it can
     * report failure without throwing.
     */
    public boolean unAssignConfig(String configName, String serverId)
            throws RemoteException, ConfigurationStateException, PermissionException;

    /**
     * Starts the configuration on the given server. It may be refused with
     * ConfigurationStateException depending on the configuration's current state.
     */
    public boolean startConfig(String configName, String serverId)
            throws RemoteException, ConfigurationStateException, PermissionException,
            ConfigNameException;

    /**
     * Stops the configuration on the given server. IllegalStateException covers a stop request
     * that does not fit the current state.
     */
    public boolean stopConfig(String configName, String serverId) throws RemoteException,
            ConfigurationStateException, PermissionException, IllegalStateException;

    /**
     * Requests that the configuration drain on the given server, as a separate operation from
     * stopConfig.
     */
    public boolean drainConfig(String configName, String serverId)
            throws RemoteException, ConfigurationStateException, PermissionException,
            ConfigNameException;

    /**
     * @param name
     * @return ResourceLock
     * @throws RemoteException
     */
    ResourceLock getResourceLock(String name) throws RemoteException;

    /**
     * Applies a changed configuration to the running system. It fails with
     * NoSuchConfigurationException when no stored configuration matches the new one.
     */
    public void runtimeUpdate(Configuration newConfig) throws RemoteException,
            ConfigurationStateException, PermissionException, IllegalStateException,
            NoSuchConfigurationException, ConfigNameException;

    /**
     * Gets a trace from a current run.
     * 
     * @param serverName Name of server when the trace runs,
     * @param traceName Trace name.
     * @param xsl XSL file
     */
    Trace getTrace(String serverName, String traceName, StreamSource xsl)
            throws RemoteException;

    /**
     * Executer the Activity Tester
     * 
     * @param serverName name of server
     * @param cfg the Configuration
     * @param atCfg the Activity Tester Configuration
     * @return The <code>ActivityTesterResult</code>
     * @throws RemoteException
     * @throws PermissionException
     * @throws Exception
     */
    public ActivityTesterResult executeActivityTester(String serverName,
            Configuration cfg, ActivityTesterConfiguration atCfg)
            throws RemoteException, PermissionException, Exception;

    /**
     * Compiles a java class in memory and executes the validate() method.
     * 
     * @param classCode The java code of the class to compile.
     */
    public void validateJavaFormatterClassCode(String classCode) throws RemoteException,
            CompilerException, IOException, InstantiationException, ReflectException,
            UnsupportedPackageException, UnsupportedClassException,
            UnsupportedMethodException;

	/**
	 * Compiles a java class in memory and executes the validate() method. The method
	 * validate() raises <code>CompilerException</code> if the class is invalid.
	 * 
	 * @param classCode
	 *            Source code of the class to check.
	 * @throws NullPointerException
	 *             If the parameter is null (any of the others).
	 * @throws CompilerException
	 *             If validation fails.
	 * @throws InstantiationException
	 *             If the validation method is not found or not accessible.
	 * @throws IOException
	 *             Communication exception - for remoting purpose only.
	 */
	public void validateValueRouterClassCode(String classCode) throws NullPointerException, CompilerException, InstantiationException, IOException;

    /**
     * Names returned here are the values accepted as serverName or serverId by the other methods
     * of this interface.
     */
    List<String> getServerNames() throws RemoteException;

    /**
     * The result is a boxed Long, so callers must handle a possible null before unboxing.
     */
    Long getSessionsCount(String serverName, String activityName) throws RemoteException,
            IllegalConfigurationException;

    /**
     * Discards the sessions of one activity on one server. This requires permission, unlike
     * getSessionsCount.
     */
    void clearSessions(String serverName, String activityName) throws RemoteException,
            IllegalConfigurationException, PermissionException;

    /**
     * Writes the configuration without the checks that saveConfig declares; no checked exception
     * besides RemoteException is declared.
     */
    void writeConfig(Configuration configuration) throws RemoteException;

    /**
     * Reads state by name; the ConfigRevId overload reads the state of one specific revision.
     */
    ConfigState getConfigState(String name) throws RemoteException;

    ConfigState getConfigState(ConfigRevId revId) throws RemoteException;

    /**
     * stateMask selects which state bits configurationState replaces. For example, with state
     * 0b0110, mask 0b0011 and value 0b0001, only the low two bits change and the result is 0b0101.
     */
    public void setConfigState(String name, long configurationState, long stateMask)
            throws RemoteException;

    /**
     * Variant without a mask parameter.
     */
    public void setConfigState(String name, long configurationState)
            throws RemoteException;

    /**
     * Same as the masked form, with a message kept alongside the state.
     */
    public void setConfigState(String name, long configurationState, long stateMask,
            String stateMessage) throws RemoteException;

    /**
     * Generates service code from the WSDL into the given directory. Generator failures are
     * reported as WSGeneratorException.
     */
    public void generateWebService(String wsdlUrl, String directory, String serviceName)
            throws RemoteException, WSGeneratorException;

    /**
     * Takes arrays of WSDL locations and generator parameters and returns a string result.
     */
    public String parseWSDL(String[] wsdlUrl, String destLocation, String[] params)
            throws RemoteException, WSGeneratorException;

    /**
     * Checks a configuration out for editing. Fails with ConfigurationStateException when the
     * current state does not allow check-out.
     */
    Configuration checkOut(String name) throws ServiceNotAvailableException,
            ConnectionException, SetPropertyValueException, IOException,
            PermissionException, RemoteException, ConfigurationStateException,
            NoSuchConfigurationException, ConfigNameException;

    /**
     * Completes a check-out and returns an int, which is presumably the resulting revision number.
     */
    int checkIn(String name) throws ConfigurationStateException, RemoteException,
            ServiceNotAvailableException, NoSuchConfigurationException;

    /**
     * Abandons a check-out without storing a revision.
     */
    void unCheckOut(String name) throws ConfigurationStateException, IOException,
            RemoteException, ServiceNotAvailableException, NoSuchConfigurationException;

    /**
     * Deletes a configuration. The trash-related methods restoreConfig and emptyTrash suggest it
     * can be restored until the trash is emptied.
     */
    void deleteConfig(String name) throws ConfigurationStateException, IOException,
            RemoteException, ServiceNotAvailableException, PermissionException,
            NoSuchConfigurationException;

    /**
     * Brings back a deleted configuration. Fails with ConfigRestoreException when the restore
     * cannot be completed.
     */
    void restoreConfig(String name) throws RemoteException, NoSuchConfigurationException,
            ConfigRestoreException;

    /**
     * Empties the trash; configurations removed this way no longer appear in
     * getDeletedConfigurations.
     */
    void emptyTrash() throws RemoteException, ServiceNotAvailableException;

    /**
     * Stores the contents of fileFrom as a new revision of an existing configuration. Fails with
     * NoSuchConfigurationException when no such configuration exists.
     */
    Configuration addAsNewRevision(IniFile fileFrom, String comment)
            throws ServiceNotAvailableException, ConnectionException,
            SetPropertyValueException, IOException, RemoteException, PermissionException,
            ConfigurationStateException, IllegalArgumentException,
            NoSuchConfigurationException;

    /**
     * Lists the configurations that restoreConfig can bring back.
     */
    List<AllRevs> getDeletedConfigurations() throws RemoteException;

    /**
     * Returns the newest stored revision, whereas getConfiguration takes the name exactly as
     * given.
     */
    Configuration getLatestConfig(String name) throws RemoteException,
            ServiceNotAvailableException, ConnectionException, IOException,
            ConfigurationStateException, NoSuchConfigurationException;

    /**
     * Declares no NoSuchConfigurationException, so the result for an unknown name depends on the
     * implementation.
     */
    int getLastRevision(String name) throws RemoteException;

    /**
     * Returns the revision currently checked out. Fails with ConfigurationStateException when
     * nothing is checked out.
     */
    int getCoRevision(String name) throws RemoteException, ConfigurationStateException,
            NoSuchConfigurationException;

    /**
     * Collects every revision of the named configuration into one AllRevs.
     */
    AllRevs getAllRevs(String newName) throws RemoteException,
            NoSuchConfigurationException;

    /**
     * Copies the configuration under a new name. IllegalStateException covers a target that cannot
     * be written.
     */
    Configuration saveConfigAs(String newConfigName, Configuration configuration)
            throws RemoteException, NoSuchConfigurationException, IllegalStateException,
            ServiceNotAvailableException, ConnectionException, PermissionException,
            IOException, ConfigurationStateException, SetPropertyValueException;

    /**
     * Lists configurations in the old format that can be taken in with the import methods.
     */
    public String[] getOldConfigurationList() throws RemoteException,
            ServiceNotAvailableException;

    public boolean configExists(String configName) throws RemoteException,
            ServiceNotAvailableException;

    /**
     * Returns the revisions of the named configuration as strings.
     */
    String[] getRevisionArray(String name) throws RemoteException,
            ServiceNotAvailableException;

    /**
     * Imports one configuration. The returned list holds messages or names produced by the import.
     */
    List<String> importConfiguration(String currentConfig, String configName,
            boolean useCurrentConfig) throws RemoteException,
            ServiceNotAvailableException, ServerNotActiveException,
            ConfigurationStateException, PermissionException;

    /**
     * Imports every old configuration; force controls whether existing ones are overwritten.
     */
    List<String> importAllOldConfigurations(boolean force) throws RemoteException,
            ServiceNotAvailableException, ServerNotActiveException, PermissionException,
            ConfigurationStateException;

    /**
     * Writes one configuration to saveFile; force controls whether an existing file is replaced.
     */
    public void exportConfiguration(String saveFile, String configName, boolean force)
            throws RemoteException, ServiceNotAvailableException, ServerNotActiveException,
            PermissionException, NoSuchConfigurationException, IOException,
            ConfigurationStateException;

    /**
     * Imports from a loaded IniFile; compile controls whether compilation runs as part of the
     * import.
     */
    public void importConfiguration(IniFile iniFile, String importFileName,
            boolean compile) throws ServiceNotAvailableException, PermissionException,
            ServerNotActiveException, ConfigurationStateException, IOException;

    /**
     * Writes several configurations into a single archive file.
     */
    public void exportConfigurations(List<String> configurationNames, String saveFile)
            throws RemoteException, IOException, SetPropertyValueException;

    /**
     * Reads every IniFile contained in an archive written by exportConfigurations.
     */
    public List<IniFile> getIniFilesFromConfigurationArchive(File file)
            throws RemoteException, IOException, ConnectionException,
            ServiceNotAvailableException, cmg.services.config.ConfigurationException;

    /**
     * Aligns the assignments recorded here with those of the given node.
     */
    public void syncAssignments(cmg.services.ConfigurableNode confNode)
            throws RemoteException, ServiceNotAvailableException;

    /**
     * The result maps an outer key to a map of name-value pairs, both sorted by key.
     */
    public TreeMap<String, TreeMap<String, String>> parseAsnFile(List<String> asnFiles,
            List<String> slaNames) throws RemoteException, ConfigurationException;

    /**
     * Loads a file as an IniFile.
     */
    public IniFile getIniFile(File file) throws RemoteException;

    /**
     * Parses a wsdl file. The wsdl is loaded from a remote location and parsed, the
     * structure of the wsdl is built as a tree and send back in XML format.
     * 
     * @param url The remote location of the wsdl file.
     * @param alias Alias name of the wsdl. If null, the name of the wsdl file will be
     *            used.
     * @return The tree of the parsed wsdl file in an XML format.
     * @throws Exception In case of a failure parsing the wsdl file.
     */
    public String parseRemoteWsdlToTreeStructure(String url, String alias)
            throws Exception;

    /**
     * 
     * @param wsdlUrl
     * @param rootDirectory
     * @param packageName
     * @throws RemoteException
     * @throws WSGeneratorException
     */
    public void generateWebServiceClient(String wsdlUrl, String rootDirectory,
            String packageName) throws RemoteException, WSGeneratorException;

    /**
     * Method that downloads a WSDL file from a URL.
     * 
     * @param wsdlUrl URL of the WSDL file to download.
     * @return location from where to get the WSDL file
     */
    public String downloadWsdl(String wsdlUrl) throws Exception;

}
