package cmg.stdapp.rmicharging;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Interface used for receiving incoming generic requests.
 */
public interface RmiGenericInterface extends Remote {

    /**
     * Used by generic traffic interface point to dispatch any incoming requests.
     * 
     * @param eventData
     *            the data representing an incoming request
     * @throws RemoteException
     *             Indicates that an exception occurred during the execution of a remote method call.
     * @return the response
     * 
     * @see cmg.stdapp.rmicharging.PipsRmiCharging#event(Map)
     */
    public Map event(Map eventData) throws RemoteException;
    
}
