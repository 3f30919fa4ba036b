/*
 * Connection rule that accepts another system only when its type lists MapOutput among its
 * interfaces, and that reports zero outgoing activities.
 */
package cmg.stdapp.cdrdistributor.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapOutput;

/**
 *   Connection rule for the Distributor: input is accepted only from systems providing MapOutput.
 */
public class DistributorConnection extends BackEndConnectionRule {

    private static final long serialVersionUID = -7850486879337350393L;

    @Override
    public int getMaxOutActivities() {
         return 0;
    }

    @Override
    public boolean controlIn(BaseSystem otherSys) {
        boolean result = false;
        // Names are compared as exact strings against the fully qualified class name; an empty
        // interface list gives false.
        String intfaces[] = otherSys.getType().getInterfaces().toArray(new String[0]);
        for (String str : intfaces) {
            if (str.equals(MapOutput.class.getName())) {
                result = true;
                break;
            }
        }
        return result;
    }
}
