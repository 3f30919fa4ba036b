package cmg.runtime.engine;

import cmg.mgmt.notification.NotificationId;
import cmg.services.Activity;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Services;
import cmg.services.config.Configuration;
import cmg.services.config.revision.ConfigName;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedRollbackFailedException;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedRollbackOkException;
import cmg.services.events.RuntimeChangedResponse;
import cmg.util.RuntimeIniValues;

import java.util.logging.Logger;

public class RuntimeActivityChangedHandle {
	private Logger myLogger = null;


	public RuntimeActivityChangedHandle(Logger myLogger) {
		this.myLogger = myLogger;
	}

	/**
	 * Updates each listed system in order; on the first failure it trims the list and replays from
	 * the start with rolled-back values.
	 */
	public void applyChanges(String dProfile, RuntimeIniValues dValues) throws RuntimeProfileChangedRollbackOkException, RuntimeProfileChangedRollbackFailedException {
		String[] vSystems = dValues.getAssignments("SYSTEMS")[0];

		Configuration vProfile = ConfigurableNodeImpl.configurations.get(ConfigName.getConfigName(dProfile));

		RuntimeVisitor vActivityVisitor = null;
		boolean vRollingBack = false;
		boolean vRollbackFailed = false;
		String vMessage = "";

		for (int ix = 0; ix < vSystems.length; ix++) {
			try {
				String vSystemName = vSystems[ix];

				// Count of one: a single release of this visitor lets held master transactions
				// through.
				RuntimeVisitor vTransVisitor = new RuntimeVisitor(new FrontEndLatchStrategy(vSystemName, 1));

				// attach a visitor to catch the
				// "only now updating the system impacted by the new changes"
				// and block any unneeded task entering the system.

				vProfile.getRuntimeEngine().getTransactionHandler().attachProfileUpdateInspector(vTransVisitor);
				Activity vActivity = null;

				try {
					vActivity = vProfile.getSystemByName(vSystemName).getActivity();
				} catch (Exception toBeIgnored) {
					vActivity = null;
				}

				if (vActivity != null) {

					// attach a visitor to the activity runtime
					// to be able to hold back any more lines...
					vActivityVisitor = new RuntimeVisitor(new ActivityStrategy(vSystemName));
					vActivity.attachProfileUpdateInspector(vActivityVisitor);

					try {
						vActivity.updateRuntimeProfile(dValues);
						Services.notify(NotificationId.RUNTIME_UPDATE_EVENT, " Activity " + vSystemName + ((vRollingBack) ? " rolled back." : " updated."));
						Services.raise(new RuntimeChangedResponse(dProfile, vSystemName));
					} catch (RuntimeProfileChangedException rpce) {
						if (vRollingBack) {
							vRollbackFailed = true;
							vMessage = "Rollback of " + vSystemName + " failed :\n" + rpce.getMessage();
							myLogger.severe(vMessage);
							// During rollback a failure is recorded and the loop goes on to roll
							// back the remaining systems.
							continue;
						}

						vMessage = "Runtime update of " + vSystemName + " failed, rolling back:\n" + rpce.getMessage();
						myLogger.severe(vMessage);

						// the systems after the failed one were never updated,
						// so they are dropped from the values to roll back
						vRollingBack = true;
						// Skips the failed system so it stays in the list, and deletes only the
						// systems after it.
						ix++;

						for (; ix < vSystems.length; ix++) {
							dValues.deleteValue("SYSTEMS", vSystems[ix]);
						}

						dValues = dValues.rollbackValues();
						Services.raise(new RuntimeChangedResponse(dProfile, vSystemName, true, rpce.getMessage()));

						// restart from the first system with the rolled back values
						ix = -1;
					} finally {
						if (vActivity != null) {
							vActivity.releaseProfileUpdateInspector();
						}
					}

				}
			} finally {
				try {
					// Released on every pass, including failures and continue, so the front end is
					// never left blocked.
					vProfile.getRuntimeEngine().getTransactionHandler().releaseProfileUpdateInspector();
				} catch (Exception toBeIgnored) {
				}
			}
		}

		// a rollback has probably been executed.
		if (vRollbackFailed) {
			throw new RuntimeProfileChangedRollbackFailedException(vMessage);
		}
		if (vRollingBack) {
			throw new RuntimeProfileChangedRollbackOkException(vMessage);
		}
	}
}
