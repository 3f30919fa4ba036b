package cmg.stdapp.rmicharging;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface used for the heartbeat mechanism for clients.
 */
public interface RmiHeartBeatInterface extends Remote {
	/**
     * Used to update heartbeat.
     * 
     * @param clientId
     * 		client id of the client to be updated.          
     * @throws RemoteException
     *             RemoteException Indicates that an exception occurred during the execution of a remote method call.
     */
    public void isAlive(String clientId) throws RemoteException;
    
    /**
     * Used to de-register a client from the clientMonitor. (Used when clients want to de-register).
     * 
     * @param clientId
     * 		client id of the client to be removed.          
     * @throws RemoteException
     *             RemoteException Indicates that an exception occurred during the execution of a remote method call.
     */
    public void deRegisterClient(String clientId) throws RemoteException;
    
    /**
     * Used to add a new client to the clientMonitor. (Used when new clients want to be added).
     * 
     * @param clientId
     * 		client id of the client to be added.          
     * @throws RemoteException
     *             RemoteException Indicates that an exception occurred during the execution of a remote method call.
     */
    public void addClient(String clientId) throws RemoteException;
}
