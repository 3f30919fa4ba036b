/*
 * Holds a one-byte redirection cause code. Validation restricts the code to a small range, and any
 * value outside that range is rejected as an incorrect mandatory field.
 */
package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

/**
 * GTPPRedirectionCauseCodeValue is an instance of GTPBaseAttribute and is of 1 byte in
 * length.
 */
public class GTPPRedirectionCauseCodeValue extends GTPBaseAttribute {

	public static final String ATTRIBUTE_NAME = "GTPPCauseCodeValue";

	private static int maxlen = 1;

	public GTPPRedirectionCauseCodeValue() {
		super(ATTRIBUTE_NAME, maxlen);

	}

	/**
	 * Accepts only the five consecutive values 0x3b through 0x3f. For example, 0x3d passes, while
	 * 0x3a or 0x40 throws with the attribute's name in the message.
	 */
	public void validate() throws GTPValidationException {
		int val = getIntValue();
		if (!(val == 0x3b || val == 0x3c || val == 0x3d || val == 0x3e || val == 0x3f)) {
			throw new GTPValidationException(getName() + " is not supported",
					"Mandatory IE Incorrect");
		}
	}

}
