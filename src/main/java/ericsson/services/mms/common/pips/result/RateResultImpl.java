package ericsson.services.mms.common.pips.result;

import ericsson.services.mms.common.rate.interfaces.RateResult;

/**
 * This implementation is versioned, to handle compatibility between versions.
 * The format is:<br>
 * <br>
 * <br>
 * VersionInt<br>
 * StatusInt<br>
 * DescriptionLenInt<br>
 * Description bytes...<br> 
 * UnitsLenInt<br>
 * Units bytes...<br> 
 * <br>
 * This information will be written in this order, where each line is a byte, unless otherwise stated. 4 bytes
 * is one int.<br>
 *<br>
 */
public class RateResultImpl implements RateResult, java.io.Serializable {
        
    /**
     * The serial version uid.
     */
    private static final long serialVersionUID = -3958842194786208903L;
    
    /**
     * The version number of this object.
     */
    private static final int VERSION_NUMBER = 2;
    
    
    /**
     * The state of the result.
     */
    private transient int status = 900;

    
    /**
     * Description about the request.
     */
    private transient String description = "Not set";
    
  
    /**
     * The units of the result.
     */
    private transient String units;
    
    
    /**
     * Constructs a <code>RateResultImpl</code> with default status and description.
     * Default values are : (status = 900) and (description = "Not set").
     */
    public RateResultImpl() {
    }
    
    /**
     * Constructs a <code>RateResultImpl</code> with description and status passed in.
     *
     * @param status The integer status of the <code>RateResultImpl</code> to be created.
     * @param description The description of the <code>RateResultImpl</code> to be created.    
     */
    public RateResultImpl(int status, String description) {
        // Either argument may be null. writeObject stores a null description as length 0.
        this.status = status;
        this.description = description;    
    }
    
    /**
     * Constructs a <code>RateResultImpl</code> with description and status and units passed in.
     *
     * @param status The integer status of the <code>RateResultImpl</code> to be created.
     * @param description The description of the <code>RateResultImpl</code> to be created.    
     * @param units The units of the <code>RateResultImpl</code> to be created.    
     */
    public RateResultImpl(int status, String description, String units) {
        this(status, description);
        this.units = units;        
    }

  
    /**
     * Sets the units.
     *
     * @param units The units of the result.
     */
    @Override
    public void setUnits(String units) {
        this.units = units;                
    }
    
    /**
     * Gets the units.
     *
     * @return The units of the result.
     */
    @Override
    public String getUnits() {
        return this.units;                    
    }

     
    
    /**
     * Sets a new integer status.
     * Use the StatusCodes interface to replace this with a constant
     *
     * @param status The integer status of the <code>RateResultImpl</code> to be created.
     */
    @Override
    public void setStatus(int status) {
        this.status = status;
    }   
     
    /**
     * Sets a new description.
     *
     * @param description The description of the <code>RateResultImpl</code> to be created.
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
     * Compare this object to another one. If the state of the inspected
     * objects are the same the method returns true. Otherwise false is returned.
     *
     * @param object If object is an instance of RateResult and has same state as this
     *               return true otherwise false.
     * @return true if the object implements RateResult and has same attributes as this
     */
    @Override
    public boolean equals(Object object) {
        // Any RateResult implementation can be equal to this one, since it is compared only
        // through the interface getters for status, units and description.
        if (object instanceof RateResult) {
            RateResult  result = (RateResult)object;
            return  ((this.status == result.getStatus()))
                    && ( (null == this.units && null == result.getUnits()) || (null != this.units && this.units.equals(result.getUnits()) ) )
                    && (
                        ( (this.description == null ) && (result.getDescription() == null))
                        || ((null != description) && (this.description.equals(result.getDescription())))
                       );
        }
        return false;
    }
    
    /**
     * Get the integer hashcode of the an <code>RateResultImpl</code> object.
     *
     * @return the int representing the hash code.
     */
    @Override
    public int hashCode() {
        // Fields are joined into one string with nulls as "null". For example, status 1,
        // description "x" and units "5" hash "1x5". This agrees with equals when both objects are
        // RateResultImpl.
        return (this.status + this.description  + this.units ).hashCode();
    }


    /**
     * Writes this object in the versioned format described on the class.
     *
     * @param oos The ObjectOutputStream to write to.
     */
    private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {        
        // The order must match readVersion2: version int, status int, description length and
        // bytes, units length and bytes. Lengths are byte counts from getBytes in the platform
        // default charset.
        byte[] buffer;        
        // Write the versionNumber of this object
        oos.writeInt(VERSION_NUMBER);
        
        oos.writeInt(status);    
        if ( null != description) {
            buffer = description.getBytes();    
            oos.writeInt(buffer.length);
            oos.write(buffer);
        } else {
            // A null description and an empty one both give length 0 and read back as null. The
            // same holds for units below.
            oos.writeInt(0); 
        }
        
        if ( null != units) {
            buffer = this.units.getBytes();    
            oos.writeInt(buffer.length);
            oos.write(buffer);
        } else {
            oos.writeInt(0); 
        }
        // Flushing pushes the written bytes to the underlying stream before the call returns.
        oos.flush();
    }
    
    /**
     * Reads this object from the versioned format described on the class.
     *
     * @param ois The ObjectInputStream to read from.
     */    
    private void readObject(java.io.ObjectInputStream ois)
        throws java.io.IOException {
        int version;
        int bytesAvailable = 0;
        
        try {
            // ois.available() reports only the currently buffered block, so readVersion2 is not
            // limited by it; a field missing from the stream ends in an EOFException. A failure is
            // rethrown as an IOException.
            ois.available();
            bytesAvailable = Integer.MAX_VALUE;
        } catch (Exception e) {
            throw new java.io.IOException("PipsResultImpl: No ObjectInputStream available, "
                    + "Incompatible RateResult versions? : " + e);
        }
        // More than the 4-byte version int must be present. A shorter stream ends in an
        // EOFException from the reads.
        if ( bytesAvailable > 0x04 ) {
            // The first 4 bytes represents the versionNumber
            version = ois.readInt();
            // Remove the version number byte cound
            bytesAvailable -= 0x04;            
            switch (version) {
                // Only version 2 is accepted here. Every other version number, including 1, ends
                // the read with an IOException.
                case 2: {
                    readVersion2(ois, bytesAvailable);
                    break;
                }
                default:
                    System.out.println("Incompatible version of RateResult (probably version 1) : " + version);
                    throw new java.io.IOException("Incompatible version of RateResult (probably version 1) : " + version);
            }            
        } else {
            System.out.println("RateResultImpl: Less than 4 bytes available for read. "
                    + "Incompatible versions of RateResultImpl?");
            throw new java.io.IOException("RateResultImpl: Less than 4 bytes available for read. "
                    + "Incompatible versions of RateResultImpl?");
        }
    }


    /**
     * Read version two of this class.
     *
     * @param ois The ObjectInputStream to read from.
     * @param bytesAvailable The available bytes in the input stream.
     * @return The number of bytes remaining after the read, not counting the units length int.
     *
     * @throws java.io.IOException When an error occur during the read operation.
     */
    private int readVersion2(java.io.ObjectInputStream ois, int bytesAvailable)
        throws java.io.IOException {
        // Needs 8 bytes for status and description length before any string bytes are read.
        int totalBytesRead = 0;        
        int readCounter;    // Used to temporarily hold bytes read
        int bytesToBeRead;    // Variable used for temporary storing
        int lenRemaining;
        java.io.ByteArrayOutputStream baos;
        // Total bytes to read == 8
        if (bytesAvailable >= 0x08) {
            // Read the status
            status = ois.readInt();                
            totalBytesRead += 0x04;
            // Read description
            bytesToBeRead = ois.readInt();    
            totalBytesRead += 0x04;

            // Starts reading the description
            baos = new java.io.ByteArrayOutputStream();
            // If bytesToBeRead == 0 there is no description
            if (bytesToBeRead != 0) {
                for (readCounter = 0; readCounter < bytesToBeRead; readCounter++) {
                    baos.write(ois.read());
                }    
                description = baos.toString();
            } else {
                description = null;
            }
            totalBytesRead += bytesToBeRead;
            // What remains for units after status, description length and description. For
            // example, with 20 available and a 5-byte description, 20 - 13 = 7, which is enough
            // for the 4-byte units length.
            lenRemaining = bytesAvailable - totalBytesRead;    
            // Then read the units
            if ( lenRemaining >= 0x04 ) { 
                // Read UnitsLen
                bytesToBeRead = ois.readInt();    
                // Reset so the units text does not carry the description bytes in front of it.
                baos.reset();
                // If bytesToBeRead == 0 no need to read the units
                if (bytesToBeRead != 0) {
                    for (readCounter = 0; readCounter < bytesToBeRead; readCounter++) {
                        baos.write(ois.read());
                    }    
                    units = baos.toString();
                } else {
                    this.units = null;
                }
                totalBytesRead += bytesToBeRead;
            } else {
                throw new java.io.IOException("RateResultImpl: ReadVersion2,"
                    + " InputStream corrupt. Units is not available.");
            }
        } else {
            throw new java.io.IOException("RateResultImpl: ReadVersion1, InputStream corrupt.");
        }    
        // totalBytesRead never adds the 4-byte units length, so the result is 4 higher than the
        // bytes truly left. For example, 20 available with 5 description bytes and 2 unit bytes
        // returns 5.
        return (bytesAvailable - totalBytesRead);
    }  




}
