/*
 * A static factory that builds an AbmConnectionImpl, not yet connected, from the given owner,
 * name, host, port and logger.
 */
package cmg.stdapp.abm;

import java.util.logging.Logger;

public class 
    AbmConnectionFactory
{
    /**
     * The constructor is private, so the class is used only through its static method.
     */
    private AbmConnectionFactory()
    {
        
    }
    
    public static AbmConnection createAbmConnection
    (
        final AbstractConnectionManager aOwner,
        final String aName,
        final String aHostname, 
        final int aPort,
        final Logger aLogger
    )
    { 
        return new AbmConnectionImpl
        (
            aOwner,
            aName,
            aHostname, 
            aPort,
            aLogger
        );
    }    
}
