/*
 * Validates a two-byte integer attribute by size and readability only. Any readable value is
 * accepted, with no comparison against a constant.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferResponseSequence extends GTPBaseAttribute
{

public GTPPacketTransferResponseSequence() {
  super("GTPPacketTransferResponseSequence", 2, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  // Only an element longer than getMaxLength() fails. Sizes at or below it continue.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // The value is read only so that an unreadable element raises an exception. The result is not
    // kept, and the method returns right after.
    element.getIntValue();
    return; //do nothing
  }
  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
