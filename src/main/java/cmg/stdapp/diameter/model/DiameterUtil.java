/*
 * Static helpers that turn text into a list of AVPs and build DiameterParser instances from an AVP
 * definition or a sample AVP.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.LinkedList;
import java.util.List;

public class DiameterUtil
{		
	public static List<Avp> parseAvpAny(String orgData)
	{
		List<Avp> avpList = new LinkedList<Avp>();
		AvpDumpNode node = new AvpDumpNode();
		Avp avp = null;
	
		try {
			
			// The dump node takes the whole text, then returns one AVP per getAvp call until it
			// returns null.
			node.setMapValue(orgData);
			
			avp = node.getAvp();
			while(avp != null)
			{
				avpList.add(avp);
				avp = node.getAvp();
			}
		
		} catch (ModelException e) {
			// On a ModelException the AVPs collected so far are returned, possibly none.
			e.printStackTrace();
		}
		return avpList;
	}
	
	public static DiameterParser createParser(AvpDefEntry entry)
	throws ModelException
	{
		return new DiameterParserImpl(entry);
	}
	
	public static DiameterParser createParser(Avp avp)
	{		
		try 
		{
			AvpDefEntry avpDefEntry = null;
			
			// A null AVP name becomes "", and no enum values are given.
			avpDefEntry = new AvpDefEntry(
					avp.getName() == null ? "" : avp.getName(), 
					avp.getAvpCode(),
					avp.getVendorId(),
					avp.getType(),
					false,
					new EnumValue[] { },
					"",
					"");
			
			return createParser(avpDefEntry);
		} 
		catch (CompileException e) {
			e.printStackTrace();			
		} 
		catch (ModelException e) {
			e.printStackTrace();
		}
		// Reached only when building the parser fails; the error is printed, not rethrown.
		return null;
	}
}
