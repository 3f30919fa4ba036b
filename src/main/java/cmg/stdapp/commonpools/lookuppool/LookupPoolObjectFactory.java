/*
 * Supplies pooled LookupObjectClass wrappers: makeObject opens an InitialDirContext from the JNDI
 * environment built by LookupPool.getPool, and destroyObject marks the wrapper destroyed and
 * closes its context. Activation and passivation do nothing and validation always returns true, so
 * borrowed objects are handed out unchecked.
 */
package cmg.stdapp.commonpools.lookuppool;

import java.util.Hashtable;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * LookupPoolObjectFactory. 
 * 
 */
public class LookupPoolObjectFactory implements PoolableObjectFactory
{
	private Hashtable<String, String> environment;
	private Logger myLogger;
	
	public LookupPoolObjectFactory(Hashtable<String, String> environment, Logger mylogger) {
		this.environment = environment;
		this.myLogger = mylogger;
	}
	
	public void activateObject(Object obj) throws Exception 
	{
	}

	public void destroyObject(Object obj) throws Exception 
	{
		if(obj instanceof LookupObjectClass)
		{
			try 
	        {
				DirContext dir = ((LookupObjectClass) obj).dir_context;
	        	((LookupObjectClass) obj).isDestroyed = true;
	            // isDestroyed is set before close, so it is true even when close throws a
	            // NamingException, which is only logged as a warning.
	            dir.close();
				dir = null;
	        } 
	        catch (NamingException e) 
	        {
	        	myLogger.warning("Destroying object in LookupObjectFactory failed!!" + e.getMessage());
	        }
		}
	}

	public Object makeObject() throws Exception 
	{
		LookupObjectClass lookupObject = new LookupObjectClass();
		long start_time = System.currentTimeMillis();
		try
		{
			lookupObject.dir_context = new InitialDirContext(environment);;
			return lookupObject;
		}
		catch(Exception e)
		{
			myLogger.severe("Could not connect to the Lookup URL -" + environment.get(Context.PROVIDER_URL) +
					"Reason:-" + e.getMessage());
			// The new message adds the milliseconds since the attempt began, e.g. a failure 250 ms
			// after start reports 250; the original exception is not attached as a cause.
			throw new Exception("Time taken in conection = " + (System.currentTimeMillis()-start_time) + 
					"Cannot connect to the url - " + environment.get(Context.PROVIDER_URL) + "Reason:-" + e.getMessage());
		}
		
	}

	public void passivateObject(Object obj) throws Exception 
	{
	}

	public boolean validateObject(Object obj) 
	{
		return true;
	}
}
