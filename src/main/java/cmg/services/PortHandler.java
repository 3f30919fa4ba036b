/*
 * Resolves the TCP ports and manager addresses each component uses, reading each from a system
 * property and falling back to a built-in default. The single-port getters other than getManager
 * and getPortRange go through getPort, which writes a missing default back into the system
 * properties so later reads see it. getManagers builds a list of manager URIs, either from a
 * comma-separated list property or from one host and port, and caches it except in the GUI.
 * getPortRange hands out ports from a range by cycling an offset. main reports, for one named
 * component, whether each of its ports is free or busy.
 */
package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.util.StackTraceUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Setup the ports. System properties used:
 * <code>&lt;component&gt;.port.&lt;service&gt;</code> properties for each
 * <code>component</code>. The components are: server alarm manager
 * gui and cli fx: manager.port.manager which can be dynamicaly configured by
 * use of -Dmanager.port.manager=[port] to the launch command.
 */

public class PortHandler {

	/**
	 * Default port per system property key; also the key set returned by getPortKeySet and the
	 * fallback source used by outPut.
	 */
	private static Map<String, Integer> defaultPorts = new HashMap<String, Integer>();
	public static final String P_MANAGER_URI_LIST = "manager.uri.list";
	/**
	 * Cached result of getManagers; null until first built, and rebuilt on every call when the
	 * component type is GUI.
	 */
	static List<URI> managers;

	// Default port 2047 - CLI
	// Default port 2020 - Manager
	// Default port 2060 - Server
	// Default port 2045 - GUI
	// Default port 2039 - AlarmServer (RMI)
	/**
	 * <code>managerSTR</code> the key of the system property holding the
	 * port of the Manager.
	 */
	private static final String managerSTR = "manager.port.manager";
	/**
	 * Host, path and port used for the manager URI when neither the URI list nor the host and port
	 * properties supply them.
	 */
	private static final String managerDefaultPath = "/CMGManager";
	private static final String managerDefaultHost = "localhost";
	private static final int managerDefaultPort = 2020;

	private static String alarmServerRmiSTR = "alarm.port.alarm";
	private static final int alarmServerRmi = 2039;

	private static String alarmServerDutpSTR = "alarm.port.dutp";
	private static final int alarmServerDutp = 2042;

	public final static String GUI_EVENT_MONITOR_KEY = "gui.port.gui";
	private static int guiEventMonitor = 2045;

	private static String cliSTR = "cli.port.cli";
	private static int cli = 2047;

	private static String adventNetListenerSTR = "alarm.adventnet.listener";
	private static int adventNetListenerPort = 2051;

	private static String serverPortSTR = "server.port.server";
	private static final int serverPort = 2060;

	private static String configurableNodeImplMonitorSTR = "server.port.config_monitor";
	private static int configurableNodeImplMonitor = 2061;

	public static final String portRangeSTR = "server.port.range";
	/**
	 * Base of the port range; -1 means not yet read, so getPortRange parses the property once and
	 * then keeps the value.
	 */
	private static int portRange = -1;
	private static final int portRangeDefault = 2065;

	static HashMap<Integer, String> managerList = new HashMap<Integer, String>();
	static HashMap<Integer, String> alarmList = new HashMap<Integer, String>();
	static HashMap<Integer, String> guiList = new HashMap<Integer, String>();
	static HashMap<Integer, String> cliList = new HashMap<Integer, String>();
	static HashMap<Integer, String> serverList = new HashMap<Integer, String>();
	static HashMap<Integer, String> tracerList = new HashMap<Integer, String>();

	public static final String portRangeEndSTR = "server.port.range.end";
	/**
	 * Number of ports getPortRange cycles through; this field changes only when getPortRangeEnd is
	 * called.
	 */
	private static int portRangeEnd = 2;
	/**
	 * Offset of the last port handed out; starting at -1 makes the first getPortRange call return
	 * the base itself.
	 */
	private static int portRangePointer = -1;

	private static Logger myLogger = LoggerFactory.createLogger("module.Services.Port Handler");

	private static final int tracerPort = 2070;
	private static String tracerPortSTR = "tracer.server.port";

	static {

		// Every key registered here has a default, so outPut can unbox defaultPorts.get(key) for
		// any key in the component lists below.
		defaultPorts.put(managerSTR, managerDefaultPort);
		defaultPorts.put(alarmServerRmiSTR, alarmServerRmi);
		defaultPorts.put(alarmServerDutpSTR, alarmServerDutp);
		defaultPorts.put(GUI_EVENT_MONITOR_KEY, guiEventMonitor);
		defaultPorts.put(cliSTR, cli);
		defaultPorts.put(serverPortSTR, serverPort);
		defaultPorts.put(portRangeSTR, portRangeDefault);
		defaultPorts.put(adventNetListenerSTR, adventNetListenerPort);
		defaultPorts.put(configurableNodeImplMonitorSTR,
				configurableNodeImplMonitor);
		defaultPorts.put(tracerPortSTR, tracerPort);

		// Per-component key lists indexed from 1; main prints the ports for the values of the list
		// matching its argument.
		managerList.put(1, managerSTR);
		alarmList.put(1, alarmServerRmiSTR);
		alarmList.put(2, alarmServerDutpSTR);
		guiList.put(1, GUI_EVENT_MONITOR_KEY);
		cliList.put(1, cliSTR);
		serverList.put(1, serverPortSTR);
		serverList.put(2, configurableNodeImplMonitorSTR);
		serverList.put(3, portRangeSTR);
		tracerList.put(1, tracerPortSTR);
	}

	/**
	 * Returns the live key view of defaultPorts, not a copy.
	 */
	public static Set<String> getPortKeySet() {
		return defaultPorts.keySet();
	}

	public static int getGuiEventMonitor() {
		return getPort(GUI_EVENT_MONITOR_KEY, guiEventMonitor);
	}

	public static int getCli() {
		return getPort(cliSTR, cli);
	}

	public static int getManager() {
		// Port of the first configured manager; the empty list that getManagers returns for a GUI
		// without a manager host makes get(0) throw IndexOutOfBoundsException.
		return getManagers().get(0).getPort();
	}

	public static List<URI> getManagers() {
		// In the GUI the list is rebuilt on each call, so a changed cmg.manager.host takes effect.
		boolean isGui = "GUI".equals(System.getProperty("cmg.component.type"));
		if (managers == null || isGui) {
			managers = new ArrayList<URI>();

			String host = System.getProperty("cmg.manager.host", null);
			String portStr = System.getProperty(managerSTR, null);
			// A GUI with no manager host gets an empty list, and the cached field is left as an
			// empty list too.
			if (isGui && (host == null || host.trim().equals(""))) {
				return new ArrayList<URI>();
			}

			if (host == null || host.trim().length() == 0)
				host = managerDefaultHost;
			// An unset or blank port property gives 2020; a non-numeric one makes Integer.valueOf
			// throw NumberFormatException out of this method.
			Integer port = ((portStr == null) || (portStr.trim().length() == 0)) ? managerDefaultPort
					: Integer.valueOf(portStr);

			String uriList = System.getProperty(P_MANAGER_URI_LIST);

			// Without a URI list, the single host and port resolved above give the only entry; a
			// URISyntaxException is logged and leaves the list empty.
			if (uriList == null || uriList.trim().isEmpty()) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("No manager host/port configured. Using " + host + ":" + port);
				}
				try {
					// The multi-argument URI constructor puts square brackets around an IPv6
					// literal host, so host ::1 yields //[::1]:2020/CMGManager.
					managers.add(new URI(null, null
							, host
							, port
							, managerDefaultPath
							, null
							, null));
				} catch (URISyntaxException e) {
					if (myLogger.isLoggable(Level.SEVERE)) {
						myLogger.log(Level.SEVERE, "Error occured where host=" + host
								+ " port=" + port, e);
					}
				}
				return managers;
			} else {
				// With a list present the host and port properties are ignored; each
				// comma-separated entry is parsed on its own and empty entries are skipped.
				String[] managerList = uriList.split(",");
				for (String managerUri : managerList) {
					managerUri = managerUri.trim();
					host = null;
					port = null;

					// Two colons in an entry send it down the IPv6 path before the one-colon
					// patterns are tried, so fe80::1 is taken whole as a host with port 2020.
					int firstIdx = managerUri.indexOf(":");
					int lastIdx = -1;
					if (firstIdx > -1) {
						lastIdx = managerUri.indexOf(":", firstIdx + 1);
					}

					if (managerUri.length() == 0) { // Empty string, discard.
													// Noop.
					} else if (lastIdx > -1) { // IPv6 syntax?
						if (managerUri.contains("[")) { // IPv6
							int bracketIdx = managerUri.indexOf("]");
							// Example: [::1]:2030 gives host ::1 and, since the colon directly
							// follows the closing bracket, port 2030; [::1] alone keeps port 2020.
							host = managerUri.substring(1, bracketIdx).trim();
							port = 2020;

							int newIdx = managerUri.indexOf(":", bracketIdx);
							if (newIdx == bracketIdx + 1) {
								port = Integer.parseInt(managerUri.substring(
										bracketIdx + 2).trim());
							}
						} else { // URI: IP-address only? must be IPv6
							host = managerUri;
							port = 2020;
						}
					} else if (managerUri.equals(":")) { // :
															// Default_Host:Default_Port
						host = "localhost";
						// A bare colon gives localhost:2020.
						port = 2020;
					} else if (managerUri.matches("[^:]+:?")) { // ABC: |
																// Given_Host:Default_Port
						host = managerUri.replace(":", "");
						// abc and abc: both give host abc with port 2020, since the trailing colon
						// is removed.
						port = 2020;
					} else if (managerUri.matches(":.+")) { // :XYZ |
															// Default_Host:Given_Port
						host = "localhost";
						// :2030 gives localhost:2030; a non-numeric port here throws
						// NumberFormatException out of getManagers.
						port = Integer.parseInt(managerUri.substring(1).trim());
					} else if (managerUri.matches(".+:.+")) { // ABC:XYZ |
																// Given_Host:Given_Port
						int colonIdx = managerUri.indexOf(":");
						// abc:2030 splits at its only colon into host abc and port 2030, each
						// trimmed.
						host = managerUri.substring(0, colonIdx).trim();
						port = Integer.parseInt(managerUri
								.substring(colonIdx + 1).trim());
					} else {
						if (myLogger.isLoggable(Level.SEVERE)) {
							myLogger.severe("system property " + P_MANAGER_URI_LIST
									+ " contain errors: " + uriList);
						}
					}

					// Only entries that set both host and port become URIs, all with the fixed
					// /CMGManager path.
					if (host != null && port != null) {
						try {
							managers.add(new URI(null, null, host, port, "/CMGManager", null, null));
						} catch (URISyntaxException e) {
							if (myLogger.isLoggable(Level.SEVERE)) {
								myLogger.log(Level.SEVERE, "system property " + P_MANAGER_URI_LIST
										+ " contain errors: Error occured where host="
										+ host + " port=" + port, e);
							}
						}
					}
				}
			}

			if (myLogger.isLoggable(Level.INFO)) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < managers.size(); i++) {
					builder.append(managers.get(i));
					if (i < managers.size() - 1) {
						builder.append(", ");
					}
				}
				myLogger.info("configured managers: " + builder.toString());
			}

		}
		return managers;
	}

	public static int getServerPort() {
		return getPort(serverPortSTR, serverPort);
	}

	public static int getAlarmServerRmi() {
		return getPort(alarmServerRmiSTR, alarmServerRmi);
	}

	public static int getAlarmServerDutp() {
		return getPort(alarmServerDutpSTR, alarmServerDutp);
	}

	public static int getTracerPort() {
		return getPort(tracerPortSTR, tracerPort);
	}

	public static int getAdventNetListener() {
		return getPort(adventNetListenerSTR, adventNetListenerPort);
	}

	public static int getPortRangeEnd() {
		// Reads server.port.range.end with the current field as default, so the first call
		// defaults to 2, and stores the result in the field getPortRange cycles with.
		portRangeEnd = getPort(portRangeEndSTR, portRangeEnd);
		return portRangeEnd;
	}

	public static int getPortRange() {
		if (portRange == -1) {
			try {
				// A missing property makes parseInt throw, and any parse failure falls back to
				// base 2065.
				portRange = Integer.parseInt(System.getProperty(portRangeSTR));
			} catch (Exception e) {
				portRange = portRangeDefault;
			}

		}
		// Example with base 2065 and a cycle length of 2: successive calls return 2065, 2066,
		// 2065, and so on.
		portRangePointer = (portRangePointer + 1) % portRangeEnd;
		int retval = portRange + portRangePointer;
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Return port '" + retval + "' from portrange.");
		}
		return retval;
	}

	public static int getConfigurableNodeImplMonitor() {
		return getPort(configurableNodeImplMonitorSTR,
				configurableNodeImplMonitor);
	}

	/**
	 * Returns the property's integer value when set and non-empty, else the default; the initial
	 * -1 is overwritten on every path.
	 */
	private static int getPort(String key, int defaultPort) {
		int retval = -1;
		try {
			if (System.getProperty(key) != null
					&& System.getProperty(key).length() > 0) {
				retval = Integer.parseInt(System.getProperty(key));
			} else {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Info - Unable to read property '" + key
							+ "' returning default value '" + defaultPort + "'");
				}
				// Writing the default back makes the property exist, so later calls parse it
				// instead of defaulting.
				retval = defaultPort;
				// store the default so that the property exists
				System.setProperty(key, defaultPort + "");
			}
		} catch (Exception e) {
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Exception while reading property '" + key
						+ "' :" + e);
			}
			// A non-numeric value also yields the default, but the property keeps its unparsable
			// value.
			retval = defaultPort;
		}
		return retval;
	}

	private static void outPut(Collection<String> collection) {
		for (String key : collection) {
			try {
				// getPort may store the default as a system property here as a side effect; the
				// port is then probed by binding it locally.
				int port = getPort(key, defaultPorts.get(key));
				if (isPortInUse(port)) {
					System.out.println(port + "\t -BUSY- \t" + key);
				} else {
					System.out.println(port + "\t FREE   \t" + key);
				}
			} catch (Exception e) {
				System.out.println("key = " + key);
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		try {

			// The component name matches case-insensitively; an unknown or missing name prints
			// usage and still exits with status 0.
			if (args != null && args.length > 0 && args[0].length() > 0) {
				if ("SERVER".equalsIgnoreCase(args[0])) {
					outPut(serverList.values());
				} else if ("MANAGER".equalsIgnoreCase(args[0])) {
					outPut(managerList.values());
				} else if ("GUI".equalsIgnoreCase(args[0])) {
					outPut(guiList.values());
				} else if ("ALARM".equalsIgnoreCase(args[0])) {
					outPut(alarmList.values());
				} else if ("CLI".equalsIgnoreCase(args[0])) {
					outPut(cliList.values());
				} else if ("TRACER".equalsIgnoreCase(args[0])) {
					outPut(tracerList.values());
				} else {
					System.err.println("Unknown component name '" + args[0]
							+ "'");
					System.out.println("Usage: "
							+ "SERVER/MANAGER/GUI/ALARM/CLI/TRACER");
				}
			} else {
				System.out.println("Usage: "
						+ "SERVER/MANAGER/GUI/ALARM/CLI/TRACER");
			}
		} catch (Throwable e) {
			String st = StackTraceUtil.getStackTrace(e);
			System.err.println("An error occured : " + e.getMessage() + "\n"
					+ st);
			System.exit(1);
		} finally {
			// System.exit in the catch does not return, so an error ends with status 1 and this
			// exit(0) applies only after a normal run.
			System.exit(0);
		}

	}

	/**
	 * Checks whether the given port is in use by trying to open a server
	 * socket on it.
	 * 
	 * @param port
	 * @return true if no server socket could be opened on the port
	 */
	public static boolean isPortInUse(int port) {
		ServerSocket ss = null;
		try {
			// Binds on the wildcard address; an IOException of any cause counts as busy.
			ss = new ServerSocket(port);
		} catch (IOException ie) {
		}
		if (ss == null) {
			return true;
		}
		try {
			// Closing releases the probed port straight away; a failure to close is ignored.
			ss.close();
		} catch (IOException ioe) {
		}
		return false;
	}
}
