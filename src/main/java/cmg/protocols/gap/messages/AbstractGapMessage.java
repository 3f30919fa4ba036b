package cmg.protocols.gap.messages;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Implementation of common behavior for all GAP Messages. These are handling
 * creation of the xml syntax to the message
 */
public abstract class AbstractGapMessage implements GapMessage {
	/**
	 * The 27 spaces after "MSG " are a placeholder that addGapFrame overwrites with the body
	 * length, so the count must have at most 27 digits.
	 */
	private static final String HEADER = "MSG                            \n"; // message header, the length is filled in later

	private static final String TRAILER = "END" + END_LINE; // End tag

	private long theNumber;

	private String theCorrelationId;
	private static final int ISO8601DATETIME = 2;
	private static final int ISO8601DATE = 3;
	private static final int NUMBER_OF_ISO8601FORMAT = 4;

	/**
	 * SimpleDateFormat is not thread safe, and these instances are shared by every message in the
	 * process, so formatISO8601 uses each only while holding its lock.
	 */
	private static final DateFormat[] iso8601Formatter = new SimpleDateFormat[NUMBER_OF_ISO8601FORMAT];

	static {
		iso8601Formatter[0] = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		iso8601Formatter[1] = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		iso8601Formatter[ISO8601DATETIME] = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
		iso8601Formatter[ISO8601DATE] = new SimpleDateFormat("yyyy-MM-dd");
	}

	private String theType; // "REQ" , "RSP", "ERR"

	public void setNumber(final long aNumber) {
		theNumber = aNumber;
	}

	public long getNumber() {
		return theNumber;
	}

	/**
	 * The body is built in full before framing, because addGapFrame measures its length to fill
	 * the header.
	 */
	public StringBuilder buildMessage() {
		final StringBuilder buffer = new StringBuilder();

		buffer.append("<GapMessage ");
		buffer.append("type=\"");
		buffer.append(getType());
		buffer.append("\" number=\"");
		buffer.append(getNumber());
		buffer.append("\">");

		// The length written to the header counts the body only, from the GapMessage tag through
		// its END_LINE, and excludes the header and the trailer.
		return addGapFrame(buildOperation(buffer).append("</GapMessage>").append(GapMessage.END_LINE));
	}

	/**
	 * Add the GAP message header and the trailer. 
	 * 
	 * @param pBuffer  the message buffer
	 * @return the extended message
	 */
	public static StringBuilder addGapFrame(final StringBuilder pBuffer) {
		// This is a count of chars, not bytes, so it equals the octet count only when the body is
		// single-byte text.
		final String octetCount = String.valueOf(pBuffer.length());

		pBuffer.insert(0, HEADER);
		// write the length of the message body into the header, after "MSG "
		pBuffer.replace("MSG".length() + 1, "MSG".length() + 1 + octetCount.length(), octetCount);
		pBuffer.append(TRAILER);
		return pBuffer;
	}
	
	/**
	 * Builds the operation part of the GAP message
	 * 
	 * @param pBuffer  the message to extend
	 * @return the extended message
	 */
	public StringBuilder buildOperation(final StringBuilder pBuffer) {
		// open xml tag
		pBuffer.append(GapMessage.END_LINE);
		pBuffer.append('<');
		pBuffer.append(getOperationName());
		pBuffer.append(" version=\"1.0\">");

		buildParameterList(pBuffer);

		// end xml tag
		pBuffer.append("</").append(getOperationName()).append('>').append(GapMessage.END_LINE);

		return pBuffer;
	}

	/**
	 * Build the parameter list for a message.
	 * 
	 * @param pBuffer  the StringBuilder object to append info
	 * @return  the parameter list of the message.
	 */
	public abstract StringBuilder buildParameterList(final StringBuilder pBuffer);

	/**
	 * Build parameter list as part of the XML string
	 * 
	 * @param pBuffer  the StringBuilder object to append info to
	 * @param pParameters  list of the parameters
	 * @param parameterValueContainer  map of parameters and their values.
	 * @return StringBuilder  with the appended parameter list.
	 */
	public static StringBuilder buildParameterList(final StringBuilder pBuffer, final Collection<Parameter> pParameters, final Map<String, Object> parameterValueContainer) {
		// Output follows the order of pParameters, not the map, so the element order is fixed by
		// the static parameter list.
		for (Parameter param : pParameters) {
			// if value is not known (or is undefined):
			final Object value = parameterValueContainer.get(param.getName());
			// Parameters with no value are left out entirely, while an empty string still produces
			// an empty element.
			if (value == null) {
				continue;
			}

			pBuffer.append(GapMessage.END_LINE);
			// add parameter tag
			pBuffer.append('<');
			pBuffer.append(param.getName());
			pBuffer.append('>');

			// add parameter value

			if (value instanceof Date) {
				// Dates are always written without seconds, in yyyy-MM-dd'T'HH:mm form.
				pBuffer.append(formatISO8601((Date) value, ISO8601DATETIME));
			} else {
				// Values are appended through toString with XML markup characters escaped.
				pBuffer.append(escapeXml(String.valueOf(value)));
			}
			

			// add parameter closing tag
			pBuffer.append("</");

			pBuffer.append(param.getName());
			pBuffer.append('>'); // end
		}
		pBuffer.append(GapMessage.END_LINE);

		return pBuffer;
	}

	private static String escapeXml(final String pText) {
		final StringBuilder loc_Result = new StringBuilder(pText.length());
		for (int i = 0; i < pText.length(); i++) {
			final char c = pText.charAt(i);
			switch (c) {
			case '&': loc_Result.append("&amp;"); break;
			case '<': loc_Result.append("&lt;"); break;
			case '>': loc_Result.append("&gt;"); break;
			default: loc_Result.append(c);
			}
		}
		return loc_Result.toString();
	}

	public void setType(final String aType) {
		theType = aType;
	}

	public String getType() {
		return theType;
	}

	/**
	 * Subclasses that keep parameter values override this method, and the others return null.
	 */
	public Map<String, Object> getParameters() {
		return null;
	}

	public void setCorrelationId(final String aCorrelationId) {
		theCorrelationId = aCorrelationId;
	}

	public String getCorrelationId() {
		return theCorrelationId;
	}
	
	
	private static String formatISO8601(Date pDate, int pFormatType) {
		if (pDate == null) {
			return null;
		}
		
		int loc_FormatType = pFormatType;
		// Indexes that are too large fall back to date-time minutes, but negative indexes are not
		// guarded.
		if (loc_FormatType >= NUMBER_OF_ISO8601FORMAT) {
			loc_FormatType = ISO8601DATETIME;
		}
		
		DateFormat loc_Formatter = iso8601Formatter[loc_FormatType];
		synchronized (loc_Formatter) {
			return loc_Formatter.format(pDate);
		}
		
	}
	

}
