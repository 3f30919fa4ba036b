/*
 * Provides the display names and help texts of GTPGeneralProfile as a ListResourceBundle. Each key
 * is a property field name plus ".name" or ".help", and the key "name" alone gives the profile
 * title "General". Every property field of GTPGeneralProfile has both entries here, so renaming a
 * field means renaming its keys. Some texts begin with a space, which stays part of the value.
 */
package cmg.stdapp.gtp.gtpprime.backend.profiles;

import java.util.ListResourceBundle;

public class GTPGeneralProfileRB extends ListResourceBundle {

	
	
	/**
	 * Several entries share a source line; the layout has no effect, since only the key/value
	 * pairs are read.
	 */
	static private final Object[][] contents = { 
		{"name", "General"},
		
		{"activityEnabled.name", "Enable Activity"},
		{"activityEnabled.help", "Enable or Disable Activity"},
		
		{"listenerPort.name", "Listener Port"},
		{"listenerPort.help", "Listener port"},
		
		{"gtpVersion.name","GTPP Version"},
		{"gtpVersion.help", "Specifies which GTPP version to use."},
 		{"transportProtocol.name", " Transport Protocol"},
		{"transportProtocol.help", "Transport (TCP/UDP) over which activity will communicate with CGF nodes."},
		
 		{"tcpConnectionRetryTime.name", "TCP Connection Retry Time"},
		{"tcpConnectionRetryTime.help", "Time Interval for TCP to re-establish connection (in seconds)"},
		
		
 		{"requestTimeout.name", "Request Timeout"},	
 		{"requestTimeout.help", "Maximum time to wait for response of a sent request."},
		
 		{"echo.name", "Echo Support"},	{"echo.help", "Indicates if Echo polling is supported or not, applicable only if Transport protocol is configured as UDP."},	
		{"echoInterval.name", " Echo Interval"},{"echoInterval.help", "Time Interval between successive Echo requests (in seconds)."},	
		{"n3Requests.name", "N3 Request"},{"n3Requests.help", "Maximum number of attempts to send an Echo request message if Echo response is not received."},
		{"t3Response.name", "T3 Response"},{"t3Response.help", "Specifies the number of seconds the activity will wait before resending the Echo request."},	
		{"resendTimeFactor.name", "Resend Time Factor"},{"resendTimeFactor.help", "Indicates the multiplication factor for Echo resending. The T3 timer increases by this factor for each retry until N3 request counter is reached."},	
		{"nodeAlive.name", "Node Alive Support"},	{"nodeAlive.help", "Indicates if Node alive is supported or not."},
		 
 		{"dataTransferRetry.name", " DRTR Retry Counter"},	
		{"dataTransferRetry.help", " Number of times a CGF would be re-tried for sending DRTR."},
		 
		{"dataTransferDuplicateSupport.name", " Duplicate DRTR Support"},	
		{"dataTransferDuplicateSupport.help", " Support for marking DRTR as duplicate while resending to next CGF when sending to first CGF fails."},
		
		};

	/**
	 * Returns the shared static array itself, so every lookup reads the same rows.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
