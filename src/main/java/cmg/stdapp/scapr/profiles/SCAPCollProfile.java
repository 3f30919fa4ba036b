/*
 * Creates the collector's general properties with their defaults and permitted ranges; the string
 * constants supply the allowed options of the two choice properties and can be compared with their
 * selected values.
 */
package cmg.stdapp.scapr.profiles;

import annotations.NodeSpecific;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.util.propertyvalidation.Validator;

/**
 * The class for all the configuration parameters for this RADIUS collector instance.
 *
 * @see        ActivityProfile
 */
public class SCAPCollProfile extends ActivityProfile {

	/**
	 * Needed for compatibility with serialized data
	 */
	private static final long serialVersionUID = -1155581690555319147L;
	/**
	 * The four timeout sources are joined with commas into the option list of timeoutValue, so
	 * none of them may contain a comma.
	 */
	public static final String FROM_PROTOCOL = "Protocol";
	public static final String FROM_APPLICATION = "Application";
	public static final String FROM_PROTOCOL_PLUS_DELTA = "Protocol + delta";
	public static final String FROM_PROTOCOL_MINUS_DELTA = "Protocol - delta";
	public static final String ON_TIMEOUT_REMOVE_SESSION = "Remove session";
	public static final String ON_TIMEOUT_STOP_AND_REMOVE_SESSION = "Send stop & remove session";

	/* session grouping  */
	public static final String GROUP_BY_NASIP = "NAS-IP-Address";
	public static final String GROUP_BY_CS_ID = "Called-Station-Id";



	@NodeSpecific
	public IntegerProperty port;
	@NodeSpecific
	public StringProperty senderId;
	public IntegerProperty udpBufferSize;
	public IntegerProperty udpQueueSize;
	public ChoiceProperty timeoutValue;
	public IntegerProperty sessionTimeout;
	public IntegerProperty removeSessionPeriod;
	public ChoiceProperty sessionGrouping;

	/**
	 * Constructor, which creates all properties for this Profile.
	 * @param system the BaseSystem reference
	 */
	public SCAPCollProfile(BaseSystem system) {
		super(system);
		// Arguments follow the pattern default, unit, lower bound, upper bound, which the help
		// text for sessionTimeout matches (default 0 ms, valid 0 to 10 000 000 ms); the port has
		// no unit and defaults to 1813.
		port = new IntegerProperty(this, 1813,"",1025,65000);
		// An empty validator array is passed, so the sender id gets no validator here.
		senderId = new StringProperty(this, "server:0",false, new Validator[0]);
		udpBufferSize = new IntegerProperty(this, 2048,"bytes",512,32768);
		udpQueueSize = new IntegerProperty(this, 5000,"packets",1,100000);
		timeoutValue= new ChoiceProperty(this,FROM_PROTOCOL,FROM_PROTOCOL + ","+ FROM_APPLICATION + "," + FROM_PROTOCOL_PLUS_DELTA + "," + FROM_PROTOCOL_MINUS_DELTA,false);
		sessionTimeout = new IntegerProperty(this, 0,"ms",0,10000000);
		removeSessionPeriod = new IntegerProperty(this, 3000,"ms",0,300000);
		// Grouping defaults to NAS-IP-Address, the first of its two options.
		sessionGrouping = new ChoiceProperty(this,GROUP_BY_NASIP,GROUP_BY_NASIP + ","+ GROUP_BY_CS_ID,false);
	}

}
