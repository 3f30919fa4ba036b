package cmg.stdapp.netflow;

import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;

import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Logger;

public class NetflowMsg extends AbstractNetFlowPacket{


	@Override
	public Enumeration<MapEvent> decode(Logger logger, EventFactory mapEventfactory) throws IOException{
		// validate the data and construct a FlowDatagram Object 
		//	from the byte array 
		FlowDatagram datagram = null;
		Enumeration enum1 = null;
		// Repeats the low-byte version check from the factory, so a message built directly with
		// another version logs and yields null.
		switch (inMsg[1]) {
		case 1: datagram = new FlowDatagram(inMsg, 1);
				break;
		case 5: datagram = new FlowDatagram(inMsg, 5);
				break;
		case 7: datagram = new FlowDatagram(inMsg, 7);
				break;
		default : logger.info("Netflow version number not supported");
				break;
		}
		// decode the datagram object constructed into MapEvents 
		//	using the specific flow datagram type decode 
		//	operation viz 1/5/7
		if (datagram != null) {
			// Only 1, 5 and 7 reach here, and the number passed tells FlowDatagram which record
			// layout to parse.
			enum1 = datagram.decode(mapEventfactory);
		}
		return enum1;
	}

	

	public NetflowMsg(NetflowRemoteData netflowRemoteData, NetflowCollector netflowCollector) {
		// The collector argument is not passed on; null goes to the superclass in its place.
		super(netflowRemoteData,null);
	}

	
}
