package cmg.stdapp.gtp.gtpprime.backend.tcpconnectionpool;

import cmg.stdapp.gtp.gtpprime.transport.TCPPoolInitializationException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.pool.PoolUtils;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Connection pool for TCP sockets from BE to CGF.
 * 
 */
public class TCPSocketPool extends GenericObjectPool {

	/**
	 * Idle connections are validated by the evictor, so a dead link to CGF is found even when no
	 * thread borrows.
	 */
	private static final boolean TEST_WHILE_IDLE = true;

	private static final int NUMBER_OF_TESTS_PER_EVICTION_RUN = 1;

	private static final boolean TEST_ON_RETURN = true;

	private static final boolean TEST_ON_BORROW = true;

	/**
	 * A negative max idle means no cap on idle connections.
	 */
	private static final int MAX_IDLE = -1;

	/**
	 * A negative max wait with WHEN_EXHAUSTED_BLOCK makes borrowers wait with no time limit.
	 */
	private static final int MAX_WAIT = -1;

	private static final long delay = 3600000;

	private static final int minIdle = 1;

	private static final long timeBetweenEvictionRunsMillis = 1800000;
	
    private static final long minEvictableIdleTimeMillis = 1800000;
 
	private final int DEFAULT_NO_OF_CONNECTIONS=1;

	private int prefillLimit;

	public TCPSocketPool(PoolableObjectFactory factory, int maxConnections, Logger logger) 
			throws TCPPoolInitializationException {
		super(factory, maxConnections, GenericObjectPool.WHEN_EXHAUSTED_BLOCK, MAX_WAIT, MAX_IDLE,TEST_ON_BORROW,
				TEST_ON_RETURN, timeBetweenEvictionRunsMillis, NUMBER_OF_TESTS_PER_EVICTION_RUN, minEvictableIdleTimeMillis, TEST_WHILE_IDLE);

		// Keeps at least one idle connection alive so the evictor does not drain the pool to
		// empty.
		super.setMinIdle(minIdle);
		super.startEvictor(delay);
    
        prefillLimit = DEFAULT_NO_OF_CONNECTIONS;
        // Prefill scales with pool size: 10 or more gives 4, 5 to 9 gives 2, below 5 gives 1.
        if (maxConnections >= 10) {
            prefillLimit = 4;
        } else if (maxConnections >= 5) {
            prefillLimit = 2;
        }

        if (prefillLimit > 0) {
            try {
                // A failure here means CGF is unreachable, and it aborts construction so the
                // caller can schedule retries. The caller never gets this pool, so it is closed
                // first, which stops its evictor and closes the connections already made.
                PoolUtils.prefill(this, prefillLimit);
            } catch (Exception eg) {
				logger.log(Level.FINER,"Connection Pool cannot be created as connection to CGF cannot be established.",eg);
                try {
                    close();
                } catch (Exception ec) {
                    // the prefill failure is what is reported
                }
                throw new TCPPoolInitializationException("Connection Pool cannot be created as connection to CGF cannot be established.", eg);
            }
        }

	}
}
