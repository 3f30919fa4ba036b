/*
 * Checked exception that LookupHelper.lookup throws when reading the named query parameter from
 * the map event fails; each constructor forwards to Exception.
 */
package cmg.stdapp.lookups.lookup.exceptions;

public class NoQueryParamError extends Exception{
	
	private static final long serialVersionUID = -3968340567696491107L;

	public NoQueryParamError(String _message){
		super(_message);
	}

	public NoQueryParamError(Throwable _cause){
		super(_cause);
	}

	public NoQueryParamError(String _message, Throwable _cause){
		super(_message, _cause);
	}
}
