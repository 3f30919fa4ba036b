/*
 * Reports whether a replication Connection passes a check, or throws IOException.
 */
package cmg.stdapp.container.replication;

import java.io.IOException;

public interface ConnectionChecker {

	public boolean performCheck(Connection connection) throws IOException;

}
