package cmg.services.compiler;

import cmg.services.compiler.java.CompilerException;
import cmg.services.compiler.validation.CommentStripperTokenManager;
import cmg.services.compiler.validation.JavaCharStream;
import cmg.services.compiler.validation.Token;
import cmg.services.compiler.validation.TokenMgrError;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;

/**
 * A class containing all the information
 * that the JavaCompiler needs to know in order to
 * compile the ValueRouter and the java compiler's consumers 
 * need to know in order to deal with the compilation result.
 * The comments are stripped out of the java source.
 * @param <T> - the type of the abstraction that will be used as a compiled object 
 * by the caller
 */
public class CompilableContext<T> {
		
	/**
	 * The precompiled object the source belongs to.
	 */
	private PrecompiledObject<T> compiledObject;
	
	/**
	 * The source of the java class (as a String), with its comments
	 * replaced by whitespace.
	 */
	private String  sourceContext;
		
	/**
	 * The reporter that is invoked on the delivery of the compile result 
	 */
	private CompilerReporter<T> reporter;
	
	/**
	 * the java file created by the compiler. May not be there if the
	 * delivery reporter disposed of it.
	 */
	private File srcFile;

	/**
	 * the class file created by the compiler. May not be there if the
	 * delivery reporter disposed of it.
	 */
	private File classFile;

	/**
	 * The stored source is always the comment-stripped form; callers never see the original text
	 * through getSourceContext.
	 */
	public CompilableContext(PrecompiledObject<T> compiledObject, CompilerReporter<T> reporter, String source) 
			throws CompilerException {
		this.compiledObject = compiledObject;
		this.reporter       = reporter;
		// comments are replaced by whitespace before the source is stored
		this.sourceContext = comments2whitespace(source);
	}

	/**
	 * @return the compiledObject
	 */
	public PrecompiledObject<T> getCompiledObject() {
		return compiledObject;
	}

	/**
	 * @return the reporter
	 */
	public CompilerReporter<T> getReporter() {
		return reporter;
	}

	public String getSourceContext() {
		return sourceContext;
	}
	
	/**
	 * @return the java file, if set
	 */
	public File getSrcFile() {
		return srcFile;
	}
	
	/**
	 * @return the class file path. File might not be present if the delegate reporter disposed of it.
	 */
	public File getClassFile() {
		return classFile;
	}

	/**
	 * Sets a reference to a java source file. Java file may or may not be persistent across compiles. 
	 * How long the source lives depends on the delivery reporter.
	 * @param srcFile
	 */
	public void setSrcFile(File srcFile) {
		this.srcFile = srcFile;
	}

	/**
	 * Sets a reference to a classfile. Class file may or may not be persistent across compiles. 
	 * How long the file lives depends on the delivery reporter.
	 * @param classFile
	 */
	public void setClassFile(File classFile) {
		this.classFile = classFile;
	}

	/**
	 * Returns just the class name, without the extension.
	 * @return the class name without the extension or <tt>Unknown classname</tt> if
	 * the class file name does not contain the <tt>.class</tt> extension
	 */
	public String getClassName() {
		String className = "Unknown classname";
		int dx = -1;
		// Throws NullPointerException if setClassFile was never called. A name without ".class"
		// keeps the placeholder text; "Foo.class" yields "Foo", and only the first ".class"
		// occurrence counts.
		if ((dx = classFile.getName().indexOf(".class")) == -1) {
			// not what we expected
		} else {
			className = classFile.getName().substring(0, dx);
		}
		return className;
	}

	/**
	 * Replaces the comments in the source with whitespace.
	 * The method is using the lexical analyzer implemented in the validation 
	 * package.
	 * @param source
	 * @return the source with comments replaced by blanks.
	 * @throws CompilerException if the source cannot be tokenized
	 */
	public static String comments2whitespace(String source)
	throws CompilerException {
		Token tok = null;
		Reader in = new StringReader(source);
		JavaCharStream jcs = new JavaCharStream(in);
		CommentStripperTokenManager ctm = new CommentStripperTokenManager(jcs);
		StringBuilder stripped = new StringBuilder();
		try {
			// token kind 0 marks the end of the input
			while ((tok = ctm.getNextToken()).kind != Token.EOF) {
				stripped.append(tok.image);	
			}
		} catch(TokenMgrError tme) {
			// A lexical error is rethrown with the line it occurred on, so a source that cannot be
			// tokenized makes the constructor fail and no context is built.
			throw new CompilerException(tme.errorLine, tme.getMessage());
		}
		return stripped.toString();
	}

}
