/*
 * English resource bundle giving each RadiusProfile property a display name and a help text, under
 * keys formed from the field name plus ".name" or ".help", with "name" labelling the profile
 * itself.
 */
package cmg.stdapp.radius.profiles;

import java.util.ListResourceBundle;

/**
 * Resourcebundle for the RadiusProfile.
 */
public class RadiusProfileRB extends ListResourceBundle {
	
	/**
	 * Construct the object.
	 */
	public RadiusProfileRB() {
	}

	/**
	 * Gives the contents of the resource bundle in the default language.
	 *
	 * @return	Names od parameters and descriptions of them. 
	 */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array, not a copy.
		return contents;
	}

	/**
	 * "port" is labelled as the accounting port and "accessPort" as the access port, matching
	 * their defaults of 1813 and 1812 in RadiusProfile; every RadiusProfile field has both entries
	 * here.
	 */
	static final Object contents[][] = { 
			{ "name", "General" },
			{ "port.name", "Accounting port" },
			{ "port.help", "Specifies the port number to listen for accounting requests." },
			{ "udpBufferSize.name", "UDP buffer size" },
			{ "udpBufferSize.help", "The maximum buffer size to allocate for each UDP datagram." }, 
			{ "udpQueueSize.name", "UDP datagram queue size" },
			{ "udpQueueSize.help", "The maximum size of the queue holding UDP datagrams." },
			{ "duplicateDetection.name", "Duplicate detection" },
			{ "duplicateDetection.help", "Enables the duplicate detection based on the hostaddress, sourceport and request id. A duplicate is when the hostaddress, port and id are same within short period of time." },
			{ "duplicateDetectionTime.name", "Duplicate detection time" },
			{ "duplicateDetectionTime.help", "The time in milliseconds to detect duplicate request." },
			{ "directAck.name", "Direct acknowledge" },
			{ "directAck.help", "Sends the response to client before triggering the businesslogic." },
			{ "accessPort.name", "Access Port" },
			{ "accessPort.help", "Specifies the port number to listen for access requests." },
    };
}
