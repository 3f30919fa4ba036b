package cmg.services.compiler;

import cmg.services.compiler.java.CompilerException;
import cmg.services.compiler.java.InvalidInstanceException;

/**
 * An interface that the consumers of the compiler must implement to deal
 * with the compiler results - success (resulting in an instance of the class) or
 * failure (resulting in a CompilerException). 
 * In addition CompilerReporter may be responsible for sending notifications to users
 * and/or disposing of the compilation results (e.g., disposing of the java file
 * after it has been compiled and used).
 */
public interface CompilerReporter<T> {

	/**
	 * Passes along the error object in case compilation or
	 * instantiation fail. Error information can be used for 
	 * compiler result reporting, laying out the UI etc. 
	 * The creator of the reporter is responsible for
	 * notifying the user about the error (or do nothing).
	 * 
	 * @param ce - <b>Parameters:</b> <tt>CompilerException</tt> - 
	 * the exception that must be reported. Exception must not be null.
	 */
	public void deliverError(CompilerException ce);
	
	/**
	 * Delivers the instance that was created from the class.
	 * The creator of the reporter interface is responsible for notifying
	 * the user about the availability of the instance. The reporter
	 * may or may not dispose of the byte code after the instance has been
	 * created.
	 * 
	 * @param vre - the object created from the class
	 * @throws InvalidInstanceException if the instance is not valid
	 */
	public void deliverInstance(T vre) throws InvalidInstanceException;

	/**
	 * Notifies the client that there was an error loading the 
	 * class instance.
	 */
	public void loadingInstanceError();
	
	/**
	 * The reporter may be associated with a name for the purpose
	 * of notifying the user about its availability and status.
	 * @return the name of the reporter
	 */
	public String getName();
	
}
