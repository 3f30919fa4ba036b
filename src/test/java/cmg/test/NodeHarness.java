package cmg.test;

import cmg.component.ComponentLoader;
import cmg.logging.LoggerFactory;
import cmg.logging.profiles.LoggerProfile;
import cmg.services.Activity;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.ConfigurableNodeImplLauncher;
import cmg.services.config.ConfigRevId;
import cmg.services.config.Configuration;
import cmg.services.config.NodeConfiguration;
import cmg.services.config.configupdate.ConfigUpdater;
import cmg.services.model.Model;
import cmg.services.model.SystemType;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Runs a configuration in this JVM the way a SERVER node (ConfigurableNodeImpl) does, with no
 * manager up: Services.isManagerStarted() is false, so ActivityImpl skips its per-activity
 * licence check, as the code itself does.
 *
 * <pre>
 * String cfg = "[SYSTEMS]\nFE=\n\n[FE]\ntype=Diameter F-E\n...\n\n[OVERALL_PROPERTIES]\nname=test\nconfig.revision=1\n";
 * try (NodeHarness node = NodeHarness.start(cfg)) {     // loaded, activities created, started
 *     DiameterActivity fe = node.activity("FE");       // by the activity's name in [SYSTEMS]
 *     ... drive it with traffic on 127.0.0.1 ...
 * }                                                     // close() stops the configuration
 * </pre>
 * NodeHarness.load(cfg) (or load(IniFile)) gives a configuration whose activities are created but
 * not started; start() / stop() then start and stop it as the node does. getConfiguration() gives the
 * Configuration (runtime engine, traffic controller, systems); node() the ConfigurableNodeImpl.
 * <p>
 * Set-up, once per JVM: the folder cmg.path.etc (set by the build, as are cmg.path.var/compiled)
 * gets the files of the repository's etc/ (when the tests run in the repository root), the
 * node's RMI objects are exported on any free port (server.port.server=0), the triggers are loaded
 * (ComponentLoader) as ConfigurableNodeImpl.localInitialize() does. The node's properties only take
 * effect if nothing has loaded cmg.services.Services before (it reads them once), so call a
 * NodeHarness method before touching other project classes. The activity model is
 * Model.read(); since no licence server answers here, Model.read() files every activity type as
 * discarded (unlicensed), and the harness lets the node use those types, as the tests run behind
 * the licence checks.
 * <p>
 * Run tests with the project's classes on the JVM's own class path (as surefire does):
 * Services.getClassLoader() (CMGClassLoader) asks the system class loader, so with the classes only
 * on a test launcher's -cp, Model.read() fails with a ClassNotFoundException.
 */
public final class NodeHarness implements AutoCloseable {

	private static ConfigurableNodeImpl node;
	private static Model model;
	private static boolean setUp;

	private final Configuration configuration;
	private boolean started;

	private NodeHarness(Configuration configuration) {
		this.configuration = configuration;
	}

	/** Loads the configuration (INI text of a .cfg file) and starts it. */
	public static NodeHarness start(String cfg) throws Exception {
		NodeHarness harness = load(cfg);
		harness.start();
		return harness;
	}

	/** Loads the configuration (INI text of a .cfg file); its activities are created, not started. */
	public static NodeHarness load(String cfg) throws Exception {
		File file = File.createTempFile("harness", ".cfg");
		file.deleteOnExit();
		Files.write(file.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
		return load(new IniFile(file.getAbsolutePath()));
	}

	/** Loads the configuration; its activities are created, not started. */
	public static synchronized NodeHarness load(IniFile ini) throws Exception {
		ConfigurableNodeImpl server = node();
		// as Configuration.read(file) does, with the node's model
		IniFile migrated = ConfigUpdater.migrateConfig(ini);
		String name = migrated.getValue(Configuration.CONFIGURATION_OVPROP_SUBJECT, "name");
		int rev = intValue(migrated.getValue(Configuration.CONFIGURATION_OVPROP_SUBJECT, Configuration.CONFIG_REVISION), 1);
		int orgRev = intValue(migrated.getValue(Configuration.CONFIGURATION_OVPROP_SUBJECT, Configuration.CONFIG_ORG_REVISION), 0);
		Configuration config = new Configuration(new ConfigRevId(name, rev), model(), orgRev);
		config.load(migrated);
		// the node takes the configuration and creates its activities (no manager involved)
		server.setConfigurationForActivityTester(config);
		return new NodeHarness(config);
	}

	/** Starts the configuration as ConfigurableNodeImpl.start (restartConfiguration) does. */
	public void start() throws Exception {
		configuration.checkLicense2RunConfig();
		new ConfigurableNodeImplLauncher(node(), configuration).launch();
		started = true;
	}

	/** Stops the configuration as ConfigurableNodeImpl.stop does. */
	public void stop() throws Exception {
		if (started) {
			started = false;
			try {
				node().stop(configuration.getName(), true);
			} catch (NullPointerException e) {
				// stop() ends by telling the performance monitor controller, which only
				// localInitialize() starts; everything before it is done
				if (!"stop".equals(e.getStackTrace()[0].getMethodName()))
					throw e;
			}
		}
	}

	/** Stops the configuration (if started) and removes it from the node. */
	@Override
	public void close() throws Exception {
		try {
			stop();
		} finally {
			ConfigurableNodeImpl.configurations.remove(configuration.getName());
		}
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	/** The activity of the system of that name in this configuration. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T activity(String systemName) {
		return (T) configuration.getSystemByName(systemName).getActivity();
	}

	/** The activities of this configuration by system name. */
	public Map<String, Activity> activities() {
		Map<String, Activity> result = new LinkedHashMap<String, Activity>();
		for (String name : configuration.getSystems().keySet())
			result.put(name, configuration.getSystemByName(name).getActivity());
		return result;
	}

	/** The model the node loads configurations with. */
	public static synchronized Model model() throws Exception {
		if (model == null) {
			setUp();
			Model read = Model.read();
			List<SystemType> types = new ArrayList<SystemType>();
			for (SystemType type : read.systemDefinitions)
				types.add(type);
			for (SystemType type : read.discardedSystemDefinitions)
				if (!types.contains(type))
					types.add(type);
			read.systemDefinitions = types.toArray(new SystemType[types.size()]);
			model = read;
		}
		return model;
	}

	/** The node, created on first use. */
	public static synchronized ConfigurableNodeImpl node() throws Exception {
		if (node == null) {
			setUp();
			ConfigurableNodeImpl server = new ConfigurableNodeImpl();
			NodeConfiguration settings = new NodeConfiguration(model(), SystemType.SERVER_SYSTEM, server);
			// the parts of NodeImpl.initialize() / ConfigurableNodeImpl.localInitialize() that
			// loading, start and stop rely on
			LoggerFactory.getLoggerFactory().setLoggerProfile((LoggerProfile) settings.getProfile(LoggerProfile.class));
			server.setSystemSettings(settings);
			new ComponentLoader().startup();
			node = server;
		}
		return node;
	}

	/** System properties of the node, before the services read them. */
	private static void setUp() throws Exception {
		if (setUp)
			return;
		setUp = true;
		File etc = new File(System.getProperty("cmg.path.etc"));
		File shipped = new File("etc"); // the files the repository ships under etc/
		if (shipped.isDirectory() && !shipped.getCanonicalFile().equals(etc.getCanonicalFile()))
			copy(shipped.toPath(), etc.toPath());
		if (System.getProperty("cmg.component.name") == null)
			System.setProperty("cmg.component.name", "SERVER");
		if (System.getProperty("server.port.server") == null)
			System.setProperty("server.port.server", "0");
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f))
					Files.createDirectories(target);
				else if (!Files.exists(target))
					Files.copy(f, target);
			}
		}
	}

	private static int intValue(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return fallback;
		}
	}
}
