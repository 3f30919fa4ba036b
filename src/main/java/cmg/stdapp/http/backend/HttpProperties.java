package cmg.stdapp.http.backend;

/**
 * Holds the HTTP version and request method enums.
 */
public class HttpProperties {

	/**
	 * Lists the different versions the HTTP Protocol version number can have.
	 *
	 */
	public enum VERSION_NUMBER {
		/**
		 * toString gives the version as written on the request line, e.g. "1.0" rather than the
		 * constant name.
		 */
		ONE_ZERO {
			public String toString() {
				return "1.0";                  
			}
		},
		ONE_ONE {
			public String toString() {
				return "1.1";                  
			}
		}
	}

	/**
	 * The different HTTP Method types allowed in a request.
	 */
	public enum METHOD { 
		OPTIONS,
		GET,
		HEAD,
		POST,
		PUT,
		DELETE,
		TRACE,
		CONNECT
	}  
}
