/*
 * Adds nothing to the inherited front-end connection rule except its own serialization identifier.
 */
package cmg.stdapp.rpcfe.connection;

import cmg.services.config.FrontEndConnectionRule;

public class RPCConnection extends FrontEndConnectionRule {

	private static final long serialVersionUID = 7571261950588182253L;

}
