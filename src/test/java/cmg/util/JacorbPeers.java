package cmg.util;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the CORBA peers of the tests - JacORB's Naming Service and Notification Service - each in
 * a JVM of its own on a free port of 127.0.0.1, with JacORB's ORB and CORBA API ahead of the served
 * ORB on its class path.
 */
public final class JacorbPeers implements AutoCloseable {

	private final Process process;
	public final int port;

	private JacorbPeers(Process process, int port) {
		this.process = process;
		this.port = port;
	}

	/** A Naming Service answering corbaloc::127.0.0.1:port/NameService. */
	public static JacorbPeers nameService() throws Exception {
		int port = freePort();
		return start(port, "org.jacorb.naming.NameServer");
	}

	/** A Notification Service (EventChannelFactory) answering corbaloc::127.0.0.1:port/NotificationService. */
	public static JacorbPeers notificationService() throws Exception {
		int port = freePort();
		return start(port, "org.jacorb.notification.ConsoleMain", "-port", String.valueOf(port));
	}

	private static JacorbPeers start(int port, String mainClass, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(classPath());
		command.add("-Dorg.omg.CORBA.ORBClass=org.jacorb.orb.ORB");
		command.add("-Dorg.omg.CORBA.ORBSingletonClass=org.jacorb.orb.ORBSingleton");
		command.add("-DOAIAddr=127.0.0.1");
		command.add("-DOAPort=" + port);
		command.add(mainClass);
		for (String arg : args)
			command.add(arg);
		File log = File.createTempFile("jacorb", ".log");
		log.deleteOnExit();
		Process process = new ProcessBuilder(command).directory(log.getParentFile()).redirectErrorStream(true).redirectOutput(log).start();
		JacorbPeers peer = new JacorbPeers(process, port);
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress("127.0.0.1", port), 500);
				return peer;
			} catch (Exception e) {
				if (!process.isAlive())
					break;
				Thread.sleep(200);
			}
		}
		peer.close();
		throw new IllegalStateException(mainClass + " did not start, see " + log);
	}

	/** JacORB's jars first, then the served ORB's (JacORB takes javax.rmi.CORBA from it). */
	private static String classPath() throws Exception {
		Set<String> jacorb = new LinkedHashSet<String>();
		Set<String> rest = new LinkedHashSet<String>();
		Enumeration<URL> manifests = JacorbPeers.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
		while (manifests.hasMoreElements()) {
			String url = manifests.nextElement().toString();
			if (!url.startsWith("jar:file:"))
				continue;
			String jar = new File(new URL(url.substring(4, url.indexOf("!/"))).toURI()).getPath();
			String name = new File(jar).getName();
			if (name.startsWith("jacorb") || name.startsWith("slf4j-api") || name.startsWith("antlr")
					|| name.startsWith("picocontainer"))
				jacorb.add(jar);
			else if (name.startsWith("glassfish-corba") || name.startsWith("pfl-") || name.startsWith("gmbal")
					|| name.startsWith("management-api"))
				rest.add(jar);
		}
		jacorb.addAll(rest);
		return String.join(File.pathSeparator, jacorb);
	}

	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public void close() {
		process.destroy();
	}
}
