/*
 * Supplies display names and help texts for the RPC profile, keyed as a property name plus .name
 * or .help, with a plain name key for the group.
 */
package cmg.stdapp.rpc;

import java.util.ListResourceBundle;

public class ChargingSystemRPCProfileRB 
	extends ListResourceBundle {

	public static final Object[][] contents = {
		{"name", "General"},
		
		{"rpcSrvHost.name", "RPC server"},
		{"rpcSrvHost.help", "Specifies the host address of the RPC server"},
		
		{"rpcNumDecimals.name", "Number of decimals"},
		{"rpcNumDecimals.help", "Specifies the number of decimals to be used"},
				
		{"rpcNumberOfThreads.name", "Simultaneous connections"},
		{"rpcNumberOfThreads.help", "Specifies the number of simultaneous RPC connections that is possible to use. "},
			
		{"rpcNumberOfExtraThreads.name", "Extra connections"},
		{"rpcNumberOfExtraThreads.help", "Specifies the number of extra connections to be allowed on a traffic burst"},
	};


	/**
	 * Returns the shared static array itself rather than a copy, so every caller sees the same
	 * entries.
	 */
	public Object[][] getContents(){
		return contents;
	}
}
