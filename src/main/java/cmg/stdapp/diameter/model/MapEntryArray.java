/*
 * Collects key-to-node map entries in insertion order while a model is built. It rejects duplicate
 * keys and keys ending in the ":str" suffix that getKeyStringAccess appends for string access. The
 * first read snapshots the list into an array, and later reads index that array. The snapshot is
 * never rebuilt, so every add must come before the first read.
 */
package cmg.stdapp.diameter.model;

import java.util.HashSet;
import java.util.LinkedList;

class MapEntryArray
{
    /**
     * Keys seen so far, used only for the duplicate check.
     */
    private HashSet<String> m_keySet = new HashSet<String>();
    private Entry[] m_entryArray = null;
    private int m_entryArrayEnd;
    private LinkedList<Entry> m_entryList = new LinkedList<Entry>();

    public void add(String key, MapEntryInterface node) throws CompileException
    {
        Entry newEntry = new Entry(key, node);
        // The key enters the set before the suffix check, so a rejected ":str" key still counts as
        // seen.
        if(!m_keySet.add(key))
        {
            throw new CompileException("Duplicate AVP definition [" + key + ']');
        }
        if(key.endsWith(":str"))
        {
            throw new CompileException("Name must not end with \":str\" [" + key + ']');
        }
        m_entryList.addLast(newEntry);
    }

    /**
     * Built once from the list on first use, with m_entryArrayEnd holding its length.
     */
    private Entry[] getArray()
    {
        if(m_entryArray == null)
        {
            Entry[] array = m_entryList.toArray(new Entry[m_entryList.size()]);
            m_entryArrayEnd = array.length;
            m_entryArray = array;
        }
        return m_entryArray;
    }

    public int getSize()
    {
        getArray();
        return m_entryArrayEnd;
    }

    public String getKey(int index)
    {
        return getArray()[index].getKey();
    }

    /**
     * Gives the string-access key name, the key plus ":str" (key abc gives abc:str), or null when
     * the node lacks string access.
     */
    public String getKeyStringAccess(int index)
    {
        Entry[] array = getArray();
        if(array[index].getMapNode() instanceof MapEntryStringInterface)
        {
            return array[index].getKey() + ":str";
        }
        return null;
    }

    public MapEntryInterface getMapNode(int index)
    {
        return getArray()[index].getMapNode();
    }

    public boolean isStringAccessSupported(int index)
    {
        return getArray()[index].getMapNode() instanceof MapEntryStringInterface;
    }

    /**
     * Returns null instead of failing a cast when the node has no string access.
     */
    public MapEntryStringInterface getMapNodeStringAccess(int index)
    {
        MapEntryInterface node = getArray()[index].getMapNode();
        if(!(node instanceof MapEntryStringInterface))
        {
            return null;
        }
        return (MapEntryStringInterface) node;
    }

    /**
     * Shows the snapshot once it is built, otherwise the pending list.
     */
    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        if(m_entryArray != null)
        {
            int size = m_entryArray.length;
            buf.append("<MapEntryArray size=").append(size).append(" count=").append(m_entryArrayEnd).append('>').append('\n');
            for(int i = 0; i < size; ++i)
            {
                buf.append(ModelNode.indent(m_entryArray[i].toString()));
            }
            buf.append("</MapEntryArray>");
        }
        else if(m_entryList != null)
        {
            int size = m_entryList.size();
            buf.append("<MapEntryArray size=").append(size).append('>').append('\n');
            for(Entry elem : m_entryList)
            {
                buf.append(ModelNode.indent(elem.toString()));
            }
            buf.append("</MapEntryArray>");
        }
        return buf.toString();
    }

    /**
     * Immutable pair of key and node.
     */
    private static class Entry
    {
        private final String m_key;
        private final MapEntryInterface m_mapNode;

        public Entry(String key, MapEntryInterface mapNode)
        {
            m_key = key;
            m_mapNode = mapNode;
        }

        public String getKey()
        {
            return m_key;
        }

        public MapEntryInterface getMapNode()
        {
            return m_mapNode;
        }

        public String toString()
        {
            StringBuilder buf = new StringBuilder();
            buf.append("<MapEntry");
            if(getKey() != null) buf.append(" key=").append(getKey());
            buf.append(" nodeId=").append(m_mapNode.getId());
            if(m_mapNode instanceof MapEntryStringInterface)
            {
                buf.append(" strAccess=").append(((MapEntryStringInterface) m_mapNode).isStringAccessSupported());
            }
            buf.append("/>");
            return buf.toString();
        }
    }
}
