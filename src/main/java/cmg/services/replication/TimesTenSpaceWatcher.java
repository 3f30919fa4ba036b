/*
 * Runnable that, on each run, borrows a pooled connection and reads one row of permanent and
 * temporary memory figures from sys.monitor. From these it raises or clears free-space alarms
 * through two notifiers. check turns the figures into a free-space percentage and drives a
 * two-level alarm: the second notifier below 10% and the first below 20%, each raised once and
 * ceased when space recovers. The two areas keep separate alarm flags. swapAreaFlags exchanges
 * them, so check, which only touches the permanent-area fields, serves both areas. The flags
 * persist across runs with no synchronization.
 */
package cmg.services.replication;

import cmg.mgmt.notification.NotificationHandler;
import cmg.stdapp.commonpools.databasepool.ConnectionWrapper;
import cmg.stdapp.commonpools.databasepool.TimesTenConnectionPool;
import cmg.stdapp.database.DbUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Monitors TimesTen internal memory allocations.
 *
 */
public class TimesTenSpaceWatcher implements Runnable {

	private final TimesTenConnectionPool connectionPool;
	private final java.util.logging.Logger logger;
	private final NotificationHandler firstLevelNotifier;
	private final NotificationHandler secondLevelNotifier;
	/**
	 * Shows at most two decimals, so 12.3456 is printed as 12.35.
	 */
	private static final DecimalFormat dformat = new DecimalFormat("#.##");
	/**
	 * Alarm flags for the area that check is currently judging; between runs they hold the
	 * permanent area's state.
	 */
	private boolean isFirstLevelNotified = false;
	private boolean isSecondLevelNotified = false;
	/**
	 * The temporary area's flags, parked here except while swapAreaFlags has exchanged them for
	 * its check.
	 */
	private boolean isTempFirstLevelNotified = false;
	private boolean isTempSecondLevelNotified = false;

	public TimesTenSpaceWatcher(TimesTenConnectionPool pool, NotificationHandler notificationHandler01, NotificationHandler notificationHandler02, Logger log) {
		connectionPool = pool;
		logger = log;
		firstLevelNotifier = notificationHandler01;
		secondLevelNotifier = notificationHandler02;
	}

	@Override
	public void run() {
		checkFreeSpace();
	}

	private void check(final String memoryArea,
			final long maxMemAllocationSize, final long currentlyInUseSize,
			final long inUseHighWater) {
		// The float cast avoids long division, which would give 0 for any nonzero usage below the
		// maximum. Example: max 1000 and 850 in use give 100 * 150 / 1000 = 15, which is the first
		// level. A zero maximum gives NaN (0 in use, the clearing branch) or negative infinity
		// (second level).
		final float freeSpacePct = 100 * (((float) maxMemAllocationSize - currentlyInUseSize) / maxMemAllocationSize);

		if (logger.isLoggable(Level.INFO)) {
			logger.info(new StringBuilder("Space allocations in ")
					.append(memoryArea).append(":")
					.append("\n max:            ").append(maxMemAllocationSize)
					.append("\n currently used: ").append(currentlyInUseSize)
					.append("\n high water:     ").append(inUseHighWater)
					.append("\n free:           ").append(dformat.format(freeSpacePct)).append("%").toString());
		}
		// alarm if less than 20% (first level) or 10% (second level) of free space is left
		final String alarmMsg = "Only " + dformat.format(freeSpacePct) + "% of free space available in " + memoryArea;
		final String ceaseMsg = dformat.format(freeSpacePct) + "% free space left in " + memoryArea + ", limited space alarm now cleared.";
		
		// The second level neither raises nor clears the first. Dropping from 30% straight to 5%
		// raises only the second level. Passing through 15% first leaves both raised. Recovering
		// from 5% to 15% raises the first level, if not yet raised, and ceases the second.
		if (freeSpacePct < 10) {

			// Raised once only; later runs still below 10% send nothing until the alarm has been
			// ceased.
			if (!isSecondLevelNotified) {
				secondLevelNotifier.raise(alarmMsg);
				isSecondLevelNotified = true;
				logger.warning(alarmMsg);
			}
		} else  if (freeSpacePct < 20) {

			if (logger.isLoggable(Level.FINER)) {
				logger.finer(alarmMsg);
			}
			if (!isFirstLevelNotified) {
				firstLevelNotifier.raise(alarmMsg);
				isFirstLevelNotified = true;
				logger.warning(alarmMsg);
			}
			// if the free space is again above second alarm level
			// but is under the first level, then remove second 
			// level alarm.
			if (isSecondLevelNotified) {
				secondLevelNotifier.cease(ceaseMsg);
				isSecondLevelNotified = false;
				if (logger.isLoggable(Level.FINER)) {
					logger.log(Level.FINER, ceaseMsg);
				}
			}
		} else {
			// At or above 20% both levels are ceased, each only if it is currently raised.
			if (isFirstLevelNotified) {
				firstLevelNotifier.cease(ceaseMsg);
				isFirstLevelNotified = false;
				if (logger.isLoggable(Level.FINER)) {
					logger.finer(ceaseMsg);
				}
			}
			if (isSecondLevelNotified) {
				secondLevelNotifier.cease(ceaseMsg);
				isSecondLevelNotified = false;
				if (logger.isLoggable(Level.FINER)) {
					logger.finer(ceaseMsg);
				}
			}
		}
	}

	private void checkFreeSpace() {
		Statement stmnt = null;
		ResultSet rs = null;
		ConnectionWrapper w = null;
		
		try {
			w = (ConnectionWrapper) connectionPool.borrowObject();
			stmnt = w.getConnection().createStatement();
			// The query comes from SpaceValues, whose column order matches the indices read below.
			rs = stmnt.executeQuery(SpaceValues.getSelectStmnt());
			
			// Only the first row is used.
			if (rs.next()) {
				// check on permanent space
				check("permanent area",
						rs.getLong(SpaceValues.PERM_ALLOCATED_SIZE.getColumnIdx()),
						rs.getLong(SpaceValues.PERM_IN_USE_SIZE.getColumnIdx()),
						rs.getLong(SpaceValues.PERM_IN_USE_HIGH_WATER.getColumnIdx()));

				// check on temporary space, using its own alarm flags
				swapAreaFlags();
				// The restoring swap sits in finally, so an exception inside check still returns
				// the permanent-area flags to their usual fields; otherwise the next run would
				// judge the permanent area against the temporary area's flags.
				try {
					check("temporary area",
							rs.getLong(SpaceValues.TEMP_ALLOCATED_SIZE.getColumnIdx()),
							rs.getLong(SpaceValues.TEMP_IN_USE_SIZE.getColumnIdx()),
							rs.getLong(SpaceValues.TEMP_IN_USE_HIGH_WATER.getColumnIdx()));
				} finally {
					swapAreaFlags();
				}
			} else {
				logger.finer("No free space info found");
			}
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "Free Space monitor error when checking: " + DbUtils.sqlError(e), e);
		} catch (IllegalStateException e) {
			// IllegalStateException is logged and rethrown to whoever called run, while other
			// failures are only logged.
			logger.log(Level.SEVERE, "Free Space monitor error when checking", e);
			throw e;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Free Space monitor error when checking", e);
		} finally {
			// The connection goes back to the pool first. Each close swallows any exception, which
			// also covers rs or stmnt still being null when an earlier step failed.
			returnWrapper(w);
			try { rs.close(); } catch (Exception e) {}
			try { stmnt.close(); } catch (Exception e) {}
		}
	}

	private void swapAreaFlags() {
		final boolean first = isFirstLevelNotified;
		final boolean second = isSecondLevelNotified;
		isFirstLevelNotified = isTempFirstLevelNotified;
		isSecondLevelNotified = isTempSecondLevelNotified;
		isTempFirstLevelNotified = first;
		isTempSecondLevelNotified = second;
	}

	private void returnWrapper(ConnectionWrapper w) {
		// w is null when borrowing failed; any exception from the pool on return is ignored.
		if (w != null) {
			// Give back connection.
			try {
				connectionPool.returnObject(w);
			} catch (Exception e) {
			}
		}
	}

	enum SpaceValues {
		/**
		 * Each index must equal the constant's position in declaration order, because the select
		 * list is generated in that order and JDBC numbers columns from 1.
		 */
		PERM_ALLOCATED_SIZE(1), 
		PERM_IN_USE_SIZE(2), 
		PERM_IN_USE_HIGH_WATER(3),
		TEMP_ALLOCATED_SIZE(4), 
		TEMP_IN_USE_SIZE(5), 
		TEMP_IN_USE_HIGH_WATER(6);

		private static String selectCols = "";
		  private final int colIdx;

		  static {
		    // Builds "select PERM_ALLOCATED_SIZE, PERM_IN_USE_SIZE, ..., TEMP_IN_USE_HIGH_WATER
		    // from sys.monitor", using constant names as column names. The i++ > 0 test puts ", "
		    // before every name except the first.
		    int i = 0;
			    for (SpaceValues spValue: values()) {
			      selectCols += (i++ > 0 ? ", " : "") + spValue.toString();
			    }
			    selectCols = "select " + selectCols + " from sys.monitor";
		  }

		  private SpaceValues(int colIdx) {
		    this.colIdx = colIdx;
		  }
		  public int getColumnIdx() {
			  return this.colIdx;
		  }

		  public static String getSelectStmnt() {
		    return selectCols;
		  }
	}
}
