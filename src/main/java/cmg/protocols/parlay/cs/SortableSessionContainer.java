package cmg.protocols.parlay.cs;

import java.io.Serializable;

/**
 * This class wraps up a session, and allows instances of this class to be added to a sorted set.
 * The sorted set then allows us to control the order of iteration within the set.
 * <P>
 * Objects of this class can only be iterated according to their <CODE>endTime</CODE>
 * values. Thus if the value for <CODE>endTime</CODE> changes, the iteration order
 * will be come 'random' as far as the sorted set is concerned. Items will not be
 * resorted to reflect the new <CODE>endTime</CODE> value. If you must delete and re-insert
 * these objects into the sorted set if you want the set to reflect any new
 * value of <CODE>endTime</CODE>.
 */
public final class SortableSessionContainer implements Serializable, Comparable<SortableSessionContainer>
{
	private static final long serialVersionUID = -7698749160490175812L;	
	
    final IpChargingSessionImpl session;
    final boolean reservation;

    
    // this value is only used for sorting purposes
    long endTime;
    String key;
    
    SortableSessionContainer(IpChargingSessionImpl session,long endTime,boolean reservation)
    {
        this.session = session;
        this.endTime = endTime;
        this.reservation = reservation;
    }

    /**
     * Orders by endTime first, then by session ID. Two sessions ending at the same time are both
     * kept in a sorted set rather than one replacing the other.
     */
    public int compareTo(SortableSessionContainer o)
    {
        if(endTime < o.endTime) return -1;
        if(endTime > o.endTime) return 1;
        // Only an equal endTime together with an equal session ID compares as the same entry.
        if(session.getSessionID() == o.session.getSessionID()) return 0;
        if(session.getSessionID() < o.session.getSessionID()) return -1;
        return 1;
    }
}
