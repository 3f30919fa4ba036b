/*
 * Reads replication metadata from the database's replication catalog through a pooled connection.
 * getReplications lists every configured scheme as Replication values, and getReplicationStatus
 * reads the peer row of one scheme as a ReplicationStatus, which the monitor runnable compares
 * between runs. Each call borrows a ConnectionWrapper from the pool and gives it back in its
 * finally block, where the statement and result set are also closed.
 */
package cmg.services.replication;

import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.TimesTenConnectionPool;
import cmg.stdapp.database.DbUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ReplicationDAO {

	private final TimesTenConnectionPool connectionPool;
	private final Logger logger;
	/**
	 * Used only by getReplications and cleared in its finally block, so each call borrows a fresh
	 * connection; getReplicationStatus uses its own local of the same name.
	 */
	private ConnectionWrapper wrapper;
	
	public ReplicationDAO(TimesTenConnectionPool connectionPool,
			Logger logger) {
		this.connectionPool = connectionPool;
		this.logger = logger;
	}

	/**
	 * Checks the status for the specified replication.
	 * 
	 * @param replication - the replication to check
	 * @return the replication status, or null if no replication info is found.
	 * @throws SQLException 
	 */
	public ReplicationStatus getReplicationStatus(Replication replication) throws IllegalStateException, SQLException {
		
		final ReplicationStatus result = new ReplicationStatus();
		Statement stmt = null;
		ResultSet rs = null;
		ConnectionWrapper wrapper = null;
		try 
		{
			wrapper = (ConnectionWrapper) connectionPool.borrowObject();
			stmt = wrapper.getConnection().createStatement();
		    final StringBuilder sb = new StringBuilder();
		        	sb.append( "SELECT  ");
		    		// t2 is the local store
		    sb.append( "t2.host_name as fromHost, ");
		    sb.append( " t1.host_name as toHost , ");
		    sb.append( "  p.state, p.timesend, ");
		    // Backlog in log files: the last log file minus the highest one sent to the peer, plus
		    // one, e.g. 12 and 10 give 3.
		    sb.append( " m.last_log_file - p.sendlsnhigh + 1 as logFiles");
		    sb.append( "        FROM ttrep.reppeers p, ttrep.ttstores t1, ttrep.ttstores t2,");
		//      dynamic monitor table
		    sb.append( "        sys.monitor m");
		    sb.append( "       WHERE p.tt_store_id = t2.tt_store_id");
		    // t2 is the local store that sends, and t1 is the subscribing peer.
		    sb.append( "      AND t2.is_local_store = 0X01");
		    
		    sb.append( "     AND p.subscriber_id = t1.tt_store_id");
		    // Single quotes are doubled so the name and owner stay inside their SQL string
		    // literals.
		    sb.append( "    AND p.replication_name = '"+replication.getName().replace("'", "''")+"' ");
		    sb.append( "   AND p.replication_owner = '"+replication.getOwner().replace("'", "''")+"' ");
		    // Only peer states 0, 1, 2 and 4 match; a peer in any other state yields no row and
		    // thus a null result.
		    sb.append( "   AND (p.state = 0 OR p.state = 1 OR p.state = 2 OR p.state = 4) ");

		    rs = stmt.executeQuery(sb.toString());
			// Only the first matching row is read, even if several peers match.
			if (!rs.next())
			{
				logger.finer("no replication info found");
				return null;
			}
			result.setFromHost( 		rs.getString("fromHost") );
			result.setToHost( 			rs.getString("toHost") );
			result.setRepState( 		rs.getInt("state") );
			result.setTimesend( 		rs.getInt("timesend") );
			result.setNoRetainLogFiles(	rs.getInt("logFiles") );
		    
		} 
		catch (SQLException e) 
		{
			// SQL and illegal-state errors are logged with the replication and rethrown as they
			// are; any other exception is rethrown wrapped in IllegalStateException.
			logger.log(Level.SEVERE, "Replication monitor error when checking '"+replication+"' "+DbUtils.sqlError(e), e); // give context
			throw e;
		} 
		catch (IllegalStateException e) 
		{
			logger.log(Level.SEVERE, "Replication monitor error when checking '"+replication+"'", e); // give context
			throw e;
		} 
		catch (Exception e) 
		{
			String msg = "Replication monitor error when checking '"+replication+"'";
			logger.log(Level.SEVERE, msg, e); // give context
			throw new IllegalStateException(msg, e);
		}
	    finally
	    {
	    	// Runs on every exit, including the early null return, so a borrowed connection goes
	    	// back to the pool.
	    	returnWrapper(wrapper);
	    	wrapper = null;
	    	if (rs != null)
	    	{
	    		try {
	    			rs.close();
	    		} catch (SQLException ignore)
	    		{}
	    		rs = null;
	    	}
	    	if (stmt != null)
	    	{
	    		try {
	    			stmt.close();
	    		} catch (SQLException ignore)
	    		{}
	    		stmt = null;
	    	}
	    }
		// Reached only when a row was read, since the null return and the rethrows leave the
		// method earlier.
		logger.info(result.toString());  // give basic information as it is useful
		return result;
	}

	/**
	 * Errors are logged and not thrown, so a failure gives an empty or partly filled set rather
	 * than an exception.
	 */
	public Set<Replication> getReplications() {

		final Set<Replication> result = new HashSet<Replication>();

		ResultSet rs = null;
		Statement stmt = null;
		try 
		{
			if (wrapper == null)
			{
				wrapper = (ConnectionWrapper) connectionPool.borrowObject();
			}
			stmt = wrapper.getConnection().createStatement();
			logger.info("Fetching replication info with 'select r.REPLICATION_NAME,"+
					   "       r.REPLICATION_OWNER,"+
					   "       t.TT_STORE_NAME,"+
					   "       t.HOST_NAME, "+
					   "       t.is_local_store"+
					   "   from TTREP.REPSTORES r, "+
					   "       TTREP.TTSTORES  t"+
					   "   where t.TT_STORE_ID = r.TT_STORE_ID'");
		    final StringBuilder sb = new StringBuilder();
			sb.append("select r.REPLICATION_NAME,");
			sb.append("       r.REPLICATION_OWNER,");
			sb.append("       t.TT_STORE_NAME,");
			sb.append("       t.HOST_NAME, ");
			sb.append("       t.is_local_store");
			sb.append("   from TTREP.REPSTORES r, ");
			sb.append("       TTREP.TTSTORES  t");
			sb.append("   where t.TT_STORE_ID = r.TT_STORE_ID");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next())
			{
				int isLocal = 0;
				// The local flag comes back as bytes; its first byte becomes the int, and a null
				// or empty value counts as not local.
				final byte[] b = rs.getBytes( 5 );
				if (b != null && b.length > 0)
				{
					isLocal = b[0];
				}
				Replication rep = new Replication(
						rs.getString(1), 
						rs.getString(2), 
						rs.getString(3), 
						rs.getString(4),
						isLocal);
				// Rows that build the same key string collapse into one set entry.
				result.add(rep);
				logger.info("Found replication '"+rep+"' "+(rep.isLocal() ? "" : "not ")+"local, owned by '" + rep.getOwner() + "'");
			}
			if (result.size() == 0)
			{
				logger.finer("no replication info found");
			}
		} 
		catch (SQLException e) 
		{
			String msg = "Replication monitor error when checking replications in '"+connectionPool.getMyPoolName()+"' : \n"+DbUtils.sqlError(e);
			logger.log(Level.SEVERE, msg, e); // give context
		} 
		catch (Exception e) 
		{
			String msg = "Replication monitor error when checking replications in '"+connectionPool.getMyPoolName()+"' : \n"+e.getMessage();
			logger.log(Level.SEVERE, msg, e); // give context
		}
	    finally
	    {
	    	returnWrapper(wrapper);
	    	wrapper = null;
	    	if (rs != null)
	    	{
	    		try {
	    			rs.close();
	    		} catch (SQLException ignore){}
	    		rs = null;
	    	}
	    	if (stmt != null)
	    	{
	    		try {
	    			stmt.close();
	    		} catch (SQLException ignore){}
	    		stmt = null;
	    	}
	    }
		return result;
	}

    /**
     * Failures while returning to the pool are swallowed, so cleanup cannot mask the method's own
     * outcome. Clearing the parameter does not affect the callers' variables, which they null
     * themselves.
     */
    private void returnWrapper(ConnectionWrapper wrapper)
    {
        if (wrapper != null)
        {
    		try {
                connectionPool.returnObject(wrapper);
            } catch (Exception e) {
            }
            wrapper = null;
        }
    }
}
