// Stand-in for the ORB implementation class of the ORB API the generated CORBA code was written
// for. The product names this class as org.omg.CORBA.ORBClass; here it is the served ORB
// (glassfish-corba). The smart-agent address the product gives (vbroker.agent.addr/port, the host
// and port of its naming service) becomes the initial reference of the naming root it names
// (SVCnameroot, "NameService"), so that resolve_initial_references("NameService") reaches
// corbaloc::addr:port/NameService. On JDK 17 the served ORB's management layer (gmbal) stops at
// a JDK method with a multiply bounded type variable unless org.glassfish.gmbal.no.multipleUpperBoundsException is set; it is set here when
// not given, before the first of these ORBs starts. The served ORB also wants a server id before
// it makes PERSISTENT objects, and a port to name in their references, which the old ORB did not;
// unless the caller or a system property sets them, the server id is fixed and the port is a free
// one, taken when the ORB starts. The generated Helpers put structs into an Any with
// insert_Streamable, which the old ORB marshalled; the served ORB's Any keeps only the holder and
// cannot write it, so the Anys of this ORB write the holder's value into themselves instead.
package com.inprise.vbroker.orb;

import java.util.Properties;

public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl {

	public static final String AGENT_ADDR = "vbroker.agent.addr";
	public static final String AGENT_PORT = "vbroker.agent.port";
	public static final String NAME_ROOT = "SVCnameroot";
	private static final String INIT_REF_ARG = "-ORBInitRef";
	private static final String SERVER_ID = "org.omg.CORBA.ORBServerId";
	private static final String DEFAULT_SERVER_ID = "1";
	private static final String PERSISTENT_PORT = "com.sun.corba.ee.POA.ORBPersistentServerPort";
	private static final String GMBAL_MULTIPLE_UPPER_BOUNDS = "org.glassfish.gmbal.no.multipleUpperBoundsException";

	static {
		if (System.getProperty(GMBAL_MULTIPLE_UPPER_BOUNDS) == null)
			System.setProperty(GMBAL_MULTIPLE_UPPER_BOUNDS, "true");
	}

	public ORB() {
		super();
	}

	public synchronized org.omg.CORBA.Any create_any() {
		return new StreamableAny(this);
	}

	/**
	 * An Any of the served ORB that takes a Streamable by value, as its type and marshalled
	 * content.
	 */
	static class StreamableAny extends com.sun.corba.ee.impl.corba.AnyImpl {

		StreamableAny(com.sun.corba.ee.spi.orb.ORB orb) {
			super(orb);
		}

		public void insert_Streamable(org.omg.CORBA.portable.Streamable s) {
			org.omg.CORBA.portable.OutputStream out = create_output_stream();
			s._write(out);
			read_value(out.create_input_stream(), s._type());
		}
	}

	protected void set_parameters(String[] args, Properties props) {
		super.set_parameters(withAgentAddress(args, props), withServerDefaults(props));
	}

	public void set_parameters(Properties props) {
		super.set_parameters(withServerDefaults(props));
	}

	/**
	 * The arguments with "-ORBInitRef root=corbaloc::addr:port/root" added for the naming root,
	 * unless no agent address is given or the arguments already name that reference.
	 */
	static String[] withAgentAddress(String[] args, Properties props) {
		String[] given = args == null ? new String[0] : args;
		String addr = props == null ? null : props.getProperty(AGENT_ADDR);
		// an IOR given as the address is used by the caller itself
		if (addr == null || addr.trim().length() == 0 || addr.startsWith("IOR:"))
			return given;
		String root = props.getProperty(NAME_ROOT, "");
		if (root.trim().length() == 0)
			root = "NameService";
		for (int i = 0; i + 1 < given.length; i++)
			if (INIT_REF_ARG.equals(given[i]) && given[i + 1].startsWith(root + "="))
				return given;
		String location = addr.trim();
		String port = props.getProperty(AGENT_PORT);
		if (port != null && port.trim().length() > 0)
			location += ":" + port.trim();
		String[] result = new String[given.length + 2];
		System.arraycopy(given, 0, result, 0, given.length);
		result[given.length] = INIT_REF_ARG;
		result[given.length + 1] = root + "=corbaloc::" + location + "/" + root;
		return result;
	}

	/**
	 * A copy of the properties with a server id and a persistent server port unless given (here or
	 * as system properties).
	 */
	static Properties withServerDefaults(Properties props) {
		Properties result = new Properties();
		if (props != null)
			result.putAll(props);
		if (result.getProperty(SERVER_ID) == null && System.getProperty(SERVER_ID) == null)
			result.setProperty(SERVER_ID, DEFAULT_SERVER_ID);
		if (result.getProperty(PERSISTENT_PORT) == null && System.getProperty(PERSISTENT_PORT) == null)
			result.setProperty(PERSISTENT_PORT, String.valueOf(freePort()));
		return result;
	}

	private static int freePort() {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (java.io.IOException e) {
			throw new org.omg.CORBA.INITIALIZE("No free port for persistent objects: " + e);
		}
	}
}
