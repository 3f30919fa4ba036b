/*
 * Immutable enum entry pairing a required value with an optional alias. Equality, hashing and
 * ordering use the value alone, so ("1","ON") equals ("1","UP").
 */
package cmg.stdapp.diameter.model;

class EnumValue
implements Comparable<EnumValue>, Cloneable
{
    private final String m_value;
    private final String m_alias;

    public EnumValue(final String value, final String alias)
    {
        if(value == null)
            throw new NullPointerException("value is null");
        m_value = value;
        m_alias = alias;
    }

    public String getAlias()
    {
        return m_alias;
    }

    public String getValue()
    {
        return m_value;
    }

    /**
     * Swaps value and alias, e.g. ("1","ON") becomes ("ON","1"); without an alias it returns the
     * same instance, because a null value is not allowed.
     */
    public EnumValue reverse()
    {
        if(m_alias == null)
            return this;

        return new EnumValue(m_alias, m_value);
    }

    public Object clone()
    throws CloneNotSupportedException
    {
        return super.clone();
    }

    public int compareTo(final EnumValue enumValue)
    {
        return m_value.compareTo(enumValue.m_value);
    }

    public boolean equals(final Object obj)
    {
        if(null != obj && obj instanceof EnumValue)
        {
            final EnumValue enumValue = (EnumValue)obj;

            return m_value.equals(enumValue.m_value);
        }
        return false;
    }

    public int hashCode()
    {
        return m_value.hashCode();
    }

    public String toString()
    {
        // The alias attribute is left out when there is no alias.
        return
            "<EnumValue value=\"" + m_value + '"' +
            ((m_alias != null) ? " alias=\"" + m_alias + '"'  : "") +
            "/>";
    }
}
