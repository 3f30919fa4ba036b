/*
 * Holds one master transaction's id, request name, description, session id, type and start and end
 * times as a serializable value. Fields are set only by the constructor and read through getters,
 * and identity (equals and hashCode) rests on the id alone.
 */
package cmg.services.tracer.common;

import java.io.Serializable;

public class MasterTransRecord implements Serializable
{
    private long endTime, startTime;
	private String description, sessionID, requestName, type;
	private int id;


    /**
     * Parameter order differs from field order: endTime comes before startTime, so callers must
     * pass them in that order.
     */
    public MasterTransRecord(int id, String description, long endTime,
            String requestName, String sessionID, long startTime, String type)
	{
		this.description = description;
		this.endTime = endTime;
		this.id = id;
		this.requestName = requestName;
		this.sessionID = sessionID;
		this.startTime = startTime;
		this.type = type;
	}

    public int getId() {
        return id;
    }

    /**
     * @return the requestName
     */
    public String getRequestName() {
        return requestName;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @return the endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @return the sessionID
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        // Two records with the same id are equal even when every other field differs.
        MasterTransRecord mtr = (MasterTransRecord)obj;
        if (this.id == mtr.id)
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashing consistent with equals, which also compares only the id.
        return id;
    }
}
