package cmg.stdapp.routers.valuerouter;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractRoutingActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.RoutingResultHolder;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.compiler.CompilableContext;
import cmg.services.compiler.CompilerReporter;
import cmg.services.compiler.JavaActivityBase;
import cmg.services.compiler.java.CompilerException;
import cmg.services.compiler.java.InvalidInstanceException;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.container.ContainerManager;
import cmg.stdapp.container.ContainerUtil;
import cmg.stdapp.javaformatter.exceptions.ReflectException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedClassException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedMethodException;
import cmg.stdapp.javaformatter.exceptions.UnsupportedPackageException;
import cmg.stdapp.routers.valuerouter.compiler.ValueRouterInterface;
import cmg.stdapp.routers.valuerouter.util.ValueRouterCodeVerifier;
import cmg.util.FileLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This activity routes events to the activity
 * that is suited for the DataObject in the event.
 * 
 * The routing is performed by an instance of a class created from the java code. On
 * each event the getRouteDestination method of this instance is called,
 * the parameters of the event are input to this method. In the body the developer can query the 
 * value object for values of certain key values.
 * 
 * The returned name selects the connected destination, "FILTER_OUT" filters the event out.
 * If the code fails, the event is sent to the exception route.
 */

public class ValueRouter extends AbstractRoutingActivity implements
    MapInput, MapOutput, CompilerReporter<ValueRouterInterface> {
  
  /**
   * This stays null when the profile names FILTER_OUT, and then any failed or unknown route drops
   * the event.
   */
  private BaseSystem exceptionRoute = null;
  private ValueRouterInterface myRouter = null;
  private static final String FILTER_OUT = "FILTER_OUT";
  /**
   * Shared by all ValueRouter instances and filled once by getDynamicClassHeader.
   */
  private static String classHeader;
  private Logger myLogger;
  private ContainerManager container = null;
  
  
  /**
   * Local initialization
   * During this method the container is defined.
   * The exception route is looked up among the connections.
   * The source code from the editor profile is verified and compiled.
   */
  protected void localInitialize() throws ActivitySetupException {
    // Set first because deliverInstance, reached through the compile step below, hands this logger
    // to the compiled instance.
    myLogger = getLogger();
    String containerName;
    String exceptionRouteName;
    
    ValueRouterProfile profile = (ValueRouterProfile) getProfile();
    containerName = profile.containerName.getValueAsString();
    // A null, blank or "None" name leaves container null, and that null is what
    // setLoggerToValueRouter passes on.
    if(containerName != null && !"".equals(containerName) && !"None".equals(containerName)){
        container = ContainerUtil.findContainer(getSystem(), containerName);
    }
    
    // The value must not be null, because the equals calls below dereference it.
    exceptionRouteName = profile.exceptionRoute.getValueAsString();   
    myLogger.finer("Set the default route to : " + exceptionRouteName);
    
    BaseSystem[] outSys = getConnections();
    // The exception route is matched by connection name, and the first connection with that name
    // wins.
    if(!exceptionRouteName.equals(FILTER_OUT)){
        for(int i=0; i<outSys.length; i++) {
            if(exceptionRouteName.equals(outSys[i].getName())){
                exceptionRoute = outSys[i];
                break;
            }
        }
    }

    // tell the developer that she need to connect and set the exception route.
    if(exceptionRoute == null && !exceptionRouteName.equals(FILTER_OUT)){
      throw new ActivitySetupException("The exception route: "+exceptionRouteName+" does not exists.");
    }
    
    ValueRouterEditorProfile editorProfile;
    editorProfile = getSystem().getProfile(ValueRouterEditorProfile.class);
    String srcCode = "";
    try {
      // Comments are blanked before the inspections, so the checks below see only code text.
      srcCode = 
        CompilableContext.comments2whitespace(editorProfile.textEditorString.getValueAsString());
    } catch (CompilerException e) {
      throw new ActivitySetupException(e.getMessage(),e);
    }
    
    ValueRouterCodeVerifier codeChecker = new ValueRouterCodeVerifier();
    try {
        // All four inspections run before compiling, and the first failure aborts setup.
        codeChecker.blockedPackagesInspection(srcCode);
        codeChecker.blockedClassInspection(srcCode);
        codeChecker.blockedMethodsInspection(srcCode);
        codeChecker.blockedSetParametersInspection(srcCode);
    } catch (UnsupportedPackageException p) {
      throw new ActivitySetupException(p);
    } catch (UnsupportedClassException e) {
      throw new ActivitySetupException(e);
    } catch (UnsupportedMethodException e) {
      throw new ActivitySetupException(e);
    }

    // Compile the routing code
    try {
      // This activity is passed as the reporter, and its deliverInstance runs the reflection check
      // and initializes the instance.
      myRouter = 
        getCompilerService().getValueRouterCompiler().compile(createSrc(srcCode), this);
    } catch (FileNotFoundException e) {
      throw new ActivitySetupException(e);
    } catch (CompilerException e) {
      throw new ActivitySetupException(e);
    }
    // Tracing is on only when the system config is not protected.
    super.setTraceEnabled(! getSystem().getConfig().isProtected());    
  }
  
  /**
   * This function will merge the format template with the instance code.
   * 
   * @param myCode The code of the instance
   * @return the combined source code.
   * @throws ActivitySetupException
   */
  private String createSrc(String myCode) throws ActivitySetupException {
    StringBuilder sb = new StringBuilder(1024);
    // The generated class name comes from the activity name's hash, for example a name "abc"
    // hashes to 96354 and gives class VRGenerated96354.
    String myClassName = String.valueOf(Math.abs(getName().hashCode()));
    // replaceAll treats its first argument as a regex, and "RouterTempClass" has no special
    // characters, so every literal occurrence is renamed.
    sb.append(getDynamicClassHeader()
        .replaceAll("RouterTempClass", "VRGenerated"+myClassName)); // change the name of the class
    sb.append(myCode);
    // The template leaves the class body open, so this brace closes the class around the user
    // code.
    sb.append("\n}");
    return sb.toString();
  }
  
  
  protected void localCleanup() {
  }
  
  /**
   * Loads and caches the class header template for the generated
   * routing class.
   * 
   * @return the code for the class header
   * @throws ActivitySetupException 
   */
  public synchronized static String getDynamicClassHeader() throws ActivitySetupException{
      // Synchronized so that concurrent first calls load the file once. If loading fails,
      // classHeader stays null and the next call tries again.
      if(classHeader != null) return classHeader;
      // to reach the file in the jar file
      String fileName = "cmg/stdapp/routers/valuerouter/templates/ClassHeader.txt";
      // Loaded through the class loader so the template is found inside the jar. The path has no
      // leading slash, as ClassLoader.getResource expects.
      URL file = 
          ValueRouter.class.getClassLoader().getResource(fileName);
      if(file != null){
          try {
              classHeader = FileLoader.loadFile(file);
              classHeader += "\n";
          } catch (IOException e) {
              throw new ActivitySetupException("Unable to read file [" + fileName + "]. Reason:"+e.getMessage());
          }
      }
      else {
          throw new ActivitySetupException("Unable to read file. Reason: Could not load resources using class loader from "+fileName);
      }
      return classHeader;        
  }
  
  protected ProcessingResults localProcess(Transaction trans, RoutingResultHolder result) {
    MapEvent event = trans.getEvent();
    String route = null;
    try {
    	// A new data object wraps the event on every call.
    	route = myRouter.getRouteDestination(new ValueRouterDataObjectImpl(event));
        
    } catch (KeyNotFoundException kne) {
        // route stays null here, so the selection below is skipped and only the exception route,
        // if one exists, is set on the result.
        String errMsg = kne.getMessage() +
                        "\nEvent is sent to Exception Route: '" + 
                         ((exceptionRoute != null)?
                                 exceptionRoute.getName():FILTER_OUT) + "'. ";
        myLogger.severe(errMsg);
        if(exceptionRoute != null)
         result.setRoute(exceptionRoute.getActivity());
        
      } catch (Exception e2) {
      StringBuilder errMsg = new StringBuilder();
      StackTraceElement[] stackTrace = e2.getStackTrace(); 
      errMsg.append(e2.toString());
      errMsg.append('\n');
      // Only the top two frames are logged, and only when there are at least two, so a one-frame
      // trace logs none.
      if(stackTrace.length>1){
          errMsg.append(stackTrace[0].toString());
          errMsg.append('\n');
          errMsg.append(stackTrace[1].toString());
          errMsg.append('\n');
      }
      errMsg.append("caused error. ");

      errMsg.append("Event is sent to Exception Route: '" + 
                      ((exceptionRoute != null)?
                              exceptionRoute.getName():FILTER_OUT) + 
                      "'. ");
      errMsg.append('\n');
      myLogger.severe(errMsg.toString());
      // Does not exits any exception route then event it filtered out.
      if(exceptionRoute != null)
        result.setRoute(exceptionRoute.getActivity());
    }
    // FILTER_OUT is tested before the connection lookup, so a connection named FILTER_OUT can
    // never be chosen by name.
    if(FILTER_OUT.equals(route)){
      result.setRoute(null);
      if(myLogger.isLoggable(Level.FINER)) myLogger.finer("Routing logic returned 'FILTER_OUT' filter out the event.");
    }
    else if(route != null){
      BaseSystem[] outSys = getConnections();
      BaseSystem theSystem = null;
      // Names are compared exactly and case-sensitively, and the first matching connection wins.
      for(int i=0; i<outSys.length; i++) {
          if(route.equals(outSys[i].getName())){
              theSystem = outSys[i];
              break;
          }
      }
  
      if(theSystem != null) {
        result.setRoute(theSystem.getActivity());
        if(myLogger.isLoggable(Level.FINER)) 
                      myLogger.finer("Route to destination: " + route);
      }
      else {
          myLogger.warning("The specified route destination [" + route + 
                           "] does not exist or is not connected to an output stream.");
          // With no exception route the result route is left unset here.
          if(exceptionRoute == null) {
              if(myLogger.isLoggable(Level.FINER)) 
                  myLogger.finer("Routing logic returned 'FILTER_OUT' filter out the event.");
          }
          else {
              result.setRoute(exceptionRoute.getActivity());
              if(myLogger.isLoggable(Level.FINER)) 
                  myLogger.finer("Unknown destination. Route to default '" + exceptionRoute.getName() +
                                 "' instead.");
          }
      }
    }
    // SUCCESS is returned even when the routing code threw. Failures show only in the route chosen
    // and in the log.
    return ProcessingResults.SUCCESS;
  }
  
  /**
   * Activity registration information.
   */
  @ActivityInfo (  
      activity = "cmg.stdapp.routers.valuerouter.ValueRouter",
      settings = "cmg.stdapp.routers.valuerouter.RouterConnection",
      profiles = {"cmg.stdapp.routers.valuerouter.ValueRouterProfile",
                  "cmg.stdapp.routers.valuerouter.ValueRouterEditorProfile", 
          "cmg.util.editor.NoteBookProfile"},
          displaytype = "", 
          category = "PROCESSING", 
          name = "Value Router", 
          licInfo=@LicenseInfo(lkeyser = "CXC4010200/114", name="")
  )  
  public void getInfo() {
  }  
  
  /* (non-Javadoc)
   * @see cmg.services.compiler.CompilerReporter#deliverError(cmg.services.compiler.java.CompilerException)
   */
  public void deliverError(CompilerException e) {
  }  
  
  /* (non-Javadoc)
   * @see cmg.services.compiler.CompilerReporter#deliverInstance(java.lang.Object)
   */
  public void deliverInstance(ValueRouterInterface vri)
                                       throws InvalidInstanceException {
       // The reflection check runs before anything else touches the instance, and a failure is
       // reported as an InvalidInstanceException.
       try {
           ValueRouterCodeVerifier codeChecker = new ValueRouterCodeVerifier();
           codeChecker.codeReflectInspection(vri);           
       }catch(ReflectException ex){
           throw new InvalidInstanceException("Failed to compile activity " + getName() + ". "+ex.getMessage(),ex);
       }
      
       // Internals are handed over before initialize, so the instance's initialize can already use
       // the logger and container.
       this.setLoggerToValueRouter(vri);
       vri.initialize();
       return;
  }

  
  /**
   * Hands the logger, name space broker and container to the compiled instance.
   * @param myExternal the compiled router instance
   */
  private void setLoggerToValueRouter(Object myExternal){
      // Only JavaActivityBase instances get the logger, name space broker and container. Any other
      // type is only logged.
      if(myExternal instanceof JavaActivityBase){
          ((JavaActivityBase)myExternal).initInternals(
                  myLogger, getSystem().getConfig().getNameSpaceBroker(), container);
      }
      else {
          myLogger.severe("Initialization error in '"+getName()+
                          "' " +
                          "Value Router instance of unknown base type, logging " +
                          "and container access will fail.");
      }
    }

  /* (non-Javadoc)
   * @see cmg.services.compiler.CompilerReporter#loadingInstanceError()
   */
  public void loadingInstanceError() {
  }

}
