package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

//------------------------------------------------------------------------
/**
 * Raw dump of the data of the rest of the AVPs. The data is dumped in hex.
 *
 *
 */
//------------------------------------------------------------------------

class AvpDumpNode extends ModelNode implements MapEntryInterface
{
    /** Dummy AVP code of the dump node. **/
    public static final int ANY_AVP_CODE = -2;

    /**
     * Holds AVPs with no model of their own as raw bytes. Received AVPs are appended to
     * m_outArray; values set through setMapValue() are parsed back into m_avpCollection for
     * getAvp().
     */
    private String m_name;                              // AVP name.
    /**
     * AVP IDs in this set are left out of m_avpCollection by setMapValue().
     */
    private Set<AvpId> m_definedAvpSet = null;          // Previously dumped predefined set.
    private Collection<Avp> m_avpCollection;            // Internal AVP store.
    private Iterator<Avp> m_avpCollectionIterator;      // Internal AVP store iterator.
    private DataOutputStream m_outStream;
    private ByteArrayOutputStream m_outArray;
    /**
     * Hex form of the dump, cached by getMapValue() and reset whenever setAvp() appends more data.
     */
    private String m_value;

    //--------------------------------------------------------------------
    /**
     * Constructs an empty dump node.
     */
    //--------------------------------------------------------------------

    public AvpDumpNode()
    {
    }

    //--------------------------------------------------------------------
    /**
     * Constructs an empty named dump node.
     *
     * @param key name of the dump node.
     */
    //--------------------------------------------------------------------

    public AvpDumpNode(String key)
    {
        super(key);
        m_name = key;
    }

    //--------------------------------------------------------------------
    /**
     * Constructs a dump node from predefined set.
     *
     * @param avpIdSet predefined avp.
     */
    //--------------------------------------------------------------------

    public AvpDumpNode(Set<AvpId> avpIdSet)
    {
        m_definedAvpSet = avpIdSet;
    }

    //--------------------------------------------------------------------
    /**
     * Constructs a named dump node from predefined set.
     *
     * @param key  name of the dump node.
     * @param avpIdSet predefined avp.
     */
    //--------------------------------------------------------------------

    public AvpDumpNode(String key, Set<AvpId> avpIdSet)
    {
        super(key);
        m_name = key;
        m_definedAvpSet = avpIdSet;
    }

    //--------------------------------------------------------------------
    /**
     * Clear the internal data.
     */
    //--------------------------------------------------------------------

    void clear() {
        // Dropping the stream means the next setAvp() starts a new buffer rather than appending to
        // old data.
        m_avpCollectionIterator = null;
        m_avpCollection = null;
        m_outStream     = null;
        m_outArray      = null;
        m_value         = null;
    }

    //--------------------------------------------------------------------
    /**
     * Structurally clone the node.
     *
     * @return the clone object.
     */
    //--------------------------------------------------------------------

    public Object clone()
            throws CloneNotSupportedException {
        AvpDumpNode result = (AvpDumpNode)super.clone();
        // The clone starts with no dumped data and no pending AVPs.
        result.clear();

        return result;
    }

    //--------------------------------------------------------------------
    /**
     * Cleans up any references to the dumped data and avp collection.
     */
    //--------------------------------------------------------------------

    void delete() {
        clear();
    }

    //--------------------------------------------------------------------
    /**
     * Return an AVP that will be added to the message. Only the AVPs that do
     * not have a predefined value definition are returned.
     *
     * @return generic AVP object, or null when no more values are available.
     */
    //--------------------------------------------------------------------

    Avp getAvp() {
        // Each AVP parsed by setMapValue() is returned once, in input order; without a prior
        // setMapValue() this returns null.
        if (m_avpCollectionIterator != null && m_avpCollectionIterator.hasNext())
            return m_avpCollectionIterator.next();
        else
            return null;
    }

    //--------------------------------------------------------------------
    /**
     * Read the AVP.
     *
     * @exception ModelException thrown to indicate an error in the attempt
     *     to read the AVP.
     */
    //--------------------------------------------------------------------

    void setAvp(Avp avp)
            throws ModelException
    {
        // The first AVP sizes the buffer; later AVPs are written to the same stream, so the dump
        // holds all of them back to back.
        if (m_outStream == null) {
            m_outArray = new ByteArrayOutputStream(avp.getTotalSize());
            m_outStream = new DataOutputStream(m_outArray);
        }
        try
        {
            avp.writeAvp(m_outStream);
            // Drops the cached hex so the next getMapValue() includes this AVP.
            m_value = null;
        }
        catch (IOException e)
        {
            String msg = getName() + ": Generic AVP is corrupt - " + e.getMessage();
            throw new ParseExceptionWithFailedAvp(avp, 5014, msg, e);
        }
    }

    //--------------------------------------------------------------------
    /**
     * Return the pointed value, in hex.
     *
     * @return value as object.
     */
    //--------------------------------------------------------------------

    public Object getMapValue() {
        if (m_value != null)
            return m_value;

        if (m_outArray == null)
            return null;

        // Encoding waits until the value is read and is then cached until more data arrives.
        m_value = OctetStringNode.bytesToHex(m_outArray.toByteArray());
        return m_value;
    }

    //--------------------------------------------------------------------
    /**
     * Set value from either hex string or byte array.
     *
     * @param value  new value as a byte array or as a hex string.
     */
    //--------------------------------------------------------------------

    public void setMapValue(Object value) throws ModelException {
        byte[] b;
        String vs;

        // A byte array and a hex string lead to the same state: the bytes are parsed and the hex
        // becomes m_value.
        if (value instanceof byte[]) {
            b = (byte[])value;
            vs = OctetStringNode.bytesToHex(b);
        }
        else {
            // Any other object is converted with toString() and must be valid hex; a null value
            // throws here.
            vs = value.toString();
            try {
                b = OctetStringNode.hexToBytes(vs);
            }
            catch (NumberFormatException nfe) {
                String msg = getName()
                        + ": Malformed value \"" + vs + "\": " + nfe.getMessage();
                throw new ParseException(msg, nfe);
            }
        }

        ByteArrayInputStream inputArray = new ByteArrayInputStream(b);
        DataInputStream inputStream = new DataInputStream(inputArray);

        List avpList = new LinkedList();

        // Holds the number of unread bytes before each AVP, so the EOF handler can tell a
        // cut-short AVP from a clean end.
        int zeroCodeByteCount = 0;
        while (true) {
            try {
                // Read AVPs until the input is exhausted.
                zeroCodeByteCount = inputStream.available();
                // Stops when no unread bytes remain, so an empty input gives an empty AVP list,
                // not an error.
                if (zeroCodeByteCount <= 0) {
                    break;
                }

                Avp inputAvp = Avp.readAvp(inputStream);
                if (inputAvp == null) {
                    String msg = getName()
                            + ": Null parsing result for the last AVP \"" + vs + "\", "
                            + zeroCodeByteCount + " bytes remain";
                    throw new ParseException(msg);
                }

                // Vendor -1 becomes 0 here, so m_definedAvpSet must list AVPs without a vendor
                // under vendor ID 0.
                AvpId avpId = new AvpId(inputAvp);
                // Skip AVPs that have predefined set, no need to put them into generic avp.
                if (m_definedAvpSet != null && m_definedAvpSet.contains(avpId)) {}
                else
                    avpList.add(inputAvp);
            }
            catch (EOFException e) {
                // EOF with bytes still unread means the last AVP was cut short.
                if (zeroCodeByteCount > 0) {
                    String msg = getName()
                            + " Failed to parse the last AVP, (" + zeroCodeByteCount + ") bytes: \""
                            + vs + "\": " + e.getMessage();
                    throw new ParseException(msg, e);
                }
                break;
            }
            catch (IOException e) {
                String msg =
                        getName()
                                + ": Corrupt data, failed to parse out the AVPs \"" + vs + "\": "
                                + e.getMessage();
                throw new ParseException(msg, e);
            }
            catch (AvpDataException e) {
                String msg =
                        getName()
                                + ": Obviously bad AVP length field found \"" + vs + "\": "
                                + e.getMessage();
                throw new ParseException(msg, e);
            }
        }

        // State is replaced only after the whole input has parsed; on any error above, the
        // previous collection and value stay as they were.
        m_value = vs;
        m_avpCollection = avpList;
        m_avpCollectionIterator = m_avpCollection.iterator();

    }

    //--------------------------------------------------------------------
    /**
     * Fill the MapEntryArray with key->(map, value) mappings from the values
     * of this node.
     *
     * @param values the array where new entries are to be added.
     */
    //--------------------------------------------------------------------

    void fillMapEntryArray(MapEntryArray values) throws ModelException {
        // A dump node without a key is not exposed in the map.
        String key = getKey();
        if (key != null)
            values.add(key, this);
    }

    //--------------------------------------------------------------------
    /**
     * @return dummy AVP code -2.
     */
    //--------------------------------------------------------------------

    int getAvpCode() {
        // -2 cannot clash with a defined AVP, because AvpDefEntry rejects negative codes.
        return ANY_AVP_CODE;
    }

    //--------------------------------------------------------------------
    /**
     * @return vendor ID 0.
     */
    //--------------------------------------------------------------------

    int getVendorId() {
        return 0;
    }

    //--------------------------------------------------------------------
    /**
     * @return no-M flag.
     */
    //--------------------------------------------------------------------

    boolean isMFlagSet() {
        return false;
    }

    //--------------------------------------------------------------------
    /**
     * @return null, no empty AVP exists for this node.
     */
    //--------------------------------------------------------------------

    Avp emptyAvp() {
        return null;
    }

    //--------------------------------------------------------------------
    /**
     * @return the predefined name.
     */
    //--------------------------------------------------------------------
    public String getName()
    {
        return m_name;
    }

    //--------------------------------------------------------------------
    /**
     * Return a string description of the object.
     */
    //--------------------------------------------------------------------

    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("<AvpDump id=\"").append(getId());
        {
            if (getKey() != null)
                sb.append("\" key=\"").append(getKey());
            if (m_name != null)
                sb.append("\" name=\"").append(m_name);
        }
        Object mapValue = getMapValue();
        String value = (mapValue != null ? mapValue.toString() : null);
        if (value != null && value.length() > 0) {

            StringBuilder shifted = new StringBuilder();

            int i = 0;
            sb.append("\">\n");
            // Splits the hex into lines of 64 characters: 130 characters give lines of 64, 64 and
            // 2. A value of 64 characters or fewer stays on one line.
            for (i=0; i < value.length() - 64; i+=64) {
                shifted.append(value.substring(i, i + 64)).append('\n');
            }
            shifted.append(value.substring(i)).append('\n');
            sb.append(ModelNode.indent(shifted.toString()));
            sb.append("</AvpDump>");
        }
        else {
            sb.append("\"/>");
        }

        return sb.toString();
    }

}
