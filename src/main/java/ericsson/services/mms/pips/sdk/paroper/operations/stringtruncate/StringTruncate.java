/*
 * Truncates a parameter value to a set number of characters, keeping either its start or its end.
 * init reads the size and the side from a <Truncate> element, execute applies them at run time,
 * and toJava emits generated source that makes the same cut through a shared stringTruncate
 * helper. All three read the size and position fields, which the setters can also change.
 */
package ericsson.services.mms.pips.sdk.paroper.operations.stringtruncate;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * The StringTruncate takes a String value and truncate it to a given size.
 *
 */
public class StringTruncate extends AbstractBaseOperation
{

    private static final String TAG_TRUNCATE    = "Truncate";
    private static final String ATTR_AT         = "at";
    private static final String ATTR_SIZE       = "size";
    /**
     * POSITION_END cuts characters off the end, so the start is kept; POSITION_BEGIN cuts them off
     * the start.
     */
    private static final short  POSITION_END    = 1;
    private static final short  POSITION_BEGIN  = 2;

    private short               position        = POSITION_END;
    /**
     * Integer.MAX_VALUE means nothing is cut until init or setSize gives a real limit.
     */
    private int                 size            = Integer.MAX_VALUE;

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

        String text = String.valueOf(in);
        // A string no longer than size comes back as the original object, so a short non-String
        // input keeps its type while a cut one becomes a String. size must not be negative, or
        // substring throws.
        if (text.length() > size)
        {
            if (position == POSITION_END)
            {
                return text.substring(0, size);
            }
            else
            {
                // Any position other than POSITION_END lands here and keeps the last size
                // characters: "abcdef" with size 3 gives "def", while POSITION_END gives "abc".
                return text.substring(text.length() - size, text.length());
            }
        }
        else
        {
            return in;
        }
    }

    /**
     * Sets the size.
     *
     * @param size
     *            the size to set.
     */
    public void setSize(final int size)
    {
        this.size = size;
    }

    /**
     * Gets the size that the string should be.
     *
     * @return size.
     */
    public int getSize()
    {
        return size;
    }

    /**
     * Sets the position.
     *
     * @param position
     *            the position to set.
     */
    public void setPosition(final short position)
    {
        this.position = position;
    }

    /**
     * Gets the position where to remove chars.
     *
     * @return position.
     */
    public int getposition()
    {
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(final Node node) throws InitException
    {
        super.init(node);

        Vector<Node> nodes = XMLMethods.getElementsByTagName(TAG_TRUNCATE, node);

        if (nodes.size() != 1)
        {
            this.throw_ToManyOrNoneTagException(TAG_TRUNCATE);
        }

        Node truncateNode = nodes.get(0);

        String at = XMLMethods.getAttributeValue(ATTR_AT, truncateNode);
        // Only the exact value "begin" switches to cutting at the start; a missing or different
        // value leaves position as it was, which is POSITION_END by default.
        if ("begin".equals(at))
        {
            position = POSITION_BEGIN;
        }

        String sizeString = XMLMethods.getAttributeValue(ATTR_SIZE, truncateNode);
        if (sizeString == null)
        {
            this.throw_MissingAttributeException(TAG_TRUNCATE, ATTR_SIZE, null);
        }
        try
        {
            size = Integer.parseInt(sizeString);
        }
        catch (NumberFormatException e)
        {
            throw new InitException(operationName + " : " + ATTR_SIZE + "=" + sizeString + " is not a number in <" + TAG_TRUNCATE + ">.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toJava(JavaFormatterRenderer renderer)
    {
        Map<String, String> methods = renderer.getMethods();

        // The helper method and its two constants are added only once per renderer, keyed by
        // "stringTruncate", so several truncations in one generated class share them.
        if (!methods.containsKey("stringTruncate"))
        {
        	renderer.getMembers().put("POSITION_END","private static final short POSITION_END   = 1;");
        	renderer.getMembers().put("POSITION_BEGIN","private static final short POSITION_BEGIN = 2;");

        	methods.put("stringTruncate", "\nprivate Object stringTruncate( Object value, int length, short position )\n" +
        			"{\n" +
        			"    if( value == null )\n" +
        			"        return null;\n" +
        			"    String in = String.valueOf(value);\n" +
        			"\n" +
        			"    if( in.length() > length )\n" +
        			"    {\n" +
        			"        if( position == POSITION_END )\n" +
        			"        {\n" +
        			"            return in.substring(0,length);\n" +
        			"        }\n" +
        			"        return in.substring(in.length() - length, in.length());\n" +
        			"    }\n" +
        			"    return value;\n" +
        			"}");
        }

        // Emits one call per parameter with size as a literal: with paramName "msisdn", size 5 and
        // POSITION_END it prints resultMap.put( "msisdn", stringTruncate( resultMap.get( "msisdn"
        // ), 5, POSITION_END ) );. Any other position is written as POSITION_BEGIN, which matches
        // execute's else branch.
        renderer.println("resultMap.put( \"" + paramName + "\", stringTruncate( resultMap.get( \"" + paramName + "\" ), " +
            					size + ", POSITION_" + (position == POSITION_END ? "END" : "BEGIN") + " ) );");
    }
}
