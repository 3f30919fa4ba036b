package cmg.services.compiler;

import cmg.services.Scheduler;
import cmg.services.compiler.java.ClassesCleanupTask;
import cmg.services.compiler.java.CompilerException;
import cmg.services.compiler.java.InvalidInstanceException;
import cmg.services.compiler.java.JavaCompiler;
import cmg.services.compiler.java.JavaCompilerImpl;
import cmg.services.compiler.java.MultipleFileCompiler;
import cmg.services.compiler.javaformatter.JavaFormatterCompiledObjectFactory;
import cmg.services.compiler.valuerouter.VRCompiledObjectFactory;
import cmg.stdapp.javaformatter.definition.JavaFormatterInterface;
import cmg.stdapp.routers.valuerouter.compiler.ValueRouterInterface;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The CompilerService class serves as a central access point 
 * to a fully configured JavaCompiler and as a store of references
 * to MultipleFileCompiler instances that are used to compile a set
 * of classes together. CompilerService also schedules a single
 * object - the ClassesCleanupTask. The MultipleFileCompiler instances
 * are created lazily.
 */
public class CompilerService {
	
	/**
	 * A multiple file compiler for compiling sets of Value Routers.
	 * The compiler is instantiated lazily. Once initialized, 
	 * the compiler is never re-initialized.
	 */
	private MultipleFileCompiler<ValueRouterInterface> vrCompiler;
		
	/**
	 * A multiple file compiler for compiling sets of Java Formatters.
	 * The compiler is instantiated lazily. Once initialized, 
	 * the compiler is never re-initialized.
	 */
	private MultipleFileCompiler<JavaFormatterInterface> formatterCompiler;

	static {
		// the cleanup task for the class files under the path given by
		// the cmg.path.compiled system property
		Scheduler.add(
				new ClassesCleanupTask(new File(System.getProperty("cmg.path.compiled")), 30L * 24 * 60 * 60 * 1000)
		);
	}
	
	/**
	 * Compiles all sources provided to the compilers created so far.
	 */
	public void compileAll() throws CompilerException, InvalidInstanceException {
		// Only compilers already requested through the getters are compiled; if none were
		// requested, this does nothing. If the value router compile throws, the formatter compile
		// is skipped.
		if (vrCompiler != null) {
			vrCompiler.compileAll();
		}
		
		if (formatterCompiler != null) {
			formatterCompiler.compileAll();
		}
	}

	/**
	 * Provides the access point to a uniquely defined
	 * java compiler that can compile the value routers.
	 * Upon demand, configures and returns the compiler - 
	 * 
	 * @return an instance of the compiler configured to compile
	 * value routers. If thrown, FileNotFoundException indicates
	 * a misconfiguration problem that cannot be recovered from.
	 * @throws FileNotFoundException 
	 */
	public synchronized JavaCompiler<ValueRouterInterface> getValueRouterCompiler()
	throws FileNotFoundException {
		// The check is safe only because the method is synchronized; without it, two threads could
		// each create a compiler and one would be lost along with its queued sources.
		if (vrCompiler == null) {
			// will create a compiler that places the classes under 
			// the cmg.path.compiled path
			vrCompiler = new JavaCompilerImpl<ValueRouterInterface>(new VRCompiledObjectFactory(), 
					System.getProperty("cmg.path.compiled"));
		}
		return vrCompiler;
	}
	
	/**
	 * Provides the access point to a uniquely defined
	 * java compiler that can compile the java formatters.
	 * Upon demand, configures and returns the compiler - 
	 * @return the compiler configured to compile java formatters
	 * @throws FileNotFoundException
	 */
	public synchronized JavaCompiler<JavaFormatterInterface> getFormatterCompiler()
	throws FileNotFoundException {
		// Same lazy rule as for the value router compiler: one instance for the life of this
		// service, guarded by the method lock.
		if (formatterCompiler == null) {
			// will create a compiler that places the classes under 
			// the cmg.path.compiled path
			formatterCompiler = new JavaCompilerImpl<JavaFormatterInterface>(new JavaFormatterCompiledObjectFactory(), 
					System.getProperty("cmg.path.compiled"));
		}
		return formatterCompiler;
	}

}
