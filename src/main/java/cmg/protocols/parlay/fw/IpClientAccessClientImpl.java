package cmg.protocols.parlay.fw;

import cmg.logging.LoggerFactory;

import java.util.logging.Logger;

/** This class implements the org.csapi.fw.IpClientAccess interface.
 * <P>
 * This is the interface which must be available for the Framework to use in
 * order to end the application's connection to the framework.
 */
public class IpClientAccessClientImpl extends org.csapi.fw.fw_access.trust_and_security.IpClientAccessPOA
{
	private org.omg.PortableServer.POA poa = null;
    
	private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
	private Logger myLogger;

	/**
	 * poa is what _default_POA returns, so servants of this class are activated under it.
	 */
	public IpClientAccessClientImpl(org.omg.PortableServer.POA poa)
	{
		this.poa = poa;
		this.myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
	}
    
	public org.omg.PortableServer.POA _default_POA()
	{
        return poa;
	}
    
    /**
     * Only logs the reference. The signature and algorithm are not checked, so none of the
     * declared exceptions is ever raised and the call returns normally.
     */
    public void terminateAccess(String ReferenceToAILMI, String signingAlgorithm, byte[] signature) throws org.csapi.fw.P_INVALID_SIGNATURE, org.csapi.fw.P_INVALID_SIGNING_ALGORITHM, org.csapi.TpCommonExceptions
    {
        myLogger.severe("Framework unexpectedly terminated access: " + ReferenceToAILMI);
        // the framework has unexpectedly removed us.
        // TODO take some sort of action here
    }
}
