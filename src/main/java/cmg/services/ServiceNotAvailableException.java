/*
 * Exception for a service that cannot be contacted; Start reports it and retries every 30 seconds.
 */
package cmg.services;

public class ServiceNotAvailableException extends CMGException{
	private static final long serialVersionUID = 6919008686818033713L;
    public ServiceNotAvailableException() {
    }
    public ServiceNotAvailableException(String msg) {
        super(msg);
    }
    public ServiceNotAvailableException(String msg, Throwable cause) {
		super (msg, cause);
    }
}
