/*
 * Checks a received element for a one-byte integer attribute against a fixed expected value, and
 * throws GTPValidationException with a category string that tells a missing element from a wrong
 * one.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferCommandIE extends GTPBaseAttribute
{

public GTPPacketTransferCommandIE() {
  super("GTPPacketTransferCommandIE", 1, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  try {
    // Rejecting sizes both above and below getMaxLength() means the size must match it exactly, so
    // sizes 0 and 2 both fail. A zero value is also reported as missing rather than incorrect.
    if(element.getSize() > getMaxLength() || element.getSize() < getMaxLength() || element.getIntValue() == 0)
      throw new GTPValidationException(getName() + " either not found or of unexpected length", "Mandatory IE Missing");

    if(element.getIntValue() != GTPConstants.GTPPacketTransferCommandIE_Value)
      throw new GTPValidationException(getName() + " value is missing or different than expected", "Mandatory IE Incorrect");
  }
  catch(IllegalTypeFormatException e) {
    // getIntValue runs in both checks, so an unreadable value from either one is reported here as
    // incorrect.
    throw new GTPValidationException(getName() + " value different than expected", "Mandatory IE Incorrect");
  }
}

}
