/*
 * Stands in a model tree for one field that a ListNode repeats. It keeps one copy of the field
 * subtree per list slot and forwards AVP and counter access to the copy at the list's current
 * index. ListNode drives it through clone(): with the list's clone mode on and an unchanged clone
 * state, clone() grows the copy array in place, and during a ListNode clone round it makes a full
 * copy tied to the cloned list. Map access joins or splits the slot values with the list's
 * separator. Before writing each slot, the map setters set the list count and move the list index.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.LinkedList;
import java.util.List;

class ListElement extends ModelNode implements MapEntryInterface, MapEntryStringInterface, CounterAware
{
    /**
     * Owning list, set once: later setListNode calls are ignored. It supplies the index, count,
     * size, separator and clone state used by every accessor here.
     */
    private ListNode m_listNode = null;
    /**
     * One subtree copy per list slot. Slot 0 is the source of code, vendor, flag and map
     * registration, and each later slot is cloned from the slot before it.
     */
    private ModelNode[] m_nodes = null;
    /**
     * Clone state of the owning list when it was attached. Equality with the list's current state
     * means an in-place expansion, and a difference means a ListNode clone round.
     */
    private int m_cloneState = -1;
    /**
     * Copy made in the latest clone round, handed out again if the same round reaches this element
     * a second time.
     */
    private ListElement m_clone = null;

    /**
     * Takes over the field's key and clears it on the field, so this element, not the field, is
     * the map entry for that key.
     */
    public ListElement(ModelNode fieldNode, ListNode listNode)
    {
        super(fieldNode.getKey());
        fieldNode.setKey(null);
        init(fieldNode, listNode);
    }

    private void init(ModelNode fieldNode, ListNode listNode)
    {
        m_nodes = new ModelNode[1];
        m_nodes[0] = fieldNode;
        setListNode(listNode);
    }

    public void setListNode(ListNode listNode)
    {
        if(m_listNode == null)
        {
            m_listNode = listNode;
            m_cloneState = listNode.getCloneState();
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        if(m_listNode.isCloneOn())
        {
            // Same clone round as the owning list: grow the node array in place to the list size
            if(m_listNode.getCloneState() == m_cloneState)
            {
                int count = m_listNode.getSize();
                int oldCount = m_nodes.length;
                if(count > oldCount)
                {
                    ModelNode[] nodes = new ModelNode[count];
                    int indx;
                    for(indx = 0; indx < oldCount; ++indx)
                    {
                        nodes[indx] = m_nodes[indx];
                    }
                    for(; indx < count; ++indx)
                    {
                        // Each new slot is cloned from the slot before it: growing from size 1 to
                        // 3 clones nodes[1] from nodes[0] and nodes[2] from nodes[1].
                        nodes[indx] = (ModelNode) nodes[indx - 1].clone();
                    }
                    m_nodes = nodes;
                }
                // Returns itself, because ListNode.increaseSize refuses the expansion unless
                // clone() gives back the same node.
                return this;
            }

            // A copy already made in this round is reused, so a node reached twice in one round
            // yields a single copy.
            if((m_clone != null) && (m_clone.m_cloneState == m_listNode.getCloneState()))
            {
                return m_clone;
            }

            ListElement clone = (ListElement) super.clone();
            clone.m_nodes = new ModelNode[m_nodes.length];
            for(int i = 0; i < m_nodes.length; ++i)
            {
                clone.m_nodes[i] = (ModelNode) m_nodes[i].clone();
            }
            // The copy gets this round's state and the cloned list, which ListNode.clone gives
            // that same state. Later expansions of the cloned list therefore take the in-place
            // branch.
            clone.m_cloneState = m_listNode.getCloneState();
            clone.m_clone = null;
            clone.m_listNode = m_listNode.getClone();
            m_clone = clone;
            return clone;
        }

        // Outside clone mode only the current slot's subtree is cloned. It must return itself,
        // otherwise the clone is refused.
        ModelNode node = m_nodes[m_listNode.getIndex()];
        if((ModelNode) node.clone() != node)
        {
            throw new CloneNotSupportedException("Clone not on");
        }
        return this;
    }

    /**
     * Deletes every slot's subtree and drops the list and array. After this, any method that
     * indexes m_nodes can no longer be used.
     */
    void delete()
    {
        if(m_nodes != null)
        {
            for(int i = 0; i < m_nodes.length; ++i)
            {
                if(m_nodes[i] != null)
                {
                    m_nodes[i].delete();
                }
            }
        }
        m_listNode = null;
        m_nodes = null;
    }

    /**
     * Code, vendor, M flag and empty AVP come from slot 0, since every other slot is a clone of
     * it.
     */
    int getAvpCode()
    {
        return m_nodes[0].getAvpCode();
    }

    int getVendorId()
    {
        return m_nodes[0].getVendorId();
    }

    boolean isMFlagSet()
    {
        return m_nodes[0].isMFlagSet();
    }

    Avp emptyAvp()
    {
        return m_nodes[0].emptyAvp();
    }

    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("<ListElement ");
        buf.append("id=").append(getId());
        if(m_listNode != null) buf.append(" listNodeId=").append(m_listNode.getId()).append(" index=").append(m_listNode.getIndex());
        buf.append(" key=").append(getKey());
        buf.append(" size=").append((m_nodes != null) ? m_nodes.length : 0);
        buf.append(" cloneState=").append(m_cloneState);
        buf.append(">\n");
        if((m_nodes != null) && (m_listNode != null))
        {
            buf.append(indent(m_nodes[m_listNode.getIndex()].toString()));
        }
        buf.append("</ListElement>");
        return buf.toString();
    }

    /**
     * AVP reads, writes and clears act on the slot the owning list currently selects, so the list
     * must set its index first.
     */
    Avp getAvp()
    {
        return m_nodes[m_listNode.getIndex()].getAvp();
    }

    void setAvp(Avp avp) throws ModelException
    {
        m_nodes[m_listNode.getIndex()].setAvp(avp);
    }

    public void prefixKey(String prefix)
    {
        super.prefixKey(prefix);
        m_nodes[0].prefixKey(prefix);
    }

    /**
     * Registers this element under its key, then only the entries of slot 0. A null key registers
     * nothing for the element itself.
     */
    void fillMapEntryArray(MapEntryArray arr) throws ModelException
    {
        if(getKey() != null)
        {
            arr.add(getKey(), this);
        }
        m_nodes[0].fillMapEntryArray(arr);
    }

    void clear()
    {
        ModelNode node = m_nodes[m_listNode.getIndex()];
        node.clear();
    }

    public boolean isStringAccessSupported()
    {
        if(m_nodes[0] instanceof MapEntryStringInterface)
        {
            return ((MapEntryStringInterface) m_nodes[0]).isStringAccessSupported();
        }
        return false;
    }

    /**
     * Joins the values of the first count slots with the list separator, with count capped at the
     * array length. Empty values leave gaps: a, empty, c with ',' give "a,,c". Returns null when
     * no slot has a non-empty value, which includes a count still at -1.
     */
    public Object getMapValue()
    {
        if(!(m_nodes[0] instanceof MapEntryInterface))
        {
            return null;
        }

        StringBuilder buf = new StringBuilder();
        boolean emptyRes = true;

        int count = m_listNode.getCount();
        if(count > m_nodes.length)
        {
            count = m_nodes.length;
        }
        for(int indx = 0; indx < count; ++indx)
        {
            Object entry = ((MapEntryInterface) m_nodes[indx]).getMapValue();
            String value = (entry != null) ? entry.toString() : null;
            if((value != null) && (value.length() > 0))
            {
                buf.append(value);
                emptyRes = false;
            }
            // The separator goes between slots but not after the last one, and it is added even
            // around empty values.
            if(indx < (count - 1))
            {
                char separator = m_listNode.getSeparator();
                buf.append(separator);
            }
        }
        if(emptyRes)
        {
            return null;
        }
        return buf.toString();
    }

    /**
     * Joins slots the same way as getMapValue, but uses each slot's string form.
     */
    public String getMapValueAsString()
    {
        if(!(m_nodes[0] instanceof MapEntryStringInterface))
        {
            return null;
        }

        StringBuilder buf = new StringBuilder();
        boolean emptyRes = true;

        int count = m_listNode.getCount();
        if(count > m_nodes.length)
        {
            count = m_nodes.length;
        }
        for(int indx = 0; indx < count; ++indx)
        {
            String value = ((MapEntryStringInterface) m_nodes[indx]).getMapValueAsString();
            if((value != null) && (value.length() > 0))
            {
                buf.append(value);
                emptyRes = false;
            }
            if(indx < (count - 1))
            {
                char separator = m_listNode.getSeparator();
                buf.append(separator);
            }
        }
        if(emptyRes)
        {
            return null;
        }
        return buf.toString();
    }

    /**
     * Splits at every separator and keeps empty pieces, including a trailing one. "a," with ','
     * gives ["a", ""], and an empty string gives one empty piece.
     */
    static String[] splitValue(String value, char separator)
    {
        int pos = 0;
        int valueLength = value.length();
        List<String> list = new LinkedList<String>();
        // Running the loop while pos equals the length is what produces the trailing empty piece.
        while(pos <= valueLength)
        {
            int newPos = value.indexOf(separator, pos);
            if(newPos == -1)
            {
                newPos = valueLength;
            }
            list.add(value.substring(pos, newPos));
            pos = newPos + 1;
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Values are ignored silently when slot 0 has no map access.
     */
    public void setMapValue(Object value) throws ModelException
    {
        if(!(m_nodes[0] instanceof MapEntryInterface))
        {
            return;
        }
        try
        {
            String[] list = splitValue(value.toString(), m_listNode.getSeparator());
            // The count is set first so the list can grow to the number of pieces. This throws if
            // a different count is already set.
            m_listNode.setCount(list.length);
            if(list.length > m_nodes.length)
            {
                throw new IllegalStateException(getId() + ": Inconsistent count in ListElement");
            }
            for(int indx = 0; indx < list.length; ++indx)
            {
                String item = list[indx];
                // Empty pieces are skipped, so their slots keep whatever they held, and the list
                // index is left at the last non-empty piece.
                if((item != null) && (item.length() > 0))
                {
                    m_listNode.setIndex(indx);
                    ((MapEntryInterface) m_nodes[indx]).setMapValue(item);
                }
            }
        }
        catch(ModelException e)
        {
            // Model errors get this element's key as a prefix.
            e.prefix(getKey() + ": ");
            throw e;
        }
    }

    /**
     * Unlike setMapValue, a missing string access is an error here, and model errors are not
     * prefixed with the key.
     */
    public void setMapValueAsString(String value) throws ModelException
    {
        if(!(m_nodes[0] instanceof MapEntryStringInterface))
        {
            throw new IllegalStateException(getId() + ": ListElement.setMapValueAsString: String access not allowed");
        }
        String[] list = splitValue(value, m_listNode.getSeparator());
        m_listNode.setCount(list.length);
        if(list.length > m_nodes.length)
        {
            throw new IllegalStateException("ListElement.setMapValueAsString: Inconsistent count");
        }
        for(int indx = 0; indx < list.length; ++indx)
        {
            String item = list[indx];
            if((item != null) && (item.length() > 0))
            {
                m_listNode.setIndex(indx);
                ((MapEntryStringInterface) m_nodes[indx]).setMapValueAsString(list[indx]);
            }
        }
    }

    /**
     * Counter calls go to the current slot. A slot that is not CounterAware reads as 0 and ignores
     * setCount.
     */
    public int getCount()
    {
        ModelNode node = m_nodes[m_listNode.getIndex()];
        if(node instanceof CounterAware)
        {
            return ((CounterAware) node).getCount();
        }
        return 0;
    }

    public void setCount(int count) throws ModelException
    {
        ModelNode node = m_nodes[m_listNode.getIndex()];
        if(node instanceof CounterAware)
        {
            ((CounterAware) node).setCount(count);
        }
    }
}
