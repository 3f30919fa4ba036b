/*
 * Payload carried inside a GTP message, with header bytes, protocol bytes and whole packet on both
 * the input and output sides.
 */
package cmg.protocols.gtp.requests;

public interface GTPPayLoad
{
        
    public String getName();
    
    public byte[] getInputHeaderBytes();
    
    public byte[] getInputProtocolBytes();    
    
    public byte[] getInputPacket();
                
    public byte[] getOutputHeaderBytes();
        
    public byte[] getOutputProtocolBytes();
    
    public byte[] getOutputPacket();
    
}
