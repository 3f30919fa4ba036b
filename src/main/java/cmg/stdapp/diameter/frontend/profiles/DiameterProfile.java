/*
 * Declares the configuration properties of a Diameter front-end activity: its own identity
 * strings, listener port, transport choice, timers, peer-acceptance flags and three matrix tables
 * (locally supported applications, peers to allow, realm-based routing). Each table is assembled
 * from parallel arrays of headings, tooltips, column widths, column options and validators, all
 * indexed by the ordinals of the column enums in DiameterProfileRB. The static ParameterInfo
 * constants describe the map-event parameters with their direction and help text. The constructor
 * marks some properties editable at run time, and check() adds a cross-field rule on the peers
 * table after the inherited checks. Instance initializers run in declaration order, so the
 * instance arrays each table property reads must stay declared above it.
 */
package cmg.stdapp.diameter.frontend.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.Nameless;
import annotations.NodeSpecific;
import annotations.PropertyEditorInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.ButtonProperty;
import cmg.services.config.property.ChoiceProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.MatrixProperty;
import cmg.services.config.property.StringIntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.services.mapevent.MapEventParameterInfo;
import cmg.services.mapevent.ParameterInfo;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfileRB.LocallySupportedColumnNames;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfileRB.PeersToAllowColumnNames;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfileRB.RealmBasedColumnNames;
import cmg.util.propertyvalidation.DiameterUriValidator;
import cmg.util.propertyvalidation.DuplicateRowValidator;
import cmg.util.propertyvalidation.MatrixPropertyValidator;
import cmg.util.propertyvalidation.MinMaxValidator;
import cmg.util.propertyvalidation.Validator;

public class DiameterProfile
    extends ActivityProfile
{
    private static final long serialVersionUID = -3878542384962952469L;
    
    /**
     * Built in enum declaration order, so entry i is the heading of the column whose ordinal is i,
     * which is the index the validators below use.
     */
    private static final String[] myLocalAppHeadings = new String[] {
        LocallySupportedColumnNames.REALM.getText(),
        LocallySupportedColumnNames.VENDOR_ID.getText(),
        LocallySupportedColumnNames.APP_ID_TYPE.getText(),
        LocallySupportedColumnNames.APP_ID_VALUE.getText(),
        LocallySupportedColumnNames.PROTOCOL_DEF.getText()};
    
    private static final String[] myRoutingHeadings = new String[] {
        RealmBasedColumnNames.REALM.getText(),
        RealmBasedColumnNames.VENDOR_ID.getText(),
        RealmBasedColumnNames.APP_ID_TYPE.getText(),
        RealmBasedColumnNames.APP_ID_VALUE.getText(),
        RealmBasedColumnNames.ACTION.getText(),
        RealmBasedColumnNames.ROUTE_DEST.getText() };
    
    private static final String[] myPeersToAllowHeadings = new String[] {
        PeersToAllowColumnNames.DIAMETER_IDENTITY.getText(),
        PeersToAllowColumnNames.PORT.getText()};
        
    /**
     * Parallel to myLocalAppHeadings: entry i is the tooltip for the same column i.
     */
    private static final String[] myLocalAppToolTips = new String[] {
        LocallySupportedColumnNames.REALM.getToolTip(),
        LocallySupportedColumnNames.VENDOR_ID.getToolTip(),
        LocallySupportedColumnNames.APP_ID_TYPE.getToolTip(),
        LocallySupportedColumnNames.APP_ID_VALUE.getToolTip(),
        LocallySupportedColumnNames.PROTOCOL_DEF.getToolTip()};

    /**
     * Parallel to myRoutingHeadings, six entries in RealmBasedColumnNames order.
     */
    private static final String[] myRoutingToolTips = new String[] {
        RealmBasedColumnNames.REALM.getToolTip(),
        RealmBasedColumnNames.VENDOR_ID.getToolTip(),
        RealmBasedColumnNames.APP_ID_TYPE.getToolTip(),
        RealmBasedColumnNames.APP_ID_VALUE.getToolTip(),
        RealmBasedColumnNames.ACTION.getToolTip(),
        RealmBasedColumnNames.ROUTE_DEST.getToolTip() };

    /**
     * Parallel to myPeersToAllowHeadings: identity tooltip at index 0, port tooltip at index 1.
     */
    private static final String[] myPeersToAllowToolTips = new String[] {
        PeersToAllowColumnNames.DIAMETER_IDENTITY.getToolTip(),
        PeersToAllowColumnNames.PORT.getToolTip()};

    /**
     * Row count for both localAppTable and routingTable; it matches the three rows in
     * defaultLocallySupportedApplications.
     */
    public static final int NO_OF_ROWS = 3;
    public static final int NO_OF_COLS = 6;

    /**
     * One validator per column, each located by its column enum ordinal. The duplicate-row
     * validator takes the column group {0,1,2,3}, which by ordinal is Realm, Vendor-Id, AppId-Type
     * and AppId-Value; the protocol definition column is outside that group.
     */
    public static final Validator[] localAppTableValidators = new Validator[] {
            new MatrixPropertyValidator(LocallySupportedColumnNames.REALM.ordinal(), 2),
            new MatrixPropertyValidator(LocallySupportedColumnNames.VENDOR_ID.ordinal(), 0),
            new MatrixPropertyValidator(LocallySupportedColumnNames.APP_ID_TYPE.ordinal(), 2),
            new MatrixPropertyValidator(LocallySupportedColumnNames.APP_ID_VALUE.ordinal(), 0),
            new MatrixPropertyValidator(LocallySupportedColumnNames.PROTOCOL_DEF.ordinal(), 2),
            new DuplicateRowValidator(new int[][] { {0,1,2,3} })
        };
    
    /**
     * Same layout as the local table, except that the Action column takes the place of the
     * protocol definition and the Route Destination column gets a Diameter URI validator. Its
     * duplicate-row group is again columns 0 to 3.
     */
    public static final Validator[] routingTableValidators = new Validator[] {
            new MatrixPropertyValidator(RealmBasedColumnNames.REALM.ordinal(), 2),
            new MatrixPropertyValidator(RealmBasedColumnNames.VENDOR_ID.ordinal(), 0),
            new MatrixPropertyValidator(RealmBasedColumnNames.APP_ID_TYPE.ordinal(), 2),
            new MatrixPropertyValidator(RealmBasedColumnNames.APP_ID_VALUE.ordinal(), 0),
            new MatrixPropertyValidator(RealmBasedColumnNames.ACTION.ordinal(), 2),
            new DiameterUriValidator(RealmBasedColumnNames.ROUTE_DEST.ordinal()),
            new DuplicateRowValidator(new int[][] { {0,1,2,3} })
        };
    
    /**
     * The peers table has no duplicate-row validator, only one per-column validator for the
     * identity and one for the port.
     */
    public static final Validator[] peersToAllowValidators = new Validator[] {
            new MatrixPropertyValidator(PeersToAllowColumnNames.DIAMETER_IDENTITY.ordinal(), 1),
            new MatrixPropertyValidator(PeersToAllowColumnNames.PORT.ordinal(), 3)
        };
    
    /**
     * Column widths in table order; each array's length has to equal its table's column count (5,
     * 6 and 2).
     */
    private int[] localAppTableSizes = new int[] { 100, 50, 50, 50, 150 };
    private int[] routingTableSizes = new int[] { 100, 50, 50, 50, 50, 150 };
    private int[] peersToAllowSizes = new int[] {2, 2};

    /**
     * The constant names double as the stored cell strings, so renaming a constant changes the
     * values the tables accept.
     */
    public enum AppIdTypeOption { Accounting, Authentication }
    public enum ActionOption    { Proxy, Relay, Redirect }
    
    private String[] myAppIdOptions    = new String[] {
                                            AppIdTypeOption.Accounting.name(),
                                            AppIdTypeOption.Authentication.name() };
    /**
     * Only Relay and Redirect are offered as choices; Proxy is declared in ActionOption but left
     * out of this list.
     */
    private String[] myActionOptions    = new String[] {
                                            ActionOption.Relay.name(),
                                            ActionOption.Redirect.name() };
    /**
     * One entry per column: column 2 gets the AppId type names, column 4 gets a chooser class name
     * as a string, and the remaining columns get null.
     */
    private Object[] localAppTableColumnOptions  = new Object[] {
            null,
            null,
            myAppIdOptions,
            null,
            "cmg.gui.dialog.property.ProtocolDefinitionChooser" };

    /**
     * Column 2 gets the AppId type names, column 4 gets the Relay/Redirect list, and the others
     * get null.
     */
    private Object[] routingTableColumnOptions  = new Object[] {
            null,
            null,
            myAppIdOptions,
            null,
            myActionOptions,
            null };

    private Object[] peersToAllowColumnOptions  = new Object[] {
            null,
            null };

    /**
     * Default contents for localAppTable: one filled row plus two all-null rows, giving NO_OF_ROWS
     * = 3 rows of 5 cells in LocallySupportedColumnNames order.
     */
    private static final Object[][] defaultLocallySupportedApplications = new Object[][] {
        {"realm.example",   "0",    AppIdTypeOption.Accounting.name(),      "3",    "Default"},
        {null,              null,   null,                                   null,   null},
        {null,              null,   null,                                   null,   null}};
        
    /**
     * Each constant pairs a map-event parameter name with its direction and help text; some
     * constants carry two text arguments, one per direction.
     */
    public static final MapEventParameterInfo SESSION_KEY_NAME = new ParameterInfo
        ("sessionId",
         MapEventParameterInfo.Direction.IN_AND_OUT,
         "",
         "This parameter defines the activity to maintain the session.");
    public static final MapEventParameterInfo BASE_INTERIM_PERIOD = new ParameterInfo
        ("accountingInterimInterval",
         MapEventParameterInfo.Direction.IN,
         "This parameter defines the Interim Interval in seconds. It overrides value in AVP Acct-Interim-Interval.");
    public static final MapEventParameterInfo DCC_INTERIM_PERIOD = new ParameterInfo
        ("validityTime",
         MapEventParameterInfo.Direction.IN,
         "This parameter defines Validity Time in seconds. It is used instead of accountingInterimInterval if DCC option is selected.");
    public static final MapEventParameterInfo SESSION_SUPERVISION_TIME = new ParameterInfo
        ("sessionSupervisionTime",
         MapEventParameterInfo.Direction.IN,
         "This parameter, if present, is added to the Session Supervision Time defined in the activity, and is used to set the timeout of the current session.");
    public static final MapEventParameterInfo HEADER_FLAGS = new ParameterInfo
        ("Header-Flags",
         MapEventParameterInfo.Direction.OUT,
         "This parameter is included if isHeaderInfomationRequired is set to true in the XML Protocol Definition.");
    public static final MapEventParameterInfo HOP_BY_HOP_ID = new ParameterInfo
        ("Hop-by-Hop-Identifier",
         MapEventParameterInfo.Direction.OUT,
         "This parameter is included if isHeaderInfomationRequired is set to true in the XML Protocol Definition.");
    public static final MapEventParameterInfo END_TO_END_ID = new ParameterInfo
        ("End-to-End-Identifier",
         MapEventParameterInfo.Direction.OUT,
         "This parameter is included if isHeaderInfomationRequired is set to true in the XML Protocol Definition.");
    public static final MapEventParameterInfo RESULT_CODE = new ParameterInfo
        ("Result-Code",
         MapEventParameterInfo.Direction.IN, 
         "If this parameter is not present, then the default value is 5012.");
    public static final MapEventParameterInfo RESULT_ACTION = new ParameterInfo
        ("Result-Action",
         MapEventParameterInfo. Direction.IN, 
         "If this parameter is set to 0, it indicates session is kept, which is the default value. STA will always remove the session.\n" +
         "If this parameter is set to 1, it indicates session is removed.");
    public static final MapEventParameterInfo AUTHORIZATION_LIFETIME = new ParameterInfo
        ("Authorization-Lifetime",
         MapEventParameterInfo. Direction.IN,
         "If not already set in the map-event, the activity value Session Supervision Time is added to the map-event if the original request was an AAR.");
    public static final MapEventParameterInfo AUTH_APPLICATION_ID = new ParameterInfo
        ("Auth-Application-Id",
         MapEventParameterInfo.Direction.IN_AND_OUT,
         "When a transaction that is not initiated by this front-end is used to send a request (RAR or ASR), Auth- and Acct-Application-Id and Destination-Realm is used to identify the application handler to use for creating the diameter request.",
         "May be set in map-events created by this front-end depending on diameter application.");
    public static final MapEventParameterInfo ACCT_APPLICATION_ID = new ParameterInfo
        ("Acct-Application-Id",
         MapEventParameterInfo.Direction.IN_AND_OUT, 
         "See Auth-Application-Id",
         "May be set in map-events created by this front-end depending on diameter application.");
    public static final MapEventParameterInfo DESTINATION_REALM = new ParameterInfo
        ("Destination-Realm",
         MapEventParameterInfo.Direction.IN_AND_OUT,
         "See Auth-Application-Id",
         "May be set in map-events created by this front-end depending on diameter application.");
    public static final MapEventParameterInfo ORIGIN_REALM = new ParameterInfo
        ("Origin-Realm",
         MapEventParameterInfo.Direction.IN_AND_OUT,
         "When a transaction that is not initiated by this front-end is used to send a request other than RAR or ASR, Auth- and Acct-Application-Id and Origin-Realm is used to identify the application handler to use for creating the diameter request.",
         "May be set in map-events created by this front-end depending on diameter application.");

    public StringProperty ownVendorId =
        new StringProperty(this, "193", true, new Validator[] {});
    
    public StringProperty ownProductID =
        new StringProperty(this, "Online Mediation", true, new Validator[] {});
    
    /**
     * Accepts values from 0 to 99999999 and is checked by a MinMaxValidator.
     */
    public StringIntegerProperty firmwareRevision =
        new StringIntegerProperty(this, "", false, "", 0, 99999999, new MinMaxValidator());
    
    @NodeSpecific
    public StringProperty ownHost =
        new StringProperty(this, "localhost", true, new Validator[] {});

    public StringProperty ownRealm =
        new StringProperty(this, "realm.example", true, new Validator[] {});
    
    /**
     * Bounded to 0..65535, the full range of a 16-bit port number.
     */
    @NodeSpecific
    public IntegerProperty ownListenerPort =
        new IntegerProperty(this, 3868, "", 0, 65535, new MinMaxValidator());

    /**
     * The choice list is the comma-joined enum names, here "TCP,SCTP", with TCP as the default.
     */
    @DependeeInfo
    public ChoiceProperty transportProtocol =
        new ChoiceProperty(this, TransportOption.TCP.name(), TransportOption.TCP.name()+","+TransportOption.SCTP.name(), false);
    
    /**
     * Keyed to the value "SCTP" of transportProtocol with enableOnMatch false; the help text in
     * DiameterProfileRB states that TLS only goes with TCP.
     */
    @DependentInfo(dependee="transportProtocol", values={"SCTP"}, enableOnMatch=false)
    public BooleanProperty isTLSRequired =
        new BooleanProperty(this, false);
    
    /**
     * Measured in seconds, default 30, bounded to 0..3600.
     */
    public IntegerProperty watchDogTimeout =
        new IntegerProperty(this, 30, "s", 0, 3600, new MinMaxValidator());

    /**
     * Measured in seconds, default 10, bounded to 0..60.
     */
    public IntegerProperty reconnectTime =
        new IntegerProperty(this, 10, "s", 0, 60, new MinMaxValidator());

    /**
     * Three rows, five columns, seeded with the defaults above. It names the protocol-definition
     * table as an interesting property; that is the same string as PROTOCOL_DEFS_TABLE_ID.
     */
    @PropertyEditorInfo(propertyEditor="DEFAULT", interestingProperties={"cmg.stdapp.diameter.frontend.profiles.DiameterProtocolDefinitionProfile#definitions"})
    public MatrixProperty localAppTable =
        new MatrixProperty(this, NO_OF_ROWS, 5, myLocalAppHeadings, localAppTableSizes, localAppTableColumnOptions, myLocalAppToolTips, defaultLocallySupportedApplications, localAppTableValidators);

    public BooleanProperty acceptUnknownPeer =
        new BooleanProperty(this, true);
    
    /**
     * Five rows of identity and port, with no default data; its contents are checked by
     * checkPeersToAllowTable.
     */
    @NodeSpecific
    public MatrixProperty peersToAllowTable =
        new MatrixProperty(this, 5, 2, myPeersToAllowHeadings, peersToAllowSizes, peersToAllowColumnOptions, myPeersToAllowToolTips, peersToAllowValidators);
    
    public BooleanProperty sendReplyToUnknownPeer =
        new BooleanProperty(this, true);
    
    public BooleanProperty connectToPeers=
        new BooleanProperty(this, false);
    
    /**
     * Three rows, six columns, with no default rows.
     */
    public MatrixProperty routingTable =
        new MatrixProperty(this, NO_OF_ROWS, 6, myRoutingHeadings, routingTableSizes, routingTableColumnOptions, myRoutingToolTips, routingTableValidators);

    /**
     * Each ID has the form fully-qualified-class#field; HOST_IP_ADDRESSES_ID points at a property
     * of another class.
     */
    public static final String PROTOCOL_DEFS_TABLE_ID       = "cmg.stdapp.diameter.frontend.profiles.DiameterProtocolDefinitionProfile#definitions";
    public static final String OWN_VENDOR_ID_ID             = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#ownVendorId";
    public static final String OWN_HOST_ID                  = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#ownHost";
    public static final String OWN_FIRMWARE_ID              = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#firmwareRevision";
    public static final String OWN_PRODUCT_ID_ID            = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#ownProductID";
    public static final String OWN_REALM_ID                 = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#ownRealm";
    public static final String SUPPORTED_APPS_TABLE_ID      = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#localAppTable";
    public static final String TRANSPORT_PROTOCOL           = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#transportProtocol";
    public static final String HOST_IP_ADDRESSES_ID         = "cmg.stdapp.diameter.common.profiles.DiameterSctpProfile#hostIPAddressTable";
    public static final String ROUTING_TABLE_ID             = "cmg.stdapp.diameter.frontend.profiles.DiameterProfile#routingTable";
    
    /**
     * Lists the IDs above as the properties the preview action reads, so a property added to the
     * CER preview needs its ID in this list.
     */
    @PropertyEditorInfo(
        propertyEditor="DEFAULT",
        interestingProperties={PROTOCOL_DEFS_TABLE_ID, OWN_VENDOR_ID_ID, OWN_HOST_ID, OWN_FIRMWARE_ID, OWN_PRODUCT_ID_ID, OWN_REALM_ID,
                               SUPPORTED_APPS_TABLE_ID, ROUTING_TABLE_ID, HOST_IP_ADDRESSES_ID, TRANSPORT_PROTOCOL})
    @Nameless
    public ButtonProperty previewCerButton = 
        new ButtonProperty(this, "cmg.gui.dialog.PreviewCerAction");


    /**
     * super() returns before the field initializers run, so every property exists by the time the
     * following lines mark four of them editable at run time.
     */
    public DiameterProfile(BaseSystem aBaseSystem) {
        super(aBaseSystem);
        this.reconnectTime.setRunTimeEditable(true);
        this.acceptUnknownPeer.setRunTimeEditable(true);
        this.watchDogTimeout.setRunTimeEditable(true);
        this.routingTable.setRunTimeEditable(true);
    }

    @Override
    public void check() throws SetPropertyValueException {
        // The inherited checks run first; the peers-table rule runs only if they pass.
        super.check();
        checkPeersToAllowTable();
    }
    
    /**
     * Throws on the first offending row, in row order. For example, with Connect to Peers set, the
     * row ("peer.example", "") fails for a missing port; the row (null, "3868") fails for a
     * missing identity in any case. If no row has an identity and Allow Unknown Peers is cleared,
     * the method fails after the loop.
     */
    private void checkPeersToAllowTable() throws SetPropertyValueException {
        
        Object[][] matrixValue = peersToAllowTable.getMatrixValue();
        boolean allFieldsEmpty = true;
        
        for ( int i = 0; i < matrixValue.length; ++i ) { 
            
            // A null cell counts as "", and trimming makes a blank cell count as empty too.
            String ipaddress = (matrixValue[i][PeersToAllowColumnNames.DIAMETER_IDENTITY.ordinal()] == null) ? "" : matrixValue[i][PeersToAllowColumnNames.DIAMETER_IDENTITY.ordinal()].toString().trim();
            String portstr = (matrixValue[i][PeersToAllowColumnNames.PORT.ordinal()] == null) ? "" : matrixValue[i][PeersToAllowColumnNames.PORT.ordinal()].toString().trim();

            if (!"".equals(ipaddress)) {
                allFieldsEmpty = false;
                // The port is required only when the activity connects to peers at startup;
                // otherwise an identity alone is accepted.
                if("".equals(portstr) && connectToPeers.getBooleanValue()) {
                    throw new SetPropertyValueException("Please enter the Port Number corresponding to the FQDN \"" + ipaddress + "\" of the allowed peer.");                    
                }
            }
            // A port without an identity is rejected whatever the flags; such a row throws here
            // before the table-wide check is reached.
            if (!"".equals(portstr) && "".equals(ipaddress)) {
                throw new SetPropertyValueException("Please enter the FQDN corresponding to the Port \"" + portstr + "\" of the allowed peer.");                    
            }
        }
        
        // Only a non-empty identity clears allFieldsEmpty, so a table whose rows are all blank
        // counts as empty.
        if (allFieldsEmpty && acceptUnknownPeer.getBooleanValue() == false) {
            throw new SetPropertyValueException("Please enter at least one value in Peers To Allow table, if "+
                    "Allow Unknown Peers field is not checked.");                    
        }
    }
    
    
    /**
     * Its names make up the transportProtocol choice list, and "SCTP" has to match the value given
     * in isTLSRequired's DependentInfo.
     */
    public enum TransportOption { TCP, SCTP }

}
