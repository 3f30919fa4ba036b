package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;

/**
 * Class UTF8StringNode represents class for operating the UTF8String data type
 */
class UTF8StringNode extends SimpleDiameterNode 
 {
  /**
   * Costructor.
   * @param name - name of the AVP
   * @param id - the id of the AVP
   * @param avpCode - AVP code in the model
   * @param mBitSet - M-bit set in the FLAGS field
   */
  public UTF8StringNode (String name, int id, int avpCode, boolean mBitSet) 
   {
    // The empty UTF8String serves as the node's template AVP.
    super (name, id, avpCode, mBitSet, new UTF8String());
   }

  /**
   * returns the AVP type
   * @return integer - type of the AVP
   */
  @Override
  public int getAvpType() 
   {
    // Type code for UTF8String in the model's numbering.
    return 10;
   }	

  /**
   * Normalize the value
   * @param value - the value read from the model
   * @return Object - value
   */
  Object normalizeMapValue (Object value)
   {
    // Any object is stored as its string form, so "5" and 5 compare as equal. A null value throws
    // NullPointerException.
    return value.toString();
   }

  /**
   * Creates an AVP
   * @param value - AVP value to be created
   * @return Avp - created AVP
   */
  public Avp createAvp (Object value)
   {
    UTF8String newUtf8String = new UTF8String();

    newUtf8String.setValue (value.toString());

    return newUtf8String;
   }

  /**
   * Retrieves the value of the AVP conneced to <i>this</i> to the Map
   * @param avp - the read AVP
   * @return Object
   */
  public Object extractValueFromAvp (Avp avp) throws AvpDataException
   {
    // The decoded string is stored as it is; the length is not checked.
    return avp.getAsUTF8String();
   }



 }  // End of class UTF8StringNode 


/* END OF FILE */
