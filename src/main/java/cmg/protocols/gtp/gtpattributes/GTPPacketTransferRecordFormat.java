/*
 * Validates a one-byte integer attribute, accepting it only if the size is at most getMaxLength()
 * and the value equals a fixed constant.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferRecordFormat extends GTPBaseAttribute
{

public GTPPacketTransferRecordFormat() {
  super("GTPPacketTransferRecordFormat", 1, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  // Sizes up to the maximum pass this step, so with a maximum of 1 both 0 and 1 go on to the value
  // check.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // The value must match exactly, since there is no range of accepted values.
    if(element.getIntValue() != GTPConstants.GTPPacketTransferRecordFormat_Value)
      throw new GTPValidationException(getName() + "value different than expected");
  }

  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
