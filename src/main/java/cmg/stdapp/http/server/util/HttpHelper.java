package cmg.stdapp.http.server.util;

import java.util.Map;
import java.util.StringTokenizer;

/**
 * <p>Helper class for HttpServer.</p>
 */
public class HttpHelper {
	
	
	/**
	 * <p>To convert HTTP request into Map format.</p> 
	 * 
	 * @param Map This shall be the map that will be filled 
	 * @param queryString This is the text to be converted into Map
	 */
	public static Map<String, Object> convertToMap(Map<String, Object> Map, String queryString ) {
		// Each "&"-separated token is split at its first "=": for "msisdn=123&session=1" this puts
		// msisdn→"123" and session→"1". A token without "=" is kept as a key with an empty value. A
		// repeated key keeps the last value.
		StringTokenizer st = new StringTokenizer(queryString, "&");
		String token = "";
		int index = 0;
		while(st.hasMoreTokens()){
			token = st.nextElement().toString();
			index = token.indexOf('=');
			if (index < 0) {
				Map.put(token, "");
				continue;
			}
			Map.put(token.substring(0, index), token.substring(index+1,token.length()));
		}
		return Map;
	}
	
	

	
}
