package cmg.stdapp.diameter.frontend.routingTable;

/**
 * Each Row within the "Locally Supported Apps" Table will be represented by an instance of this class. <br>
 * <br>Instance of this class are immutable and thread safe.
 */
public class LocalEntry extends ApplicationEntry {

    private final String protocolDef;
    
    public LocalEntry(String realm, int authAppId, int acctAppId, int vendorId, String protocolDef) {
        super(realm, authAppId, acctAppId, vendorId);
        // Null is normalised to "", so getProtocolDef never returns null.
        this.protocolDef = protocolDef == null ? "" : protocolDef;        
    }    

    public String getProtocolDef() {
        return protocolDef;
    }    
}
