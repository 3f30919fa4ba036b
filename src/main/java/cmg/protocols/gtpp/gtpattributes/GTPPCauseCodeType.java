package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * GTPPCauseCodeType is an instance of GTPBaseAttribute and is of 1 byte in
 * length.
 */
public class GTPPCauseCodeType extends GTPBaseAttribute {

    public static final String ATTRIBUTE_NAME = "GTPPCauseCodeType";

    private static int maxlen = 1;

    public GTPPCauseCodeType() {
	// One-byte cause type. Validation places no limit on the value.
	super(ATTRIBUTE_NAME, maxlen);

    }

    public void validate() throws GTPValidationException {

    }
}
