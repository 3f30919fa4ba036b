package ericsson.services.mms.common.pips.result;

import ericsson.services.mms.common.pips.interfaces.PipsResult;

import java.util.ArrayList;

/**
 * This implementation has internal versioning. This is to handle deserialization
 * of previous version. The format is: <br>
 * <br>
 * <br>
 * VersionInt (1 or 2, any other version is rejected) <br>
 * StatusInt <br>
 * DescriptionLenInt <br>
 * Description bytes... <br>
 * //Only PipsResultImpl v2 from now on. <br>
 * CDRTextLenInt <br>
 * CDRText bytes ... <br>
 * BalanceLenInt <br>
 * Balance bytes ... <br>
 * 
 * PriceunitsLenInt <br>
 * Priceunits bytes ... <br>
 * 
 * ArrayListStringName Object <br>
 * ArrayList Object <br>
 * 
 * This information will be written in this order, where each line is a byte,
 * unless otherwise stated. 4 bytes is one int. <br>
 */
public class PipsResultImpl implements PipsResult, java.io.Serializable {

    /**
     * Fixed so that streams written by either format version keep matching this class. writeObject
     * and readObject handle every field themselves, in the order given on the class.
     */
    static final long serialVersionUID = 4515571134302853024L;

    /**
     * The version number of this object.
     */
    private final static int VERSION_NUMBER = 2;

    /**
     * Key written in front of the subsequent parameters list.
     */
    private static String ARRAYLIST_NAME = "sp";

    /**
     * The state of the result.
     */
    private transient int status = 900;

    /**
     * Description about the request.
     */
    private transient String description = "Not set";

    /**
     * The CDR text of the result, or null.
     */
    private transient String CDRText = null;

    /**
     * The remaining balance of the customer paying for the one time event.
     */
    private transient String balance = null;

    /**
     * The balace in price units
     */
    private transient String priceunits = null;

    /**
     * The arraylist containing subsequent parameters.
     */
    private ArrayList arraylist_moduleParameters = null;

    /**
     * Constructs a <code>PipsResultImpl</code> with default status and description. Default values are : (status =
     * 900) and (description = "Not set").
     */
    public PipsResultImpl() {
    }

    /**
     * Constructs a <code>PipsResultImpl</code> with description and status passed in.
     * 
     * @param status The integer status of the <code>PipsResultImpl</code> to create.
     * @param description The description of the <code>PipsResultImpl</code> to create.
     */
    public PipsResultImpl(int status, String description) {
        this.status = status;
        this.description = description;
    }

    /**
     * Constructs a <code>PipsResultImpl</code> with description and status passed in.
     * 
     * @param status The integer status of the <code>PipsResultImpl</code> to create.
     * @param description The description of the <code>PipsResultImpl</code> to create.
     */
    public PipsResultImpl(int status, String description, String CDRText) {
        this(status, description);
        this.CDRText = CDRText;
    }

    /**
     * Constructs a <code>PipsResultImpl</code> with description and status passed in.
     * 
     * @param status The integer status of the <code>PipsResultImpl</code> to create.
     * @param description The description of the <code>PipsResultImpl</code> to create.
     * @param balance The balance of the customer paying for the one time event.
     */
    public PipsResultImpl(int status, String description, String CDRText, String balance) {
        this(status, description, CDRText);
        this.balance = balance;
    }

    /**
     * Constructs a <code>PipsResultImpl</code> with description and status passed in.
     * 
     * @param status The integer status of the <code>PipsResultImpl</code> to create.
     * @param description The description of the <code>PipsResultImpl</code> to create.
     * @param balance The balance of the customer paying for the one time event.
     */
    public PipsResultImpl(int status, String description, String CDRText, String balance, String priceunits) {
        this(status, description, CDRText, balance);
        this.priceunits = priceunits;
    }

    /**
     * Set the balance for the customer.
     * 
     * @param balance The balance of the customer paying for the one time event.
     */
    @Override
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Gets the balance of the customer paying for the one time event.
     * 
     * @return A String contaning the balance or null.
     */
    @Override
    public String getBalance() {
        return this.balance;
    }

    /**
     * Set the CDR text.
     * 
     * @param CDRText The CDR text or null.
     */
    @Override
    public void setCDRText(String CDRText) {
        this.CDRText = CDRText;
    }

    /**
     * Gets the CDR text.
     * 
     * @return A String contaning the CDR text or null.
     */
    @Override
    public String getCDRText() {
        return this.CDRText;
    }

    /**
     * Gets the balace in price units.
     * 
     * @return A String containing the balace in price units.
     */
    @Override
    public String getPrice() {
        return this.priceunits;
    }

    /**
     * Set the price units balance
     * 
     * @param priceunits
     *            The price units balance.
     */
    @Override
    public void setPrice(String priceunits) {
        this.priceunits = priceunits;
    }

    /**
     * Sets a new integer status. Use the StatusCodes interface to replace this with a
     * constant
     * 
     * @param status
     *            The integer status of the <code>PipsResultImpl</code> to create.
     */
    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets a new description.
     * 
     * @param description
     *            The description of the <code>PipsResultImpl</code> to create.
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Retrieves status code from PIPS.
     * 
     * @return an integer representing a status in Pips
     */
    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Retrieves description from PIPS
     * 
     * @return a String representing a description
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Returns the arraylist containing the subsequent parameters.
     * 
     * @return ArrayList of the parameters
     *         (or null if no parameters was retunred)
     */
    @Override
    public ArrayList getSubsequentRequestParameters() {
        return arraylist_moduleParameters;
    }

    /**
     * Adds a parameter return to the subsequent request parameters array.
     * 
     * @param o Adds a parameter. Should be used by Pips modules if any parameters should
     *            be returned.
     */
    @Override
    public void addSubsequentRequestParameter(Object o) {
        // The list is created only on the first add. A result with no parameters keeps null, which
        // equals() and writeObject treat differently from an empty list.
        if (arraylist_moduleParameters == null) {
            arraylist_moduleParameters = new ArrayList();
        }
        arraylist_moduleParameters.add(o);
    }

    /**
     * Compare this object to another one. If the state of the inspected objects are the
     * same the method returns true. Otherwise false is returned.
     * 
     * @param object
     *            If object is an instance of PipsResultImpl and has same state as this
     *            return true otherwise false.
     * @return true if the object is a PipsResultImpl and has same attributes as this
     */
    @Override
    public boolean equals(Object object) {
        // Every field is compared null-safely: a null field equals only a null field. The
        // parameter list is compared with ArrayList.equals, so element order matters.
        if (null != object && object instanceof PipsResultImpl) {
            PipsResultImpl result = (PipsResultImpl) object;
            return (status == result.getStatus())
                    && (((description == null) && (result.getDescription() == null)) || ((description != null) && description
                            .equals(result.getDescription())))
                    && (((CDRText == null) && (result.getCDRText() == null)) || ((CDRText != null) && CDRText
                            .equals(result.getCDRText())))
                    && (((balance == null) && (result.getBalance() == null)) || ((balance != null) && balance
                            .equals(result.getBalance())))
                    && (((arraylist_moduleParameters == null) && (result.getSubsequentRequestParameters() == null)) || ((arraylist_moduleParameters != null) && arraylist_moduleParameters
                            .equals(result.getSubsequentRequestParameters())))
                    && (((priceunits == null) && (result.getPrice() == null)) || ((null != priceunits) && priceunits
                            .equals(result.getPrice())));
        }
        return false;
    }

    /**
     * Get the integer hashcode of the an <code>PipsResultImpl</code> object.
     * 
     * @return the int representing the hash code.
     */
    @Override
    public int hashCode() {
        // Fields are joined into one string, with null fields giving "null". For example, status 5
        // and description "ok" with all else null hash "5oknullnullnullnull". Results that are
        // equal give equal strings, so hashCode agrees with equals.
        return (status + description + CDRText + balance + priceunits + arraylist_moduleParameters).hashCode();
    }

    /**
     * Writes this object in the versioned format described on the class.
     * 
     * @param oos The ObjectOutputStream to write to.
     */
    private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {
        // The write order must match readVersion1 followed by readVersion2. Each string is written
        // as an int byte count from getBytes (platform default charset), not a char count, then
        // the bytes. For example, "abc" gives int 3 then 3 bytes, 7 bytes in all.
        byte[] buffer;
        // Write the versionNumber of this object
        oos.writeInt(VERSION_NUMBER);

        // The version int and this status int are the first 8 bytes the reader consumes.
        oos.writeInt(status);
        if (null != description) {
            buffer = description.getBytes();
            oos.writeInt(buffer.length);
            oos.write(buffer);
        } else {
            // A null string is written as length 0. An empty string also gives length 0, so both
            // read back as null.
            oos.writeInt(0);
        }
        // Write CDR
        if (null != CDRText) {
            buffer = CDRText.getBytes();
            oos.writeInt(buffer.length);
            oos.write(buffer);
        } else {
            oos.writeInt(0);
        }
        // Write balance
        if (null != balance) {
            buffer = balance.getBytes();
            oos.writeInt(buffer.length);
            oos.write(buffer);
        } else {
            oos.writeInt(0);
        }

        // balance in priceunits
        if (null != priceunits) {
            buffer = priceunits.getBytes();
            oos.writeInt(buffer.length);
            oos.write(buffer);
        } else {
            oos.writeInt(0);
        }

        // The key string goes in front of the list. readVersion2 reads the list only when the key
        // equals ARRAYLIST_NAME; any other string, such as "NA", means no list.
        if (null != arraylist_moduleParameters) {
            // Write the name of the arraylist
            oos.writeObject(ARRAYLIST_NAME);
            // Write it
            oos.writeObject(arraylist_moduleParameters);
        } else {
            oos.writeObject("NA");
        }

        // Flushing pushes the written bytes to the underlying stream before the call returns.
        oos.flush();
    }

    /**
     * Reads this object from the versioned format described on the class.
     * 
     * @param ois The ObjectInputStream to read from.
     */
    private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {
        int readVersion;
        int bytesAvailable = 0;

        try {
            // ois.available() reports only the currently buffered block, so the readers are not
            // limited by it; a field missing from the stream ends in an EOFException. Any failure
            // here is reported as an IOException, the only checked exception a reader may throw
            // besides ClassNotFoundException.
            ois.available();
            bytesAvailable = Integer.MAX_VALUE;
        } catch (Exception e) {
            throw new java.io.IOException("PipsResultImpl: No ObjectInputStream available, Incompatible PipsResult versions? : " + e);
        }
        // At least the 4-byte version int plus something more must be present. A shorter stream
        // ends in an EOFException from the reads.
        if (bytesAvailable > 4) {
            // The first 4 bytes represents the versionNumber
            readVersion = ois.readInt();
            // Remove the version number byte cound
            bytesAvailable -= 4;
            switch (readVersion) {
                // Version 1 carries only status and description. The fields added in version 2 are
                // reset so no stale value survives.
                case 1:
                    readVersion1(ois, bytesAvailable);
                    defaultVersion2Attrs();
                    break;
                case 2:
                    readVersion2(ois, bytesAvailable);
                    break;
                // Only versions 1 and 2 are understood. Any other version number ends the read
                // with an IOException.
                default:
                    System.out.println("Unknown version of PipsResult (probably version 1");
                    throw new java.io.IOException("Unknown version of PipsResult (probably version 1");
            }
        } else {
            System.out.println("PipsResultImpl: Less than 4 bytes available for read. Incompatible versions of PipsResultImpl?");
            throw new java.io.IOException(
                    "PipsResultImpl: Less than 4 bytes available for read. Incompatible versions of PipsResultImpl?");
        }
    }

    /**
     * Read version one of this class.
     * 
     * @param ois The ObjectInputStream to read from.
     * @param bytesAvailable The available bytes in the input stream.
     * @return The number of bytes remaining after the read.
     * @throws java.io.IOException When an error occur during the read operation.
     */
    private int readVersion1(java.io.ObjectInputStream ois, int bytesAvailable) throws java.io.IOException {
        // Needs 8 bytes for the status int and the description length int. With fewer, the stream
        // is treated as corrupt.
        int totalBytesRead = 0;
        int readCounter; // Used to temporarily hold bytes read
        int bytesToBeRead; // Variable used for temporary storing

        // Total bytes to read == 8
        if (bytesAvailable >= 8) {
            // Read the status
            status = ois.readInt();
            totalBytesRead += 4;
            // Read description
            bytesToBeRead = ois.readInt();
            totalBytesRead += 4;

            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();

            // If bytesToBeRead != 0 read bytesToBeRead bytes
            if (bytesToBeRead != 0) {
                // The description is read one byte at a time for exactly the written length.
                for (readCounter = 0; readCounter < bytesToBeRead; readCounter++) {
                    baos.write(ois.read());
                    totalBytesRead++;
                }
                // Decoded with the platform default charset, the same one getBytes used on write.
                description = baos.toString();
            } else {
                description = null;
            }
        } else {
            throw new java.io.IOException("PipsResultImpl: ReadVersion1, InputStream corrupt.");
        }
        // The count covers status, length and description bytes. For example, with 30 available
        // and a 6-byte description, 30 - 14 = 16 is returned.
        return bytesAvailable - totalBytesRead;
    }

    /**
     * Resets the attributes introduced in version 2.
     */
    private void defaultVersion2Attrs() {
        // Resetting these makes a version 1 object look like a version 2 object with none of the
        // newer data.
        balance = null;
        CDRText = null;
        priceunits = null;
        arraylist_moduleParameters = null;
    }

    /**
     * Read version two of this class.
     * 
     * @param ois The ObjectInputStream to read from.
     * @param bytesAvailable The available bytes in the input stream.
     * @return The number of bytes still available in the ObjectInputStream.
     * @throws java.io.IOException When an error occur during the read operation.
     */
    private int readVersion2(java.io.ObjectInputStream ois, int bytesAvailable) throws java.io.IOException,
            java.lang.ClassNotFoundException {

        // The byte count is not reduced by what version 1 read
        readVersion1(ois, bytesAvailable);

        // Each field from here on starts with a 4-byte length, which is checked against
        // bytesAvailable before it is read. Every shortfall ends in its own IOException naming the
        // missing field.
        int readCounter; // Used to temporarily hold bytes read
        int bytesToBeRead; // Variable used for temporary storing

        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();

        // Start with CDRText
        if (bytesAvailable >= 4) {
            // Read CDRText length
            bytesToBeRead = ois.readInt();
            // The buffer is reused, so it is reset before each field. Otherwise the previous
            // field's bytes would prefix this one.
            baos.reset();
            bytesAvailable -= 4;
            // If bytesToBeRead != 0 read bytesToBeRead bytes
            if (bytesToBeRead != 0) {
                for (readCounter = 0; readCounter < bytesToBeRead; readCounter++) {
                    baos.write(ois.read());
                }
                CDRText = baos.toString();
            } else {
                CDRText = null;
            }
            // bytesAvailable drops by the 4-byte length plus the string bytes. For example, from
            // 40 with a 10-byte CDR text it drops to 26.
            bytesAvailable -= bytesToBeRead;
            // Start with balance
            // Something to read
            if (bytesAvailable >= 4) {
                // Read balance length
                bytesToBeRead = ois.readInt();
                baos.reset();
                bytesAvailable -= 4;
                // If bytesToBeRead != 0 read bytesToBeRead bytes
                if (bytesToBeRead != 0) {
                    for (readCounter = 0; readCounter < bytesToBeRead; readCounter++) {
                        baos.write(ois.read());
                    }
                    balance = baos.toString();
                } else {
                    balance = null;
                }
                bytesAvailable -= bytesToBeRead;

                // Priceunits
                if (bytesAvailable >= 4) {

                    // Read length
                    bytesToBeRead = ois.readInt();
                    baos.reset();
                    bytesAvailable -= 4;

                    if (bytesToBeRead != 0) {
                        for (readCounter = 0; readCounter < bytesToBeRead; readCounter++) {
                            baos.write(ois.read());
                        }
                        priceunits = baos.toString();
                    } else {
                        priceunits = null;
                    }
                    bytesAvailable -= bytesToBeRead;

                    // Subsequent parameters ArrayList

                    // Check if there is something to read
                    if (bytesAvailable >= 4) {
                        // The key string written ahead of the list decides whether a list object
                        // follows. With any other key only that key is consumed.
                        if (!((String) ois.readObject()).equals(ARRAYLIST_NAME)) {
                            // Set it to null if ARRAYLIST_NAME != to readObject
                            arraylist_moduleParameters = null;
                        } else {
                            // Get the subsequent parameters
                            arraylist_moduleParameters = (ArrayList) ois.readObject();
                        }
                        // The serialized list has no fixed size, so the remaining count is taken
                        // again from the stream, not computed.
                        bytesAvailable = ois.available();
                    } else {
                        throw new java.io.IOException("PipsResultImpl: ReadVersion2, ArrayListKey corrupt. ArrayList is not available.");
                    }

                } else {
                    throw new java.io.IOException("PipsResultImpl: ReadVersion2, InputStream corrupt. Price is not available.");
                }
            } else {
                throw new java.io.IOException("PipsResultImpl: ReadVersion2, InputStream corrupt. Balance is not available.");
            }
        } else {
            throw new java.io.IOException("PipsResultImpl: ReadVersion2, InputStream corrupt. CDRText is not available.");
        }
        // The count read back from the stream after the list, or what readVersion1 left when the
        // list step is reached.
        return bytesAvailable;
    }
}
