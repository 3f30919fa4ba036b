/*
 * Map entry that counts the AVPs passed through it to a wrapped node and exposes that count under
 * its key. Counting happens in setAvp during parsing. setMapValue sets the count directly and
 * forwards it to a CounterAware wrapped node. clear and clone both reset the count to unset.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

class CounterNode
extends FilterNode
implements MapEntryInterface
{
    /**
     * Meaningful only while m_isSet is true; getMapValue hides it otherwise.
     */
    private int m_count = 0;
    private boolean m_isSet = false;

    public CounterNode(final String key, final ModelNode node)
    {
        super(key, node);
    }

    public Object getMapValue()
    {
        // Null means no AVP was seen and no value was set, which differs from an explicitly set
        // count of 0.
        if(!m_isSet)
            return null;
        else
            return Integer.valueOf(m_count);
    }

    public void setMapValue(final Object mapValue)
    throws ModelException
    {
        try
        {
            final int count;
            if(mapValue instanceof Number)
            {
                // Fractional numbers are truncated, e.g. 2.9 becomes 2.
                count = ((Number)mapValue).intValue();
            }
            else
            {
                try
                {
                    // A null mapValue fails here with NullPointerException, which the
                    // ModelException handler does not catch.
                    count = Integer.parseInt(mapValue.toString());
                }
                catch(final NumberFormatException nfe)
                {
                    throw new ParseException(
                        "Malformed counter value: " + nfe.getMessage() + " [" + mapValue.toString() + ']');
                }
            }
            // Zero is allowed; a value such as "-1" is rejected before any field changes.
            if(count < 0)
                throw new ParseException(
                    "Negative counter value [" + mapValue.toString() + ']');
            m_isSet = true;
            m_count = count;
            // The count is stored before forwarding, so a failure in the wrapped node still leaves
            // this node set.
            if(node() instanceof CounterAware)
                ((CounterAware)node()).setCount(count);
        }
        catch(final ModelException modelException)
        {
            // Prefixes the key so the message names the failing counter, e.g. "hits: Negative
            // counter value [-1]".
            if(getKey() != null)
                modelException.prefix(getKey() + ": ");
            throw modelException;
        }
    }

    public Object clone()
    throws CloneNotSupportedException
    {
        final CounterNode node = (CounterNode)super.clone();
        // The copy starts unset even when the original had counted AVPs.
        node.m_count = 0;
        node.m_isSet = false;
        return node;
    }

    void clear()
    {
        super.clear();
        m_count = 0;
        m_isSet = false;
    }

    void setAvp(final Avp avp)
    throws ModelException
    {
        m_isSet = true;
        // Each AVP adds one, so the third matching AVP raises the count to 3 before the wrapped
        // node receives it.
        m_count++;
        super.setAvp(avp);
    }

    void fillMapEntryArray(final MapEntryArray arrayOfNode)
    throws ModelException
    {
        // An unkeyed counter is not exposed in the map, but its wrapped node's entries still are.
        if(getKey() != null)
            arrayOfNode.add(getKey(), this);
        super.fillMapEntryArray(arrayOfNode);
    }

    public String toString()
    {
        final String content = (node() != null) ?
            indent(node().toString()) :
            "";

        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder
            .append("<Counter id=").append(getId())
            .append(" key=").append(getKey())
            .append(" count=").append(m_count)
            .append(" isSet=").append(m_isSet)
            .append(">\n")
            .append(content)
            .append("</Counter>");

        return stringBuilder.toString();
    }
}
