/*
 * Validates the one-byte integer attribute named in the constructor, requiring an exact size, a
 * nonzero value and a match with a fixed constant.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;

public class GTPPacketTransferDataRecordIE extends GTPBaseAttribute
{

public GTPPacketTransferDataRecordIE() {
  super("GTPPacketTransferDataRecordIE", 1, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException {
  try {
    // The size must equal getMaxLength() exactly, and a value of 0 counts as absent, so it raises
    // "Mandatory IE Missing".
    if(element.getSize() > getMaxLength() || element.getSize() < getMaxLength() || element.getIntValue() == 0)
      throw new GTPValidationException(getName() + " either not found or of unexpected length", "Mandatory IE Missing");

    // A nonzero value of the right size that differs from the constant is reported as present but
    // wrong.
    if(element.getIntValue() != GTPConstants.GTPPacketTransferDataRecordIE_Value)
      throw new GTPValidationException(getName() + " value different than expected", "Mandatory IE Incorrect");
  }
  catch(IllegalTypeFormatException e) {
    throw new GTPValidationException(getName() + " value different than expected", "Mandatory IE Incorrect");
  }
}

}
