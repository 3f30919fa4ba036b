/*
 * Activity profile that holds the Diameter backend's peer configuration: its own identity values,
 * listener port, transport, timers and the realm routing table of peer groups. Each setting is a
 * public property field bound to this profile, and DiameterProfileRB labels it by field name.
 * check() runs the base checks and then three more in a fixed order: it parses and validates the
 * routing table as PeerGroups, range-checks ownAuthAppId, and rejects an SCTP additional host
 * equal to the own Diameter identity. The nested enum describes the map-event parameters, and
 * static constants expose it outside the package.
 */
package cmg.stdapp.diameter.backend.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.NodeSpecific;
import annotations.PropertyEditorInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringIntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.services.mapevent.MapEventParameterInfo;
import cmg.services.mapevent.ParameterInfo;
import cmg.stdapp.diameter.backend.PeerGroups;
import cmg.stdapp.diameter.common.profiles.DiameterSctpProfile;
import cmg.stdapp.diameter.common.profiles.DiameterValidationHelper;
import cmg.util.propertyvalidation.MatrixPropertyValidator;
import cmg.util.propertyvalidation.MinMaxValidator;
import cmg.util.propertyvalidation.Validator;

public class DiameterProfile extends ActivityProfile {
	private static final long serialVersionUID = -4243607631027090630L;

	private static final String OWN_REALM = "realm.example";

	private static final String OWN_VENDOR_ID = "0";

	private static final String OWN_DIAMETER_ID = "127.0.0.1";

	/**
	 * Column indices come from the ordinals of DiameterProfileRB.DestApplIdColumnNames (0, 1, 2),
	 * so reordering that enum changes which columns these validators target.
	 */
	public static final MatrixPropertyValidator[] routingTableValidators = new MatrixPropertyValidator[]{
			new MatrixPropertyValidator(DiameterProfileRB.DestApplIdColumnNames.AUTH_ID_VALUE.ordinal(), 0),
			new MatrixPropertyValidator(DiameterProfileRB.DestApplIdColumnNames.ACCT_ID_VALUE.ordinal(), 0),
			new MatrixPropertyValidator(DiameterProfileRB.DestApplIdColumnNames.VENDOR_ID.ordinal(), 0)};

	/**
	 * Indices follow DiameterProfileRB.DestNodeColumnNames: REALM 0, DIAMETER_IDENTITY 1, PORT 2.
	 */
	public static final Validator[] destNodeValidators = new Validator[]{
			new MatrixPropertyValidator(DiameterProfileRB.DestNodeColumnNames.REALM.ordinal(), 2),
			new MatrixPropertyValidator(DiameterProfileRB.DestNodeColumnNames.DIAMETER_IDENTITY.ordinal(), 1),
			new MatrixPropertyValidator(DiameterProfileRB.DestNodeColumnNames.PORT.ordinal(), 0)
		};

	public static final String PEER_GROUPS_LKEY = "CXC4010200/165";

	/**
	 * Column header labels of the realm routing tree, listed in the order realmRoutingTreeHeaders
	 * uses.
	 */
	public static final String RULE = "Rule", GROUP = "Group", REALM = "Realm", 
			AUTH_APP_ID = "Auth-AppId", ACCT_APP_ID = "Acct-AppId", 
			VENDOR_ID = "Vendor Id", SERVER_FQDN = "Diameter Identity(FQDN)", 
			SERVER_PORT = "Port", TRANSPORT = "Transport";
	
	int[] ownNodeTableSizes = new int[]{60, 60, 100};
    int[] routingTableApplicationSizes = new int[]{60, 60, 100};
    int[] routingTableRealmSizes = new int[]{60, 100, 60};
	/**
	 * This array must be declared before realmRoutingTree because field initializers run in order.
	 * Its nine entries fix that matrix's column count.
	 */
	private String[] realmRoutingTreeHeaders = new String[]{RULE, GROUP, REALM, AUTH_APP_ID, ACCT_APP_ID, VENDOR_ID, SERVER_FQDN, SERVER_PORT, TRANSPORT};
	
	public StringProperty ownRealm = new StringProperty(this,OWN_REALM,true);
	public StringProperty ownVendorId = new StringProperty(this, OWN_VENDOR_ID,true);
	@NodeSpecific
	public StringProperty ownDiameterIdentity = new StringProperty(this,OWN_DIAMETER_ID,true);
	public StringProperty ownProductID = new StringProperty(this,"MultiMediation", true);
	/**
	 * Empty by default; accepted numbers range from 0 to 99999999.
	 */
	public StringIntegerProperty firmwareRevision = new StringIntegerProperty(this, 
			"", false, "", Integer.valueOf(0), Integer.valueOf(99999999),new MinMaxValidator());	
	@NodeSpecific
	public IntegerProperty ownListenerPort= new IntegerProperty(this, 3869, "", 0,65535, new MinMaxValidator());

	public enum TransportOption {TCP, SCTP};

	@DependeeInfo()
	public ChoiceProperty transportProtocol = new ChoiceProperty(this, "TCP", "TCP,SCTP", false);

	/**
	 * Declares this checkbox as dependent on transportProtocol with the value SCTP and
	 * enableOnMatch false, which fits the help text saying TLS applies only to TCP.
	 */
	@DependentInfo(dependee="transportProtocol", enableOnMatch = false, values="SCTP")
	public BooleanProperty isTLSRequired = new BooleanProperty(this, false);
	
	/**
	 * Seconds, default 30, limited to 0..3600.
	 */
	public IntegerProperty watchDogTimeout = new IntegerProperty(this, 30, "s", 0, 3600, new MinMaxValidator()); 
	/**
	 * Seconds between reconnect attempts, default 10, limited to 0..60.
	 */
	public IntegerProperty reconnectTime = new IntegerProperty(this, 10, "s", 0, 60, new MinMaxValidator());
	
	/**
	 * Kept as text; check() requires it to be an integer from 0 to 65535.
	 */
	public StringProperty ownAuthAppId = new StringProperty(this,"1",true);
	
	@PropertyEditorInfo(propertyEditor="cmg.gui.dialog.property.PropertyHierarchicalTableEditor",
			interestingProperties="")
	public MatrixProperty realmRoutingTree = 
		new MatrixProperty(this, 1, realmRoutingTreeHeaders.length, realmRoutingTreeHeaders, new int[realmRoutingTreeHeaders.length]);
	
	/**
	 * Seconds, default 30, limited to 0..60.
	 */
	public IntegerProperty primaryReconnectTime = new IntegerProperty(this, 30, "s", 0, 60, new MinMaxValidator());

	/**
	 * Package-private enum that wraps each map-event parameter's name, direction and description
	 * in a ParameterInfo. IN parameters steer an outgoing request, and RESULT_CODE is the only OUT
	 * one.
	 */
	enum DiameterBEMapEventNames implements  MapEventParameterInfo {
		
		SESSION_ID
				("Session-Id", Direction.IN,
						"Used to correlate transactions with requests sent and responses received"),
		DESTINATION_REALM
				("Destination-Realm", Direction.IN, 
						"The Destination-Realm is used for identifying the realm group that " +
						"should handle the out-going request."),
		DESTINATION_HOST
				("Destination-Host", Direction.IN,	
						"If Destination-Host is set in the map-event, it will be removed or overriden with" +
						"PeerId before passed to the map-event parser to generate the AVP."),
		COMMAND_CODE
				("Command-Code", Direction.IN,
						"Used by the conditions for choosign the appropriate Request-AVP-generator."),
		PEER_GROUP_ID
				("PeerGroupId", Direction.IN, 
						"Id peer group to send the map-event to. The destination realm of the group, " +
						"or one of its peers will be matched against this value."),
		PEER_ID
				("PeerId", Direction.IN,
						"Expected value 'primary', 'secondary' or a FQDN as defined in one of the peer " +
						"groups. Used to override the current destination of the peer connection handler."),
		T_FLAG
				("T-Flag", Direction.IN,
						"If defined and set to 'true', the retransmit bit in the diameter request is set."),
		/**
		 * The codes listed here are the ones the session help texts refer to: 1 is a response
		 * timeout and 4 is a link failure.
		 */
		RESULT_CODE
				("Result-Code", Direction.OUT,
						"The result of the operation producing the map-event.\n" +
						"\t0    : OK\n"+
						"\t1    : Timeout\n"+
						"\t2    : Processing error creating or sending request\n"+
						"\t3    : Processing error receiving response or creating map-event\n"+
						"\t4    : Connection failure\n"+
						"\t3002 : Diameter Unable to Deliver"
				);
		
		private final ParameterInfo info;

        /**
         * notes are stored alongside the description; every constant here uses the three-argument
         * form, which passes "".
         */
        private DiameterBEMapEventNames( String parameterName,
			                          Direction direction,
			                          String description,
			                          String notes ) {
			info = new ParameterInfo(parameterName, direction, description, notes);
		}   

		private DiameterBEMapEventNames( String parameterName,
		                          Direction direction,
		                          String description ) {
			this(parameterName, direction, description, "");
		}

		public String parameterName() {return info.parameterName();}
		public String info() {return info.info();}
		public Direction direction() {return info.direction();}
		/**
		 * toString returns the same text as info(), not the parameter name.
		 */
		public String toString() {return info.info();}
		
	}
	
	/**
	 * All eight parameters are republished as MapEventParameterInfo, so code outside the package
	 * can use them without seeing the package-private enum.
	 */
	public static final MapEventParameterInfo SESSION_ID = DiameterBEMapEventNames.SESSION_ID;
	public static final MapEventParameterInfo COMMAND_CODE = DiameterBEMapEventNames.COMMAND_CODE;
	public static final MapEventParameterInfo DESTINATION_REALM = DiameterBEMapEventNames.DESTINATION_REALM;
	public static final MapEventParameterInfo DESTINATION_HOST = DiameterBEMapEventNames.DESTINATION_HOST;
	public static final MapEventParameterInfo PEER_ID = DiameterBEMapEventNames.PEER_ID;
	public static final MapEventParameterInfo PEER_GROUP_ID = DiameterBEMapEventNames.PEER_GROUP_ID;

	public static final MapEventParameterInfo T_FLAG = DiameterBEMapEventNames.T_FLAG;
	public static final MapEventParameterInfo RESULT_CODE = DiameterBEMapEventNames.RESULT_CODE;

	public DiameterProfile(BaseSystem system) {
		super(system);
	}

	/**
	 * The checks run in sequence, and the first SetPropertyValueException stops the later ones; a
	 * bad routing table is reported before a bad Auth-AppId.
	 */
	public void check() throws SetPropertyValueException {
		super.check();
		// Builds PeerGroups from the current matrix rows and validates them as a whole, so errors
		// across rows surface here rather than when individual cells are edited.
		PeerGroups.fromMatrix(realmRoutingTree.getMatrixValue()).validate();
		DiameterValidationHelper.checkInteger(ownAuthAppId.getValueAsString(), "Auth-AppId for RAR/ASR", 0, 65535, true);		
		checkSCTPAdditionalHosts();
	}
	
	/**
	 * Reads the DiameterSctpProfile of the same system and returns at once when its host table is
	 * empty. The check runs whatever transportProtocol is set to.
	 */
	private void checkSCTPAdditionalHosts() throws SetPropertyValueException {
		DiameterSctpProfile dsp = getSystem().getProfile(DiameterSctpProfile.class);
		if(dsp.hostIPAddressTable.getNofLines() == 0)
			return;
		String id = ownDiameterIdentity.getValue();
		Object[][] additionalHosts = dsp.hostIPAddressTable.getMatrixValue();
		for(Object[] line : additionalHosts) {
			// Column 0 is cast to String and compared with equals, so the match is exact and
			// case-sensitive: "Host.example" does not clash with "host.example".
			if(id.equals(((String)line[0]))) {
				throw new SetPropertyValueException(
						"You cannot specify the Diameter Identity again as an additional host.");
			}
		}
	}
}
