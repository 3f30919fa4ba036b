package ericsson.services.mms.pips.sdk.paroper.operations.substringreplacer;

import cmg.stdapp.formatter.xml2java.JavaFormatterRenderer;

import ericsson.services.mms.pips.sdk.paroper.exceptions.ExecutionException;
import ericsson.services.mms.pips.sdk.paroper.exceptions.InitException;
import ericsson.services.mms.pips.sdk.paroper.holders.AbstractBaseOperation;
import ericsson.services.mms.pips.sdk.paroper.parser.XMLMethods;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * The SubStringReplacer takes a String value and replaces all occurrences of a substring by another
 * substring.
 *
 */
public class SubStringReplacer extends AbstractBaseOperation
{

    private static final String TAG_REPLACE  = "Replace";
    private static final String ATT_FROM     = "from";
    private static final String ATT_TO       = "to";

    /**
     * Both from and to must be set, by init or the setters, before execute runs, because execute
     * dereferences them.
     */
    private String              from;
    private String              to;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute(final Object in) throws ExecutionException
    {
        // If input value is null then return null
        if (in == null)
        {
            return null;
        }

        String text = String.valueOf(in);

        int foundPos = 0;

        // Record the length of the From string
        int fromLen = from.length();

        // An empty From matches at every position, as in the generated code's String.replace
        if (fromLen == 0)
        {
            return text.replace(from, to);
        }

        // Get the index in text where the from string is found
        foundPos = text.indexOf(from);

        // If From is not found in text return the input with out change
        if (foundPos == -1)
        {
            // With no match the original object is returned, keeping its type; otherwise a String
            // is returned.
            return in;
        }

        // Depending on whether or not the length of To is greater than or equal
        // to the length of From create a StringBuilder with an appropriate length
        boolean build = to.length() >= fromLen;
        StringBuilder builder;

        if (build)
        {
            // Identical from and to would rebuild the same text, so the input is returned
            // directly.
            if (from.equals(to)) // Nothing to do!
            {
                return in;
            }
            builder = new StringBuilder(text.length());
        }
        else
        {
            builder = new StringBuilder();
        }
        char[] textChars = text.toCharArray();

        int startPos = 0;

        // Loop over all occurrences of From in the text replacing each with To.
        while (foundPos != -1) // loop through the string
        {
            builder.append(textChars, startPos, foundPos - startPos);
            builder.append(to);

            // The search resumes after the whole match, so matches never overlap: replacing "aa"
            // in "aaa" matches once, at index 0.
            startPos = foundPos + fromLen; // get the new starting point
            foundPos = text.indexOf(from, startPos); // get next occurrence
        }
        // append all chars from startPos to end of text, to builder.
        builder.append(textChars, startPos, textChars.length - startPos);

        return builder.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(final Node node) throws InitException
    {
        super.init(node);

        Vector<Node> nodes = XMLMethods.getElementsByTagName(TAG_REPLACE, node);

        // the Replace element is required
        if (nodes.size() == 0)
        {
            throw new InitException(operationName + ": <" + TAG_REPLACE + "> is missing.");
        }

        // get the first Replace element
        Node actualNode = nodes.get(0);

        // parse from
        from = XMLMethods.getAttributeValue(ATT_FROM, actualNode);
        if (from == null)
        {
            throw new InitException(operationName + ": Missing '" + ATT_FROM + "' attribute in <" + TAG_REPLACE + ">.");
        }

        // parse to
        to = XMLMethods.getAttributeValue(ATT_TO, actualNode);
        if (to == null)
        {
            throw new InitException(operationName + ": Missing '" + ATT_TO + "' attribute in <" + TAG_REPLACE + ">.");
        }
    }

    /**
     * Sets the from.
     *
     * @param value
     *            the from to set.
     */
    public void setFrom(final String value)
    {
        this.from = value;
    }

    /**
     * Sets the to.
     *
     * @param value
     *            the to to set.
     */
    public void setTo(final String value)
    {
        this.to = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void toJava(JavaFormatterRenderer renderer)
    {
        // Extract a unique variable name from the processor.
        String var = "value_" + renderer.nextSuffix();

        // Objects.toString keeps a null value null, so the generated code leaves it unchanged, as
        // execute does.
        renderer.println( "String "+var+" = Objects.toString( resultMap.get(\"" + paramName + "\"), null );" );
        renderer.println( "if( "+var+" != null )" );
        renderer.println( "{" ).indent();

        // The generated code uses String.replace, which also replaces every non-overlapping
        // occurrence from left to right.
        renderer.println( var + " = " + var + ".replace(\""+escape(from)+"\", \""+escape(to)+"\");" );
        renderer.println( "resultMap.put(\"" + paramName + "\", " + var + ");" );

        renderer.outdent().println( "}" );
    }
}
