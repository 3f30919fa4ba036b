/*
 * Converts a time value between numeric time units and SimpleDateFormat text. init decides from
 * the <From> and <To> elements whether each side names a unit known to TimeUnits or is a date
 * pattern. It records one of four logic paths together with the matching factors or formatters,
 * and execute then follows that path for each value. toJava emits source that hands the same
 * conversion to a new TimeFormatter at run time. The formatters and the tempDate field are built
 * once and reused by every execute call.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.timeformatter;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DataTypeException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.holders.DataTypeHelper;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;

/**
 * The TimeFormatter converts a time value between java.text.SimpleDateFormat patterns and the
 * time units known by TimeUnits.
 *
 */
public class TimeFormatter extends AbstractBaseOperation
{

    /**
     * Values for logicPath, read as source2target, where unit is a TimeUnits unit and format is a
     * date pattern.
     */
    static final int unit2unit = 0;
    static final int unit2format = 1;
    static final int format2unit = 2;
    static final int format2format = 3;

    private static final String TAG_FROM = "From";

    private static final String TAG_TO = "To";

    /**
     * init overwrites these defaults; setFrom and setTo only change the strings that toJava reads,
     * and rebuild neither the formatters nor logicPath.
     */
    protected String from = "yyyy-MM-dd hh:mm:ss";

    protected String to = "yyyy-MM-dd HH:mm:ss";

    private short logicPath = unit2unit;

    /**
     * Multipliers from TimeUnits.getFactorFor; firstFactor is set only when from is a unit, and
     * secondFactor only when to is a unit.
     */
    private long firstFactor = 0;

    private long secondFactor = 0;

    protected SimpleDateFormat fromFormatter;

    protected SimpleDateFormat toFormatter;

    Date tempDate = new Date();

    /**
     * Set the from simple date format pattern.
     *
     * @param value
     *            the from format to set.
     */
    public void setFrom(final String value)
    {
        this.from = value;
    }

    /**
     * Set the to simple date format pattern.
     *
     * @param value
     *            the to string to use.
     */
    public void setTo(final String value)
    {
        this.to = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(final Node node) throws InitException
    {
        super.init(node);

        from = XMLMethods.getElementValue(TAG_FROM, node);
        if (from == null)
        {
            throw new InitException(operationName + ": <" + TAG_FROM + ">is missing.");
        }

        to = XMLMethods.getElementValue(TAG_TO, node);
        if (to == null)
        {
            throw new InitException(operationName + ": <" + TAG_TO + ">is missing.");
        }

        try
        {
            // A from value that TimeUnits rejects falls to the outer catch and is treated as a
            // date pattern; to is then tested the same way, which gives the four combinations.
            firstFactor = TimeUnits.getFactorFor(from);

            try
            {
                secondFactor = TimeUnits.getFactorFor(to);

                logicPath = unit2unit;
            }
            catch (UnsupportedUnitException e)
            {
                logicPath = unit2format;

                toFormatter = new SimpleDateFormat(to);
            }
        }
        catch (UnsupportedUnitException e)
        {
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which is not caught here, so init stops before logicPath
            // is set.
            fromFormatter = new SimpleDateFormat(from);

            try
            {
                secondFactor = TimeUnits.getFactorFor(to);

                logicPath = format2unit;
            }
            catch (UnsupportedUnitException e1)
            {
                logicPath = format2format;

                toFormatter = new SimpleDateFormat(to);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute(final Object in) throws ExecutionException
    {
        if (in == null)
        {
            return null;
        }

        if (logicPath == unit2unit)
        {
            long value = 0;
            try
            {
                // The multiplication comes before the division, so precision is lost only at the
                // end: with factors 1000 and 60000, an input of 90 gives 90000 / 60000 = 1, and
                // long division drops the remainder. A very large input can exceed the long range
                // in the product.
                return (DataTypeHelper.getLongValue(in) * firstFactor / secondFactor);
            }
            catch (NumberFormatException e)
            {
                throw new ExecutionException(operationName + " : Could not parse " + in + " to long");
            }
            catch (DataTypeException e)
            {
                throw new ExecutionException(operationName + " : " + e.getMessage());
            }
        }

        if (logicPath == unit2format)
        {
            long value = 0;
            try
            {
                // The scaled value goes to Date.setTime, which reads it as milliseconds since the
                // epoch.
                value = DataTypeHelper.getLongValue(in) * firstFactor;

                tempDate.setTime(value);

                return getDateAsString(tempDate, toFormatter);
            }
            catch (NumberFormatException e)
            {
                throw new ExecutionException(operationName + " : Could not parse " + in + " to long");
            }
            catch (DataTypeException e)
            {
                throw new ExecutionException(operationName + " : " + e.getMessage());
            }
        }

        if (logicPath == format2unit)
        {
            long value = 0;
            // A String is parsed with the from pattern, and its epoch milliseconds are divided by
            // secondFactor; any other input is taken as a number already in milliseconds.
            if (in instanceof String)
            {
                Date date = getDateFromString((String) in, fromFormatter);
                value = date.getTime();

                return value / secondFactor;
            }
            try
            {
                value = DataTypeHelper.getLongValue(in);
            }
            catch (DataTypeException e)
            {
                throw new ExecutionException(operationName + " : " + e.getMessage());
            }

            return value / secondFactor;
        }

        if (logicPath == format2format)
        {
            long value = 0;
            // Only String input goes through the from pattern; a number skips parsing and is
            // formatted with the to pattern as epoch milliseconds.
            if (in instanceof String)
            {
                Date date = getDateFromString((String) in, fromFormatter);
                return getDateAsString(date, toFormatter);
            }
            try
            {
                value = DataTypeHelper.getLongValue(in);
            }
            catch (DataTypeException e)
            {
                throw new ExecutionException(operationName + " : " + e.getMessage());
            }

            tempDate.setTime(value);
            return getDateAsString(tempDate, toFormatter);
        }
        throw new ExecutionException(operationName + ": Internal error. Logic path not set.");
    }

    private String getDateAsString(final Date date, final SimpleDateFormat formatter) throws ExecutionException
    {
        String dateString = "";

        // Any exception from format is rethrown as an ExecutionException naming the operation and
        // the expected pattern.
        try
        {
            dateString = formatter.format(date);
        }
        catch (Exception e)
        {
            throw new ExecutionException(operationName + " : Error parsing date... : " + e.getMessage() + " Expected time format '"
                    + formatter.toPattern() + "'");
        }

        return dateString;
    }

    private Date getDateFromString(final String value, final SimpleDateFormat formatter) throws ExecutionException
    {
        Date d = null;
        try
        {
            // SimpleDateFormat.parse reads from the start of the string and throws ParseException
            // when no date can be read there.
            d = formatter.parse(value);
        }
        catch (Exception e)
        {
            throw new ExecutionException(operationName + " : Error parsing date... : " + e.getMessage() + " Expected time format '"
                    + formatter.toPattern() + "'");
        }

        return d;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toJava(JavaFormatterRenderer renderer)
    {
        // These comments show from and to before escaping. The lines after them replace both
        // fields with their escaped text for the string literals below, while execute keeps using
        // the formatters built in init.
        renderer.println( "// from: " + from );
        renderer.println( "// to  : " + to );
        renderer.println("" );

        to = escape(to);
        from = escape(from);

        String timeFormatter = "timeFormatter_" + renderer.nextSuffix();
        String variable = "value_" + renderer.nextSuffix();

        renderer.println("").println( "Object "+variable+" = resultMap.get(\"" + paramName + "\");" );
        renderer.println("").println( "TimeFormatter " + timeFormatter + " = new TimeFormatter();" );
        // The generated code sets only from on its TimeFormatter; to is passed as an argument to
        // the conversion call chosen below.
        renderer.println("" + timeFormatter + ".setFrom(\"" + from + "\");" );


        switch (logicPath)
        {
            case unit2unit:
            case format2unit:

                // For unit targets, to is looked up in TimeUnits.S_FACTORS ignoring case, and an
                // entry x yields TimeUnits.Units.X; with no match the generated call converts to
                // MILLISECONDS.
                String toValue = "TimeUnits.Units.MILLISECONDS";

                for(String unit : TimeUnits.S_FACTORS)
                {
                    if(unit.equalsIgnoreCase(to))
                    {
                        toValue = "TimeUnits.Units." + unit.toUpperCase();

                        break;
                    }
                }
                renderer.println( variable + " = " + timeFormatter + ".convertToTimeUnit( "+toValue+", "+variable+" );" );
                break;

            case unit2format:
            case format2format:
                renderer.println( variable + " = " + timeFormatter + ".convertToStringPattern( \"" + to + "\", "+variable+");" );
                break;

            default:
                renderer.println( "Error: no conversion created. logicPath="+logicPath+" is unknown." );
        }

        renderer.println("").println( "resultMap.put(\"" + paramName + "\", " + variable + " );" );
    }
}
