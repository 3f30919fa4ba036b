/*
 * Checked exception that LookupHelper.lookup throws when the directory returns no attributes for
 * the query; each constructor passes its arguments to Exception.
 */
package cmg.stdapp.lookups.lookup.exceptions;

public class NoAnswerFoundError extends Exception{
	
	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = -3968340567696491108L;


	public NoAnswerFoundError(String _message){
		super(_message);
	}

	public NoAnswerFoundError(Throwable _cause){
		super(_cause);
	}

	public NoAnswerFoundError(String _message, Throwable _cause){
		super(_message, _cause);
	}

}
