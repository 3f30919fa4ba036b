/*
 * Formats a date as the ten-digit YYMMDDhhmm text used for the submit and done dates of a delivery
 * receipt. The static method returns the text directly, while an instance stores each part and the
 * combined string. Both paths read fields from a default Calendar, which holds the current time
 * when the date is null, and zero-pad each part through getStringValue.
 */
package cmg.stdapp.smsserver;

import java.util.Calendar;
import java.util.Date;

/**
 * This class represents format of the submit and done date which is sent to
 * delivery receipt text field.
 * 
 * 
 */
public class DeliveryReceiptDate {

    public static String getDeliveryReceiptDateFormat(Date date) {
	Calendar cal = Calendar.getInstance();
	if (date != null)
	    cal.setTime(date);
	// substring(2, 4) keeps the third and fourth characters of the year, which are the last two
	// digits of a four-digit year.
	StringBuffer deliveryReceiptDateFormat = new StringBuffer(String
		.valueOf(cal.get(Calendar.YEAR)).substring(2, 4));
	// Calendar months count from 0, so one is added: March (2) becomes "03".
	deliveryReceiptDateFormat.append(getStringValue(cal.get(Calendar.MONTH) + 1));
	deliveryReceiptDateFormat.append(getStringValue(cal.get(Calendar.DATE)));
	// HOUR_OF_DAY is on a 24-hour clock, so 14:05 gives "14" and morning and afternoon can be told
	// apart.
	deliveryReceiptDateFormat.append(getStringValue(cal.get(Calendar.HOUR_OF_DAY)));
	deliveryReceiptDateFormat.append(getStringValue(cal.get(Calendar.MINUTE)));
	return deliveryReceiptDateFormat.toString();

    }

    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private String date;

    public DeliveryReceiptDate() {
	// A null date makes every field reflect the moment of construction.
	initDeliveryReceiptDate(null, this);
    }

    public DeliveryReceiptDate(Date submitDate) {
	initDeliveryReceiptDate(submitDate, this);
    }

    private static void initDeliveryReceiptDate(Date submitDate,DeliveryReceiptDate drDate) {
	Calendar cal = Calendar.getInstance();
	if (submitDate != null)
	    cal.setTime(submitDate);
	drDate.year = String.valueOf(cal.get(Calendar.YEAR)).substring(2, 4); // Gets 
																			// YY 
																			// part 
																			// of 
																			// current 
																			// year.
	drDate.month = getStringValue(cal.get(Calendar.MONTH) + 1);
	drDate.day = getStringValue(cal.get(Calendar.DATE));
	drDate.hour = getStringValue(cal.get(Calendar.HOUR_OF_DAY));//Gets hour in 24hr format
	drDate.minute = getStringValue(cal.get(Calendar.MINUTE));
	// For the same instant, the combined string equals what getDeliveryReceiptDateFormat returns.
	drDate.date = drDate.year + drDate.month + drDate.day + drDate.hour
		+ drDate.minute;
    }

    /**
     * Pads values below 10 with one leading zero, so 7 gives "07" and 12 stays "12".
     */
    private static String getStringValue(int i) {
	String value;
	if (i < 10) {
	    value = "0" + String.valueOf(i);
	} else {
	    value = String.valueOf(i);
	}

	return value;
    }

    public String getYear() {
	return year;
    }

    public String getMonth() {
	return month;
    }

    public String getDay() {
	return day;
    }

    public String getHour() {
	return hour;
    }

    public String getMinute() {
	return minute;
    }

    public String getDate() {
	return date;
    }
}
