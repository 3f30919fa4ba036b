/*
 * Validates a one-byte integer attribute by its size and by whether its value can be read,
 * accepting any integer value.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferResponseCauseValue extends GTPBaseAttribute
{

public GTPPacketTransferResponseCauseValue() {
  super("GTPPacketTransferResponseCauseValue", 1, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // The result is discarded; the call matters only because it may throw, which is mapped to
    // GTPValidationException below.
    element.getIntValue();
    //Do nothing
  }

  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
