/*
 * Immutable pair of a key and a required value, with equality, ordering and hashing by value, so
 * entries can be sorted or used as map keys. toString renders the pair as a Condition element.
 */
package cmg.stdapp.diameter.model;

class ConditionEntry
implements Comparable<ConditionEntry>, Cloneable
{
    private final String m_key;
    private final String m_requiredValue;

    /**
     * Both parts must be non-null; rejecting null here lets compareTo, equals and hashCode skip
     * null checks.
     */
    public ConditionEntry(final String key, final String requiredValue)
    {
        if(key == null)
            throw new NullPointerException("key is null");
        if(requiredValue == null)
            throw new NullPointerException("requiredValue is null");
        m_key = key;
        m_requiredValue = requiredValue;
    }

    public String getRequiredValue()
    {
        return m_requiredValue;
    }

    public String getKey()
    {
        return m_key;
    }

    /**
     * A shallow clone suffices because both fields are immutable strings.
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Orders by key, then by required value: ("a","2") sorts before ("b","1") and after ("a","1").
     */
    public int compareTo(final ConditionEntry conditionEntry)
    {
        int retval = m_key.compareTo(conditionEntry.m_key);
        if(retval == 0)
            retval = m_requiredValue.compareTo(conditionEntry.m_requiredValue);
        return retval;
    }

    public boolean equals(final Object obj)
    {
        if(null != obj && obj instanceof ConditionEntry)
        {
            final ConditionEntry conditionEntry = (ConditionEntry)obj;

            return m_key.equals(conditionEntry.m_key) &&
                   m_requiredValue.equals(conditionEntry.m_requiredValue);
        }
        return false;
    }

    public int hashCode()
    {
        // XOR of both hashes; equal key and value give 0, e.g. ("x","x").
        return m_key.hashCode() ^ m_requiredValue.hashCode();
    }

    public String toString()
    {
        return "<Condition key=\"" + m_key + "\" value=\""
            + m_requiredValue + "\"/>";
    }
}
