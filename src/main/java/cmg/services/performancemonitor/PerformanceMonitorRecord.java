package cmg.services.performancemonitor;

import java.io.Serializable;

/**
 * A PerformanceMonitorRecord that represents a unique measurement at a time represented
 * by a PerformanceMonitor. Some properties are inherited from the performance monitor
 * and some are so-called meta-level information such as when the information was fetched.
 * This information is used by the visualization processes but may also be useful when
 * certain operations are applied to a collection of measurements.
 * 
 *
 */
public class PerformanceMonitorRecord implements Serializable
{
	private static final long serialVersionUID = 3676991488404454223L;
	
	/*
	 * Properties
	 */
	private String serverName;			// For multi server environments
	/**
	 * Kept apart from serverName so that monitored servers with the same name stay distinct.
	 */
	private String serverInstanceId;	// For multiple monitored servers with the same name
	private String name;				// Monitored resource
	/**
	 * When errorCode is not NO_ERROR, this value may be a default of 0 rather than a reading.
	 */
	private double dataValue;				// Collected data value
	/**
	 * Holds the collection time rather than the creation time of the record.
	 */
	private long timeStamp;				// Time when this data was collected
	private int errorCode;

	public PerformanceMonitorRecord(String serverName, String serverInstanceId, String name, double dataValue, long timeStamp, int errorCode)
	{
		this.serverName = serverName;
		this.serverInstanceId = serverInstanceId;
		this.name = name;
		this.dataValue = dataValue;
		this.timeStamp = timeStamp;
		this.errorCode = errorCode;
	}
	
	/**
	 * @return the serverName
	 */
	public String getServerName()
	{
		return serverName;
	}
	
	/**
	 * @return the serverInstanceId
	 */
	public String getServerInstanceId()
	{
		return serverInstanceId;
	}
	
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Collected data
	 * 
	 * @return the data
	 */
	public double getData()
	{
		return dataValue;
	}

	/**
	 * 
	 * @return the timeStamp
	 */
	public long getTimeStamp()
	{
		return timeStamp;
	}
	/**
	 * 
	 * @return the error code
	 */
	public int getError()
	{
		return errorCode;
	}
}
