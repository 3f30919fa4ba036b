package cmg.services.compiler.java;

/**
 * Compiler which takes multiple source files.
 * 
 * @param <T> Type of objects which will be compiled. .
 */
public interface MultipleFileCompiler<T> extends JavaCompiler<T> {

    /**
     * Compiles objects submitted to the compiler since the last
     * invocation or since intialization of the compiler.
     * 
     * @throws InvalidInstanceException if there is an exception at instance
     *             creation.
     * @throws CompilerException if there is an exception at creating the java
     *             object.
     */
    void compileAll() throws CompilerException, InvalidInstanceException;

}
