/*
 * The contract for one GTP field: its name, type and maximum length, a check of a parsed element,
 * and building an element from a map event keyed by that name.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.services.mapevent.MapEvent;

public interface GTPAttribute {

    public String getName();

    public GTPConstants.Type getType();

    public int getMaxLength();

    public void validate(GTPElement p_gtpElement) throws GTPValidationException;

    public GTPElement constructElement(MapEvent p_mapEvent)
            throws GTPValidationException;
}
