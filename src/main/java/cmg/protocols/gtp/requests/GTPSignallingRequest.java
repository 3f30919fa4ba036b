/*
 * Adds to GTPRequest the building of response bytes from a name-to-value map.
 */
package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPValidationException;

import java.util.Map;

public interface GTPSignallingRequest extends GTPRequest
{
    public byte[] encodeResponse(Map<String, Object> inMap) throws GTPValidationException;
}
