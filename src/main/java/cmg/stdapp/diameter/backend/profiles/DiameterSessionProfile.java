/*
 * Activity profile for transaction and session handling. It holds the credit-control switch, the
 * default interim interval, the response timeout and whether requests are rejected on link
 * failure, and DiameterSessionProfileRB labels each by field name.
 */
package cmg.stdapp.diameter.backend.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.StringIntegerProperty;
import cmg.util.propertyvalidation.MinMaxValidator;

public class DiameterSessionProfile extends ActivityProfile {
	private static final long serialVersionUID = 3665427997489130349L;

	public BooleanProperty  dccEnabled = new BooleanProperty(this, false);
	/**
	 * Seconds, default 10, limited to 0..3600; this interval is used when a request carries none.
	 */
	public StringIntegerProperty interimTimeout = new StringIntegerProperty(this, Integer.valueOf(10), true, "s", 0, 3600, new MinMaxValidator());
	/**
	 * Seconds, default 60. The lower bound is 1, so a zero timeout cannot be configured; the upper
	 * bound is 300.
	 */
	public StringIntegerProperty messageTimeoutSeconds= new StringIntegerProperty(this, Integer.valueOf(60), true, "s", 1, 300, new MinMaxValidator());//for response timeout
	public BooleanProperty  linkFailureEnabled  = new BooleanProperty(this, false);

	public DiameterSessionProfile(BaseSystem system) {
		super(system);
	}
}
