package cmg.services;

import cmg.logging.LoggerFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Socket factory used for RMI communication.
 */

public class CMGRMISocketFactory extends RMISocketFactory {

    /**
     * Milliseconds to wait for a connection to be established before
     * timing out.
     */
    private static final int CONNECT_TIMEOUT = 30000;

    /**
     * Static, so setProxy on any instance changes the target for every socket that any instance
     * creates afterwards.
     */
    private static String poxy=null;
    
    private static CMGRMISocketFactory localSocketFactory=null;
    /**
     * Static map from requested host to replacement host. Keys are matched with Map.get, so only
     * an exact match counts.
     */
    private static Map proxies;
    
    private static Logger myLogger=LoggerFactory.createLogger("module.Online Module"); 
    
    /**
     * Create a regular server socket on the given port.
     *
     * @param port the port to listen on.
     */
    public ServerSocket createServerSocket( int port ) throws IOException {
        
    	myLogger.log(Level.INFO," Creating Server Socket on " + port);
        return new ServerSocket( port );
    }

    /**
     * Create a regular client socket to the given host and port. The host is
     * replaced by its entry in the proxy map, or else by the proxy, if set.
     *
     * @param host the host to connect to.
     * @param port the port to connect to.
     */
    public Socket createSocket( String host, int port ) throws IOException {
    	
    	
    	// Order: the mapped host wins, then the proxy, then the host as given. With proxies
    	// {"a"->"b"} and proxy "p", "a" connects to "b", "c" connects to "p", and with no proxy
    	// "c" stays "c".
    	if (proxies!=null){
    		Object found = proxies.get(host);
    		String hostfound = found != null ? found.toString() : null;
    		if (hostfound!=null){
    			host=hostfound;
    		} else if (poxy!=null){
    			host=poxy;
    		}
    	} else if (poxy!=null){
    		host=poxy;
    	}
    	
    	
        // Connect to the host using the connect timeout.
        Socket s = new Socket();

        myLogger.log(Level.INFO," Creating Client Socket " + host + " : " + port);
        
        // Connecting an unconnected Socket lets the 30000 ms limit apply. Socket(host, port) would
        // wait for the platform's default timeout.
        s.connect( new InetSocketAddress( host, port ), CONNECT_TIMEOUT );
        return s;
    }

    /**
     * Activate the factory for the current JVM, unless a socket factory
     * is already set.
     */
    public static void activate() throws Exception {

        try {
             // RMISocketFactory.setSocketFactory throws if a factory is already set, so it is only
             // called when none is installed yet.
             if (RMISocketFactory.getSocketFactory() == null) {
            	 if (localSocketFactory==null)
            		 localSocketFactory = new CMGRMISocketFactory();
            	 RMISocketFactory.setSocketFactory(localSocketFactory );
             }
                
        }
        catch( NumberFormatException e ) {
             throw new Exception( "The system property cmg.rmi.port" +
                                  " must be set to an integer: " + e);
        }
        catch( IOException e ) {
             throw new Exception( "Unable to activate CMG RMI socket factory: " + e);
        }
    }

	/**
	 * Installs the factory if none is set. Otherwise it only updates the proxy.
	 */
	public static void activate(String aProxy) throws Exception {
		
		
		try {
			myLogger.log(Level.INFO,"ManagerHost in CMGRMISocketFactory.activate(aProxy) : " + aProxy);
			
			
			myLogger.log(Level.INFO,"RMISocketFactory.getSocketFactory() : " + RMISocketFactory.getSocketFactory());
			myLogger.log(Level.INFO,"LocalSocketFactory : " + localSocketFactory);
			
			if (RMISocketFactory.getSocketFactory() == null) {
				if (localSocketFactory==null){
					localSocketFactory = new CMGRMISocketFactory();
					localSocketFactory.setProxy(aProxy);
					RMISocketFactory.setSocketFactory(localSocketFactory );
				} else {
					RMISocketFactory.setSocketFactory(localSocketFactory );
				}
			} else {
				// A global factory is already installed. Because the proxy is static, setting it
				// here also reaches an installed instance of this class.
				if (localSocketFactory==null) {
					localSocketFactory = new CMGRMISocketFactory();
					localSocketFactory.setProxy(aProxy);
				} 
				// Both branches leave the proxy equal to aProxy. A null aProxy therefore clears a
				// proxy that was set.
				if (localSocketFactory.getProxy()==null) {
					localSocketFactory.setProxy(aProxy);
				} else if (!localSocketFactory.getProxy().equals(aProxy)) {
					localSocketFactory.setProxy(aProxy);
				}
			}
		}
		catch (NumberFormatException e) {
			throw new Exception("The system property cmg.rmi.port"
					+ " must be set to an integer: " + e);
		} catch (IOException e) {
			throw new Exception("Unable to activate CMG RMI socket factory: "
					+ e);
		}
	}
	public void setProxy(String aPoxy) {
		poxy=aPoxy ;
	}
	
    public String getProxy() {
        return poxy;
    }

	/**
	 * Replaces the static map for all instances. null turns host mapping off, so only the proxy
	 * applies.
	 */
	public void setProxies(Map proxies) {
		CMGRMISocketFactory.proxies=proxies;
	}
}
