/*
 * Implements the configuration manager as an exported remote service. It keeps client-host locks
 * on configurations, shared resource locks, and a record of which configuration is assigned to
 * which server. Revision storage and per-revision state flags are delegated to a file-based
 * revision handler under the etc/reg directory. The constructor runs a fixed sequence: export,
 * directory check, import from reg, revision handler creation, state refresh from live nodes,
 * persisted assignments, then crash listener registration. Lifecycle operations such as assign,
 * start, stop, drain and save take the configuration lock, write state flags around calls to the
 * target node, and release the lock in a finally block. A static main runs an offline migration of
 * the stored .cfg files.
 */
package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.at.ActivityTesterResult;
import cmg.services.compiler.DefaultCompileReporter;
import cmg.services.compiler.java.CompilerException;
import cmg.services.compiler.java.InvalidInstanceException;
import cmg.services.compiler.java.JavaCompilerImpl;
import cmg.services.compiler.javaformatter.JavaFormatterCompiledObjectFactory;
import cmg.services.compiler.valuerouter.VRCompiledObjectFactory;
import cmg.services.config.ActivityTesterConfiguration;
import cmg.services.config.BaseSystem;
import cmg.services.config.BaseSystemException;
import cmg.services.config.ConfigId;
import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.ConfigurationArchive;
import cmg.services.config.ConfigurationException;
import cmg.services.config.ConnectionException;
import cmg.services.config.IllegalConfigurationException;
import cmg.services.config.NodeConfiguration;
import cmg.services.config.PoolProfile;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.RelativeFileNameProperty;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.configupdate.ConfigUpdater;
import cmg.services.config.revision.AllRevs;
import cmg.services.config.revision.ConfigName;
import cmg.services.config.revision.ConfigRestoreException;
import cmg.services.config.revision.ConfigurationStateException;
import cmg.services.config.revision.Importer;
import cmg.services.config.revision.NoSuchConfigurationException;
import cmg.services.config.revision.RevisionHandler;
import cmg.services.config.revision.RevisionHandlerFileBasedImpl;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.events.ConfigurationChanged;
import cmg.services.events.ConfigurationListChanged;
import cmg.services.events.JobStateChanged;
import cmg.services.events.LocalUserEventInfo;
import cmg.services.events.LockEvent;
import cmg.services.events.ResourceLock;
import cmg.services.events.RuntimeChangedResponse;
import cmg.services.remotefs.FileServer;
import cmg.services.remotefs.FileServerImpl;
import cmg.services.security.SecureRemoteObject;
import cmg.services.state.AbstractState;
import cmg.services.state.ConfigState;
import cmg.services.state.State;
import cmg.services.state.StateHandlerImpl;
import cmg.services.trace.Trace;
import cmg.stdapp.javaformatter.JavaFormatter;
import cmg.stdapp.javaformatter.exceptions.ReflectException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedClassException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedMethodException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedPackageException;
import cmg.stdapp.webservices.common.exceptions.WSGeneratorException;
import cmg.stdapp.webservices.common.util.WsdlDownloader;
import cmg.util.IniFile;
import cmg.util.RuntimeIniValues;
import cmg.util.codevalidation.JavaCodeVerifier;

import com.ericsson.tools.asn1.AsnParser;
import com.ericsson.tools.asn1.DUModule;
import com.ericsson.tools.asn1.DUModuleList;
import com.ericsson.tools.asn1.ParseException;
import com.ericsson.tools.asn1.TokenMgrError;
import com.ericsson.tools.asn1.datatypes.DUType;
import com.ericsson.tools.asn1.exceptions.UnresolvedTypesException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.stream.StreamSource;

/**
 * Implementation of {@link ConfigManager} interface.
 *
 */
class ConfigManagerImpl extends SecureRemoteObject implements ConfigManager {

	/**
	 * Maps the base configuration name (revision stripped by ConfigName.getConfigName) to the
	 * client host that holds its lock. lock and unlock reduce every name to this key, so "foo/3"
	 * and "foo" share one entry. Only lock, unlock and unlockAllOnClientCrash change it, and all
	 * three are synchronized.
	 */
	private Map<String, String> locks = new HashMap<String, String>();

    /**
     * Maps a resource id to the ResourceLock that holds it. lockResource decides ownership by user
     * name, while unlockResource and runtimeUpdate compare the client host recorded in the lock.
     */
    private final Map<String, ResourceLock> sharedResourceLocks 
        = new HashMap<String, ResourceLock>();

	/**
	 * Names marked as assigned, filled by assign, registerAssignedConfiguration and
	 * loadPersistedStates. Being a set, it holds each name at most once.
	 */
	private HashSet<String> assignedJobs = new HashSet<String>();

	/**
	 * Maps the base configuration name to the identifier of the server it is assigned to. This map
	 * is what gets written into the assignments file under ASSIGNMENTS_SUBJECT, and what
	 * loadPersistedStates reads back.
	 */
	private final Map<String, String> serverAssignedConfigs = new HashMap<String, String>();
	
	/**
	 * Exported on its own port in the constructor; getFileSystemView hands out this instance.
	 */
	private final RemoteFileSystemView fileSystemView;
	
	/**
	 * Exported on its own port in the constructor; getFileServer returns this instance.
	 */
	private final FileServer fileServer;

    /**
     * Initialized with the field, so it already exists when the constructor body starts logging.
     */
    private final Logger myLogger
	    = LoggerFactory.createLogger("module.Configuration Management.Config Manager");

	/**
	 * Assigned once in the constructor, after the reg import has run; nearly every query,
	 * check-out and state change in this class goes through it.
	 */
	private final RevisionHandler myRevisionHandler;

	private static final String LOGGER_NAMESPACE = "module.Configuration Management.Config Manager";

	/**
	 * Section name in the assignments file; each key is a base configuration name and each value
	 * the identifier of its server.
	 */
	private static final String ASSIGNMENTS_SUBJECT = "ASSIGNMENTS";


	/**
	 * Create the configuration manager and export it to the port manager.
	 * @throws ServiceNotAvailableException Occurs if the configuration directory is not writable
	 * @throws RemoteException Occurs if the the remote object can not be exported to the port manager
	 */
	public ConfigManagerImpl() throws ServiceNotAvailableException,
			RemoteException {

        myLogger.info("ConfigManager created...");

		// The manager is exported and registered before any state is loaded; the file system view
		// and file server created next are exported on their own ports.
		SecureRemoteObject.exportObject(this, PortHandler.getManager());
		Services.getRegistry().register(this, Services.getLocalVM());

		fileSystemView = new RemoteFileSystemViewImpl(PortHandler.getManager(), myLogger);
		SecureRemoteObject.exportObject(fileSystemView, fileSystemView.getPort());
		fileServer = new FileServerImpl(PortHandler.getManager());
		SecureRemoteObject.exportObject(fileServer, fileServer.getPort());

  
        // create directory for configuration parameters if not existing
        File filedir = new File(getConfigPath());
        // An existing directory must be writable and a missing one must be creatable, otherwise
        // the service refuses to start. mkdir creates only the last path element, so the etc
        // directory itself must already exist.
        if (filedir.exists()) {
            if (!filedir.canWrite()) {
				throw new ServiceNotAvailableException("Unable to write to " + filedir);
            }
        } else if (!filedir.mkdir()) {
            throw new ServiceNotAvailableException("Unable to create directory " + filedir);
        }
		
		// Import the configuration files found in the reg directory
		importFromReg(true);
		// The reg import above runs before this handler exists, because importFromReg only uses
		// the static Importer. Everything from here on needs the handler; it keeps check-out
		// owners in the revisions file through a PersistentLockHandler.
		myRevisionHandler = new RevisionHandlerFileBasedImpl(Services.getEtcPath()+"/reg",
				new PersistentLockHandler(getRevisionOwnersFilename()), new StateHandlerImpl());
		
		//Refresh the states of the configurations assigned to the nodes
		Node[] nodes = Services.getNodes();
		// Configurations that a node already runs are registered again as assigned to that node.
		// Each state is first forced to STOPPED with the node name, which records the assignment,
		// and then set back to the state the node reports. Any failure removes the configuration
		// from that node. An IllegalConfigurationException from the removal is taken to mean it
		// was already gone.
		if (nodes.length > 0) {
			for (Node n : nodes) {
				if (n instanceof ConfigurableNode) {
					Configuration[] confs = ((ConfigurableNode)n).getConfigurations();
					if (confs.length > 0) {
						for (Configuration configuration : confs) {
							ConfigRevId id = configuration.getConfigRevId();
							try {
								registerAssignedConfiguration(id, n.getIdentifier());
								long currentState = configuration.getState().getState();
								getAllRevs(id.getConfigId());
								setConfigState(id, State.STOPPED, State.STOPPED, n.getIdentifier());
								setConfigState(id, currentState, currentState, null);
								getAllRevs(id.getConfigId());
							} catch (Exception e) {
								myLogger.log(Level.SEVERE, "Failed to refresh state for '"+id+"'", e);
								try {
									((ConfigurableNode)n).removeConfiguration(configuration.getNameWithRev());
								} catch (IllegalConfigurationException e1) {
									//already unassigned
								}
							}
						}
					}
				}
			}
		}
		
		//Initialize assignments
		loadPersistedStates();
		
		// Persisted assignments were loaded just before this, after the live node refresh.
		// loadPersistedStates skips names already known, so entries learned from running nodes
		// take precedence. The listener releases every configuration lock held by a client whose
		// session breaks.
		SessionBrokenListener listener = new SessionBrokenListener() {
			@Override
			public void broken(String clientInfo) {
				unlockAllOnClientCrash(clientInfo);
			}
		};
		
		// Either service may not implement SessionBrokenNotifier. A failed cast or registration is
		// swallowed so the manager still starts, only without crash cleanup from that source.
		try {
			((SessionBrokenNotifier)Services.getUserManager()).register(listener);
		} catch (Exception e) {
		}
		
		try {
			((SessionBrokenNotifier)Services.getRegistry()).register(listener);
		} catch (Exception e) {
		}
	}

	/**
	 * Imports every configuration file from the reg directory; checkExisting is passed to the
	 * Importer unchanged.
	 */
	private List<String> importFromReg(boolean checkExisting) {
		return importFromReg(null, null, checkExisting);
	}

	/**
	 * With a null sourcePath the whole reg directory is imported. Otherwise only
	 * reg/<sourcePath>.cfg is imported, under newName. Returns the imported file names, or null
	 * when the Importer throws IOException, which is only logged.
	 */
	private List<String> importFromReg(String sourcePath, String newName, boolean checkExisting) {
		try {
			List<String> result;
			if (sourcePath == null) {
				result = Importer.executeImport(checkExisting, myLogger);
			} else {
				result = Importer.executeImport(
						getConfigPath() + File.separator + sourcePath + ".cfg", newName,
						null, checkExisting, myLogger);
			}

			
			// The per-file log loop runs only when FINE is enabled, so normal runs skip it.
			if (myLogger.isLoggable(Level.FINE)) {
				for (String filename : result) {
					myLogger.log(Level.FINE, "Imported: "+filename);
				}
			}
			return result;
		} catch (IOException e) {
			myLogger.log(Level.SEVERE, "Failed to add files in reg to revision control.", e);
		}
		return null;
	}
	
	
	/**
	 * Standalone entry point. It runs the offline migration without constructing the service, so
	 * no port export, registry or revision handler is involved.
	 */
	public static void main(String[] args) {
		
			ConfigManagerImpl.migrateAllConfigs();
	}
	
	/**
	 * Migrates all configuration files in all subfolders of the active and
	 * deleted directories to the latest version.
	 * Needs access to the cfg files via the file system.
	 * 
	 */
private static synchronized void migrateAllConfigs() {

		// Collects every entry of reg/active, and of reg/deleted when that is a directory. Only
		// subdirectories are processed below, so loose files in these folders are ignored. Each
		// .cfg inside is migrated in place through ConfigUpdater. Afterwards its numbered .bak
		// chain and its *_org migration copies are deleted.
		String path = ConfigManagerImpl.getConfigPath() + File.separator + "active";
		File dir = new File(path);
		System.out.println("Adding files for " + path);
		ArrayList<File> dirs = new ArrayList<File>(Arrays.asList(dir
				.listFiles()));
		
		String delPath = ConfigManagerImpl.getConfigPath() + File.separator + "deleted";
		File delDir = new File(delPath);
		if (delDir.isDirectory()){
			System.out.println("Adding files for " + delDir);
			dirs.addAll(new ArrayList(Arrays.asList(delDir
					.listFiles())));
		}
		
		// LocalFilenameFilter keeps only names ending in .cfg. Nothing in this loop catches
		// exceptions, so one that escapes a migration ends the whole run and leaves the remaining
		// files untouched.
		for (File subDir : dirs) {
			if (subDir.isDirectory()) {
				System.out.println("\tMigrating all revisions for " + subDir);
				String[] files = subDir.list(new ConfigManagerImpl.LocalFilenameFilter());
				String file = null;
				for (int i = 0; i < files.length; i++) {
					System.out.print("\t\t" + files[i]);
					file = subDir + File.separator + files[i];
					ConfigUpdater.migrateConfig(new IniFile(file));
					System.out.print(" migrated\n");
					deleteBackup(file, 0);
					deleteMigrationBackups(file);
				}
			}
		}
		
		System.out.println("Migration finished.");
	}
	
	private static void deleteBackup(String file, int number) {
		number++;
		String fileName = "";
		if (number > 0)
			fileName = fileName + ".bak";	
		if (number > 1)
			fileName = fileName + number;
		
		fileName = file + fileName;
		File file2 = new File(fileName);
		
		if(file2.exists())
			deleteBackup(file, number);
			
		if(file2.delete())
			System.out.println("\t"+ fileName.substring(fileName.lastIndexOf(File.separator)+1, fileName.length()) +" deleted");
		else
			System.err.println("\t"+ fileName.substring(fileName.lastIndexOf(File.separator)+1, fileName.length()) +" failed to delete");
	}
	
	/**
	 * Removes the *_org copies that migration leaves next to file. The regex is the base name
	 * (text between the last separator and the first ".cfg"), a literal ".cfg", at least one more
	 * character, then "_org". For .../foo/3.cfg this gives 3[.]cfg.+?_org, which matches
	 * 3.cfg.1_org but not 3.cfg itself. Because matches() is used, the whole file name must fit
	 * the pattern.
	 */
	private static void deleteMigrationBackups(String file){
		
		String newFile = file.substring(0, file.lastIndexOf(File.separatorChar));
		
		File dir =  new File(newFile);
		Pattern bakPattern = Pattern.compile(file.substring(file.lastIndexOf(File.separatorChar) + 1, file.indexOf(".cfg"))+"[.]cfg.+?_org");
		
		String[] bakFiles = dir.list();
		
		for(int i = 0; i < bakFiles.length; i++){
			Matcher m = bakPattern.matcher(bakFiles[i]);
			if(m.matches()){
				File toDel = new File(newFile + File.separator + bakFiles[i]);
				if(toDel.delete())
					System.out.println("\t" + bakFiles[i] +" deleted");
				else
					System.err.println("\t" + bakFiles[i] +" failed to delete");
			}
		}
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getConfiguration(java.lang.String)
	 */
	public Configuration getConfiguration(String configName)
			throws IOException, ServiceNotAvailableException,
			ConnectionException, ConfigurationStateException{
		// A name without a revision is resolved to its newest revision first; for example "foo"
		// becomes "foo/7" when getLastRevision reports 7.
		if (!ConfigName.hasRevision(configName)) {
			configName = getLastRevisionName(configName);
		}
		return myRevisionHandler.getConfiguration(configName);
	}
	
	public Configuration getConfiguration(File configurationFile)
			throws ConfigurationException,
			ServiceNotAvailableException, ConnectionException, IOException{
		// The file is loaded into an IniFile so it goes through the same temp-file path as the
		// IniFile overload.
		return getConfiguration(new IniFile(configurationFile.getAbsolutePath()));
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getConfiguration(cmg.util.IniFile)
	 */
	public Configuration getConfiguration(IniFile iniFile)
			throws IOException, ServiceNotAvailableException,
			ConnectionException, ConfigurationException {

		// Configuration.read takes a path, so the ini content is written to a temp file named
		// after its OVERALL_PROPERTIES name and read back from there. The temp file is removed in
		// finally, even when reading fails. The caller's IniFile keeps the temporary path in its
		// fileName field afterwards.
		File tmp = null;
		try {
			tmp = File.createTempFile(iniFile.getValue("OVERALL_PROPERTIES", "name")+"_temp", ".cfg");
			iniFile.fileName=tmp.getAbsolutePath();
			iniFile.saveFile();
			return Configuration.read(tmp.getAbsolutePath());
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
		}
	}

	/**
	 * Appends "/<last revision>" to the name, with the revision looked up under the base name.
	 */
	private String getLastRevisionName(String name) {
		return name + "/" + getLastRevision(ConfigName.getConfigName(name));
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#runtimeUpdate(cmg.services.config.Configuration)
	 */
	public void runtimeUpdate(Configuration config)
			throws IllegalStateException, PermissionException,
			ConfigurationStateException {
		// After the permission check, only the client host holding the shared resource lock for
		// the base configuration name may write. A missing lock, another host, or no active RMI
		// call all end in IllegalStateException.
		User.permissionForCallingUser("RUNITME CONFIGURATION");

		ResourceLock lock = sharedResourceLocks.get(ConfigName.getConfigName(config.getNameWithRev()));
		
		if (lock == null) {
			throw new IllegalStateException();
		}
		try {
			if (!lock.getClientInfo().equals(getClientHost())) {
				throw new IllegalStateException();
			}
		} catch (Exception e) {
			throw new IllegalStateException();
		}

		// exist is true when the file is not there yet. A new file raises ConfigurationListChanged
		// and an existing one ConfigurationChanged; both send CONFIG_UPDATED. Save errors are
		// logged and rethrown as IllegalStateException with the cause attached.
		File file = new File(getConfigFile(config.getNameWithRev()));
		boolean exist = !file.exists();
		try {
			config.save(file.getPath());
			if (exist) {
				Services.raise(new ConfigurationListChanged(config.getNameWithRev(), true));
				Services.notify(NotificationId.CONFIG_UPDATED, config.getDisplayName());
			} else {
				Services.raise(new ConfigurationChanged(config.getNameWithRev()));
				Services.notify(NotificationId.CONFIG_UPDATED, config.getDisplayName());
			}
		} catch (IOException e) {
			myLogger.severe("Could not save the configuration file : " + file.getPath() + " " + e.getMessage());
			throw new IllegalStateException("Could not save the configuration file : " + file.getPath() + " " + e.getMessage(), e);
		} catch (SetPropertyValueException e) {
			myLogger.severe("Could not save the configuration file : " + file.getPath() + " " + e.getMessage());
			throw new IllegalStateException("Could not save the configuration file : " + file.getPath() + " " + e.getMessage(), e);
		}
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#lock(java.lang.String)
	 */
	public synchronized boolean lock(String configName) {
		// Re-entrant per client host. The host that already owns the name gets true again without
		// a new event, and any other host gets false. A free name is taken and announced with a
		// LockEvent. Any exception leaves the result false, for example getClientHost failing when
		// there is no active RMI call. getClientHost is evaluated before the put, so a failure
		// there stores nothing.
		boolean locked = false;
		configName = ConfigName.getConfigName(configName);
		Object lockOwner = locks.get(configName);
		try {
			if (lockOwner != null) {
				locked = (lockOwner.equals(getClientHost()));
			} else {
				locks.put(configName, getClientHost());
				Services.raise(new LockEvent(configName, true));
				locked = true;
			}
		} catch (Exception e) {
		}
		return locked;
	}

	/**
	 * A held lock is granted again only when the calling user's name equals the name of the user
	 * recorded in the lock. A free resource is locked for the caller's host and its "vmId:port"
	 * endpoint, and the lock event is raised unless silent is set. Without an active RMI call the
	 * lock is refused.
	 */
	public synchronized boolean lockResource(String resource, boolean silent) {
		// Only one lock per time
		ResourceLock resourceLock = sharedResourceLocks.get(resource);
		boolean lockAllowed = false;
		try {
            User caller = this.getCallingUser();
            if (resourceLock != null) {
				String owner = resourceLock.getUser().getName();
                if ((new String(owner)).equals(caller.getName())) {
					lockAllowed = true;
				}
			}
			else {
				resourceLock = new ResourceLock(resource, true,
						getClientHost(),
						this.getClientVMId() + ":" + this.getClientPort());
				this.sharedResourceLocks.put(resource, resourceLock);
				lockAllowed = true;
				if (!silent) {
					Services.raise(resourceLock);
				}
			}
		} catch (ServerNotActiveException e) {
			lockAllowed = false;
		} catch (ServiceNotAvailableException e) {
            myLogger.log(Level.SEVERE, "Caught exception with config manager", e);
            lockAllowed = true;
		}
		return lockAllowed;        
	}

	/**
	 * Only the host that recorded the lock can remove it. The result is false when there is no
	 * lock, when the host differs, or when there is no active RMI call. Unless silent is set,
	 * unlock events carrying the caller's host and endpoint are raised.
	 */
	public synchronized boolean unlockResource(String resource, boolean silent) {
        ResourceLock resourceLock = this.sharedResourceLocks.get(resource);
		if (resourceLock != null) {
			try {
                if (!silent) {
					Services.raise(new ResourceLock(resource, false,
							getClientHost(),
							this.getClientVMId() + ":" + this.getClientPort()));
				}
				if (resourceLock.getClientInfo().equals(this.getClientHost())) {
					this.sharedResourceLocks.remove(resource);
					if (!silent) {
						Services.raise(new ResourceLock(resource, false,
								getClientHost(),
								this.getClientVMId() + ":" + this.getClientPort()));
					}
					return true;
				} else {
					return false;
				}
			} catch (ServerNotActiveException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#unlock(java.lang.String)
	 */
	public synchronized boolean unlock(String configName) {
		// Returns true when the name is not locked at all, or when the caller's host owns it; in
		// that case the entry is removed and an unlock LockEvent is raised. A lock held by another
		// host stays in place and false is returned. This is why the finally blocks of start, stop
		// and the others can call unlock even when their own lock attempt failed: another host's
		// lock survives.
		boolean unlocked = false;
		configName = ConfigName.getConfigName(configName);
		Object lockOwner = locks.get(configName);
		try {
			if (lockOwner == null) {
				unlocked = true;
			} else if (lockOwner.equals(getClientHost())) {
				locks.remove(configName);
                Services.raise(new LockEvent(configName, false));
				unlocked = true;
			}
		} catch (Exception e) {
		}
		return unlocked;
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#isLocked(java.lang.String)
	 */
    public boolean isLocked(String configName) throws RemoteException {
        boolean res;
        // A null name counts as not locked; other names are reduced to the base name first,
        // exactly as lock stores them.
        if (configName == null) {
            res = false;
        } else {
            configName = ConfigName.getConfigName(configName);
            res = (locks.get(configName) != null);
        }
        return res;
	}

    /*
     * (non-Javadoc)
     *
     * @see cmg.services.ConfigManager#isProtected(java.lang.String)
     */
    public boolean isProtected(String configName) throws RemoteException {
        // Loads the configuration, using the newest revision when none is given, and reports its
        // protected flag. Any failure comes back as a RemoteException that carries only the
        // message, without the cause.
        boolean result = false;
        if (configName != null) {
            try {
                Configuration configuration = getConfiguration(configName);
                result = configuration.isProtected();
            } catch (Exception e) {
                throw new RemoteException(e.getMessage());
            }
        }
        return result;
    }

    public void setProtected(String configName, boolean protect)
            throws RemoteException {
        // Nothing happens when the flag already has the requested value. Otherwise the object's
        // flag is changed, and setConfigState is called with mask CONFIGURATION_PROTECTED and a
        // state of either that flag or 0L. saveConfig then persists the object and takes the
        // configuration lock itself.
        if (configName != null) {
            try {
                Configuration configuration = getConfiguration(configName);

                // only update when the protection changes
                if (configuration.isProtected() != protect) {
                    configuration.setProtected(protect);
                    long state = protect ? State.CONFIGURATION_PROTECTED : 0L;
                    setConfigState(configName, State.CONFIGURATION_PROTECTED, state, (String)null);
                    saveConfig(configuration);
                }
            } catch (Exception e) {
                throw new RemoteException(e.getMessage());
            } 
        }
    }

	/**
	 * Null when no lock is held for resourceId.
	 */
	public ResourceLock getResourceLock(String resourceId) {
		return sharedResourceLocks.get(resourceId);
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#assign(java.lang.String)
	 */
	public boolean assign(String configName) {
		// Returns true only when the name was not yet in assignedJobs. Names are used as given; no
		// revision is stripped.
		boolean assigned = false;
		try {
			if (!(assignedJobs.contains(configName))) {
				assignedJobs.add(configName);
				assigned = true;
			}
		} catch (Exception e) {
            assigned = false;
		}
		return assigned;
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#unassign(java.lang.String)
	 */
	public boolean unassign(String configName) {
		// True only when the name was present and has now been removed.
		boolean unassigned = false;
		if (assignedJobs.contains(configName)) {
			unassigned = true;
			assignedJobs.remove(configName);
		}
		return unassigned;
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#isAssigned(java.lang.String)
	 */
	public boolean isAssigned(String configName) {
		return assignedJobs.contains(configName);
	}
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getConfigurations()
	 */
	public List<AllRevs> getConfigurations()
			throws RemoteException {
		// Includes both checked-out revisions and snapshots.
		return getConfigurations(true, true);
  	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getConfigurations(boolean, boolean)
	 */
	public List<AllRevs> getConfigurations(boolean withCheckedOut, boolean withSnapShots)
			throws RemoteException {

		// Lists the revisions visible to the calling user. When the user cannot be resolved, the
		// error is logged and null is returned.
		List<AllRevs> result = null;
		try {
			result = myRevisionHandler.getAllRevs(getCallingUser(), withCheckedOut, withSnapShots);
		} catch (ServiceNotAvailableException e) {
			myLogger.log(Level.SEVERE, "Failed to get configuration states.", e);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#checkOut(java.lang.String)
	 */
	public Configuration checkOut(String configId)
			throws ServiceNotAvailableException,
			ConnectionException,
			SetPropertyValueException,
			IOException,
			PermissionException, ConfigurationStateException, NoSuchConfigurationException {


		// Requires SAVE CONFIGURATION permission and refuses configurations that are in the trash.
		User.permissionForCallingUser("SAVE CONFIGURATION");
		if (myRevisionHandler.isDeleted(configId)) {
			throw new ConfigurationStateException("The configuration "
					+ ConfigName.getConfigName(configId)
					+ " is deleted and it is not possible to check out a deleted configuration.");
		}

		// The lock event is built before the check-out, so a call without an RMI client fails
		// here, before the revision handler changes anything. The event carries the base name, the
		// caller's host, its vmId:port and the requested revision. It is raised only after
		// checkOut returns.
		ResourceLock lock = null;
		try {
			lock = new ResourceLock(ConfigName.getConfigName(configId), true,
					this.getClientHost(),
					this.getClientVMId() + ":" + this.getClientPort(), ConfigName
					.getRev(configId));
		} catch (ServerNotActiveException e) {
			throw new ServiceNotAvailableException("Failed to check out " + configId + ": " + e.getMessage(), e);
		}
		Configuration config = myRevisionHandler.checkOut(getCallingUser(), configId);
		Services.raise(lock);
		// Failures of the list-change event, the notification and the user event are swallowed, so
		// a check-out that has already completed is still returned.
		try {
			Services.raise(new ConfigurationListChanged(configId, true));
			Services.notify(NotificationId.CONFIG_UPDATED, config.getDisplayName());

			Services.raiseUserEvent(new LocalUserEventInfo("GUI",
					"Checkout Configuration",
					LocalUserEventInfo.encloseAsConfiguration(configId),
					"SUCCESS",
					"Configuration checked out",
					LocalUserEventInfo.encloseAsSystemComponent(true, null)));
		} catch (Exception e) {
		}
		return config;
	}

	public int checkIn(String configId) throws RemoteException, ServiceNotAvailableException, ConfigurationStateException, NoSuchConfigurationException {
		// Configurations in the trash cannot be checked in.
		if (myRevisionHandler.isDeleted(configId)) {
			throw new ConfigurationStateException("The configuration "
					+ ConfigName.getConfigName(configId)
					+ " is deleted and it is not possible to check in a deleted configuration.");
		}

		// When the configuration is recorded as assigned, its server must be reachable through the
		// registry, and that server must not be running the checked-out copy. An
		// IllegalConfigurationException from the node means it does not know the configuration,
		// and the check-in goes ahead.
		if (serverAssignedConfigs.containsKey(configId)){
			String server = serverAssignedConfigs.get(configId);
			ConfigurableNode node = (ConfigurableNode)Services.getRegistry().getNode(server);
			if(node == null){
				throw new ConfigurationStateException("The server that the configuration "
					+ ConfigName.getConfigName(configId)
					+ " is assigned to is not available, you can't perform a check in until the server has reconnected to the manager.");
			} else {
				try {
					Configuration config = node.getConfiguration(configId);
					if(ConfigName.isCheckedoutVersion(config.getNameWithRev())){			
						throw new ConfigurationStateException("The configuration "
							+ ConfigName.getConfigName(configId)
							+ " has its checked out revision assigned and it is not possible to check in an assigned checked out revision.");
					}
				} catch (IllegalConfigurationException e) {
					//Not known on the node, continue
				}
			}
		}

		// The unlock event is built before the check-in. Without an active RMI call the method
		// fails at this point, reports the checked-out revision number in the message, and checks
		// nothing in.
		ResourceLock lock = null;
		try {
			lock = new ResourceLock(ConfigName.getConfigName(configId), false,
					this.getClientHost(), this.getClientVMId() + ":" + this.getClientPort());
		} catch (ServerNotActiveException e) {
			int lastRev = myRevisionHandler.getCoRevision(configId);
			throw new ServiceNotAvailableException("Failed to check in " + ConfigName.getConfigName(configId)
					+ "/" + lastRev + ": " + e.getMessage(), e);
		}
		// Returns the revision number the handler assigns to the check-in. The events raised
		// afterwards cannot change that result, because their failures are swallowed.
		int newRev = myRevisionHandler.checkIn(getCallingUser(), configId);
		try {
			Services.raise(lock);
			Configuration config = getConfiguration(configId);
			String configAndRev = configId + "/" + config.getRevision();
			Services.raiseUserEvent(new LocalUserEventInfo("GUI",
					"Checkin Configuration",
					LocalUserEventInfo.
							encloseAsConfiguration(configAndRev),
					"SUCCESS",
					"Configuration checked in",
					LocalUserEventInfo.encloseAsSystemComponent(true,
                            null)));
		} catch (Exception e) {
		}
		return newRev;
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#unCheckOut(java.lang.String)
	 */
	public void unCheckOut(String configId)
			throws ConfigurationStateException, IOException, ServiceNotAvailableException, NoSuchConfigurationException {

		// The same guards as checkIn apply: the configuration must not be in the trash, and an
		// assigned checked-out copy on a reachable server blocks the undo.
		if (myRevisionHandler.isDeleted(configId)) {
			throw new ConfigurationStateException("The configuration "
					+ ConfigName.getConfigName(configId)
					+ " is deleted and it is not possible to undo a check out on a deleted configuration.");
		}

		if (serverAssignedConfigs.containsKey(configId)){
			String server = serverAssignedConfigs.get(configId);
			ConfigurableNode node = (ConfigurableNode)Services.getRegistry().getNode(server);
			if(node == null){
				throw new ConfigurationStateException("The server that the configuration "
					+ ConfigName.getConfigName(configId)
					+ " is assigned to is not available, you can't perform an uncheckout until the server has reconnected to the manager.");
			} else {
				try {
					Configuration config = node.getConfiguration(configId);
					if(ConfigName.isCheckedoutVersion(config.getNameWithRev())){			
						throw new ConfigurationStateException("The configuration "
							+ ConfigName.getConfigName(configId)
							+ " has its checked out revision assigned and it is not possible to uncheckout an assigned checked out revision.");
					}
				} catch (IllegalConfigurationException e) {
					//Not known on the node, continue
				}
			}
		}

		User user = getCallingUser();

		String configName = "";

		// Builds the name for the user event, e.g. "foo/4-co" when the original revision is 4. If
		// getOrgRev fails, the name stays empty and the undo still proceeds.
		try{
			configName = ConfigName.getConfigName(configId)+"/"+myRevisionHandler.getOrgRev(configId) +"-co";
		} catch (Exception e){
			//Ignore
		}

		myRevisionHandler.getCoRevision(configId);
		// The revision handler drops the checked-out copy. The unlock event and the user event
		// follow, and their failures are ignored.
		myRevisionHandler.unCheckOut(user, configId);
		try {
			Services.raise(new ResourceLock(ConfigName.getConfigName(configId), false, this.getClientHost(), this.getClientVMId() + ":" + this.getClientPort()));
			Services.raiseUserEvent(new LocalUserEventInfo("GUI",
					"Uncheckout Configuration",
					LocalUserEventInfo.
							encloseAsConfiguration(configName),
					"SUCCESS",
					"Configuration unchecked",
					LocalUserEventInfo.encloseAsSystemComponent(true,
                            null)));
		} catch (Exception e) {
		}
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#deleteConfig(java.lang.String)
	 */
	public void deleteConfig(String configId) throws ConfigurationStateException,
			IOException, ServiceNotAvailableException,
			PermissionException, NoSuchConfigurationException {

		// Requires DELETE CONFIGURATION. Every listed revision state must be unassigned; the first
		// assigned one aborts with ConfigurationStateException before anything is deleted.
		User.permissionForCallingUser("DELETE CONFIGURATION");
		AllRevs revs = getAllRevs(configId);
		boolean allUnassigned = true;
		for (ConfigState state : revs.getRevisionStates()) {
			if (!(state.isUnassigned())) {
				throw new ConfigurationStateException("All revision of "
						+ ConfigName.getConfigName(configId)
						+ " has to be unassigned when it is deleted.");
			}
		}
		// A checked-out copy is checked separately through revision key Integer.MAX_VALUE. This
		// class uses the same key in getAllRevs and addAsNewRevision to address the checked-out
		// revision.
		if (revs.isCheckedout()
				&& (!(revs.getState(Integer.MAX_VALUE).isUnassigned()))) {
			allUnassigned = false;
		}

		// The delete is done for the calling user, so it fails with ServiceNotAvailableException
		// outside an RMI call.
		if (allUnassigned) {
			User user = getCallingUser();
			myRevisionHandler.delete(user, configId);
		} else {
			throw new ConfigurationStateException("All revision of "
					+ ConfigName.getConfigName(configId)
					+ " has to be unassigned when it is deleted.");
		}
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#restoreConfig(java.lang.String)
	 */
	public void restoreConfig(String configName) throws NoSuchConfigurationException, ConfigRestoreException {
		
		// Restoring from the trash is left wholly to the revision handler, which reports an
		// unknown or unrestorable configuration through its own exceptions.
		myRevisionHandler.restore(configName.toString());
	}

	private User getCallingUser() throws ServiceNotAvailableException {
		User user = null;
		// Resolves the RMI caller together with its port. A call outside a remote invocation turns
		// into ServiceNotAvailableException, and this is how many methods here fail when called
		// from a local thread.
		try {
			user = User.getClientUserWithPort();
		} catch (ServerNotActiveException e) {
			throw new ServiceNotAvailableException("Server not active", e);
		}
		return user;
	}

	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#addAsNewRevision(cmg.util.IniFile,
	 * java.lang.String)
	 */
	public Configuration addAsNewRevision(IniFile config, String ResourceId)
			throws ServiceNotAvailableException, ConnectionException,
			SetPropertyValueException, IOException, PermissionException, ConfigurationStateException, IllegalArgumentException, NoSuchConfigurationException {


		// The ini must contain OVERALL_PROPERTIES config.original_revision as a decimal integer. A
		// missing or non-numeric value makes parseInt throw NumberFormatException, which is an
		// IllegalArgumentException.
		User.permissionForCallingUser("SAVE CONFIGURATION");
		String configId = ResourceId;
		User user = getCallingUser();
		Configuration result = null;
		try {
			myRevisionHandler.addAsNewRevision(user, config, configId, Integer.valueOf(Integer.parseInt(config.getValue("OVERALL_PROPERTIES", "config.original_revision"))));
			// The new content is read back as the checked-out revision, which is addressed with
			// Integer.MAX_VALUE.
			result = getConfiguration(ConfigName.getConfigNameRev(configId, Integer.MAX_VALUE));
		} finally {
			// result stays null when a call above threw or nothing was read; in that case the
			// caller's resource lock is released. On success the base name is marked EDIT_LOCKED,
			// listeners are told about the update, and an unlock ResourceLock event for ResourceId
			// is raised with its failure ignored.
			if (result == null) {
				unlockResource(configId, false);
			} else {
				String newRevConfigId = ConfigName.getConfigName(result.getNameWithRev());
				setConfigState(newRevConfigId, State.EDIT_LOCKED, State.EDIT_LOCKED);
				notifyConfigUpdate(newRevConfigId, result.getDisplayName());
				try {
                    Services
						.raise(new ResourceLock(ResourceId, false, this
								.getClientHost(), this.getClientVMId() + ":"
								+ this.getClientPort()));
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

    /**
     * Raises ConfigurationChanged and the CONFIG_UPDATED notification. Any Throwable is logged as
     * a warning, so a notification failure never aborts the operation that called this method.
     */
    private void notifyConfigUpdate(String newestConfName, String displayName) {
        try {
			Services.raise(new ConfigurationChanged(newestConfName));
			Services.notify(NotificationId.CONFIG_UPDATED, displayName);
		} catch (Throwable e) {
			myLogger.warning("Failed to send config changed notification for " +
					newestConfName + " : " + e.getMessage());
		}
    }

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getFileSystemView()
	 */
	public RemoteFileSystemView getFileSystemView() {
		return fileSystemView;		
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getFileServer()
	 */
	public FileServer getFileServer() {
		return fileServer;		
	}

	/**
	 * Returns the directory where the configurations are stored
	 * @return String with file location for the CMG configuration files
	 */
	static String getConfigPath() {
		// Returns <etc>/reg. It is static so that main and migrateAllConfigs can reach it without
		// an instance.
		return Services.getEtcPath()+File.separator+"reg";
    }
	

	private String getConfigFile(String configName) {
		// The file name comes from the revision handler, which knows where each revision is
		// stored; no path is built here.
		return myRevisionHandler.getConfigFilename(configName);
	}

	private boolean configFileExist(String configName) {
		// Existence is decided by the revision handler for the given name, with or without a
		// revision.
		return myRevisionHandler.exist(configName);
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getConfigDirectory()
	 */
	public String getConfigDirectory() {
		return getConfigPath();
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getSystemProperty(java.lang.String)
	 */
	public String getSystemProperty(String key) {
		// Returns the property from this server's JVM, not from the client's.
		return System.getProperty(key);
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#unlockAllLocks(java.lang.String)
	 */
	public void unlockAllLocks(String clientInfo) {
		// iterate over a copy since unlock removes entries from the map
		Iterator<String> itr = new ArrayList<String>(locks.keySet()).iterator();
		String configName;
		while (itr.hasNext()) {
			configName = itr.next();
			// Owners are matched to clientInfo ignoring case. Each match still goes through
			// unlock, which also requires the current RMI caller's host to equal the stored owner.
			if (clientInfo.equalsIgnoreCase(locks.get(configName))) {
				unlock(configName);
			}			
		}
	}
	
	public void unlockAllResourceLocks(String clientInfo) {
		// iterate over a copy since unlockResource removes entries from the map
		Iterator<String> itr = new ArrayList<String>(sharedResourceLocks.keySet()).iterator();
		String resourceId;
        
		while (itr.hasNext()) {
			resourceId = itr.next();
			// Matching works as in unlockAllLocks: the lock's client info is compared ignoring
			// case, and unlockResource then requires the caller's host to match before it removes
			// anything.
			if (clientInfo.equalsIgnoreCase(sharedResourceLocks.get(resourceId).getClientInfo())) {
				unlockResource(resourceId, false);
			}			
		}
	}
	
	/**
	 * Called from the session listener. Matching entries are removed straight through the
	 * iterator, without unlock's caller-host check, and an unlock LockEvent is raised for each
	 * one. Shared resource locks are not touched here.
	 */
	private synchronized void unlockAllOnClientCrash(String clientInfo) {
		Iterator<String> itr = locks.keySet().iterator();
		String configName;
		while (itr.hasNext()) {
			configName = itr.next();
			if (clientInfo.equalsIgnoreCase(locks.get(configName))) {
				itr.remove();
				Services.raise(new LockEvent(configName, false));
			}
		}
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#writeConfig(cmg.services.config.Configuration)
	 */
	public void writeConfig(Configuration config) {
		// Writes to the revision handler's file for the name. Save failures are reported as a
		// PERS_CONT_PARAMETER_ERROR notification with the display name and reason, not thrown.
		try {
			config.save(getConfigFile(config.getNameWithRev()));
			Services.raise(new ConfigurationChanged(config.getNameWithRev()));
		} catch (IOException e) {
            Services.notify(NotificationId.getNotificationId("PERS_CONT_PARAMETER_ERROR"),
                "Config Name: " + config.getDisplayName() +
                ", Reason:" + e.getMessage());
		} catch (SetPropertyValueException e){
            Services.notify(NotificationId.getNotificationId("PERS_CONT_PARAMETER_ERROR"),
                "Config Name: " + config.getDisplayName() +
                ", Reason:" + e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getTrace(java.lang.String, java.lang.String, javax.xml.transform.stream.StreamSource)
	 */
	public Trace getTrace (String serverName, String configName, StreamSource style) throws RemoteException {
		try {
			// Returns null when the server is unknown or is not a ConfigurableNode; an unavailable
			// service becomes RemoteException.
			Node node = Services.getNode(serverName);
			if (!(node instanceof ConfigurableNode)) {
				return null;
			}
			return ((ConfigurableNode)node).getTrace(configName, style);
		} catch (ServiceNotAvailableException e) {
			throw new RemoteException(e.getMessage());
		}
	}


	private void prepareActivityTester (String node, Configuration configuration)
	throws Exception {
		// A null or empty server name is rejected. The node then receives the configuration for
		// the tester. An IOException, and any other failure such as a node that is not a
		// ConfigurableNode, is turned into a RemoteException without the cause.
		if (node == null || "".equals(node)) {
			throw new Exception ("No server specified for activity tester to run the configuration on.");
		}
		try {
			ConfigurableNode target = (ConfigurableNode)Services.getNode(node);
			target.setConfigurationForActivityTester(configuration);
		} catch (IOException e) {
			throw new RemoteException("Could not register configuration: "
					+ configuration.getDisplayName());
		}

        catch (Exception e) {
			throw new RemoteException("Could not prepare Activity Testing for "
					+ configuration.getDisplayName() + " on " + node);
		}
	}
	
	public ActivityTesterResult executeActivityTester(final String node, final Configuration configuration,
        ActivityTesterConfiguration testerConfig) throws Exception {
        
        // Requires USE_ACTIVITY_TESTER. The configuration is registered on the node first and
        // executed by its config name. It is removed in finally whether the run succeeds or fails.
        User.permissionForCallingUser("USE_ACTIVITY_TESTER");

		// Register the configuration on the test server, run the activity tester
		// on it and remove it again afterwards
		prepareActivityTester(node, configuration);
        
        try {
            Node target = Services.getNode(node);
            // A node that is not configurable and an unknown node are reported with different
            // messages.
            if (target instanceof ConfigurableNode) {
                return ((ConfigurableNode)target).executeActivityTester(configuration.getConfigName(), testerConfig);
            } else if(null != target){
                throw new RemoteException(node + " is not a valid server.");
            } else {
                throw new RemoteException("The current configuration is not assigned to a server.");
            }
        } catch (ServiceNotAvailableException e) {
            throw new RemoteException(e.getMessage());
        } finally {
            cleanupActivityTester(node, configuration.getConfigName());
        }
    }

	/**
	 * Removes the tester's configuration from the node. An IllegalConfigurationException from the
	 * removal is reported with the message shown; I/O and service failures also become
	 * RemoteException.
	 */
	private void cleanupActivityTester(String node, String configToTest) throws RemoteException {
		try {
			Node target = Services.getNode(node);
			((ConfigurableNode)target).removeConfiguration(configToTest);
		} catch (IllegalConfigurationException e) {
			
			throw new RemoteException("A configuration with the name \""
					+ configToTest + "\" already exists.");
		} catch (IOException e) {
			throw new RemoteException("Could not unregister configuration: "
					+ configToTest);
		}
		catch (ServiceNotAvailableException e) {
			throw new RemoteException(e.getMessage());
		}
	}

	public void validateJavaFormatterClassCode(String className) throws CompilerException,
			IOException,
			InstantiationException,
			ReflectException,
			UnsupportedPackageException,
			UnsupportedClassException,
			UnsupportedMethodException {

		// Everything before the first '{' is replaced by the dynamic class header, so "class X
		// extends Y {...}" becomes header + "{...}" and the submitted declaration is dropped. The
		// input must contain '{'. With none, indexOf gives -1 and delete(0, -1) throws
		// StringIndexOutOfBoundsException.
		StringBuilder classString = new StringBuilder(className);
		JavaCodeVerifier jcv = new JavaCodeVerifier();
		
		try {
			classString = classString.delete(0, className.indexOf('{')).insert(0, JavaFormatter.getDynamicClassHeader());
		} catch (ActivitySetupException e) {
			throw(new CompilerException(e.getMessage(), e));
		}
		
		// Blocked packages are checked only in the text from the first '{' on, so the header is
		// not inspected for packages. Classes, methods and parameter setters are checked in the
		// whole text. An inspection that throws stops validation before anything is compiled.
		jcv.blockedPackagesInspection(
				classString.toString().substring(classString.toString().indexOf('{')));
		jcv.blockedClassInspection(classString.toString());
		jcv.blockedMethodsInspection(classString.toString());
		jcv.blockedSetParametersInspection(classString.toString());
		
		// The temp file only serves to locate the temp directory. Compiled output goes to its
		// "validation" subfolder, which is removed together with the temp file in finally, with
		// cleanup errors ignored.
		File tmpFile = File.createTempFile("vali", "date");
		String path = tmpFile.getAbsoluteFile().getParentFile().getAbsolutePath()+"/validation";
		
		JavaCompilerImpl tmpJC = new JavaCompilerImpl<>(
				new JavaFormatterCompiledObjectFactory(), path);
		
		// Compile messages go to the module.Services.Java Compiler logger. validateAll then checks
		// the compiled instances, and an InvalidInstanceException is rethrown as
		// CompilerException.
		tmpJC.compile(classString.toString(), new DefaultCompileReporter<>(Logger.getLogger("module.Services.Java Compiler")));


		try {
			tmpJC.validateAll();
			tmpJC.cleanup();
		} catch (InvalidInstanceException e) {
			throw(new CompilerException(e.getMessage(), e));
		} finally {
			try {
				new File(path).delete();
				tmpFile.delete();
			} catch (Throwable t) {
			}
		}
	}
	
	public void validateValueRouterClassCode(String className) throws NullPointerException,
			CompilerException,
			InstantiationException,
			IOException {
		
		// Follows the same compile-and-validate steps as the formatter check. The source is
		// compiled exactly as given, with the value-router factory and no header rewrite or
		// blocked-code inspections.
		File tmpFile = File.createTempFile("vali", "date");
		String path = tmpFile.getAbsoluteFile().getParentFile().getAbsolutePath()+"/validation";
		
		JavaCompilerImpl tmpJC = new JavaCompilerImpl<>(
				new VRCompiledObjectFactory(), path);
		
		tmpJC.compile(className, new DefaultCompileReporter<>(Logger.getLogger("module.Services.Java Compiler")));
		
		try {
			tmpJC.validateAll();
			tmpJC.cleanup();
		} catch (InvalidInstanceException e) {
			throw(new CompilerException(e.getMessage(), e));
		} finally {
			try {
				new File(path).delete();
				tmpFile.delete();
			} catch (Throwable t) {
			}
		}
	}

    /*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#drainConfig(java.lang.String, java.lang.String)
	 */
	public boolean drainConfig(String configName, String nodeNameOrIPadress) throws RemoteException, IllegalStateException, PermissionException, ConfigurationStateException {
		
		// Requires DRAIN CONFIGURATION. The base name is locked for the whole operation; a lock
		// failure throws ConfigurationStateException, and the finally block still calls unlock.
		User.permissionForCallingUser("DRAIN CONFIGURATION", false);
		configName = ConfigName.getConfigName(configName);

		String configNameWithRev = null;
		try {
			if (!lock(configName)) {
				throw new ConfigurationStateException("Failed to lock configuration for the drain operation.");
			}

			// The node is asked to drain only when the revision it runs is not already draining,
			// so a second call does not drain again. If a later step fails once the name is
			// resolved, the state is put back to STARTED before the error is rethrown. The method
			// either returns true or throws.
			final ConfigurableNode target = (ConfigurableNode)Services.getRegistry().getNode(nodeNameOrIPadress);
			configNameWithRev = target.getConfiguration(configName).getNameWithRev();
			if(!getConfigState(configNameWithRev).isDraining()){
				target.drain(configName);
			}
		} catch (ServiceNotAvailableException e) {
			if (configNameWithRev != null) {
				setConfigState(configNameWithRev, State.STARTED);
			}
			throw new RemoteException(e.getMessage());
		} catch (IOException e){
			if (configNameWithRev != null) {
				setConfigState(configNameWithRev, State.STARTED);
			}
			throw new IllegalStateException(e.getMessage());
		} catch (IllegalConfigurationException e){
			if (configNameWithRev != null) {
				setConfigState(configNameWithRev, State.STARTED);
			}
			throw new IllegalStateException(e.getMessage());
		} finally {
			unlock(configName);
		}
		return true;
	}

	public boolean startConfig(String configName, String nodeNameOrIPadress) throws RemoteException, ConfigurationStateException, PermissionException {
		User.permissionForCallingUser("START CONFIGURATION", false);

        // The trash check uses the name as passed, before the revision is stripped.
        if (myRevisionHandler.isDeleted(configName)) {
            throw new ConfigurationStateException("The configuration "
                    + ConfigName.getConfigName(configName) 
                    + " is deleted and it is not possible to start a deleted configuration.");
        }

		configName = ConfigName.getConfigName(configName);
		final String nodeToUse = nodeNameOrIPadress;
		final String configNameToUse = configName;
		boolean transited = false;

		String configNameWithRev = null;
		try {
			if (!lock(configName)) {
				throw new ConfigurationStateException("Failed to lock configuration for the start operation.");
			}

			final ConfigurableNode target = (ConfigurableNode)Services.getNode(nodeToUse);
			
			Configuration conf = target.getConfiguration(configNameToUse);
			
			configNameWithRev = conf.getNameWithRev();
			
			final Configuration config = conf;
				// validateJob returns false for a configuration without systems. The method then
				// returns true without starting it, and the finally block marks it STOPPED because
				// transited is still false.
				if (!validateJob(config)) {
					return true;
				}
	
				// STARTING is set before the node call, and transited flips only after start
				// returns. The finally block therefore writes STARTED on success and STOPPED on
				// any failure. Service errors become a RemoteException naming the server;
				// everything else becomes an IllegalStateException that is also logged.
				setConfigState(configNameWithRev, State.STARTING);
				target.start(configNameToUse);
				transited = true;
		} catch (ServiceNotAvailableException e) {
			throw new RemoteException(e.getMessage() + " (" +
                    nodeToUse +")");
		} catch (Exception e){
			IllegalStateException ex = new IllegalStateException("Failed to start configuration " +
                    configNameToUse + " on " + nodeToUse + ". " + e.getMessage(), e);
			myLogger.log(Level.SEVERE, ex.getMessage(), e);
			throw ex;
		} finally {
			if (configNameWithRev != null) {
				setConfigState(configNameWithRev, transited ? State.STARTED : State.STOPPED);
			}
			unlock(configNameToUse);
		}
		return true;
	}
	
	/**
	 * Copies all profiles and every connection pool profile from the source node's system settings
	 * onto the target's settings, then writes those settings back to the target. Any failure
	 * becomes a RemoteException with the cause attached.
	 */
	public void syncSystemSettings(final String nodeToCopyFrom, final String nodeToSyncTo) throws RemoteException{
		try {
			Node source = Services.getNode(nodeToCopyFrom);
			NodeConfiguration copySystemSettings = source.getSystemComponent().getSystemSettings();
			ConfigurableNode target = (ConfigurableNode)Services.getNode(nodeToSyncTo);
			NodeConfiguration pasteSystemSettings = target.getSystemComponent().getSystemSettings();
			
			pasteSystemSettings.setAllProfiles(copySystemSettings.getAllProfiles());
			for (PoolProfile p : copySystemSettings.getConnectionPoolProfiles()) {
				pasteSystemSettings.setConnectionPoolProfile(p);
			}
			
			target.getSystemComponent().setSystemSettings(pasteSystemSettings);
		} catch (Exception e) {
			throw new RemoteException("Could not synchronize 'Server Resources'. "+ e.getMessage(), e);
		}
	}
	
	public void syncConfigResources(final String nodeToCopyFrom, final String nodeToSyncTo, Configuration config) throws RemoteException {


		// Both nodes must be known; a missing one is reported as RemoteException before any file
		// is copied.
		ConfigurableNode source = null;
		ConfigurableNode target = null;
		try {
			source = (ConfigurableNode)Services.getNode(nodeToCopyFrom);
			target = (ConfigurableNode)Services.getNode(nodeToSyncTo);
	        if (source == null) {
	            throw new ServiceNotAvailableException("Server cannot be contacted: "
	                    + nodeToCopyFrom);
	        }
	
	        if (target == null) {
	            throw new ServiceNotAvailableException("Server cannot be contacted: "
	                    + nodeToSyncTo);
	        }
		} catch (ServiceNotAvailableException e) {
			throw new RemoteException(e.getMessage(), e);
		}
       
        // Visits every RelativeFileNameProperty with a non-blank absolute path, in any profile of
        // any system of config. Each such file is read from the source node and written to the
        // target under the same path. A file missing on the source is logged and skipped; any
        // other error aborts the remaining copies with RemoteException.
        BaseSystem[] systems = config.getAllSystems();
        int nbrSystems = systems.length;

        for (int i = 0; i < nbrSystems; i++) {
            Profile[] profiles = systems[i].getProfiles();
            for (Profile profile : profiles){
                try {
                    Property[] properties = profile.getProperties(true).toArray(new Property[0]);

                    for (final Property property : properties) {
                        // copy every file referenced by a relative file name property
                        if (property instanceof RelativeFileNameProperty) {
                            String fileName = ((RelativeFileNameProperty) property)
                                    .getAbsolutPath();
                            if (fileName != null && fileName.trim().length() > 0) {
	                            if(myLogger.isLoggable(Level.FINEST)) {
			                    	myLogger.finest("Synchronize file [" + fileName + "] from server " + 
	                                        nodeToCopyFrom + " to " + nodeToSyncTo);
	                            }
	                            try {
								target.writeFileContents(fileName,
										source.getFileContents(fileName));
	                            } catch (FileNotFoundException e) {
	                            	if(myLogger.isLoggable(Level.WARNING)) {
	                            		myLogger.log(Level.WARNING, "File cannot be read on server " +
	                                    		nodeToCopyFrom +
	                                            ": " + e.getMessage(), e);
	                            	}
	                            }
                            }
                        }
                    }
                } catch (Exception e) {
                    throw new RemoteException(e.getMessage(), e);
                }
            }
        }
    }
	
	/**
	 * Runs check() on every non-passive profile of every system. At the first failure it throws
	 * IllegalStateException naming the configuration, system and profile. It returns false only
	 * when there are no systems, and true otherwise.
	 */
	private boolean validateJob(Configuration config) throws IllegalStateException {
		boolean validConfig = true;
		BaseSystem[] systems = config.getAllSystems();
		
		if (systems == null || systems.length == 0)
			return false;
		
		for (int i = 0; i < systems.length; i++) {
			Profile[] profiles = systems[i].getProfiles();
			for (int j = 0; j < profiles.length; j++) {
				if (!profiles[j].isPassive()) {
					try {
						profiles[j].check();
					} catch (Exception e) {
						throw new IllegalStateException("Validation failed for "
                                + config.getDisplayName() + " in " + systems[i].getName() + " at " +
                                profiles[j].getName() + " : " + e.getMessage());
					}
				}
			}
		}
		return validConfig;
    }
	
	public boolean stopConfig(String configName, String serverNameOrAddress) throws RemoteException, IllegalStateException, PermissionException {
		
		// Requires STOP CONFIGURATION. Unlike drain and start, a failure to lock is reported here
		// as IllegalStateException.
		User.permissionForCallingUser("STOP CONFIGURATION", false);

        final String nodeNameOrIPadress = serverNameOrAddress;
        final String configNameToUse = ConfigName.getConfigName(configName);
        String configNameWithRev = null;
        boolean stopped = false;
        
        try {
        	if (!lock(configNameToUse)) {
				throw new IllegalStateException("Failed to lock configuration for the stop operation.");
			}
            final ConfigurableNode target 
                = (ConfigurableNode)Services.getRegistry().getNode(
                        serverNameOrAddress);
            
            // stop is called with false. If it fails after the name was resolved, the finally
            // block sets the state back to STARTED. Service errors become RemoteException, and I/O
            // and configuration errors become IllegalStateException, each naming the server.
            configNameWithRev = target.getConfiguration(configNameToUse).getNameWithRev();

            target.stop(configNameToUse, false);
            stopped = true;

        } catch (ServiceNotAvailableException e) {
        	throw new RemoteException(e.getMessage() + " Caused by " + nodeNameOrIPadress, e);
        } catch (IOException e){
        	throw new IllegalStateException(e.getMessage() + " Caused by " + nodeNameOrIPadress, e);
        } catch (IllegalConfigurationException e){
        	throw new IllegalStateException(e.getMessage() + " Caused by " + nodeNameOrIPadress, e);
		} finally {
			if (configNameWithRev != null && !stopped) {
				setConfigState(configNameWithRev, State.STARTED);
			}
        	unlock(configNameToUse);
        }
        return true;
	}
	
	public boolean unAssignConfig(String configName, String serverNameOrAddress) throws RemoteException, IllegalStateException, PermissionException {
		
		User.permissionForCallingUser("UNASSIGN CONFIGURATION", false);
		// configNameWithRev keeps the given revision, or takes the newest one when none was given,
		// and is used for locking. configName ends up as the base name, which is the key used by
		// the node and by the assignments file.
		String configNameWithRev;
		if(!ConfigName.hasRevision(configName)){
			configNameWithRev = getLastRevisionName(configName);
		} else {
			configNameWithRev = configName;
			configName = ConfigName.getConfigName(configName);
		}
        final String nodeNameOrIPadress = serverNameOrAddress;
        try {
        	if (!lock(configNameWithRev)) {
				throw new IllegalStateException("Failed to lock configuration for the unassign operation.");
			}
            Node target = Services.getNode(serverNameOrAddress);
			((ConfigurableNode) target).removeConfiguration(configName);
			
			// The entry is dropped from the assignments file once the node has removed the
			// configuration, and a failed save is only logged. serverAssignedConfigs is not
			// changed here; registerUnassignedConfiguration removes entries from it.
			IniFile assignmentsFile = new IniFile(getAssignmentsFilename());
			assignmentsFile.deleteValue(ASSIGNMENTS_SUBJECT, configName);

			try {
				assignmentsFile.saveFile();

			} catch (IOException e) {
				myLogger.log(Level.SEVERE,
						"Failed to save the assignements file ("
								+ assignmentsFile.fileName + ").", e);
			}
		} catch (ServiceNotAvailableException e) {
            throw new RemoteException(e.getMessage() + " Caused by " + nodeNameOrIPadress);
		} catch (Exception e) {
			throw new IllegalStateException("Failed to unassign " + configName + 
                    " from " + nodeNameOrIPadress + " : " + e.getMessage());
		} finally {
			unlock(configNameWithRev);
		}
		return true;
	}

	/**
	 * Assigns a configuration to a server.
	 * 
	 * @param configurationName Name or name with revision.
	 * @param serverNameOrAddress hostname or IP address of the server where the configuration will
	 * be assigned.
	 * @return true when successfull.
	 * @throws RemoteException When communication fails with the server.
	 * @throws IllegalConfigurationException if the configuration does not exists.
	 */
	public boolean assignConfig(final String configurationName, 
			final String serverNameOrAddress) throws RemoteException,
			IllegalConfigurationException, IllegalStateException, PermissionException, ConfigurationStateException {
		
		// Requires ASSIGN CONFIGURATION and refuses configurations in the trash. configName gets a
		// revision, the newest when none was given, while configNameToUse holds the base name for
		// messages and notifications.
		User.permissionForCallingUser("ASSIGN CONFIGURATION", false);

		final String configName;
		final String configNameToUse;
        
        if (myRevisionHandler.isDeleted(configurationName)) {
            throw new ConfigurationStateException("The configuration "
                    + ConfigName.getConfigName(configurationName) 
                    + " is deleted and it is not possible to assign a deleted configuration.");
        }
		
		if(!ConfigName.hasRevision(configurationName)){
			configName=getLastRevisionName(configurationName);
			configNameToUse = configurationName;
		} else {
			configName =  configurationName;
			configNameToUse = ConfigName.getConfigName(configurationName);
		}
		// The resolved revision must exist in the revision handler.
		if (!configFileExist(configName)) {
			throw new IllegalConfigurationException(configName +
                    " does not exist, cannot assign it.");
		}
        final String nodeNameOrIPadress = serverNameOrAddress;
        // An assigned revision is refused, naming the server from serverAssignedConfigs, or "a
        // server" when that lookup throws. A checked-out copy that is EDIT_LOCKED can only be
        // assigned by the user holding its check-out, and getConfigState marks that case as
        // internally locked.
        ConfigState currentState = getConfigState(configName);
        if (!(currentState.isUnassigned())) {
            String serverName;
            String failMsg = "Failed to assign " + configNameToUse + " to " +
                    serverNameOrAddress + " : it's already assigned to ";

            try {
                serverName = getServerName(configNameToUse);
            } catch (Exception e){
                throw new IllegalStateException(failMsg + "a server!");
            }

            throw new IllegalStateException(failMsg + 
                    serverName + "!");
        } else if (currentState.isEditLocked() && ConfigName.isCheckedoutVersion(configName) && !currentState.isInternallyLocked()) {
            StringBuilder str = new StringBuilder("Failed to assign ");
            str.append(configName);
            str.append(" to ");
            str.append(serverNameOrAddress);
            str.append(": The configuration is a checked out revision and only revision owner can assign it.");
            throw new IllegalStateException(str.toString());
        }
		try {
			if (!lock(configName)) {
				throw new IllegalStateException("Failed to lock configuration for the start operation.");
			}
			// The state goes to ASSIGNING with the server name, then to STOPPED with it once the
			// node has accepted the configuration. Any failure resets the state to UNASSIGNED
			// before the error is rethrown, and the lock is always released.
			setConfigState(configName, State.ASSIGNING, State.ASSIGNING, serverNameOrAddress);
			final ConfigurableNode target = (ConfigurableNode) Services.getNode(nodeNameOrIPadress);
			target.setConfiguration(configName);
			setConfigState(configName, State.STOPPED, State.STOPPED, serverNameOrAddress);
			notifyConfigUpdate(configName, configNameToUse);
		} catch (ServiceNotAvailableException e) {
			setConfigState(configName, State.UNASSIGNED);
            throw new RemoteException(e.getMessage() + " Caused by " + nodeNameOrIPadress,
                    e);
		} catch (Exception e) {
			setConfigState(configName, State.UNASSIGNED);
			throw new IllegalStateException(
					"Failed to assign " + configName + " to " 
					+ nodeNameOrIPadress
					+ " : " + e.getMessage(), e);
		} finally {
			unlock(configName);
		}

		return true;
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getServerNames()
	 */
	public List<String> getServerNames() throws RemoteException {
		// Lists only registry nodes that are ConfigurableNode, by identifier.
		List<String> serverNames = new ArrayList<String>();
		try {
			Node[] nodes = Services.getRegistry().getNodes();
			for (Node node : nodes) {
				if (node instanceof ConfigurableNode) {
					serverNames.add(node.getIdentifier());
				}
			}
		} catch (ServiceNotAvailableException e) {
			throw new RemoteException(e.getMessage());
		}
		return serverNames;
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getSessionsCount(java.lang.String, java.lang.String)
	 */
	public Long getSessionsCount(String configName, String nodeNameOrIPadress) throws RemoteException, IllegalConfigurationException {
		// Delegates the count to the node; only service unavailability is converted to
		// RemoteException here.
		Long sessions = Long.valueOf(0L);
		try {
            final ConfigurableNode node = (ConfigurableNode)Services.getNode(nodeNameOrIPadress);
            sessions = node.getSessionsCount(configName);
        } catch (ServiceNotAvailableException e) {
        	throw new RemoteException(e.getMessage());
        }
		return sessions;
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#clearSessions(java.lang.String, java.lang.String)
	 */
	public void clearSessions(String configName, String nodeNameOrIPadress) throws RemoteException, IllegalConfigurationException, PermissionException {
		// Same delegation pattern as getSessionsCount.
		try {
            final ConfigurableNode node = (ConfigurableNode)Services.getNode(nodeNameOrIPadress);
            node.clearSessions(configName);
        } catch (ServiceNotAvailableException e) {
        	throw new RemoteException(e.getMessage());
        }
	}

	
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#saveConfig(cmg.services.config.Configuration)
	 */
	public void saveConfig(Configuration config) throws 
			ServiceNotAvailableException,
			ConnectionException,
			IOException, 
			ConfigurationStateException, 
			PermissionException,
			IllegalConfigurationException, SetPropertyValueException, RuntimeProfileChangedException {
		
		// Requires SAVE CONFIGURATION. The name is locked for the whole save; lock reduces it to
		// its base name.
		User.permissionForCallingUser("SAVE CONFIGURATION");
		String configNameWithRev = config.getNameWithRev();
		try {
			if (!lock(configNameWithRev)) {
				throw new IllegalStateException("Failed to lock configuration for the save operation.");
			}
			// *** State change
			ConfigState configState = new ConfigState(0);
			// configState starts as a ConfigState built from 0. It is replaced only when the file
			// exists and some node holds exactly this name with revision; then the state is read
			// for that node's revision, and the node is kept for the updates below.
			ConfigurableNode currentNode = null;
			String currentNodeName = "";
			Configuration origConfig = null;
			try {
				if (new File(getConfigFile(configNameWithRev)).exists()) { 
					getConfigState(configNameWithRev);
					origConfig = getConfiguration(configNameWithRev);
					
					outer:for (Node node : Services.getNodes()) {
						if (!(node instanceof ConfigurableNode)) {
							continue;
						}
						ConfigurableNode configurableNode = (ConfigurableNode)node;
						Configuration[] configs = configurableNode.getConfigurations();
						for (Configuration conf : configs) {
							if (conf.getNameWithRev().equals(configNameWithRev)) {
								currentNode = configurableNode;
								currentNodeName = node.getName();
								configState = myRevisionHandler.getConfigState(ConfigName.getConfigRevId(configNameWithRev, conf.getRevision()));
								break outer;
							}
						}
					}
				}
					
			} catch (NoSuchConfigurationException e) {
				e.printStackTrace();
			}

			// An unassigned or uninitialized configuration is simply saved. A started one goes
			// through saveStartedConfig, which pushes runtime changes to the node. A stopped one
			// is saved and then sent in full as runtime values; it is an error if no node holding
			// it was found, but the save has already happened by then. Any other state saves
			// nothing.
			if (configState.isUnassigned() || configState.isUninitialized()) {
				myRevisionHandler.save(config);
				notifyConfigUpdate(config.getNameWithRev(), config.getDisplayName());
			}else if (configState.isStarted()) {
				saveStartedConfig(config, origConfig, currentNode, configNameWithRev);
				
			} else if (configState.isStopped()) {
				myRevisionHandler.save(config);
				if (currentNode == null) { 
					throw new ConfigurationStateException(configNameWithRev + " not found to be assigned" + 
							(currentNode != null ? " to server " + currentNodeName : "") + ".");
				}
				RuntimeIniValues ini = new RuntimeIniValues();
				config.save(ini);
				
				currentNode.updateConfiguration(ini);
				notifyConfigUpdate(config.getNameWithRev(), config.getDisplayName());
			}
		} finally {
			unlock(configNameWithRev);
		}
	}

	/**
	 * Every profile is checked, passive ones included, and all failures are collected into one
	 * ConnectionException. Nothing changes unless the whole configuration passes.
	 */
	private void saveStartedConfig(Configuration config, Configuration origConfig,
			ConfigurableNode currentNode, String configNameWithRev)
			throws ConnectionException, SetPropertyValueException,
			IllegalConfigurationException, ServiceNotAvailableException,
			PermissionException, RuntimeProfileChangedException,
			ConfigurationStateException, IOException {
		Configuration currConf;
			currConf = myRevisionHandler.getConfiguration(configNameWithRev);
			StringBuffer errorMessage = new StringBuffer();
			boolean checkOk = true;
			
			for (BaseSystem sys : config.getAllSystems()) {
				for (Profile profile : sys.getProfiles()) {
					try {
						profile.check();
					} catch (Exception e) {
						checkOk = false;
						errorMessage.append(e.getMessage()).append('\n');
					}
				}
			}
			if (!checkOk) {
				throw new ConnectionException("Check of " + configNameWithRev
						+ " failed:\n" + errorMessage.toString());
			}

			// Both the edited and the stored configuration are serialized with the stored
			// revision, and the stored one also with its original revision. The comparison below
			// therefore sees only content changes.
			IniFile configFile = new IniFile();
			config.setRevision(currConf.getRevision());
			config.save(configFile);
			IniFile origConfFile = new IniFile();
			origConfig.setRevision(currConf.getRevision());
			origConfig.setOrgRevision(currConf.getOrgRevision());
			origConfig.save(origConfFile);

			RuntimeIniValues currentVals =  new RuntimeIniValues();
			RuntimeIniValues changedVals =  new RuntimeIniValues();
			currentVals.setConfigRev(currConf.getRevision());
			currentVals.setConfigName(currConf.getConfigName());
			changedVals.setConfigRev(currConf.getRevision());
			changedVals.setConfigName(currConf.getConfigName());
			
			// Traffic-relevant differences go into currentVals and are sent to the running node at
			// once, and only when there are any. The other differences are collected in
			// changedVals and are only stored.
			boolean traffic = currentVals.getTrafficalChanges(origConfFile, configFile);
			changedVals.getNonTrafficalChanges(origConfFile, configFile);
			if (traffic) {
					currentNode.updateConfiguration(currentVals);
				
			}
		
			// What gets saved is the stored configuration, not the edited object. Both change sets
			// are loaded into origConfig, a traffic control model change raises
			// RuntimeChangedResponse, and the revision handler writes origConfig. A
			// BaseSystemException becomes ConnectionException.
			try {
				origConfig.loadRuntimeSettings(currentVals);
				origConfig.loadRuntimeSettings(changedVals);
				if (currentVals.getValue("OVERALL_PROPERTIES",
						"TrafficControlModel") != null) {
					boolean changed = origConfig
							.loadCongestionModel(currentVals);
					if (changed)
						Services.raise(new RuntimeChangedResponse(
								configNameWithRev, "Traffic Control"));
				}
				myRevisionHandler.save(origConfig);
				notifyConfigUpdate(config.getNameWithRev(), config.getDisplayName());
			} catch (SetPropertyValueException e) {
				throw e;
			} catch (BaseSystemException e) {
				throw new ConnectionException(e.getMessage());
			}
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getConfigState(java.lang.String)
	 */
	public ConfigState getConfigState(String configName) {		
		// Parses the name into a revision id; the overload adds the internal-lock mark.
		return getConfigState(ConfigName.getConfigRevId(configName));
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getConfigState(cmg.services.config.ConfigRevId)
	 */
	public ConfigState getConfigState(ConfigRevId configId) {
		// Starts from the stored state. If the caller holds the check-out lock and the id names
		// the checked-out copy, the returned state is also marked as internally locked. When the
		// caller cannot be resolved, the stored state is still returned without the mark. An
		// unknown configuration returns null.
		ConfigState state = new ConfigState(0);
		try {
			state = myRevisionHandler.getConfigState(configId);
			User user = getCallingUser();
			if(myRevisionHandler.isLockedBy(user, configId.getConfigId())
					&& configId.isCheckedOut()){
				state.setInternallyLocked();
			}
		} catch (ServiceNotAvailableException e) {
			myLogger.log(Level.SEVERE, "Failed to get calling user.", e);
		} catch (NoSuchConfigurationException e) {
			myLogger.log(Level.SEVERE,"Could not find the configuration state for "+configId,e);
			state = null;
		}
		return state;
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#setConfigState(java.lang.String, long, long)
	 */
	public void setConfigState(String configId, long mask, long state) {
		// Delegates with no node name.
		setConfigState(configId, mask, state, null);
	}

	/**
	 * @param configId
	 * @param mask
	 * @param state
	 */
	public void setConfigState(ConfigRevId configId, long mask, long state) {
		// Delegates with no node name.
		setConfigState(configId, mask, state, null);
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#setConfigState(java.lang.String, long, long, java.lang.String)
	 */
	public void setConfigState(String configId, long mask, long state, String nodeName) {
		// Converts the string name to a revision id.
		setConfigState(ConfigName.getConfigRevId(configId), mask, state, nodeName);
	}

	/**
	 * @param configId
	 * @param mask
	 * @param state
	 * @param nodeName
	 */
	public void setConfigState(ConfigRevId configId, long mask, long state, String nodeName) {
		// Changes are written for the calling user, with the node name passed through (null in the
		// shorter overloads). Any failure, including a missing RMI caller, is only logged with the
		// readable names of mask and state, so callers cannot tell whether the state changed.
		try {
			User user = getCallingUser();
			myRevisionHandler.setConfigState(user, configId.getName(), configId.getRev(), mask, state, nodeName);
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Failed to set config state \n" +
					"mask:  "+ AbstractState.getStateNames(mask)+"\n" +
					"state: "+ AbstractState.getStateNames(state)+" for '"+configId +"'", e);
		}
	}
	/*
     * (non-Javadoc)
     *
     * @see cmg.services.ConfigManager#setConfigState(java.lang.String, long)
     */
	public void setConfigState(String configId, long state) {
		// Uses the same value as mask and state; setConfigState(name, State.STARTED) passes
		// STARTED as both.
		setConfigState(configId, state, state);
	}

    public void setConfigState(ConfigRevId configId, long state) {
        // Same as the string overload: the state doubles as the mask.
        setConfigState(configId, state, state);
    }

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getServerName(java.lang.String)
	 */
    public String getServerName(String configName) {
		// Accepts names with or without a revision; returns null when no server is recorded for
		// the name.
		if(ConfigName.hasRevision(configName)){
			configName = ConfigName.getConfigName(configName);
		}
		return serverAssignedConfigs.get(configName);
	}
    
    protected final String getAssignmentsFilename() {
        // Builds <etc>/<component>.<component type>_assignments.dat; with component "cm" and type
        // "mgr" the file is cm.mgr_assignments.dat in the etc directory.
        return Services.getEtcPath() + File.separator + Services.getComponentName() + '.'
               + Services.getLocalVM().getComponentType() + "_" + "assignments.dat";
    }

    protected final String getRevisionOwnersFilename() {
        // Same naming scheme with the suffix revisions.dat; the constructor gives this file to the
        // persistent lock handler of the revision handler.
        return Services.getEtcPath() + File.separator + Services.getComponentName() + '.'
               + Services.getLocalVM().getComponentType() + "_" + "revisions.dat";
    }

	private void loadPersistedStates() {
		// Each persisted name and server pair is added to both maps only when neither already
		// knows the name. Assignments refreshed from live nodes in the constructor are therefore
		// not overwritten by file entries.
		IniFile assignmentsFile = new IniFile(getAssignmentsFilename());
		String serverName;
		
		for (String configName : assignmentsFile.getVariables(ASSIGNMENTS_SUBJECT)) {
			serverName = assignmentsFile.getValue(ASSIGNMENTS_SUBJECT, configName);
			if (!assignedJobs.contains(configName)
					&& !serverAssignedConfigs.containsKey(configName)) {

				serverAssignedConfigs.put(configName, serverName);
				assignedJobs.add(configName);
			}
		}
	}

	/**
	 * @param id
	 * @param serverName
	 * @throws ConfigurationStateException 
	 */
	public void registerAssignedConfiguration(ConfigRevId id, String serverName) throws ServiceNotAvailableException, ConnectionException, IOException, ConfigurationStateException, NoSuchConfigurationException {
		// Converts the id to the name-with-revision form used by the string overload.
		registerAssignedConfiguration(ConfigName.getConfigNameRev(id.getName(), id.getRev()), serverName);
	}
	

	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#registerAssignedConfiguration(java.lang.String, java.lang.String)
	 */
	public void registerAssignedConfiguration(String configName, String serverName) throws ServiceNotAvailableException, ConnectionException, IOException, ConfigurationStateException, NoSuchConfigurationException {

			// The configuration is loaded first, and one in the trash cannot be registered. The
			// name is then reduced to its base and recorded in both maps, and every entry of the
			// server map is written into the assignments file. A failed file save is only logged;
			// the in-memory registration stays.
			if (getConfiguration(configName) != null && myRevisionHandler.isDeleted(configName)) {
				throw new NoSuchConfigurationException("It is not possible to register a configuration as assigned when it is in the trash. Configuration name: "
						+ configName);
			} else {
		    if (ConfigName.hasRevision(configName)) {
		        configName = ConfigName.getConfigName(configName);
		    }
		    serverAssignedConfigs.put(configName, serverName);
		    assignedJobs.add(configName);
		    IniFile assignmentsFile = new IniFile(getAssignmentsFilename());
		    Iterator<Map.Entry<String, String>> it = serverAssignedConfigs.entrySet().iterator();
		while(it.hasNext()){
				Map.Entry<String,String> ent = it.next();
		    assignmentsFile.setValue(ASSIGNMENTS_SUBJECT, ent.getKey(), ent.getValue());
		}
		try {
		    assignmentsFile.saveFile();
		} catch (IOException e) {
		    myLogger.log(Level.SEVERE, "Failed to save the assignements file (" + assignmentsFile.fileName + ").", e);
		}
			}
	}

	public void registerUnassignedConfiguration(String configName) {

        // Removes only the server mapping; assignedJobs keeps the name.
        if (ConfigName.hasRevision(configName)) {
            configName = ConfigName.getConfigName(configName);
        }
		serverAssignedConfigs.remove(configName);
	}

	@Override
	public List<AllRevs> getDeletedConfigurations() {
		// Delegates the list of trashed configurations to the revision handler.
		return myRevisionHandler.getDeletedAllRevs();
	}

	@Override
	public void emptyTrash() throws ServiceNotAvailableException {
		// The trash is emptied for the calling user, so this needs an active RMI caller.
		myRevisionHandler.emptyTrash(getCallingUser());
	}

	@Override
	public int getCoRevision(String configurationName) throws ConfigurationStateException, NoSuchConfigurationException {
		// Returns the revision handler's checked-out revision number for the name.
		return myRevisionHandler.getCoRevision(configurationName);
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getLatestConfig(java.lang.String)
	 */
	@Override
	public Configuration getLatestConfig(String configurationName) throws ServiceNotAvailableException, ConnectionException, IOException, ConfigurationStateException, NoSuchConfigurationException {
		// Returns the newest stored configuration as the revision handler sees it.
		return myRevisionHandler.getLatestConfig(configurationName);
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getLastRevision(java.lang.String)
	 */
	@Override
	public int getLastRevision(String configurationName) {
		// Returns the revision handler's last revision number for the name.
		return myRevisionHandler.getLastRevision(configurationName);
	}

	public AllRevs getAllRevs(ConfigId configId) throws NoSuchConfigurationException, RemoteException {
		// Looks up the revisions by the name part of the id.
		return getAllRevs(configId.getName());
	}

	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getAllRevs(java.lang.String)
	 */
	@Override
	public AllRevs getAllRevs(String configName) throws NoSuchConfigurationException, RemoteException {
		// Revisions are looked up by base name. When the configuration is checked out by the
		// calling user, the checked-out entry (key Integer.MAX_VALUE) is marked INTERNALLY_LOCKED.
		// If the caller cannot be resolved, this is logged and the list is returned without the
		// mark.
		String name = ConfigName.getConfigName(configName);
		AllRevs revision = myRevisionHandler.getConfigRevisions(name);
		if (myRevisionHandler.isCheckedOut(name)) {
			try {
				if (myRevisionHandler.isLockedBy(getCallingUser(), name)) {
					revision.setState(Integer.MAX_VALUE, State.INTERNALLY_LOCKED, true);
				}
			} catch (ServiceNotAvailableException e) {
				myLogger.log(Level.SEVERE, "Failed to get configuration states for " + name, e);
			}
		}
			return revision;
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#generateWebService(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void generateWebService(String wsdlName, String configName,
			String packageName) throws RemoteException, WSGeneratorException {
		// The final false selects service generation; generateWebServiceClient passes true.
		WebserviceCreator.generateWebService(wsdlName, configName, packageName, false);
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#generateWebServiceClient(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void generateWebServiceClient(String wsdlName, String configName,
			String packageName) throws RemoteException, WSGeneratorException {
		// The same generator as generateWebService, with true selecting the client variant.
		WebserviceCreator.generateWebService(wsdlName, configName, packageName, true);
	}
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#parseWSDL(java.lang.String[], java.lang.String, java.lang.String[])
	 */
	@Override
	public String parseWSDL(String[] wsdl, String packageName, String[] configurationFileContent)
			throws RemoteException, WSGeneratorException {
		// WebserviceCreator does the parsing, using the given package name and configuration
		// contents.
		return WebserviceCreator.parseWSDL(wsdl, packageName, configurationFileContent);
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#saveConfigAs(java.lang.String, cmg.services.config.Configuration)
	 */
	public Configuration saveConfigAs(String newConfigurationName, Configuration config) throws NoSuchConfigurationException, IllegalStateException, ServiceNotAvailableException, ConnectionException, PermissionException, IOException, ConfigurationStateException, SetPropertyValueException {
		Configuration newConf = null;
		// The new name is locked for the whole copy and released in finally; a lock held by
		// another host fails with IllegalStateException.
		if (!lock(newConfigurationName)) {
			throw new IllegalStateException("Failed to lock " + newConfigurationName);
		}
		try {
			// The copy starts as revision 0 of the new name. Its config.original_revision is set
			// to the source revision, which addAsNewRevision parses. addAsNewRevision creates the
			// checked-out copy, and checkIn turns it into a stored revision whose number is put on
			// the returned object.
			newConf = config.copyConfigAs(new ConfigRevId(newConfigurationName, 0));
			IniFile file = new IniFile();
			newConf.save(file);
			file.deleteValue("OVERALL_PROPERTIES", "config.original_revision");
			file.setValue("OVERALL_PROPERTIES", "config.original_revision", String.valueOf(config.getRevision()));

			addAsNewRevision(file, newConfigurationName);
			int rev = checkIn(newConfigurationName);
			newConf.setRevision(rev);
		} finally {
			unlock(newConfigurationName);
		}
		return newConf;
	}
	
	/**
	 * Name filter for the cfg files in the configuration directory
	 *
	 */
	static class LocalFilenameFilter implements FilenameFilter {
		/**
		 * The suffix match is case-sensitive, so "A.CFG" is rejected.
		 */
		@Override
		public boolean accept(File dir, String file) {
			if (file.endsWith(".cfg")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getOldConfigurationList()
	 */
	@Override
	public String[] getOldConfigurationList() throws RemoteException, ServiceNotAvailableException {
		// Lists only .cfg files directly in the reg directory. File.list returns null if the
		// directory cannot be read.
		return (new File(getConfigDirectory() + File.separatorChar)).list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return (name != null && name.endsWith(".cfg"));
			}
		});
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#configExists(java.lang.String)
	 */
	@Override
	public boolean configExists(String configName) throws RemoteException, ServiceNotAvailableException {
		// A configuration exists when reg/active/<name> is a directory; the directory path comes
		// from the config manager registered in Services.
		if(new File(Services.getConfigManager().getConfigDirectory() +
                File.separatorChar + "active" + File.separatorChar + configName).isDirectory())
			return true;
		return false;
	}
	

	/**
	 * 
	 * @param configurationPath
	 * @param name
	 * @param checkExists Should check if configuration already exists? If it already exists, the configuration will not be imported!
	 * @return the names of the imported configurations
	 * @throws ServiceNotAvailableException
	 * @throws ServerNotActiveException 
	 * @throws PermissionException 
	 * @throws ConfigurationStateException 
	 */
	public List <String> importConfiguration(String configurationPath, String name,
			boolean checkExists) throws ServerNotActiveException, ServiceNotAvailableException, ConfigurationStateException, PermissionException {
		 // Path resolution: a relative .cfg or .car name that does not exist is looked up in the
		 // reg directory, so "foo.cfg" becomes <reg>/foo.cfg. If the file still does not exist,
		 // "<path>.cfg" and then "<path>.car" are tried, resolved against the working directory
		 // when the path is relative.
		 List<String> list = new LinkedList<String>();
		 if (configurationPath != null) {
			 File file = new File(configurationPath);
			 //Do some guessing of the path (if path only contains filenames to files in the config dir)
			 if (!file.isAbsolute() && !file.exists()
					 && (file.getName().endsWith(".cfg") || file.getName().endsWith(".car"))) {
				file = new File(getConfigPath() + "/" + file.getPath());
			 }

			 if (!file.exists()) {
				 File withCfg = new File(file.getAbsolutePath()+".cfg");
				 if (!withCfg.exists()) {
					 File archive = new File(file.getAbsolutePath()+".car");
					 if (!archive.exists()) {
						 throw new ConfigurationStateException(file.getAbsolutePath() + " could not be located.");
					 } else {
						 file = archive;
					 }
				 } else {
					 file = withCfg;
				 }
			 }
			 // Directories are rejected unless the name ends in .car.
			 if (!file.getName().endsWith(".car")) {
				 if (file.isDirectory()) {
					 throw new ConfigurationStateException(file.getAbsolutePath() + " is a"
						 + "directory.");
				 }
			 }
			 configurationPath = file.getAbsolutePath();
			//Import single configuration
			try {
				// An archive imports each contained configuration under name when one is given,
				// otherwise under its own name, and without the exists check. A .cfg file is
				// imported once, with checkExists. A file with neither suffix imports nothing and
				// yields an empty list. ConnectionException and other failures become
				// ConfigurationStateException.
				if (file.getName().endsWith(".car")) {
					for (IniFile ini : new ConfigurationArchive(file).getIniFilesConfigurations() ){
						String nameFromInI = ini.getValue("OVERALL_PROPERTIES", "name");
						String configName = name != null? name : nameFromInI;
						String configNameWithRev = importIniFile(ini, configName, false);
						
						list.add(configNameWithRev);
					}
				} else if (file.getName().endsWith(".cfg")) {
					 String configName = importIniFile(new IniFile(file.getAbsolutePath()), name, checkExists);
					 list.add(configName);
				}
			} catch (ConnectionException e) {
				String msg = "Configuration '" + configurationPath + "' container errors: " + e.getMessage();
				myLogger.log(Level.SEVERE, msg, e);
				throw new ConfigurationStateException(msg);
			} catch (ConfigurationStateException e) {
				throw e;
			} catch (Exception e) {
				String msg = "Configuration '" + configurationPath + "' could not be imported: " + e.getMessage();
				myLogger.log(Level.SEVERE, msg, e);
				throw new ConfigurationStateException(msg);
			}
		} else {  
			//Import all configs in reg directory
			StringBuilder msg = new StringBuilder();
			// A null path imports every .cfg of the reg directory one by one, passing the file
			// name as the name so that importIniFile strips ".cfg". Single failures do not stop
			// the loop. If any occurred, one ConfigurationStateException lists all failures,
			// followed by the names that were imported.
			try {
				for (String fileName : getOldConfigurationList()) {
					try {
						list.addAll(importConfiguration(fileName, fileName, checkExists));
					} catch (Exception e) {
						myLogger.log(Level.SEVERE, "Failed to import '"+fileName+"' to revision control.", e);
						msg.append("Failed to import '"+fileName+"' to revision control: "+ e.getMessage()).append('\n');
					}
				}
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Failed to import files in reg to revision control.", e);
				msg.append("Failed to import files in reg to revision control: "+ e.getMessage());
			}
			if (msg.length() != 0) {
				msg.append("\n\nThe following files was sucessfully imported:\n");
				for (String name2 : list) {
					msg.append(name2).append('\n');
				}
				throw new ConfigurationStateException(msg.toString());
			}
		}
		return list;
	}

	private String importIniFile(IniFile iniFile, String name, boolean checkExists) throws ServiceNotAvailableException, ConfigurationStateException, ConnectionException, SetPropertyValueException, IOException, NoSuchConfigurationException {
		String configName;
		// The name loses a ".cfg" suffix and then a "-co" suffix, so "foo-co.cfg" gives "foo". A
		// null or empty name falls back to the OVERALL_PROPERTIES name in the ini.
		if (name != null && !"".equals(name)) {
			if ( name.endsWith(".cfg")) {
				name = name.substring(0, name.length() - ".cfg".length());
			} 
			
			if (name.endsWith("-co")) {
				configName = name.substring(0, name.length() - "-co".length());
			} else {
				configName = name;
			}
		} else {
			configName = iniFile.getValue("OVERALL_PROPERTIES", "name");
		}
		// With checkExists, an existing reg/active directory for the name aborts the import. The
		// content is then added as a new revision with no original revision and checked in at
		// once, so the import ends as a regular stored revision.
		if (checkExists && configExists(configName)) {
			throw new ConfigurationStateException(
					"Configuration " + configName + " already exist.");
		}
		myRevisionHandler.addAsNewRevision(getCallingUser(), iniFile , configName, null);
		checkIn(configName);
		return configName;
	}

	private String findAndGetAbsPath(String configurationPath) {
		// Unlike importConfiguration, it moves any relative, non-existent path into the reg
		// directory whatever its suffix, and it only tries the .cfg suffix. Missing files and
		// directories are rejected with IllegalArgumentException.
		if (configurationPath == null)
			throw new IllegalArgumentException("Config name was null");
		File file = new File(configurationPath);
		// Do some guessing of the path
		// (if path only contains filenames to files in the config dir)

		if (!(file.isAbsolute() || file.exists())) {
			file = new File(getConfigPath() + "/" + file.getPath());
		}

		if (!file.exists()) {
			File withCfg = new File(file.getAbsolutePath() + ".cfg");
			if (!withCfg.exists()) {
				throw new IllegalArgumentException(
					withCfg.getAbsolutePath() + " could not be located.");
			} else {
				file = withCfg;
			}
		}
		if (file.isDirectory()) {
			throw new IllegalArgumentException(file.getAbsolutePath() + " is a directory.");
		}
		return file.getAbsolutePath();
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#importConfiguration(cmg.util.IniFile, java.lang.String, boolean)
	 */
	@Override
	public void importConfiguration(IniFile configuration, String name, boolean checkExists) throws ServiceNotAvailableException, PermissionException, ServerNotActiveException, ConfigurationStateException, IOException {
		 File tmp = null;
		 try {
			 // The ini is saved to a temp file named import_<name>_*.cfg and imported through the
			 // path overload with name and checkExists unchanged. The temp file is deleted in
			 // finally. The IniFile's fileName is left pointing at that temporary path.
			 tmp = File.createTempFile("import_"+name+"_", ".cfg");
			 configuration.fileName = tmp.getAbsolutePath();
			 configuration.saveFile();
			 importConfiguration(tmp.getAbsolutePath(), name, checkExists);
		} finally {
			if (tmp != null) {
				tmp.delete();
			}
		}
	}
	
	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#importAllOldConfigurations(boolean)
	 */
	@Override
	public List <String> importAllOldConfigurations(boolean checkExisting) throws 
			ServerNotActiveException,
			ServiceNotAvailableException,
			PermissionException,
			ConfigurationStateException {
		 // Imports everything in the reg directory through the null-path branch of
		 // importConfiguration.
		 return importConfiguration((String)null, (String)null, true);
	}
	

	@Override
	public String[] getRevisionArray(String conf) throws RemoteException,
			ServiceNotAvailableException{
		
		
		// Returns the entries of reg/active/<conf>, or null when that path is not a readable
		// directory.
		String folderPath = Services.getConfigManager().getConfigDirectory()
				+ File.separatorChar + "active" + File.separatorChar + conf;
		
		String[] files = new File(folderPath).list();
		
		return files;
	}

	
	public void exportConfiguration(String configurationName, String configPath, boolean saveAs)
			throws ServiceNotAvailableException, ServerNotActiveException, PermissionException, NoSuchConfigurationException, IOException, ConfigurationStateException {
		try {
			// Loads the configuration, using the newest revision when none is given. Missing
			// parent directories of configPath are created, and the configuration is saved there.
			// Load failures and property errors become ConfigurationStateException.
			Configuration configuration = getConfiguration(configurationName);
            if(configuration == null) {
            	throw new NoSuchConfigurationException(configurationName);
            }
			File outFile = new File(configPath);
			//If directory does not exist create it.
			if(outFile.getParentFile() != null && !outFile.getParentFile().exists()){
				outFile.getParentFile().mkdirs();
			}
			
			configuration.save(configPath);
		} catch (ConnectionException e) {
			myLogger.log(Level.SEVERE, "Failed to load config '" + configurationName + "'");
			throw new ConfigurationStateException("Failed to load config '" + configurationName + "': " + e.getMessage());
		} catch (NoSuchConfigurationException e) {
			throw e;
		} catch (SetPropertyValueException e) {
			myLogger.log(Level.WARNING, "Error loading config '" + configurationName + "'", e);
			throw new ConfigurationStateException("Failed to export config '" + configurationName + "': " + e.getMessage());
		}
	}


	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#exportConfigurations(java.util.List, java.lang.String)
	 */
	@Override
	public void exportConfigurations(List<String> confNames, String importPath) throws IOException, SetPropertyValueException {
		// Configurations that cannot be loaded are skipped without notice, and if none remain no
		// file is written. Otherwise all of them are packed by Configuration.createJarBytes and
		// written to importPath in one go, replacing any existing file.
		List<Configuration> configs = new ArrayList<Configuration>(confNames.size());
		for (String confName : confNames) {
			Configuration conf = null;
			try {
				conf = getConfiguration(confName);
			} catch (ServiceNotAvailableException e) {
			} catch (ConnectionException e) {
			} catch (ConfigurationStateException e) {
			}
			if (conf != null) {
				configs.add(conf);
			} 
		}
		if (configs.size() < 1) {
			return; // No configs, nothing to do...
		}
		
		try {
			byte[] arr = Configuration.createJarBytes(configs);
			FileOutputStream fos = new FileOutputStream(importPath);
			fos.write(arr);
			fos.close();
		} catch (IOException e) {
			myLogger.log(Level.SEVERE, "Failed to export configurations.", e);
			throw e;
		} catch (SetPropertyValueException e) {
			myLogger.log(Level.SEVERE, "Failed to export configurations.", e);
			throw e;
		}
		
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#getIniFilesFromConfigurationArchive(java.io.File)
	 */
	@Override
	public List<IniFile> getIniFilesFromConfigurationArchive(File carFile) throws IOException, ConnectionException, ServiceNotAvailableException, ConfigurationException {
		return new ConfigurationArchive(carFile).getIniFilesConfigurations();
	}

	/*
	 * (non-Javadoc)
     *
	 * @see cmg.services.ConfigManager#syncAssignments(cmg.services.ConfigurableNode)
	 */
	@Override
	public void syncAssignments(ConfigurableNode node) throws RemoteException, ServiceNotAvailableException {
		// All assignments recorded for this node are first dropped from both maps. Every
		// configuration the node reports is then registered again, set STOPPED with the node name,
		// set to the state the node reports, and announced with JobStateChanged. A failure for one
		// configuration is logged and the rest continue.
		String nodeId = node.getIdentifier();
		Iterator<Map.Entry<String, String>> itr = serverAssignedConfigs.entrySet().iterator();
		while(itr.hasNext()) {
			Map.Entry<String, String> e = itr.next();
			if (nodeId.equals(e.getValue())) {
				assignedJobs.remove(e.getKey());
				itr.remove();
			}
		}
		for (Configuration conf : node.getConfigurations()) {
			ConfigRevId id = conf.getConfigRevId();
			try {
				registerAssignedConfiguration(id, nodeId);
				setConfigState(id, State.STOPPED, State.STOPPED, nodeId);
				setConfigState(id, conf.getState().getState());
				Services.raise(new JobStateChanged(getAllRevs(id.getConfigId()), conf.getName(), conf.getRevision(), nodeId));
			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Could not register '"+conf.getDisplayName()+"' as assigned.", e);
			}
		}
	}

	/**
	 * Parses the given ASN.1 files and transforms the types of the modules of the
	 * first file into gen files.
	 * 
	 * @param inputFileName the files to parse
	 * @param path the library path used to resolve dependencies
	 * @return the gen file contents per type name, per module name
	 * @throws RemoteException
	 * @throws ConfigurationException if the files cannot be parsed
	 */
	@Override
	public TreeMap<String, TreeMap<String, String>> parseAsnFile(List<String> inputFileName, List<String> path) throws RemoteException, ConfigurationException {
		// Predefined types are fixed up right after parsing. Parse, lexer, unresolved-type and
		// encoding errors all become ConfigurationException carrying the message.
		AsnParser parser;
		try {
			parser = new AsnParser(inputFileName, path);
			parser.getModuleList().fixPreDefinitions();
		} catch (ParseException e) {
			throw new ConfigurationException(e.getMessage());
		} catch (TokenMgrError e) {
			// The lexer message is cut at its last ", after :" and ended with a newline;
			// "Unexpected char, after : x" becomes "Unexpected char" followed by a newline.
			String msg = e.getMessage();
			int idx = msg.lastIndexOf(", after :");
			if (idx != -1) {
				msg = msg.substring(0, idx) + "\n";
			}
			
			throw new ConfigurationException(msg);
		} catch (UnresolvedTypesException e) {
			throw new ConfigurationException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new ConfigurationException(e.getMessage());
		}
		// Only modules of the first input file are transformed. The TreeMaps keep modules and
		// types sorted by name, and the raw casts give typed views of the values collections.
		DUModuleList list = parser.getFirstFileModules();
		TreeMap <String, TreeMap<String, String>> map = new TreeMap<String, TreeMap<String,String>>();
		
		/*
		 * Result structure is:
		 * >Name					TreeMap (module)
		 * ->TypeName				String (type)
		 */
		for (DUModule module : (Collection<DUModule>) (Collection) list.getModules().values()) {
			TreeMap <String, String> submap = new TreeMap<String, String>();
			for (DUType type : (Collection<DUType>) (Collection) module.getTypes().values()) {
				StringBuffer typeFile = new StringBuffer();
				// Each type writes its gen file text into a buffer, which is stored under the type
				// name inside its module's map.
				type.writeGenFile(typeFile);
				submap.put(type.getTypeName(), typeFile.toString());
			}
			map.put(module.getName(), submap);
		}
		return map;
	}
	
	@Override
	public IniFile getIniFile(File tempFile) throws RemoteException {
		// Reads the file at the given path on this server, not on the client.
		return new IniFile(tempFile.getAbsolutePath());
	}
	
	@Override
    public String parseRemoteWsdlToTreeStructure(String urlStr, String packageName) throws Exception {
        // WebserviceCreator fetches and parses the WSDL from the URL on this server.
        return WebserviceCreator.parseRemoteWsdlToTreeStructure(urlStr, packageName);
    }
	
	@Override
	public String downloadWsdl(String urlStr) throws Exception {
	    // The download happens from this server, not from the client.
	    return WsdlDownloader.downloadWsdl(urlStr);
	}
}
