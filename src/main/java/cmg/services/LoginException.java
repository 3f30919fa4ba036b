/*
 * Checked exception that carries only a caller-supplied message.
 */
package cmg.services;

public class LoginException extends Exception{

	public LoginException(String message){
		super(message);
	}
}
