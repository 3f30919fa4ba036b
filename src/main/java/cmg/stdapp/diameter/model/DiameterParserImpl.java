/*
 * DiameterParser backed by a single SimpleDiameterNode built from an AVP definition; every call
 * reuses that node.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.util.Iterator;
import java.util.List;

class DiameterParserImpl implements DiameterParser
{	
	final SimpleDiameterNode node;
	
	DiameterParserImpl(AvpDefEntry avpDefEntry)
	throws ModelException
	{
		node = ParserImpl.createSimpleDiameterNode(avpDefEntry);
	}
	
	/**
	 * Returns the value of the last parsed AVP, or null when the text yields none.
	 */
	public Object getValue(String data)
	{
		Object obj = null;
		List<Avp> list = parse(data);
		if(list != null)
		{
			Iterator<Avp> iter = list.iterator();
			Avp avp;
			while(iter.hasNext())
			{
				avp = iter.next();
				obj = getValue(avp);
			}
		}
		return obj;
	}
	
	public List<Avp> parse(String data)
	{		
		return DiameterUtil.parseAvpAny(data);
	}
	
	public Avp getAvp(Object obj)
	throws ModelException
	{
		// Cleared first so state left by an earlier call does not carry into the new AVP.
		node.clear();
		return node.createAvp(node.normalizeMapValue(obj));
	}
	
	public Object getValue(Avp avp)
	{
		Object obj = null;		
		try {
			obj = node.extractValueFromAvp(avp);
		} catch (AvpDataException e){
			e.printStackTrace();
		}
		return obj;
	}
	
	public String getName()
	{
		return node.getName();
	}
	
	public int getAvpCode()
	{
		return node.getAvpCode();
	}
	public int getVendorId()
	{
		return node.getVendorId();
	}
	
	public String getOccurrenceValue()
	{
		return node.getOccurrenceValue();
	}
}
