package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned64;

import java.math.BigInteger;

/**
 * Class Unsigned64Node represents class for operating the Unsigned64 data types
 */
class Unsigned64Node extends SimpleDiameterNode 
 {
  /**
   * Constructor.
   * @param name - name of the AVP
   * @param id - the id of the AVP
   * @param avpCode - AVP code in the model
   * @param mBitSet - M-bit set in the FLAGS field
   */
  public Unsigned64Node (String name, int id, int avpCode, boolean mBitSet) 
   {
    super (name, id, avpCode, mBitSet, initEmptyAvp());
   }

  /**
   * Initializes an Uns64 empty AVP
   * @return new created AVP
   */
  private static Avp initEmptyAvp()
   {
    Unsigned64 newUint64 = new Unsigned64();

    newUint64.setValue ((long)0);             
    return newUint64;
   }

  /**
   * Returns the AVP type
   * @return integer - AVP type
   */
  @Override
  public int getAvpType() 
   {
    // Type code for Unsigned64 in the model's numbering.
    return 4;
   }	

  /**
   * Normalizes the value read from the model to a BigInteger.
   * @see SimpleDiameterNode
   * @param value - the value to be normalized
   */
  Object normalizeMapValue (Object value) throws ModelException
   {
    // Uses BigInteger because values above Long.MAX_VALUE do not fit in a signed long.
    if (value instanceof BigInteger) 
	 { 
      return value;
	 }
    else if (value instanceof Number) 
	 {
      // Non-BigInteger numbers pass through longValue(), so fractions are truncated first.
      return BigInteger.valueOf (((Number)value).longValue());
	 }
    else
	 {
      try
       {
        return new BigInteger (value.toString());
       }
      catch (NumberFormatException e)
       {
        throw new ParseException (getName() + ": Illegal value (" + e.getMessage() + ") [" + 
		                          value.toString() + ']', e);
       }
	 }
   }

  /**
   * Creates the AVP
   * @param value of the AVP to be created
   * @return new created AVP
   */
  public Avp createAvp (Object value)
   {
    Unsigned64 newUint64 = new Unsigned64();

    BigInteger v = null;   

    if (value instanceof BigInteger)
     {
      v = (BigInteger)value;
     }
    else if (value instanceof Number)
     {
      v = BigInteger.valueOf (((Number)value).longValue());
     }
    else
     {
      // Strings are parsed exactly, so large values such as "18446744073709551615" are kept.
      v = new BigInteger (value.toString());
     }

    newUint64.setValue (v);              
             
    return newUint64;
   }

  /**
   * Retrieves the value of the AVP
   * @param avp - AVP to be read from
   * @return Object - the value of the AVP
   * @throws AvpDataException
   */
  public Object extractValueFromAvp (Avp avp) throws AvpDataException
   {
    // An Unsigned64 AVP must carry exactly 8 data octets.
    if (avp.getDataLength() != 8)
 	 {
	  throw
        new AvpDataException (getName() + ": Corrupt Unsigned64 Avp: Data length not 8 octets");
	 }

    return avp.getAsUlong();
   }


 }  // End of class Unsigned64Node 

/* END OF FILE */
