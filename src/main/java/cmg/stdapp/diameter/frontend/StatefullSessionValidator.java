/*
 * Validates an incoming session operation in two stages. First the record number is checked
 * against the stored one through the configured SequenceChecker, then the operation type is
 * checked against the stored session state. A failure in either stage is thrown as an exception,
 * and a normal return means the operation may proceed. CONTINUE and END share one rule here, so
 * every CONTINUE is refused while parallel transactions exist.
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
import cmg.stdapp.diameter.common.sequencecheck.SequenceChecker;
import cmg.util.Result;

public class StatefullSessionValidator implements SessionValidator {
    /**
     * Numeric states of BEGIN and CONTINUE, compared with the int returned by getState(); the
     * switch itself uses the enum constants.
     */
    private static final int BEGIN = SessionOperationType.BEGIN.getState();
    private static final int CONTINUE = SessionOperationType.CONTINUE.getState();

    /**
     * Replaceable through setSequenceCheckOption, so later validations use the new checker.
     */
    private SequenceChecker sequenceChecker;

    public StatefullSessionValidator(SequenceChecker sequenceChecker) {
        this.sequenceChecker = sequenceChecker;
    }

    @Override
    public void validate(SessionDataHolder sessionDataHolder,
            SessionData sessionData, boolean allowSubsessions)
            throws IllegalRecordNumber, IllegalSessionStateException,
            SessionBusyException, SessionNotFoundException {
        // Runs before the state checks, so a bad record number is reported even for a busy or
        // wrongly-stated session.
        sequenceCheck(sessionDataHolder, sessionData);
        switch (sessionDataHolder.getOperation()) {
        case BEGIN:
            if (sessionData.hasParallelTransactions()) {
                throw new SessionBusyException(sessionData.getId());
            } else if ((sessionData.isInitialized() && !sessionData
                    .hasSubsessions())
                    || (sessionData.isInitialized()
                            && sessionData.hasSubsessions() && !allowSubsessions)) {
                // A BEGIN on an initialized session passes only when that session has subsessions
                // and allowSubsessions is true.
                throw new IllegalSessionStateException(sessionData
                        .getId(), SessionOperationType.getType(
                        sessionData.getState()).toString(),
                        sessionDataHolder.getOperation().toString());
            }
            break;
        case CONTINUE:
            // intentional fallthrough

        case END:
            if (sessionData.hasParallelTransactions()) {
                throw new SessionBusyException(sessionData.getId());
            }
            // Both CONTINUE and END need an initialized session whose state is BEGIN or CONTINUE;
            // an uninitialized session or any other stored state is rejected.
            if (!sessionData.isInitialized()
                    || (sessionData.getState() != BEGIN && sessionData
                            .getState() != CONTINUE)) {
                throw new IllegalSessionStateException(sessionData.getId(),
                        SessionOperationType.getType(sessionData.getState())
                                .toString(), sessionDataHolder
                                .getOperation().toString());
            }
            break;
        case EVENT:
            break;
        case BEGIN_OR_CONTINUE:
            if (sessionData.hasParallelTransactions()) {
                throw new SessionBusyException(sessionData.getId());
            }
            break;
        // Unknown operation types fail with an empty state name.
        default:
            throw new IllegalSessionStateException(sessionDataHolder.getID(), "",
                    sessionDataHolder.getOperation().toString());
        }
    }

    private void sequenceCheck(SessionDataHolder sessionDataHolder,
            SessionData sessionData) throws IllegalRecordNumber {
        // EVENT operations skip the record-number check entirely.
        if (sessionDataHolder.getOperation() == SessionOperationType.EVENT) {
            return;
        }

        // Sessions whose related session ID is something other than "*" are not sequence-checked;
        // a null ID or "*" still is.
        if (sessionData.getRelatedSessionID() != null
                && !sessionData.getRelatedSessionID().equals("*")) {
            return;
        }

        // Passes the stored record number, the incoming one and whether the session is
        // initialized; the checker alone decides what counts as valid, and its message becomes
        // part of the exception.
        final Result validSequence = sequenceChecker.isValidSequence(
                sessionData.getRecordNumber(), sessionDataHolder
                        .getRecordNumber(), sessionData.isInitialized());

        if (!validSequence.isOk()) {
            throw new IllegalRecordNumber(sessionDataHolder.getID(),
                    validSequence.getMessage(),
                    sessionData.getRecordNumber(), sessionDataHolder
                            .getRecordNumber());
        }
    }

    public void setSequenceCheckOption(SequenceChecker sequenceChecker) {
        this.sequenceChecker = sequenceChecker;
    }
}
