/*
 * Validates a two-byte integer attribute by requiring that its size not exceed getMaxLength() and
 * that its value equal a fixed constant. Both failure kinds throw GTPValidationException without a
 * category string.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferResponseLength extends GTPBaseAttribute
{

public GTPPacketTransferResponseLength() {
  super("GTPPacketTransferResponseLength", 2, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  // This is only an upper bound on size; shorter elements go on to the value comparison.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // Any value other than the constant fails, whether it is higher or lower than expected.
    if(element.getIntValue() != GTPConstants.GTPPacketTransferResponselength_Value)
      throw new GTPValidationException(getName() + "value different than expected");
  }

  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
