package cmg.stdapp.formatter;

import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.ProcessingConnectionRule;

/**
 * Links the formatter only to map-based elements: MapOutput sources in, MapInput targets out.
 */
public class FormatterConnection extends ProcessingConnectionRule {
	
	private static final long serialVersionUID = 4023659013462170815L;

	public boolean acceptIn(BaseSystem sce, int fromId) {
		// Incoming links are accepted only from elements that implement MapOutput, through
		// controlIn.
		return controlIn(sce);
	}
	
	/**
	 * Allows an outgoing link only when the target's type lists MapInput among its interfaces,
	 * compared by fully qualified class name.
	 */
	public boolean controlOut(BaseSystem bs) {	
		
		//Check if the implemented interfaces the (sub)input-net element implements the MapInput interface
		for (String candidateInterfaces:bs.getType().getInterfaces())
		{
			if(candidateInterfaces.equals(MapInput.class.getName())) 
			{
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * Returns at the first interface named MapOutput; a type listing no interfaces is refused.
	 */
	public boolean controlIn(BaseSystem bs) {
		// Check if the implemented interfaces the (sub)input-net element implements the 
		// MapOutput interface

		for (String candidateInterfaces:bs.getType().getInterfaces())
		{
			if(candidateInterfaces.equals(MapOutput.class.getName())) 
			{
				return true;
			}
		}		
		return false;
	} 
}
