package cmg.services.compiler;

import cmg.services.compiler.java.CompilerException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A default compiler reporter - does not deliver any instances
 * of the compiled java class and merely logs the compile error 
 * 
 * @param <T> the type of the instance that the compiler reporter
 * may be able to use.
 */
public class DefaultCompileReporter<T> implements CompilerReporter<T> {

	/**
	 * The logger that delivers the compile errors
	 */
	private Logger logger;
	
	public DefaultCompileReporter(Logger logger) {
		this.logger = logger;
	}
	
	@Override
	public void deliverError(CompilerException ce) {
		// The exception is passed as the throwable, so the stack trace is logged along with the
		// message.
		logger.log(Level.SEVERE, "Compiler error at: " + ce.getMessage(), ce);
	}

	@Override
	public void deliverInstance(T vre) {
		// does nothing
		return;
	}

	@Override
	public void loadingInstanceError() {
		logger.severe("Could not instantiate the instance of class. ");
	}

	@Override
	public String getName() {
		// An empty name means this reporter has no user-facing identity.
		return "";
	}

}
