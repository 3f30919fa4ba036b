package cmg.stdapp.diameter.frontend.routingTable;

/**
 * Each Row within the "Realm Based Routing" Table will be represented by an instance of this class. <br>
 * <br>Instance of this class are immutable and thread safe.
 */
public class RoutingEntry extends ApplicationEntry {

    /**
     * Values come from the row's action: 3 for redirect, 1 for local delivery.
     */
    private final int realmActionCode;
    private final String serverIdentifier;

    public RoutingEntry(String realm, int authAppId, int acctAppId, int vendorId, int realmActionCode,
        String serverIdentifier) {
        super(realm, authAppId, acctAppId, vendorId);
        this.realmActionCode = realmActionCode;
        this.serverIdentifier = serverIdentifier;
    }

    public int getRealmActionCode() {
        return realmActionCode;
    }

    public String getServerIdentifier() {
        return serverIdentifier;
    }

}
