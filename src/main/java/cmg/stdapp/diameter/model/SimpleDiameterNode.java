package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

/**
 * Abstract class SimpleDiameterNode - super class for the simple (single value) data types 
 */
abstract class SimpleDiameterNode extends DiameterNode implements MapEntryInterface
 {
  /**
   * The trailing '.' makes toString() strip "pkg." and not just "pkg", so no leading dot is left.
   */
  private final static String PACKAGE_NAME = SimpleDiameterNode.class.getPackage().getName() + '.';
  private final static int PACKAGE_NAME_LEN = PACKAGE_NAME.length(); 

  /**
   * null means "no value yet". It is the only guard against a repeated AVP, so a null value can
   * never be stored.
   */
  private Object  m_value = null;

  /**
   * the constructor.
   * @param name - the name of the AVP/Group
   * @param id - the id of the AVP
   * @param mFlag - if set, MBitSet = true
   * @param avp - the instnce of the AVP object
   */
  public SimpleDiameterNode (String name, int id, boolean mFlag, Avp avp)
   { 
    super (name, id, mFlag, avp); 
   }
  
  /**
   * the constructor.
   * @param name - the name of the AVP/Group
   * @param id - the id of the AVP
   * @param avpCode - AVP code read from the definitions
   * @param mFlag - if set, MBitSet = true
   * @param avp - the instnce of the AVP object
   */
  public SimpleDiameterNode (String name, int id, int avpCode, boolean mFlag, Avp avp)
   {
    super (name, id, avpCode, mFlag, avp);
   }

  /**
   * Deepcopy of the class, but without the _value_ being copied.
   * @exception CloneNotSupportedException - not possible to clone
   * @return Object - cloned Object
   */
  @Override
  public Object clone() throws CloneNotSupportedException 
   {
    SimpleDiameterNode newSdn = 
                (SimpleDiameterNode)super.clone();
    // A clone starts empty so that a template node never passes parsed data on to its copies.
    newSdn.m_value = null;
    return (Object)newSdn;
   }

  /**
   * Retrieves the value of the AVP data
   * @return Object
   *  @see #getAvp
   */
  protected Object getValue()
   {
    return m_value;
   }

  /** 
   * returns the value extracted from the AVP
   * @return Object - the AVP value
   */
  @Override
  public Object getMapValue() 
   {
    return m_value;
   }

  /**
   * Sets the Map value, normalized by normalizeMapValue(). 
   * @param value - the value to be set 
   * @throws ModelException
   */
  public void setMapValue (Object value) throws ModelException 
   {
    // Each node holds one value; a second set before clear() or getAvp() is treated as a repeated
    // AVP.
    if (m_value != null)
	 {
      String key = getKey(), keyMsg = "";
	  if (key != null)
	   {
	    keyMsg = " (" + key + ")";
	   }
      // value.toString() throws NullPointerException if value is null.
      throw new ParseException (getName() + ": AVP repeated" + keyMsg + " [" + value.toString() + ']');
	 }
    m_value = this.normalizeMapValue (value);
   }

  /** 
   * Normalize the value. Needed for ensuring that the comparisson 
   * between the old and the new value will give the same result as the 
   * comparison between two AVPs *built* of these values. 
   *
   * Consider e.g. m_value being Integer { 10 } as old value and the 
   * AVP's value being Floar { 10 } as a new value. The AVP built upon a 
   * Float instance is different than the AVP built upon the Integer 
   * instance, so a normalized aproach is needed. The Node needs to have 
   * the rule of normalizing each kind of value. 
   * @param value - the value to be normalized
   * @return Object   
   * @throws ModelException
   */
  abstract Object normalizeMapValue (Object value) throws ModelException;


  /** 
   * Extract a Map value of the Object type from the data of the given 
   * AVP. 
   * @param avp - Avp to be read from
   * @return Object
   * @throws AvpDataException
   */
  abstract Object extractValueFromAvp (Avp avp) throws AvpDataException;

  /**
   * Sets the AVP.
   * @param avp - Avp to be set
   * @throws ModelException
   */
  public void setAvp(Avp avp) throws ModelException 
   {
    // A second AVP with the same code for a single-valued node is rejected with result code 5009.
    if (m_value != null)
	 {
	  throw
        new ParseExceptionWithFailedAvp (avp, 
		                                 5009,
		                                 getName() + ": AVP repeated " + new AvpId (avp).toString() + 
										 " (" + getKey() + ')');
	 }

    try 
     {
      // A value that cannot be decoded is reported with result code 5014, with the failed AVP
      // attached.
      m_value = extractValueFromAvp (avp);
     }
    catch (AvpDataException e)
     {
      throw 
        new ParseExceptionWithFailedAvp (avp,
                                         5014, 
                                         getName() + ": Failed to extract value from AVP: " + e.getMessage() +
										 " " + new AvpId (avp).toString(), e);
     }
   }

  /**
   * Creates the AVP with the given value.
   * @param o - value for the AVP
   * @return Avp
   */
  abstract Avp createAvp (Object o);

  /**
   * Returns the AVP.
   * @return Avp
   * @see #setMapValue
   */
  public Avp getAvp() 
   {
    if (m_value == null)
	 {
	  return null;
	 }

    // Code, vendor and M-bit are taken from the node definition, not from the template AVP.
    Avp avp = createAvp (m_value);
	avp.setAvpCode(getAvpCode());

    // A vendor id of 0 means no vendor, so the vendor field is left unset.
    if (getVendorId() != 0)
     {
      avp.setVendorId (getVendorId()); 
     }
	
	avp.setMBit(isMFlagSet());

	// Reading consumes the value: a second getAvp() returns null, and the node can be filled
	// again.
	m_value = null;
    return avp;
    }
  
  /**
   * This method is used "internally" to the low-level classes of 
   * the application. Methods needed in the model-service layer should 
   * have an interface that states what they do - here this 
   * interface is responsible for "cleaning" itself of data itself.
   */
  public void clear()
   {
    m_value = null;
   }
  

  /** 
   * Puts <i>this</i> in MapEntryArray instance under the Key return by 
   * the getKey() method.
   * @param mapEntryArray - the Map entry to be updated
   * @throws ModelException
   */
  void fillMapEntryArray (MapEntryArray mapEntryArray) throws ModelException
   {
    // Nodes without a key are not exposed in the map.
    if (getKey() != null)
     {
      mapEntryArray.add (getKey(), this);
     }
   }

  public String toString()
   {
    String className = this.getClass().getName();

    if (className.startsWith (PACKAGE_NAME))
     {
      className = className.substring (PACKAGE_NAME_LEN);
     }

    // Drops the suffix: "Unsigned32Node" becomes "Unsigned32".
    if (className.endsWith ("Node"))
     {
      className = className.substring (0, className.length() - 4);
     }

	return "<" + className + " id=" + getId() +
	       " name=" + getName() +
		   " key=" + getKey() +
		   " value=\"" + getMapValue() + "\"/>"; 		
   }
 }



/* END OF FILE */
