/*
 * Keeps a named, revisioned set of systems, keyed by name, along with the job, constants,
 * parameter and protection profiles and a congestion model. It also saves that data to INI files
 * and reads it back. Reading goes through read, then createAndLoadConfiguration, then load, and
 * load runs doLoad for the overall properties before it builds systems, wires their connections
 * and loads the congestion model. Saving writes the systems, the overall properties and the
 * unlocked property ids, and createJarBytes packs several configurations into one jar. The runtime
 * engine, traffic controller and compiler service are transient and exist only once prepare has
 * run. One static lock serialises file reads and writes across all instances.
 */
package cmg.services.config;

import cmg.authorisation.license.LicenseKeyValue;
import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.congestion.controller.TrafficController;
import cmg.runtime.congestion.controller.TrafficControllerFactory;
import cmg.runtime.congestion.model.CongestionModel;
import cmg.runtime.congestion.model.CongestionModelFactory;
import cmg.runtime.congestion.model.CongestionModelUtil;
import cmg.runtime.congestion.model.CongestionModelWrapper;
import cmg.runtime.engine.InitializationException;
import cmg.runtime.engine.RuntimeEngine;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.Version;
import cmg.services.compiler.CompilerService;
import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;
import cmg.services.config.configupdate.ConfigUpdater;
import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.config.nsbroker.NameSpaceBrokerFactory;
import cmg.services.config.revision.ConfigName;
import cmg.services.mapevent.EventFactory;
import cmg.services.model.Model;
import cmg.services.parameterDirectoryService.Parameter;
import cmg.services.parameterDirectoryService.ParameterDirectoryProfile;
import cmg.services.parameterDirectoryService.ParameterDirectoryService;
import cmg.services.state.ConfigState;
import cmg.util.FileUtil;
import cmg.util.IniFile;
import cmg.util.RuntimeIniValues;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

/**
 * A Configuration represents a named, revisioned collection of BaseSystems
 * together with the connections between them. Configurations are compared by
 * name, ignoring case.
 */
public class Configuration implements Serializable, Comparable<Configuration> {
    // ~ Static fields ========================================================

    private static final long serialVersionUID = 438222103690755457L;
    // ~ Instance fields =======================================================

    /** The name of the configuration */
    private String name;
    /**
     * Holds Integer.MAX_VALUE while the configuration is checked out; isCheckedOut and
     * getDisplayName test for that value.
     */
    private int config_revision;
    /**
     * Revision this copy was derived from. It is 0 after copyConfigAs and whenever the file lacks
     * or garbles the value, and getDisplayName shows it for checked-out copies.
     */
    private int config_org_revision;
    /** The general job profile */
    private JobProfile profile = new JobProfile();
    // Job constants (site/omc)
    private final JobConstantsProfile constantsProfile = new JobConstantsProfile();
    /** The systems in this configuration */
    private final Map<String, BaseSystem> systems = new HashMap<String, BaseSystem>();
    /** The model of this configuration */
    private final Model model;
    /** The state of this configuration */
    private final ConfigState state = new ConfigState(ConfigState.UNASSIGNED);
    /** Name to access the system list */
    public static final String SYSTEMS_SUBJECT = "SYSTEMS";

    /** Name to access overall properties */
    public static final String CONFIGURATION_OVPROP_SUBJECT = "OVERALL_PROPERTIES";

    /** AtrId to access the version of the subsystem */
    public static final String PRODUCT_VERSION = "version";

    /** AtrId to access the build number of the system */
    public static final String PRODUCT_BUILD = "buildnumber";

    /** AtrId to access the revision number of the system */
    public static final String PRODUCT_REVISION = "revision";

    /**
     * Wrapper of the congestion model of this configuration.
     */
    private CongestionModelWrapper congestionModel;

    /**
     * Built only by prepare and never serialized, so these are null on a new or deserialized
     * instance until prepare runs; getNameSpaceBroker and getEventFactory return null while the
     * engine is missing.
     */
    private transient RuntimeEngine myRuntimeEngine;
    private transient TrafficController trafficController;
    private transient CompilerService compilerService;

    private static final String LOGGER_NAMESPACE = "module.Configuration Management.Configuration Model";
    public static final Logger LOGGER;

    /**
     * Static, so save, getAsIniFile and the static read all take this one lock across every
     * Configuration, keeping file work serialised process-wide.
     */
    private static final Object syncObject = new Object();
    // ~ Static fields ========================================================

    public static final String CONFIG_REVISION = "config.revision";
    public static final String CONFIG_ORG_REVISION = "config.original_revision";
    public static final String CONFIGURATION_PRODUCT_NUMBER = "config.product.number";
    /**
     * Stays null until it is set or loaded; saveOverallProperties writes it as it stands, and
     * doLoad leaves it null when the key is absent.
     */
    private String configurationProductNumber = null;
    public static final String CONFIGURATION_PRODUCT_REVISION = "config.product.revision";
    private String configurationProductRevision = null;

    /**
     * Section whose keys are the unlocked property ids; each id is written with an empty value,
     * because only the key is read back.
     */
    private static final String CONFIGURATION_UNLOCKED_PROPERTIES = "UNLOCKED_PROPERTIES";
    /**
     * Mirrors the INI file's encryption flag; setProtected recomputes isEditAllowed whenever this
     * is set.
     */
    private boolean isProtected = false;
    private boolean isEditAllowed = true;

    /**
     * Set and read only through setLocalFile and isLocalFile; save does not write it.
     */
    private boolean isLocalConfig = false;

    private ProtectedConfigurationProfile protectedProfile = new ProtectedConfigurationProfile();
    
    /**
     * Final and non-transient; the transient parameterDirectory is rebuilt from it in the
     * constructor, in doLoad and in readObject.
     */
    private final ParameterDirectoryProfile parameterProfile = new ParameterDirectoryProfile();

    private transient ParameterDirectoryService parameterDirectory;

    /**
     * Kept non-null by setUnlocked, which maps null to this same kind of empty immutable set.
     */
    private Set<String> unlockedPropertiesInHiddenConfig = Collections.<String> emptySet();

    static {
        LOGGER = LoggerFactory.createLogger(LOGGER_NAMESPACE);
    }

    // ~ Constructors ==========================================================

    /**
     * Creates a Configuration that is not checked out, with the default
     * congestion model.
     * 
     * @param id
     * @param model
     * @param config_org_revision
     */
    public Configuration(ConfigRevId id, Model model, int config_org_revision) {
        // Not checked out, so the revision comes from id, and the constants profile starts empty.
        this(id, model, new JobConstantsProfile(), false, config_org_revision);
    }

    public Configuration(ConfigRevId id, Model model, boolean checkedOut, int config_org_revision) {
        this(id, model, new JobConstantsProfile(), checkedOut, config_org_revision);
    }

    /**
     * All public constructors and copyConfigAs come here. Only the value of the given constants
     * profile is carried into this instance's own final profile, so the passed profile object
     * itself is not kept.
     */
    private Configuration(ConfigRevId id, Model model, JobConstantsProfile constants, boolean checkedOut,
            int config_org_revision) {
        this.name = id.getName();
        // Example: checkedOut with id revision 5 and original revision 4 gives revision MAX_VALUE
        // and display name "name/4-co"; without checkout the revision stays 5.
        this.config_revision = checkedOut ? Integer.MAX_VALUE : id.getRev();
        this.config_org_revision = config_org_revision;
        this.model = model;
        this.congestionModel = new CongestionModelWrapper(CongestionModelFactory.createDefaultCM());

        constantsProfile.constants.setValue(constants.constants.getValue());
        // Built here because the field is transient; later loads replace it.
        parameterDirectory = new ParameterDirectoryService(parameterProfile);
    }

    /**
     * Must run before getRuntimeEngine, getTrafficController, getCompilerService,
     * getNameSpaceBroker or getEventFactory return anything. The traffic controller is assigned
     * first because createRuntimeEngine registers the field, not its parameter, as an inspector.
     */
    public void prepare() throws InitializationException {
        String displayName = getDisplayName();

        trafficController = TrafficControllerFactory.createTrafficController(displayName, getCongestionModel());
        myRuntimeEngine = createRuntimeEngine(displayName, trafficController);
        compilerService = new CompilerService();
    }

    private RuntimeEngine createRuntimeEngine(String displayName, TrafficController trafficController) {
        // The engine is obtained per display name and uses the current job profile, so setProfile
        // after prepare does not reach an engine already built.
        RuntimeEngine engine = Services.getRuntimeEngineFactory().getEngine(displayName, profile);

        engine.addInspector(this.trafficController);

        // The event factory's namespace broker is tied to this configuration's constants,
        // parameter directory and revision id as they are at prepare time.
        engine.createEventFactory(NameSpaceBrokerFactory.createNSBroker(getJobConstantsProfile(), parameterDirectory,
                getConfigRevId()));

        return engine;
    }
    
    public void setLocalFile(boolean localFile)
    {
    	isLocalConfig = localFile;
    }
    
    public boolean isLocalFile()
    {
    	return isLocalConfig;
    }

    /**
     * Returns a checked-out copy with original revision 0 that shares the model and copies the
     * constants. It works in two passes: every system is created before any connection, because
     * connectOutStream needs its target already present in the new map. Targets are looked up by
     * name in the copy, so copied systems link only to copied systems.
     */
    public Configuration copyConfigAs(ConfigRevId newId) {
        Configuration newConfig = new Configuration(newId, this.model, this.constantsProfile, true, 0);
        for (BaseSystem bs : systems.values()) {
            // The copy constructor receives newConfig as owner, so the copied system belongs to
            // the new configuration.
            newConfig.addSystem(new BaseSystem(bs.getName(), newConfig, bs));
        }

        // replicate the connections between systems
        for (BaseSystem bs : systems.values()) {
            for (BaseSystem outBaseSystem : bs.getSettings().getOutConnections()) {
                try {
                    newConfig.systems.get(bs.getName()).getSettings()
                            .connectOutStream(newConfig.systems.get(outBaseSystem.getName()));

                } catch (ConnectionException e) {
                    // A connection that cannot be rebuilt is printed and skipped; the copy still
                    // completes.
                    e.printStackTrace();
                }
            }
        }
        // Protection settings and product data are copied only from a protected source; otherwise
        // the copy keeps its defaults, which means not protected and an empty unlocked set.
        if (this.isProtected) {
            newConfig.isProtected = this.isProtected;
            newConfig.protectedProfile.editProduct.setValue(this.protectedProfile.editProduct.getValue());
            newConfig.protectedProfile.runProduct.setValue(this.protectedProfile.runProduct.getValue());
            newConfig.setProductNumber(this.getProductNumber());
            newConfig.setProductRevision(this.getProductRevision());
            // getUnlocked hands over a fresh set, so source and copy do not share their unlocked
            // ids.
            newConfig.setUnlocked(this.getUnlocked());
        }
        // Only these four job profile values are carried over; any other job profile field keeps
        // its default in the copy.
        newConfig.profile.description.setValue(this.profile.description.getValue());
        newConfig.profile.processingThreadPoolSize.setValue(this.profile.processingThreadPoolSize.getValue());
        newConfig.profile.transactionTimeout.setValue(this.profile.transactionTimeout.getValue());
        newConfig.profile.productRevision.setValue(this.profile.productRevision.getValue());

        // Deep copy, so changes to the copy's congestion model do not reach the source.
        newConfig.setCongstionModel(new CongestionModelWrapper(CongestionModelUtil.deepCopy(this.getCongestionModel())));

        newConfig.parameterProfile.parameters.setValue(this.parameterProfile.parameters.getValue());
                
        return newConfig;
    }

    public CongestionModel getCongestionModel() {
        return congestionModel.getCongestionModel();
    }

    public NameSpaceBroker getNameSpaceBroker() {
        return myRuntimeEngine == null ? null : myRuntimeEngine.getNameSpaceBroker();
    }

    public EventFactory getEventFactory() {
        return myRuntimeEngine == null ? null : myRuntimeEngine.getEventFactory();
    }

    public CompilerService getCompilerService() {
        return compilerService;
    }

    private void setCongstionModel(CongestionModelWrapper congestionModel) {
        this.congestionModel = congestionModel;
    }

    /**
     * @return the systems
     */
    public Map<String, BaseSystem> getSystems() {
        // Returns the live map, so callers change this configuration directly and skip the
        // connection cleanup that removeSystem does.
        return systems;
    }

    /**
     * Gets the ConfigState of the this Configuration, i.e. a low level view of
     * the current Configuration state, and its ability to be altered in various
     * ways.
     * 
     * @return the state of this Configuration.
     */
    public ConfigState getState() {
        return state;
    }

    /**
     * @return the name of this configuration.
     */
    public String getName() {
        return name;
    }

    public ConfigId getConfigId() {
        return new ConfigId(this.name);
    }

    public ConfigRevId getConfigRevId() {
        // Each call builds a new id; for a checked-out configuration it carries MAX_VALUE as the
        // revision.
        return new ConfigRevId(this.name, this.config_revision);
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        // equals, compareTo and hashCode all use the name, so renaming a configuration held in a
        // hash-based or sorted collection changes where it belongs.
        this.name = name;
    }

    /**
     * Add a new system to this configuration.
     * 
     * @param system
     *            The new system to add.
     */
    public void addSystem(BaseSystem system) {
        // Keyed by the system's name at the time of the call; a system with the same name replaces
        // the earlier entry.
        systems.put(system.getName(), system);
    }

    /**
     * Removes the system from this configuration, together with its incoming
     * and outgoing connections to other systems.
     * 
     * @param system
     *            The system to be removed.
     */
    public void removeSystem(BaseSystem system) {
        // Outgoing links are removed from this system's own rule, and incoming links are removed
        // from each upstream system's rule. Both are needed so no other system keeps a reference
        // to the removed one.
        ConnectionRule settings = system.getSettings();

        BaseSystem[] outStreams = settings.getOutConnections();
        for (BaseSystem connectedSystem : outStreams) {
            removeOutSystem(settings, connectedSystem);
        }

        BaseSystem[] inConnections = settings.getInConnections();
        for (BaseSystem inStream : inConnections) {
            // From here on, settings points at the upstream system's rule, not the removed
            // system's.
            settings = inStream.getSettings();
            removeOutSystem(settings, system);
        }

        systems.remove(system.getName());
    }

    /**
     * Removing outStream of baseSystem.
     * 
     * @param rule
     *            to be worked with.
     * @param baseSystem
     *            to be removed from outStream
     */
    private void removeOutSystem(ConnectionRule rule, BaseSystem baseSystem) {
        // Swallowing the exception lets removal go on past a link that is already gone.
        try {
            rule.removeOutStream(baseSystem);
        } catch (ConnectionException e) {
            // ignored
        }
    }

    public BaseSystem getSystemByName(String name) {
        return systems.get(name);
    }

    public BaseSystem[] getAllSystems() {
        // The array order follows HashMap iteration, not insertion order.
        BaseSystem[] systems = new BaseSystem[this.systems.size()];

        this.systems.values().toArray(systems);

        return systems;
    }

    public JobProfile getProfile() {
        return this.profile;
    }

    /**
     * Returns the job and constants profiles in that order, followed by the parameter profile only
     * when the licence check on the fixed key below passes.
     */
    public Profile[] getProfiles() {
        List<Profile> profiles = new ArrayList<Profile>();
        profiles.add(profile);
        profiles.add(constantsProfile);
        String licenseKey = "CXC4010200/163";
        
        if(Services.isLicensedItemOk(licenseKey)){
        profiles.add(parameterProfile);
      }
        return profiles.toArray(new Profile[0]);
    }

    public void setProfile(JobProfile profile) {
        this.profile = profile;
    }

    /**
     * Save this configuration to an external file.
     * 
     * @param file
     *            String containing the filename
     * @throws SetPropertyValueException
     * @throws IOException
     */
    public void save(String file) throws SetPropertyValueException, IOException {
        synchronized (syncObject) {
            // The backup runs before the IniFile is opened, so it holds the file as last saved.
            FileUtil.backup(file, 3, 0);
            // Only SYSTEMS_SUBJECT is cleared before writing, so a system removed since the last
            // save does not stay listed.
            IniFile iniFile = new IniFile(file);

            // First clear the file
            iniFile.deleteSubject(SYSTEMS_SUBJECT);

            // Write all systems to the IniFile
            save(iniFile);
            iniFile.setEncrypted(this.isProtected());
            iniFile.saveFile();

        }
    }

    /**
     * Builds the INI content in a temporary file that is marked for deletion at JVM exit. saveFile
     * is never called; callers read the in-memory text through getIniFile.
     */
    private IniFile getAsIniFile() throws SetPropertyValueException, IOException {
        synchronized (syncObject) {
            try {
                File tempFile = File.createTempFile("tempConfig", ".cfg");
                tempFile.deleteOnExit();
                IniFile iniFile = new IniFile(tempFile.getAbsolutePath());

                // First clear the file
                iniFile.deleteSubject(SYSTEMS_SUBJECT);

                // Write all systems to the IniFile
                save(iniFile);
                iniFile.setEncrypted(this.isProtected());
                return iniFile;
            } catch (IOException e) {
                throw e;
            }
        }
    }

    /**
     * An empty list gives a zero-length array, not an empty jar. Each configuration becomes one
     * entry named by getNameWithRev; two configurations with the same name and revision make
     * putNextEntry throw a ZipException for the duplicate entry.
     */
    public static byte[] createJarBytes(List<Configuration> configurations) throws IOException,
            SetPropertyValueException {
        if (configurations.size() == 0)
            return new byte[0];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        JarOutputStream jout = new JarOutputStream(output);
        for (Configuration configuration : configurations) {
            jout.putNextEntry(new JarEntry(configuration.getNameWithRev()));
            if (configuration.isProtected()) {
                try {
                    // On a CipherException the entry has already been opened, so the jar keeps it
                    // with no content and the loop goes on.
                    byte[] secret = CipherUtil.getEncryptionKey();
                    // Example: a key of k bytes and an encrypted payload of n bytes give an entry
                    // of k+n bytes, with the key in bytes 0 to k-1 and the payload after it.
                    byte[] encryptedConfig = CipherUtil.encryptStringToBytes(configuration.getAsIniFile()
                                                                                 .getIniFile());

                    // The entry holds the key followed by the encrypted configuration
                    byte[] concatedClobArray = new byte[secret.length + encryptedConfig.length];

                    System.arraycopy(secret, 0, concatedClobArray, 0, secret.length);
                    System.arraycopy(encryptedConfig, 0, concatedClobArray, secret.length, encryptedConfig.length);

                    jout.write(concatedClobArray);
                } catch (CipherException e) {
                    e.printStackTrace();
                }
            } else {
                // Unprotected text is written with getBytes(), so its bytes follow the platform's
                // default charset.
                jout.write(configuration.getAsIniFile().getIniFile().getBytes());
            }
        }
        // Closing writes the jar's central directory; the byte array is complete only after this
        // call.
        jout.close();
        return output.toByteArray();
    }

    /**
     * Save this configuration to an IniFile.
     * 
     * @param iniFile
     *            The IniFile to save to.
     */
    public void save(IniFile iniFile) throws SetPropertyValueException {

        // Write all systems to the IniFile
        for (BaseSystem system : getAllSystems()) {
            // Mark the system as present without connections
            iniFile.setValue(SYSTEMS_SUBJECT, system.getName(), null);

            // The system writes its own section; connectSystem later reads the outStream key from
            // the section named after the system.
            system.save(iniFile);
        }

        saveOverallProperties(iniFile);

        saveUnlockedProperties(iniFile);

        iniFile.setEncrypted(this.isProtected());
    }

    private void saveUnlockedProperties(IniFile iniFile) {

        // An empty set writes nothing, so the unlocked section is simply absent.
        if (unlockedPropertiesInHiddenConfig != null)
            for (String id : unlockedPropertiesInHiddenConfig) {
                iniFile.setValue(CONFIGURATION_UNLOCKED_PROPERTIES, id, "");
            }
    }

    /**
     * Writes all overall values under one subject: name, both revisions, the running product's
     * version data, the configuration product number and revision (which may be null), the
     * congestion model as a hex string, and the four profiles. A checked-out configuration writes
     * MAX_VALUE as its revision. The hex form matches the one loadCongestionModel compares
     * against.
     */
    public void saveOverallProperties(IniFile iniFile) throws SetPropertyValueException {
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, "name", name);
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIG_REVISION, String.valueOf(config_revision));
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIG_ORG_REVISION, String.valueOf(config_org_revision));
        // Add product information
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, PRODUCT_VERSION, Version.VERSION);
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, PRODUCT_BUILD, Integer.toString(Version.BUILD_NUMBER));
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, PRODUCT_REVISION, Version.PRODUCT_CODE);
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_PRODUCT_NUMBER, configurationProductNumber);
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_PRODUCT_REVISION, configurationProductRevision);
        // congestion model
        iniFile.setValue(CONFIGURATION_OVPROP_SUBJECT, "TrafficControlModel",
                TextEditorProperty.toHexString(congestionModel.getModelForStorage().getBytes()));
        // general system parameters
        profile.save(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");
        constantsProfile.save(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");
        parameterProfile.save(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");
        protectedProfile.save(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");
    }

    /**
     * Creates a new CMG Configuration from an existing IniFile, using the
     * builtin CMG model.
     * 
     * @param fileName
     *            The name of the IniFile to use.
     * @return Configuration.
     * @throws IOException
     * @throws ServiceNotAvailableException
     * @throws ConnectionException
     * @throws ConfigurationException
     */
    public static Configuration read(String fileName) throws IOException, ServiceNotAvailableException,
            ConnectionException, ConfigurationException {
        // Holds the shared lock for the whole read. The file is checked and then migrated before
        // parsing, so older layouts reach createAndLoadConfiguration already converted.
        synchronized (syncObject) {
            verifyFile(fileName);
            return createAndLoadConfiguration(ConfigUpdater.migrateConfig(new IniFile(fileName)));
        }

    }

    /**
     * Creates and loads a configuration from IniFile
     * 
     * @param iniFile
     *            The inifile to be load
     * @return Configuration
     * @throws ServiceNotAvailableException
     * @throws ConfigurationException
     * @throws ConnectionException
     */
    private static Configuration createAndLoadConfiguration(IniFile iniFile) throws ServiceNotAvailableException,
            ConnectionException, ConfigurationException {
        // The model must be available before any object is built; otherwise
        // ServiceNotAvailableException is thrown.
        Model model = getModel();
        ConfigRevId configRevId = createConfigRevId(iniFile);
        // A missing or non-numeric original revision becomes 0 here; doLoad later reads both
        // revisions again and overwrites them.
        int config_org_revision = getIntValue(iniFile, CONFIGURATION_OVPROP_SUBJECT, CONFIG_ORG_REVISION);
        Configuration config = new Configuration(configRevId, model, config_org_revision);

        config.load(iniFile);
        return config;
    }

    /**
     * Verifies the fileName The file should be existing, readable and a file
     * should not be a directory
     * 
     * @param fileName
     * @throws IOException
     */
    private static void verifyFile(String fileName) throws IOException {
        File file = new File(fileName);

        // Example: a readable directory path passes exists and canRead but fails isFile, so it is
        // rejected too.
        if (!file.exists() || !file.canRead() || !file.isFile()) {
            throw new IOException("File \"" + fileName + "\"not found or unreadable");
        }

    }

    private static Model getModel() throws ServiceNotAvailableException {
        Model model = Services.getModel();
        if (model == null) {
            throw new ServiceNotAvailableException("Could not load model");
        }
        return model;
    }

    /**
     * Create a ConfigRevId for the IniFile passed.
     * 
     * @param iniFile
     * @return the name and revision stored in the IniFile
     */
    private static ConfigRevId createConfigRevId(IniFile iniFile) {
        // A missing name passes through as null here; doLoad rejects it later with a
        // ConfigurationException.
        String name = iniFile.getValue(CONFIGURATION_OVPROP_SUBJECT, "name");
        int rev = getIntValue(iniFile, CONFIGURATION_OVPROP_SUBJECT, CONFIG_REVISION);
        return new ConfigRevId(name, rev);
    }

    /**
     * Example: "12" gives 12, while "abc" or a missing key (null) throws inside valueOf and gives
     * 0.
     */
    private static int getIntValue(IniFile file, String section, String key) {
        String value = file.getValue(section, key);
        int i = 0;
        try {
            i = Integer.valueOf(value);
        } catch (Exception e) {
            // ignore
        }
        return i;
    }

    /**
     * Load the configuration from an IniFile. Systems that fail to load are
     * logged and skipped. Connections to systems that don't exist cause a
     * ConnectionException; a congestion model that can't be read is replaced
     * by the default one.
     * 
     * @param iniFile
     *            The IniFile to read from.
     */
    public void load(IniFile iniFile) throws ConnectionException, ConfigurationException {
        // Protection and edit permission are settled first, from the encryption flag and the edit
        // product the protected profile holds at this point; doLoad reads the profiles afterwards.
        setProtected(iniFile.isEncrypted());
        // Throws before any system is built when the file has no name.
        doLoad(iniFile);

        // Each key under SYSTEMS_SUBJECT is a system name; a system that throws
        // BaseSystemException is logged and left out, so the configuration loads with fewer
        // systems.
        for (String name : iniFile.getVariables(SYSTEMS_SUBJECT)) {
            try {
                BaseSystem system = new BaseSystem(name);

                // Tell the system who is its owner
                system.setConfig(this);

                // Load the system
                system.load(iniFile, model);

                // ...and add it to the list
                systems.put(system.getName(), system);
            } catch (BaseSystemException bse) {
                LOGGER.severe("Failed to load " + name + " :\n" + bse.getMessage());
            }
        }

        // Then connect them all
        for (BaseSystem system : systems.values()) {
            // Connections are made only after every system is in the map, so a system may point at
            // one listed later. A target that is missing, including one skipped above, throws out
            // of load, and the congestion model below is then not loaded.
            connectSystem(system, iniFile);
        }

        try {
            // An unreadable model falls back to the default one; a missing model key keeps the
            // current model.
            loadCongestionModel(iniFile);
        } catch (IllegalArgumentException iae) {
            setDefaultCongestionModel();
        }
    }

    /**
     * Updates the systems listed in the supplied RuntimeIniValues with their
     * runtime settings. Systems not present in this configuration are ignored.
     * 
     * @param runtimeIniValues
     *            the runtimeUpdate to load.
     * @return true if any system was updated
     * @throws SetPropertyValueException
     * @throws BaseSystemException
     */
    public boolean loadRuntimeSettings(RuntimeIniValues runtimeIniValues) throws SetPropertyValueException,
            BaseSystemException {
        // The |= operator does not short-circuit, so every listed system present here is updated
        // even after one reports a change; names missing from the map are skipped.
        boolean systemsUpdated = false;
        for (String name : runtimeIniValues.getVariables(SYSTEMS_SUBJECT)) {
            BaseSystem bs = this.systems.get(name);
            if (bs != null) {
                systemsUpdated |= bs.loadRuntimeSettings(runtimeIniValues, false);
            }
        }
        return systemsUpdated;
    }

    /**
     * Returns false and changes nothing when the key is absent or its hex equals the current
     * model's hex. Otherwise it parses the model, pushes it to the systems through
     * updateCongestionModel and then swaps the wrapper. A JAXBException is rethrown as
     * IllegalArgumentException, which load turns into the default model.
     */
    public boolean loadCongestionModel(IniFile iniFile) throws IllegalArgumentException {
        boolean systemsUpdated = false;

        String hexModelString = iniFile.getValue(CONFIGURATION_OVPROP_SUBJECT, "TrafficControlModel");
        String oldModelHexString = getOldCongestionModel();

        // Example: after save and reload with no edits the two hex strings match, so the model is
        // not rebuilt and the result is false.
        if (oldModelHexString == null || !oldModelHexString.equals(hexModelString)) {
            if (hexModelString != null) {
                try {
                    CongestionModelWrapper congestionModelW = new CongestionModelWrapper(
                            TextEditorProperty.fromHexString(hexModelString));

                    CongestionModelUtil.updateCongestionModel(this, congestionModelW.getCongestionModel());

                    this.setCongstionModel(congestionModelW);
                    systemsUpdated = true;
                } catch (JAXBException e) {
                    throw new IllegalArgumentException("Failed to create congestion model :\n" + e.getMessage());
                }
            }
        }
        return systemsUpdated;
    }

    /**
     * Uses the same hex encoding as saveOverallProperties so the strings compare directly; returns
     * null only when no wrapper is set.
     */
    private String getOldCongestionModel() {
        String hexString = null;

        if (congestionModel != null) {
            hexString = TextEditorProperty.toHexString(congestionModel.getModelForStorage().getBytes());
        }

        return hexString;
    }

    /**
     * Follows the same order as loadCongestionModel: the systems are updated first, then the
     * wrapper is replaced.
     */
    private void setDefaultCongestionModel() {

        CongestionModelWrapper congestionModel = new CongestionModelWrapper(CongestionModelFactory.createDefaultCM());

        CongestionModelUtil.updateCongestionModel(this, congestionModel.getCongestionModel());

        this.setCongstionModel(congestionModel);

    }

    /**
     * Try to connect the provided system to its target systems in this
     * configuration. A target system that doesn't exist causes an exception;
     * other connect failures are logged and skipped.
     * 
     * @param originSystem
     *            The system to try to make connections from.
     * @param iniFile
     *            The IniFile to use as the connection profile.
     * @throws ConnectionException
     */
    private void connectSystem(BaseSystem originSystem, IniFile iniFile) throws ConnectionException {
        // Get the names of all destination systems
        String destinationList = iniFile.getValue(originSystem.getName(), "outStream");
        // The value is split on commas without trimming, so each name must match a map key
        // exactly.
        if (destinationList != null) {
            // Loop through all the connections
            for (String name : destinationList.split(",")) {
                BaseSystem destinationSystem = this.systems.get(name);
                // A missing target stops the whole loop and propagates out of load.
                if (destinationSystem == null) {
                    throw new ConnectionException("System " + originSystem.getName()
                            + " can't connect output stream to non existing system " + name);
                }
                try {
                    originSystem.getSettings().connectOutStream(destinationSystem);
                } catch (ConnectionException e) {
                    // A refused connection to a target that does exist is only logged, and the
                    // remaining targets are still tried.
                    LOGGER.info("Activity connection skipped in " + iniFile.fileName + ": " + e.toString()
                            + ". Continuing... ");
                }
            }
        }
    }

    /**
     * Returns true only when at least one system is in the BackEnd group and every BackEnd
     * system's type name is listed in DECSystemGroup; systems in other groups are ignored. A
     * system whose check throws is logged and counts neither way. Example: two BackEnd systems,
     * one of an unlisted type, gives false.
     */
    public boolean isDECConfiguration() {
        boolean isDECCOnfig = true, isWSysPresent = false;

        for (BaseSystem bs : getAllSystems()) {
            try {

                // The group name is compared ignoring case, but the type name below is compared
                // exactly.
                if (bs.getType().getSettings().getGroup().toString()
                        .equalsIgnoreCase(SystemGroup.BackEnd.getGroupName())) {
                    isWSysPresent = true;
                    boolean isValidMember = false;
                    for (DECSystemGroup decGroup : DECSystemGroup.values()) {
                        if (bs.getType().getName().equals(decGroup.getSystemTypeName()))
                            isValidMember = true;
                    }
                    if (!isValidMember) {
                        // Returns at the first unlisted BackEnd system without checking the rest.
                        return false;
                    }

                }
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, "Could not identify Configuration " + getConfigName()
                        + " is DEC Configuration or not : " + ex.getMessage(), ex);
            }
        }

        // A configuration with no BackEnd system is never treated as DEC.
        if (!isWSysPresent)
            return false;

        return isDECCOnfig;
    }

    @Override
    public int compareTo(Configuration o) {
        return getName().compareToIgnoreCase(o.getName());
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends on the name alone, ignoring case, so two revisions of one configuration
        // are equal.
        if (null != other && other instanceof Configuration) {
            return 0 == compareTo((Configuration) other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getName().hashCode();
    }

    /**
     * Sends the not-running notification with the caller's text; cease and ceaseAll send the
     * matching cease notification.
     */
    public void raise(String properties) {
        Services.notify(this.getName(), NotificationId.CONFIG_NOT_RUNNING, properties);
    }

    public void cease() {
        Services.notify(this.getName(), NotificationId.CONFIG_NOT_RUNNING_CEASE,
                "Configuration running " + this.getName());
    }

    /**
     * true sends "Configuration unassigned" and false sends "Configuration running", both under
     * the cease id.
     */
    public void ceaseAll(boolean isUntassigned) {
        if (isUntassigned) {
            Services.notify(this.getName(), NotificationId.CONFIG_NOT_RUNNING_CEASE, "Configuration unassigned "
                    + this.getName());
        } else if (!isUntassigned) {
            Services.notify(this.getName(), NotificationId.CONFIG_NOT_RUNNING_CEASE, "Configuration running "
                    + this.getName());
        }
    }

    public RuntimeEngine getRuntimeEngine() {
        return myRuntimeEngine;
    }

    public TrafficController getTrafficController() {
        return trafficController;
    }

    /**
     * When the edit feature resolves to a non-empty name, editing is allowed only if the licence
     * check confirms it. When the name is empty, isEditAllowed keeps its previous value.
     */
    public void setProtected(boolean isEncrypted) {
        this.isProtected = isEncrypted;

        String editFeature = getFeature2EditConfig();

        if (!editFeature.isEmpty()) {
            try {
                // Cleared before the check, so an unavailable licence service leaves editing
                // disallowed.
                isEditAllowed = false;
                if (Services.isLicensedItem(editFeature)) {
                    isEditAllowed = true;
                }
            } catch (ServiceNotAvailableException e) {
                LOGGER.log(Level.WARNING, "Failed to check license for " + editFeature, e);
            }
        }
    }

    public boolean isProtected() {
        return this.isProtected;
    }

    public boolean isEditAlowed() {
        return this.isEditAllowed;
    }

    public String getFeature2RunConfig() {
        return getFeatureName(protectedProfile.runProduct.getValueAsString());
    }

    public String getLicense2RunConfig() {
        return protectedProfile.runProduct.getValueAsString();
    }

    public void setLicense2RunConfig(String featureName) {
        // null is stored as "", which matches the empty check in getFeatureName.
        protectedProfile.runProduct.setValue(featureName == null ? "" : featureName);
    }

    public void checkLicense2RunConfig() throws SetPropertyValueException {
        protectedProfile.check();
    }

    public String getFeature2EditConfig() {
        return getFeatureName(protectedProfile.editProduct.getValueAsString());
    }

    /**
     * Returns "" for an empty key or an unavailable licence service, returns the key itself when
     * no LicenseKeyValue is found, and otherwise returns the complete service name.
     */
    private String getFeatureName(String licenseKey) {
        try {

            if (licenseKey.isEmpty()) {
                return "";
            }
            LicenseKeyValue licenceKeyValue = Services.getLicenceKeyValue(licenseKey);
            if (null == licenceKeyValue) {
                return licenseKey;
            }
            return licenceKeyValue.getCompleteServiceName();
        } catch (ServiceNotAvailableException e) {
            return "";
        }
    }

    /**
     * Unlike getIntValue, a missing or invalid revision falls back to 1 here, while the original
     * revision falls back to 0.
     */
    private void doLoad(IniFile iniFile) throws ConfigurationException {
        try {
            config_revision = Integer.parseInt(iniFile.getValue(CONFIGURATION_OVPROP_SUBJECT, CONFIG_REVISION));
        } catch (Exception e) {
            config_revision = 1;
        }

        try {
            config_org_revision = Integer.parseInt(iniFile.getValue(CONFIGURATION_OVPROP_SUBJECT,
                    CONFIG_ORG_REVISION));
        } catch (Exception e) {
            config_org_revision = 0;
        }

        name = iniFile.getValue(CONFIGURATION_OVPROP_SUBJECT, "name");

        if (name == null) {
            // A configuration without a name is not valid
            throw new ConfigurationException("Not a valid configuration");
        }

        // Load the general properties
        try {
            profile.load(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");
        } catch (SetPropertyValueException pve) {
            LOGGER.log(Level.SEVERE, "Unable to load profile", pve);
        }

        // Job constants
        try {
            constantsProfile.load(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");
        } catch (SetPropertyValueException pve) {
            LOGGER.log(Level.SEVERE, "Unable to load constantprofile", pve);
        }

        try {

            // A failure here also skips rebuilding the directory and loading the protected
            // profile, because all three share one try.
            parameterProfile.load(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");

            // Rebuilt after the profile loads, so parameter lookups see the file's parameters.
            parameterDirectory = new ParameterDirectoryService(parameterProfile);

            protectedProfile.load(CONFIGURATION_OVPROP_SUBJECT, iniFile, "");
            
        } catch (SetPropertyValueException pve) {
            LOGGER.log(Level.SEVERE, "Unable to load parameters-directory profile", pve);
        }

        // Both values are null when the keys are absent.
        configurationProductNumber = iniFile.getValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_PRODUCT_NUMBER);
        configurationProductRevision = iniFile.getValue(CONFIGURATION_OVPROP_SUBJECT, CONFIGURATION_PRODUCT_REVISION);
        Set<String> unlockedProps = new HashSet<String>();
        // The keys of the unlocked section become the new set, replacing whatever was held before.
        Collections.addAll(unlockedProps, iniFile.getVariables(CONFIGURATION_UNLOCKED_PROPERTIES));
        this.setUnlocked(unlockedProps);
    }

    public void setUnlocked(Set<String> unlocked) {
        // A non-null set is kept by reference, so later changes the caller makes to it show
        // through here.
        unlockedPropertiesInHiddenConfig = unlocked != null ? unlocked : Collections.<String> emptySet();
    }

    public Set<String> getUnlocked() {
        // Builds a new set on each call; changes to it do not reach this configuration.
        Set<String> unlockedUnmodifiable = new HashSet<>();
        unlockedUnmodifiable.addAll(unlockedPropertiesInHiddenConfig);
        return unlockedUnmodifiable;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Default serialization leaves out the transient engine, controller, compiler service and
        // parameter directory.
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Only the parameter directory is rebuilt; the runtime objects stay null until prepare
        // runs again.
        parameterDirectory = new ParameterDirectoryService(parameterProfile);
    }

    public Parameter<?> resolveParameter(String varName) {
        // A null name returns null without consulting the directory.
        if (null == varName) {
            return null;
        }
        return parameterDirectory.get(varName);
    }

    public List<String> getHintsList() {
        return parameterDirectory.getHintsList();
    }

    public String getProductNumber() {
        return configurationProductNumber;
    }

    /**
     * When the stored revision is non-empty, it also fills the profile's value if that is null,
     * then returns the stored revision. Example: stored "R2" with a null profile value sets the
     * profile to "R2" and returns "R2"; an empty or null stored value returns the profile's value.
     */
    public String getProductRevision() {
        if (configurationProductRevision != null && configurationProductRevision.length() > 0) {
            if (profile.productRevision.getValueAsString() == null) {
                try {
                    profile.productRevision.setValueAsString(configurationProductRevision);
                } catch (SetPropertyValueException e) {
                    LOGGER.log(Level.FINER, "Unable to set the product Revision in General profile properties ",
                            e);
                }
            }
            return configurationProductRevision;
        } else {
            return profile.productRevision.getValueAsString();
        }

    }

    public void setProductNumber(String productNumber) {
        this.configurationProductNumber = productNumber;
    }

    /**
     * Keeps the field and the profile value in step; if the profile rejects the value, that is
     * logged at FINER and the field still holds the new value.
     */
    public void setProductRevision(String productRevision) {
        this.configurationProductRevision = productRevision;

        try {
            profile.productRevision.setValueAsString(productRevision);
        } catch (SetPropertyValueException e) {
            LOGGER.log(Level.FINER, "Unable to set the product Revision in General profile properties ", e);
        }
    }

    public int getRevision() {
        return this.config_revision;
    }

    public int getOrgRevision() {
        return this.config_org_revision;
    }

    public boolean isCheckedOut() {
        return this.config_revision == Integer.MAX_VALUE;
    }

    @Deprecated
    public String getConfigName() {
        return this.name;
    }

    public void setRevision(int revision) {
        this.config_revision = revision;
    }

    public void setOrgRevision(int orgRevision) {
        this.config_org_revision = orgRevision;
    }

    /**
     * Uses the raw revision, so a checked-out configuration's name carries MAX_VALUE.
     */
    public String getNameWithRev() {
        return ConfigName.getConfigNameRev(getName(), getRevision());
    }

    /**
     * Example: name "cfg" at revision 4 gives "cfg/4"; checked out from original revision 3 it
     * gives "cfg/3-co".
     */
    public String getDisplayName() {
        String displayRev = config_revision == Integer.MAX_VALUE ? config_org_revision + "-co" : String
                .valueOf(config_revision);
        return getName() + "/" + displayRev;
    }

    public JobConstantsProfile getJobConstantsProfile() {
        return constantsProfile;
    }

    /**
     * Moves the map key to newName without renaming the system object. It throws when newName is
     * held by a different system. The old key is removed only if it maps to this very object, so
     * another system stored under that name stays. Example: system "A" moved to "B" removes "A"
     * and adds "B".
     */
    public void reassociateBaseSystem(BaseSystem system, String newName) {
        if (systems.containsKey(newName) && systems.get(newName) != system)
            throw new IllegalArgumentException("'" + newName + "' already exist in configuration " + getDisplayName());
        if (systems.get(system.getName()) == system)
            systems.remove(system.getName());
        systems.put(newName, system);
    }

}
