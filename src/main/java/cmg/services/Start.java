/*
 * Starts the services named on the command line inside one VM. A first pass turns the arguments
 * into bit flags. The highest-priority flag becomes startupHost, which picks the component name,
 * the default paths and which service creates the local VMImpl through initVM. A second pass
 * starts each service in argument order and retries it every 30 seconds while the manager cannot
 * be contacted. The process exits with status 1 if no service was counted as started.
 */
package cmg.services;

import cmg.services.event.EventManagerImpl;

import com.sun.net.ssl.internal.ssl.Provider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.rmi.server.ExportException;
import java.security.Security;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import sun.security.provider.Sun;

/**
 *
 * Start class starts manager and the other service.
 */
public final class Start {

	/**
	 * Bit flags OR-ed into startCode; each kind has its own bit, so several kinds can be recorded
	 * at once.
	 */
	static final int REGISTRY = 1;
	static final int MANAGER = 2;
	static final int SERVER = 4;
	static final int ALARM_SERVER = 32;
	static final int TRACE_SERVER = 16;

	/**
	 * Set by the first initVM call that gets past its checks, so every later call returns at once.
	 */
	private static boolean vmInitialised = false;
	/**
	 * Cleared when an unmatched argument has a second whitespace-separated token; initVM then
	 * skips kind 5.
	 */
	private static boolean allMgrOnDefaultPort = true;

	private final static String MANAGER_NAME = "MANAGER";
	private final static String SERVER_NAME = "SERVER";
	private final static String ALARM_SERVER_NAME = "ALARM_SERVER";
	private final static String TRACER_NAME = "TRACER";
	private final static String REGISTRY_NAME = "REGISTRY";

	private Start() {
	}

	public static void main(final String[] args) throws Exception {
		Information.printInformation();

		// Only allow Start with mandatory arguments!
		if (args.length == 0) {
			// An empty argument list prints the usage text and exits with status 1.
			exitForWrongUsage();
		}

		int start = 0;

		// -v is recognised only as the first argument; it prints build information and exits with
		// status 0.
		if (args[0].equals("-v")) {
			System.out.println("Online Mediation:  7.0");
			System.out.println("Build version:     4363");
			System.out.println("Build date:        Mon Jul 11 09:24:08 2011");
			System.out.println("Build revision:    CXC_172_8170_R4C");
			System.exit(0);
		}

		String defaultHost = "localhost";
		// Falls back to localhost when manager.host is unset; the registry branch later replaces
		// both host properties with this machine's address.
		System.setProperty("cmg.manager.host",System.getProperty("manager.host", defaultHost));

		CMGRMISocketFactory.activate();

		int startCode = 0;

		// The first pass only classifies arguments by prefix. MANAGER arguments set the REGISTRY
		// bit, since the second pass starts both in one branch; any unmatched argument counts as a
		// manager service.
		for (int i = start; i < args.length; i++) {
			if (args[i].startsWith(REGISTRY_NAME)) {
				startCode |= REGISTRY;
			} else if (args[i].startsWith(MANAGER_NAME)) {
				startCode |= REGISTRY;
			} else if (args[i].startsWith(SERVER_NAME)) {
				startCode |= SERVER;
			} else if (args[i].startsWith(ALARM_SERVER_NAME)) {
				startCode |= ALARM_SERVER;
			} else if (args[i].startsWith(TRACER_NAME)) {
				startCode |= TRACE_SERVER;
			} else {
				startCode |= MANAGER;
				// StringTokenizer splits on whitespace only, so USER_MGR gives one token, while an
				// argument with a space and more text gives two.
				StringTokenizer st = new StringTokenizer(args[i]);
				if (st.hasMoreTokens()) {
					st.nextElement();
					if (st.hasMoreTokens()) {
						allMgrOnDefaultPort = false;
					}
				}
			}
		}

		int startupHost;
		// Priority is SERVER, REGISTRY, ALARM_SERVER, TRACE_SERVER, then MANAGER. For example,
		// MANAGER with USER_MGR gives startCode 1|2 = 3, so startupHost is REGISTRY; USER_MGR
		// alone gives 2 and startupHost MANAGER.
		if ((startCode & SERVER) != 0) {
			startupHost = SERVER;
		} else if ((startCode & REGISTRY) != 0) {
			startupHost = REGISTRY;
		} else if ((startCode & ALARM_SERVER) != 0) {
			startupHost = ALARM_SERVER;
		} else if ((startCode & TRACE_SERVER) != 0) {
			startupHost = TRACE_SERVER;
		} else {
			startupHost = MANAGER;
		}

		// Runs before any service is created, so the component name and path properties are
		// already set when services start.
		checkComponentProperties(startupHost);

		// The Services class loader becomes the context loader for the service constructors below.
		Thread.currentThread().setContextClassLoader(
				Services.getClassLoader());

		int started = 0;

		RegistryImpl registry = null;

		for (int a = start; a < args.length; a++) {

			String args_a = args[a];
			boolean retry = false;

			// An argument is repeated only while retry is true, and only the
			// ServiceNotAvailableException handler sets it.
			do {

				try {
					if (args_a.equals(SERVER_NAME)) {
						if (startupHost == SERVER) {
							// The protocol handler property and the two security providers are set
							// only when this VM starts as the server.
							System.setProperty("java.protocol.handler.pkgs",
									"javax.net.ssl");
							Security.addProvider(new Sun());
							Security
									.addProvider(new Provider());

							initVM(3, args_a);
						}
						ConfigurableNodeImpl cni = new ConfigurableNodeImpl();
						cni.initialize();
						// When cmg.charset is unset, it is set to the canonical name of the
						// platform default encoding, read from a fresh OutputStreamWriter.
						final boolean isCharsetDefined = (System
								.getProperty("cmg.charset") != null);
						if (!isCharsetDefined) {
							System.setProperty("cmg.charset", Charset.forName(
									new OutputStreamWriter(
											new ByteArrayOutputStream())
											.getEncoding()).toString());
						}

					} else if (args_a.startsWith(REGISTRY_NAME)
							|| args_a.startsWith(MANAGER_NAME)) {
						// Passing MANAGER (2) as the kind sends initVM to its default branch:
						// manager port, category manager.
						if (startupHost == REGISTRY) {
							initVM(MANAGER, MANAGER_NAME);
						}
						registry = new RegistryImpl();
						// Publishes the manager endpoint as properties: the port from PortHandler
						// and this host's IP address for both host properties.
						System.setProperty("cmg.manager.port", Integer.toString(PortHandler.getManager()));
						System.setProperty("cmg.manager.host", InetAddress.getLocalHost().getHostAddress());
						System.setProperty("manager.host", InetAddress.getLocalHost().getHostAddress());
						args_a = MANAGER_NAME;
					} else if (args_a.equals("USER_MGR")) {
						// Manager services create the VM only when startupHost is MANAGER, and
						// initVM skips kind 5 when allMgrOnDefaultPort is false.
						if (startupHost == MANAGER) {
							initVM(5, args_a);
						}
						new UserManagerImpl();
					} else if (args_a.equals("CONFIG_MGR")) {
						if (startupHost == MANAGER) {
							initVM(5, args_a);
						}
						new ConfigManagerImpl();
					} else if (args_a.equals("EVENT_MGR")) {
						if (startupHost == MANAGER) {
							initVM(5, args_a);
						}
						new EventManagerImpl();
					} else if (args_a.equals("ALARM_MGR")) {
						if (startupHost == MANAGER) {
							initVM(5, args_a);
						}
						new AlarmManagerImpl();
					} else if (args_a.equals(ALARM_SERVER_NAME)) {
						if (startupHost == ALARM_SERVER) {
							initVM(7, args_a);
						}
						AlarmServer as = new AlarmServerImpl();
						as.initialize();
						as.start();
					} else if (args_a.equals("TRACE_MGR")) {

						if (startupHost == MANAGER) {
							initVM(5, args_a);
						}

	                	// Without a license no TraceManagerImpl is created, and the check below
	                	// prints the license message instead of counting the service.
	                	if (TraceManagerImpl.isLicenseAvailable()) {
    						new TraceManagerImpl();
                        }
                    } else if (args_a.equals(TRACER_NAME)) {
                        // Refuses a second tracer: if Services already lists a TracerNode, the
                        // session is closed and the process exits with status 1.
                        Node[] nodes = Services.getNodes();
                        for (Node n : nodes) {
                            if (n instanceof TracerNode) {
                                System.err.println("TRACER service already started. Only one instance of TRACER can be started.");
                                Services.closeSession();
                                System.exit(1);
                            }
                        }
                        if (startupHost == TRACE_SERVER) {
                            initVM(8, args_a);
                        }
                        TracerNodeImpl tni = new TracerNodeImpl();
                        tni.initialize();

                    } else {
                        System.out.println(args_a + ": unknown service, ignored.");
                        // Leaves the retry loop for this argument only, so unknown names are
                        // neither counted nor retried.
                        break;
                    }
                    // Counts TracerNodes visible after the start; if the node list cannot be
                    // fetched, the count stays 0.
                    int counter = 0;
                    try {
                        Node[] nodes = Services.getNodes();
                        for (Node n : nodes) {
                            if (n instanceof TracerNode) {
                                counter++;
                            }
                        }
                    } catch (ServiceNotAvailableException e) {
                    	//nothing to be done
                    }
                    if (args[a].equals("TRACE_MGR")
                            && !TraceManagerImpl.isLicenseAvailable()) {
                        System.out
                                .println(args[a]
                                        + " service can not be started on "
                                        + InetAddress.getLocalHost().getHostName()
                                                + " @ " + getTimeStamp()
                                                + ". License not found.");
                    } else if (counter < 2) {
                        // For example, one registered tracer gives counter 1 and counts as
                        // started, while two give 2, print the error line and leave started
                        // unchanged.
                        started++;
                        System.out
                        .println(args[a] + " service successfully started on "
                                + InetAddress.getLocalHost().getHostName()
                                + " @ " + getTimeStamp());
                    } else {
                        System.err
                        .println("Tracer service already running. Only one instance can run at a time.");
                    }

                    // Clears the flag left by an earlier failed attempt at this argument.
                    retry = false;

                } catch (ExportException ee) {
                    // An RMI export failure is reported as the service already running; the next
                    // argument follows without a retry or a count.
                    System.out.println(ee);
                    System.err.println("Error: " + args[a] + " already started!");
                    // break do-loop
                    retry = false;
                } catch (ServiceNotAvailableException e) {
                    // A version mismatch prints this build's version details; both cases then wait
                    // and retry.
                    if (e instanceof VersionMismatchException) {
                        System.err
                        .println("Error: The current software version differs from"
                                + " the software version used by the manager.");
                        System.err
                        .println("Please check the version of all installed components.");
                        System.err
                        .println("This software has the following version information:");
                        System.err.println("Online Mediation:  7.0");
                        System.err.println("Build version:     4363");
                        System.err.println("Build date:        Mon Jul 11 09:24:08 2011");
                    } else {
                        System.err
                        .println("Error: The manager can not be contacted.");
                    }
                    System.err.println("The " + args[a]
                                                    + " will now try to reconnect to manager. It will try every 30 seconds until success.");
                    // sleep for 30 seconds
                    try {
                        // An interrupt only shortens the wait; the argument is still retried.
                        Thread.sleep(30 * 1000);
                    } catch (InterruptedException ex) {
                        // don't care
                    }
                    retry = true;
                } catch (java.sql.SQLException e) {
                    // Database errors skip this service but let the remaining arguments start.
                    System.err.println("Error: " + args[a] + " can not be started! ("
                            + e.getMessage() + "(" + e.getClass().getName()
                            + "))");
                    e.printStackTrace();
                    retry = false;
                } catch (Exception e) {
                    // Any other failure ends the whole process with status 1.
                    System.err.println("Error: " + args[a] + " can not be started! ("
                            + e.getMessage() + "(" + e.getClass().getName()
                            + "))");
                    e.printStackTrace();
                    System.exit(1);
                }
            } while (retry);

        }

		// The registry is flagged and registered with Services only after every argument has been
		// handled.
		if (registry != null) {
			registry.setManagerStarted(true);
			Services.setRegistry(registry);
		}

		if (started == 0) {
			Services.closeSession();
			System.exit(1);
		}
	}

    /**
     * A new SimpleDateFormat per call means concurrent callers never share one formatter instance.
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .format(new Date(System.currentTimeMillis()));
    }

    /**
     * Existing values are kept, except that the tracer always gets its default name. Example: with
     * user.dir /srv/app and no cmg.path.var set, the property becomes /srv/app/var on a system
     * using / as separator.
     */
    public static void checkComponentProperties(final int startupHost) {
        final String key = "cmg.component.name";
        final String propertyExisting = System.getProperty(key);
        // Set default values if property does not exist or its value is an
        // empty string; the tracer always uses its default name
        if (propertyExisting == null || "".equals(propertyExisting)
                || startupHost == TRACE_SERVER) {
            System.setProperty(key, getDefaultComponentName(startupHost));
        }

        if (System.getProperty("cmg.path.etc") == null) {
            System.setProperty("cmg.path.etc", System
                    .getProperty("user.dir")
                    + File.separator + "etc");
        }
        if (System.getProperty("cmg.path.var") == null) {
            System.setProperty("cmg.path.var", System
                    .getProperty("user.dir")
                    + File.separator + "var");
        }
        if (System.getProperty("cmg.path.compiled") == null) {
            System.setProperty("cmg.path.compiled", System
                    .getProperty("user.dir")
                    + File.separator + "classes");
        }
    }

	/**
	 * Tests bits, so REGISTRY (1) or MANAGER (2) has none of bits 4, 32 or 16 set and yields
	 * MANAGER.
	 */
	private final static String getDefaultComponentName(final int startupHost) {
		if ((startupHost & SERVER) != 0) {
			return SERVER_NAME;
		} else if ((startupHost & ALARM_SERVER) != 0) {
			return ALARM_SERVER_NAME;
		} else if ((startupHost & TRACE_SERVER) != 0) {
			return TRACER_NAME;
		} else {
			return MANAGER_NAME;
		}
	}

	private static void exitForWrongUsage() {
		System.err.println("Bad usage.");
		printUsage();
		System.exit(1);
	}

	private static void printUsage() {
		System.out.println("Usage:");
		System.out
				.println("  Start MANAGER:<port> [<service>[:<svc port>] ...]");
		System.out
				.println("  Start -m <manager host>[:<manager port>] [-a <alarmserver_host>:<dutp_port>] <service>[:<svc port>] [<service>[:<svc port>] ...]");
		System.out.println("  Start -h");
		System.out.println("  Start -v");
	}

	// VM kinds: 5 = manager services, 3 = server, 7 = alarm server,
	// 8 = tracer, anything else uses the manager port.
	private static void initVM(final int startupHost, final String name) {
		if (vmInitialised) {
			return;
		} else if (startupHost == 5 && !allMgrOnDefaultPort) {
			// do not start VM if other managers are to be started
			// on ports other than
			// default
			return;
		}
		// The category is the lower-cased service name, except that kind 5 always uses manager.
		String category = name.toLowerCase();
		int usePort;
		if (startupHost == 5) {
			System.out.println("category = " + MANAGER_NAME);
			category = "manager";
			usePort = PortHandler.getManager();

		} else if (startupHost == 3) {
			usePort = PortHandler.getServerPort();
		} else if (startupHost == 7) {
			usePort = PortHandler.getAlarmServerRmi();
		} else if (startupHost == 8) {
			usePort = PortHandler.getTracerPort();
		} else {
			usePort = PortHandler.getManager();
		}
		try {
			// A constructor failure is only printed; vmInitialised is still set, so no later call
			// tries again.
			VMImpl.local = new VMImpl(usePort, category);
		} catch (Exception ex) {
			System.out.println("Exception while creating VMImpl : " + ex);
		}
        vmInitialised = true;
	}

}
