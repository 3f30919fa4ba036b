/*
 * Declares a two-byte integer attribute whose validate accepts every element: it returns without
 * reading the size or the value.
 */
package cmg.protocols.gtp.gtpattributes;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;

public class GTPPacketTransferRecordSecondLength extends GTPBaseAttribute
{

public GTPPacketTransferRecordSecondLength() {
  super("GTPPacketTransferRecordSecondLength", 2, GTPConstants.Type.Int);
}

@Override
public void validate(GTPElement element) throws GTPValidationException
{
  return;
}

}
