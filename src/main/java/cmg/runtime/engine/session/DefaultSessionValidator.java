/*
 * Checks an incoming operation against the stored session before it is processed, and throws on
 * the first rule it breaks. BEGIN and EVENT accept a missing or uninitialised session and require
 * record number 0. CONTINUE and END require a non-null session in BEGIN or CONTINUE state whose
 * next record number matches. Any other operation is rejected.
 */
package cmg.runtime.engine.session;

/**
 * Implementation of a session validation.
 */
public class DefaultSessionValidator implements SessionValidator {

    /**
     * Int state codes for comparing with data.getState(); in the enum switch below, the case
     * labels name enum constants and not these fields.
     */
    private static final int BEGIN = SessionOperationType.BEGIN.getState();
    private static final int CONTINUE = SessionOperationType.CONTINUE.getState();

	/**
	 * @see cmg.runtime.engine.session.SessionValidator#validate(cmg.runtime.engine.session.SessionDataHolder, cmg.runtime.engine.session.SessionData, boolean)
	 */
	@Override
	public void validate( final SessionDataHolder holder, final SessionData data, final boolean multiOperationSession )
										throws	IllegalRecordNumber,
												IllegalSessionStateException,
												SessionBusyException,
												SessionNotFoundException {

		switch( holder.getOperation() ) {

			case BEGIN:

				// The busy check comes first, so a busy session is reported as busy rather than as
				// being in the wrong state.
				if( ( null != data ) && data.hasParallelTransactions() ) {
					throw new SessionBusyException( data.getId() );
				}

				// A BEGIN for a session that is already initialised is rejected, and the message
				// reports the stored state.
				if( ( null != data ) && ( data.isInitialized() ) ) {
					throw new IllegalSessionStateException(
											holder.getID(),
											SessionOperationType.getType( data.getState() ).toString(),
											holder.getOperation().toString() );
				}

				if( holder.getRecordNumber() != 0 ) {
					throw new IllegalRecordNumber(
											holder.getID(),
											holder.getOperation(),
											0,
											holder.getRecordNumber() );
				}
				break;

			case CONTINUE:

				// data is used without a null check, so the caller must supply a stored session
				// for CONTINUE.
				if( data.hasParallelTransactions() ) {
					throw new SessionBusyException( data.getId() );
				}

				// A stored state of -1 is reported as a session that was not found.
				if( data.getState() == -1 ) {
					throw new SessionNotFoundException( data.getId() );
				}

				if( ( data.getState() != BEGIN ) && ( data.getState() != CONTINUE ) ) {
					throw new IllegalSessionStateException(
											holder.getID(),
											SessionOperationType.getType( data.getState() ).toString(),
											holder.getOperation().toString() );
				}

				// Records must follow one another, e.g. a stored record number 4 requires 5, and
				// any other value throws with 5 as the expected number.
				if( holder.getRecordNumber() != data.getRecordNumber() + 1 ) {
					throw new IllegalRecordNumber(
											holder.getID(),
											holder.getOperation(),
											data.getRecordNumber() + 1,
											holder.getRecordNumber() );
				}
				break;

			case END:

				// END applies exactly the same checks as CONTINUE.
				if( data.hasParallelTransactions() ) {
					throw new SessionBusyException( data.getId() );
				}

				if( data.getState() == -1 ) {
					throw new SessionNotFoundException( data.getId() );
				}

				if( ( data.getState() != BEGIN ) && ( data.getState() != CONTINUE ) ) {
					throw new IllegalSessionStateException(
											holder.getID(),
											SessionOperationType.getType( data.getState() ).toString(),
											holder.getOperation().toString() );
				}

				if( holder.getRecordNumber() != data.getRecordNumber() + 1 ) {
					throw new IllegalRecordNumber(
											holder.getID(),
											holder.getOperation(),
											data.getRecordNumber() + 1,
											holder.getRecordNumber() );
				}
				break;

			case EVENT:

				// Unlike BEGIN, EVENT has no busy check; otherwise it requires the same
				// uninitialised session and record 0.
				if( ( null != data ) && ( data.isInitialized() ) ) {

					throw new IllegalSessionStateException(
											holder.getID(),
											SessionOperationType.getType( data.getState() ).toString(),
											holder.getOperation().toString() );
				}

				if( holder.getRecordNumber() != 0 ) {

					throw new IllegalRecordNumber(
										holder.getID(),
										holder.getOperation(),
										0,
										holder.getRecordNumber() );
				}
				break;

			default:

				// The stored state is not consulted here, so the last-state text is empty.
				throw new IllegalSessionStateException(
										holder.getID(),
										"",
										holder.getOperation().toString() );
		}
	}
}
