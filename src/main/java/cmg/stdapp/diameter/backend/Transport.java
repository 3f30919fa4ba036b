/*
 * Turns configuration text into a Transport constant. The strict checkTransport matches the name
 * in any letter case and throws a listing of the allowed names. The lenient getTransport falls
 * back to the given default, or TCP when that default is null.
 */
package cmg.stdapp.diameter.backend;

import cmg.services.config.SetPropertyValueException;
import cmg.stdapp.diameter.common.profiles.DiameterValidationHelper;

public enum Transport {
    TCP,
    SCTP;
    
    public static Transport getTransport(String name, Transport defaultValue) {
    	Transport transport = defaultValue == null ? TCP : defaultValue;
		// A failed check, for example "udp" or null, keeps the default; "sctp" gives SCTP.
		try { transport = checkTransport(name); } catch (Exception e) {}
    	return transport;
    }
    
    public static Transport checkTransport(String name) throws SetPropertyValueException {
		DiameterValidationHelper.checkNotNull(name, "Transport");
		try {
			return Transport.valueOf(name.toUpperCase());
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder("Transport should be one of ");
			int c = 0;
			for(Transport t: Transport.values()) {
				sb.append(c++ == 0 ? "" : ", ").append(t);
			}
			throw new SetPropertyValueException(sb.toString());
		}
    }
}
