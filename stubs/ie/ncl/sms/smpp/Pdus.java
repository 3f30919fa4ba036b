// Part of the SMPP client toolkit stand-in: builds the served opensmpp-core's PDUs from the toolkit's
// messages and reads them back.
package ie.ncl.sms.smpp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.smpp.pdu.DeliverSM;
import org.smpp.pdu.SubmitSM;
import org.smpp.util.ByteBuffer;

import ie.ncl.sms.smpp.tlv.TLVParameter;

class Pdus {

	/** SMPP absolute time: YYMMDDhhmmsstnnp, here in UTC ("00+"). */
	static String smppTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
		format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return format.format(date) + "000+";
	}

	static SubmitSM submit(Message message, MessageSettings settings) throws Exception {
		SubmitSM submit = new SubmitSM();
		submit.setServiceType(message.getService() == null ? "" : message.getService());
		if (message.getFrom() != null) {
			submit.setSourceAddr((byte) message.getFrom().getTON(), (byte) message.getFrom().getNPI(), message.getFrom().getMsisdn());
		}
		submit.setDestAddr((byte) message.getTo().getTON(), (byte) message.getTo().getNPI(), message.getTo().getMsisdn());
		submit.setEsmClass((byte) message.getEsm());
		submit.setProtocolId((byte) message.getPid());
		submit.setPriorityFlag((byte) message.getPriority());
		submit.setRegisteredDelivery((byte) message.getRegisteredService());
		submit.setDataCoding((byte) message.getDcs());
		if (message.getExpiry() != null) {
			submit.setValidityPeriod(smppTime(message.getExpiry()));
		}
		submit.setShortMessageData(new ByteBuffer(message.getData()));
		if (settings != null) {
			for (int i = 0; i < settings.getTLVCount(); i++) {
				TLVParameter tlv = settings.getTLV(i);
				submit.setExtraOptional((short) tlv.getType().getTag(), new ByteBuffer(tlv.getValue()));
			}
		}
		return submit;
	}

	/** The message of a deliver_sm; its text is decoded by the connection. */
	static Message message(DeliverSM deliver) {
		Message message = new Message();
		message.setCommandId(deliver.getCommandId());
		message.setService(deliver.getServiceType());
		org.smpp.pdu.Address source = deliver.getSourceAddr();
		message.setFrom(new Address(source.getAddress(), source.getTon(), source.getNpi()));
		org.smpp.pdu.Address dest = deliver.getDestAddr();
		message.setTo(new Address(dest.getAddress(), dest.getTon(), dest.getNpi()));
		message.setEsm(deliver.getEsmClass() & 0xFF);
		message.setPid(deliver.getProtocolId() & 0xFF);
		message.setPriority(deliver.getPriorityFlag() & 0xFF);
		message.setRegistered(deliver.getRegisteredDelivery() != 0);
		message.setDcs(deliver.getDataCoding() & 0xFF);
		byte[] data = deliver.getShortMessageData().getBuffer();
		if (data.length == 0 && deliver.hasMessagePayload()) {
			try {
				data = deliver.getMessagePayload().getBuffer();
			} catch (org.smpp.pdu.ValueNotSetException e) {
				data = new byte[0];
			}
		}
		message.setData(data);
		if (deliver.hasReceiptedMessageId()) {
			try {
				message.setId(deliver.getReceiptedMessageId());
			} catch (org.smpp.pdu.ValueNotSetException e) {
			}
		}
		message.putAttribute("sms.smpp.header.SequenceNumber", Integer.valueOf(deliver.getSequenceNumber()));
		return message;
	}
}
