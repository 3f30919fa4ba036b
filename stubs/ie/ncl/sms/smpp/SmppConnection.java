// Stand-in for the SMPP client toolkit's SmppConnection (ie.ncl.sms.smpp): an ESME bound as receiver to
// an SMSC through the served opensmpp-core's asynchronous Session; each deliver_sm is answered and
// handed to the ReceiverListener as a message. Also converts between the toolkit's general messages
// and SMPP messages by its alphabet settings.
package ie.ncl.sms.smpp;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import org.smpp.ServerPDUEvent;
import org.smpp.ServerPDUEventListener;
import org.smpp.Session;
import org.smpp.pdu.BindReceiver;
import org.smpp.pdu.DeliverSM;
import org.smpp.pdu.PDU;
import org.smpp.pdu.Request;

import ie.ncl.msg.BinaryMessage;
import ie.ncl.msg.Connection;
import ie.ncl.msg.ConnectionException;
import ie.ncl.msg.MessageException;
import ie.ncl.msg.TextMessage;
import ie.ncl.net.pdu.DecoderException;
import ie.ncl.sms.dcs.DataCodingScheme;
import ie.ncl.sms.dcs.GsmAlphabetEncoding;
import ie.ncl.sms.dcs.UCS2AlphabetEncoding;
import ie.ncl.sms.gsm.GsmEncoder;
import ie.ncl.sms.gsm.ProtocolIdentifier;
import ie.ncl.sms.gsm.TypeOfAddress;
import ie.ncl.sms.gsm.UserDataHeader;

public class SmppConnection extends Connection {
	private String host;
	private int port;
	private String systemId;
	private String systemType;
	private String password;
	private String addressRange;
	private int rangeTon = 1;
	private int rangeNpi = 1;
	private String defaultAlphabetEncoding = "GSM";
	private boolean use7BitDecoding;
	private boolean use7BitEncoding;
	private boolean reconstructGsm0340Pdus = true;
	private int queryLinkEverySeconds;
	private Session session;

	public SmppConnection() {
	}

	public SmppConnection(String host, int port, String systemId, String systemType, String password,
			String addressRange, int version, boolean secure) {
		this.host = host;
		this.port = port;
		this.systemId = systemId;
		this.systemType = systemType;
		this.password = password;
		this.addressRange = addressRange;
	}

	/** Settings by name: range.ton, range.npi, source_addr, defaultAlphabetEncoding (a class name). */
	public void init(Properties properties) {
		rangeTon = Integer.parseInt(properties.getProperty("range.ton", String.valueOf(rangeTon)));
		rangeNpi = Integer.parseInt(properties.getProperty("range.npi", String.valueOf(rangeNpi)));
		addressRange = properties.getProperty("source_addr", addressRange);
		String alphabet = properties.getProperty("defaultAlphabetEncoding");
		if (alphabet != null) {
			defaultAlphabetEncoding = alphabet.equals(UCS2AlphabetEncoding.class.getName()) ? "UCS2" : alphabet;
		}
	}

	public void connect() throws ConnectionException {
		try {
			BindReceiver bind = new BindReceiver();
			bind.setSystemId(systemId);
			bind.setPassword(password);
			bind.setSystemType(systemType == null ? "" : systemType);
			bind.setInterfaceVersion((byte) 0x34);
			if (addressRange != null && addressRange.length() > 0) {
				bind.setAddressRange((byte) rangeTon, (byte) rangeNpi, addressRange);
			}
			session = new Session(new PduConnection(host, port));
			Listener listener = new Listener();
			org.smpp.pdu.BindResponse answer = session.bind(bind, listener);
			if (answer == null || answer.getCommandStatus() != 0) {
				close();
				throw new ConnectionException("Bind to " + host + ":" + port + " refused, status "
						+ (answer == null ? "none" : String.valueOf(answer.getCommandStatus())));
			}
			// a PDU that came right after the bind's answer, before the session took the listener, waits
			// in the receiver's queue (the PduConnection keeps it from being dropped): setting the
			// listener again hands it on
			session.getReceiver().setServerPDUEventListener(listener);
		} catch (ConnectionException e) {
			throw e;
		} catch (Exception e) {
			throw new ConnectionException("Bind to " + host + ":" + port + " failed: " + e, e);
		}
		connectionError(new ConnectionException("Connected successfully to " + host + ":" + port));
	}

	private class Listener implements ServerPDUEventListener {
		public void handleEvent(ServerPDUEvent event) {
			PDU pdu = event.getPDU();
			try {
				if (pdu instanceof Request) {
					session.respond(((Request) pdu).getResponse());
				}
				if (pdu instanceof DeliverSM) {
					deliver(null, convert(Pdus.message((DeliverSM) pdu), null));
				} else if (pdu instanceof org.smpp.pdu.Unbind) {
					close();
					connectionError(new ConnectionException("SMSC unbound the link"));
				}
			} catch (Exception e) {
				deliver(e, null);
			}
		}
	}

	public void close() {
		Session current = session;
		session = null;
		if (current != null) {
			try {
				if (current.isBound()) {
					current.unbind();
				}
			} catch (Exception e) {
			}
			try {
				current.close();
			} catch (Exception e) {
			}
		}
	}

	/** The text of a general message as SMPP data, by the data coding or the default alphabet. */
	private byte[] encode(String text, int dcs) throws UnsupportedEncodingException {
		if (dcs == 8 || (dcs == 0 && "UCS2".equals(defaultAlphabetEncoding))) {
			return new UCS2AlphabetEncoding().getBytes(text);
		}
		if (dcs == 0 && "GSM".equals(defaultAlphabetEncoding)) {
			byte[] septets = new GsmAlphabetEncoding().getBytes(text);
			return use7BitEncoding ? GsmEncoder.compressUserDataTo7BitData(septets) : septets;
		}
		if (dcs == 3 || (dcs == 0 && "ISO8859_1".equals(defaultAlphabetEncoding))) {
			return text.getBytes("ISO8859_1");
		}
		return text.getBytes(dcs == 0 && !"ASCII".equals(defaultAlphabetEncoding) ? defaultAlphabetEncoding : "ASCII");
	}

	/** SMPP data after a user data header of that many octets as text, by the data coding or the default alphabet. */
	private String decode(byte[] all, int header, int dcs) throws UnsupportedEncodingException {
		byte[] data = Arrays.copyOfRange(all, header, all.length);
		if (dcs == 8 || (dcs == 0 && "UCS2".equals(defaultAlphabetEncoding))) {
			return new UCS2AlphabetEncoding().getString(data);
		}
		if (dcs == 0 && "GSM".equals(defaultAlphabetEncoding)) {
			// packed, the text's septets start after the header and its fill bits
			int septets = all.length * 8 / 7;
			return new GsmAlphabetEncoding().getString(use7BitDecoding
					? Arrays.copyOfRange(GsmEncoder.uncompress7BitData(all, septets), (header * 8 + 6) / 7, septets) : data);
		}
		if (dcs == 3 || (dcs == 0 && "ISO8859_1".equals(defaultAlphabetEncoding))) {
			return new String(data, "ISO8859_1");
		}
		return new String(data, StandardCharsets.US_ASCII);
	}

	/** A general message as an SMPP message to send. */
	public Message convert(ie.ncl.msg.Message general) throws MessageException {
		try {
			Message message = new Message();
			DataCodingScheme dcs = (DataCodingScheme) general.getAttribute("sms.DataCodingScheme");
			message.setDcs(dcs == null ? 0 : dcs.getValue());
			byte[] body;
			if (general instanceof TextMessage) {
				message.setText(((TextMessage) general).getText());
				body = encode(((TextMessage) general).getText(), message.getDcs());
			} else {
				body = ((BinaryMessage) general).getData();
				message.setText(new String(body, StandardCharsets.ISO_8859_1));
			}
			UserDataHeader udh = (UserDataHeader) general.getAttribute("sms.UserDataHeader");
			if (udh != null) {
				byte[] header = udh.toBytes();
				byte[] packet = udh.packetData(true);
				byte[] data = new byte[header.length + packet.length + body.length];
				System.arraycopy(header, 0, data, 0, header.length);
				System.arraycopy(packet, 0, data, header.length, packet.length);
				System.arraycopy(body, 0, data, header.length + packet.length, body.length);
				body = data;
			}
			message.setData(body);
			if (Boolean.TRUE.equals(general.getAttribute("sms.UserDataHeaderIndicator"))) {
				message.setEsm(message.getEsm() | 0x40);
			}
			message.setTo(address(general.getDestination()));
			message.setFrom(address(general.getSource()));
			Object service = general.getAttribute("sms.smpp.ServiceType");
			message.setService(service == null ? "" : service.toString());
			message.setExpiry((java.util.Date) general.getAttribute("sms.ValidityPeriod"));
			ProtocolIdentifier pid = (ProtocolIdentifier) general.getAttribute("sms.ProtocolId");
			message.setPid(pid == null ? 0 : pid.getValue());
			return message;
		} catch (UnsupportedEncodingException | ClassCastException e) {
			throw new MessageException("Message cannot be converted: " + e, e);
		}
	}

	public Message convert(BinaryMessage general) throws MessageException {
		return convert((ie.ncl.msg.Message) general);
	}

	/**
	 * A received SMPP message as a general message whose body is its text; a user data header (esm_class
	 * 0x40) leads the text as it is, one char an octet, for the LongMessageReceiver.
	 */
	public ie.ncl.msg.Message convert(Message message, MessageSettings settings) throws MessageException, DecoderException {
		String text;
		byte[] data = message.getData();
		int header = (message.getEsm() & 0x40) != 0 && data.length > 0 ? Math.min(data.length, (data[0] & 0xFF) + 1) : 0;
		try {
			text = new String(data, 0, header, StandardCharsets.ISO_8859_1) + decode(data, header, message.getDcs());
		} catch (UnsupportedEncodingException e) {
			throw new DecoderException("Data coding " + message.getDcs() + " cannot be decoded");
		}
		TextMessage general = new TextMessage(general(message.getTo()), text);
		general.setSource(general(message.getFrom()));
		general.putAttribute("sms.smpp.header.CommandId", Integer.valueOf(message.getCommandId()));
		general.putAttribute("sms.smpp.header.SequenceNumber", message.getAttribute("sms.smpp.header.SequenceNumber"));
		general.putAttribute("sms.smpp.ServiceType", message.getService());
		general.putAttribute("sms.smpp.EsmClass", Integer.valueOf(message.getEsm()));
		general.putAttribute("sms.smpp.SubmitLength", Integer.valueOf(message.getDataLength()));
		general.putAttribute("sms.ProtocolId", Integer.valueOf(message.getPid()));
		general.putAttribute("sms.DataCodingScheme", new DataCodingScheme(message.getDcs()));
		return general;
	}

	private static Address address(ie.ncl.msg.Address general) {
		if (general == null) {
			return null;
		}
		TypeOfAddress toa = (TypeOfAddress) general.getAttribute("sms.TypeOfAddress");
		return toa == null ? new Address(general.toString()) : new Address(general.toString(), toa.getTON(), toa.getNPI());
	}

	private static ie.ncl.msg.Address general(Address address) {
		return address == null ? null : new ie.ncl.msg.Address(address.getMsisdn(), address.getTON(), address.getNPI());
	}

	public String getDefaultAlphabetEncoding() {
		return defaultAlphabetEncoding;
	}

	public void setDefaultAlphabetEncoding(String encoding) {
		this.defaultAlphabetEncoding = encoding;
	}

	public void setQueryLinkEverySeconds(int seconds) {
		this.queryLinkEverySeconds = seconds;
	}

	public void setReconstructGsm0340Pdus(boolean reconstruct) {
		this.reconstructGsm0340Pdus = reconstruct;
	}

	public void setUse7BitDecoding(boolean use) {
		this.use7BitDecoding = use;
	}

	public void setUse7BitDecodingOctetLength(boolean use) {
		this.use7BitDecoding = use;
	}

	public void setUse7BitEncoding(boolean use) {
		this.use7BitEncoding = use;
	}

	public void setUse7BitEncodingOctetLength(boolean use) {
		this.use7BitEncoding = use;
	}
}
