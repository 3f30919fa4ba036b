/*
 * Validates a one-byte integer attribute by checking that its size does not exceed getMaxLength()
 * and that its value equals a fixed constant. Failures throw GTPValidationException without a
 * category string.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferNumberofRecords extends GTPBaseAttribute
{

public GTPPacketTransferNumberofRecords() {
  super("GTPPacketTransferNumberofRecords", 1, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  // Only an oversize element fails here. An undersized one goes on to the value check.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // An unreadable value and a wrong value raise the same message, through the catch below.
    if(element.getIntValue() != GTPConstants.GTPPacketTransferNumberofRecords_Value)
      throw new GTPValidationException(getName() + "value different than expected");
  }

  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
