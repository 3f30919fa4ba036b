/*
 * Stores the first-header-byte text for gtpVersion in the event under the key GTPHeaderFirstByte
 * for versions 0, 1 and 2; any other version stores null, and a null event is left alone.
 */
package cmg.protocols.gtp.version;

import cmg.protocols.gtpp.GTPConstants;
import cmg.services.mapevent.MapEvent;

public class VersionHandler {
	public void createVersionSpecificHeader(MapEvent event, int gtpVersion) {
		
		if (event != null) {
			String key = "GTPHeaderFirstByte";
			String value = null;
			
			if (gtpVersion == GTPConstants.GTPVersion_V0) {
				value=GTPConstants.GTPHeader_FirstHeaderByte_V0;
			}
			
			else if (gtpVersion == GTPConstants.GTPVersion_V1) {
				value=GTPConstants.GTPHeader_FirstHeaderByte_V1;
			}
			
			
			else if (gtpVersion == GTPConstants.GTPVersion_V2) {
				value=GTPConstants.GTPHeader_FirstHeaderByte_V2;
			}
			
			event.put(key, value);
		}	
			
	}

}
