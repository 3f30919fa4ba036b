/*
 * Creates the data handler that receivers use, which is always a Decoder built with the given
 * logger.
 */
package cmg.stdapp.gcap.receiver;

import java.util.logging.Logger;

public class DataHandlerFactory {

	public static DataHandler createGAPHandler(final Logger thisLogger) {
		return new Decoder(thisLogger);
	}
		
}
