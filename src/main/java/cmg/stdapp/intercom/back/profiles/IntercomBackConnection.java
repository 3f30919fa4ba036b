/*
 * Connection rule for the intercom back-end activity that accepts input from any client and
 * reports zero as its maximum outgoing activity count.
 */
package cmg.stdapp.intercom.back.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;

public class IntercomBackConnection extends BackEndConnectionRule  {
	 
  	private static final long serialVersionUID = 2549963622593919068L;
 
  	public IntercomBackConnection() {
  	}


  	@Override
    public int getMaxOutActivities() {
  		return 0;
  	}


  	@Override
    public boolean controlIn(BaseSystem client) {
  		return true;
  	}
 
  } // End main class
