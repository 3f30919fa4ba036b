/*
 * Attaches two numeric properties to a node profile under a system: a sampling interval tagged
 * with ms and a window size.
 */
package cmg.services.config;

public class ServerTriggerProfile extends NodeProfile{

	private static final long serialVersionUID = 2003930457810875093L;

	public Property samplingInterval = new Property(this, 1000, "ms", 10, 4*60*1000);
	public Property windowSize = new Property(this, 60, "", 1, 1000);

	public ServerTriggerProfile(BaseSystem parentElement) {
		super(parentElement);
	}

}
