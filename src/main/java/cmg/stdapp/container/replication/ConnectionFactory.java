package cmg.stdapp.container.replication;

import java.io.IOException;

/**
 * Creates new connections to one peer. getId() distinguishes factories from each other.
 */
public interface ConnectionFactory {
	
	public Connection createConnection() throws IOException;
	/**
	 * Returns an unique identifier for this connection factory.
	 * @return
	 */
	public String getId();

}
