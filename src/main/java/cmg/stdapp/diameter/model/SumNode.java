package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Class SumNode - updates the AVP value with the new data in order to
 *  provide a summed-value in the map. 
 * Numbers of the same type are summed in that type, otherwise both are 
 * converted to BigDecimal - the final frame of the numeric tower. 
 */
class SumNode extends FilterNode implements MapEntryInterface 
 {
  /**
   * The number of AVPs accumulated since the last clear or clone; 0 means the next AVP is stored
   * as it is.
   */
  private int m_count = 0;
  private SimpleDiameterNode m_simpleDiameterNode = null;

  /**
   * The constructor.
   * @param sdn - the node that contains the value to be parsed
   */
  public SumNode (SimpleDiameterNode sdn)
   {
    super (sdn);

    m_simpleDiameterNode = sdn;
   }

  /**
   * The constructor.
   * @param name - the name of the AVP/Group
   * @param sdn - the node that contains the value to be parsed
   */
  public SumNode (String name, SimpleDiameterNode sdn)
   {
    super (name, sdn);

    m_simpleDiameterNode = sdn;
   }

  /**
   * Deepcopy of the class with initial values for count.
   * @exception CloneNotSupportedException - no possible to clone
   * @return Object
   */
  @Override
  public Object clone() throws CloneNotSupportedException
   {
    SumNode newSumNode = (SumNode)super.clone();
				   
    // Re-points to the cloned inner node, otherwise the clone would keep summing into the
    // original's node.
    newSumNode.m_simpleDiameterNode = (SimpleDiameterNode)newSumNode.node();

	newSumNode.m_count = 0; 

    return (Object)newSumNode;
   }

  /**
   * This method is used "internally" to the low-level classes of 
   * the application. Methods needed in the model-service layer should
   * have an interface that states what they do - here this 
   * interface is responsible for "cleaning" itself of data itself.
   */
  void clear()
   {
    m_count = 0;
    super.clear();
   }

 /**
  * Does a strongly-typed arithmetic addition of the two Numbers.  
  * Supports the following types : BigDecimal, Double, Float, BigInteger, Long,  
  * Integer, Short, Byte. And to be paranoid - if they are not from the same type
  * we will convert them both to BigDecimal in order for the addition to keep
  * truth.
  * @param curVal- current value to be added
  * @param newVal - new value to be added
  * @return Number - the sum of the two values
  */
  private static Number add (Object curVal, Object newVal) 
   {
    // Same-class pairs stay in their own type. Mixed types, e.g. Long 5 + Integer 3, become
    // BigDecimal 8.
    if (curVal instanceof Number &&
        newVal instanceof Number) 
	 {
      Number curN = (Number) curVal;
	  Number newN = (Number) newVal;
	  Class  curC = curN.getClass();
	  Class  newC = newN.getClass();

      if (curC == newC) 
	   {
	    if (curC == BigDecimal.class)
         {
		  return ((BigDecimal)curN).add ((BigDecimal)newN);
	     }
	    else if (curC == Double.class)
	     {
		  return curN.doubleValue() + newN.doubleValue();
	     }
	    else if (curC == Float.class)
	     {
		  return curN.floatValue() + newN.floatValue();
	     }
	    else if (curC == BigInteger.class)
	     {
		  return ((BigInteger)curN).add ((BigInteger)newN);
	     }
	    else if (curC == Long.class)
	     {
		  return curN.longValue() + newN.longValue();
	     }
	    else if (curC == Integer.class)
	     {
		  // Wraps silently on overflow: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
		  return curN.intValue() + newN.intValue();
	     }
	    else if (curC == Short.class)
	     {
		  // The cast back keeps the result a Short; (short)(32767 + 1) gives -32768.
		  return (short)(curN.intValue() + newN.intValue());
	     }
	    else if (curC == Byte.class)
	     {
		 return (byte)(curN.intValue() + newN.intValue());
	    }
	    else
	     {
		  // Any other Number subclass is summed as a long, so fractions are lost.
		  return curN.longValue() + newN.longValue();
	    }	
	  }
	
  	  return 
        (new BigDecimal (curVal.toString())).add (new BigDecimal (newVal.toString()));	
     }
	
    // Non-numeric input reaches here; new BigDecimal throws NumberFormatException, or
    // NullPointerException if an argument is null.
    return 
      (new BigDecimal (curVal.toString())).add (new BigDecimal (newVal.toString()));
   }


  /**
   * Sets the AVP. On a repeated AVP the value is calculated 
   * as the previous value plus the new one.
   * @param avp - Avp to be parsed
   * @throws ModelException
   */
  void setAvp (Avp avp) throws ModelException 
   {
    // Only the first AVP goes through setAvp's repeat check. Later AVPs are added to the running
    // value.
    if (m_count > 0)
	 {
      Number sum = null;

	  try
       {
        sum = 
	      add (m_simpleDiameterNode.getMapValue(), m_simpleDiameterNode.extractValueFromAvp (avp));
       } 
	  catch (NullPointerException e)
	   {
        throw new ParseExceptionWithFailedAvp (avp,
                                               5007, 
			  		           		           getKey() + ": Null value - add failed: " + e.getMessage());
	   }
	  catch (NumberFormatException e)
       {
        throw new ParseExceptionWithFailedAvp (avp,
                                               5004, 
				   	   		                   getKey() + ": Non-numeric value - add failed: " + e.getMessage());
       }
	  catch (AvpDataException e)
       {
        throw new ParseExceptionWithFailedAvp (avp,
		                                       5004, 
										       getKey() + ": Failed to retrieve value: " + e.getMessage(), e);
       }
      catch(ClassCastException e)
       {
        throw new ParseExceptionWithFailedAvp (avp,
                                               5007,
										       getKey() + ": Illegal numerical format", e); 
       }

      // Must come before setMapValue, which rejects any node that already holds a value.
      m_simpleDiameterNode.clear(); 

      // The sum is normalized again, e.g. a BigDecimal result goes back to Long for Unsigned32.
      m_simpleDiameterNode.setMapValue (sum); 
     }
    else
	 {
      m_simpleDiameterNode.setAvp (avp);
	 }

    m_count++;
   }

  /** 
   * Retrieves the returned for the key value.
   * Gets the map value after the Sum operation is done.
   * @return Object
   */
  public Object getMapValue()
   {
    return m_simpleDiameterNode.getMapValue();
   }

  /**
   * Sets the Map value.
   */
  public void setMapValue(Object value) throws ModelException
   {
    m_simpleDiameterNode.setMapValue (value); 
   }
  
  /** 
   * This node have to put the re-calculated new data in
   * HashMap again.
   */
  void fillMapEntryArray (MapEntryArray mapEntryArray) throws ModelException
   {
    if (getKey() != null)
     {
      mapEntryArray.add (getKey(), this);
     }

    // The filter's own entries are added after this node's key.
    super.fillMapEntryArray (mapEntryArray);
   }

  public String toString()
   {
    StringBuilder sb = new StringBuilder();

    sb.append ("<Sum id=")
	  .append (getId())
      .append (" key=")
      .append (getKey())
      .append (" count=")
      .append (m_count)
    	  .append (">\n");

    if (isNodeSet())		
	 {
      sb.append (ModelNode.indent (node().toString()));		
	 }

    sb.append ("</Sum>");
    return sb.toString();
   }

 }

/* END OF FILE */
