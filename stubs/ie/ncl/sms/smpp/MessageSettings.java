// Stand-in for the SMPP client toolkit's MessageSettings (ie.ncl.sms.smpp): the optional parameters
// (TLVs) to send with a message.
package ie.ncl.sms.smpp;

import java.util.ArrayList;
import java.util.List;

import ie.ncl.sms.smpp.tlv.TLVParameter;
import ie.ncl.sms.smpp.tlv.TLVType;

public class MessageSettings {
	private final List<TLVParameter> tlvs = new ArrayList<TLVParameter>();

	public void add(TLVParameter parameter) {
		tlvs.add(parameter);
	}

	public void add(int tag, Integer value) {
		TLVParameter parameter = new TLVParameter();
		parameter.setType(new TLVType(tag));
		parameter.setValue(value.intValue());
		tlvs.add(parameter);
	}

	public TLVParameter getTLV(int index) {
		return tlvs.get(index);
	}

	public int getTLVCount() {
		return tlvs.size();
	}
}
