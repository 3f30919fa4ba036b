/*
 * Runs user-written Java, taken from an editor profile, against each event. At setup,
 * localInitialize turns comments into whitespace and swaps everything before the first brace for a
 * shared class header. It then checks the code against blocked packages, classes, methods and
 * setParameter columns, and compiles it with this activity as the reporter. deliverInstance
 * inspects the compiled instance by reflection, injects the logger, namespace broker and optional
 * container, and calls initialize. localProcess wraps each event in a JavaFormatterDataObjectImpl
 * and calls format, turning any exception into a CRITICAL result.
 */
package cmg.stdapp.javaformatter;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractProcessingActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.compiler.CompilableContext;
import cmg.services.compiler.CompilerReporter;
import cmg.services.compiler.java.CompilerException;
import cmg.services.compiler.java.InvalidInstanceException;
import cmg.services.compiler.javaformatter.JavaFormatterCompiledObject;
import cmg.services.config.IllegalProfileException;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.Profile;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.container.ContainerManager;
import cmg.stdapp.container.ContainerUtil;
import cmg.stdapp.javaformatter.definition.JavaFormatterBase;
import cmg.stdapp.javaformatter.definition.JavaFormatterInterface;
import cmg.stdapp.javaformatter.exceptions.ReflectException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedClassException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedMethodException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedPackageException;
import cmg.stdapp.javaformatter.profiles.ContainerProfile;
import cmg.stdapp.javaformatter.profiles.JavaFormatterEditorProfile;
import cmg.util.FileLoader;
import cmg.util.codevalidation.JavaCodeVerifier;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * JavaFormatterConnection links only to elements whose type lists MapInput or MapOutput, and this
 * class declares both. CompilerReporter lets it be handed to the compiler.
 */
public class JavaFormatter extends AbstractProcessingActivity implements MapInput, MapOutput, CompilerReporter<JavaFormatterInterface> {

	private static final String JFGENERATED = "JFGenerated";
	/**
	 * The template's class name is replaced with JFGenerated plus the activity name's hash code;
	 * for example, an activity named A, whose hash code is 65, becomes JFGenerated65.
	 */
	private static final String JAVA_FORMATTER_TEMP_CLASS = "JavaFormatterTempClass";
	/**
	 * Header text shared by every instance, loaded once and guarded by the static synchronized
	 * getDynamicClassHeader.
	 */
	private static String classHeader = null;
	/**
	 * Compiled user code; it stays null until compilation yields an instance, and localProcess
	 * reports every event as CRITICAL while it is null.
	 */
	private JavaFormatterInterface myFormatter;
	private Logger myLogger;
	/**
	 * Container looked up by the name in ContainerProfile; it stays null when the name is null,
	 * empty or None.
	 */
	private ContainerManager container;
	
	public JavaFormatter() {
		myFormatter = null;
	} 
	
	protected void localInitialize() throws ActivitySetupException {
		//Get the logger
		myLogger = getLogger();
		if( myLogger.isLoggable(Level.FINER) ) {
			myLogger.finer("Started the Initialization of java Formatter Activity .");
		}
		// Any IllegalProfileException from reading containerName is ignored, and the activity runs
		// with no container.
		Profile containerProfile = getSystem().getProfile(ContainerProfile.class);
		try {
			String containerId = containerProfile.getValueAsString("containerName");
			if(containerId != null && !"".equals(containerId) && ! "None".equals(containerId)){
				container = ContainerUtil.findContainer(getSystem(), containerId);
			}
		} catch (IllegalProfileException e) {
			// No container
		}
		
		JavaFormatterEditorProfile editorProfile = getSystem().getProfile(JavaFormatterEditorProfile.class);
		StringBuilder Script = null;
		
		// Get the editor content and remove all comments to allow simple search 
		// for content.
		try {
			// A parse failure while converting comments aborts setup, carrying the compiler's
			// message.
			Script = new StringBuilder(CompilableContext.comments2whitespace(editorProfile.textEditorString.getValueAsString()));
		}
		catch (CompilerException ce) {
			throw new ActivitySetupException("Parse error: "+ce.getMessage(),ce);
		}

		// Create the verifier instance
		JavaCodeVerifier  codeVerifier = new JavaCodeVerifier();
		
		// Replace everything before the class body with the generated class header.
		Script.delete(0,Script.toString().indexOf('{')).insert(0,getDynamicClassHeader());
		
		// The delete above removes everything from index 0 up to the first '{', so the generated
		// header replaces the user's declaration. A script with no brace gives indexOf -1, and
		// delete(0,-1) throws StringIndexOutOfBoundsException. Package inspection sees only the
		// text from the first brace on, leaving out the header, while the other three checks scan
		// the whole script.
		try {
			// Verify usage of packages
			codeVerifier.blockedPackagesInspection(Script.toString().substring(Script.toString().indexOf('{')));
			// Verify usage of classes
			codeVerifier.blockedClassInspection(Script.toString());
			// Verify usage of methods
			codeVerifier.blockedMethodsInspection(Script.toString());
			// Verify usage of setParameter(column, value) column
			codeVerifier.blockedSetParametersInspection(Script.toString());
		} catch (UnsupportedPackageException e) {
			// Each rejected use aborts setup, with the verifier's exception as the cause.
			throw new ActivitySetupException(e);
		} catch (UnsupportedClassException e) {
			throw new ActivitySetupException(e);
		} catch (UnsupportedMethodException e) {
			throw new ActivitySetupException(e);
		}
		
		// Passing this as the reporter is how the compiler reaches deliverInstance and
		// deliverError.
		try {
			// Compile the script, naming the class after the hash code of the activity name.
			myFormatter = getCompilerService().getFormatterCompiler().compile(
					Script.toString().replaceAll(JAVA_FORMATTER_TEMP_CLASS, JFGENERATED+getName().hashCode()), this);	
			
			
		}
		catch (FileNotFoundException e) {
			throw new ActivitySetupException(e);
		}
		catch (CompilerException e) {
			throw new ActivitySetupException(e);
		}
		catch (Exception e) {
			// Any other failure is logged at SEVERE with its stack trace before being rethrown as
			// a setup error.
			myLogger.log(Level.SEVERE,"Error message :",e);
			throw new ActivitySetupException(e.getMessage(), e);
		}

		// Write to log file
		if( myLogger.isLoggable(Level.FINER) ) {
			myLogger.finer("Java Formatter has been initialised successfully. ");
		}
		
		//Disable activity trace for this activity if the system is protected.
		super.setTraceEnabled(!getSystem().getConfig().isProtected());

	}

	protected void localCleanup() {
		//no local changes to clean up.
	}

	/**
	 * Runs the compiled formatter on the transaction's event. It returns SUCCESS unless format
	 * throws or no formatter exists, and both of those cases return CRITICAL.
	 */
	protected ProcessingResults localProcess(Transaction subTrn) {
		
		MapEvent inEvent = subTrn.getEvent();
		ProcessingResults res = ProcessingResults.SUCCESS;
		
		if (myFormatter != null) {
			try {
				myFormatter.format(new JavaFormatterDataObjectImpl(inEvent));
				
			} catch (Exception e) {
				// Log the exception and the first two stack trace elements
				StringBuilder buffer = new StringBuilder();
				
				// The frames are appended only as a pair, so a trace with fewer than two elements
				// leaves just the exception text.
				StackTraceElement[] trace = e.getStackTrace(); 
				
				buffer.append(e.toString());
				buffer.append('\n');
				if(trace.length>1){
					buffer.append(trace[0].toString());
					buffer.append('\n');
					buffer.append(trace[1].toString());
					buffer.append('\n');
				}
				// Every occurrence of the compiled object's class simple name is replaced with the
				// activity name. The cast requires myFormatter to be a
				// JavaFormatterCompiledObject.
				String logMessage = buffer.toString();
				
				// Show the activity name instead of the generated class name.
				logMessage = logMessage.replace(
						(((JavaFormatterCompiledObject)myFormatter).getCompiledObject()).getClass().getSimpleName(), this.getName());			
				
				myLogger.severe(logMessage);						

		        // The same text goes to the transaction description, so the failure is visible
		        // there as well as in the log.
		        subTrn.setDescriptionText(logMessage);
			
				res = ProcessingResults.CRITICAL;
			}
		} else {
			myLogger.severe("Failed to execute the compiled code.");
			res = ProcessingResults.CRITICAL;			
		}
		return res;
	}


	public void deliverError(CompilerException e) {

	}

	/**
	 * Reflective inspection rejects the instance with an InvalidInstanceException that names this
	 * activity. Otherwise the internals are injected into jf, and initialize is called through the
	 * myFormatter field, which therefore has to hold the instance by this point.
	 */
	public void deliverInstance(JavaFormatterInterface jf) throws InvalidInstanceException {
		try 
		{
			new JavaCodeVerifier().codeReflectInspection(jf);
		} 
		catch (ReflectException e) 
		{
			throw new InvalidInstanceException("Failed to compile activity " + this.getName()+". "+e.getMessage(), e);			
		}
		initInstance(jf);
		myFormatter.initialize();
	}

	public void loadingInstanceError() {
		
	}
	 
	/**
	 * Only JavaFormatterBase instances receive the logger, namespace broker and container. Any
	 * other type is reported as SEVERE and left without them.
	 */
	private void initInstance(JavaFormatterInterface jf)
	{
		if (jf instanceof JavaFormatterBase){
			JavaFormatterBase jfb = (JavaFormatterBase) jf;
			jfb.initInternals(myLogger, getSystem().getConfig().getNameSpaceBroker(), container);
		}else{
			myLogger.severe("Initialization error in '"+getName() +"' Java Formatter instance of unknown base type, logging and container access will fail.");
		}
		
	}
	
	/**
	 * Loads the class-header template from the classpath on the first call and caches it with a
	 * trailing newline; being synchronized, it loads the template once even with concurrent
	 * setups. A missing resource or read error throws ActivitySetupException and leaves the cache
	 * null, so the next call tries again.
	 */
	public static synchronized String getDynamicClassHeader() throws ActivitySetupException
	{
		
		if(classHeader != null) 
		{
			return classHeader;
		}

		String fileName = "cmg/stdapp/javaformatter/templates/ClassHeader.txt";

		// Load and read the file
		URL url;
		// Use the standard resource loader to retrieve the file.
		url = JavaFormatter.class.getClassLoader().getResource(fileName);
		if (url!= null) {
			try {
				classHeader = FileLoader.loadFile(url)+'\n';		
			} catch (IOException e) {
				throw new ActivitySetupException("Unable to read file [" + fileName + "]. Reason:" 
						+ e.getMessage());
			}
		}
		else {
			throw new ActivitySetupException("Unable to read file. Reason: Could not load resources using class loader from " + fileName);
		}

		return classHeader;	
	}
	
	// Carries the activity registration metadata.
	@ActivityInfo(
		name		="Java Formatter",
		category	="PROCESSING",
		activity	="cmg.stdapp.javaformatter.JavaFormatter",
		settings	="cmg.stdapp.javaformatter.JavaFormatterConnection",
	    profiles = {"cmg.stdapp.javaformatter.profiles.JavaFormatterEditorProfile",
		"cmg.stdapp.javaformatter.profiles.ContainerProfile",
		"cmg.util.editor.NoteBookProfile"},
		displaytype = "",
		licInfo = @LicenseInfo(lkeyser="CXC4010200/66", name = "")
	)
	public void getInfo() {};
}
