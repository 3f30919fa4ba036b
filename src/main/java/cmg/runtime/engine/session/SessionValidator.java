/*
 * Declares a check of a request's session holder against stored session data, reported through
 * exceptions.
 */
package cmg.runtime.engine.session;

public interface SessionValidator
{

  public abstract void validate(SessionDataHolder sessionData, final SessionData data, boolean masterSession) throws IllegalRecordNumber, IllegalSessionStateException, SessionBusyException, SessionNotFoundException;
}
