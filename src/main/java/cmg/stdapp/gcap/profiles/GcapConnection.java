/*
 * Connection rule for the GCAP profiles: both the outbound and the inbound check accept every base
 * system without inspecting it.
 */
package cmg.stdapp.gcap.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;

public class GcapConnection extends BackEndConnectionRule{
	
	private static final long serialVersionUID = -3951770811005367741L;

	@Override
	public boolean controlOut(final BaseSystem bs) {
		return true;
	}
	
	@Override
	public boolean controlIn(final BaseSystem bs) {
		return true;
	}
	
}
