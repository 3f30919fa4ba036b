/*
 * Event that keeps the given XML only in the compressed form made by TraceEngine.compressData.
 */
package cmg.services.trace;

import cmg.services.Event;

public class TraceEvent extends Event 
{

	private static final long serialVersionUID = 6191411876321326630L;
	private byte[] compressedData;
	
	public TraceEvent(String xml)
	{
		compressedData = TraceEngine.compressData(xml);
	}
	
	public byte[] getData()
	{
		return compressedData;
	}
}
