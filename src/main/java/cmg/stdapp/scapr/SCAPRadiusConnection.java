/*
 * Decides which systems this front-end rule may connect to by matching interface names of the
 * other system's type: outgoing links need a MapInput implementor, incoming links a MapOutput one,
 * and acceptIn ignores its type argument and defers to controlIn.
 */
package cmg.stdapp.scapr;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class SCAPRadiusConnection extends FrontEndConnectionRule
{
	private static final long serialVersionUID = -6793587806250394749L;

	public boolean acceptIn(BaseSystem bs, int type)
	{
		
		return controlIn(bs);
	}
	
	public boolean controlOut(BaseSystem bs)
	{
		String[] iList=bs.getType().getInterfaces().toArray(new String[0]);
		//check if the other is mapinput
		for(String interf : iList)
		{
			if(interf.equals(MapInput.class.getName()))
				return true;
		}
		
		return false;
	}
	
	public boolean controlIn(BaseSystem connectingTo)
	{
		
//		 check if the other is mapoutput
		String[] iList=connectingTo.getType().getInterfaces().toArray(new String[0]);

		for(String interf : iList)
		{
			if(interf.equals(MapOutput.class.getName()))
				
				return true;
						
		}
		return false;						
	}
}
