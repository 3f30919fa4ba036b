package cmg.protocols.gtpp.gtpattributes;

import cmg.protocols.gtpp.GTPValidationException;

import java.util.Map;

/**
 * GTPPacketTransferLength is an instance of GTPBaseAttribute and is of 2 bytes
 * in length.
 */
public class GTPPacketTransferLength extends GTPBaseAttribute {

    public static final String ATTRIBUTE_NAME = "GTPPacketTransferLength";

    public GTPPacketTransferLength() {
	super(ATTRIBUTE_NAME, 2);

    }

    public void validate() throws GTPValidationException {

    }

    public int populateValue(Map<String,Object> map,boolean isHeader) throws GTPValidationException {
       
        // Reserves two bytes without writing a value. GTPPacketTransferRecord later sets this
        // field to its computed byte total.
        return getMaxLength();
       
    }

}//~ End of Class Definition - GTPPacketTransferLength
