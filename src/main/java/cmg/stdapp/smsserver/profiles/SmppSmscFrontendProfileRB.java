/*
 * Supplies the English display names and help texts for SmppSmscFrontendProfile through the
 * standard ListResourceBundle mechanism. Each key is a profile field name followed by .name or
 * .help. Each of the profile's thirteen property fields has both keys, and the bare name key maps
 * to General.
 */
package cmg.stdapp.smsserver.profiles;

import java.util.ListResourceBundle;

/**
 * The implicit public no-argument constructor is what lets ResourceBundle.getBundle create this
 * class by name, so it must stay available.
 */
public class SmppSmscFrontendProfileRB extends ListResourceBundle {

	/**
	 * Each row is a key and value pair, as ListResourceBundle expects. If a key appeared twice,
	 * the later row's value would replace the earlier one, because the bundle loads the rows into
	 * a map in order.
	 */
	public static final Object[][] contents = {
	      { "name", "General" },
	      { "port.name", "SMSC Port" },
	      { "port.help", "SMPP port number used in the SMSC" },

	      { "sysId.name", "Own System ID" },
	      { "sysId.help", "Identifies this Online Mediation system acting as the SMSC" },

	      { "authenticateEsme.name", "Authenticate ESME bind" },
	      { "authenticateEsme.help", "Should the binding ESME be authenticated?" },
	      { "esmeList.name", "ESMEs to allow" },
	      {
	            "esmeList.help",
	            "If Authenticate ESME bind is selected, only ESMEs specified here will be permitted to bind. The System Id identifies the ESME system and password is used in combination." },

	      { "fragmentationType.name", "Fragmentation" },
	      {
	            "fragmentationType.help",
	            "<None> implies no fragmentation applicable for long message. <SAR> imlpies a long message will be fragmented using SAR TLVs. <UDH> implies a long message will be fragmented and UDH "
	                  + "header to be set as a part of message. A message is considered long if it exceeds \u201cFragmentation Size\u201d and either SAR or UDH is selected." },

	      { "fragmentSize.name", "Fragment Size" },
	      { "fragmentSize.help", "Size of each fragment in the fragmented message. The default size is 140 octets. " },

	      { "sessionInitTimer.name", "Session Init Timer" },
	      {
	            "sessionInitTimer.help",
	            "This timer specifies the time lapse allowed between a network connection being established and a bind_transmitter or bind_receiver request being sent to the SMSC.  "
	                  + "Upon expiry the network connection will be terminated" },

	      { "sessionInactivityTimer.name", "Session Inactivity Timer" },
	      {
	            "sessionInactivityTimer.help",
	            "An SMPP inactivity timer to specify the maximum period after which time, if no SMPP messages are exchanged, the SMPP session may be dropped gracefully. "
	                  + "Upon expiry the SMPP session will be dropped" },

	      { "smscResponseTimer.name", "Response Timer" },
	      {
	            "smscResponseTimer.help",
	            "This timer specifies the time lapse allowed between an SMPP request and the corresponding SMPP response."
	                  + " It is applicable for deliver_sm or delivery acknowledgements sent from SMSC."
	                  + " Upon expiry the activity reports timeout to the business logic." },

	      { "sendDeliveryReceipt.name", "Send Delivery Receipt" },
	      {
	            "sendDeliveryReceipt.help",
	            "Send the delivery receipt back to the client on receiving registered_delivery parameter in the submit_sm request." },

	      { "encodingType.name", "SMSC Default Alphabet" },
	      { "encodingType.help", "Sets the character set used for sending the messages in submit_sm" },

			{ "sevenbitPacking.name", "Seven-Bit Packing" },
			{ "sevenbitPacking.help", "Sets the seven-bit encoding in the message of submit_sm" },
			
			{ "passAsFragments.name", "Pass Fragments Without Re-Assembly" },
			{ "passAsFragments.help", "Pass the fragments wthout re-assembling them" }
	};

	/**
	 * Returns the shared array itself, not a copy. ListResourceBundle reads it on the first lookup
	 * and answers later lookups from its own map.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
