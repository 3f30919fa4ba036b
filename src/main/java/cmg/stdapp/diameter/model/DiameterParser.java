/*
 * Converts between text, AVP lists, single AVPs and plain values for one AVP definition, and
 * exposes that definition's name, occurrence, vendor id and code.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.List;

public interface DiameterParser 
{	
	public Object getValue(String data);
	public List<Avp> parse(String data);
	public Object getValue(Avp avp);
	public Avp getAvp(Object obj) throws ModelException;

	public String getName();
	public String getOccurrenceValue();
	public int getVendorId();
	public int getAvpCode();
}
