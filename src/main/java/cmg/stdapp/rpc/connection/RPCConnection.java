/*
 * Decides whether a configured system may link to this RPC back end by checking the interface
 * class names its type declares: outgoing links need MapInput and incoming links need MapOutput.
 */
package cmg.stdapp.rpc.connection;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class RPCConnection extends BackEndConnectionRule {

	private static final long serialVersionUID = 4581810965809321510L;

	@Override
	public boolean acceptIn( final BaseSystem b, final int portNumber ) {
		// The port number plays no part here, so acceptance follows exactly the same MapOutput
		// test as controlIn.
		return controlIn( b );
	}

	@Override
	public boolean controlOut( final BaseSystem b ) {
		for ( String name : b.getType().getInterfaces() ) {
			if ( name.equals( MapInput.class.getName() ) ) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean controlIn( final BaseSystem b ) {
		for ( String name : b.getType().getInterfaces() ) {
			if ( name.equals( MapOutput.class.getName() ) ) {
				return true;
			}
		}
		return false;
	}

}
