package cmg.services.performance;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Specific deviation during performance read
 * 
 */
public class PerformanceDataException extends RemoteException implements Serializable {

	private static final long serialVersionUID = -488273775651084214L;

	/**
     * @param why for the exception
     */
    public PerformanceDataException(String why){
        // This is a RemoteException subtype, so it crosses RMI like any remote failure.
        super(why);
    }

}
