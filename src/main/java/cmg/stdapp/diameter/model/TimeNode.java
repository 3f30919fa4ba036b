package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Class TimeNode
 */
class TimeNode extends Unsigned32Node 
 {
  // Offset in 1900 - 1970 epoch	
  public static final long SECONDS_OFFSET_1900_1970 = 2208988800L;

  /**
   * An empty format means getMapValue returns the raw seconds and no date formatting is done.
   */
  public String m_DateFormat = "";

  /**
   * The constructor.
   * @param name - the name of the AVP/Group
   * @param id - the id of the AVP
   * @param mBitSet - if set, MBitSet = true
   * @param avpCode - AVP code read from the definitions
   */
  public TimeNode(String name, int id, int avpCode, boolean mBitSet, String DateFormat) 
   { 
    super (name, id, avpCode, mBitSet); 

    m_DateFormat = DateFormat;
   }

  /**
   * Returns the AVP type.
   * @return integer - type of the AVP
   */
  @Override
  public int getAvpType() 
   {
    return 9;
   }	

  /**
   * retrieves the AVP value
   * @param avp - Avp to be read from
   * @exception AvpDataException
   * @return Object
   */
  public Object extractValueFromAvp (Avp avp) throws AvpDataException
   {
  	// The Time value here is 4 octets of seconds since 1900, read as an unsigned 32-bit number.
  	if (avp.getDataLength() != 4)
 	 {
	  throw new AvpDataException (getName() + ": Corrupt Time Avp: Data length not 4 octets");
	 }

    // Get as Unsigned32
    return avp.getAsUint();
   }
  
  /**
   * Represents the field value returned for the key (applying 
   * the conversion) described with <i>m_DateFormat</i>.
   * @return Object
   */
  public Object getMapValue()
   {
    Object value = super.getValue();

    if ((m_DateFormat.equals("")) ||
    	value == null)
	 {
      return value;
	 }

    try
     {
      GregorianCalendar gc = new GregorianCalendar();

      // Converts 1900-based seconds to Unix milliseconds: 2208988800 becomes 0, which is
      // 1970-01-01T00:00:00Z.
      gc.setTime (new Date (((Long.parseLong (value.toString()) - SECONDS_OFFSET_1900_1970) * 1000L))); 

      SimpleDateFormat formatter = new SimpleDateFormat (m_DateFormat);

      return formatter.format (gc.getTime());   
     }
    catch (Exception e)
     {
      // On any failure the raw number is returned, so a read never throws.
      return value;
     }
   }


  /**
   * Its functionality is to normalize the value for the future
   * comparison: parses the time in the format described in the 
   * <i>m_DateFormat</i> and converts it to seconds since 1900.
   * @param value - the value to be normalized
   * @return Long
   */
  Object normalizeMapValue (Object value) throws ModelException  
   {
    // Numbers are taken as seconds since 1900 and are kept unchanged.
    if (value instanceof Number) 
	 {
      // just keep handling the value reported like this - the problem is 
	  // in the different types of the values reported in the AVP messages
	  return value;
	 }

    GregorianCalendar gc = new GregorianCalendar();

    SimpleDateFormat formatter = new SimpleDateFormat (m_DateFormat);

    try 
     { 
      gc.setTime (formatter.parse (value.toString()));
     }
    catch (java.text.ParseException e) 
	 {  
      // Don't consider this a real error...
      try 
	   {
	    // The value was not in the expected format, 
	    // check for one last time if it's alright like a Number
	    return Long.valueOf (value.toString());
	   }
       catch (Exception ee) 
	    {
	     // A value that is neither a date nor a number is rejected.
	     throw new ModelException (getName() + ": Illegal Time value: " + value);  
		}
	 }
                
    // Unix milliseconds to seconds since 1900: epoch 0 becomes 2208988800.
    return ((gc.getTimeInMillis() / 1000) + SECONDS_OFFSET_1900_1970);
   }

  /**
   * Represents the TimeNode as a string.
   * @return String
   */
  public String toString()
    {
    Object value = getValue();

    if (value != null &&
        value instanceof Number) 
     {
       long v = ((Number)value).longValue();

       // Values before 1970 skip the date rendering, which would give a negative Date.
       if (v < SECONDS_OFFSET_1900_1970)
       	 {
       	  return super.toString();
       	 }
    	
      return "<Time id=" + getId() +
             " name=" + getName() +
             " key=" + getKey() +
             " value=\"" + getMapValue() + "\" time=\"" + new Date((v - SECONDS_OFFSET_1900_1970) * 1000).toString() + "\"/>"; 
     }

    return super.toString();
    }


 }  // End of class TimeNode

/* END OF FILE */
