package cmg.protocols.parlay.fw;

import cmg.protocols.parlay.cs.IpChargingManagerImpl;

/** This class is used to 'wrap' servant instances and to provide information
 * about each servant. For example the servant's managed object identifier
 * is <code>oid</code>.
 */
class ServantKeeper
{
	private byte[] oid;
	private IpChargingManagerImpl servant;
	
	/**
	 * The array is stored as given, so later changes by the caller show through getOid.
	 */
	public ServantKeeper(byte[] oid, IpChargingManagerImpl servant)
	{
		this.oid = oid;
		this.servant = servant;
	}
	
	public byte[] getOid()
	{
		return oid;
	}
	
	public IpChargingManagerImpl getServant()
	{
		return servant;
	}
}
