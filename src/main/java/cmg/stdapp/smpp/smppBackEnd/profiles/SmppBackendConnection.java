package cmg.stdapp.smpp.smppBackEnd.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;

/**
 * Connection rule for the SMPP back end that places no restriction in either direction.
 */
public class SmppBackendConnection extends BackEndConnectionRule
{
	private static final long serialVersionUID = 3923844080374297976L;

	public boolean controlOut(BaseSystem system)
	{
		// Every outgoing connection is accepted.
		return true;
	}
	public boolean controlIn(BaseSystem system)
	{
		// Every incoming connection is accepted.
		return true;
	}
}
