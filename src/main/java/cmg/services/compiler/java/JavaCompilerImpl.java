/*
 * Turns queued Java sources into live objects by writing each one as a source file, compiling with
 * javac into the working directory and instantiating the result. compile only queues a
 * CompilableContext and hands back a stub from the factory. compileAll then names each class after
 * its source's hash, skips javac for sources whose class file already exists, loads and
 * instantiates every queued class, fills the stubs and notifies the reporters. In its finally
 * block it deletes the written sources and empties the queue. validateAll runs only the javac step
 * and leaves the queue intact. When javac fails, its output is split per file and sent to each
 * file's reporter before one combined CompilerException is thrown.
 */
package cmg.services.compiler.java;

import cmg.services.Services;
import cmg.services.compiler.CompilableContext;
import cmg.services.compiler.CompiledObjectFactory;
import cmg.services.compiler.CompilerReporter;
import cmg.services.compiler.PrecompiledObject;
import cmg.services.compiler.RuntimeClassLoader;

import com.sun.tools.javac.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Scanner;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java compiler implementation which addresses the issues of compiling
 * multiple objects within the source.
 * 
 * @param <T> Compiled object
 */
public class JavaCompilerImpl<T> implements MultipleFileCompiler<T> {

    public static final String CLASSNAME_IDENTIFIER = "public class ";

    /**
     * Multiline pattern that finds the first line declaring a class, skipping any leading
     * modifiers, and captures the name up to a space or brace; "public final class Foo {" captures
     * "Foo".
     */
    private static final Pattern CLASS_DECLARATION = Pattern.compile("(?m)^\\s*(?:\\w+\\s+)*class\\s+([^\\s{]+)");

    /**
     * Generated names are this prefix plus the absolute source hash; a hash of -123 gives
     * "MMGenerated123", stored as MMGenerated123.java and MMGenerated123.class.
     */
    private static final String GEN_CLASS_PREFIX = "MMGenerated";

    public static final String SRC_FILE_EXT = ".java";

    public static final String CLASS_FILE_EXT = ".class";

    /**
     * Filled by compile and drained by compileAll or cleanup. Its iterators are weakly consistent,
     * so a compile call from another thread during a loop does not throw
     * ConcurrentModificationException.
     */
    private final Queue<CompilableContext<T>> objects = new ConcurrentLinkedQueue<CompilableContext<T>>();

    /**
     * Factory for compiled objects.
     */
    private final CompiledObjectFactory<T> objectGenerationFactory;

    /**
     * Creates instances by class name from the class files that javac writes to the working
     * directory.
     */
    private final RuntimeClassLoader loader;

    private final String workingDirectory;

    private final Logger logger = Logger.getLogger("module.Services.Java Compiler");

    /**
     * Creates a new JavaCompilerImpl.
     * 
     * @param generationFactory - factory for compiled objects.
     * @param workingDirectory - working directory
     * @throws FileNotFoundException - if the directory cannot be created
     */
    public JavaCompilerImpl(final CompiledObjectFactory<T> generationFactory, final String workingDirectory)
            throws FileNotFoundException {
        this.objectGenerationFactory = generationFactory;
        // Only the last path level is created, because mkdir is used; if that fails, the
        // constructor throws before the loader is made.
        this.workingDirectory = createWorkingDirectory(workingDirectory);
        this.loader = new RuntimeClassLoader(this.getClass().getClassLoader(), workingDirectory);
    }

    @Override
    public T compile(final String sourceCode, final CompilerReporter<T> reporter) throws CompilerException {
        // The reporter is required, because errors and instances are delivered to it later during
        // compileAll.
        if (reporter == null) {
            throw new NullPointerException("CompilerReporter cannot be null.");
        }
        PrecompiledObject<T> objectStub = objectGenerationFactory.createObject();
        objects.add(new CompilableContext<T>(objectStub, reporter, sourceCode));
        // The caller gets the stub at once; the compiled instance is set on it only when
        // compileAll loads the class.
        return objectStub.getThis();
    }

    private List<String> prepareCompileList() {
        List<String> result = new ArrayList<String>();
        for (CompilableContext<T> c : objects) {
            // if content of source changes then classes should be recompiled.
            int contentHashCode = Math.abs(c.getSourceContext().hashCode());

            // Class name unique (and not dependent) on current time.
            String uniqClassName = JavaCompilerImpl.GEN_CLASS_PREFIX + contentHashCode;
            File classFile = new File(workingDirectory + File.separator + uniqClassName + JavaCompilerImpl.CLASS_FILE_EXT); 
            // The class file is recorded even when no compile is needed, because loadClasses
            // derives the class name from it.
            c.setClassFile(classFile);
            
            // if class file haven't already been created.
            if (!classFile.exists()) {
                try { 
                    // Create source file.
                    File srcFile = createSourceFile(c.getSourceContext(), uniqClassName); 
                    result.add(srcFile.getAbsolutePath());
                    c.setSrcFile(srcFile);

                } catch (IOException e) {
                    logger.severe("Could not create source file.");
                }
            } 
            else {
                logger.finer("The class " + c.getClassFile().getName()
                        + " will not be recompiled. Its already uptodate.");
            }
        }
        return result;
    }

    @Override
    public void compileAll() throws CompilerException, InvalidInstanceException {
        try {
        if (objects.size() > 0) {
            // An empty list means every queued source already has its class file.
            List<String> classNames = prepareCompileList();
            if (classNames.size() > 0) {
                logger.finer("Compiling " + classNames.size() + " files. ");
                try {
                    compile(classNames);
                    // Loading follows compilation directly; if compile throws, no class in this
                    // batch is loaded.
                    loadClasses();
                } catch (InvalidInstanceException ie) {
                    throw ie;
                }
            } else {
                if (objects.size() > 0) {
                    logger.finer("Everything is uptodate. No files will be compiled.");
                }
                loadClasses();
            }
        }

        } finally {
        // The queue is cleared even after a failure, so stubs of a failed batch are never filled.
        if (objects.size() > 0) {
            cleanup();
        }
        }

    }
    
    /**
     * Compiles without loading or clearing the queue. A later compileAll finds the class files
     * present and only loads them, and its cleanup still deletes the sources recorded here.
     */
    public void validateAll() throws CompilerException, InvalidInstanceException {
        if (objects.size() > 0) {            
            List<String> classNames = prepareCompileList();

            if (classNames.size() > 0) {
                logger.finer("Compiling " + classNames.size() + " files. ");
                try {
                    compile(classNames);          
                } catch (InvalidInstanceException ie) {
                    throw ie;
                }
            }
        }
    }

    /**
     * Instantiates every queued class in order, fills its stub and delivers the instance to its
     * reporter. The first failure stops the loop and throws.
     */
    private void loadClasses() throws CompilerException, InvalidInstanceException {
        Object obj;
        File classFile;
        String className;

        long now = System.currentTimeMillis();
        for (CompilableContext<T> c : objects) {
            classFile = c.getClassFile();

            // "MMGenerated123.class" becomes "MMGenerated123".
            className = classFile.getName().substring(0, classFile.getName().indexOf(CLASS_FILE_EXT));

            try {
                // Touching the class file on each load makes any age check based on lastModified,
                // such as ClassesCleanupTask's, count from the last use.
                classFile.setLastModified(now);
                obj = loadClass(className);
                c.getCompiledObject().setCompiledObject((T) obj);
                c.getReporter().deliverInstance((T) obj);
            } catch (InstantiationException ie) {
                // The reporter is told before the exception ends the loop, so later contexts in
                // the queue are neither loaded nor notified.
                c.getReporter().loadingInstanceError();
                throw new CompilerException("Problem with instantiation of objects. " + ie.getMessage());
            }

        }

    }

    /**
     * For output "/w/A.java:8: msg\n ^\n/w/B.java:3: msg2\n1 error", the tokens are "/w/A", then
     * "8: msg\n ^\n/w/B", then "3: msg2\n1 error". Each error token starts with its line number
     * and ends with the path of the file owning the next token.
     */
    private void generateCompilerMessageException(int result, String output) throws CompilerException {
        /**
         * The javac compilation errors output follows the pattern:
         * 
         * : ./MBeanTestCompiled596811462.java:8: cannot assign a value to final
         * variable id gentext = id.toString(); ^
         * ./MBeanTestCompiled596811462.java:9: illegal start of expression
         * public void doSomething() { } ^ /./MBeanTestCompiled47193195.java:6:
         * cannot assign a value to final variable jfd jfd.setVisible(true); ^ 3
         * errors
         */

        Scanner s = new Scanner(output);
        s.useDelimiter("\\.java\\:");

        // The first token is the path of the first failing file; each later token ends with the
        // path of the file that the next token belongs to.
        String clName = s.hasNext() ? s.next() : "";
        // strip the directory part of the path to get the class name
        clName = clName.substring(clName.lastIndexOf(File.separator) + 1, clName.length());
        // ce collects every error and is thrown at the end; fileCe collects the errors of the
        // current file only.
        CompilerReporter<T> reporter = null;
        CompilerException ce = null;
        CompilerException fileCe = null;
        while (s.hasNext()) {
            reporter = null;
            // The current file name is matched against each queued context's class name; with no
            // match, the errors are still collected but no reporter receives them.
            for (CompilableContext<T> c : objects) {
                if (c.getClassName().equals(clName)) {
                    reporter = c.getReporter();
                    break;
                }
            }

            String message = s.next();
            int colonIndex = message.indexOf(":");
            String lineNumber = message.substring(0, colonIndex);
            String name = "";
            if (reporter != null) {
                name = reporter.getName();
            }
            if (ce == null) {
                if ("".equals(name)) {
                    ce = new CompilerException("Files were not compiled");
                } else {
                    ce = new CompilerException("Compilation error in " + name);
                }
            }
            if (fileCe == null) {
                fileCe = new CompilerException("".equals(name) ? "Files were not compiled" : "Compilation error in " + name);
            }

            message = message.substring(colonIndex + 1, message.length());
            // The text before the last line break is the error message; the text after it is the
            // next file's path, or javac's error count in the final token.
            int throwIndex = message.lastIndexOf("\n");
            int lineNbr = -1;
            try {
                // A line number that cannot be parsed is recorded as -1.
                lineNbr = Integer.parseInt(lineNumber);
            } catch (Throwable t) {
                // Do nothing;
            }
            ce.addError(lineNbr, ": " + message.substring(0, throwIndex));
            fileCe.addError(lineNbr, ": " + message.substring(0, throwIndex));
            String nextName = message.substring(throwIndex + 1).trim();
            nextName = nextName.substring(nextName.lastIndexOf(File.separator) + 1, nextName.length());
            // The per-file exception goes to its reporter when the next token belongs to another
            // file or no token is left. In the example, A's error is delivered at "/w/B" and B's
            // at the end.
            if (!nextName.equals(clName) || !s.hasNext()) {
                if (reporter != null) {
                    reporter.deliverError(fileCe);
                }
                fileCe = null;
            }
            clName = nextName;
        }
        // Reached when the output contains no ".java:" token; the raw output is then put into the
        // message.
        if (ce == null) {
            ce = new CompilerException("Files were not compiled. " + output);
        }
        // Always throws.
        throw ce;

    }

    /**
     * Deletes the source files written for the queued contexts and empties the queue; class files
     * are kept for reuse.
     */
    public void cleanup() {
        File srcFile;
        for (CompilableContext<T> c : objects) {
            srcFile = c.getSrcFile();
            if (null != srcFile && srcFile.exists() && !srcFile.delete()) {
                    logger.warning("Failed to delete file " + srcFile.getName());
            }
        }
        objects.clear();
    }

    private int compile(List<String> classNames) throws CompilerException {
        String[] baseArgs;
        // A classpath is passed to javac only when this system property is set.
        if (null != System.getProperty("cmg.javaws.classpath")) {  
            // -d puts class files in the working directory, where prepareCompileList looks for
            // them on later runs.
            baseArgs = new String[] { "-cp", System.getProperty("cmg.javaws.classpath"), "-encoding", "UTF-8", "-d",
                                      workingDirectory };
        } else {
            baseArgs = new String[] { "-encoding", "UTF-8", "-d",  workingDirectory  };
        }
                
        String[] compileArgs = mergeArguments(baseArgs, classNames.toArray());        
        logger.finer("The following compile arguments will be used: " + Arrays.toString(compileArgs));

        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);

        long start = System.currentTimeMillis();
        // Diagnostics are written to the StringWriter instead of the console, so they can be
        // parsed below.
        int result = Main.compile(compileArgs, writer);
        long stop = System.currentTimeMillis();

        logger.finer("Compiling time: " + (stop - start) + " ms");

        logger.finer("Compiled with the following resultcode=" + result);

        String errors = stringWriter.toString();

        if (stringWriter != null) {
            stringWriter.flush();
            try {
                stringWriter.close();
            } catch (IOException e) {
                logger.severe(e.getMessage());
            }
        }

        if (writer != null) {
            writer.flush();
            writer.close();
        }

        // A nonzero result always throws, so the value returned below is 0 whenever it is reached.
        if (result != 0) {
            generateCompilerMessageException(result, errors);
        }
        return result;
    }

    /**
     * The additional arguments are placed after the base arguments: base {"-d", dir} plus
     * {"/w/A.java"} gives {"-d", dir, "/w/A.java"}.
     */
    private String[] mergeArguments(Object[] baseArguments, Object[] additionalArguments) {
        List<Object> baseArgs = new LinkedList<Object>(Arrays.asList(additionalArguments));
        baseArgs.addAll(0, Arrays.asList(baseArguments));
        return baseArgs.toArray(new String[0]);
    }

    private String createWorkingDirectory(String workingDirectory) throws FileNotFoundException {
        File workingDir = new File(workingDirectory);

        // An existing directory is accepted as it is; if a plain file has that name, mkdir fails
        // and the constructor throws.
        if (!workingDir.isDirectory()) {
            if (!workingDir.mkdir()) {
                logger.warning("Can not create the directory: " + workingDirectory);
                throw new FileNotFoundException("Can not create the directory: " + workingDirectory);
            }
        }
        return workingDirectory;
    }

    /**
     * Every failure is wrapped in an InstantiationException whose message names the original
     * exception type, which is the only type loadClasses catches.
     */
    private Object loadClass(final String className) throws InstantiationException {

        try {
            return loader.createInstance(className);
        } catch (InstantiationException ie) {
            throw new InstantiationException("InstantiationException. Class " + className
                    + " could not be instantiated! " + ie);
        } catch (IllegalAccessException ae) {
            throw new InstantiationException("IllegalAccessException. Class " + className
                    + " could not be instantiated! " + ae);
        } catch (ClassNotFoundException ce) {
            throw new InstantiationException("ClassNotFoundException. Class " + className
                    + " could not be instantiated! " + ce);
        } catch (Exception e) {

            throw new InstantiationException("Problem with : " + className + ". " + e);
        }
    }

    private File createSourceFile(String sourceContext, String uniqName) throws IOException {

        // Getting temporary name of class.
        Matcher declaration = CLASS_DECLARATION.matcher(sourceContext);

        // Takes the name after "class" on the line that declares it, up to the space, line break
        // or brace after it, whatever modifiers come before. A source without one throws.
        declaration.find();
        // The declared name must be replaced, because javac requires a public class to match its
        // file name, and the file is named after the hash.
        String tempClassName = declaration.group(1);

        // New source file.
        File file = new File(workingDirectory + File.separator + uniqName + JavaCompilerImpl.SRC_FILE_EXT); 
        // Deletion at JVM exit backs up cleanup for sources that are never cleaned up explicitly.
        file.deleteOnExit();
        // replace all occurrences of tempClassName with uniqName.
        String updatedContext = sourceContext.replaceAll(tempClassName, uniqName);

        OutputStreamWriter out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(file), Services.getDefaultCharsetName());
            out.write(updatedContext);
        } catch (FileNotFoundException e) {
            // This is rethrown as an IOException so that prepareCompileList's handler logs it and
            // skips the source.
            throw new IOException("Unable to find the source file to write. Reason:" + e.getMessage());
        } finally {
            if (null != out) {
                out.flush();
                out.close();
            }
        }

        return file;
    }
}
