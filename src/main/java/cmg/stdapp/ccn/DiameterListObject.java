/*
 * Holds a DiameterProxy together with a server realm and URI. The proxy is fixed at construction,
 * while realm and URI can be changed through the setters.
 */
package cmg.stdapp.ccn;

public class DiameterListObject {
	
	private final DiameterProxy diameterProxy;
	private String serverRealm;
	private String serverURI;
	
	public DiameterListObject(DiameterProxy diameterProxy, String serverRealm, String serverURI){
		this.diameterProxy = diameterProxy;
		this.serverRealm = serverRealm;
		this.serverURI = serverURI;
	}
	
	public DiameterProxy getDiameterProxy(){
		return diameterProxy;
	}
	
	public String getServerRealm(){
		return serverRealm;
	}
	
	public String getServerURI(){
		return serverURI;
	}
	
	public void setServerRealm(String serverRealm){
		this.serverRealm = serverRealm;
	}
	
	public void setServerURI(String serverURI){
		this.serverURI = serverURI;
	}
	

}
