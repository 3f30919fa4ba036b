package cmg.protocols.parlay;

import cmg.protocols.parlay.cs.ParlayChargingRequestHandler;
import cmg.protocols.parlay.fw.IpClientAPILevelAuthenticationClientImpl;
import cmg.protocols.parlay.fw.IpClientAccessClientImpl;
import cmg.protocols.parlay.fw.IpServiceInstanceLifecycleManagerClientImpl;
import cmg.services.mapevent.EventFactory;
import cmg.util.CorbaUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.P_INVALID_INTERFACE_TYPE;
import org.csapi.TpCommonExceptions;
import org.csapi.fw.P_DUPLICATE_PROPERTY_NAME;
import org.csapi.fw.P_ILLEGAL_SERVICE_ID;
import org.csapi.fw.P_ILLEGAL_SERVICE_TYPE;
import org.csapi.fw.P_INVALID_AUTH_TYPE;
import org.csapi.fw.P_INVALID_DOMAIN_ID;
import org.csapi.fw.P_MISSING_MANDATORY_PROPERTY;
import org.csapi.fw.P_PROPERTY_TYPE_MISMATCH;
import org.csapi.fw.P_UNKNOWN_SERVICE_ID;
import org.csapi.fw.P_UNKNOWN_SERVICE_TYPE;
import org.csapi.fw.TpAuthDomain;
import org.csapi.fw.TpDomainID;
import org.csapi.fw.TpServiceProperty;
import org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication;
import org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper;
import org.csapi.fw.fw_access.trust_and_security.IpAccess;
import org.csapi.fw.fw_access.trust_and_security.IpAccessHelper;
import org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthentication;
import org.csapi.fw.fw_access.trust_and_security.IpClientAPILevelAuthenticationHelper;
import org.csapi.fw.fw_access.trust_and_security.IpClientAccess;
import org.csapi.fw.fw_access.trust_and_security.IpClientAccessHelper;
import org.csapi.fw.fw_access.trust_and_security.IpInitial;
import org.csapi.fw.fw_access.trust_and_security.IpInitialHelper;
import org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManager;
import org.csapi.fw.fw_service.service_lifecycle.IpServiceInstanceLifecycleManagerHelper;
import org.csapi.fw.fw_service.service_registration.IpFwServiceRegistration;
import org.csapi.fw.fw_service.service_registration.IpFwServiceRegistrationHelper;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContext;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;
import org.omg.PortableServer.POAPackage.InvalidPolicy;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * Helper class to handle the initial communication with the Framework, for 
 * authentication goals.
 */
public class FrameworkClient {

	/* List of instance attributes */
	final ORB orb;
	/**
	 * Stays null when the initial contact is an IOR, because resolveNameService is then skipped;
	 * getIpInitial only reads it for non-IOR contacts.
	 */
	private NamingContext ncRef = null;
	private final POA root_poa;
	private final POA basic_session_poa;
	private final POA icmi_session_poa;
	private IpInitial ipInitial = null;
	private TpAuthDomain tpAuthDomain = null;
	private IpFwServiceRegistration ipFwServiceRegistration = null;
	private TpServiceProperty[] tpServiceProperty = null;
	private String tpServiceID;
	private boolean authenticated = false;
	/**
	 * Milliseconds. fwAuthenticate overwrites this from the profile and counts it down to zero or
	 * below while it waits, so after startup it no longer holds the configured timeout.
	 */
	private long authenticationTimeOut = 10000;
	
	/**
	 * Set by fwStartup and handed to the lifecycle manager client in fwRegisterService, so it must
	 * be assigned before registration runs.
	 */
	private EventFactory eventFactory;

	private final Logger myLogger;

	/**
	 * Both session POAs hang off the root POA and share its manager, so a single activate() call
	 * on that manager opens all three for requests.
	 */
	public FrameworkClient(ORB orb, Logger logger) throws InvalidName, InvalidPolicy, AdapterAlreadyExists {

		myLogger = logger;

		this.orb = orb;

		// Root POA
		root_poa = CorbaUtil.getRootPOA(orb);

		// Create the POAs
		basic_session_poa = CorbaUtil.createBasicPOA(root_poa, root_poa.the_POAManager(), "basic_session_poa", true, false);
		// Creating a second client with the same ORB would fail with AdapterAlreadyExists, because
		// these POA names are fixed children of the root POA.
		icmi_session_poa = CorbaUtil.createBasicPOA(root_poa, root_poa.the_POAManager(), "icmi_session_poa", true, false);

	}

	/**
	 * Initiates the Framework by resolving Naming, performing authentication, 
	 * registration, and announcement.
	 */
	public void fwStartup(
	String nameServerHost, String nameServerPort, String nameServiceName, String initialContact, FrameworkProfile frameworkProfile, ContentBasedChargingSCFProfile cbcProfile, ParlayRequestHandler handler, EventFactory eventFactory
	) 
	throws TpCommonExceptions, P_INVALID_INTERFACE_TYPE, P_INVALID_AUTH_TYPE,
	P_INVALID_DOMAIN_ID, P_PROPERTY_TYPE_MISMATCH, P_DUPLICATE_PROPERTY_NAME,
	P_MISSING_MANDATORY_PROPERTY, P_ILLEGAL_SERVICE_TYPE, P_ILLEGAL_SERVICE_ID,
	P_UNKNOWN_SERVICE_TYPE, P_UNKNOWN_SERVICE_ID, WrongPolicy, ServantAlreadyActive,
	ObjectNotActive, AdapterInactive, Exception {
		
		// Must come before fwRegisterService, which passes this field to the lifecycle manager
		// client.
		this.eventFactory = eventFactory;

		// Resolve CORBA NameService and look up it the framework initial contact interface
		// If an IOR is provided instead, this step is useless.
		if (!initialContact.startsWith("IOR:")) {
			// Only read when a name must be resolved. With an IOR contact this flag is never
			// consulted.
			boolean nameServiceByTcp = frameworkProfile.nameServiceByTCP.getBooleanValue();
			resolveNameService(nameServerHost, nameServerPort, nameServiceName, nameServiceByTcp);
		}

		// * authentication *
		tpAuthDomain = fwAuthenticate(initialContact, frameworkProfile);

		// * Registration *
		ipFwServiceRegistration = getRegistrationInterface();
		// The handler must be a ParlayChargingRequestHandler, or the casts throw
		// ClassCastException. The steps depend on each other in this order: tpAuthDomain before
		// getRegistrationInterface, and tpServiceProperty before fwRegisterService.
		tpServiceProperty = getCBCServiceProperties(
			frameworkProfile, cbcProfile,
			((ParlayChargingRequestHandler) handler).getMaxDebitAmount(),
			((ParlayChargingRequestHandler) handler).getMaxCreditAmount()
		);
		fwRegisterService(handler);

	}

	/**
	 * Terminates the Framework by closing communication and shutting down 
	 * the ORB.
	 */
	public void fwShutdown() {

		// Unannounce
		try {
			// If fwStartup did not finish, ipFwServiceRegistration may be null. The resulting
			// NullPointerException is caught and logged, and shutdown carries on.
			ipFwServiceRegistration.unannounceService(tpServiceID);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Parlay service is unannounced.");
			}
		}
		catch (Exception e) {
			myLogger.severe("Unable to unannounce the Parlay service. : " + e);
		}

		// UnregisterService
		try {
			// Unregistering is attempted even when unannouncing failed. Each failure is logged on
			// its own and does not stop the ORB shutdown below.
			ipFwServiceRegistration.unregisterService(tpServiceID);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Parlay service is unregistered.");
			}
		}
		catch (Exception e) {
			myLogger.severe("Unable to unregister the Parlay service. An application might be using the service. : " + e);
		}

		// CORBA ORB shutdown
		orb.shutdown(false);
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("ORB is shut down.");
		}
		
	}

	/**
	 * Notify the FrameworkClient that the request to authenticate was 
	 * successful.
	 */
	public void authenticationSucceeded() {
		// Called from the authentication client servant on an ORB thread, while fwAuthenticate
		// polls this flag in its sleep loop.
		authenticated = true;
	}

	/**
	 * Resolve Naming Service, trying either the Naming Service or the TCP/IP 
	 * Socket mode first, depending on the flag, and the other one as fallback.
	 */
	private void resolveNameService(String nameServerHost, String nameServerPort, String nameServiceName, boolean nameServiceByTcp) throws Exception {

		// Each mode is tried once and the other is used as fallback. If the fallback also fails,
		// or listing the bindings fails, the cause is rethrown as a plain Exception carrying only
		// its message.
		try {

			if (!nameServiceByTcp) {
				try {
					ncRef = CorbaUtil.getNameServerContext(orb, nameServiceName);
				}
				catch (Exception e) {
					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer("Unable to resolve NameService... Trying by TCP socket...");
					}
					ncRef = CorbaUtil.getSocketNameService(orb, nameServerHost, nameServerPort);
				}
			}
			else {
				try {
					ncRef = CorbaUtil.getSocketNameService(orb, nameServerHost, nameServerPort);
				}
				catch (Exception e) {
					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer("Unable to find NameService by TCP socket... Trying to resolve...");
					}
					ncRef = CorbaUtil.getNameServerContext(orb, nameServiceName);
				}
			}

			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Resolved NameService");
			}

			CorbaUtil.listBindings(orb, ncRef);

		}
		catch (Exception e) {
			throw new Exception("Unable to resolve CORBA NameService " + e.getMessage());
		}

	}

	/**
	 * To perform initial authentication with the Framework.
	 */
	private TpAuthDomain fwAuthenticate(String initialContact, FrameworkProfile frameworkProfile) throws 
	TpCommonExceptions, P_INVALID_INTERFACE_TYPE, P_INVALID_AUTH_TYPE, P_INVALID_DOMAIN_ID,
	WrongPolicy, ServantAlreadyActive, ObjectNotActive, AdapterInactive, Exception {
		
		// Seconds from the profile become milliseconds, so the default of 10 gives 10000. The
		// profile range of 1 to 60 keeps the product far from int overflow.
		authenticationTimeOut = frameworkProfile.authenticationTimeout.getIntValue() * 1000;

		// Initialize POAs and Authentication Client Impl

		TpDomainID tpDomainID = new TpDomainID();
		tpDomainID.ServiceSupplierID(frameworkProfile.serviceSupplierID.getValueAsString());

		// Passing this lets the servant call authenticationSucceeded once the Framework completes
		// the challenge.
		IpClientAPILevelAuthenticationClientImpl fwClientImpl = new IpClientAPILevelAuthenticationClientImpl(basic_session_poa, this);

		// Activate client's POA and retrieve its object representation
		byte[] oidFWClient = basic_session_poa.activate_object(fwClientImpl);
		org.omg.CORBA.Object objRef = basic_session_poa.id_to_reference(oidFWClient);
		IpClientAPILevelAuthentication fwAuth = IpClientAPILevelAuthenticationHelper.narrow(objRef);

		// activate the POA manager
		root_poa.the_POAManager().activate();

		TpAuthDomain clientTpAuthDomain = new TpAuthDomain(tpDomainID, fwAuth);

		// Retrieve Framework Initial interface (from IOR or by CORBA NameService/TCP Socket)
		ipInitial = getIpInitial(initialContact, ncRef);

		if (ipInitial == null) {
			throw new Exception("Failed to retrieve the Framework Initial Contact interface \"" + initialContact + "\"!");
		}

		// Use it to start the authentication, get back APILevel Auth interface
		// using P_OSA_AUTHENTICATION constants from FrameworkConstants
		TpAuthDomain fwAuthDomain = ipInitial.initiateAuthentication(clientTpAuthDomain, FrameworkConstants.P_OSA_AUTHENTICATION);

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Framework domain: " + fwAuthDomain.DomainID.FwID());
		}

		// Narrow interface and select Encryption Method
		IpAPILevelAuthentication apiAuth = IpAPILevelAuthenticationHelper.narrow(fwAuthDomain.AuthInterface);

		String fwEncryptionMethod;
		try {
			// Only P_NONE is offered. Any exception from the Framework is reported as lack of
			// support for it.
			fwEncryptionMethod = apiAuth.selectEncryptionMethod("P_NONE");
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Encryption method chosen by Framework: " + fwEncryptionMethod);
			}
		}
		catch (Exception e) {
			throw new Exception("Framework does not support encryption method \"P_NONE\" (" + e.getMessage() + ")");
		}

		// Wait for the actual Authentication that will occur in FrameworkClientImpl
		while (!authenticated && authenticationTimeOut > 0) {
			authenticationTimeOut -= 1000;
			Thread.sleep(1000);
		}
		
		if (!authenticated) {
			throw new Exception("Framework Authentication failed due to timeout!");
		}
		
		return fwAuthDomain;

	}

	/**
	 * Retrieve registration interface from Framework 
	 */
	private IpFwServiceRegistration getRegistrationInterface() throws
	TpCommonExceptions, P_INVALID_INTERFACE_TYPE, WrongPolicy, ServantAlreadyActive,
	ObjectNotActive, AdapterInactive, Exception {
		
		// Register FrameworkClient and gain access to the Access interface of the Framework.
		IpClientAccessClientImpl fwClientImpl = new IpClientAccessClientImpl(basic_session_poa);
		// A second servant is activated on the same POA. Activating the same servant instance
		// twice would raise ServantAlreadyActive.
		byte[] oidFWClient2 = basic_session_poa.activate_object(fwClientImpl);
		org.omg.CORBA.Object objRef = basic_session_poa.id_to_reference(oidFWClient2);
		IpClientAccess clientAccess = IpClientAccessHelper.narrow(objRef);

		// activate the POA manager
		root_poa.the_POAManager().activate();

		// Depends on tpAuthDomain having been set by fwAuthenticate. Calling this method earlier
		// throws a NullPointerException.
		org.omg.CORBA.Object ipAccess = IpAPILevelAuthenticationHelper.narrow(tpAuthDomain.AuthInterface).requestAccess(FrameworkConstants.P_OSA_ACCESS, clientAccess);
		IpAccess fwAccess = IpAccessHelper.narrow(ipAccess);

		if (myLogger.isLoggable(Level.FINER)) {
			// Listing the interfaces costs a remote call, so it only happens when FINER logging is
			// on.
			listInterfaceNames(fwAccess.listInterfaces());
		}

		org.omg.CORBA.Object object = fwAccess.obtainInterface("P_REGISTRATION");
		return IpFwServiceRegistrationHelper.narrow(object);

	}

	/**
	 * register the Parlay Service. UNLESS the operations were described earlier,
	 * this cannot be called.
	 */
	private void fwRegisterService(ParlayRequestHandler handler
	) throws TpCommonExceptions, P_INVALID_INTERFACE_TYPE, P_PROPERTY_TYPE_MISMATCH,
	P_MISSING_MANDATORY_PROPERTY, P_DUPLICATE_PROPERTY_NAME, P_UNKNOWN_SERVICE_ID,
	P_UNKNOWN_SERVICE_TYPE, P_ILLEGAL_SERVICE_TYPE, P_ILLEGAL_SERVICE_ID,
	WrongPolicy, ServantAlreadyActive, ObjectNotActive, AdapterInactive, Exception {

		// Call registerService with P_CHARGING constant from FrameworkConstants
		if (ipFwServiceRegistration == null) {
			throw new Exception("Failed to retrieve CORBA object IpFwServiceRegistration!");
		}
		// tpServiceProperty must already be built. The returned ID is kept for the unannounce and
		// unregister calls in fwShutdown.
		tpServiceID = ipFwServiceRegistration.registerService(FrameworkConstants.P_CHARGING, tpServiceProperty);

		// Initialize the lifecycle manager client, register it with the POA and activate it
		IpServiceInstanceLifecycleManagerClientImpl lcm_client_impl = new IpServiceInstanceLifecycleManagerClientImpl(
			basic_session_poa, icmi_session_poa, root_poa, handler, eventFactory
		);
		byte[] oid_lcm = basic_session_poa.activate_object(lcm_client_impl);

		org.omg.CORBA.Object objRef2 = basic_session_poa.id_to_reference(oid_lcm);
		IpServiceInstanceLifecycleManager ipServiceInstanceLifecycleManager = IpServiceInstanceLifecycleManagerHelper.narrow(objRef2);

		root_poa.the_POAManager().activate();

		// Announcing is the last step. From here the Framework may call the lifecycle manager, so
		// its servant must already be active.
		ipFwServiceRegistration.announceServiceAvailability(tpServiceID, ipServiceInstanceLifecycleManager);

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Parlay Service is announced!");
		}

	}

	/**
	 * Get Framework initial interface from IOR (if provided) or from 
	 * CORBA NameServer or TCP Socket NameService.
	 *
	 * @param contact IOR or name of the framework initial interface, dot "." separated.
	 * @param context Naming context from NameServer or TCP Socket NameService in Helper class
	 */
	private IpInitial getIpInitial(String contact, NamingContext context) {

		if (contact.startsWith("IOR:")) {
			try {
				// A malformed or unreachable IOR gives null rather than an exception, and
				// fwAuthenticate turns that null into its own error.
				return IpInitialHelper.narrow(orb.string_to_object(contact));
			}
			catch (Exception e) {
				return null;
			}
		}
		else {
			// Unlike the IOR branch, exceptions from this lookup are not caught here and propagate
			// to fwAuthenticate.
			org.omg.CORBA.Object initial = CorbaUtil.getObjectFromNamingContext(contact, "", context);
			return IpInitialHelper.narrow(initial);
		}

	}

	/**
	 * Build and return Parlay Service Properties based on configuration 
	 * profiles
	 *
	 * @param frameworkProfile Options set from configuration interface, for system name, version and supported operations.
	 * @param cbcProfile Options set from configuration interface, for Parlay Charging properties
	 * @param maxDebitAmount the Maximum Debit Amount supported by the request handler
	 * @param maxCreditAmount The Maximum Credit Amount supported by the request handler
	 */
	private TpServiceProperty[] getCBCServiceProperties(
		FrameworkProfile frameworkProfile,
		ContentBasedChargingSCFProfile cbcProfile,
		float maxDebitAmount, float maxCreditAmount
		) {

		FrameworkProperties fwProperties = new FrameworkProperties();
		fwProperties.addProperty(
			"P_SERVICE_NAME",
			new String[] { frameworkProfile.serviceName.getValueAsString() }
		);
		fwProperties.addProperty(
			"P_SERVICE_VERSION",
			new String[] { frameworkProfile.serviceVersion.getValueAsString() }
		);
		fwProperties.addProperty(
			"P_SERVICE_INSTANCE_DESCRIPTION",
			new String[] { frameworkProfile.serviceInstanceDescription.getValueAsString() }
		);
		fwProperties.addProperty(
			"P_PRODUCT_NAME",
			new String[] { frameworkProfile.productName.getValueAsString() }
		);
		fwProperties.addProperty(
			"P_PRODUCT_VERSION",
			new String[] { frameworkProfile.productVersion.getValueAsString() }
		);
		fwProperties.addProperty(
			"P_SUPPORTED_INTERFACES", new String[] {
				"IpChargingManager",
				"IpChargingSession"
			}
		);
		fwProperties.addProperty(
			"P_OPERATION_SET",
			frameworkProfile.supportedOperations.getChoiceValue()
		);
		fwProperties.addProperty(
			"P_ADDRESSPLAN",
			FrameworkConstants.getTpAddressAsIntegers(cbcProfile.addressPlan.getChoiceValue())
		);
		fwProperties.addProperty(
			"P_SUPPORTED_UNITS",
			FrameworkConstants.getChargingUnitsAsIntegers(cbcProfile.supportedUnits.getChoiceValue())
		);
		fwProperties.addProperty(
			"P_SUPPORTED_CURRENCIES",
			FrameworkConstants.getCurrencyList(cbcProfile.supportedCurrencies.getMatrixValue())
		);
		fwProperties.addProperty(
			"P_UNIT_CHARGING",
			FrameworkConstants.getBooleanStringSet(cbcProfile.unitCharging.getBooleanValue())
		);
		fwProperties.addProperty(
			"P_AMOUNT_CHARGING",
			FrameworkConstants.getBooleanStringSet(cbcProfile.amountCharging.getBooleanValue())
		);

		// Split currently unsupported
		fwProperties.addProperty("P_SPLIT_CHARGING", FrameworkConstants.getBooleanStringSet(false));

		// Debit/Credit always supported
		fwProperties.addProperty("P_DEBITING", new String[] { "TRUE", "FALSE" });
		fwProperties.addProperty("P_CREDITING", new String[] { "TRUE", "FALSE" });

		// cbcProfile Default lifetime is in second whereas Framework needs milliseconds
		String defaultLifetime = Integer.toString(cbcProfile.defaultLifetime.getIntValue() * 1000);
		fwProperties.addProperty("P_DEFAULT_LIFETIME", new String[] { defaultLifetime, defaultLifetime });

		// cbcProfile Lifetime increment is in second whereas Framework needs milliseconds
		String lifetimeIncrement = Integer.toString(cbcProfile.lifetimeIncrement.getIntValue() * 1000);
		fwProperties.addProperty("P_LIFETIME_INCREMENT", new String[] { lifetimeIncrement, lifetimeIncrement });

		// cbcProfile Maximum lifetime is in second whereas Framework needs milliseconds
		String maxLifetime = Integer.toString(cbcProfile.maxLifetime.getIntValue() * 1000);
		fwProperties.addProperty("P_MAX_LIFETIME", new String[] { maxLifetime, maxLifetime });


		// The minimum value we support is 0
		fwProperties.addProperty(
			"P_MIN_DEBIT_AMOUNT",
			FrameworkConstants.getValueCurrencyPairs(0f, cbcProfile.supportedCurrencies.getMatrixValue())
		);

		// The maximum amount we support for Tcap requests
		fwProperties.addProperty(
			"P_MAX_DEBIT_AMOUNT",
			FrameworkConstants.getValueCurrencyPairs(maxDebitAmount, cbcProfile.supportedCurrencies.getMatrixValue())
		);

		// The credit amount ranges from zero to the maximum credit amount
		fwProperties.addProperty("P_CREDIT_AMOUNT", new String[] { "0", Float.toString(maxCreditAmount) });

		String parallelSessions = Integer.toString(cbcProfile.parallelSession.getIntValue());
		fwProperties.addProperty("P_PARALLEL_SESSIONS", new String[] { parallelSessions, parallelSessions });
		String sessionsHour = Integer.toString(cbcProfile.sessionsHour.getIntValue());
		fwProperties.addProperty("P_SESSIONS_HOUR", new String[] { sessionsHour, sessionsHour });

		return fwProperties.getParlayValues();

	}

	/**
	 * Utility method to debug interfaces.
	 */
	private void listInterfaceNames(String[] names) {
		// Warns even when FINER is off, but this is only reached when FINER logging is enabled.
		if (names.length == 0) {
			myLogger.warning("No IpAccess interface binding was found.");
		}
		else {
			StringBuilder tempStr = new StringBuilder();
			for (int i = 0; i < names.length; i++) {
				tempStr.append(" " + names[i]);
			}
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer(
					"Found " + names.length + " IpAccess interface binding(s):"
					+ tempStr.toString()
				);
			}
		}
	}

}
