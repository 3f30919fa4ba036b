package cmg.stdapp.lookups.lookup;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.lookups.lookup.exceptions.NoAnswerFoundError;
import cmg.stdapp.lookups.lookup.exceptions.NoQueryError;
import cmg.stdapp.lookups.lookup.exceptions.NoQueryParamError;

import java.util.logging.Logger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/**
 * A helper class for the lookups.
 * 
 */
public class LookupHelper {
	/**
	 * Key wich is putt in to the map event as result parameter.
	 */
	public static final String RESULT_KEY = "LookUpResultCode";
	/**
	 * Key wich is putt in to the map event as result description parameter.
	 */
	public static final String RESULT_DESC_KEY = "LookUpResultDesc";
	/**
	 * Description when sucessful lookup is completed.
	 */
	public static final String DESC_OK = "Ok";
	/**
	 * OK result.
	 */
	public static final short OK = 0;
	/**
	 * Internal error.
	 */
	public static final short INTERNAL_ERROR = 1;
	/**
	 * Connection error.
	 */
	public static final short COMMUNICATION_ERROR = 2;
	
	/**
	 * Service names used to select the lookup type.
	 */
	public static final String SERVICE_LDAP = "ldap";
	
	public static final String SERVICE_DNS = "dns";

	
	/**
	 * Performs the actual lookup, and tries to find the needed data attributes
	 * from the provided lookup query and stores them in the map event. Any
	 * error is passed on to the caller.
	 * 
	 * @throws NamingException
	 * @throws NoAnswerFoundError
	 * @throws NoQueryParamError
	 * @throws NoQueryError
	 */
	public static void lookup(DirContext aLdapContext, String []attributeIds, String queryParam, int mode, Logger logger,
			Object[][]map, MapEvent event) throws NamingException,NoAnswerFoundError, NoQueryParamError, NoQueryError{
		// Queries the directory with the value of the map-event parameter named by queryParam,
		// then copies the returned attributes into the event. With mode 0 every attribute goes
		// into the event under its own ID. With any other mode only attributes listed in column 0
		// of map are copied, under the name in column 1, or under the attribute ID if that name is
		// null or empty.
		Attribute attr;
		String value;
		StringBuilder sb = new StringBuilder();
		String query = null;
		
		// An empty queryParam is reported as NoQueryError instead of running a lookup.
		if (queryParam.length()> 0){
			try{
				// String.valueOf turns a missing parameter into the text "null" rather than
				// failing, so that text is queried.
				query = String.valueOf(event.getParameter(queryParam));
			}catch(Exception ex){	
				throw new NoQueryParamError("No parameter found in the map-event corresponding to "+queryParam);
			}
			Attributes at = aLdapContext.getAttributes(query, attributeIds);
			NamingEnumeration<? extends Attribute>ati = at.getAll();
			// A result with no attributes at all is reported as NoAnswerFoundError.
			if(!ati.hasMoreElements()){
				throw new NoAnswerFoundError("There is no value corresponding to the lookp query-"+query);	
			}
			while(ati.hasMoreElements()){
				attr = ati.next();
				logger.finer("attr= "+attr.getID());

				if (mode != 0){
					// Clears the buffer so values from the previous attribute do not carry over.
					sb.delete(0, sb.length());
					for(int i=0; i<map.length; i++){
						if (attr.getID().equals(String.valueOf(map[i][0])) ){
							NamingEnumeration<?> namEn = attr.getAll();
							// Only the first value of a multi-valued attribute is kept; if there
							// is none, the parameter is set to an empty string.
							if (namEn.hasMore()){
								sb.append(namEn.next().toString());
							}

							logger.finer("Values: " + sb);
						
						
							if (map[i][1] == null || String.valueOf(map[i][1]).equals("")){
								//if we should use the location attributes as map-parameters
								event.addParameter(attr.getID(), sb.toString());
							}else{
								//if we have explicitly set the names of the parameters at which 
								// to be putted
								event.addParameter(String.valueOf(map[i][1]), sb.toString());
							}
							// Only the first matching map row is used for each attribute.
							break;
						}
					}
					
				}else{
					NamingEnumeration<?> ne = attr.getAll();
					// Only the first value is taken.
					value = ne.next().toString();
					event.addParameter(attr.getID(), value);
					attr.clear();
				}
				attr.clear();
			}
			ati.close();
			attr = null;
			value=null;
			ati = null;
		}else{
			throw new NoQueryError("No query parameter specified.");
		}
		
	}

}
