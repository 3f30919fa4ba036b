package cmg.services.compiler.ant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.NoBannerLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.Target;

/**
 * Encapsulates the ant build.xml file and provides the methods
 * to construct and run arbitrary targets. 
 */
public class AntBuilder {

	/**
	 * An instance of the Ant project
	 */
	protected Project	myProject;
	
	/**
	 * Passes the name of the resource and a directory to
	 * extract the resource to.
	 * 
	 * @param buildFileName - name of the ant build file 
	 * @param pathToFile - path to the directory with the 
	 * <tt>build.xml</tt> file.
	 */
	public AntBuilder(String buildFileName, String pathToFile)
	throws IOException {
		// The build file is extracted to disk first because Ant configures a project from a file;
		// the project base directory is the directory of that file.
		File buildFile = prepareBuildXmlFile(buildFileName, pathToFile);
		myProject = new Project();
		myProject.setBaseDir(new File(buildFile.getParent()));
		myProject.init();
		ProjectHelper.configureProject(myProject, buildFile);
	}

	/**
	 * Creates a build.xml file in the output directory
	 * passed as a parameter and returns the instance of 
	 * the java.io.File builder object.
	 * @param resource- name of the file defining the build process
	 * @param pathToFile
	 * @throws - IOException if the method cannot create the file in 
	 * the specified directory.
	 * @return <b>Return:</b> <tt>File</tt> - the created build file
	 */
	private File prepareBuildXmlFile(String resource, String pathToFile)
	throws IOException {
		// Returns null if the resource is missing, which leads to a NullPointerException on the
		// first read. Bytes are written one at a time as chars through the platform default
		// encoding.
		InputStream is = AntBuilder.class.getClassLoader().getResourceAsStream(resource);
		File build = new File(pathToFile + File.separator + "build.xml");
		FileWriter fw = null;
		try {
			fw = new FileWriter(build);
			for(int i = is.read();i != -1;i = is.read()) {
				fw.write(i);
			}
			fw.flush();	
		} finally {
			// The input stream is closed even when writing fails; the writer is closed only if it
			// was opened.
			is.close();
			if (null != fw) {
				fw.close();
			}
		}
		
		return build;
	}

	/**
	 * Executes the targets in the given order.
	 * 
	 * @param successOrder - <b>Parameters:</b> <tt>Vector<Target></tt> -
	 * Targets to execute.
	 */
	public void executeTargets(Vector<Target> successOrder) {
		myProject.executeSortedTargets(successOrder);
	}

	/**
	 * Executes the targets with a logger writing to the given streams
	 * at the INFO message level.
	 * 
	 * @param successOrder - <b>Parameters:</b> <tt>Vector</tt> -
	 * @param out- The default output stream
	 * @param err - The default error stream
	 */
	public void executeTargets(Vector<Target> successOrder, PrintStream out, PrintStream err) {
		NoBannerLogger	logger = new NoBannerLogger();
		logger.setMessageOutputLevel(Project.MSG_INFO);
		logger.setOutputPrintStream(out);
		logger.setErrorPrintStream(err);	
		executeTargets(successOrder, logger);
	}

	/**
	 * Executes the targets with the given build listener registered.
	 * 
	 * @param successOrder
	 * @param bl
	 */
	public void executeTargets(Vector<Target> successOrder, BuildListener bl) {
		// The listener is attached only for this run. If a target throws, it is never removed and
		// stays registered on the shared project.
		myProject.addBuildListener(bl);
		myProject.executeSortedTargets(successOrder);
		myProject.removeBuildListener(bl);
	}

	/**
	 * Retrieves the named target from the build file.
	 * 
	 * @param target - <b>Parameters:</b> <tt>String</tt> -
	 * @throws AntTargetMissingException if the target is missing from the build file
	 * @return <b>Return:</b> <tt>Target</tt> - the ant target
	 */
	public Target getAntTarget(String target) throws AntTargetMissingException {
		Target ant = myProject.getTargets().get(target);
		if (ant == null) {
			// target is not found!
			throw new AntTargetMissingException(constructExceptionMessage(target));
		}
		return ant;
	}

	/**
	 * Retrieves the named targets from the build file.
	 * 
	 * @param targetArray - the list of targets to run
	 * @return <b>Return:</b> a target vector ready to pass on to the 
	 * execution methods.
	 * @throws - AntTargetMissingException if any of the targets from the list 
	 * is not configured by a build.xml file.
	 */
	public Vector<Target> getAntTargets(String[] targetArray) throws AntTargetMissingException {
		Vector<Target> actual = new Vector<Target>(targetArray.length);
		StringBuffer missingTargets = new StringBuffer();
		// Every name is checked before failing, so a single exception lists all missing targets
		// rather than only the first.
		for(String targetName : targetArray) {
			Target ant = myProject.getTargets().get(targetName);
			if (ant == null) {
				// target is not found!
				missingTargets.append(targetName).append(',');
			} else {
				actual.add(ant);
			}
		}
		// Example: missing "a" and "b" build "a,b," and the trailing comma is removed to give
		// "[a,b]".
		if (missingTargets.length() > 0) {
			// last comma must be removed
			throw new AntTargetMissingException(
					constructExceptionMessage(
							missingTargets.deleteCharAt(missingTargets.length() - 1).toString())
			);
		}
		return actual;
	}

	/**
	 * Generates an AntTargetMissing exception message.
	 * The message includes just the list of missing targets.
	 * Example: <code>One or more targets was missing in build file 
	 * [chart,iostat,clustdata]</code>
	 *
	 * @param list - the list of missing targets, separated by commas.
	 * @return <b>Return:</b> <tt>String</tt> -the exception message with
	 * the list of missing targets
	 */
	private String constructExceptionMessage(String list) {
		StringBuffer b = new StringBuffer("One or more targets was missing in build file [");
		b.append(list).append(']');
		return b.toString();
	}
}
