package cmg.stdapp.wsfe.parlayx;

import java.io.Serializable;

/**
 * Class used to make reservations sortable by their end time.
 *
 */
final class SortableReservation implements Serializable, Comparable<SortableReservation> 
{
	private static final long serialVersionUID = 607451606534631203L;
	
	private final long endTime;
	
	private final String key;
	
	/**
	 * 
	 * @param endTime end time in ms
	 * @param key reservation key
	 */
	public SortableReservation(long endTime, String key) 
	{
		this.endTime = endTime;
		this.key = key;
	}
	
	long getEndTime() 
	{
		return endTime;
	}
	
	String getKey() 
	{
		return key;
	}

	public int compareTo(SortableReservation r) 
	{
		if(endTime < r.endTime) {
			return -1;
		}
		else if(endTime > r.endTime) {
			return 1;
		}
		return 0;
	}

	public boolean equals(Object obj) 
	{
		// The key is not part of equality, matching hashCode, which is also built from the end
		// time alone.
		if(null != obj && obj instanceof SortableReservation) {
			return endTime == ((SortableReservation)obj).endTime;
		}
		// FALL-THROUGH
		return false;
	}

	public int hashCode() 
	{
		return Long.valueOf(endTime).hashCode();
	}

}
