/*
 * Validates a one-byte integer attribute whose value must equal a fixed constant after a
 * maximum-size check. Both failure kinds throw GTPValidationException without a category string.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferResponsePrivateIE extends GTPBaseAttribute
{

public GTPPacketTransferResponsePrivateIE() {
  super("GTPPacketTransferResponsePrivateIE", 1, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  // Only exceeding getMaxLength() fails here, so an element at or under the maximum goes on to the
  // value check.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // If getIntValue throws, the catch below gives the same message as a mismatch, so the two
    // causes cannot be told apart.
    if(element.getIntValue() != GTPConstants.GTPPacketTransferResponsePrivateIE_Value)
      throw new GTPValidationException(getName() + "value different than expected");
  }

  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
