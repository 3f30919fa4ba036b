/*
 * Upgrades Diameter charging handler settings in an ini configuration. migrateConfig scans every
 * subject by type. For F-E handlers it splits the own-node and routing tables into a local
 * application table and a rewritten routing table, moves the port into a listener port plus
 * transport protocol, renames the peer and TLS keys, and adds the host IP table and CER preview
 * entries when absent. B-E handlers get only the protocol, TLS and host IP steps. The helpers
 * share the iniFile field, which migrateConfig sets first, and the method returns true if any
 * handler changed.
 */
package cmg.services.config.configupdate.v6v7.b272;

import cmg.services.config.MatrixUtil;
import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

/**
 * Migration task used to migrate old diameter handler parameters
 * to it's new format.
 *
 */
public class DiameterCERImprovements extends AbstractJobMigration {

    public static final String LOCAL_APP_TABLE_NAME =
            "DiameterProfile.localAppTable";
    public static final String ROUTING_TABLE_NAME =
            "DiameterProfile.routingTable";
    public static final String OWN_NODE_TABLE_NAME =
            "DiameterProfile.ownNodeDescriptionTable";
    public static final String PEER_TABLE_NAME =
                "DiameterProfile.peerTable";
    public static final String PEERS_ALLOW_TABLE_NAME =
            "DiameterProfile.peersToAllowTable";
    public static final String HOST_IP_TABLE_NAME =
                "DiameterSctpProfile.hostIPAddressTable";
    public static final String OLD_TLS_PARAM =
                "DiameterTLSProfile.isTLSRequired";
    public static final String NEW_TLS_PARAM =
            "DiameterProfile.isTLSRequired";
    public static final String CER_BUTTON_PARAM =
            "DiameterProfile.previewCerButton";
    public static final String OWN_VENDOR_ID_PARAM =
            "DiameterProfile.ownVendorId";
    public static final String OWN_HOST_PARAM =
            "DiameterProfile.ownHost";
    public static final String OWN_REALM_PARAM =
            "DiameterProfile.ownRealm";
    public static final String OWN_TCP_PARAM =
            "DiameterProfile.ownTCPPort";
    public static final String OWN_SCTP_PARAM =
            "DiameterProfile.ownSCTPPort";
    public static final String OWN_LISTNER_PORT_PARAM =
            "DiameterProfile.ownListenerPort";
    public static final String TRANSPORT_PARAM =
            "DiameterProfile.transportProtocol";
    public static final String DUP_REQ_DET =
            "DiameterSessionProfile.duplicateRequestDetection";

    /**
     * Set at the start of migrateConfig and read by updateTables and updateProtocol, so those
     * helpers must only run after it is assigned.
     */
    private IniFile iniFile = null;

    public DiameterCERImprovements() {
        super("CXC_172_8170_R1A145", 361);
    }

    @Override
    public boolean migrateConfig(IniFile f) {
        // F-E and B-E changes are tracked in separate flags, and the result is their OR.
        boolean configModified = false;
        boolean beModified = false;
        iniFile = f;

        String[] subjects = iniFile.getSubjects();

        // Each log call is guarded by a FINER level check, so the message strings are built only
        // when that level is enabled.
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("ConfigurationMigrator called upon  : " +
                    "This migrator attempts to migrate the Diameter F-E " +
                        "and B-E Activity to Online Mediation 7.0 release.");
        }

        for (String subject : subjects) {
            String type = iniFile.getValue(subject, "type");
            // Subjects with no type are skipped, and a type matches at most one of the two
            // branches below.
            if (type!=null) {
                if ("Diameter Charging F-E".equals(type)) {
                    // updateTables deletes the own-node table, so its presence marks an unmigrated
                    // handler and a second run skips this step.
                    if (iniFile.getValue(subject, OWN_NODE_TABLE_NAME) != null) {
                        updateTables(subject);
                        configModified = true;
                    }
                    // updateProtocol runs for every F-E handler and removes the old port keys even
                    // when it reports no change.
                    if (updateProtocol(subject)) {
                        configModified = true;
                    }
                    if (iniFile.getValue(subject, PEER_TABLE_NAME) != null) {
                        changePropertyName(PEER_TABLE_NAME, PEERS_ALLOW_TABLE_NAME, iniFile, subject);
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Renamed the peer to allow table.");
                        }
                        configModified = true;
                    }
                    if (iniFile.getValue(subject, OLD_TLS_PARAM) != null) {
                        changePropertyName(OLD_TLS_PARAM, NEW_TLS_PARAM, iniFile, subject);
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Moved isTLSRequired to DiameterProfile.");
                        }
                        configModified = true;
                    }
                    if (iniFile.getValue(subject, HOST_IP_TABLE_NAME) == null) {
                        // An empty matrix is added only when the key is absent, so an existing
                        // host IP table is kept.
                        iniFile.setValue(subject, HOST_IP_TABLE_NAME, "matrix:{}");
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Added host ip address table.");
                        }
                        configModified = true;
                    }
                    if (iniFile.getValue(subject, CER_BUTTON_PARAM) == null) {
                        iniFile.setValue(subject, CER_BUTTON_PARAM, "cmg.gui.dialog.PreviewCerAction");
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Added CER preview button.");
                        }
                        configModified = true;
                    }
                }
                // B-E handlers get no table, peer list or CER button changes.
                if ("Diameter Charging B-E".equals(type)) {
                    if (updateProtocol(subject)) {
                        beModified = true;
                    }
                    if (iniFile.getValue(subject, OLD_TLS_PARAM) != null) {
                        changePropertyName(OLD_TLS_PARAM, NEW_TLS_PARAM, iniFile, subject);
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Moved isTLSRequired to DiameterProfile.");
                        }
                        beModified = true;
                    }
                    if (iniFile.getValue(subject, HOST_IP_TABLE_NAME) == null) {
                        iniFile.setValue(subject, HOST_IP_TABLE_NAME, "matrix:{}");
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Added host ip address table.");
                        }
                        beModified = true;
                    }
                }
            }
        }

        return configModified || beModified;
    }

    /**
     * This will update the local application table and the remote application table. As well as
     * updating the new parameters.
     */
    private void updateTables(String jobName) {

        String tmp = iniFile.getValue(jobName, OWN_NODE_TABLE_NAME);
        // The own-node table must have at least one row with six or more columns. Only the first
        // row is read, and its column 4 is not used.
        Object[][] table = MatrixUtil.matrixDeserialize(tmp, -1);

        String realm = (String)table[0][0];
        String authAppProp = (String)table[0][1];
        String acctAppProp = (String)table[0][2];
        String vendorId = (String)table[0][3];
        String host = (String)table[0][5];

        // add own host, realm and vendor id
        iniFile.setValue(jobName, OWN_VENDOR_ID_PARAM, vendorId);
        iniFile.setValue(jobName, OWN_HOST_PARAM, host);
        iniFile.setValue(jobName, OWN_REALM_PARAM, realm);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Added new properties.");
        }

        String defaultAppType;
        String defaultAppId;
        // matches("0") is a whole-string match, so "0" counts as unset but "10" does not.
        // Authentication wins when both ids are set. For example, auth "0" with acct "3" gives
        // Accounting with id "3", and both unset gives Authentication with an empty id.
        if (authAppProp.length() > 0 && !authAppProp.matches("0")) {
            defaultAppType = "Authentication";
            defaultAppId = authAppProp;
        } else if (acctAppProp.length() > 0 && !acctAppProp.matches("0")) {
            defaultAppType = "Accounting";
            defaultAppId = acctAppProp;
        } else {
            defaultAppType = "Authentication";
            defaultAppId = "";
        }

        List<Object[]> originalName = new LinkedList<Object[]>();
        List<Object[]> localApp = new LinkedList<Object[]>();
        // The own-node row becomes the first local application row, marked Default.
        localApp.add(new Object[] {realm, vendorId, defaultAppType, defaultAppId, "Default"});

        tmp = iniFile.getValue(jobName, ROUTING_TABLE_NAME);
        if (tmp != null && !"".equals(tmp)) {
            table = MatrixUtil.matrixDeserialize(tmp, -1);
            if (table != null) {
                for (int i = 0; i < table.length; i++) {
                    String r = (String)table[i][0];
                    String AuthAppProp = (String)table[i][1];
                    String AcctAppProp = (String)table[i][2];
                    String appId = (String)table[i][3];
                    String ourRole = (String)table[i][4];
                    String routingAlgorithm = (String)table[i][5];

                    String appType;
                    String ai;
                    if (AuthAppProp.length() > 0 && !AuthAppProp.matches("0")) {
                        appType = "Authentication";
                        ai = AuthAppProp;
                    } else if (AcctAppProp.length() > 0 && !AcctAppProp.matches("0")) {
                        appType = "Accounting";
                        ai = AcctAppProp;
                    } else {
                        appType = "Authentication";
                        ai = "";
                    }

                    // Rows whose role trims to LOCAL/PROXY move into the local application table.
                    // All other rows stay in the routing table, keep their routing algorithm as a
                    // sixth column, and have their role recapitalised; for example, RELAY becomes
                    // Relay.
                    if (ourRole != null && "LOCAL/PROXY".equals(ourRole.trim())) {
                        localApp.add(new Object[] {r, appId, appType, ai, "Default"});
                    } else {
                        originalName.add(new Object[] {r, appId, appType, ai, ourRole == null ? null : ourRole.substring(0, 1).toUpperCase() + ourRole.substring(1).toLowerCase(), routingAlgorithm});
                    }
                }
            }
        }

        // toArray with a zero-size array yields an Object[][] with one entry per collected row.
        tmp = MatrixUtil.matrixSerialize(localApp.toArray(new Object[0][0]));
        iniFile.setValue(jobName, LOCAL_APP_TABLE_NAME, tmp);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Added local application table with value [" + tmp + "].");
        }
        tmp = MatrixUtil.matrixSerialize(originalName.toArray(new Object[0][0]));
        // The routing table is replaced, even when the list is empty, by the rows not moved to the
        // local table.
        changeProperty(ROUTING_TABLE_NAME, tmp, iniFile, jobName);

        // The own-node table is removed last, after both new tables are written; its removal is
        // what stops migrateConfig from running this method again.
        deleteProperty(OWN_NODE_TABLE_NAME, iniFile, jobName);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Removed own node table.");
        }
    }

    /**
     * This method will update the protocol properties, this means move the TCP or the SCTP port number
     * to the own listener port. As well as adding the transport protocol to the config. Returns true
     * if a change is made to the config.
     */
    private boolean updateProtocol(String jobName) {
        boolean modified = false;
        String protocol = "";
        String key = "";
        String v;
        // TCP is checked first, so when both port keys exist the TCP port is kept and the SCTP one
        // is dropped. For example, ownTCPPort 3868 gives ownListenerPort 3868 and
        // transportProtocol TCP. With neither key, protocol stays empty.
        if ((v = iniFile.getValue(jobName, OWN_TCP_PARAM)) != null) {
            protocol = "TCP";
        } else if ((v = iniFile.getValue(jobName, OWN_SCTP_PARAM)) != null) {
            protocol = "SCTP";
        }
        // Existing listener port and transport values are never overwritten.
        if (iniFile.getValue(jobName, OWN_LISTNER_PORT_PARAM) == null) {
            iniFile.setValue(jobName, OWN_LISTNER_PORT_PARAM, v);
            modified = true;
        }
        if (iniFile.getValue(jobName, TRANSPORT_PARAM) == null) {
            iniFile.setValue(jobName, TRANSPORT_PARAM, protocol);
            modified = true;
        }

        // Both old keys are removed whatever was found, and this removal does not count toward the
        // returned flag.
        deleteProperty(OWN_TCP_PARAM, iniFile, jobName);
        deleteProperty(OWN_SCTP_PARAM, iniFile, jobName);

        // The messages are logged only when something was added, and they name the protocol that
        // was found.
        if (modified) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Added new " + protocol + " properties.");
            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Removed old " + protocol + " properties that are not used anymore.");
            }
        }
        return modified;
    }

}
