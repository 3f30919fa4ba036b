/*
 * Connection rule for distributor activities. An incoming connection is accepted only from a
 * system whose type lists MapOutput's class name among its interfaces, and the outgoing-activity
 * limit is reported as zero.
 */
package cmg.stdapp.distributor.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapOutput;

/** Distributor connection rules */
public class DistributorConnection extends BackEndConnectionRule{
    private static final long serialVersionUID = -7850486879337350393L;

    /** @see BackEndConnectionRule#controlIn(BaseSystem) */
    @Override
    public boolean controlIn(BaseSystem system) {
        for(String str : system.getType().getInterfaces())
            if(str.equals(MapOutput.class.getName()))
                return true;

        return false;
    }
    /** @see BackEndConnectionRule#getMaxOutActivities() */
    @Override
    public int getMaxOutActivities() {
        return 0;
    }

}
