/*
 * Validates a two-byte integer attribute by size and readability only. Any integer value is
 * accepted, because no expected constant is compared.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferLength extends GTPBaseAttribute
{

public GTPPacketTransferLength() {
  super("GTPPacketTransferLength", 2, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  // This is only an upper bound, so a shorter element still passes this step.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + "greater than expected length");

  try {
    // only checks that the value is readable as an integer
    element.getIntValue();
  }

  catch(IllegalTypeFormatException e) {
    // This failure is thrown with the single-argument constructor, so no category string is
    // attached.
    throw new GTPValidationException(getName() + "value different than expected");
  }
}

}
