package cmg.stdapp.netflow;

import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b> Implementation a data container for a Cisco flow packet </b>
 * Often a number of flows are collected into one datagram (a UDP packet). This
 * datagram can then contain IP address of both sender and reciever, ports,
 * protocol and so on. This class constitutes a container for the information
 * stored in the datagram received from a router.
 * 
 */
public class FlowDatagram {
	
	static final String ORIGIN_IP_ADRESS = "OrigingIP";

	static final String DESTINATION_IP_ADDRESS = "DestinationIP";

	static final String NEXT_HOP = "NextHop";

	static final String IN_INTERFACE = "InInterface";

	static final String OUT_INTERFACE = "OutInterface";

	static final String PACKETS_IN = "PacketsIn";

	static final String SENT_BYTES = "SentBytes";

	static final String DURATION = "Duration";

	static final String STOP_DATE = "StopDate";

	static final String START_DATE = "StartDate";

	static final String SOURCE_PORT = "SourcePort";

	static final String DESTINATION_PORT = "DestinationPort";

	static final String FLAGS = "Flags";

	static final String PROTOCOL = "Protocol";

	static final String srcas = "srcas";

	static final String dstas = "dstas";

	static final String SOURCE_MASK = "SourceMask";

	static final String DESTINATION_MASK = "DestinationMask";

	static final String SERVICE_ID = "ServiceID";

	static final String SVCID_EMAIL = "EMAIL";

	static final String SVCID_FTP = "FTP";

	static final String SVCID_WEB = "WEB";

	static final byte HEADER_1_LENGTH = 16;

	static final byte HEADER_5_7_LENGTH = 24;

	static final byte RECORD_1_LENGTH = 48;

	static final byte RECORD_5_LENGTH = 48;

	static final byte RECORD_7_LENGTH = 52;

	private final DataInputStream in;

	private final int versionNb;

	private static final int MILLISECONDS = 1000;

	private static final int SIXTEEN = 16;

	/**
	 * Parameterized constructor
	 * 
	 * @param bytes
	 * @param versionNb
	 */
	public FlowDatagram(byte[] bytes, int versionNb) {
		in = new DataInputStream(new ByteArrayInputStream(bytes));
		this.versionNb = versionNb;
	}

	/**
	 * Decode the flows contained in this Cisco flow packet
	 * 
	 * @param eventFactory
	 * @return the decoded flows as events; empty for unsupported versions.
	 * @throws IOException
	 */
	public Enumeration<MapEvent> decode(EventFactory eventFactory)
			throws IOException {
		Vector<MapEvent> mapEvents = new Vector<MapEvent>();
		int header_length;
		int record_length;
		switch (versionNb) {

		case 1:
			header_length = HEADER_1_LENGTH;
			record_length = RECORD_1_LENGTH;
			break;
		case 5:
			header_length = HEADER_5_7_LENGTH;
			record_length = RECORD_5_LENGTH;
			break;
		case 7:
			header_length = HEADER_5_7_LENGTH;
			record_length = RECORD_7_LENGTH;
			break;
		default:
			return mapEvents.elements();
		}

		// Ignoring the version field
		in.readShort();
		// Record count from the header; read as a signed short, so a count above 32767 turns
		// negative and no records are decoded.
		short records = in.readShort();

		/**
		 * Increment input data stream to next record
		 */
		in.skipBytes(header_length - 4);

		// Stops early when fewer than record_length bytes remain, so a record count larger than
		// the payload yields only the complete records.
		for (int i = 0; i < records && in.available() >= record_length; i++)

		{

			MapEvent mapEvent = eventFactory.createEvent();

			mapEvent.addParameter(ORIGIN_IP_ADRESS, in.readUnsignedByte() + "."
					+ in.readUnsignedByte() + "." + in.readUnsignedByte() + "."
					+ in.readUnsignedByte());// Source IP Address
			mapEvent.addParameter(DESTINATION_IP_ADDRESS, in.readUnsignedByte() + "."
					+ in.readUnsignedByte() + "." + in.readUnsignedByte() + "."
					+ in.readUnsignedByte());// Destination IP Address
			mapEvent.addParameter(
					NEXT_HOP,
					in.readUnsignedByte() + "." + in.readUnsignedByte() + "."
							+ in.readUnsignedByte() + "."
							+ in.readUnsignedByte());// Next Hop IP

			mapEvent.addParameter(IN_INTERFACE, in.readUnsignedShort() + ""); // IN Interface
			mapEvent.addParameter(OUT_INTERFACE, in.readUnsignedShort() + ""); // OUT Interface
			// Two unsigned 16-bit halves combined into a 32-bit count held in a long, so values
			// above 2^31 stay positive; for example 1 and 2 give 65538.
			mapEvent.addParameter(PACKETS_IN,
					((long) in.readUnsignedShort() << SIXTEEN)
							+ in.readUnsignedShort() + ""); // Total no of
															// Packets
			mapEvent.addParameter(SENT_BYTES,
					((long) in.readUnsignedShort() << SIXTEEN)
							+ in.readUnsignedShort() + ""); // Total number
															// of layer 3 bytes

			int startTime = in.readInt(); // SysUpTimeAtFlowStart
			// Both uptimes are in milliseconds; integer division truncates, so 1999 ms gives a
			// duration of 1.
			mapEvent.addParameter(DURATION, // Duration in seconds
					(in.readInt() - startTime)/MILLISECONDS + "");
			mapEvent.addParameter(STOP_DATE,new Date());
			// The start date is derived backwards from the local receive time, not from the router
			// clock, so it is accurate only to whole seconds.
			mapEvent.addParameter(START_DATE,new Date(((Date)mapEvent.getParameter(STOP_DATE)).getTime() - Long.parseLong(mapEvent.getParameter(DURATION).toString()) * MILLISECONDS));

			mapEvent.addParameter(SOURCE_PORT, in.readUnsignedShort() + "");  // Source Port Number

			mapEvent.addParameter(DESTINATION_PORT,
					in.readUnsignedShort() + "");  // Destination Port Number

			// Skip the padding byte
			in.skipBytes(1);

			mapEvent.addParameter(FLAGS, in.readUnsignedByte() + ""); // TCP Flags
			mapEvent.addParameter(PROTOCOL, in.readUnsignedByte() + ""); // IP Protocol
			mapEvent.addParameter("tos", in.readUnsignedByte() + "");  // Service Type (TOS)
																					 
			
			// Versions 5 and 7 carry AS numbers and masks; version 1 leaves those bytes out of the
			// event.
			if (versionNb >= 5) {
				mapEvent.addParameter(srcas, in.readUnsignedShort() + "");  // Source AS#
				mapEvent.addParameter(dstas, in.readUnsignedShort() + "");  // Destination AS#
				mapEvent.addParameter(SOURCE_MASK, in.readUnsignedByte() + "");  // Source Mask
				mapEvent.addParameter(DESTINATION_MASK, in.readUnsignedByte() + "");  // Destination Mask
			} else {
				// Overwrites the FLAGS value read above with the next byte.
				mapEvent.addParameter(FLAGS, in.readUnsignedByte() + ""); // TCP Flags
				/**
				 * For older versions the above parameters are 0
				 */
				in.skipBytes(5);
			}

			// Service is chosen from the source port only; any port other than 20, 80 or 25 leaves
			// SERVICE_ID unset.
			switch (Integer.parseInt(mapEvent.getParameter(SOURCE_PORT)
					.toString())) {
			case 20:
				mapEvent.addParameter(SERVICE_ID, SVCID_FTP);
				break;
			case 80:
				mapEvent.addParameter(SERVICE_ID, SVCID_WEB);
				break;
			case 25:
				mapEvent.addParameter(SERVICE_ID, SVCID_EMAIL);
				break;
			default:
				break;
			}
			mapEvents.addElement(mapEvent);
			// Skips the trailing bytes of the record; for version 7 this is 52 - 24 - 22 = 6.
			in.skipBytes(record_length - HEADER_5_7_LENGTH - 22);
		}
		in.close();
		return (mapEvents.elements());
	}

}
