/*
 * Checks whether an incoming session operation may run against the stored session state. It throws
 * a busy or illegal-state exception when it may not and returns normally otherwise. The switch
 * uses the operation's enum constants, while the int constants hold the numeric BEGIN and CONTINUE
 * states for comparison with getState(). A CONTINUE against a session already in CONTINUE state
 * skips the parallel-transaction check.
 */
package cmg.stdapp.diameter.frontend;

import cmg.runtime.engine.session.IllegalRecordNumber;
import cmg.runtime.engine.session.IllegalSessionStateException;
import cmg.runtime.engine.session.SessionBusyException;
import cmg.runtime.engine.session.SessionData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionNotFoundException;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.runtime.engine.session.SessionValidator;

public class ParallelSessionValidator implements SessionValidator {
	private static final int BEGIN = SessionOperationType.BEGIN.getState();
	private static final int CONTINUE = SessionOperationType.CONTINUE.getState();


	@Override
	public void validate(SessionDataHolder abstractRecord,
			SessionData sessionData, boolean allowSubsessions)
			throws IllegalRecordNumber, IllegalSessionStateException,
			SessionBusyException, SessionNotFoundException {
		switch (abstractRecord.getOperation()) {
		case BEGIN:
			if (sessionData.hasParallelTransactions()) {
				throw new SessionBusyException(sessionData.getId());
			} else if ((sessionData.isInitialized() && !sessionData.hasSubsessions())||
					(sessionData.isInitialized() && sessionData.hasSubsessions() && !allowSubsessions)) {
				// Reached when the session is initialized and either has no subsessions or
				// subsessions are not allowed; an initialized session with subsessions passes only
				// when allowSubsessions is true.
				throw new IllegalSessionStateException(sessionData.getId(), SessionOperationType
						.getType(sessionData.getState()).toString(),
						abstractRecord.getOperation().toString());
			}
			break;
		case CONTINUE:
			// Only a CONTINUE arriving while the session is not yet in CONTINUE state is refused
			// for parallel transactions, so successive CONTINUE requests may overlap.
			if (CONTINUE != sessionData.getState()) {
				if (sessionData.hasParallelTransactions()) {
					throw new SessionBusyException(sessionData.getId());
				}
			}
			if (!sessionData.isInitialized()
					|| (sessionData.getState() != BEGIN && sessionData
							.getState() != CONTINUE)) {
				throw new IllegalSessionStateException(abstractRecord.getID(),
						SessionOperationType.getType(sessionData.getState())
								.toString(), abstractRecord.getOperation()
								.toString());
			}
			break;
		case END:
			if (sessionData.hasParallelTransactions()) {
				throw new SessionBusyException(sessionData.getId());
			}
			// Same state rule as CONTINUE, but END is refused whenever parallel transactions
			// exist.
			if (!sessionData.isInitialized()
					|| (sessionData.getState() != BEGIN && sessionData
							.getState() != CONTINUE)) {
				throw new IllegalSessionStateException(abstractRecord.getID(),
						SessionOperationType.getType(sessionData.getState())
								.toString(), abstractRecord.getOperation()
								.toString());
			}
			break;
        // EVENT operations are accepted without any state check.
        case EVENT:
            break;
		case BEGIN_OR_CONTINUE:
			if (sessionData.hasParallelTransactions()) {
				throw new SessionBusyException(sessionData.getId());
			}
			break;
		// Any other operation type is rejected with an empty state name.
		default:
			throw new IllegalSessionStateException(abstractRecord.getID(), "",
                abstractRecord.getOperation().toString());
		}
	}
}
