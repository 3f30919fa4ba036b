/*
 * Front-end connection rule whose controlOut always returns true and whose controlIn always
 * returns false, whatever peer is passed.
 */
package cmg.stdapp.smpp.smppFrontEnd.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;

public class SmppFrontendConnection extends FrontEndConnectionRule {
    private static final long serialVersionUID = 2698691926766121466L;

    public SmppFrontendConnection() {
	super();
    }

    public boolean controlOut(BaseSystem peer) {
	return true;
    }

    public boolean controlIn(BaseSystem peer) {
	return false;
    }
}
