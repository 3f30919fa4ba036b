/*
 * Records, applies and reverts runtime changes to four Diameter settings: reconnect time,
 * unknown-peer acceptance, watchdog interval and the six-column routing table. saveOldProperties
 * fills resultMap with one DataTransferProperty per setting holding its current value.
 * saveNewProperties then adds the requested value to those same entries, so it must run after
 * saveOldProperties or its lookups return null. commitProperties writes the new values into a
 * property map and rollbackProperties writes the old ones, each skipping any setting missing from
 * either map. The routing table is copied into a newly allocated String[][].
 */
package cmg.stdapp.diameter.frontend.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Profile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;
import cmg.services.config.runtimeprofile.RuntimeProfileModifierException;
import cmg.services.config.runtimeprofile.String2DComparator;

import java.util.HashMap;
import java.util.Map;

public class DiameterGeneralProfileModifier extends RuntimeProfileModifier {

	private static final long serialVersionUID = -6352334650675314466L;	
	final static private String RECONNECT_TIME = "Reconnect Time";
	final static private String ALLOW_UNKNOWN_PEERS = "Allow Unknown Peers";
	final static private String WATCHDOG_INTERVAL = "Watchdog Interval";
	private final static String ROUTING_TABLE = "Routing Table";
	/**
	 * Width given to every routing table copy made here.
	 */
	private final static int ROUTING_TABLE_COLUMN_NUMBER = 6;
  
	/**
	 * Keyed by the four setting names; filled by saveOldProperties, extended by saveNewProperties,
	 * and returned as the restore object.
	 */
	private final Map<String, DataTransferProperty<?>> resultMap;

	public DiameterGeneralProfileModifier() {
		resultMap = new HashMap<String, DataTransferProperty<?>>();
	}

	@Override
	public Map<String, DataTransferProperty<?>> getProfileRestoreObject() {
		// Returns the live map, so later save calls change what a caller already holds.
		return resultMap;
	}

	@Override
	public void saveNewProperties(Map<String, Property> properties)
            throws RuntimeProfileModifierException {
		Property reconnectTimeProperty = properties.get(RECONNECT_TIME);
		// Assumes saveOldProperties already stored this entry; a missing entry or property fails
		// with a NullPointerException.
		DataTransferProperty dtp = resultMap.get(RECONNECT_TIME);
		dtp.setNewValue(reconnectTimeProperty.getIntValue());

		Property allowUnknownPeersProperty = properties.get(ALLOW_UNKNOWN_PEERS);
		dtp = resultMap.get(ALLOW_UNKNOWN_PEERS);
		dtp.setNewValue(allowUnknownPeersProperty.getBooleanValue());

		Property watchdogIntervalProperty = properties.get(WATCHDOG_INTERVAL);
		dtp = resultMap.get(WATCHDOG_INTERVAL);
		dtp.setNewValue(watchdogIntervalProperty.getIntValue());

		final Property routingTable = properties.get(ROUTING_TABLE);
		dtp = resultMap.get(ROUTING_TABLE);

		// Sizes the copy by the row count getActualMatrixLength reports for a six-column table; if
		// that is zero, a single row of six nulls is used instead, so the stored value is never an
		// empty array.
		String[][] rows = new String[getActualMatrixLength(routingTable.getMatrixValue(),
                ROUTING_TABLE_COLUMN_NUMBER)][ROUTING_TABLE_COLUMN_NUMBER];
        if(rows.length==0){
        	rows = new String[1][ROUTING_TABLE_COLUMN_NUMBER]; 
        }
        // Here any exception from copying the rows propagates, unlike in saveOldProperties.
        fillMatrixRows(routingTable.getMatrixValue(), rows,
                ROUTING_TABLE_COLUMN_NUMBER);
        dtp.setNewValue(rows);
	}

	/**
	 * Does nothing; changes are tracked only through the Property-based methods.
	 */
	@Override
	public void saveNewValues(ActivityProfile profile) {
	}

	@Override
	public void saveOldProperties(Map<String, Property> properties) {
		Property reconnectTimeProperty = properties.get(RECONNECT_TIME);
		// Each call replaces the previous entry, discarding any new value recorded earlier.
		DataTransferProperty<Integer> dtp = new DataTransferProperty<Integer>();
		dtp.setOldValue(reconnectTimeProperty.getIntValue());
		resultMap.put(RECONNECT_TIME, dtp);

		Property allowUnknownPeersProperty = properties.get(ALLOW_UNKNOWN_PEERS);
		DataTransferProperty<Boolean> boolDtp = new DataTransferProperty<Boolean>();
		boolDtp.setOldValue(allowUnknownPeersProperty.getBooleanValue());
		resultMap.put(ALLOW_UNKNOWN_PEERS, boolDtp);

		Property watchdogIntervalProperty = properties.get(WATCHDOG_INTERVAL);
		dtp = new DataTransferProperty<Integer>();
		dtp.setOldValue(watchdogIntervalProperty.getIntValue());
		resultMap.put(WATCHDOG_INTERVAL, dtp);

		String[][] rows;

		final Property routingTable = properties.get(ROUTING_TABLE);
		// Only the routing table entry is built with a comparator, a String2DComparator for its
		// two-dimensional value.
		DataTransferProperty<String[][]> strArrayDtp = new DataTransferProperty<String[][]>(new String2DComparator());		
                    
        rows = new String[getActualMatrixLength(routingTable.getMatrixValue(),
                ROUTING_TABLE_COLUMN_NUMBER)][ROUTING_TABLE_COLUMN_NUMBER];
        if(rows.length==0){
        	rows = new String[1][ROUTING_TABLE_COLUMN_NUMBER]; 
        }                    
        // Any exception while copying is discarded, so the old value keeps whatever rows were
        // filled before it, with the rest left null.
        try{
        fillMatrixRows(routingTable.getMatrixValue(), rows, ROUTING_TABLE_COLUMN_NUMBER);
        }catch(Exception e){
        	
        }
        strArrayDtp.setOldValue(rows);
                    
		resultMap.put(ROUTING_TABLE, strArrayDtp);
	}

	/**
	 * Same recording as the map-based overload, but reads the four settings straight from a
	 * DiameterProfile's fields; any other Profile type is rejected with IllegalArgumentException.
	 */
	public void saveOldProperties(Profile profile){
		if(!(profile instanceof DiameterProfile)){
			throw new IllegalArgumentException("Only arguments of type DiameterProfile is allowed.");
		}
		DiameterProfile diameterProfile = (DiameterProfile)profile;
		
		Property reconnectTimeProperty = diameterProfile.reconnectTime;
		DataTransferProperty<Integer> dtp = new DataTransferProperty<Integer>();
		dtp.setOldValue(reconnectTimeProperty.getIntValue());
		resultMap.put(RECONNECT_TIME, dtp);

		// Stored under the Allow Unknown Peers key so that commit and rollback can find it by the
		// same name.
		Property allowUnknownPeersProperty = diameterProfile.acceptUnknownPeer;
		DataTransferProperty<Boolean> boolDtp = new DataTransferProperty<Boolean>();
		boolDtp.setOldValue(allowUnknownPeersProperty.getBooleanValue());
		resultMap.put(ALLOW_UNKNOWN_PEERS, boolDtp);

		Property watchdogIntervalProperty = diameterProfile.watchDogTimeout;
		dtp = new DataTransferProperty<Integer>();
		dtp.setOldValue(watchdogIntervalProperty.getIntValue());
		resultMap.put(WATCHDOG_INTERVAL, dtp);

		String[][] rows;

		final Property routingTable = diameterProfile.routingTable;
		DataTransferProperty<String[][]> strArrayDtp = new DataTransferProperty<String[][]>(new String2DComparator());
		
        rows = new String[getActualMatrixLength(routingTable.getMatrixValue(),
                ROUTING_TABLE_COLUMN_NUMBER)][ROUTING_TABLE_COLUMN_NUMBER];
        if(rows.length==0){
        	rows = new String[1][ROUTING_TABLE_COLUMN_NUMBER]; 
        }                    
        try{
        fillMatrixRows(routingTable.getMatrixValue(), rows, ROUTING_TABLE_COLUMN_NUMBER);
        }catch(Exception e){
        	
        }
        strArrayDtp.setOldValue(rows);
		resultMap.put(ROUTING_TABLE, strArrayDtp);
	}

	/**
	 * Does nothing, like saveNewValues.
	 */
	@Override
	public void saveOldValues(ActivityProfile profile) {
	}

	@Override
	protected void commitProperties(Map<String, Property> properties,
			Map<String, DataTransferProperty<?>> restoreObject) {
		Property reconnectTimeProperty = properties.get(RECONNECT_TIME);
		DataTransferProperty<?> dtp = restoreObject.get(RECONNECT_TIME);
		// Both the entry and the target property must exist; otherwise this setting is left
		// unchanged.
		if (dtp != null && reconnectTimeProperty != null) {
			reconnectTimeProperty.setIntValue((Integer) dtp.getNewValue());
		}

		Property allowUnknownPeersProperty = properties.get(ALLOW_UNKNOWN_PEERS);
		dtp = restoreObject.get(ALLOW_UNKNOWN_PEERS);
		if (dtp != null && allowUnknownPeersProperty != null) {
			allowUnknownPeersProperty.setBooleanValue((Boolean) dtp.getNewValue());
		}

		Property watchdogIntervalProperty = properties.get(WATCHDOG_INTERVAL);
		dtp = restoreObject.get(WATCHDOG_INTERVAL);
		if (dtp != null && watchdogIntervalProperty != null) {
			watchdogIntervalProperty.setIntValue((Integer) dtp.getNewValue());
		}

		Property routingTable = properties.get(ROUTING_TABLE);
		dtp = restoreObject.get(ROUTING_TABLE);
		if (dtp != null && routingTable != null) {
			// A SetPropertyValueException here is discarded, so a rejected routing table neither
			// stops the commit nor is reported.
			try {
				routingTable.setMatrixValue((Object[][])dtp.getNewValue());
			} catch (SetPropertyValueException e) {
			}
		}
	}

	@Override
	protected void rollbackProperties(Map<String, Property> properties,
			Map<String, DataTransferProperty<?>> restoreObject) {
		// Restores the recorded old values under the same null checks as commitProperties.
		Property reconnectTimeProperty = properties.get(RECONNECT_TIME);
		DataTransferProperty<?> dtp = restoreObject.get(RECONNECT_TIME);
		if (dtp != null && reconnectTimeProperty != null) {
			reconnectTimeProperty.setIntValue((Integer) dtp.getOldValue());
		}

		Property allowUnknownPeersProperty = properties.get(ALLOW_UNKNOWN_PEERS);
		dtp = restoreObject.get(ALLOW_UNKNOWN_PEERS);
		if (dtp != null && allowUnknownPeersProperty != null) {
			allowUnknownPeersProperty.setBooleanValue((Boolean) dtp.getOldValue());
		}

		Property watchdogIntervalProperty = properties.get(WATCHDOG_INTERVAL);
		dtp = restoreObject.get(WATCHDOG_INTERVAL);
		if (dtp != null && watchdogIntervalProperty != null) {
			watchdogIntervalProperty.setIntValue((Integer) dtp.getOldValue());
		}

		Property routingTable = properties.get(ROUTING_TABLE);
		dtp = restoreObject.get(ROUTING_TABLE);
		if (dtp != null && routingTable != null) {
			// As in commit, a rejected matrix is silently ignored.
			try {
				routingTable.setMatrixValue((Object[][])dtp.getOldValue());
			} catch (SetPropertyValueException e) {
			}
		}
	}
	
}
