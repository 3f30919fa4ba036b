/*
 * Decides whether a system may be connected to this front end by checking the interface names
 * declared by its type: incoming connections need MapOutput and outgoing ones need MapInput.
 */
package cmg.stdapp.nokia_iacc.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

public class Nokia_IACCConnection extends FrontEndConnectionRule {

	
	private static final long serialVersionUID = 1461264628796736293L;


	@Override
	public boolean acceptIn(BaseSystem sys, int domainId) {
        // The domain id plays no part, so acceptance is the same check as controlIn.
        return controlIn(sys); 
    }

	
	@Override
	public boolean controlOut(BaseSystem sys) {
		String[] ifs = sys.getType().getInterfaces().toArray(new String[0]);
        // Names are compared as exact fully qualified class name strings, and an empty interface
        // list yields false.
        for (String s : ifs) {
            // check that the technical profile connected has implemented the MapInput interface
        	if (s.equals(MapInput.class.getName())) {
                return true;
            }
        }
        return false;
    }

	
	@Override
	public boolean controlIn(BaseSystem s) {
        
		String fs[] = s.getType().getInterfaces().toArray(new String[0]);

        for (String f : fs) {

            // check that the technical profile connected has implemented the MapOutput interface
        	if (f.equals(MapOutput.class.getName())) {
                return true;
            }
        }
        return false;
    }


}
