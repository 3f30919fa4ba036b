package cmg.runtime.engine.processing;

import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationException;

/**
 * Definition of a Request that has been generated using sub sessions in the
 * holder.
 * 
 * 
 */
public interface SubSessionEnabledRequest extends Request {

	/**
	 * Throws if the sub sessions cannot be read from the holder.
	 */
	SessionDataHolder[] getSubSessionData() throws SessionOperationException;

	/**
	 * Separator used to split sub sessions in the holder.
	 */
	void setSeparatorChar(char newSeparator);

	char getSeparatorChar();
}
