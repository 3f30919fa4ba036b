/*
 * Validates semicolon-separated Key=Value patterns for output filenames and directories. Each
 * segment must split on '=' into exactly two tokens, and keys are matched ignoring case.
 * checkFileName accepts Fixed, Separator, Index and Date, while checkDirName accepts Fixed,
 * Separator and Date and takes an isRemote flag. Both return false on a forbidden character, and
 * checkFileName also on a second Index. They throw on other malformed input, so callers must
 * handle both outcomes. nrOfIndex and maxSize persist across calls on one instance, and both
 * methods synchronize on it.
 */
package cmg.stdapp.cdrdistributor.profiles;

import cmg.services.config.SetPropertyValueException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class DistributionCheckSyntax {

	/**
	 * Counts Index segments over every checkFileName call on this instance and is never reset, so
	 * an instance accepts one Index in total.
	 */
	private int nrOfIndex;
	/**
	 * Starts at 9999 and is overwritten by the value of the last accepted Index segment;
	 * getMaxIndex returns it.
	 */
	public int maxSize = 9999;

	public DistributionCheckSyntax()
	{
		nrOfIndex = 0;
	}

	public int getMaxIndex()
	{
		return maxSize;
	}

	public synchronized boolean checkFileName(String strName) throws Exception
	{
		// Delimiters are not returned, so empty segments such as a trailing ';' are skipped.
		StringTokenizer earIndividual = new StringTokenizer(strName, ";", false);

		boolean valid = true;

		while (earIndividual.hasMoreTokens() && valid)
		{
			String strIntervalRegex = earIndividual.nextToken();
			StringTokenizer earPerEnding = new StringTokenizer(strIntervalRegex, "=", false);

			// countTokens ignores empty tokens, so "Fixed=" and "a=b=c" both throw here; a value
			// cannot contain '='.
			if (earPerEnding.countTokens() != 2) {
				throw new Exception("Error when trying to write a rule for distribution files. The rule does not match with the standard.");
			} else {
				// Each branch consumes the value token, or else throws, so this loop runs once per
				// segment.
				while (earPerEnding.hasMoreTokens() && valid){
					String strProperty = earPerEnding.nextToken().trim();
					if(strProperty.trim().equalsIgnoreCase("Fixed") || strProperty.trim().equalsIgnoreCase("Separator"))
					{
					//case on Fixed and Separator

						String strPropertyValue = earPerEnding.nextToken().trim();
						StringBuilder sbTest = new StringBuilder(strPropertyValue);

						for (int i=0; i < sbTest.length(); i++)
						{
							// One forbidden character ends the whole check with false instead of
							// an exception, e.g. "Fixed=a/b" returns false.
							if(sbTest.charAt(i) == '*' ||
							   sbTest.charAt(i) == '/' ||
							   sbTest.charAt(i) == '\\'||
							   sbTest.charAt(i) == ':' ||
							   sbTest.charAt(i) == '<' ||
							   sbTest.charAt(i) == '>' ||
							   sbTest.charAt(i) == '\''||
							   sbTest.charAt(i) == '\u00a8' ||
							   sbTest.charAt(i) == '~' ||
							   sbTest.charAt(i) == '`' ||
							   sbTest.charAt(i) == '"'
							   ) valid = false;

							if(valid == false)
								return false;
					}

					if(strPropertyValue != null && strPropertyValue.endsWith("*"))
						throw new Exception("Error when trying to define a fixed name for distribution files");
					} else if(strProperty.trim().equalsIgnoreCase("Index")){
					//case on Index

						nrOfIndex++;

						// A second Index returns false, e.g. "Index=9;Index=9" fails on its second
						// segment.
						if(nrOfIndex > 1)
							return false;

						String strIndexMax = earPerEnding.nextToken().trim();
				    	int maxSize;

						// A whitespace-only value such as "Index= " trims to empty and is rejected
						// here.
						if(strIndexMax.trim().equalsIgnoreCase(""))
							throw new Exception("Error when trying to write an index in \"Index=1-999999999\" for distribution files");

						try {
							// The value is the highest index, 1..999999999: "Index=99999" gives
							// 99999, "Index=0" throws, and "Index=abc" throws through the
							// NumberFormatException handler.
							maxSize = Integer.parseInt(strIndexMax);

							if(maxSize > 999999999){
								throw new Exception("Too big index size for distribution files! It shouldn't be more than 999999999");
							} else {
								if(maxSize <= 0)
									throw new Exception("Index size for distribution files shouldn't be less than 1");
							}
						} catch(NumberFormatException e) {
							throw new Exception("Error when trying to write an index in \"Index=1-999999999\" for distribution files");
						}
							// Stored only after the value has passed the range checks.
							this.maxSize = maxSize;


					} else if(strProperty.trim().equalsIgnoreCase("Date")){
					//case on Date

						String strDateFormat =  earPerEnding.nextToken().trim();
						StringBuilder sbDateFormat = new StringBuilder(strDateFormat);

						// Odd-length formats are rejected: "yyyyMMdd" (8) and "yyyyMMddHHmmss"
						// (14) pass, "yyyyMMddHHmmssS" (15) throws.
						if(sbDateFormat.length() % 2 != 0)
							throw new Exception("Error when trying to write a rule for distribution files.");

						// An invalid pattern letter makes this constructor throw
						// IllegalArgumentException, which propagates; the format/parse round trip
						// below then checks the formatted text parses back.
						SimpleDateFormat sdfCheckDate = new SimpleDateFormat(strDateFormat);
						String strTemp = sdfCheckDate.format(new Date());
						try {
							sdfCheckDate.parse(strTemp);
						} catch (Exception e) {
							throw new Exception("Error when trying to write a rule for date.");
						}

					}else {
						//unknown item on the token
						throw new Exception("Unknown item when trying to write a rule for distribution files.");
					}
				}
			}
		}

		return valid;
	}

	public synchronized boolean checkDirName(String strName, boolean isRemote) throws SetPropertyValueException
	{
		StringTokenizer earIndividual = new StringTokenizer(strName, ";", false);

		boolean valid = true;

		while (earIndividual.hasMoreTokens() && valid)
		{
			String strIntervalRegex = earIndividual.nextToken();
			StringTokenizer earPerEnding = new StringTokenizer(strIntervalRegex, "=", false);

			if (earPerEnding.countTokens() != 2) {
				throw new SetPropertyValueException("Error when trying to write a rule for Local or Remote Directory. The rule does not match with the standard.");
			} else {
				while (earPerEnding.hasMoreTokens() && valid){
					String strProperty = earPerEnding.nextToken().trim();
					if(strProperty.trim().equalsIgnoreCase("Fixed") || strProperty.trim().equalsIgnoreCase("Separator"))
					{
					//case on Fixed and Separator

						String strPropertyValue = earPerEnding.nextToken().trim();
						StringBuilder sbTest = new StringBuilder(strPropertyValue);

							// Unlike filename values, neither branch rejects '/', '\\' or ':', so
							// paths pass; only remote paths reject '$'.
							if (isRemote)
							{
								for (int i=0; i < sbTest.length(); i++)
								{
									if(sbTest.charAt(i) == '*' ||
											sbTest.charAt(i) == '<' ||
											sbTest.charAt(i) == '$' ||
											sbTest.charAt(i) == '>' ||
											sbTest.charAt(i) == '\''||
											sbTest.charAt(i) == '\u00a8' ||
											sbTest.charAt(i) == '~' ||
											sbTest.charAt(i) == '`' ||
											sbTest.charAt(i) == '"'
									) valid = false;

									if(valid == false)
										return false;
								}
							}
							else
							{
								for (int i=0; i < sbTest.length(); i++)
								{
									if(sbTest.charAt(i) == '*' ||
											sbTest.charAt(i) == '<' ||
											sbTest.charAt(i) == '>' ||
											sbTest.charAt(i) == '\''||
											sbTest.charAt(i) == '\u00a8' ||
											sbTest.charAt(i) == '~' ||
											sbTest.charAt(i) == '`' ||
											sbTest.charAt(i) == '"'
							   		) valid = false;

							if(valid == false)
								return false;
							}
					}

					if(strPropertyValue != null && strPropertyValue.endsWith("*"))
						throw new SetPropertyValueException("Error when trying to define a fixed name for Local or Remote Directory");
					} else if(strProperty.trim().equalsIgnoreCase("Date")){
					//case on Date
						String strDateFormat =  earPerEnding.nextToken().trim();
						StringBuilder sbDateFormat = new StringBuilder(strDateFormat);

						if(sbDateFormat.length() % 2 != 0)
							throw new SetPropertyValueException("Error when trying to write a rule for Local or Remote Directory.");

						SimpleDateFormat sdfCheckDate = new SimpleDateFormat(strDateFormat);
						String strTemp = sdfCheckDate.format(new Date());
						try {
							sdfCheckDate.parse(strTemp);
						} catch (Exception e) {
							throw new SetPropertyValueException("Error when trying to write a rule for date.");
						}

					}else {
						//unknown item on the token
						throw new SetPropertyValueException("Unknown item when trying to write a rule for Local or Remote Directory.");
					}
				}
			}
		}

		return valid;
	}
}
