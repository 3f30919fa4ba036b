package cmg.stdapp.wsfe;

/**
 * A Web Services session, identified by its session ID and holding a state.
 *
 */
public interface WebServicesSession {
    
    /**
     * The method should return the session's ID
     * @return the session's ID
     */
    Integer getSessionID();
    
    /**
     * The method can be implemented to maintain the session state
     * @param state the session state
     */
    void setState(short state);
    
    /**
     * 
     * @return the session state
     */
    short getState();

}
