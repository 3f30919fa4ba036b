package cmg.stdapp.connector;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.IntegerProperty;
import cmg.services.config.property.StringProperty;
import cmg.services.mapevent.MapEventParameterInfo;
import cmg.services.mapevent.ParameterInfo;
import cmg.util.propertyvalidation.Validator;

public class ConnectorProfile extends ActivityProfile {

    private static final long serialVersionUID = 6423630640778735187L;

    /**
     * Application id acct. TODO: configurable?
     */
    public static final int ACCT_APP_ID = 0;

    /**
     * Application id auth. TODO: configurable?
     */
    public static final int AUTH_APP_ID = 46455;

    /**
     * Realm in AAA URI. TODO: configurable?
     */
    public static final String REALM ="r"+AUTH_APP_ID;

    /**
     * Vendor Specific Application Id
     */
    public static final int VENDOR_ID = 0;

    /**
     * Service Request. Own command code.TODO: configurable?
     */
    public static final int COMMAND_CODE = 1;

    /**
     * Own product id.TODO: configurable?
     */
    public static final String OWN_PRODUCT_ID = "MultiMediation";

    /**
     * TRPC watchdog timer. TODO: configurable?
     */
    public static final long WATCHDOW_TIMEOUT_MS = 30*1000L;

    /**
     * Max time before connection is terminated, when waiting for a reply
     */
    public static final long MESSAGE_TIMEOUT_MS = 29*1000L;

    /**
     * If defined, peer will try to initiate a connection to specified host.
     */
    @DependeeInfo
    public Property connectToPeer =
        new BooleanProperty(this, false);

    /**
     * Name of remote peer.
     */
    @DependentInfo( dependee="connectToPeer",
            enableOnMatch=true,
            values={"true"})
            public Property activityName =
                new StringProperty(this, "Connector Peer", false, new Validator[0]);

    /**
     * Name of remote configuration.
     */
    @DependentInfo( dependee="connectToPeer",
            enableOnMatch=true,
            values={"true"})
            public Property configName =
                new StringProperty(this, "", false, new Validator[0]);


    /**
     * Timeout for repeated connection attempts.
     */
    @DependentInfo( dependee="connectToPeer",
            enableOnMatch=true,
            values={"true"})
            public Property reconnectInterval =
                new IntegerProperty(this, 5, "seconds", 1, 30);

    /**
     * Timeout for connection attempts.
     */
    public Property connectTimeout =
        new IntegerProperty(this, 10, "seconds", 1, 30);

    /**
     * True if the connection to the peer should use TCP/IP.
     */
    @DependeeInfo
    public Property isExternal =
        new BooleanProperty(this, false);

    /**
     * Max time before connection is terminated, when waiting for a reply
     */
    @DependentInfo( dependee="isExternal",
            enableOnMatch=true,
            values={"true"})
            public Property messageTimeOut =
                new IntegerProperty(this, 29, "seconds", 0, Integer.MAX_VALUE);

    /**
     * The interface to bind the listener socket to.
     * This should be identical to the value of peerInterface in the remote Peer host.
     */
    @DependentInfo( dependee="isExternal",
            enableOnMatch=true,
            values={"true"})
            public Property listenerInterface =
                new StringProperty(this, "", false, new Validator[0]);

    /**
     * The port of the listener socket.
     */
    @DependentInfo( dependee="isExternal",
            enableOnMatch=true,
            values={"true"})
            public Property listenerPort =
                new StringProperty(this, "", false, new Validator[0]);

    /**
     * Peer interface.
     */
    @DependentInfo( dependee="isExternal",
            enableOnMatch=true,
            values={"true"})
            public Property peerInterface =
                new StringProperty(this, "", false, new Validator[0]);

    /**
     * Peer port.
     */
    @DependentInfo( dependee="isExternal",
            enableOnMatch=true,
            values={"true"})
            public Property peerPort =
                new StringProperty(this, "", false, new Validator[0]);


            /**
             * Connector peer result code map parameter definition.
             */
            public static final MapEventParameterInfo RESULT_PARAM =
                new ParameterInfo("Connector-Result-Code",
                        MapEventParameterInfo.Direction.OUT,
                        "Connector Peer result code parameter.\n"+
                        "Only populated by connector peers that are external and connecting.\n" +
                        "Possible values:\n" +
                        ProcessingResult.OK+"\n" +
                        ProcessingResult.TIMEOUT+"\n" +
                        ProcessingResult.REQUEST_FLOW+"\n" +
                        ProcessingResult.RESPONSE_FLOW+"\n" +
                        ProcessingResult.CONNECTION_FAILURE+"\n" +
                        ProcessingResult.UNABLE_TO_DELIVER+"\n" +
                        ProcessingResult.PEER_CONGESTION+"\n");

            public ConnectorProfile(BaseSystem system) {
                super(system);
            }

            @Override
            public void check() throws SetPropertyValueException {
                super.check();
                // Connecting needs both a target activity and configuration, and the target must
                // not be this same activity and configuration.
                if (this.connectToPeer.getBooleanValue()) {
                    if (this.configName.getValueAsString().isEmpty()) {
                        throw new SetPropertyValueException("Configuration Name is mandatory when Connect to Peer is enabled");
                    }
                    if (this.activityName.getValueAsString().isEmpty()) {
                        // Message names the configuration although this checks the activity name.
                        throw new SetPropertyValueException("Configuration Name is mandatory when Connect to Peer is enabled");
                    }

                    BaseSystem system = this.getSystem();
                    Configuration config = system.getConfig();
                    // With no configuration loaded, the circular check is skipped.
                    if (config!=null &&
                            this.activityName.getValueAsString().equals(system.getName()) &&
                            this.configName.getValueAsString().equals(config.getName())) {
                        throw new SetPropertyValueException("Unable to connect to own activity. Circular dependency!");
                    }
                }
            }
}
