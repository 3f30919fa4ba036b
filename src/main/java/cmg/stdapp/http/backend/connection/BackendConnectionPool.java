/*
 * Contract for running an Executor on the connection chosen by an identifier.
 */
package cmg.stdapp.http.backend.connection;

public interface BackendConnectionPool {
	public void execute(String aConnectionId, Executor anExecutor);

}
