/*
 * Decides which systems the HTTP server activity may link to by checking the interface names
 * declared by each system's type. An incoming link needs a source exposing MapOutput, and an
 * outgoing link needs a target exposing MapInput.
 */
package cmg.stdapp.http.server.profiles;

import cmg.services.config.BaseSystem;
import cmg.services.config.FrontEndConnectionRule;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

/**
 * Connection rules definitions for HTTPServer activity.
 */
public class HttpServerConnection extends FrontEndConnectionRule {

	private static final long serialVersionUID = 1719705880694511696L;

	@Override
	public boolean acceptIn(BaseSystem other, int type) {
		// The connection type is ignored; acceptance rests only on the source check.
		return controlIn(other);
	}

	@Override
	public boolean controlOut(BaseSystem target) {
		 
		for (String tget : target.getType().getInterfaces()) {
			if (tget.equals(MapInput.class.getName())) {
				return true;
			}
	 	}
		return false;
	}

	@Override
	public boolean controlIn(BaseSystem source) {
		
		for (String sval : source.getType().getInterfaces()) {
			if (sval.equals(MapOutput.class.getName())) {
				return true;
			}
		}
		return false;
	}

}
