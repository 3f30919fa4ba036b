/*
 * Configuration profile holding three bounded integer settings for a backend web service activity:
 * client count, request timeout and reconnect delay.
 */
package cmg.stdapp.webservices.backend.profile;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.property.IntegerProperty;

public class WebServiceBEGeneralProfile extends ActivityProfile {
	
	private static final long serialVersionUID = -5570240361662397236L;
	
	/**
	 * Defaults are 10 clients, 1000 ms and 10000 ms. The client count's lower limit is 1, while
	 * both times may be 0.
	 */
	public Property numberOfClients = new IntegerProperty(this, 10, "client(s)", 1, Integer.MAX_VALUE);
	public Property requestTimeout = new IntegerProperty(this, 1000, "ms", 0, Integer.MAX_VALUE);
	public Property reconnectTime = new IntegerProperty(this, 10000, "ms", 0, Integer.MAX_VALUE);
	
	public WebServiceBEGeneralProfile(BaseSystem system) {
		super(system);
	}
}
