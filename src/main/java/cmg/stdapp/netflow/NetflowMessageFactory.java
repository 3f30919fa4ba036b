/*
 * Picks the packet class for a received datagram from its version byte, through one lazily created
 * shared instance. Versions 1, 5 and 7 share NetflowMsg. Version 9 needs both the license flag and
 * the version9 setting, and otherwise yields null, as any other version does.
 */
package cmg.stdapp.netflow;

import java.util.logging.Logger;

public class NetflowMessageFactory {

	static final byte  VERSION_OFFSET = 0;
	static final byte  VERSION_LENGTH = 2;
	
	private static volatile NetflowMessageFactory factory = null;
	
	public static NetflowMessageFactory getInstance(){
		// Double-checked locking: the volatile field makes the fully constructed instance visible
		// to other threads before they use the reference.
		if(factory == null){
			synchronized(NetflowMessageFactory.class){
				if(factory == null){
					factory = new NetflowMessageFactory();
				}
			}
		}
		return factory;
	}
	
	private NetflowMessageFactory(){
		
	}
	
	public AbstractNetFlowPacket getMessage(NetflowRemoteData netflowRemoteData, 
            								NetflowCollector netflowCollector, 
            								Logger netflowCollectorLogger) throws Exception{
		
		AbstractNetFlowPacket msg = null;
		
		// the low byte of the version field selects the packet type
		switch(netflowRemoteData.getMsg()[VERSION_LENGTH-1]){
			case 1:
			case 5:
			case 7:
				msg = new NetflowMsg(netflowRemoteData,netflowCollector);
				break;
			case 9:
				if(netflowCollector.getConfig().isNetflowV9LicenseAvailable && netflowCollector.getConfig().version9.getBooleanValue()){
					msg = new NetflowV9Packet(netflowRemoteData,netflowCollector, netflowCollectorLogger);
				}
				break;
			default:
				msg = null;
				break;
		}
		return msg;
	}
	
}
