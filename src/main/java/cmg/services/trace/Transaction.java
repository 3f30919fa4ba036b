/*
 * Trace object for one transaction; the int constructor passes the id's decimal string to the
 * superclass and also stores the id.
 */
package cmg.services.trace;

public class Transaction extends TraceObject{

	private static final long serialVersionUID = -7012182301379898212L;
	
	protected Transaction(String type) {
		super(type);
	}
	
	public Transaction(int id) {
		super(String.valueOf(id));
		this.id=id;
	}

	@Override
	public int hashCode() {		
		final int prime = 31;
        int result = super.hashCode();        
        // For example, an inherited hash of 7 and id 3 give 31*7+3 = 220.
        result = prime * result + id;
        return result;
	}

}
