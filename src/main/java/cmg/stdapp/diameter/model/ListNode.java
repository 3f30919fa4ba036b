/*
 * Repeats a wrapped subtree over a number of slots: m_size copies exist, m_count of them are in
 * use (-1 until set), and m_index picks the copy the ListElements below expose. Growing by one
 * slot turns clone mode on and clones the subtree, which ListElement turns into an in-place array
 * expansion. clone() instead starts a new clone round, so the elements make full copies bound to
 * the new list. AVP writes fill slots in order through m_setIndex, reads scan through m_getIndex,
 * and clear() resets both cursors and the count.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

class ListNode extends FilterNode implements CounterAware
{
    private final char m_separator;
    /**
     * True only while increaseSize or clone is cloning the subtree. ListElement.clone checks it.
     */
    private boolean m_cloneOn = false;
    /**
     * Current clone round. It stays the same during increaseSize, takes a fresh value from
     * m_nextCloneState during clone, and is restored afterwards.
     */
    private int m_cloneState = 0;
    private int m_nextCloneState = 0;
    private ListNode m_clone = null;
    /**
     * Number of subtree copies; it is never below 1.
     */
    private int m_size = 1;
    private int m_count = -1;
    private int m_index = 0;
    private int m_getIndex = 0;
    private int m_setIndex = 0;

    public ListNode(ModelNode node, char separator)
    {
        super(node);
        m_separator = separator;
    }

    public boolean isCloneOn()
    {
        return m_cloneOn;
    }

    public int getCloneState()
    {
        return m_cloneState;
    }

    public ListNode getClone()
    {
        return m_clone;
    }

    public int getIndex()
    {
        return m_index;
    }

    public int getSize()
    {
        return m_size;
    }

    public int getCount()
    {
        return m_count;
    }

    public char getSeparator()
    {
        return m_separator;
    }

    /**
     * The count can be set once per clear: repeating the same value does nothing, and a different
     * value throws. Example: with size 1, setCount(3) calls increaseSize twice, leaving size 3 and
     * count 3.
     */
    public void setCount(int count) throws ModelException
    {
        if(count < 0)
        {
            throw new IllegalArgumentException("count < 0 [" + count + ']');
        }

        if(m_count == count)
        {
            return;
        }

        if(m_count != -1)
        {
            throw new ParseException("Counter inconsistence [" + m_count + "] [" + count + ']');
        }

        try
        {
            while(count > m_size)
            {
                increaseSize();
            }
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(getId() + " Expanding List tree failed", e);
        }

        m_count = count;
    }

    /**
     * Clears each slot by stepping m_index, since each element clears only the copy at the current
     * index.
     */
    void clear()
    {
        m_index = 0;
        while(m_index < m_size)
        {
            super.clear();
            ++m_index;
        }
        m_count = -1;
        m_index = 0;
        m_getIndex = 0;
        m_setIndex = 0;
    }

    /**
     * Each call uses a new round number, so elements copied in an earlier round are copied again
     * instead of being reused.
     */
    public Object clone() throws CloneNotSupportedException
    {
        final int savedCloneState = m_cloneState;
        try
        {
            m_cloneState = ++m_nextCloneState;
            m_cloneOn = true;

            // The clone is built without a node and gets one once the subtree has been cloned.
            m_clone = new ListNode(null, m_separator);
            m_clone.m_cloneOn = true;
            m_clone.m_cloneState = m_cloneState;
            m_clone.m_nextCloneState = m_clone.m_cloneState;
            m_clone.m_size = m_size;
            ModelNode clone = (ModelNode) node().clone();
            m_clone.setNode(clone);
            m_clone.m_cloneOn = false;
            m_clone.m_count = -1;
            m_clone.m_index = 0;
            m_clone.m_getIndex = 0;
            m_clone.m_setIndex = 0;
            return m_clone;
        }
        catch(ModelException e)
        {
            throw new CloneNotSupportedException("Failed to clone ListNode: " + e.getMessage());
        }
        finally
        {
            // Restores this list's state so later expansions match again, and drops the clone
            // reference.
            m_cloneOn = false;
            m_cloneState = savedCloneState;
            m_clone = null;
        }
    }

    private void increaseSize() throws CloneNotSupportedException
    {
        // On success m_index is left at the new last slot. On failure both size and index are
        // rolled back.
        final int oldIndex = m_index;
        boolean finished = false;

        m_index = m_size++;
        try
        {
            // With clone on, cloning the subtree expands it in place and must return the same node
            m_cloneOn = true;
            if((ModelNode) node().clone() != node())
            {
                throw new CloneNotSupportedException(getId() + " ListElementNode clone failed");
            }
            finished = true;
        }
        finally
        {
            if(!finished)
            {
                --m_size;
                m_index = oldIndex;
            }
            m_cloneOn = false;
        }
    }

    /**
     * Returns the first non-null AVP from m_getIndex up to count. The cursor stays on that slot
     * and moves only past slots that give null, and with count -1 nothing is read.
     */
    public Avp getAvp()
    {
        while(m_getIndex < m_count)
        {
            m_index = m_getIndex;
            Avp retAvp = super.getAvp();
            if(retAvp != null)
            {
                return retAvp;
            }
            ++m_getIndex;
        }
        return null;
    }

    /**
     * Each call writes the next slot, growing the list when needed and raising count to match.
     * Three calls on a cleared list give count 3.
     */
    void setAvp(Avp avp) throws ModelException
    {
        try
        {
            while(m_setIndex >= m_size)
            {
                increaseSize();
            }
            m_index = m_setIndex;
            super.setAvp(avp);
            ++m_setIndex;
            if(m_count < m_setIndex)
            {
                m_count = m_setIndex;
            }
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(getId() + " Expanding List tree failed", e);
        }
    }

    /**
     * Only slots in use are valid, so while count is -1 every index throws.
     */
    public void setIndex(int index) throws ModelException
    {
        if((index < 0) || (index >= m_count))
        {
            throw new IllegalStateException(getId() + " Index out of range (0 - " + m_count + ") [" + index + ']');
        }
        m_index = index;
    }

    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        try
        {
            buf.append("<List id=").append(getId());
            buf.append(" separator=\"").append(m_separator).append('\"');
            buf.append(" size=").append(getSize());
            buf.append(" count=").append(getCount());
            buf.append(" setIndex=").append(m_setIndex);
            buf.append(" getIndex=").append(m_getIndex);
            buf.append(" index=").append(getIndex());
            buf.append(" cloneState=").append(m_cloneState);
            buf.append(" nextCloneState=").append(m_nextCloneState);
            buf.append(" cloneOn=").append(isCloneOn());
            buf.append(">\n");

            if(isNodeSet())
            {
                // Renders every slot by stepping m_index, which the finally block restores. Any
                // exception is printed and the partial text is returned.
                int indx = m_index;
                try
                {
                    m_index = 0;
                    while(m_index < m_size)
                    {
                        buf.append(indent(node().toString()));
                        ++m_index;
                    }
                }
                finally
                {
                    m_index = indx;
                }
            }
            buf.append("</List>");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return buf.toString();
    }
}
