/*
 * Holds the current values of the five event fields that the event-objects request handler reads
 * when it answers queries. Each field starts with a placeholder value. The setters are
 * synchronized but the getters are not, so a reader may see a field that was just replaced. A null
 * stored through a setter makes the handler report that object as absent.
 */
package cmg.mgmt.alarm.snmp;

public class EmmEventObjectsInstrument
{
    protected java.lang.Long eventId = new Long(0);
    protected java.lang.Integer eventType = new Integer(0);
    protected java.lang.String eventTime = new String ("x");
    protected java.lang.String eventSource = new String ("eventSource not initialized");
    protected java.lang.String eventMessage = new String ("eventMessage not initialized");

    public EmmEventObjectsInstrument()
    {
    }

    public java.lang.Long getEventId()
    {
        return eventId;
    }
    public synchronized void setEventId(java.lang.Long eventId)
    {
    	this.eventId=eventId;
    }
    public java.lang.Integer getEventType()
    {
        return eventType;
    }
    public synchronized void setEventType(java.lang.Integer eventType)
    {
    	this.eventType=eventType;
    }
    public java.lang.String getEventTime()
    {
        return eventTime;
    }
    public synchronized void setEventTime(java.lang.String eventTime)
    {
    	this.eventTime=eventTime;
    }
    public java.lang.String getEventSource()
    {
        return eventSource;
    }
    public synchronized void setEventSource(java.lang.String eventSource)
    {
    	this.eventSource=eventSource;
    }
    public java.lang.String getEventMessage()
    {
        return eventMessage;
    }
    public synchronized void setEventMessage(java.lang.String eventMessage)
    {
    	this.eventMessage=eventMessage;
    }
}
