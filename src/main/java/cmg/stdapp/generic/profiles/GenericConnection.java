/*
 * Connection rule subclass that adds no behaviour to FrontEndConnectionRule and declares only its
 * serialization identifier.
 */
package cmg.stdapp.generic.profiles;

import cmg.services.config.FrontEndConnectionRule;

public class GenericConnection extends FrontEndConnectionRule {
	private static final long serialVersionUID = 346894022337664785L;

}
