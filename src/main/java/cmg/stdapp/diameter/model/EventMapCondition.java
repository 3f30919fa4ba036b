package cmg.stdapp.diameter.model;

/**
 * Class representing the key-value pair in the EventMapCondition-section of
 * a DiameterModelEvent mapping XML-file.
 *
 * <p>Example:
 * <pre>
 * &lt;EventMapCondition key="command" value="ASR"/&gt;
 * </pre>
 *
 * @see MessageParser
 */
class EventMapCondition implements Comparable<EventMapCondition>, Cloneable
{
    private final String m_key;
    private final String m_requiredValue;

    /**
     * Creates a new EventMapCondition.
     *
     * @param key
     *          The key (see {@link #getKey()})
     * @param requiredValue
     *          The requiredValue (see {@link #getRequiredValue()})
     * @throws NullPointerException
     *          If one of the arguments null
     */
    public EventMapCondition(String key, String requiredValue)
    {
        // Both fields must be non-null, because compareTo, equals and hashCode dereference them
        // without checks.
        if (key == null)
        {
            throw new NullPointerException("key is null");
        }
        if (requiredValue == null)
        {
            throw new NullPointerException("requiredValue is null");
        }

        m_key = key;
        m_requiredValue = requiredValue;
    }

    /**
     * The value required for a condition to be true.
     *
     * @return
     *          The required value
     */
    public String getRequiredValue()
    {
        return m_requiredValue;
    }

    /**
     * The key to the map element that the condition tests.
     *
     * @return
     *          The key
     */
    public String getKey()
    {
        return m_key;
    }

    /**
     * A shallow copy is enough because both fields are final, non-null Strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    public int compareTo(EventMapCondition other)
    {
        int result;

        // Keys are ordered first and values break ties, so key="a" value="z" sorts before key="b"
        // value="a"; this agrees with equals, which compares the same two fields.
        result = m_key.compareTo(other.m_key);
        if (result == 0)
        {
            result = m_requiredValue.compareTo(other.m_requiredValue);
        }

        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean result = false;

        if (null != o)
        {
            if (o instanceof EventMapCondition)
            {
                EventMapCondition emc = (EventMapCondition)o;
                result = m_key.equals(emc.m_key)
                    && m_requiredValue.equals(emc.m_requiredValue);
            }
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        // XOR of the two hashes keeps equal conditions at equal hashes, but any condition whose
        // key equals its value hashes to 0.
        return m_key.hashCode() ^ m_requiredValue.hashCode();
    }

    @Override
    public String toString()
    {
        return "<EventMapCondition key=\"" + m_key + "\" value=\""
                                            + m_requiredValue + "\"/>";
    }

    EventMapFailedTest newFailedTest(
        String modelName,
        String value)
    {
        return new EventMapFailedTest(modelName, value);
    }

    /**
     * Inner class so the failure report reads its key and required value from the enclosing
     * condition instead of storing copies.
     */
    class EventMapFailedTest extends FailedTest
    {
        public EventMapFailedTest(String modelName, String value)
        {
            super(modelName, value);
        }

        @Override
        public String getRequiredValue()
        {
            return EventMapCondition.this.getRequiredValue();
        }

        @Override
        protected void appendToBuffer(StringBuilder sb)
        {
            // Writes "model: key"; FailedTest.toString then adds the actual and required values.
            sb.append(myModelName).append(": ").append(
                EventMapCondition.this.getKey());
        }
    }
}
