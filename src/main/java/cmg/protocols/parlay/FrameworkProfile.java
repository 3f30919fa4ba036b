/*
 * Holds the Parlay framework settings as configuration properties owned by this profile, with
 * framework as the dependee that the other fields name in their annotations. FrameworkClient reads
 * these during startup: the name-service mode and supplier ID to locate and authenticate with the
 * Framework, the timeout for the authentication wait, and the service, product and operation
 * fields as registration properties.
 */
package cmg.protocols.parlay;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.BaseSystem;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.property.ChoiceProperty;

/**
 * Profile structure to hold Parlay framework configuration information.
 * 
 * @see cmg.services.config.Profile
 */
public class FrameworkProfile extends Profile {

	private static final long serialVersionUID = -8347541410039449851L;

	/* Instance attributes (variables) */
	@DependeeInfo
	public Property framework;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property nameServiceByTCP;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property serviceSupplierID;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property authenticationTimeout;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property serviceName;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property serviceVersion;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property serviceInstanceDescription;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property productName;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public Property productVersion;
	@DependentInfo(dependee = "framework", enableOnMatch = true, values = { "true" })
	public ChoiceProperty supportedOperations;

	/**
	 * Default constructor for Parlay profile configuration
	 */
	public FrameworkProfile(BaseSystem baseSystem) {

		super(baseSystem);

		framework = new Property(this, false);
		// When true, FrameworkClient tries the TCP socket name service first and falls back to
		// name resolution; it is ignored when the initial contact is an IOR.
		nameServiceByTCP = new Property(this, true);
		serviceSupplierID = new Property(this, "Service Supplier ID", true);
		// Stored in seconds; FrameworkClient multiplies by 1000 and polls once a second, so the
		// default 10 allows up to ten one-second waits before failing.
		authenticationTimeout = new Property(this, Integer.valueOf(10), "seconds", Integer.valueOf(1), Integer.valueOf(60));
		serviceName = new Property(this, "Online Mediation", true);
		serviceVersion = new Property(this, "P_PARLAY_4_2", true);
		serviceInstanceDescription = new Property(this, "Online Mediation handles Parlay charging requests to a Charging Control Node", true);
		productName = new Property(this, "Online Mediation", true);
		productVersion = new Property(this, "4.1", true);
		// Both arguments are the comma-joined ACCESSIBLE_OPERATIONS list; the chosen values are
		// registered as P_OPERATION_SET.
		supportedOperations = new ChoiceProperty(this, FrameworkConstants.getSupportedInterfaces(), FrameworkConstants.getSupportedInterfaces(), true);

	}

}
