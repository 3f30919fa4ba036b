/*
 * Connection rule deciding which systems this activity may link with, judged by the interface
 * names their types declare: incoming links need a MapOutput system, outgoing ones a MapInput
 * system, matched by full class name.
 */
package cmg.stdapp.diameterscap;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class SCAPDiameterConnection extends FrontEndConnectionRule
{

	private static final long serialVersionUID = 8147680763311404887L;

	// FrontEndConnectionRule methods
	public boolean acceptIn(BaseSystem system, int interfaceIndex)
	{
		// interfaceIndex is ignored; acceptance is exactly controlIn.
		return controlIn(system);
	}

	public boolean controlOut(BaseSystem system)
	{
		// A system whose type lists no interfaces is refused.
		for (String i:system.getType().getInterfaces())
		{
			if(i.equals(MapInput.class.getName()))
				return true;
		}
		return false;
	}

	public boolean controlIn(BaseSystem system)
	{
		for (String i:system.getType().getInterfaces())
		{
			if(i.equals(MapOutput.class.getName()))
				return true;
		}
		return false;
	}
}
