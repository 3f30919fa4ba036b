/*
 * Holds the receiver settings passed to GTPPRequestHandler: transport protocol, port, socket
 * timeout, activity name and a version choice; there are no setters, so values stay as
 * constructed.
 */
package cmg.stdapp.gtp.gtpprime.backend.dispatcher;

import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;

public class GTPPRequestHandlerProperty
{
    private ProtocolType transportProtocol;
    private int recieverPort;
    private int versionChosen;
    private int socketTimeout;
    private final String activityName;
    
    
    public GTPPRequestHandlerProperty(String activityName,ProtocolType transportProtocol,int port,int version,int timeOut)
    {
        this.activityName=activityName;
        this.transportProtocol=transportProtocol;
        this.recieverPort=port;
        this.versionChosen=version;
        this.socketTimeout = timeOut;
        
    }
        
    public ProtocolType getTransportProtocol()
    {
        return transportProtocol;
    }
    
    public int getRecieverPort()
    {
        return recieverPort;
    }
    
    public int getSocketTimeout()
    {
        return socketTimeout;
    }

    public String getActivityName()
    {
        return activityName;
    }
    
    /**
     * Maps versionChosen to the first header byte: 1 gives 46, 2 gives 78, and any other value, 0
     * included, gives 15. These are the three values createVersionNotSupportedResponse treats as
     * supported.
     */
    public byte getHighestSupportedVersion()
    {
        byte higestSupportedVersion = (byte)Integer.parseInt("15");
        
        switch (this.versionChosen)
        {
            case 1:
                higestSupportedVersion=(byte) Integer.parseInt("46");
                break;
            case 2:
                higestSupportedVersion=(byte) Integer.parseInt("78");
                break;        
        }
        
        return higestSupportedVersion;
    }
}
