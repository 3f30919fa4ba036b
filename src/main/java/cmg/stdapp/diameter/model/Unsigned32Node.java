package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;

/**
 * Class Unsigned32Node represents class for operating the Unsigned32 data type
 */
class Unsigned32Node extends SimpleDiameterNode 
 {
  /**
   * Costructor.
   * @param name - name of the AVP/Group
   * @param id - the id of the AVP
   * @param avpCode - AVP code in the model
   * @param mBitSet - M-bit set in the FLAGS field
   */
  public Unsigned32Node (String name, int id, int avpCode, boolean mBitSet) 
   {
    // A zero-valued instance acts as the template AVP.
    super (name, id, avpCode, mBitSet, initEmptyAvp());
   }

  /**
   * Initializes an empty Uns32 AVP
   * @return Avp - new created AVP
   */
  private static Avp initEmptyAvp()
   {
    Unsigned32 newUint32 = new Unsigned32();

    newUint32.setValue (0L);             
    return newUint32;
   }

  /**
   * returns the AVP type
   * @return integer - type of the AVP
   */
  @Override
  public int getAvpType() 
   {
    // Type code for Unsigned32 in the model's numbering.
    return 3;
   }	

  /** 
   * Normalize the value. Needed for ensuring that the comparisson 
   * between the old and the new value will give the same result as the 
   * comparison between two AVPs built out of these values. See 
   * JavaDoc on the base class for the details.
   * @param value - the value read from the model
   * @return Long
   * @see SimpleDiameterNode
   */
  Object normalizeMapValue (Object value) throws ModelException
   {
    // Every value becomes a Long so that comparisons and sums use one type, e.g. Integer 10
    // becomes Long 10.
    if (value instanceof Long) 
	 { 
      return value;
	 }
    else if (value instanceof Number) 
	 {
      // Fractions are truncated (10.9 becomes 10), and the range is not checked against 0..2^32-1.
      return ((Number)value).longValue();
	 }
    else
	 {
      try
       {
        return Long.valueOf (value.toString());
       }
      catch (NumberFormatException e)
       {
        throw new ParseException (getName() + ": Illegal value \"" + value.toString() + "\": ", e);
       }
	 }
   }

  /**
   * Creates the AVP
   * @param value - value of the AVP to be created
   * @return Avp - new created AVP
   */
  public Avp createAvp (Object value)
   {
    Unsigned32 newUint32 = new Unsigned32();

    long v = 0;   

    if (value instanceof Number)
     {
      v = ((Number)value).longValue();
     }
    else
     {
      // A non-numeric string throws an unchecked NumberFormatException here.
      v = Long.parseLong (value.toString());
     }

    newUint32.setValue (v);              
             
    return newUint32;
   }

  /**
   * Retrieves the value of the AVP connected to <i>this</i> node to the Map.
   * @param avp - avp to be parsed
   * @return Object
   * @throws AvpDataException
   */
  public Object extractValueFromAvp (Avp avp) throws AvpDataException
   {
    // An Unsigned32 AVP must carry exactly 4 data octets; any other length is rejected before
    // decoding.
    if (avp.getDataLength() != 4)
 	 {
	  throw
        new AvpDataException (getName() + ": Corrupt Unsigned32 Avp: Data length not 4 octets");
	 }

    // The Java result type is not visible here; normalizeMapValue accepts any Number, so callers
    // must not assume Long.
    return avp.getAsUint();
   }


 }  // End of class Unsigned32Node 


/* END OF FILE */
