package cmg.stdapp.smpp.smppFrontEnd;

import ie.ncl.msg.Address;
import ie.ncl.sms.gsm.TypeOfAddress;

/**
 * Wrapper class for address object of {@link Sms} for SMPP specific attributes
 * of address 
 *
 */
public class MessageAddress
{
	private final String NULL_STRING = "";
	
	/** Address reference for the object */
	private Address address;
	
	private TypeOfAddress typeOfAddress;
	
	/**
	 * Create a new MessageAddress instance
	 * @param address The desired address object of {@link Sms}
	 */
	public MessageAddress(Address address)
	{
		this.address = address;
		// The cast fails if the attribute holds another type; if it is absent, getNPI and getTON
		// throw a NullPointerException.
		typeOfAddress = (TypeOfAddress) address.getAttribute("sms.TypeOfAddress");
	}
	
	/**
	 * Numeric plan 
	 * @return Numeric plan 
	 */
	public int getNPI()
	{
		return typeOfAddress.getNPI();
	}
	
	/**
	 * Type of address
	 * @return Type of address
	 */
	public int getTON()
	{
		return typeOfAddress.getTON();
	}

	/**
	 * Returns the string representation of address object of {@link Sms}
	 * @return String representation of address object of {@link Sms}
	 */
	public String toString()
	{
		// Never returns null; a null address text becomes the empty string.
		if (null == address.toString())
			return NULL_STRING;
		else
			return address.toString();
	}
}
