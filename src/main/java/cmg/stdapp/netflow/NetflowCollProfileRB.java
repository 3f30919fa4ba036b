/*
 * Supplies labels and help texts for the NetFlow collector profile: the listening port and the
 * version 9 template settings, each as a ".name"/".help" key pair, plus a "name" key for the
 * profile.
 */
package cmg.stdapp.netflow;

import java.util.ListResourceBundle;

/**
 * resource bundle for NetflowCollectorProfile
 * 
 */
public class NetflowCollProfileRB extends ListResourceBundle 
  {

    @Override
	public Object[][] getContents() 
	{
		return contents;
	}

    /**
     * This array is package-private, so code outside this package reads the entries through
     * getContents.
     */
    static final Object[][] contents = new Object[][]
      {
        {"name", "General"},
        {"port.name", "Port Number"},
        {"port.help", "UDP Port used to communicate with Netflow."},
        {"version9.name", "Version 9"},
        {"version9.help","Select to allow version 9 packets"},
        {"refreshTimer.name", "Template Expiry Time"},
        {"refreshTimer.help", "Time interval after which templates expire."},
        {"refreshPacket.name", "Template Packet Counter"},
        {"refreshPacket.help", "Used to discard templates after receiving mentioned number of packets."},
        {"flowSetQueue.name", "Data Flowsets in Queue"},
        {"flowSetQueue.help", "Total number of data flowsets to be accomodated in a queue."}
 
      };
  }
