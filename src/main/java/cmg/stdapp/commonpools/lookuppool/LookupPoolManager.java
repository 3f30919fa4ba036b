/*
 * Lazily created, synchronized singleton of the common pool manager that LookupPool uses to obtain
 * and remove lookup pools by connection id.
 */
package cmg.stdapp.commonpools.lookuppool;

import cmg.commonpool.CommonPoolManager;

public class LookupPoolManager extends CommonPoolManager
{
    private static LookupPoolManager myInstance=null;
    
    private LookupPoolManager()
    {
    }
	
    /**
     * Gets an instance of LookupPoolManager
     * 
     */
    public synchronized static LookupPoolManager getInstance()
    {
        if(myInstance == null)
        {
            myInstance=new LookupPoolManager();
        }
        return myInstance;
    }
}
