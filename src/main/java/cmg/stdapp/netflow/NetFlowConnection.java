package cmg.stdapp.netflow;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;

/**
 * <b> Specifies what kind of activities the NetFlow adapter will be able to
 * connect with </b> This class specifies which activities the NetFlow collector
 * Adapter will be allowed to 'talk' with.
 * 
 */
public class NetFlowConnection extends FrontEndConnectionRule {
	private static final long serialVersionUID = 1812391234933184674L;

	public NetFlowConnection() {
		super();
	}

	/**
	 * Delegates to controlIn, so a NetFlow collector Adaptor accepts no
	 * incoming Transactions.
	 */
	@Override
	public boolean acceptIn(BaseSystem source, int signatureId) {
		// Incoming acceptance always follows controlIn, which refuses every source.
		return controlIn(source);
	}

	/**
	 * Will return true if the sink implements the MapInput interface. The
	 * details between the interface and the system is still up to the
	 * implementor of the system.
	 */
	@Override
	public boolean controlOut(BaseSystem destination) {
		boolean result = false;
		// A sink is allowed only if its type lists the MapInput interface name exactly.
		String[] sinkInterfaces = destination.getType().getInterfaces().toArray(new String[0]);
		for (String sinkInterface : sinkInterfaces) {
			if (sinkInterface.equals(MapInput.class.getName())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns false. A NetFlow collector Adaptor does not accept connections
	 * from other activities.
	 */
	@Override
	public boolean controlIn(BaseSystem source) {
		return false;
	}

}
