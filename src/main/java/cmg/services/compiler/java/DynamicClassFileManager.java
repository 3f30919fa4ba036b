package cmg.services.compiler.java;

import java.io.IOException;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;

/**
 * Manager of class files which will be dynamically compiled.
 * 
 * @param <FileManager> Kind of file manager.
 */
class DynamicClassFileManager<FileManager> extends ForwardingJavaFileManager<JavaFileManager> {

	private ByteArrayClassLoader classLoader = null;

    /**
     * Constructs a new ForwardingJavaFileManager.
     * 
     * @param fileManager delegate to this file manager.
     */
    DynamicClassFileManager(StandardJavaFileManager fileManager) {
        super(fileManager);
        try {
            // If creating the loader fails, it stays null and later output requests fail with a
            // NullPointerException.
            classLoader = new ByteArrayClassLoader();
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    @Override
    public JavaFileObject getJavaFileForOutput(JavaFileManager.Location location, String name, JavaFileObject.Kind kind,
            FileObject sibling) throws IOException {
        // Compiled output is kept in memory and registered under its binary name so the loader
        // below can define it.
        ByteArrayJavaFileObject javaFileObject = new ByteArrayJavaFileObject(name, kind);
        classLoader.put(name, javaFileObject);
        return javaFileObject;
    }

    @Override
    public ClassLoader getClassLoader(JavaFileManager.Location location) {
        // The location is ignored; every location shares the one in-memory loader.
        return classLoader;
    }
}
