/*
 * Callback contract for consuming data that has become readable on a selection key's channel.
 */
package cmg.stdapp.gcap.receiver;

import java.nio.channels.SelectionKey;

public interface DataHandler {

	public void handleData(SelectionKey key);
	
}
