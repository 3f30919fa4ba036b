/*
 * Event pairing a pool name with an object matrix, both fixed at construction and handed back
 * unchanged by the getters.
 */
package cmg.services.events;

import cmg.services.Event;

public class LookupPoolStateChanged extends Event
{
    private static final long serialVersionUID = 2817886448198937982L;
    
    private final String myPoolName;
    private final Object[][] myNewMatrix;
    
    public LookupPoolStateChanged(String poolName, Object[][] newMatrix)
    {
        myPoolName = poolName;
        // Keeps the caller's array itself, not a copy.
        myNewMatrix = newMatrix;
    }
    
    public String getPoolName()
    {
        return myPoolName;
    }
    
    public Object[][] getNewMatrix()
    {
        return myNewMatrix;
    }
}
