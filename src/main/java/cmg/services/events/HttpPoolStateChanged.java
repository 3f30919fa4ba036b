/*
 * Event carrying a pool name and an object matrix, both set once at construction and returned
 * as-is by the getters.
 */
package cmg.services.events;

import cmg.services.Event;

public class HttpPoolStateChanged extends Event
{
    private static final long serialVersionUID = 2817886448198937982L;
    
    private final String myPoolName;
    private final Object[][] myNewMatrix;
    
    public HttpPoolStateChanged(String poolName, Object[][] newMatrix)
    {
        myPoolName = poolName;
        // Stored by reference, so getNewMatrix returns the caller's own array.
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
