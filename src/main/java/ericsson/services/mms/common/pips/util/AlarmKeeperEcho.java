/*
 * Prints each alarm to standard error instead of sending a notification: AlarmKeeper's trigger and
 * reset methods call the four-argument sendFault overridden here, which writes a starred banner
 * with the hex code, description, instance ID and HH:mm:ss time taken from the given timestamp.
 */
package ericsson.services.mms.common.pips.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmKeeperEcho extends AlarmKeeper {

	private static final long serialVersionUID = 4056376825521319223L;
	private Date myDate;
	private SimpleDateFormat myFormatter = new SimpleDateFormat(
			"HH:mm:ss");

	public AlarmKeeperEcho() {
		super();
	}
	
	@SuppressWarnings("unused")
	protected void sendFault(short alarmCode, String alarmDescription,
			long timestamp) {
		myDate = new Date(timestamp);
		System.err.println("**************************************");
		System.err.println("Alarm number: 0x" + Integer.toHexString(alarmCode));

		System.err.println(alarmDescription);
		System.err.println("Time : " + myFormatter.format(myDate));
		System.err.println("**************************************");
	};

	/**
	 * Prints the alarm together with its instance ID.
	 * @param alarmCode
	 * @param instIdent
	 * @param alarmDescription
	 * @param timestamp
	 */
	@Override
	protected void sendFault(short alarmCode, int instIdent,
			String alarmDescription, long timestamp) {
		myDate = new Date(timestamp);
		System.err.println("**************************************");
		// The code is printed in hex, so 260 shows as 0x104 and 1024 as 0x400.
		System.err.println("Alarm number: 0x" + Integer.toHexString(alarmCode));
		System.err.println(alarmDescription);
		System.err.println("InstanceID: " + instIdent);
		System.err.println("Time : " + myFormatter.format(myDate));
		System.err.println("**************************************");

	};
}
