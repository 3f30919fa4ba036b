package cmg.stdapp.diameter.backend;

import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.diameter.common.profiles.DiameterValidationHelper;

import sun.net.util.IPAddressUtil;

/**
 * Represents a Diameter peer belonging to a PeerGroup.
 *
 */
public class Peer {

    private String fqdn;

    private int port;

    private Transport transport;

    private PeerGroup parent;

    /**
     * Defaults are an empty fqdn, port 3868 and TCP transport.
     */
    public Peer(PeerGroup parent){
        fqdn = "";
        port = 3868;
        transport = Transport.TCP;
        this.parent = parent;
        
    }

    public Peer(PeerGroup parent, String fqdn, int port, Transport transport) throws SetPropertyValueException {
        this.fqdn = fqdn;
        this.port = port;
        this.transport = transport;
        this.parent = parent;
    }

    public String getFqdn() {
        return fqdn;
    }

    public int getPort() {
        return port;
    }

    /**
     * A null transport is reported as TCP.
     */
    public String getTransport() {
        return transport == null ? Transport.TCP.toString() : transport.toString();
    }

    @Deprecated
    public String getRealm(){
        return parent.getRealm();
    }

    public String getUri(){
    	if (IPAddressUtil.isIPv6LiteralAddress(this.fqdn)) {
    		return "aaa://[" + this.fqdn + "]" + ":"
    				+ this.port + ";transport=" + this.transport.toString().toLowerCase();
    				
    	} else {
    		return "aaa://" + this.fqdn + ":"
    				+ this.port + ";transport=" + this.transport.toString().toLowerCase();
    	}
    }

    public String toString(){
        return getUri();
    }

    /**
     * The role comes from the position in the parent's peer list: empty under ROUNDROBIN, Primary
     * at index 0, otherwise Secondary, which includes index -1 when the peer is not in the list.
     */
    public String getName() {
        int index = getParent().getPeers().indexOf(this);
        if (getParent().getStrategy() == Strategy.ROUNDROBIN) {
            return "";
        } else if(index == 0){
            return "Primary";
        } else {
            return "Secondary";
        }
    }

    public PeerGroup getParent() {
        return parent;
    }

    //Setters

    public void setFqdn(String fqdn) {
        this.fqdn = fqdn;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Matches case-insensitively through toUpperCase; an unknown name makes Transport.valueOf
     * throw IllegalArgumentException.
     */
    public void setTransport(String transport) {
        this.transport = Transport.valueOf(transport.toUpperCase());
    }
    
    public void setTransport(Transport transport) {
        this.transport = transport;
    }    

    public void setParent(PeerGroup parent){
        this.parent = parent;
    }

    public void validate() throws SetPropertyValueException{
        DiameterValidationHelper.checkPort(String.valueOf(port), "Port", false);
        DiameterValidationHelper.checkRealm(getRealm(), "Realm");
        DiameterValidationHelper.checkFQDN(fqdn, "Fqdn");
    }
}
