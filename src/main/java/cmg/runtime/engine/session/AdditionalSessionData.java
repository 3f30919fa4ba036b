package cmg.runtime.engine.session;

import java.io.Serializable;

/**
 * Interface to be used to expand a session with additional information.
 */
public interface AdditionalSessionData extends Serializable { }
