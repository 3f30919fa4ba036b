/*
 * Settings class named by the GTPBackend activity annotation; adds nothing to
 * BackEndConnectionRule.
 */
package cmg.stdapp.gtp.gtpprime.backend;

import cmg.services.config.BackEndConnectionRule;

public class GTPBackendConnection extends BackEndConnectionRule{

	private static final long serialVersionUID = 1271524162226364375L;
	

}
