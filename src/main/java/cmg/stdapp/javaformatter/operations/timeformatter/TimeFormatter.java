package cmg.stdapp.javaformatter.operations.timeformatter;

import cmg.stdapp.javaformatter.exceptions.DataTypeException;
import cmg.stdapp.javaformatter.exceptions.ExecutionException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedUnitException;
import cmg.stdapp.javaformatter.util.DataTypeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

	protected String from = "yyyy-MM-dd HH:mm:ss";

	protected String to = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Selects the conversion in execute: 0 unit to unit, 1 unit to date text, 2 date to unit, 3
	 * date to date.
	 */
	private short logicPath = 0;

	/**
	 * Factor to multiply value of *from* unit by in order
	 * to get it in milliseconds.
	 */
	private long firstFactor = 0;

	/**
	 * Factor to divide value in milliseconds with in order to get
	 * the value in the format of "*to*" unit.
	 */
	private long secondFactor = 0;

	protected SimpleDateFormat fromFormatter;

	protected SimpleDateFormat toFormatter;

	/**
	 * Shared and reused by paths 1 and 3, so one instance must not be used from several threads at
	 * once.
	 */
	Date tempDate = new Date();

	{
		init(from, to);
	}

	/**
	 * Setup the TimeFormatter for the given from and to patterns.
	 * @param sFrom
	 * @param sTo
	 */
	private void init(String sFrom, String sTo) {
		try {
			// A from value that is not a known unit throws here and is then treated as a
			// SimpleDateFormat pattern.
			firstFactor = TimeUnits.getFactorFor(sFrom);
			/*
			 * We now know the factor of the first String. It should be a "time unit".
			 * Lets see later if the "sTo" is a time unit too...
			 */
			try {
				secondFactor = TimeUnits.getFactorFor(sTo);
				// The formatter fields are never cleared here, so a formatter from an earlier
				// setup can remain after the path changes.
				logicPath = 0;
			} catch (UnsupportedUnitException e1) {
				logicPath = 1;
				toFormatter = new SimpleDateFormat(sTo);
			}

		} catch (UnsupportedUnitException e) {
			/*
			 * OK the first String is NOT a time units but maybe its a convertable
			 * date format.
			 */
			fromFormatter = new SimpleDateFormat(sFrom);
			/*
			 * now check what the "sTo" might be...
			 */
			try {
				secondFactor = TimeUnits.getFactorFor(sTo);
				logicPath = 2;
			} catch (UnsupportedUnitException e1) {
				logicPath = 3;
				toFormatter = new SimpleDateFormat(sTo);
			}
		}
	}

	/**
	 * Method that actually performs the value parsing and time conversion.
	 * @param valueToConvert
	 * @return
	 * @throws ExecutionException
	 */
	private Object execute(Object valueToConvert) throws ExecutionException {
		if (valueToConvert == null) {
			return null;
		}

		if (logicPath == 0) {
			long tempValue = 0;
			try {
				tempValue = DataTypeHelper.getLongValue(valueToConvert);
				// Multiplying before dividing keeps precision, e.g. 90 units of factor 1000 to
				// factor 60000 gives 90000 / 60000 = 1; large values can overflow the
				// multiplication.
				tempValue = tempValue * firstFactor / secondFactor;
				return tempValue;
			} catch (NumberFormatException e) {
				throw new ExecutionException("TimeFormatter : Could not parse " + valueToConvert + " to long");
			} catch (DataTypeException e) {
				throw new ExecutionException("TimeFormatter : " + e.getMessage());
			}
		} else if (logicPath == 1) {
			long tempValue = 0;
			try {
				tempValue = DataTypeHelper.getLongValue(valueToConvert);
				// Converts the unit value to epoch milliseconds for Date.
				tempValue = tempValue * firstFactor;
				tempDate.setTime(tempValue);
				return getDateAsString(tempDate, toFormatter);
			} catch (NumberFormatException e) {
				throw new ExecutionException("TimeFormatter : Could not parse " + valueToConvert + " to long");
			} catch (DataTypeException e) {
				throw new ExecutionException("TimeFormatter : " + e.getMessage());
			}
		} else if (logicPath == 2) {
			long tempValue = 0;
			if (valueToConvert instanceof String) {
				Date date = getDateFromString((String) valueToConvert, fromFormatter);
				// Whole units since the epoch, truncated by integer division.
				return date.getTime() / secondFactor;
			} else {
				try {
					// Non-string input is taken as epoch milliseconds, with Date converted by
					// getTime.
					return DataTypeHelper.getLongValue(valueToConvert) / secondFactor;
				} catch (DataTypeException e) {
					throw new ExecutionException("TimeFormatter : " + e.getMessage());
				}
			}
		} else if (logicPath == 3) {
			long tempValue = 0;
			if (valueToConvert instanceof String) {
				Date date = getDateFromString((String) valueToConvert, fromFormatter);
				return getDateAsString(date, toFormatter);
			} else {
				try {
					tempValue = DataTypeHelper.getLongValue(valueToConvert);
				} catch (DataTypeException e) {
					throw new ExecutionException("TimeFormatter : " + e.getMessage());
				}
				// Non-string input is taken as epoch milliseconds without scaling.
				tempDate.setTime(tempValue);
				return getDateAsString(tempDate, toFormatter);
			}
		} else {
			throw new ExecutionException("TimeFormatter: Internal error. Logic path not set.");
		}
	}

	private String getDateAsString(Date date, SimpleDateFormat formatter) throws ExecutionException {
		try {
			return formatter.format(date);
		} catch (Exception e) {
			throw new ExecutionException("TimeFormatter : Error parsing date... : " + e.getMessage() + " Expected time format '"
					+ formatter.toPattern() + "'");
		}
	}

	private Date getDateFromString(String valueToConvert, SimpleDateFormat formatter) throws ExecutionException {
		try {
			return formatter.parse(valueToConvert);
		} catch (Exception e) {
			throw new ExecutionException("TimeFormatter : Error parsing date... : " + e.getMessage() + " Expected time format '"
					+ formatter.toPattern() + "'");
		}

	}

	/**
	 * @param from
	 *            the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
		init(from, to);
	}

	/**
	 * @param units
	 *            the unit to convert from
	 */
	public void setFrom(TimeUnits.Units units) {
		this.from = units.toString();
		init(from, to);
	}

	/**
	 * @param to
	 *            the to to set
	 */
	private void setTo(String to) {
		this.to = to;
		init(from, to);
	}

	public String convertToStringPattern(String seTo,Object o) throws ExecutionException{
		// init only runs when the target changes; otherwise the setup from the previous call is
		// reused.
		if(!to.equals(seTo)){
			setTo(seTo);
		}
		
		// The cast assumes the target is a date pattern; a unit target returns a Long and throws
		// ClassCastException.
		return (String)execute(o);
		
	}
	
	public Long convertToTimeUnit(TimeUnits.Units seTo,Object o) throws ExecutionException{
		if(!to.equals(seTo.toString())){
			setTo(seTo.toString());
		}
		
		// The cast assumes the target is a unit; a date-pattern target returns a String and throws
		// ClassCastException.
		return (Long)execute(o);
		
	}
	
	
}
