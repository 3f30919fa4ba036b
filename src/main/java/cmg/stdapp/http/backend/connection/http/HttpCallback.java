package cmg.stdapp.http.backend.connection.http;

import cmg.stdapp.http.backend.connection.Callback;

/**
 * Used for callbacks on http connections.
 * 
 */
public interface HttpCallback extends Callback
{

	/**
	 * Callback to  the callback class.
	 * 
	 * @param response
	 *        the response that came from the
	 *        http connection. This is most often HTML.
         * @param transactionId original transaction id
         * @param statusCode status code.
	 */
	public void handleHttpCallback(String response, String transactionId, int statusCode);

}
