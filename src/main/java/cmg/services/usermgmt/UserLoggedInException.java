/*
 * Checked exception that carries only a message, passed to Exception.
 */
package cmg.services.usermgmt;

public class UserLoggedInException extends Exception{
	private static final long serialVersionUID = 5989232821266068938L;

	public UserLoggedInException(String aMsg){
        super(aMsg);
    }
}
