package cmg.stdapp.diameter.frontend.routingTable;

/**
 * Each Row within the "Locally Supported Apps" Table, or the "Realm Based Routing" table, will have the basic fields as represented by this class. <br>
 * <br>Instance of this class are immutable and thread safe.
 */
public abstract class ApplicationEntry {

	private final String realm;
	private final int authAppId;
	private final int acctAppId;
	private final int vendorId;
	
	protected ApplicationEntry(String realm, int authAppId, int acctAppId, int vendorId) {
		this.realm = realm;
		this.authAppId = authAppId;
		this.acctAppId = acctAppId;
		this.vendorId = vendorId;		
	}

	public String getRealm() {
		return realm;
	}

	public int getAuthAppId() {
		return authAppId;
	}
	
	public int getAcctAppId() {
		return acctAppId;
	}

	public int getVendorId() {
		return vendorId;
	}	
}
