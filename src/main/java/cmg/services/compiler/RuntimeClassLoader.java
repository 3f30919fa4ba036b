package cmg.services.compiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

/**
 * Loads a single class that was compiled into a class directory by the
 * JavaCompiler. Relies on the presence of the class in that directory.
 * If the class has dependent classes in the same directory and the 
 * names of these classes match the name of the main class according
 * to the pattern outerClass$innerClass defined in the Class#getName()
 * method, the dependent classes will be loaded as well.
 */
public class RuntimeClassLoader extends ClassLoader {
	
	/**
	 * The directory holding the compiled classes, passed to the constructor.
	 */
	private String classDirectory;
	
	private final static String EXTENSION = ".class";
	
	public RuntimeClassLoader(ClassLoader parent, String classDirectory) {
		super(parent);
		this.classDirectory = classDirectory;
	}
	
	/**
	 * Instantiates a class given the fully qualified class name. The class
	 * must exist at the classDirectory explicitly defined by the constructor parameter.
	 * If the class is not found, ClassNotFoundException is
	 * thrown.
	 * 
	 * @param name
	 * @return <b>Return:</b> <tt>Object</tt> - the instance of a given class  
	 * @throws ClassNotFoundException - if the class was not loaded by this loader 
	 * @throws IllegalAccessException - if the class or its nullary constructor is not accessible 
	 * @throws InstantiationException - if this Class represents an abstract class, an interface, 
	 * an array class, a primitive type, or void; or if the class has no nullary constructor; or
	 * if the instantiation fails for some other reason.
	 */
	public Object createInstance(String name) 
	throws ClassNotFoundException,
	IllegalAccessException,
	InstantiationException {
		// findClass is called directly, so the class is defined by this loader rather than found
		// through the parent. A class this loader has defined already is taken as it is.
		Class<?> clazz = findLoadedClass(name);
		if (clazz == null) {
			clazz = findClass(name);
		}
		return clazz.newInstance();
	}
	
	/**
	 * Defines the class and its dependent classes from the class directory
	 * without asking the parent class loader first.
	 */
	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		// The class name is used as a plain file name under classDirectory; package dots are not
		// turned into directories.
		String binaryName = classDirectory + File.separator + name + EXTENSION;
		final String theClassName = name;
		// look for dependent classes
		File clsfile = new File(binaryName);
		File parent = clsfile.getParentFile();
		List<String> additionalNames = new LinkedList<String>();
		String[] fileNames = parent.list(
				new FilenameFilter() {

					@Override
					public boolean accept(File dir, String name) {
						// Only files that begin with the class name followed by '$' are taken.
						// Example: for "Foo", "Foo$1.class" and "Foo$Bar.class" match, but
						// "FooBar.class" does not.
						if (name.startsWith(theClassName + "$") && 
						    name.endsWith(EXTENSION)) {
							return true;
						} else {
							return false;
						}
					}
					
				}
		);
		if (fileNames != null && fileNames.length > 0) {
			for (String fname : fileNames) {
				// need to strip off the extension
				additionalNames.add(fname.substring(0, fname.length()-EXTENSION.length()));
			}
		}
		// the main class is added at the end
		additionalNames.add(name);
		// Inner classes are defined before the outer one. Calling this twice for the same name
		// fails, because defineClass refuses to define a name twice in one loader.
		for (String className : additionalNames) {
			byte data[] = loadClassData(className);
			defineClass(className, data, 0, data.length);
		}
		// By now the class is already defined here, so loadClass returns that definition and
		// resolves it.
		return loadClass(name, true);
	}
	
	/**
	 * Loads the class data from the compiled class file
	 * classDirectory/className.class.
	 * @param className 
	 * @return the bytes of the class file, or null if reading the file fails
	 */
	private byte[] loadClassData(String className) throws ClassNotFoundException {
		// look for a file with name classDirectory/classname.class
		byte[] arr = null;
		String internalClassName = classDirectory + File.separator + className + EXTENSION;
		FileInputStream in = null;
		try {
			in = new FileInputStream(internalClassName);
			FileChannel fc = in.getChannel();
			// The cast assumes the class file is smaller than 2 GB. A single read from position 0
			// fills the buffer for ordinary files.
			ByteBuffer buf = ByteBuffer.allocate((int)fc.size());
			try {
				fc.read(buf, 0);
				arr = buf.array();
			} catch(IOException ioe) {
				// A read failure returns null, which makes data.length in findClass throw
				// NullPointerException.
				return null;
			}
		} catch(FileNotFoundException fnfe) {
			throw new ClassNotFoundException("Could not load class from disk: " + internalClassName);
		} catch (IOException csne1) {
			throw new ClassNotFoundException("Could not load class from disk: " + 
					System.getProperty("cmg.path.compiled") + className);
		} finally {
			try { if (null != in) { in.close(); }} catch (IOException e) { }
		}

		return arr;
		
	}

}
