/*
 * Configuration profile of the RADIUS front end. Its public Property fields declare the access and
 * accounting ports, the UDP buffer and queue sizes, direct acknowledge and duplicate detection.
 * Each has a default, and each numeric one also has a unit and an allowed range.
 */
package cmg.stdapp.radius.profiles;

import annotations.DependeeInfo;
import annotations.DependentInfo;
import annotations.NodeSpecific;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * The configuration profile for the Radius front end. 
 */
public class RadiusProfile extends ActivityProfile {

	private static final long serialVersionUID = -7654511275037342564L;

	/**
	 * The accounting port defaults to 1813 and may range from 1025 to 65000.
	 */
	@NodeSpecific
	public Property port = new Property(this, Integer.valueOf(1813), "", Integer.valueOf(1025), Integer.valueOf(65000));
	public Property udpBufferSize = new Property(this, Integer.valueOf(2048), "bytes", Integer.valueOf(512), Integer.valueOf(32768));
	public Property udpQueueSize = new Property(this, Integer.valueOf(5000), "packets", Integer.valueOf(1), Integer.valueOf(100000));
	public Property directAck = new Property(this, false);
	
	@DependeeInfo
	public Property duplicateDetection = new Property(this, true);
	
	/**
	 * Per its annotation, this is enabled only while duplicateDetection is true; it defaults to
	 * 3000 ms within a range of 0 to 300000.
	 */
	@DependentInfo(dependee="duplicateDetection", values="true", enableOnMatch=true)
	public Property duplicateDetectionTime = new Property(this, Integer.valueOf(3000), "ms", Integer.valueOf(0), Integer.valueOf(300000));
	
	@NodeSpecific
	public Property accessPort = new Property(this, Integer.valueOf(1812), "", Integer.valueOf(1025), Integer.valueOf(65000));
	
	/**
	 * Creates the profile.
	 *
	 * @param	setup	The parent configuration.
	 */
	public RadiusProfile(BaseSystem setup) {
		super(setup);
	}
}
