package cmg.services;

import cmg.services.events.LocalUserEventInfo;
import cmg.util.checksum.ChecksumGenerator;

import org.joda.time.Instant;
import org.joda.time.format.DateTimeFormat;

/**
 * An action of a user kept in the user-event audit trail. The event manager writes it as one line
 * of $VAR/userevents/userevents_yyyyMMdd.log: getPersistentData() followed by '#' and the
 * checksum of the data. The fields of the line are, separated by '#': the time of the event in
 * ms, the client's time in ms, the sequence number (yyyyMMdd followed by the count of the event
 * in that day's file), the client application, the action, the object, the outcome, the message,
 * the system component, the online user, the user's role, the client's user, the client's offset
 * from UTC in ms, the client's host name and the client's IP address. A '#', '%' or line break
 * inside a field is written as %23, %25, %0A or %0D.
 */
public class UserEvent extends Event {

	private static final long serialVersionUID = 2375906187245536364L;

	private static final String SEPARATOR = "#";

	private final Instant instant;

	private long clientTime;
	private long sequence;
	private String clientApplication = "";
	private String action = "";
	private String object = "";
	private String outcome = "";
	private String eventMessage = "";
	private String systemComponent = "";
	private String onlineUser = "";
	private String userRole = "";
	private String clientUser = "";
	private int offset;
	private String clientHostname = "";
	private String clientIP = "";

	/** Set by parse when the line read does not match its checksum. */
	private boolean tampered = false;

	/**
	 * Creates an event of the given time, to be filled by parse from a persisted line.
	 */
	public UserEvent(Instant instant) {
		super();
		this.instant = instant;
	}

	/**
	 * Creates the event of a user action now, numbered by the user event manager.
	 */
	public UserEvent(LocalUserEventInfo info) {
		super();
		this.instant = new Instant();
		// Without a client time, the server's time of the event is recorded as the client time.
		this.clientTime = info.getClientTime() == null ? instant.getMillis() : info.getClientTime().getMillis();
		this.clientApplication = info.getClientApplication();
		this.action = info.getAction();
		this.object = info.getObject();
		this.outcome = info.getOutcome();
		this.eventMessage = info.getMessage();
		this.systemComponent = info.getSystemComponent();
		this.onlineUser = info.getOnlineUser();
		this.userRole = info.getUserRole();
		this.clientUser = info.getClientUser();
		this.offset = info.getOffset();
		this.clientHostname = info.getClientHostname();
		this.clientIP = info.getClientIP();
		// The sequence is taken last, for the instant set above.
		this.sequence = nextSequence(instant);
	}

	private static long nextSequence(Instant instant) {
		try {
			return Services.getEventManager().getUserEventManager().generateUserEventSequence(instant);
		} catch (Exception e) {
			// No event manager: the day without a count in it.
			return Long.parseLong(DateTimeFormat.forPattern("yyyyMMdd").print(instant.toDateTime()) + "0");
		}
	}

	/**
	 * @return the line data of this event, without the checksum.
	 */
	public String getPersistentData() {
		StringBuilder s = new StringBuilder();
		s.append(instant.getMillis());
		s.append(SEPARATOR).append(clientTime);
		s.append(SEPARATOR).append(sequence);
		s.append(SEPARATOR).append(escape(clientApplication));
		s.append(SEPARATOR).append(escape(action));
		s.append(SEPARATOR).append(escape(object));
		s.append(SEPARATOR).append(escape(outcome));
		s.append(SEPARATOR).append(escape(eventMessage));
		s.append(SEPARATOR).append(escape(systemComponent));
		s.append(SEPARATOR).append(escape(onlineUser));
		s.append(SEPARATOR).append(escape(userRole));
		s.append(SEPARATOR).append(escape(clientUser));
		s.append(SEPARATOR).append(offset);
		s.append(SEPARATOR).append(escape(clientHostname));
		s.append(SEPARATOR).append(escape(clientIP));
		return s.toString();
	}

	/**
	 * Fills the event from the rest of its persisted line (all after the time and its '#', the
	 * checksum included) and checks the line against its checksum; a line that does not match is
	 * marked tampered.
	 * 
	 * @throws IllegalArgumentException if the line has not the fields of a user event.
	 */
	public void parse(String data) {
		// A limit of -1 keeps trailing empty fields, so a line whose last fields are empty still
		// splits into 15 parts: the 14 event fields after the time, then the checksum.
		String[] f = data.split(SEPARATOR, -1);
		if (f.length != 15)
			throw new IllegalArgumentException("User event has " + f.length + " fields instead of 15");
		clientTime = Long.parseLong(f[0]);
		sequence = Long.parseLong(f[1]);
		clientApplication = unescape(f[2]);
		action = unescape(f[3]);
		object = unescape(f[4]);
		outcome = unescape(f[5]);
		eventMessage = unescape(f[6]);
		systemComponent = unescape(f[7]);
		onlineUser = unescape(f[8]);
		userRole = unescape(f[9]);
		clientUser = unescape(f[10]);
		offset = Integer.parseInt(f[11]);
		clientHostname = unescape(f[12]);
		clientIP = unescape(f[13]);

		// The checksum covers the time in ms, its '#' and everything before the last '#', which is
		// the text getPersistentData() produced for the event.
		String line = instant.getMillis() + SEPARATOR + data.substring(0, data.lastIndexOf(SEPARATOR));
		try {
			// Any failure to compute the checksum also counts as tampering.
			tampered = !f[14].equals(new ChecksumGenerator().getEncyptedChecksum(line));
		} catch (Exception e) {
			tampered = true;
		}
	}

	private static String escape(String s) {
		if (s == null)
			return "";
		// '%' is replaced first; done later, it would turn the %23, %0A and %0D just written into
		// %2523, %250A and %250D.
		return s.replace("%", "%25").replace("#", "%23").replace("\n", "%0A").replace("\r", "%0D");
	}

	private static String unescape(String s) {
		if (s.indexOf('%') < 0)
			return s;
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A '%' with two characters after it is read as a hex code, e.g. %0A gives the
			// character 0x0A; a '%' with fewer than two characters left is kept as it is.
			if (c == '%' && i + 2 < s.length()) {
				b.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	public String getAction() {
		return action;
	}

	/**
	 * @return the outcome of the action, or UserEventConstants.TAMPERED when the line read does not
	 *         match its checksum.
	 */
	public String getOutcome() {
		return tampered ? UserEventConstants.TAMPERED : outcome;
	}

	public String getEventMessage() {
		return eventMessage;
	}
}
