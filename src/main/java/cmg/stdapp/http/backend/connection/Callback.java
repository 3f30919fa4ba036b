/*
 * Receives a failure parameter map, such as failedCallbackParameter builds, plus a message.
 */
package cmg.stdapp.http.backend.connection;

import java.util.Map;

public interface Callback {
	public void handleFailedCallback(Map<String, String> aParameterMap, String anExceptionMessage);

}
