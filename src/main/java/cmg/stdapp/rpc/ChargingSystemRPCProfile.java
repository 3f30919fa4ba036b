/*
 * Holds the settings of the charging RPC activity: server host, number of decimals, and thread
 * counts for the pool and for bursts. check runs the base checks first, then rejects an empty
 * host.
 */
package cmg.stdapp.rpc;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;

public class ChargingSystemRPCProfile extends ActivityProfile  {

	private static final long serialVersionUID = 7390741952608674341L;
	
	public Property rpcSrvHost = new Property(this,"", false);
	public Property rpcNumDecimals = new Property(this,Integer.valueOf(2), "", Integer.valueOf(0), Integer.valueOf(5));
	/**
	 * At initialization the activity uses this value both as the engine's thread count and as the
	 * pool size.
	 */
	public Property rpcNumberOfThreads= new Property(this, Integer.valueOf(5), "threads", Integer.valueOf(1), Integer.valueOf(80));
	public Property rpcNumberOfExtraThreads= new Property(this, Integer.valueOf(5), "threads", Integer.valueOf(0), Integer.valueOf(80));
	
	public ChargingSystemRPCProfile(BaseSystem s){
		super(s);
	}
	
	public void check()
	throws SetPropertyValueException{		
		super.check();
		// The profile is rejected until a host is entered.
		if(rpcSrvHost.getValueAsString().length()<1) throw new SetPropertyValueException("RPC server must be configured!");
	}
}
