/*
 * Checked exception that LookupHelper.lookup throws when the query parameter name is empty; each
 * constructor forwards to Exception.
 */
package cmg.stdapp.lookups.lookup.exceptions;

public class NoQueryError extends Exception {
	private static final long serialVersionUID = -3968340567696491106L;

	public NoQueryError(String _message){
		super(_message);
	}

	public NoQueryError(Throwable _cause){
		super(_cause);
	}

	public NoQueryError(String _message, Throwable _cause){
		super(_message, _cause);
	}
}
