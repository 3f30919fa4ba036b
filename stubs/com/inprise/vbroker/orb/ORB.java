// Stand-in for the ORB implementation class of the ORB API the generated CORBA code was written
// for. The product names this class as org.omg.CORBA.ORBClass; here it is the served ORB
// (glassfish-corba). The smart-agent address the product gives (vbroker.agent.addr/port, the host
// and port of its naming service) becomes the ORB's default initial reference, so that
// resolve_initial_references("NameService") reaches corbaloc::addr:port/NameService.
package com.inprise.vbroker.orb;

import java.util.Properties;

public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl {

	public static final String AGENT_ADDR = "vbroker.agent.addr";
	public static final String AGENT_PORT = "vbroker.agent.port";
	private static final String DEFAULT_INIT_REF = "org.omg.CORBA.ORBDefaultInitRef";

	public ORB() {
		super();
	}

	protected void set_parameters(String[] args, Properties props) {
		super.set_parameters(args, withAgentAddress(props));
	}

	public void set_parameters(Properties props) {
		super.set_parameters(withAgentAddress(props));
	}

	/**
	 * A copy of the properties with the default initial reference taken from the agent address,
	 * unless one is given or no address is.
	 */
	static Properties withAgentAddress(Properties props) {
		if (props == null)
			return null;
		String addr = props.getProperty(AGENT_ADDR);
		String port = props.getProperty(AGENT_PORT);
		if (addr == null || addr.trim().length() == 0 || props.getProperty(DEFAULT_INIT_REF) != null)
			return props;
		Properties result = new Properties();
		result.putAll(props);
		String location = addr.trim();
		if (port != null && port.trim().length() > 0)
			location += ":" + port.trim();
		result.setProperty(DEFAULT_INIT_REF, "corbaloc::" + location);
		return result;
	}
}
