/*
 * Restricts a wrapped simple AVP node to a fixed set of enumerated values and translates between
 * those values and optional aliases. init normalizes every listed value through the wrapped node
 * once, building a value set and two alias maps. setAvp and setMapValue check incoming data
 * against that set. getMapValue returns the alias when one exists.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class EnumValueNode
extends FilterNode
implements MapEntryInterface
{
    /**
     * Both alias maps hold only entries that have a non-null alias; values without one appear only
     * in m_valueSet.
     */
    private Map<Object, String> m_mapValueToAlias;
    private Map<String, Object> m_mapAliasToValue;
    private Set<Object> m_valueSet;
    /**
     * The wrapped node kept with its concrete type for direct calls; clone re-reads it so the
     * field always matches the copy's node().
     */
    private SimpleDiameterNode m_simpleDiameterNode;
    private EnumValue[] m_enumValues;

    public EnumValueNode(final SimpleDiameterNode simpleDiameterNode, final EnumValue[] enumValues)
    throws ModelException
    {
        super(simpleDiameterNode);
        init(simpleDiameterNode, enumValues);
    }

    public EnumValueNode(final String key, final SimpleDiameterNode simpleDiameterNode, final EnumValue[] enumValues)
    throws ModelException
    {
        super(key, simpleDiameterNode);
        init(simpleDiameterNode, enumValues);
    }

    private void init(final SimpleDiameterNode simpleDiameterNode, final EnumValue[] enumValues)
    throws ModelException
    {
        // A null or empty enum list fails with an unchecked exception rather than a
        // ModelException.
        if(enumValues == null || enumValues.length < 1)
            /* This is a program error */
            throw new IllegalStateException("enumValues empty");
        m_simpleDiameterNode = simpleDiameterNode;
        m_enumValues = enumValues;
        // A capacity of four times the entry count with load factor 0.5 keeps each map under half
        // full.
        m_mapValueToAlias = new HashMap<Object, String>(enumValues.length * 4, 0.5f);
        m_mapAliasToValue = new HashMap<String, Object>(enumValues.length * 4, 0.5f);
        m_valueSet = new HashSet<Object>(enumValues.length * 4, 0.5f);
        for(int i = 0; i < enumValues.length; i++)
        {
            final String value = enumValues[i].getValue();
            final String alias = enumValues[i].getAlias();

            // Later lookups use values from the same normalizeMapValue or getMapValue, so listed
            // entries are stored in that form too.
            final Object normalizedValue =
                simpleDiameterNode.normalizeMapValue(value);
            m_valueSet.add(normalizedValue);
            // For a duplicate alias only the last value given for it is kept.
            if(alias != null)
            {
                m_mapValueToAlias.put(normalizedValue, alias);
                m_mapAliasToValue.put(alias, normalizedValue);
            }
        }
    }

    public Object clone()
    throws CloneNotSupportedException
    {
        final EnumValueNode node = (EnumValueNode)super.clone();
        node.m_simpleDiameterNode = (SimpleDiameterNode)node.node();
        return node;
    }

    public void fillMapEntryArray(final MapEntryArray arrayOfNode)
    throws ModelException
    {
        // Only this node is registered; unlike CounterNode, it does not add the wrapped node's
        // entries.
        if(getKey() != null)
            arrayOfNode.add(getKey(), this);
        
    }

    public void setAvp(final Avp avp)
    throws ModelException
    {
        // The wrapped node is set before the check, so it already holds an undefined value when
        // the exception is thrown.
        m_simpleDiameterNode.setAvp(avp);
        final Object normalizedValue = m_simpleDiameterNode.getMapValue();
        if(!m_valueSet.contains(normalizedValue))
            throw new ParseExceptionWithFailedAvp(
                avp,
                5004,
                m_simpleDiameterNode.getName() + ": Undefined enumerated value in Avp [" + normalizedValue.toString() + ']');
    }

    public Object getMapValue()
    {
        final Object normalizedValue = m_simpleDiameterNode.getMapValue();
        // Values without an alias come back in normalized form.
        final Object alias = m_mapValueToAlias.get(normalizedValue);
        if(alias == null)
            return normalizedValue;
        else
            return alias;
    }

    public void setMapValue(final Object object)
    throws ModelException
    {
        // Aliases are tried first, matched on the input's text, e.g. an alias "ON" maps straight
        // to its stored value without normalization.
        Object normalizedValue = m_mapAliasToValue.get(object.toString());

        if(normalizedValue == null)
        {
            /* if there are no aliases this cause an "Undefined enumerate value"
             * instead of "Cannot normalize value"
             */
            normalizedValue =
                m_simpleDiameterNode.normalizeMapValue(object);

            if(!m_valueSet.contains(normalizedValue))
                throw new ParseException(
                    m_simpleDiameterNode.getName() + ": Undefined enumerated value [" + object.toString() + ']');
        }
        // Only values found in the set, or reached through an alias, get to the wrapped node.
        m_simpleDiameterNode.setMapValue(normalizedValue);
    }

    public EnumValue[] getEnumValues()
    {
        return m_enumValues;
    }

    public String toString()
    {
        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder
            .append("<Enum id=").append(getId());
        if(getKey() != null)
            stringBuilder
                .append(" key=\"").append(getKey()).append('"');
        stringBuilder
            .append(">" + '\n');

        for(int i = 0; i < m_enumValues.length; i++)
            stringBuilder.append(indent(m_enumValues[i].toString()));

        // The wrapped node is printed only when isNodeSet reports it present.
        if(isNodeSet())
            stringBuilder
                .append(indent(node().toString()));

        stringBuilder
            .append("</Enum>");

        return stringBuilder.toString();
    }
}
