/*
 * Validates a two-byte integer attribute whose value must equal one fixed constant. A wrong or
 * unreadable value carries the "Data Format Version Not Supported" category, while an oversize
 * element carries none.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferRecordFormatVersion extends GTPBaseAttribute
{

public GTPPacketTransferRecordFormatVersion() {
  super("GTPPacketTransferRecordFormatVersion", 2, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException
{
  // An element longer than getMaxLength() is rejected before its value is read, using the
  // one-argument exception.
  if(element.getSize() > getMaxLength())
    throw new GTPValidationException(getName() + " greater than expected length");

  try {
    // Any other value, such as the constant plus one, is treated as an unsupported version rather
    // than as a malformed element.
    if(element.getIntValue() != GTPConstants.GTPPacketTransferRecordFormatVersion_Value)
      throw new GTPValidationException(getName() + " value different than expected", " Data Format Version Not Supported");
  }

  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + " value different than expected", " Data Format Version Not Supported");
  }
}
}
