/*
 * Runs targets of one shared Ant build file to compile, clean, package a WAR, import a WSDL from a
 * local file, or run wsimport against a URL. Each public method builds a fresh
 * WebserviceAntBuilder on the build file and a directory, then prepares it or sets properties. It
 * then looks up one named target and runs it with a WSGeneratorListener that forwards progress to
 * the activity's console. IO failures and missing targets are rethrown as WSGeneratorException. A
 * console message is raised at the end of each operation except createWarFile.
 */
package cmg.stdapp.webservices.common.generate;

import cmg.services.Services;
import cmg.services.compiler.ant.AntTargetMissingException;
import cmg.services.compiler.ant.webservices.WebserviceAntBuilder;
import cmg.services.events.WSConsoleOutput;
import cmg.stdapp.webservices.common.exceptions.WSGeneratorException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.tools.ant.Target;

public class WSAntWrapper {
	
	/**
	 * Resource path of the Ant build file that every builder here is created from. It must contain
	 * the targets build, clean_compilation, war, import_wsdl and wsimport.
	 */
	public static final String BUILD_FILE = "cmg/stdapp/webservices/common/build.xml";
	
	/**
	 * Name of the JVM system property that createWarFile reads at call time; if the property is
	 * unset, null is passed on.
	 */
	public static final String PATH_COMPILED = "cmg.path.compiled";
	
	/**
	 * The working directory is the builder base and the compilation root. The listener also gets
	 * it, so a failed target's log.txt is read from there.
	 */
	public static void compileWebService(final String aActivityId, final String aWorkingDirectory) throws WSGeneratorException {
		
		WebserviceAntBuilder tAntBuilder = null;
		try {
			tAntBuilder = new WebserviceAntBuilder(BUILD_FILE, aWorkingDirectory);
			tAntBuilder.prepareCompilation(aWorkingDirectory);
		} catch (IOException e) {
			throw new WSGeneratorException("Failed to create web service builder", e);
		}
		Vector<Target> tTargets = new Vector<Target>();
		try {
			// The target is looked up before anything runs, so a build file without a build target
			// fails before any compilation starts.
			tTargets.add(tAntBuilder.getAntTarget("build"));
		} catch (AntTargetMissingException e) {
			throw new WSGeneratorException("Tried to use non existing ant target", e);
		}
		// The completion message is raised only after executeTargets returns normally.
		tAntBuilder.executeTargets(tTargets, new WSGeneratorListener(aActivityId, aWorkingDirectory));
		Services.raise(new WSConsoleOutput("Compilation completed", aActivityId));
	}
	
	/**
	 * The builder and cleanup use aBuildfileDirectory, while the listener uses aWorkingDirectory.
	 * A failing clean_compilation target therefore reads log.txt from the working directory.
	 */
	public static void cleanTemporaryFiles(String aActivityId, String aWorkingDirectory, String aBuildfileDirectory) throws WSGeneratorException {
		
		WebserviceAntBuilder tAntBuilder = null;
		try {
			tAntBuilder = new WebserviceAntBuilder(BUILD_FILE, aBuildfileDirectory);
			tAntBuilder.prepareCleanOfTemprorayFiles(aBuildfileDirectory);
		} catch (IOException e) {
			throw new WSGeneratorException("Error while accessing build file for WebServices.", e);
		}
		Vector<Target> tTargets = new Vector<Target>();
		try {
			tTargets.add(tAntBuilder.getAntTarget("clean_compilation"));
		} catch (AntTargetMissingException e) {
			throw new WSGeneratorException("Tried to use non existing ant target", e);
		}
		tAntBuilder.executeTargets(tTargets, new WSGeneratorListener(aActivityId, aWorkingDirectory));

		Services.raise(new WSConsoleOutput("Cleanup completed", aActivityId));
	}
	
	public static void createWarFile(final String aWarName, final String aActivityId, final String aBuildfileDirectory) throws WSGeneratorException {
		
		WebserviceAntBuilder tAntBuilder = null;
		try {
			tAntBuilder = new WebserviceAntBuilder(BUILD_FILE, aBuildfileDirectory);
			// The third argument is the PATH_COMPILED system property as it stands when this
			// method runs.
			tAntBuilder.prepareWarCreation(aBuildfileDirectory, aWarName, System.getProperty(PATH_COMPILED));
		} catch (IOException e) {
			throw new WSGeneratorException("Error while accessing build file for WebServices.", e);
		}
		Vector<Target> tTargets = new Vector<Target>();
		try {
			tTargets.add(tAntBuilder.getAntTarget("war"));
		} catch (AntTargetMissingException e) {
			throw new WSGeneratorException("Tried to use non existing ant target", e);
		}
		// The listener gets aBuildfileDirectory, so log.txt is looked for there. No completion
		// message follows the war target.
		tAntBuilder.executeTargets(tTargets, new WSGeneratorListener(aActivityId, aBuildfileDirectory));
	}
	
	/**
	 * Paths are resolved against aDirectory's parent, not aDirectory itself. With / as separator,
	 * aDirectory /w/ws and aWsdlName a.wsdl give the WSDL path /w/a.wsdl and the base directory
	 * /w.
	 */
	public static void parseWsdl(String aActivityId, final String aWsdlName, final String aAddressepath, final File aDirectory) throws WSGeneratorException {
		
		WebserviceAntBuilder tAntBuilder = null;
		try {
			tAntBuilder = new WebserviceAntBuilder(BUILD_FILE, aDirectory.getParent());
			String tAddrs = aDirectory.getParent() +  File.separator + aWsdlName;
			tAntBuilder.prepareWSDLParsing(tAddrs, aDirectory.getParent());
		} catch (IOException e) {
			throw new WSGeneratorException("Error while accessing build file for WebServices.", e);
		}
		Vector<Target> tTargets = new Vector<Target>();
		try {
			tTargets.add(tAntBuilder.getAntTarget("import_wsdl"));
		} catch (AntTargetMissingException e) {
			throw new WSGeneratorException("Build file was missing target for WSDL import", e);
		}
		// aAddressepath serves only as the listener's directory for log.txt.
		tAntBuilder.executeTargets(tTargets, new WSGeneratorListener(aActivityId, aAddressepath));
		
		Services.raise(new WSConsoleOutput("Done", aActivityId));
	}
	
	/**
	 * Unlike the other operations, this one creates the working directories first and passes the
	 * WSDL URL and work.dir as Ant properties instead of calling a prepare method.
	 */
	public static void wsimport(final String aActivityId, final String aWsdlUrl, final String aDestinationDirectory) throws WSGeneratorException {
		
		WebserviceAntBuilder tAntBuilder = null;
		
		try {
			// Raised before any directory or builder exists, so the start message reaches the
			// console even when setup fails.
			Services.raise(new WSConsoleOutput("Start wsimport from " + aWsdlUrl, aActivityId));
			createWorkingDirectories(aDestinationDirectory);
			tAntBuilder = createAntBuilder(aDestinationDirectory);
			Map<String, String> tParamsToSet = new HashMap<String, String>();
			tParamsToSet.put("wsimport.wsdl", aWsdlUrl);
			tParamsToSet.put("work.dir", aDestinationDirectory);
			// Only builder creation throws IOException here. Target lookup errors arrive already
			// wrapped as WSGeneratorException from doWsImport.
			doWsImport(aActivityId, aDestinationDirectory, tAntBuilder, "wsimport", tParamsToSet);	
		} catch (IOException e) {
			throw new WSGeneratorException("Error while accessing build file for WebServices.", e);
		}
	}

	/*
	 * Create an ant builder for the given directory
	 */
	private static WebserviceAntBuilder createAntBuilder(final String aDestinationDirectory) throws IOException {
		return new WebserviceAntBuilder(BUILD_FILE, aDestinationDirectory);
	}
	
	/**
	 * Creates aDestinationDirectory with any missing parents, then build and generated beneath it.
	 * Directories that already exist are left as they are, so repeated runs reuse them.
	 */
	private static void createWorkingDirectories(final String aDestinationDirectory) {
		File tWorkDir = new File(aDestinationDirectory);
		if (!tWorkDir.exists()) {
			tWorkDir.mkdirs();
		}
		/*
		 * Create folder for compiled and generated files under the working directory.
		 */
		File tBuildDir = new File(aDestinationDirectory + File.separatorChar + "build");
		if(!tBuildDir.exists()) {
			// A plain mkdir is enough because the parent directory was created just above.
			tBuildDir.mkdir();
		}
		File tGenerateDir = new File(aDestinationDirectory + File.separatorChar + "generated");
		if(!tGenerateDir.exists()) {
			tGenerateDir.mkdir();
		}
	}
	
	/**
	 * Generic runner: every map entry becomes an Ant property, then the named target is looked up
	 * and executed.
	 */
	private static void doWsImport(final String aActivityId, final String aDestinationDirectory, WebserviceAntBuilder aBuilder, String aTarget, Map<String, String> aParamsToSet) throws WSGeneratorException {
		for (String lParamKey : aParamsToSet.keySet()) {
			// Properties are set before executeTargets so the target sees them. The keys are
			// distinct, so the HashMap iteration order does not matter.
			aBuilder.setProperty(lParamKey, aParamsToSet.get(lParamKey));
		}
		
		Vector<Target> tTargets = new Vector<Target>();
		try {
			tTargets.add(aBuilder.getAntTarget(aTarget));
		} catch (AntTargetMissingException e) {
			throw new WSGeneratorException("Build file was missing target for WSDL import", e);
		}
		aBuilder.executeTargets(tTargets, new WSGeneratorListener(aActivityId, aDestinationDirectory));
		
		// The console text is Finished followed by the target name, for example Finished wsimport.
		Services.raise(new WSConsoleOutput("Finished " + aTarget, aActivityId));
	}
}
