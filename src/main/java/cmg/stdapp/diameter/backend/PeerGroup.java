package cmg.stdapp.diameter.backend;

import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.diameter.common.profiles.DiameterValidationHelper;
import cmg.util.propertyvalidation.CellError;
import cmg.util.propertyvalidation.MatrixSetValueException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds one Diameter peer group: a strategy, group id, realm, application and vendor ids, and an
 * ordered list of peers. The group fields are repeated on every grid row that toMatrix builds, one
 * row per peer.
 */
public class PeerGroup {

    /**
     * Peer order is kept as entered, so insert and remove by position match the grid rows one to
     * one.
     */
    private final List<Peer> peers = new LinkedList<Peer>();
    private Strategy strategy;
    private int id;
    private int authAppId;
    private int acctAppId;
    private int vendorId;
    private String realm;

    // index for property grid
    public static final int rule_idx = 0;
    /**
     * Column positions in a grid row. Each index is the one before plus one, giving 0..8 in the
     * order rule, group, realm, auth, acct, vendor, fqdn, port, transport. toMatrix sizes its rows
     * to 9, so a new column means changing that width too.
     */
    public static final int group_idx = rule_idx + 1;
    public static final int realm_idx = group_idx + 1;
    public static final int auth_idx = realm_idx + 1;
    public static final int acct_idx = auth_idx + 1;
    public static final int vendor_idx = acct_idx + 1;
    public static final int fqdn_idx = vendor_idx + 1;
    public static final int port_idx = fqdn_idx + 1;
    public static final int transport_idx = port_idx + 1;

    // PG MATRIX: (Indexs above)

    /** PeerGroup constructor
     * @param strategy Peergroup strategy
     * @param id Peergroup id
     * @param authAppId AuthApplication Identifier
     * @param acctAppId Accounting Application Identifier
     * @param vendorId VendorId
     */
    public PeerGroup(Strategy strategy, int id, String realm, int authAppId, int acctAppId, int vendorId) {
        this.strategy = strategy;
        this.id = id;
        this.realm = realm;
        this.authAppId = authAppId;
        this.acctAppId = acctAppId;
        this.vendorId = vendorId;
    }

    /** Generates blank peergroup strategy with defaults
     */
    public PeerGroup() {
        // Id -1 marks a group with no id yet. Accounting id 3 is the default here and also the
        // fallback in the string constructor.
        this(Strategy.FAILOVER, -1, "realm", 0, 3, 0);
    }

    /** Peergroup constructor that accepts string values
     * @param strategy Peergroup Strategy
     * @param id Peereg Id
     * @param authAppId Auth Application Identifier
     * @param acctAppId Accounting Application Identifier
     * @param vendorId Vendor Identifier
     * @throws SetPropertyValueException
     * @throws IllegalArgumentException
     */
    public PeerGroup(String strategy,
                     String id,
                     String realm,
                     String authAppId,
                     String acctAppId,
                     String vendorId) throws SetPropertyValueException,
                                             IllegalArgumentException {
        // A value that does not parse falls back to a default instead of failing: id 0, auth 0,
        // acct 3, vendor 0, and FAILOVER for the strategy. A missing id therefore becomes 0, not
        // the -1 used by the no-argument constructor.
        this(Strategy.getStrategy(strategy, Strategy.FAILOVER),
             getInteger(id, 0),
             realm,
             getInteger(authAppId, 0),
             getInteger(acctAppId, 3),
             getInteger(vendorId, 0));
    }

    /** Generates an array of array of objects (string cell contents), one row per peer
     * @return Object matrix
     */
    public Object[][] toMatrix() {
        // A group with no peers gives zero rows, so its group fields do not show in the grid at
        // all.
        Object[][] object = new Object[peers.size()][9];
        int i = 0;
        for (Peer peer : peers) {

            // The post-increment moves to the next row each pass, so row i belongs to the i-th
            // peer in list order.
            Object[] mat_subarray = object[i++];

            mat_subarray[rule_idx] = String.valueOf(strategy);
            mat_subarray[group_idx] = String.valueOf(id);
            mat_subarray[auth_idx] = String.valueOf(authAppId);
            mat_subarray[acct_idx] = String.valueOf(acctAppId);
            mat_subarray[vendor_idx] = String.valueOf(vendorId);
            mat_subarray[realm_idx] = String.valueOf(realm);

            mat_subarray[port_idx] = String.valueOf(peer.getPort());
            mat_subarray[transport_idx] = String.valueOf(peer.getTransport());
            mat_subarray[fqdn_idx] = String.valueOf(peer.getFqdn());
        }
        return object;
    }

    /** Adds a peer to a peergroup
     * @return Peer
     */
    public Peer addPeer() {
        Peer peer = new Peer(this);
        peers.add(peer);
        return peer;
    }

    /** Adds a peer at the given position, or at the end if the position is out of range
     * @param i Integer
     * @return peer
     */
    public Peer addPeer(int i) {
        Peer peer = new Peer(this);
        // A position below 0 or at or past the end appends the peer, so this never throws for an
        // out-of-range index.
        insertPeer(i, peer);
        return peer;
    }

    /** Adds a peer built from string values
     * @param portString Port String
     * @param transportString Transport String
     * @param fqdn Full qualified domain name
     * @return Peer
     */
    public Peer addPeer(String portString, String transportString, String fqdn) throws SetPropertyValueException {
        // A port that does not parse becomes 0, and a transport that is not recognised becomes
        // TCP.
        return addPeer(getInteger(portString, 0), Transport.getTransport(transportString, Transport.TCP), fqdn);
    }

    /** Insert peer in a given position in the peergroup
     * @param pos Integer
     * @param peer Peer
     */
    public void insertPeer(int pos, Peer peer) {
        // pos equal to size also appends, which gives the same result as add(pos, peer) at that
        // point.
        if (pos < 0 || pos >= peers.size()) {
            peers.add(peer);
        } else {
            peers.add(pos, peer);
        }
    }

    /** Parse String -> Int
     * @param s String
     * @param d Default
     * @return i Integer
     */
    public static int getInteger(String s, int d) {
        int i = d;
        try {
            // Any parse failure, including a null string or a value outside int range, returns d
            // unchanged. For example "abc" with d=3 gives 3.
            i = Integer.parseInt(s);
        } catch (Exception e) {
            //  Suppress, give default value
        }
        return i;
    }

    /** Helper method to create a new peer and add it to this group
     * @param port Int
     * @param transport Transport
     * @param fqdn String
     * @return Peer
     */
    public Peer addPeer(int port, Transport transport, String fqdn) throws SetPropertyValueException {
        Peer peer = new Peer(this, fqdn, port, transport);
        peers.add(peer);
        return peer;
    }

    /** Returns the Strategy of the peergroup */
    public Strategy getStrategy() {
        return strategy;
    }

    /** Returns the Peergroup Id */
    public int getId() {
        return id;
    }

    /** Returns the Auth Application Id */
    public int getAuthAppId() {
        return authAppId;
    }

    /** Returns the Accounting Application Id */
    public int getAcctAppId() {
        return acctAppId;
    }

    /** Returns the Vendor Id */
    public int getVendorId() {
        return vendorId;
    }

    /** Get all peers in the Peergroup
     * @return List peers
     */
    public List<Peer> getPeers() {
        // Returns the live list, so changes a caller makes here change this group's peers.
        return peers;
    }

    /** Sets the Strategy for Peergroup
     * @param strategy
     */
    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    /** Set the Auth Application Id
     * @param authAppId
     */
    public void setAuthAppId(int authAppId) {
        this.authAppId = authAppId;
    }

    /** Set the Accounting Application Id
     * @param acctAppId
     */
    public void setAcctAppId(int acctAppId) {
        this.acctAppId = acctAppId;
    }

    /** Set the Vendor Id
     * @param vendorId
     */
    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /** Set the Realm
     * @param realm
     */
    public void setRealm(String realm) {
        this.realm = realm;
    }

    /**
     * Throws on the first existing peer with this FQDN. The comparison is exact and
     * case-sensitive. A null fqdn throws a NullPointerException once there is at least one peer.
     */
    public void checkFqdns(String fqdn) throws SetPropertyValueException {
        for (Peer p : peers) {
            if (fqdn.equals(p.getFqdn())) {
                throw new SetPropertyValueException("'" + fqdn + "' is defined twice. All FQDNs must be unique.");
            }
        }
    }

    /**
     * @throws SetPropertyValueException
     */
    public void validateApplication() throws SetPropertyValueException {

        //Check all inputs to the PeerGroup 
        MatrixSetValueException error = new MatrixSetValueException("Validation error in peer group");

        // validate application
        this.validateApplication(error);

        // All checks run first and their errors are collected, then thrown together so every
        // failing cell can be reported at once.
        if (error.getErrors().size() > 0) {
            throw error;
        }
    }

    /**
     * @param error
     * @throws SetPropertyValueException
     */
    public void validateApplication(MatrixSetValueException error) throws SetPropertyValueException {
        /* row 0 */
        int r = 0, c = 0;

        //group_id
        try {
            // Each value is turned into text and checked against the range 0..Integer.MAX_VALUE,
            // so negative ids are reported. A fresh default group (id -1) fails this check.
            DiameterValidationHelper.checkInteger(String.valueOf(id), "Id", 0, Integer.MAX_VALUE, false);
        } catch (Exception e) {
            error.addError(e.getMessage(), r, c);
        }

        //auth
        try {
            DiameterValidationHelper.checkInteger(String.valueOf(authAppId), "Auth-Application-Id", 0, Integer.MAX_VALUE,
                                                  false);
        } catch (Exception e) {
            // Auth errors are reported on the same cell as Id, column 0, because c is not advanced
            // until after this check.
            error.addError(e.getMessage(), r, c);
        }
        c++;

        //acct
        try {
            DiameterValidationHelper.checkInteger(String.valueOf(acctAppId), "Acct-Application-Id", 0, Integer.MAX_VALUE,
                                                  false);
        } catch (Exception e) {
            error.addError(e.getMessage(), r, c);
        }

        try {
            DiameterValidationHelper.checkApplication(this.authAppId, this.acctAppId, "Application-Id");
        } catch (Exception e) {
            // A conflicting auth/acct pair is marked on both cells: c-1 holds auth and c holds
            // acct.
            error.addError(e.getMessage(), r, c - 1);
            error.addError(e.getMessage(), r, c);
        }
        c++;

        //vendor
        try {
            DiameterValidationHelper.checkInteger(String.valueOf(vendorId), "Vendor-Id", 0, Integer.MAX_VALUE,
                                                  false);
        } catch (Exception e) {
            error.addError(e.getMessage(), r, c);
        }

        try {
            // The vendor range check and the vendor-specific check share one cell, so one bad
            // vendor id can add two errors there.
            DiameterValidationHelper.checkVendor(vendorId, "Vendor-Id");
        } catch (Exception e) {
            error.addError(e.getMessage(), r, c);
        }

        // check realm, if Round Robin
        if (this.strategy == Strategy.ROUNDROBIN) {
            c++;
            // realm
            try {
                DiameterValidationHelper.checkRealm(this.realm, "Realm");
            } catch (Exception e) {
                error.addError(e.getMessage(), r, c);
            }
        }
    }

    /**
     * @throws SetPropertyValueException
     */
    public void validate() throws SetPropertyValueException {
        //Check all inputs to the PeerGroup 
        MatrixSetValueException error = new MatrixSetValueException("Validation error in peer group");

        // validate applications
        this.validateApplication(error);

        // validate peers
        this.validatePeers(error);

        // Unlike validateApplication, this uses gotErrors(). Warnings such as the single-peer
        // notice are added to the same object.
        if (error.gotErrors()) {
            throw error;
        }
    }
    /**
     * Throws when there are errors, so the value it returns never holds errors, only warnings at
     * most.
     */
    public MatrixSetValueException validatePeers() throws SetPropertyValueException {
        //Check all inputs to the PeerGroup 
        MatrixSetValueException error = new MatrixSetValueException("Validation error in peer group");

        // validate peers
        this.validatePeers(error);

        if (error.gotErrors()) {
            throw error;
        }
        return error;
    }
    
    /**
     * @param error
     * @throws SetPropertyValueException
     */
    public void validatePeers(MatrixSetValueException error) throws SetPropertyValueException {
        // Row 0 is used for the group-level peer-count message. The same r then counts peer rows
        // in the loop.
        int r = 0;

        // With fewer than 2 peers re-routing will not work
        if (peers.size() == 1) {
            // One peer is accepted with a warning only. Zero peers is an error.
            error.addWarning(new StringBuilder().append(strategy.displayName())
                             .append(" strategy requires at least two peers. With only one peer,\n")
                             .append("no attempts will be made to re-route messages at connection loss.").toString(), r,
                             0);
        } else if (peers.size() == 0) {
            error.addError("At least one peer must be defined", r, 0);
        }

        // For duplicate check on fqdn's
        Map<String, List<CellError>> hashes = new HashMap<String, List<CellError>>();

        for (Peer peer : peers) {
            List<CellError> error_list = null;
            String fqdn = peer.getFqdn();

            // check fqdn
            try {
                DiameterValidationHelper.checkFQDN(peer.getFqdn(), "Fqdn");
            } catch(Exception e) {
                error.addError(e.getMessage(), r, "Fqdn");
            }

            // check port
            try {
                DiameterValidationHelper.checkPort(String.valueOf(peer.getPort()), "Port", false);
            } catch (Exception e) {
                error.addError(e.getMessage(), r, "Port");
            }

            // check realm
            if (this.strategy != Strategy.ROUNDROBIN) {
                try {
                    DiameterValidationHelper.checkRealm(peer.getRealm(), "Realm");
                } catch (Exception e) {
                    error.addError(e.getMessage(), r, "Realm");
                }
            }

            // check duplicates
            if (hashes.containsKey(fqdn)) {
                error_list = hashes.get(fqdn);
            } else {
                error_list = new LinkedList<CellError>();
                hashes.put(fqdn, error_list);
            }

            // An error is queued for every row, but it is discarded below when the FQDN occurs
            // only once.
            error_list.add(new CellError("'" + fqdn + "' is defined twice. All FQDNs must be unique.", r, "Fqdn"));
            r++;
        }

        //Finally add all duplicates to the validation error
        for (List<CellError> error_list : hashes.values()) {
            if (error_list.size() > 1) {
                error.addErrors(error_list);
            }
        }
    }

    /** Get PeerGroup realm */
    public String getRealm() {
        return realm;
    }
    
    /** Get formatted name */
    public String getName() {
        String fmt = getStrategy().toString();
        // Turns the strategy name into sentence case, for example FAILOVER into Failover. An empty
        // name throws at charAt(0).
        return fmt.charAt(0) + fmt.toLowerCase().substring(1);            
    }
    
    /** Returns the peer at the specified position in this group
     * @param idx
     * @return peer
     */
    public Peer getPeer(int idx) {
        Peer peer = null;
        try {
            // An out-of-range index returns null instead of throwing.
            peer = getPeers().get(idx);
        } catch (Exception e) {
        }
        
        return peer;
    }

    /** Remove peer at given position
     * @param idx
     * @return Peer
     */
    public Peer removePeer(int idx) {
        Peer peer = getPeer(idx);
        removePeer(peer);
        return peer;
    }

    /** Remove peer
     * @param peer Peer
     * @return Peer
     */
    public Peer removePeer(Peer peer) { 
        if (peer != null) {
            // Returns null when the peer was not in this group, so callers can tell whether
            // anything was removed.
            if (!peers.remove(peer)) {
                peer = null;
            }
        }
        return peer;
    }

    /** Returns the index of the given peer. -1 if not found
     * @param peer Peer
     * @return idx
     */
    public int indexOf(Peer peer) {
        return peers.indexOf(peer);
    }
    
    /** Returns the number of peers in this group
     * @return int
     */
    public int getPeerCount() {
        return peers.size();
    }
    
    /** Add a default peer if newly created */
    public void addDefaultFailoverPeers() {
        // Only acts on an empty group. It then adds localhost on port 3868 over TCP and resets the
        // realm. Any exception from addPeer is swallowed, leaving the group empty.
        try {
            if (peers.size() == 0) {
                // Add a default peer
                addPeer(3868, Transport.TCP, "localhost");
                setRealm("realm");
            }
        } catch (Exception e) {
            
        }
    }
}
