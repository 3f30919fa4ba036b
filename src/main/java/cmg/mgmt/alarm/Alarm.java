package cmg.mgmt.alarm;

import cmg.services.Services;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Cloning is shallow: the clone shares the same String references, which is fine because strings
 * are immutable.
 */
public class Alarm implements Serializable, Cloneable 
{
    private static final long serialVersionUID = 2476262563534290090L;
    
	private static final String DOT = ".";

    /**
     * Alarm sequence number.
     */
    private int alarmSeqNo;

    /**
     * The time (in milliseconds) that an alarm was generated.
     */
    private long myRaiseTime;

    /**
     * The severity of the alarm.
     */
    private int severity;

    /**
     * Identifier of the alarm.
     */
    private int alarmId;

    /**
     * Identifier (index) for the current notification.
     */
    private int notificationId;

    /**
     * Host name of the machine that generated the alarm.
     */
    private String mySourceAddress;

    /**
     * Name of the alarm server
     */
    private String myAlarmServer;

    /**
     * Indicates whether the alarm is being generated in response to
     * the occurrence or resolution of an undesired or abnormal
     * condition.
     *
     * Will be set to 0 if it is being generated due to a
     * resolution or removal of the condition and 1 if it is being
     * generated in response to the occurance of the condition.
     */
    private int raiseAlarm;

    /**
     * Indicates the type of the notification.
     */
    private int notificationType;

    /**
     * Probable cause of alarm.
     */
    private int probableCause;

    /**
     * Used to specify further the circumstances that led to the
     * alarm.
     */
    private int specificProblem;

    /**
     * Additional text of the alarm.
     */
    private String additionalText;

    /**
     * Proposed repair text for the alarm.
     */
    private String myProposedRepairText;

    /**
     * State of the alarm (e.g. ACTIVE, CEASED).
     */

    private int myState;

    /**
     * State of the alarm - last valid state (for in Memory Manipulation).
     */
    private int myPreviousState;

    /**
     * Indication that alarm has been acknowledged at this time.
     */
    private long myAckTime = 0;
    
    /**
     * Ack, cease, update and comment user/system fields start as a single space, not null, unless
     * a constructor or setter passes null.
     */
    private String myAckUser = " ";
    
    private String myAckSystem = " ";

    /**
     * Indication that the alarm has CEASED at this time.
     */	
    private long myCeaseTime = 0;

    private String myCeaseUser = " ";
    
    private String myCeaseSystem = " ";

    /**
     * Indication that the alarm has been updated at this time.
     */ 
    private long myUpdateTime = 0;

    private String myUpdateUser = " ";
    
    private String myUpdateSystem = " ";

    /**
     * Information entered in the comment field.
     */ 
    private String myComment = " ";
    
    private long myCommentTime = 0;

    private String myCommentUser = " ";
    
    private String myCommentSystem = " ";

    /** Information about the end time for an alarm. */
    private long myEndTime = 0;

    /** The source address with node addresses appended as part@node. */
    private String myFullSourceAddress;
    
    /**
     * Raise time, source address, sequence number and full source address stay at their defaults
     * here; state starts as UNKNOWN_STATE.
     */
    public Alarm(int alarmId,
            int notificationId,
            int severity,
            int raiseAlarm,
            int notificationType,
            int probableCause,
            int specificProblem,
            String additionalText,
            String proposedRepairText) {
    	this.alarmId = alarmId;
    	this.notificationId = notificationId;
    	this.severity = severity;
    	this.raiseAlarm = raiseAlarm;
    	this.notificationType = notificationType;
    	this.probableCause = probableCause;
    	this.specificProblem = specificProblem;
    	this.additionalText = additionalText;
    	this.myState = AlarmDefinitions.UNKNOWN_STATE;
    	this.myProposedRepairText = proposedRepairText;
    }    
    
    /**
     * Always marks the alarm as raised (ALARM) and derives the full source address from the given
     * source address.
     */
    public Alarm(long raiseTime,
    		int alarmId,
    		int notificationId,
    		String sourceAddress,
    		int severity,
    		int state,
    		int notificationType,
    		int probableCause,
    		int specificProblem,
    		int alarmSeqNo,
    		String additionalText,
    		String proposedRepairText) {
    	this.alarmSeqNo = alarmSeqNo;
      this.myRaiseTime = raiseTime;
      this.alarmId = alarmId;
      this.notificationId = notificationId;
      this.mySourceAddress = sourceAddress;
      this.severity = severity;
      this.myState = state;
      this.raiseAlarm = AlarmDefinitions.ALARM;
      this.notificationType = notificationType;
      this.probableCause = probableCause;
      this.specificProblem = specificProblem;
      this.additionalText = additionalText;
      this.myProposedRepairText = proposedRepairText;
      // A null or empty source address leaves the full source address null rather than empty,
      // because the early return skips the assignment.
      generateFullSourceAddress(sourceAddress);
    }
    
    public Alarm(long myRaiseTime,
    		int alarmId,
    		int notificationId,
    		String mySourceAddress,
    		String myAlarmServer,
    		int severity,
    		int myState,
    		int notificationType,
    		int probableCause,
    		int specificProblem,
    		long ackTime,
    		String ackUser,
    		String ackSystem,
    		int seqNo,
    		long ceaseTime,
    		String ceaseUser,
    		String ceaseSystem,
    		long updateTime,
    		String updateUser,
    		String updateSystem,    		
    		String comment,
    		long commentTime,
    		String commentUser,
    		String commentSystem,
    		String additionalText,
    		String proposedRepairText) {
    	
        // Must come first; the fields below override the defaults and the values set by the
        // delegated constructor.
        this(myRaiseTime, alarmId, notificationId, mySourceAddress, severity, 
             myState, notificationType, probableCause, specificProblem, seqNo, 
             additionalText, proposedRepairText);
        this.myAlarmServer = myAlarmServer;
        this.myAckTime = ackTime;
        this.myAckUser = ackUser;
        this.myAckSystem = ackSystem;
        this.myCeaseTime = ceaseTime;
        this.myCeaseUser = ceaseUser;
        this.myCeaseSystem = ceaseSystem;
        this.myUpdateTime = updateTime;
        this.myUpdateUser = updateUser;
        this.myUpdateSystem = updateSystem;       
        this.myComment = comment;
        this.myCommentTime = commentTime;
        this.myCommentUser = commentUser;
        this.myCommentSystem = commentSystem;
    }
    
    /**
     * Copies only the definition fields of a; times, source address, state and audit fields are
     * not carried over, and state resets to UNKNOWN_STATE.
     */
    public Alarm(Alarm a,
                 int notificationId,
                 int raiseAlarm) {    
       this(a.getAlarmId(), 
       notificationId, 
       a.getSeverity(), 
       raiseAlarm, 
       a.getNotificationType(), 
       a.getProbableCause(), 
       a.getSpecificProblem(), 
       a.getAdditionalText(), 
       a.getProposedRepairText());
   }    
    
    public int getAlarmSeqNo() { 
        return alarmSeqNo; 
    }
   
    public long getRaiseTime() { 
        return myRaiseTime; 
    }
    
    public int getSeverity() { 
        return this.severity; 
    }
   
    public void setSeverity(int severity) { 
        this.severity = severity; 
    }
   
    public int getAlarmId() { 
        return this.alarmId; 
    }
    
    public int getNotificationId() { 
        return this.notificationId; 
    }
    
    public void setNotificationId(int notificationId) { 
        this.notificationId = notificationId; 
    }
    
    public String getSourceAddress() { 
        return this.mySourceAddress; 
    }
    
    public int getNotificationType() { 
        return this.notificationType; 
    }
    
    public void setNotificationType(int notificationType) { 
        this.notificationType = notificationType; 
    }
    
    public int getProbableCause() { 
        return this.probableCause; 
    }
    
    public void setProbableCause(int probableCause) { 
        this.probableCause = probableCause; 
    }
    
    public int getSpecificProblem() { 
        return this.specificProblem; 
    }
    
    public void setSpecificProblem(int specificProblem) { 
        this.specificProblem = specificProblem; 
    }
    
    public String getAdditionalText() { 
        return this.additionalText; 
    }
    
    public void setAdditionalText(String additionalText) { 
        this.additionalText = additionalText; 
    }
    
    public String getProposedRepairText() { 
        return this.myProposedRepairText; 
    }
    
    public void setProposedRepairText(String proposedRepairText) { 
        this.myProposedRepairText = proposedRepairText; 
    }
    
    public int getRaiseAlarm() { 
        return this.raiseAlarm; 
    }
    
    public void setAckInfo(long ackTime, String ackUser,String ackSystem) {
        myAckTime    = ackTime; 
        myAckUser    = ackUser; 
        myAckSystem  = ackSystem; 
    }
    
    public long getAckTime() { 
        return this.myAckTime; 
    }
    
    public String getAckUser() {
       return this.myAckUser;
    }

    public String getAckSystem() {
       return this.myAckSystem;
    }    
    
    public void setCeaseInfo(long ceaseTime, String ceaseUser, String ceaseSystem) { 
        myCeaseTime    = ceaseTime; 
        myCeaseUser    = ceaseUser;
        myCeaseSystem  = ceaseSystem;
    }
    
    public long getCeaseTime() { 
        return this.myCeaseTime; 
    }
    
    public String getCeaseUser() {
       return this.myCeaseUser;
    }
    
    public String getCeaseSystem() {
       return this.myCeaseSystem;
    }   

    public void setUpdateInfo(long updateTime,String updateUser,String updateSystem) { 
        myUpdateTime    = updateTime; 
        myUpdateUser    = updateUser;
        myUpdateSystem  = updateSystem;
    }
    
    public long getUpdateTime() { 
        return this.myUpdateTime; 
    }
    
    public String getUpdateUser() {
       return this.myUpdateUser;
    }
    
    public String getUpdateSystem() {
       return this.myUpdateSystem;
    } 
    
    public void setCommentInfo(String comment,long commentTime,String commentUser,String commentSystem) { 
        myComment    = comment; 
        myCommentTime    = commentTime; 
        myCommentUser    = commentUser; 
        myCommentSystem  = commentSystem; 
    }
    
    public String getComment() {
        return this.myComment; 
    }
    
    public long getCommentTime() {
        return this.myCommentTime; 
    }
    
    public String getCommentUser() {
        return this.myCommentUser; 
    }

    public String getCommentSystem() {
       return this.myCommentSystem;
    }    
    
    public String getAlarmServer() {
        return this.myAlarmServer;
    }
    public void setAlarmServer(String alarmServer) {
        this.myAlarmServer = alarmServer;
    }
    
    
    /**
     * Return true if the alarm has been acknowledged.
     */
    public boolean isAcknowledged() {
      if (myState == AlarmDefinitions.ACKNOWLEDGED)
      	return true;
    	else
    	  return false;
    }
    
    /**
     * Return true if the alarm has been ceased.
     */
    public boolean isCeased() {
      if (myState == AlarmDefinitions.CEASED_UNACKNOWLEDGED ||
          myState == AlarmDefinitions.CEASED)
      	return true;
      else
        return false;
    }
    /**
     * Return true if the alarm is active
     */
    public boolean isActive() {
      if (myState == AlarmDefinitions.ACTIVE_UNACKNOWLEDGED ||
          myState == AlarmDefinitions.ACKNOWLEDGED)
      	return true;
      else
        return false;
    }

    /**
     * Get the state of the alarm.
     */
    public int getState() { 
        return this.myState; 
    }


    /**
     * Get the event time, using this method instead of looking at different time
     * variables or attempting to determine which is correct depending on the
     * state of the alarm.
     *
     */
    public long getEventTime() {
      // Falls back to the raise time when the state-specific time is still 0, so 0 means "not set"
      // and never a real timestamp.
      long eventTime = 0;
      switch (myState) {
        case (AlarmDefinitions.ACTIVE_UNACKNOWLEDGED):
          eventTime = getRaiseTime();
          break;
        case (AlarmDefinitions.ACKNOWLEDGED):
          eventTime = getAckTime();
          if (eventTime == 0) {
            eventTime = getRaiseTime();
          }
          break;
        case (AlarmDefinitions.CEASED_UNACKNOWLEDGED):
          eventTime = getCeaseTime();
          if (eventTime == 0) {
            eventTime = getRaiseTime();
          }
          break;
        case (AlarmDefinitions.CEASED):
          // For CEASED the end time is used, which setState fills from the cease or ack time
          // depending on the path taken.
          eventTime = myEndTime;
          if (eventTime == 0) {
            eventTime = getRaiseTime();
          }
          break;
        default:
          eventTime = getRaiseTime();
      }
      return eventTime;
    }

    /**
     * Set state, if the transition from the current state is allowed.
     */
    public boolean setState(int inState) {
      // Each accepted transition also overwrites the previous state with the new one; a rejected
      // transition changes nothing and returns false.
      switch (inState) {
        case (AlarmDefinitions.UNKNOWN_STATE):
        	//Wrong state
        	return false;
        case (AlarmDefinitions.ACTIVE_UNACKNOWLEDGED):
      	    // Re-raising is allowed from every state except CEASED and any unlisted value, so a
      	    // ceased-unacknowledged alarm can become active again.
      	    switch (myState) {
      	      case (AlarmDefinitions.UNKNOWN_STATE):
      	      case (AlarmDefinitions.ACTIVE_UNACKNOWLEDGED):
      	      case (AlarmDefinitions.ACKNOWLEDGED):
      	      case (AlarmDefinitions.CEASED_UNACKNOWLEDGED):
      	        myState = inState;
      	        myPreviousState = inState;
      	        return true;
      	      default:
        	    //Ceased + derivates
        	    return false;
      	    }
        case (AlarmDefinitions.ACKNOWLEDGED):
      	    // Acknowledging is only allowed before the alarm has ceased; acknowledging an already
      	    // acknowledged alarm returns false.
      	    switch (myState) {
      	      case (AlarmDefinitions.UNKNOWN_STATE):
      	      case (AlarmDefinitions.ACTIVE_UNACKNOWLEDGED):
      	        myState = inState;
        	    myPreviousState = inState;
      	        return true;
      	      default:
        	    //Ceased + derivates
        	    return false;
      	    }
        case (AlarmDefinitions.CEASED_UNACKNOWLEDGED):
      	    switch (myState) {
      	  	  case (AlarmDefinitions.UNKNOWN_STATE):
      	      case (AlarmDefinitions.ACTIVE_UNACKNOWLEDGED):
                myState = inState;
                myPreviousState = inState;
                return true;
              default:
        	    //Ceased + derivates
        	    return false;
      	    }
        // CEASED needs a second step: it is reached only from ACKNOWLEDGED (cleared later) or
        // CEASED_UNACKNOWLEDGED (acknowledged later).
        case (AlarmDefinitions.CEASED):
        	switch (myState) {
        	  case (AlarmDefinitions.UNKNOWN_STATE):
        	    return false;
        	  case (AlarmDefinitions.ACTIVE_UNACKNOWLEDGED):
        	    return false;
        	  case (AlarmDefinitions.ACKNOWLEDGED):
        	    // The alarm was acknowledged first, so the cease time marks the end.
        	    myEndTime = getCeaseTime();
        	    myState = inState;
        	    myPreviousState = inState;
        	    return true;
              case (AlarmDefinitions.CEASED_UNACKNOWLEDGED):
            	// The alarm ceased first, so the acknowledgement time marks the end.
            	myEndTime = getAckTime();
                myState = inState;
            	myPreviousState = inState;
                return true;
              default:
        	    return false;
        	}
        default:  
          return false;
      }
    }

    /**
     * The previous state is set even when the transition is rejected, so it can differ from the
     * unchanged current state.
     */
    public boolean setState(int inState, int prevState) {
    	boolean tmpState = setState (inState);
    	setMyPreviousState(prevState);
    	return tmpState;
    }

    
    /**
     * Set the sequence number
     */
    public void setAlarmSeqNo(int inSeqNo) {
    	alarmSeqNo = inSeqNo;
    }
    public int getMyPreviousState() {
    	return myPreviousState;
    }
    public void setMyPreviousState(int inState) {
    	myPreviousState = inState;
    }
    
    
    /**
     * Return a clone of this object
     * @return a <code>Alarm</code> object
     */
    public Alarm getClone() {
      // Returns null only if cloning fails, which cannot happen while the class implements
      // Cloneable.
      try {
        return (Alarm) clone();
      } catch (CloneNotSupportedException cnse) {
        return null;
      }
    }    

    /**
     * Get the full source address, each part specified as PART@NODE
     */
    public String getFullSourceAddress () {
      return myFullSourceAddress;
    }

    /**
     * Set the full source address, each part specified as PART@NODE
     */
    public void setFullSourceAddress (String fullSourceAddress) {
    	myFullSourceAddress = fullSourceAddress;
    }
    
    
    /** 
     * Generate the full source address: every dot-separated part gets
     * its node address appended as PART@NODE, if one is known.
     */
    private String generateFullSourceAddress (String shortSourceAddress) {
    	String[] sourceAddressParts = null;
    	String correctUser = "";
    	int tmpCount = 0;
    	
    	if (shortSourceAddress == null || shortSourceAddress.equals("")) {
    	  return "";
    	}
    	StringTokenizer st = new StringTokenizer(shortSourceAddress, DOT);

    	while (st.hasMoreTokens()) {
    		// The array is sized on the first pass, while countTokens still counts every token;
    		// sizing it later would undercount.
    		if (sourceAddressParts == null) {
    			sourceAddressParts = new String[st.countTokens()];
    		}
    		sourceAddressParts[tmpCount] = st.nextToken();
    		// A failed lookup keeps the part without a node address. Example: "a.b" with node "n1"
    		// for b only gives "a.b@n1".
    		try {
    			correctUser = Services.getNodeAddress(sourceAddressParts[tmpCount]);
    			if (correctUser != null && correctUser.length() > 0) {
    				sourceAddressParts[tmpCount] += "@" + correctUser;
    			}
    		} catch (Exception e) { // ignore, the part is kept without node address
    		}
    		tmpCount ++;
    	}
    	
    	String fullName = "";
    	for (int i = 0; i < sourceAddressParts.length; i++) {
        if (i != 0) {
          fullName += DOT;
        }
        fullName += sourceAddressParts[i];
      }

      myFullSourceAddress = fullName;
    	return myFullSourceAddress;
    }
}
