package cmg.stdapp.gtp.profiles;

import cmg.services.config.FrontEndConnectionRule;

/**
 * 
 * GTPConnection class is used to perform configuration on stdapp GTP Prime protocol related front connections.
 * 
 */

public class GTPConnection extends FrontEndConnectionRule {

    /**
     * Serializable through FrontEndConnectionRule; keep this value so stored instances still load.
     */
    private static final long serialVersionUID = 1271524162226364375L;
}
