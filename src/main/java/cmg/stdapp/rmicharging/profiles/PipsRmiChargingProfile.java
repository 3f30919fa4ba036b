/*
 * Holds the configurable parameters of the PipsRmiCharging activity, each a Property with a
 * default.
 */
package cmg.stdapp.rmicharging.profiles;

import annotations.NodeSpecific;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

public class PipsRmiChargingProfile extends ActivityProfile {
	private static final long serialVersionUID = -1876288213810053744L;

	/** The configuration parameters. */
    @NodeSpecific
    public Property host;
    @NodeSpecific
    public Property port;
    @NodeSpecific
    public Property trafficPort;
    public Property serviceName;
    public Property heartBeatTimeOut;
    
    /**
     * Create a new PipsRmiChargingProfile object. This object holds the configuration parameters for the PipsRmiCharging
     * activity.
     * 
     */
    public PipsRmiChargingProfile(BaseSystem system) {
        super(system);
        host = new Property(this, "rmi://127.0.0.1", false);
        // Port defaults to 1212, trafficPort to 1324, and both are bounded between 0 and 65000.
        port = new Property(this, Integer.valueOf(1212), "", Integer.valueOf(0), Integer.valueOf(65000));
        trafficPort = new Property(this, Integer.valueOf(1324), "", Integer.valueOf(0), Integer.valueOf(65000));
        serviceName = new Property(this, "Pips", true);
        // Default is 30000 ms. The upper bound 24*3600*1000 = 86,400,000 ms is one day, the range
        // the help text states.
        heartBeatTimeOut = new Property(this, Integer.valueOf(30000), "Milliseconds", Integer.valueOf(0), Integer.valueOf(24*3600*1000));
    }
}
