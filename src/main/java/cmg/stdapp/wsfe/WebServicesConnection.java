/*
 * Decides which base systems may connect to the Web Services front end by checking the interface
 * class names listed by each system's type. Incoming links need a system that offers MapOutput,
 * outgoing links need one that offers MapInput.
 */
package cmg.stdapp.wsfe;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

/**
 * <p>
 * This is the connection class for Web Services.
 * Controls that the connection is valid.
 * </p>
 */
public class WebServicesConnection extends FrontEndConnectionRule {
    private static final long serialVersionUID = 1906056413735203420L;

    /**
     * @see cmg.services.config.FrontEndConnectionRule#acceptIn(cmg.services.config.BaseSystem, int)
     */
    public boolean acceptIn(BaseSystem sys, int type) {
        // The connection type is ignored; acceptance depends only on the controlIn interface
        // check.
        return controlIn(sys);
    }

    /**
     * @see cmg.services.config.ConnectionRule#controlOut(cmg.services.config.BaseSystem)
     */
    public boolean controlOut(BaseSystem sys) {
        // Returns true as soon as one listed name equals MapInput's fully qualified class name; an
        // empty list gives false.
        String[] ifs = sys.getType().getInterfaces().toArray(new String[0]);
        for(String i : ifs) {
            if(i.equals(MapInput.class.getName())) return true;
        }
        return false;
    }

    /**
     * @see cmg.services.config.ConnectionRule#controlIn(cmg.services.config.BaseSystem)
     */
    public boolean controlIn(BaseSystem sys) {
        // Same scan as controlOut, but matching MapOutput, so a sender must produce map output to
        // feed this front end.
        String[] ifs = sys.getType().getInterfaces().toArray(new String[0]);
        for(String i : ifs) {
            if(i.equals(MapOutput.class.getName())) return true;
        }
        return false;
    }
}
