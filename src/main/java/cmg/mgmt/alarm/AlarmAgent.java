package cmg.mgmt.alarm;

/**
 * Interface definition for Alarm Agent
 */
public interface AlarmAgent {
  
  /**
   * Configure and initialise the AlarmAgent
   * 
   * @param profile - AlarmProfile which holds the information for the Agent
   * @throws AlarmAgentException
   */
  public void init(AlarmProfile profile) throws AlarmAgentException;
  
  /**
   * Reconfigure the AlarmAgent
   * 
   * @param profile
   * @throws AlarmAgentException
   */
  public void reconfigure(AlarmProfile profile) throws AlarmAgentException;
  
  /**
   * Start up the AlarmAgent
   * 
   * @throws AlarmAgentException
   */
  public void startup() throws AlarmAgentException;
  
  /**
   * Terminate the AlarmAgent
   * 
   * @throws AlarmAgentException
   */
  public void terminate(boolean unregister) throws AlarmAgentException;
  
  /**
   * Return a string identifying the type of the agent.
   * 
   * @return - The descriptive type
   */
  public String getType();
  
  /**
   * Informs the AlarmAgent that it should raise the supplied alarm
   * 
   * @param alarm - The alarm to raise
   */
  public void raiseAlarm(Alarm alarm);
  
  /**
   * Informs the AlarmAgent that it should acknowledge the supplied alarm
   * 
   * @param alarm - The alarm to acknowledge
   */
  public void acknowledgeAlarm(Alarm alarm);
  
  /**
   * Informs the AlarmAgent that it should clear the supplied alarm
   * 
   * @param alarm - The alarm to clear
   */
  public void clearAlarm(Alarm alarm);
  
  /**
   * Informs the AlarmAgent that it should update the supplied alarm
   * 
   * @param alarm
   *           The Alarm to update
   */
  public void updateAlarm(Alarm alarm);
}
