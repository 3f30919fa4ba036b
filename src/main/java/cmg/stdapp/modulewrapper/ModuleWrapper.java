/*
 * Synchronous activity that loads a configured module class by reflection, creates a pool of
 * module instances, and wraps each one in an ExecutionActivity. localInitialize reads the class
 * name, instance count, shared flag and editor text from the profiles and builds both arrays.
 * localProcess hands each transaction's event to the next executor in round-robin order and maps
 * any exception to CRITICAL. getSignature classifies a transaction by its action text, and
 * localCleanup shuts every module down. localInitialize must run before the other lifecycle
 * methods, because it is the only place myModules and myExecutors are set.
 */
package cmg.stdapp.modulewrapper;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractSynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.modulewrapper.configuration.PipsModuleSpecificConfig;
import cmg.stdapp.modulewrapper.configuration.PipsModuleSpecificConfigParser;
import cmg.stdapp.modulewrapper.profiles.ModuleWrapperEditorProfile;
import cmg.stdapp.modulewrapper.profiles.ModuleWrapperProfile;

import ericsson.services.mms.common.ler.LERAgent;
import ericsson.services.mms.common.pips.exceptions.PipsException;
import ericsson.services.mms.common.pips.interfaces.Module;
import ericsson.services.mms.common.pips.module.BaseModule;
import ericsson.services.mms.common.pips.module.ModuleException;
import ericsson.services.mms.common.pips.util.AlarmKeeper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ModuleWrapper extends AbstractSynchronousActivity implements MapInput,MapOutput
{

	private Module[] myModules;
	private ExecutionActivity[] myExecutors;
	/**
	 * Index of the executor handed out last; it is read and advanced only while holding the lock
	 * on myExecutors.
	 */
	private int myExecutorNr;
	private Logger myLogger;
	
	/**
	 * Signature ids run from 0 to 4; getSignature maps the check, charge, refund and rate actions
	 * to the first four and everything else to EVENT.
	 */
	private static final SignatureMetaData CHECK = new BasicRequestSignature("Check",
			"ModuleWrapper Check Request. ", Integer.valueOf( 0), "Check");
	private static final SignatureMetaData CHARGE = new BasicRequestSignature("Charge",
			"ModuleWrapper Charge Request. ", Integer.valueOf( 1), "Charge");
	private static final SignatureMetaData REFUND = new BasicRequestSignature("Refund",
			"ModuleWrapper Refund Request. ", Integer.valueOf( 2), "Refund");
	private static final SignatureMetaData RATE = new BasicRequestSignature("Rate",
			"ModuleWrapper Rate Request. ", Integer.valueOf( 3), "Rate");
	private static final SignatureMetaData EVENT = new BasicRequestSignature("Event",
			"ModuleWrapper Event Request. ", Integer.valueOf( 4), "Event");
	
	
	@Override
	protected final void localInitialize() throws ActivitySetupException
	{

		myLogger=getLogger();
		myLogger.info("ModuleWrapper:initialise():START");

		// Get activity profile and extract the data
		ModuleWrapperProfile profileDetails = (ModuleWrapperProfile) getProfile();

		String className=profileDetails.className.getValueAsString();
		int instances=profileDetails.instances.getIntValue();
		// super.initialize receives the configured count before the shared flag reduces it to one,
		// so with instances=4 and sharing on, the base activity gets 4 while only one module and
		// one executor are created.
		super.initialize(instances);

		if (profileDetails.sharedModule.getBooleanValue())
		{
			instances = 1;
		}
		ModuleWrapperEditorProfile nbProfile = getSystem().getProfile(ModuleWrapperEditorProfile.class);
		String tmpConfig = nbProfile.textEditorString.getValueAsString();
		// Null or empty editor text gives a null parser and therefore a null config map, which is
		// still passed to each module's init.
		PipsModuleSpecificConfigParser configPareser = getConfigPareser(tmpConfig);
		Map<String, String> config = getModulesConfig(configPareser);
		try
		{
			myModules = createModulesArray(className, config, instances);
		}
		catch (Exception e)
		{
			throw new ActivitySetupException(e);
		}


		// myExecutors is assigned only in the else branch, when the first module was created.
		if (myModules == null || myModules[0] == null){
			myLogger.severe("Failed to instantiate.");
		}else{
			myLogger.finer("Successfully loaded module.");
			myExecutors=createExecutorArray(myModules);
			myLogger.finer("Created executor activities.");
		}		
	}
	/**
	 * Each slot gets its own freshly loaded and initialised instance; an exception for any slot
	 * aborts the whole array.
	 */
	private Module[] createModulesArray(String aClassName,Map<String,String> anInitData,int noOfExecutors) throws Exception
	{
		Module[] modules=new Module[noOfExecutors];
		
		for(int i=0;i<noOfExecutors;i++)
		{
			modules[i]=getNewModuleObject(aClassName, anInitData);
		}
		return modules;
	}
	
	private ExecutionActivity[] createExecutorArray(Module[] someModules)
	{
		ExecutionActivity[] executionActivities=new ExecutionActivity[someModules.length];
		for (int i=0;i<someModules.length;i++)
		{
			executionActivities[i]=new ExecutionActivity(this,someModules[i]);	
		}
		return executionActivities;
	}
	
	/**
	 * Returns null for null or empty text; a PipsException from parsing is wrapped in
	 * ActivitySetupException.
	 */
	private PipsModuleSpecificConfigParser getConfigPareser(String text)
	throws ActivitySetupException
	{
		PipsModuleSpecificConfigParser configPareser=null;
		if(null != text && !text.equals(""))
		{
			try
			{
				configPareser=new PipsModuleSpecificConfigParser(text, false);
			}
			catch (PipsException e)
			{
				throw new ActivitySetupException(e);
			}
		}
		return configPareser;
	}

	/**
	 * Only the first entry of the parsed module list supplies the config; an empty list makes
	 * get(0) throw IndexOutOfBoundsException.
	 */
	private Map<String, String> getModulesConfig(PipsModuleSpecificConfigParser configParser)
	{
		Map<String, String> map = null;
		if (null != configParser)
		{
			List<?> moduleInfos = configParser.getModuleList();
			PipsModuleSpecificConfig moduleInfo = (PipsModuleSpecificConfig) moduleInfos.get(0);
			map = moduleInfo.getConfig();
		}
		return map;
	}

	@Override
	protected void localCleanup() 
	{
		myLogger.finer("Unloading PIPS modules.");
		// A module whose shutdown returns false is logged and the loop continues with the next
		// one.
		for (Module module : myModules)
		{
			if (!module.shutdown())
			{
				myLogger.warning("PIPS module : "+module.getName()+" "+module.getVersion()+"" +
						" failed while shutting down.");
			}
		}
	}

	/**
	 * The class must extend BaseModule and have a public no-argument constructor. Each instance
	 * gets its own AlarmKeeper and LERAgent but shares myLogger. ClassNotFoundException and
	 * ModuleException are logged and rethrown, and other exceptions propagate without logging.
	 */
	private BaseModule getNewModuleObject(String className, Map<String, String> initDataMap) throws Exception
	{
		BaseModule module = null;
		try
		{
			module = (BaseModule) Class.forName(className).newInstance();
			module.setAlarmKeeper(new AlarmKeeper());
			module.setLERAgent(new LERAgent(myLogger));
			module.setlogger(myLogger);
			module.init(initDataMap);
		}
		catch (ClassNotFoundException e)
		{
			myLogger.severe("ModuleWrapper.getNewModuleObject() : init method of module failed. " +
					"Class for module " + className + " was not found.");
			throw e;
		}
		catch (ModuleException e)
		{
			myLogger.severe("ModuleWrapper.getNewModuleObject() : init method of module failed. Module " +
					className + " could not be instantiated! " + e.getMessage());
			throw e;
		}
		return module;
	}

	@Override
	protected ProcessingResults localProcess( Transaction aTransaction)	
	{
		int executorNr;
		synchronized (myExecutors)
		{
			// The index is incremented before the modulo, so with three executors and a start of 0
			// the calls get 1, 2, 0, 1 and so on.
			myExecutorNr=(++myExecutorNr)%myExecutors.length;
			executorNr=myExecutorNr;
		}
		try 
		{
			// The returned event is not used; only an exception changes the outcome, and its
			// message is logged before CRITICAL is returned.
			myExecutors[executorNr].performOperation(aTransaction.getEvent());
		} 
		catch(Exception aException) 
		{
			getLogger().severe(aException.getMessage());
			return ProcessingResults.CRITICAL;
		}

		return ProcessingResults.SUCCESS;
	}

	@Override
	public SignatureMetaData getSignature (Transaction aTransaction)
	{
		MapEvent inputEvent = aTransaction.getEvent();
		// String.valueOf turns a missing action into the text "null", which matches no branch and
		// yields EVENT.
		String action = String.valueOf(inputEvent.getParameter(MapKeys.KEY_ACTION));
		if (action.equals("check")) {
			return CHECK;
		} else if (action.equals("charge")) {
			return CHARGE;
		} else if (action.equals("refund")) {
			return REFUND;
		} else if (action.equals("rate")) {
			return RATE;
		}
		return EVENT;
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures()
	{
		// Each call builds a new fixed-size list over the five signature constants.
		return Arrays.asList(new SignatureMetaData[] {CHECK, CHARGE, REFUND, RATE, EVENT});
	}
	
	@ActivityInfo(name="PIPS Module Wrapper",
			category="INFO",
			activity="cmg.stdapp.modulewrapper.ModuleWrapper",
			settings="cmg.stdapp.modulewrapper.ModuleWrapperConnection",
			profiles={"cmg.stdapp.modulewrapper.profiles.ModuleWrapperProfile",
						"cmg.stdapp.modulewrapper.profiles.ModuleWrapperEditorProfile",
						"cmg.util.editor.NoteBookProfile"},
			displaytype="",
			licInfo = @LicenseInfo(lkeyser="CXC4010200/60",name="")
			)
	public void getInfo(){
		// needed to get correct settings from annotation
	}
}
