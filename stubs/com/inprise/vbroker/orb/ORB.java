// Stand-in for the ORB implementation class of the ORB API the generated CORBA code was written
// for. The product names this class as org.omg.CORBA.ORBClass; here it is the served ORB
// (glassfish-corba). The smart-agent address the product gives (vbroker.agent.addr/port, the host
// and port of its naming service) becomes the ORB's default initial reference, so that
// resolve_initial_references("NameService") reaches corbaloc::addr:port/NameService. On JDK 17 the
// served ORB's management layer (gmbal) stops at a JDK method with a multiply bounded type
// variable unless org.glassfish.gmbal.no.multipleUpperBoundsException is set; it is set here when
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
	private static final String DEFAULT_INIT_REF = "org.omg.CORBA.ORBDefaultInitRef";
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
		super.set_parameters(args, withAgentAddress(props));
	}

	public void set_parameters(Properties props) {
		super.set_parameters(withAgentAddress(props));
	}

	/**
	 * A copy of the properties with a server id and a persistent server port unless given (here or
	 * as system properties), and with the default initial reference taken from the agent address, unless one
	 * is given or no address is.
	 */
	static Properties withAgentAddress(Properties props) {
		Properties result = new Properties();
		if (props != null)
			result.putAll(props);
		if (result.getProperty(SERVER_ID) == null && System.getProperty(SERVER_ID) == null)
			result.setProperty(SERVER_ID, DEFAULT_SERVER_ID);
		if (result.getProperty(PERSISTENT_PORT) == null && System.getProperty(PERSISTENT_PORT) == null)
			result.setProperty(PERSISTENT_PORT, String.valueOf(freePort()));
		String addr = result.getProperty(AGENT_ADDR);
		String port = result.getProperty(AGENT_PORT);
		if (addr == null || addr.trim().length() == 0 || result.getProperty(DEFAULT_INIT_REF) != null)
			return result;
		String location = addr.trim();
		if (port != null && port.trim().length() > 0)
			location += ":" + port.trim();
		result.setProperty(DEFAULT_INIT_REF, "corbaloc::" + location);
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
