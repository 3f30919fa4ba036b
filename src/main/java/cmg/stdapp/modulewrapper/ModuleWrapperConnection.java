/*
 * Connection rule that accepts every system in both directions, since controlOut and controlIn
 * return true for any BaseSystem they receive.
 */
package cmg.stdapp.modulewrapper;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;

public class ModuleWrapperConnection extends BackEndConnectionRule
{
	private static final long serialVersionUID=-3594238217567151582L;

	@Override
	public boolean controlOut(BaseSystem aSystem)
	{
		return true;
	}
	
	@Override
	public boolean controlIn(BaseSystem aSystem) 
	{
		return true;
	}
}
