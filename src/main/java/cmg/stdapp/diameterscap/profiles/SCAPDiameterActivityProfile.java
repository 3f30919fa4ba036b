/*
 * Declares the per-activity settings of a SCAP Diameter activity as Property fields bound to this
 * profile, each given a default and, for numbers, a unit and bounds. The constructor hides every
 * property except sessionTimeout, hostTable and containerName, so only those three are shown for
 * editing. The hidden connection and duplicate-detection values, together with isMigrated, are
 * still kept, and SCAPDiameterPoolProfile reads them when it decides whether and how to copy them
 * into the pool profile.
 */
package cmg.stdapp.diameterscap.profiles;

import annotations.PropertyEditorInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

public class SCAPDiameterActivityProfile extends ActivityProfile {

	private static final long serialVersionUID = 5837225323294691723L;

	/**
	 * The bounds 1 and 604800 with unit s match the range of 1 to 604 800 seconds given in this
	 * property's help text.
	 */
	public Property sessionTimeout = new Property(this, Integer.valueOf(120), "s", Integer.valueOf(1), Integer.valueOf(604800));

	private String [] hostHeadings = { "Handled Hosts" };
	private int [] hostSizes = { 2 };
	/**
	 * A one-column table headed by hostHeadings. hostHeadings and hostSizes must be declared above
	 * this line because Java runs field initializers in declaration order.
	 */
	public Property hostTable = new Property(this, 10, 1, hostHeadings, hostSizes);

	public Property ownURI = new Property(this, "aaa://localhost", false);
	public Property ownRealm = new Property(this, "realm.example", false);
	
	public Property reconnectTime = new Property(this, Integer.valueOf(10), "s", Integer.valueOf(0), Integer.valueOf(60));
	public Property watchDogTimeout = new Property(this, Integer.valueOf(30), "s", Integer.valueOf(0), Integer.valueOf(3600));
	
	String [] headings = { "Peer" };
	int [] sizes = { 2 };
	public Property peerTable = new Property(this, 10, 1, headings, sizes);
	
	public Property acceptUnknownPeer = new Property(this, true);	
	public Property sendReplyToUnknownPeer = new Property(this, true);
	public Property duplicateRequestDetection = new Property(this, true);
	public Property cleanupInterval = new Property(this, Integer.valueOf(30), "s", Integer.valueOf(0), Integer.valueOf(120));
	public Property maxRequestAge = new Property(this, Integer.valueOf(240), "s", Integer.valueOf(0), Integer.valueOf(1000000));

	@PropertyEditorInfo(
			propertyEditor = "cmg.gui.dialog.property.ContainerNameSingleChoiceEditor", interestingProperties = "NONE"
			)
	public Property containerName = new Property(this, "", false);

	/**
	 * When true, SCAPDiameterPoolProfile.needsMigrate returns false for this profile without
	 * comparing any of its values.
	 */
	public Property isMigrated = new Property(this, true);

	public SCAPDiameterActivityProfile(BaseSystem baseSystem) {
		super(baseSystem);

		this.ownURI.setHidden(true);
		this.ownRealm.setHidden(true);
		this.reconnectTime.setHidden(true);
		this.watchDogTimeout.setHidden(true);
		this.peerTable.setHidden(true);
		this.acceptUnknownPeer.setHidden(true);
		this.sendReplyToUnknownPeer.setHidden(true);
		this.duplicateRequestDetection.setHidden(true);

		this.isMigrated.setHidden(true);


		this.cleanupInterval.setHidden(true);
		this.maxRequestAge.setHidden(true);
	}

}
