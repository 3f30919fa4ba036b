package cmg.stdapp.http.backend.connection;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.http.backend.connection.xmlrpc.XmlRpcSpecification;

/**
 * This interface is supposed to be implemented by the request classes, their
 * main responsibility is to prepare a callback as well as a request. Think of
 * it like a preparator for Executor, Callback and Specification.
 *
 */
public interface Preparable
{
	/**
	 * Getter for preparing the HttpMapEvent types.
	 * 
	 * @param descriptor
	 *        needed as parameter, since some preparator actually need to know
	 *        where to watch for the data.
	 * 
	 * @return the map event that is to be sent as request.
	 */
	public abstract MapEvent getMapEvent(String descriptor);

    /**
     * A callback to be used when responses come back from the back-end.
     * 
     * @return the default callback for the specified request.
     */
	public Callback getCallback();

    /**
     * Get the used instance of the XmlRpcSpecification.
     * 
     * @return the used specification
     */
	public XmlRpcSpecification getSpecification();
}
