package cmg.services.compiler.javaformatter;

import cmg.services.compiler.AbstractCompiledObject;
import cmg.stdapp.javaformatter.DataObject;
import cmg.stdapp.javaformatter.definition.JavaFormatterInterface;

/**
 * A Java formatter whose code is compiled later: calls go to the compiled formatter once the
 * compiler has set it.
 */
public class JavaFormatterCompiledObject extends AbstractCompiledObject<JavaFormatterInterface> implements
		JavaFormatterInterface {

	/**
	 * Gives the receiver as the formatter interface type.
	 */
	public JavaFormatterInterface getThis() {
		return this;
	}

	public void initialize() {
		// Every call asks for the compiled formatter again, so one set after creation is used from
		// the next call on.
		getCompiledObject().initialize();
	}

	public void format(DataObject reportParams) throws Exception {
		getCompiledObject().format(reportParams);
	}
}
