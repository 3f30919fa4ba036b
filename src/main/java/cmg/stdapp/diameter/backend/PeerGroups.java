package cmg.stdapp.diameter.backend;

import cmg.services.config.MatrixUtil;
import cmg.services.config.SetPropertyValueException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ordered collection of peer groups, with conversion to and from the flat property grid that holds
 * one row per peer.
 */
public class PeerGroups {

    protected final List<PeerGroup> groups = new ArrayList<PeerGroup>();

    /** Generates an array of array of objects (string cell contents)
     * @return Object
     */
    public Object[][] toMatrix() {
        // Stays null when there are no groups, and then null is returned instead of an empty
        // matrix.
        Object[][] object = null;
        for (PeerGroup group : groups) {
            if (object == null) {
                object = group.toMatrix();
            } else {
                Object[][] rows = group.toMatrix();
                for (Object[] row : rows) {
                    object = MatrixUtil.appendRow(object, row);
                }
            }
        }
        return object;
    }

    /** Generates peergroups from an array of array of objects
     * @param object Object
     * @throws IllegalArgumentException
     * @throws SetPropertyValueException
     * @return PeerGroups
     */
    public static PeerGroups fromMatrix(Object[][] object) throws IllegalArgumentException, SetPropertyValueException {
        // Rows are grouped by the text of columns 0 and 1 (rule and group id). Insertion order is
        // kept, so groups come back in the order they first appear in the grid.
        Map<String, List<Object[]>> map = matrixToMappedLists(object);

        PeerGroups peergroups = new PeerGroups();
        for (List<Object[]> rows : map.values()) {
            PeerGroup group = null;
            for (int j = 0; j < rows.size(); j++) {
                Object[] row = rows.get(j);
                // Only the first row of a group sets the group fields. Realm, auth, acct and
                // vendor on later rows with the same key are ignored.
                if (group == null) {
                    group = new PeerGroup((String)row[PeerGroup.rule_idx], (String)row[PeerGroup.group_idx],
                            (String)row[PeerGroup.realm_idx], (String)row[PeerGroup.auth_idx],
                            (String)row[PeerGroup.acct_idx], (String)row[PeerGroup.vendor_idx]);                    
                }
                // Each row becomes a peer. Column values are cast to String, so a cell holding any
                // other type throws ClassCastException.
                group.addPeer((String)row[PeerGroup.port_idx], (String)row[PeerGroup.transport_idx], (String)row[PeerGroup.fqdn_idx]);
            }
            peergroups.add(group);
        }
        return peergroups;
    }

    /** Groups the non-empty matrix rows by strategy and group id
     * @param object Object
     * @return Map of row lists
     */
    private static Map<String, List<Object[]>> matrixToMappedLists(Object[][] object) {
        Map<String, List<Object[]>> map = new LinkedHashMap<String, List<Object[]>>();
        boolean empty;

        for (int i = 0; i < object.length; i++) {
            Object[] row = object[i];

            // skip rows where every cell is null or blank
            empty = true;
            for (Object cell : row) {
                if (null != cell && !cell.toString().trim().isEmpty()) {
                    empty = false;
                    break;
                }
            }

            if (!empty) {
                // Null cells appear as "null" in the key, so rows with blank rule or group cells
                // still group together and are not dropped.
                String key = row[0] + "_" + row[1];
                List<Object[]> list = null;
                if (!map.containsKey(key)) {
                    list = new LinkedList<Object[]>();
                    map.put(key, list);
                } else {
                    list = map.get(key);
                }
                list.add(row);
            }
        }

        return map;
    }

    /** Adds a peergroup
     * @param group PeerGroup
     */
    public void add(PeerGroup group) {
        groups.add(group);
    }

    /** Get last Group Id */
    public int getLastGroupId() {
        int id = 0;
        for (PeerGroup group : groups) {
            // Starts at 0, so negative ids never lower the result, and an empty list gives 0.
            id = Math.max(id, group.getId());
        }
        return id;
    }

    /** Gets all peergroups
     * @return List PeerGroups
     */
    public List<PeerGroup> getPeerGroups() {
        // Returns a copy, so adding or removing here does not change this collection. The groups
        // themselves are shared.
        List<PeerGroup> copy = new ArrayList<PeerGroup>(groups.size());
        copy.addAll(groups);
        return copy;
    }
    
    /** Get number of peergroups 
     * @return groups size
     */
    public int getGroupCount() {
        return groups.size();
    }
    
    /** Adds a default group and peer to 'groups' and returns that group
     * @return PeerGroup
     */
    public PeerGroup getDefaultGroup() {
        // Add a new group with a default peer
        PeerGroup group = new PeerGroup(Strategy.FAILOVER, getLastGroupId() + 1, "realm", 0, 3, 0);
        group.addDefaultFailoverPeers();
        add(group);
        return group;
    }
    
    /** Inserts peergroup at specified position in list
     * @param newGroup PeerGroup
     * @param idx idx
     */
    public void insert(PeerGroup newGroup, int idx) {
        groups.add(idx, newGroup);
    }
    
    /** Removes the peergroup at specified position in the list
     * @param idx Index
     * @return PeerGroup
     */
    public PeerGroup remove(int idx) {
        return groups.remove(idx);
    }
    
    /** Remove given peergroup
     * @param group PeerGroup
     * @return PeerGroup
     */
    public PeerGroup remove(PeerGroup group) {
        if (groups.remove(group)) {
            return group;
        }
        return null;
    }
    
    /** Returns index of peergroup
     * @param group PeerGroup
     * @return index
     */
    public int indexOf(PeerGroup group) {
        return groups.indexOf(group);
    }
    
    /** Returns number of peergroups
     * @return int size
     */
    public int getPeerGroupCount() {
        return groups.size();
    }
    
    /** Returns PeerGroup at a given position
     * @param idx Int
     * @return PeerGroup
     */
    public PeerGroup getPeerGroup(int idx) {
        PeerGroup group = null;
        // A negative idx is not guarded and throws from get.
        if (idx < groups.size()) {
            group = groups.get(idx);
        }
        return group;
    }
    
    /**
     * @throws SetPropertyValueException
     */
    public void validate() throws SetPropertyValueException {
        // The key is the FQDN joined to the realm, so the same FQDN under two realms is not
        // reported here. This check runs across all groups before any per-group checks.
        Map<String,Peer> map = new HashMap<String,Peer>();
        Set<String> duplicates = new HashSet<String>();
        
        for (PeerGroup group : groups) {
            for (Peer peer : group.getPeers()) {
                String key = peer.getFqdn() + "_" + peer.getRealm();
                if (map.containsKey(key)) {
                    duplicates.add(key);
                } else {
                    map.put(key, peer);
                }
            }
        }
        
        if (duplicates.size() != 0) {
            StringBuilder sb = new StringBuilder("Duplicate peers found:");
            for (String key : duplicates) {
                Peer peer = map.get(key);
                // Reports the first peer stored for each key. The list is built from a HashSet, so
                // the order of entries varies.
                sb.append("\n\tFQDN:  ").append(peer.getFqdn());
                sb.append("\n\tRealm: ").append(peer.getRealm());
            }
                
            throw new SetPropertyValueException(sb.toString());
        }
        
        // now validate each sub-section
        for (PeerGroup group : groups) {
            group.validate();
        }
    }
    
    public PeerGroup getGroupByFqdn(String fqdn) {
        Map<String,PeerGroup> map = null;
        // The map is rebuilt on every call. With duplicate FQDNs the last group in list order
        // wins.
        if (map == null) {
            map = new HashMap<String,PeerGroup>();
            for (PeerGroup group : groups) {
                for (Peer peer : group.getPeers()) {
                    map.put(peer.getFqdn(), group);
                }
            }
        }
        return map.get(fqdn);
    }
    
    public PeerGroup getGroupByRealm(String realm) {
        Map<String,PeerGroup> map = null;
        if (map == null) {
            map = new HashMap<String,PeerGroup>();
            for (PeerGroup group : groups) {
                for (Peer peer : group.getPeers()) {
                    // Several groups can share a realm. The last one in iteration order is
                    // returned.
                    map.put(peer.getRealm(), group);
                }
            }
        }
        return map.get(realm);
    }
    
}
