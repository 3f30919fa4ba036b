/*
 * Holds the gateway's configuration values for one activity: version choice, Echo and Node Alive
 * switches, retry count, transport protocol and duplicate-request support. GTPPGateway reads them
 * through its delegating getters. No setter is present, so values stay as given to the
 * constructor.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.protocols.gtpp.GTPConstants;
import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;

public class GTPPGatewayProperty {
    private int versionChosen;
    private final boolean isEchoEnabled;
    private final boolean isNodeAliveEnabled;
    private final int dataTransferRetries;
    private final String activityName;
    private ProtocolType transportProtocol;
    private boolean isDuplicateRequestSupported;

    public GTPPGatewayProperty(String activityName, int versionChosen, boolean isNodeAliveEnabled, boolean isEchoEnabled,
                               int dataTransferRetries, ProtocolType transportProtocol, boolean isDuplicateRequestSupported) {
        this.activityName = activityName;
        this.versionChosen =  versionChosen;
        this.isNodeAliveEnabled = isNodeAliveEnabled;
        this.isEchoEnabled = isEchoEnabled;
        this.dataTransferRetries = dataTransferRetries;
        this.transportProtocol = transportProtocol;
        this.isDuplicateRequestSupported = isDuplicateRequestSupported;
    }

    /**
     * Maps the configured version to a first-header-byte constant. Its string form is parsed as a
     * decimal int and narrowed to a byte, which keeps the low eight bits. A choice of 1 or 2 picks
     * the matching constant, and any other value, including 0 or a negative number, falls back to
     * the V0 constant. A string that is not numeric makes Integer.parseInt throw
     * NumberFormatException.
     */
    public byte getHighestSupportedVersion() {
        byte returnValue = 0;
        switch(versionChosen) {
        case 1 : returnValue = (byte)Integer.parseInt(GTPConstants.GTPHeader_FirstHeaderByte_V1);
             break;
        case 2 : returnValue = (byte)Integer.parseInt(GTPConstants.GTPHeader_FirstHeaderByte_V2);
             break;
        default : returnValue = (byte)Integer.parseInt(GTPConstants.GTPHeader_FirstHeaderByte_V0);
        }
       return returnValue;
    }

    public boolean isNodeAliveEnabled() {
        return this.isNodeAliveEnabled;
    }

    public int getDataTransferRetries() {
        return this.dataTransferRetries;
    }

    public boolean isEchoEnabled() {
        return this.isEchoEnabled;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public ProtocolType getProtocolType() {
        return transportProtocol;
    }

    public boolean isDuplicateRequestSupported() {
        return isDuplicateRequestSupported;
    }
    
    public int getVersionChosen() {
	return versionChosen;
    }
}
