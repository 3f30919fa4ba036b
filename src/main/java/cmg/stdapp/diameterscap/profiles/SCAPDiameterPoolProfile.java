/*
 * Holds the Diameter connection settings shared at pool level and brings values into them from
 * older per-activity profiles. needsMigrate and migrateActivity both branch on the type of the
 * profile passed in. For a SCAPDiameterActivityProfile the values are copied one to one. For a
 * DiameterMapEventProfile the three timers are divided by 1000, and the client URI and realm
 * become this profile's URI and realm. needsMigrate reports true only when that source is not
 * flagged isMigrated and at least one compared value differs from the one held here, so a caller
 * can ask it before calling migrateActivity.
 */
package cmg.stdapp.diameterscap.profiles;

import java.util.Objects;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.PoolProfile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.ccn.DiameterMapEventProfile;

public class SCAPDiameterPoolProfile extends PoolProfile {

	private static final long serialVersionUID = 7125025118536416324L;

	public Property ownURI = new Property(this, "aaa://localhost", true);
	public Property ownRealm = new Property(this, "realm.example", true);
	
	public Property acceptUnknownPeer = new Property(this, true);
	public Property sendReplyToUnknownPeer = new Property(this, true);
	
	/**
	 * Marked as the dependee for the two fields below: cleanupInterval and maxRequestAge are
	 * enabled only while this value is true.
	 */
	@DependeeInfo
	public Property duplicateRequestDetection = new Property(this, true);
	
	@DependentInfo(dependee="duplicateRequestDetection", enableOnMatch=true, values={"true"})
	public Property cleanupInterval = new Property(this, Integer.valueOf(30), "s", Integer.valueOf(0), Integer.valueOf(120));
	
	@DependentInfo(dependee="duplicateRequestDetection", enableOnMatch=true, values={"true"})
	public Property maxRequestAge = new Property(this, Integer.valueOf(240), "s", Integer.valueOf(0), Integer.valueOf(1000000));
	
	public Property reconnectTime = new Property(this, Integer.valueOf(10), "s", Integer.valueOf(0), Integer.valueOf(60));
	public Property watchDogTimeout = new Property(this, Integer.valueOf(30), "s", Integer.valueOf(0), Integer.valueOf(3600));
	
	/**
	 * Has no counterpart in SCAPDiameterActivityProfile, so it is filled only from a
	 * DiameterMapEventProfile's timeOut.
	 */
	public Property messageTimeoutSeconds = new Property(this, Integer.valueOf(10), "s", Integer.valueOf(0), Integer.valueOf(60));

	
	String [] headings = { "Peer" };
	int [] sizes = { 2 };
	public Property peerTable = new Property(this, 10, 1, headings, sizes);

	
	public SCAPDiameterPoolProfile(BaseSystem baseSystem) {
		super(baseSystem);		
	}
	
	/**
	 * migrate from the passed in base activity profile.
	 * @param activityProfile
	 */
	public void migrateActivity(ActivityProfile activityProfile) {
		// Any other profile type, including null, matches neither instanceof test and leaves this
		// profile unchanged.
		if(activityProfile instanceof SCAPDiameterActivityProfile) {
			SCAPDiameterActivityProfile migrateFrom = (SCAPDiameterActivityProfile)activityProfile;
			// All the copies share one try block, so if one setter throws, the fields before it
			// stay updated and the fields after it keep their previous values.
			try {
				this.ownURI.setValueAsString(migrateFrom.ownURI.getValueAsString());
				this.ownRealm.setValueAsString(migrateFrom.ownRealm.getValueAsString());
				this.acceptUnknownPeer.setBooleanValue(migrateFrom.acceptUnknownPeer.getBooleanValue());
				this.peerTable.setMatrixValue(migrateFrom.peerTable.getMatrixValue());
				this.sendReplyToUnknownPeer.setBooleanValue(migrateFrom.sendReplyToUnknownPeer.getBooleanValue());
				this.duplicateRequestDetection.setBooleanValue(migrateFrom.duplicateRequestDetection.getBooleanValue());
				this.cleanupInterval.setIntValue(migrateFrom.cleanupInterval.getIntValue());
				this.maxRequestAge.setIntValue(migrateFrom.maxRequestAge.getIntValue());
				this.reconnectTime.setIntValue(migrateFrom.reconnectTime.getIntValue());
				this.watchDogTimeout.setIntValue(migrateFrom.watchDogTimeout.getIntValue());


			} catch (SetPropertyValueException e) {
				// The failure is only printed; the caller gets no signal that the migration
				// stopped part way.
				e.printStackTrace();
			}
		} else if(activityProfile instanceof DiameterMapEventProfile ) {
			DiameterMapEventProfile migrateFrom = (DiameterMapEventProfile)activityProfile;
			try {
				// Source timers go through integer division by 1000, so a timeOut of 10500 becomes
				// 10 seconds and the remainder is dropped.
				this.messageTimeoutSeconds.setIntValue(migrateFrom.timeOut.getIntValue().intValue()/1000);
				this.reconnectTime.setIntValue(migrateFrom.reconnectTime.getIntValue().intValue()/1000);
				this.watchDogTimeout.setIntValue(migrateFrom.watchDogTimer.getIntValue().intValue()/1000);
				this.ownURI.setValueAsString(migrateFrom.clientURI.getValueAsString());
				this.ownRealm.setValueAsString(migrateFrom.clientRealm.getValueAsString());
			} catch (SetPropertyValueException e) {
				e.printStackTrace();	
			}
		}

	}
	
	/**
	 * Checks whether the passed activity profile needs a migration to the pool profile.
	 * @param activityProfile
	 * @return true if a migration is needed
	 */
	public boolean needsMigrate(ActivityProfile activityProfile) {
		boolean needsMigrate = false;
		
		if(activityProfile instanceof SCAPDiameterActivityProfile) {
			SCAPDiameterActivityProfile migrateFrom = (SCAPDiameterActivityProfile)activityProfile;
			// A source already flagged as migrated never needs migrating, whatever its values.
			if(migrateFrom.isMigrated.getBooleanValue()) {
				return false;
			}
			// True as soon as any compared setting differs. Integer values are compared with
			// Objects.equals because getIntValue returns an object rather than an int, and !=
			// would compare identity.
			needsMigrate = 
				
			!this.ownURI.getValueAsString().equals(migrateFrom.ownURI.getValueAsString()) ||
			!this.ownRealm.getValueAsString().equals(migrateFrom.ownRealm.getValueAsString()) ||
			this.acceptUnknownPeer.getBooleanValue() != migrateFrom.acceptUnknownPeer.getBooleanValue() ||
			this.sendReplyToUnknownPeer.getBooleanValue() != migrateFrom.sendReplyToUnknownPeer.getBooleanValue() || 
			this.duplicateRequestDetection.getBooleanValue() != migrateFrom.duplicateRequestDetection.getBooleanValue() || 
			!Objects.equals(this.reconnectTime.getIntValue(), migrateFrom.reconnectTime.getIntValue())||
			!Objects.equals(this.cleanupInterval.getIntValue(), migrateFrom.cleanupInterval.getIntValue())||
			!Objects.equals(this.maxRequestAge.getIntValue(), migrateFrom.maxRequestAge.getIntValue())||
			!Objects.equals(this.watchDogTimeout.getIntValue(), migrateFrom.watchDogTimeout.getIntValue());

		} else if(activityProfile instanceof DiameterMapEventProfile) { 
			DiameterMapEventProfile migrateFrom = (DiameterMapEventProfile)activityProfile;
			if(migrateFrom.isMigrated.getBooleanValue()) {
				return false;
			}
			// Uses the same division by 1000 as migrateActivity, so a source whose values were
			// already copied compares equal. For example, a watchDogTimer of 30000 or 30999
			// against 30 here gives no migration.
			needsMigrate =
				this.messageTimeoutSeconds.getIntValue().intValue() != ((migrateFrom.timeOut.getIntValue().intValue()/1000)) ||
				this.reconnectTime.getIntValue().intValue() != ((migrateFrom.reconnectTime.getIntValue().intValue()/1000)) ||
				this.watchDogTimeout.getIntValue().intValue() != ((migrateFrom.watchDogTimer.getIntValue().intValue()/1000)) ||
				!this.ownURI.getValueAsString().equals(migrateFrom.clientURI.getValueAsString()) ||
				!this.ownRealm.getValueAsString().equals(migrateFrom.clientRealm.getValueAsString());
				
		}

		// Stays false for profile types matched by neither branch.
		return needsMigrate;
	}
	

}
