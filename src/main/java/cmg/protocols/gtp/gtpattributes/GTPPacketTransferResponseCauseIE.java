/*
 * Validates a one-byte integer attribute by checking that its size is at most getMaxLength() and
 * that its value equals a fixed constant. Any failure throws GTPValidationException without a
 * category string.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferResponseCauseIE extends GTPBaseAttribute
{

public GTPPacketTransferResponseCauseIE() {
  super("GTPPacketTransferResponseCauseIE", 1, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  // Only elements longer than the maximum are rejected here. Shorter ones still have their value
  // read below.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // A value that reads correctly but differs from the constant throws the same message as an
    // unreadable one.
    if(element.getIntValue() != GTPConstants.GTPPacketTransferResponseCauseIE_Value)
      throw new GTPValidationException(getName() + "value different than expected");
  }

  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
