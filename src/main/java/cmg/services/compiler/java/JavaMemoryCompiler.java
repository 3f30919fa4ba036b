package cmg.services.compiler.java;

import cmg.services.config.ConfigRevId;

import java.util.Arrays;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

/**
 * Class for in memory compiling of java objects.
 */
public class JavaMemoryCompiler {

    private javax.tools.JavaCompiler compiler;

    private DiagnosticCollector<JavaFileObject> collector;

    private JavaFileManager manager;

    /**
     * Init compiler for reuse.
     */
    public void init() {
        // Returns null when only a JRE is available, and the next line then throws a
        // NullPointerException.
        compiler = ToolProvider.getSystemJavaCompiler();
        // Each compilation replaces this collector with a fresh one, so only its own diagnostics
        // are reported.
        collector = new DiagnosticCollector<JavaFileObject>();
        // One manager, and so one class loader, is kept for the compiler's life; recompiling a
        // class that is already defined fails.
        manager = new DynamicClassFileManager(compiler.getStandardFileManager(null, null, null));
    }

    /**
     * Compiles the generated class and returns a class representing this
     * class.
     * 
     * @param name name of class.
     * @param content content of java object.
     * @return Class
     * @throws ClassNotFoundException thrown when class not found
     * @throws CompilerException thrown when compiler exception occurred.
     */
    public Class<?> compileToClass(final String name, final String content) throws ClassNotFoundException,
            CompilerException {
        if (compiler == null) {
            init();
        }
        JavaFileObject file = null;
        file = new StringJavaFileObject(name, content);
        Iterable<? extends JavaFileObject> files = Arrays.asList(file);
        compileToClass(files);
        // The location is ignored by the dynamic manager, so null is accepted here.
        ClassLoader loader = manager.getClassLoader(null);
        return loader.loadClass(name);
    }

    /**
     * Compiles the generated class and returns a class representing this
     * class.
     * 
     * @param classes classes for compilation.
     * @throws CompilerException when compilation error occurred
     */
    public void compileToClass(final Iterable<? extends JavaFileObject> classes) throws CompilerException {
        // Requires init to have run; unlike the overload, this method does not call it.
        collector = new DiagnosticCollector<JavaFileObject>();
        javax.tools.JavaCompiler.CompilationTask task = compiler.getTask(null, manager, collector, null, null, classes);
        if (!task.call()) {
            CompilerException expt = new CompilerException("Compilation failed\n");
            for (Diagnostic d : collector.getDiagnostics()) {
                // Diagnostics with no position get line 0 instead of -1.
                expt.addError(d.getLineNumber() == -1 ? 0 : (int) d.getLineNumber(), d.getMessage(Locale.ENGLISH));
            }
            throw expt;
        }
    }

    /**
     * Loads class without compilation.
     * 
     * @param name class name
     * @return class
     * @throws ClassNotFoundException thrown when class not found.
     */
    public Class<?> load(final String name) throws ClassNotFoundException {
        // Fails with a NullPointerException before init or a first compile.
        ClassLoader loader = manager.getClassLoader(null);
        return loader.loadClass(name);
    }

    /**
     * Get the package for Configuration Object such as workobject, module etc.
     * 
     * @param configId ConfigRevId of module instance
     * @return package.
     */
    public static String getPackage(final ConfigRevId configId) {
        StringBuilder identifier = new StringBuilder();
        identifier.append("pkg_").append(configId.getName()).append("_rev_");
        // A checked-out revision is marked with "-co" so that its package differs from the
        // committed one.
        identifier.append(configId.isCheckedOut() ? configId.getOrgRev() + "-co" : configId.getRev());
        // Characters not allowed in identifiers become '_'; for example, "pkg_a.b_rev_1-co"
        // becomes "pkg_a_b_rev_1_co".
        return identifier.toString().replaceAll("[^A-Za-z0-9_\\$]", "_");
    }
}
