package cmg.stdapp.http.backend.connection;

/**
 *Represents an exception that can arise when 
 *the HTTP Backend Connection cannot read a
 *connection row.
 *
 */
public abstract class ConnectionRowException extends Exception {
	public ConnectionRowException(String aMessage){
		super(aMessage);
	}

	/**
	 * Returns a formatted exception message,
	 * using existing data.
	 * 
	 * @return a formatted exception message,
	 * using existing data.
	 */
	public abstract String getPreparedMessage();

}
