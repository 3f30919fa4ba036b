package cmg.services.compiler.javaformatter;

import cmg.services.compiler.CompiledObjectFactory;
import cmg.services.compiler.PrecompiledObject;
import cmg.stdapp.javaformatter.definition.JavaFormatterInterface;

/**
 * Creates the stand-in objects that Java formatters use until their code is compiled.
 */
public class JavaFormatterCompiledObjectFactory implements CompiledObjectFactory<JavaFormatterInterface> {

	/**
	 * Each call returns a new object; none is shared or reused.
	 */
	public PrecompiledObject<JavaFormatterInterface> createObject() {
		return new JavaFormatterCompiledObject();
	}
}
