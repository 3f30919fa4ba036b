package cmg.stdapp.diameter.common;

import cmg.runtime.engine.session.IllegalRecordNumber;
import cmg.runtime.engine.session.IllegalSessionStateException;
import cmg.runtime.engine.session.SessionBusyException;
import cmg.runtime.engine.session.SessionData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionNotFoundException;
import cmg.runtime.engine.session.SessionValidator;

/**
 * Stateless session validator
 * 
 */
public class StatelessSessionValidator implements SessionValidator {

	/**
	 * Validates a session; always approves
	 */
	public void validate(SessionDataHolder sessionHolder, SessionData sessionData) {
		// Default implementation always approves
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate(SessionDataHolder sessionHolder,
			SessionData sessionData, boolean firstSession)
			throws IllegalRecordNumber, IllegalSessionStateException,
			SessionBusyException, SessionNotFoundException {
		// Default implementation always approves
	}

}
