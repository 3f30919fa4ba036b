package cmg.stdapp.parameterhandler;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractSynchronousProcessingActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.container.ContainerException;
import cmg.stdapp.container.ContainerManager;
import cmg.stdapp.container.ContainerUtil;
import cmg.stdapp.container.Entity;
import cmg.stdapp.container.EntityException;
import cmg.stdapp.parameterhandler.accessors.Accessor;
import cmg.stdapp.parameterhandler.accessors.AccessorFactory;
import cmg.stdapp.parameterhandler.accessors.Sources;
import cmg.stdapp.parameterhandler.commands.Command;
import cmg.stdapp.parameterhandler.commands.CommandFactory;
import cmg.stdapp.parameterhandler.profiles.EntityProfile;
import cmg.stdapp.parameterhandler.profiles.ParameterHandlerProfile;
import cmg.util.RuntimeIniValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ParameterHandler is a matrix defined event processing component.
 */
public final class ParameterHandler extends AbstractSynchronousProcessingActivity 
    implements MapInput, MapOutput{
	
	/**
	 * The event parameter holding the result code of the activity.
	 * 
	 */
	private static final String RESULT_KEY = "Activity-Result-Code";
	/**
	 * the result description of the activity.
	 * 
	 */
	private static final String RESULT_DESC_KEY = "Activity-Result-Description";
	/**
	 * Indicates successful operation.
	 */
	private static final short OK = 0;

	/**
	 * Indicates that the specified parameter does not exist.
	 */
	private static final short PARAM_NOT_EXIST = 1;

	/**
	 *  when trying to update or delete non-existent entity.
	 */
	private static final int ENTITY_NOT_EXIST = 2;

	/** when database is not operational. */
	private static final int DATABASE_NOT_AVAILABLE = 3;
	
	/** when trying to create an entity that already exists. */
	private static final int ENTITY_ALREADY_EXIST = 4;

	/** Parameter name of the internal Key. */
	private String entityKeyName = "unset";

	/** flag for refreshing ttl. */
	private boolean refreshTimeStamp = true;
	
	/** value taken from profile default lifeTime. */
	private long entityLifeTime = 0;

	/** the name of a parameter that can override entity timeout */
	private String additionalEntityLifeTimeKey = "";

	private static final Accessor eventAccessor = AccessorFactory.createEventAccessor();
	private static final Accessor containerAccessor = AccessorFactory.createContainerAccessor();
	private static final Accessor contantAccessor = AccessorFactory.getContantAccessor();
	
	/** ordered list of command. */
	private final List<Command> commands = new ArrayList<Command>();

	/** number of the action that is supported 
	 * in the parameter handler. */
	private short action = EntityProfile.ACTION_NONE;

	/**The logger for the parameter handler. */
	private Logger myLogger;

	private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock(true);

	/**
	 * The ParameterHandler processing signature meta data. 
	 */
	public static final SignatureMetaData SIGNATURE = new BasicRequestSignature(
	        "Request", //$NON-NLS-1$
	        "Request.", Integer.valueOf(0), //$NON-NLS-1$
	        "Request"); //$NON-NLS-1$
	
	private EntityAction entityAction;
	/**
	 * type of the database.
	 * 
	 */
	private ContainerManager.Type containerType = ContainerManager.Type.NONE;	
	
	/**
	 * Reads the entity profile to set up the entity action on the configured
	 * container and builds the command list from the parameter handler profile.
	 * 
	 * @see cmg.runtime.engine.activity.AbstractActivity#localInitialize()
	 */
	@Override
	protected void localInitialize() throws ActivitySetupException {
		super.initialize(getRuntimeEngine().getProcessingThreadPoolSize());

		myLogger = getLogger();

		//necessary information for updating a container.

		EntityProfile entityProfile = getSystem().getProfile(EntityProfile.class);

		String containerName = entityProfile.containerName.getValueAsString();
		String entityKey = entityProfile.entityKey.getValueAsString();
		refreshTimeStamp = entityProfile.updateLifeTime.getBooleanValue();
		// The profile value is in seconds and stored in milliseconds, e.g. 30 becomes 30000; the
		// product is computed in int before widening to long.
		entityLifeTime = entityProfile.entityLifeTime.getIntValue().intValue() * 1000;
		additionalEntityLifeTimeKey = entityProfile.additionalLifeTime.getValueAsString();
		action = EntityProfile.actionNameToNum(entityProfile.action.getValueAsString());

		// Any non-zero action needs a container; only the none action runs without one and leaves
		// the container type as NONE.
		if (action != EntityProfile.ACTION_NONE){
			ContainerManager container = ContainerUtil.findContainer(getSystem(), containerName);
			
			myLogger.finer("Found container " + containerName);

			containerType = container.getType();

			// Codes are 1 create, 2 select, 3 update and 4 delete.
			switch(action){
				case EntityProfile.ACTION_DELETE: // delete
					entityAction = new EntityActionDelete(entityKey, container);
				    break;
				case EntityProfile.ACTION_CREATE: // create
					entityAction = new EntityActionCreate(entityKey, container);
					break;
				case EntityProfile.ACTION_SELECT: // select
					entityAction =  new EntityActionSelect(entityKey,container);
					break;
				case EntityProfile.ACTION_UPDATE: // update
					entityAction =  new EntityActionUpdate(entityKey,container);	     
					break;			    
			}
		}else{//no change of entity is done here.
			entityAction =  new EntityActionNone();		       
		}
		
		ParameterHandlerProfile parameterHandlerProfile = getSystem()
				.getProfile(ParameterHandlerProfile.class);
		// Commands run in matrix row order, so the order of rows in the profile is the order of
		// effects on the event and entity.
		commands.addAll(parseMatrix(parameterHandlerProfile.commands.getMatrixValue(), myLogger));

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("ParameterHandler has been initialized successfully.");
		}
		
		// Tracing is switched on only when the system configuration is not protected.
		super.setTraceEnabled(!getSystem().getConfig().isProtected());
	}

	/**
	 * Gets Groovy script.
	 * 
	 * @param data - matrix
	 * @return Groovy script.
	 */
	public static String matrixToGroovy(final Object[][] data){
		
		StringBuilder sb = new StringBuilder();
		Object[] strs;
		String action, leftVal;
		String leftVar, rightVal, rightVar;
		for (Object[] element : data) {// go through all rows
			strs = element;
			if (strs[0] != null) {
				action = String.valueOf(strs[0]);
				leftVal = String.valueOf(strs[1]);
				rightVal = String.valueOf(strs[3]);
				String leftVarType = String.valueOf(strs[2]);
				String rightVarType = String.valueOf(strs[4]);

				if ("Event".equals(leftVarType)) {
					leftVar = "event[ \"" + leftVal + "\" ]";
				} else if ("Entity".equals(leftVarType)) {
					leftVar = "entity[ \"" + leftVal + "\" ]";
				} else
					// constant value (number or string)
					leftVar = "";

				if ("Event".equals(rightVarType)) {
					rightVar = "event[ \"" + rightVal + "\" ]";
				} else if ("Entity".equals(rightVarType)) {
					rightVar = "entity[ \"" + rightVal + "\" ]";
				} else if ("Fixed value".equals(rightVarType)) {
					// A fixed value is emitted bare when it parses as any numeric type and quoted
					// otherwise, e.g. 42 stays 42 while abc becomes "abc".
					String value = null;
					if (value == null) {
						try {
							Short.parseShort(rightVal);
							value = rightVal;
						} 
						catch (Exception e) {/*do nothing*/}
					}
					if (value == null) {
						try {
							Integer.parseInt(rightVal);
							value = rightVal;
						} 
						catch (Exception e) {/*do nothing*/}
					}
					if (value == null) {
						try {
							Long.parseLong(rightVal);
							value = rightVal;
						} 
						catch (Exception e) {/*do nothing*/}
					}
					if (value == null) {
						try {
							Float.parseFloat(rightVal);
							value = rightVal;
						} 
						catch (Exception e) {/*do nothing*/}
					}
					if (value == null) {
						try {
							Double.parseDouble(rightVal);
							value = rightVal;
						} 
						catch (Exception e) {/*do nothing*/}
					}
					if (value == null)
						value = "\"" + rightVal + "\"";
					rightVar = value;

				} else
					// any other source type name is used as it is
					rightVar = rightVarType;
				if (action.equals("Set")) {
					sb.append( leftVar + " = " + rightVar ).append('\n');
				} else if (action.equals("Time")) {
					// The timestamp is taken when the script runs, not when it is generated, so
					// every run of the script writes the current time.
					sb.append(leftVar + " = System.currentTimeMillis()").append('\n');
				} else if (action.equals("Increase")) {
					sb.append(leftVar + " += " + rightVar).append('\n');
				} else if (action.equals("Decrease")) {
					sb.append(leftVar + " -= " + rightVar).append('\n');
				} else if (action.equals("Append")) {
					sb.append(leftVar + " += " + rightVar).append('\n');
				} else if (action.equals("Delete")) {
					// The plain parameter name is used here, not the event or entity accessor
					// expression built for the left side.
					sb.append(leftVal + ".remove( " + rightVar + " )").append('\n');
				} else if (action.equals("Move")) {
					sb.append(leftVar + " = " + rightVar).append('\n');
					// Move copies the value to the left side first and only then removes it, so
					// the value is read before it is gone.
					sb.append(rightVal + ".remove( " + rightVar + " )").append('\n');
				}
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * <p>
	 * Takes a matrixValue and parses it into an ordered list of pre-built
	 * commands.
	 * </p>
	 * <p>
	 * e.g. A line in a matrixprofile looks like this: 
	 * <li>Set | Variable2 | Event | 2 | Fixed Value </li> 
	 * </p>
	 * 
	 * @param data - matrix
	 * @param logger - logger for the parsing, may be null
	 * @return the ordered list of commands.
	 */
	public static List<Command> parseMatrix(final Object[][] data, final Logger logger){
		
		List<Command> list = new ArrayList<Command>(data.length);
		
		Object[] strs;
		String action, leftVal;
		String rightVal;		
		for (Object[] element : data) {// go through all rows

			strs = element;
			// Rows with a null action are skipped, which lets empty matrix rows pass through
			// without producing commands.
			if (strs[0] != null) { // if row is valid
				action = String.valueOf(strs[0]);
				leftVal = String.valueOf(strs[1]);
				rightVal = String.valueOf(strs[3]);
				// An unknown source type gives a null accessor, which is passed on to the command
				// factory unchanged.
				Accessor leftAc = selectAccessor(String.valueOf(strs[2]));
				Accessor rightAc = selectAccessor(String.valueOf(strs[4]));
				
				Command command = null;	
				
				if (action.equals("Set")) {
					
					command = CommandFactory.createSetCommand(rightAc, rightVal, leftAc, leftVal); 
				} else if (action.equals("Time")) {
					command = CommandFactory.createNowCommand(rightAc, rightVal, leftAc, leftVal);
				} else if (action.equals("Increase")) {
					command = CommandFactory.createIncreaseCommand(rightAc, rightVal, leftAc, leftVal);
				} else if (action.equals("Decrease")) {
					command = CommandFactory.createDecreaseCommand(rightAc, rightVal, leftAc, leftVal);
				} else if (action.equals("Append")) {
					command = CommandFactory.createAppendCommand(rightAc, rightVal, leftAc, leftVal);
				} else if (action.equals("Delete")) {
					command = CommandFactory.createDeleteCommand(rightAc, rightVal, leftAc, leftVal);
				} else if (action.equals("Move")) {
					command = CommandFactory.createMoveCommand(rightAc, rightVal, leftAc, leftVal);
				}
				// Unknown action names produce no command and are only logged, so a typo in the
				// matrix silently drops that row.
				if(command != null) {
					if(logger != null) {
						logger.finer("Adding command " + action + ".");
					}
					list.add(command); 
				}else {
					if(logger != null) {
						logger.finer("Command " + action + " is not supported.");
					}
				}
			}
		}
		
		return list;
		
	}

	/** Maps a source type name to its accessor, or null if the name is unknown. */
	private static Accessor selectAccessor(final String accessorName) {
		
		if ("Event".equals(accessorName)) {
			return eventAccessor;
		} else if ("Entity".equals(accessorName)) {
			return containerAccessor;
		}else if ("Fixed value".equals(accessorName)) {
			return contantAccessor;
		}
		return null;
	}

	/**
	 * Runs the configured entity action on the event and adds the result code
	 * and description to the event.
	 * 
	 * @see AbstractActivity#localProcess(Transaction)
	 */
	@Override
	protected ProcessingResults localProcess(final Transaction aTransaction) {

		int resultCode = OK;
		String resultDesc = "Success";
		MapEvent map = aTransaction.getEvent();
		
		try{
			// Only ContainerException and its subtypes are turned into a result code; the result
			// code 0 means success.
			entityAction.execute(map);
		}catch(ContainerException e){
			resultCode = e.getCode();
			resultDesc = e.getMessage();		
		}
		
		// The outcome is reported through event parameters, while the activity itself always
		// reports success to the engine.
		map.addParameter(RESULT_KEY, String.valueOf(resultCode));
		map.addParameter(RESULT_DESC_KEY, resultDesc);
		
		//always returns success.  
		return ProcessingResults.SUCCESS;
		
	}
	
	

	/**
	 * Cleans the ParameterHandler.
	 * 
	 * @see cmg.runtime.engine.activity.AbstractActivity#localCleanup()
	 */
	@Override
	protected void localCleanup() {
		commands.clear();
	}

	/**
	 * @return true if the container is neither a memory container nor absent,
	 *         else false.
	 */
	@Override
	protected boolean isSynchronousActivity() {
		// Memory containers and the no-container case are treated as asynchronous; all other
		// container types run synchronously.
		return !(containerType == ContainerManager.Type.MEMORY
		        || containerType == ContainerManager.Type.NONE);
	}

	/**
	 * Gets ReaderLock for the Parameter Handler Activity.
	 * 
	 * @see cmg.runtime.engine.activity.AbstractActivity#getReadersLock()
	 */
	@Override
	protected void getReadersLock() {
		try {
			readWriteLock.readLock().lock();
		} catch (Exception exc) {
			myLogger.severe("Exception in obtaining ReadersLock for Parameter Handler Activity"
			        + exc);
		}
	}

	/**
	 * Releases ReaderLock for the Parameter Handler Activity.
	 * 
	 * @see cmg.runtime.engine.activity.AbstractActivity#releaseReadersLock()
	 */
	@Override
	protected void releaseReadersLock() {
		try {
			readWriteLock.readLock().unlock();
		} catch (Exception exc) {
			myLogger.severe("Exception in releasing ReadersLock for Parameter Handler Activity"
			        + exc);
		}
	}

	/**
	 * Gets WritersLock for the Parameter Handler Activity.
	 * 
	 * @see cmg.runtime.engine.activity.AbstractActivity#getWritersLock()
	 */
	@Override
	protected void getWritersLock() {
		try {
			readWriteLock.writeLock().lock();
		} catch (Exception exc) {
			myLogger.severe("Exception in obtaining WritersLock for Parameter Handler Activity"
			        + exc);
		}
	}

	/**
	 * Releases WriterLock for the Parameter Handler Activity.
	 * 
	 * @see cmg.runtime.engine.activity.AbstractActivity#releaseWritersLock()
	 */
	@Override
	protected void releaseWritersLock() {
		try {
			readWriteLock.writeLock().unlock();
		} catch (Exception exc) {
			myLogger.severe("Exception in releasing WritersLock for Parameter Handler Activity"
			        + exc);
		}
	}

	/**
	 * Changes runtime properties of the Parameter Handler Activity.
	 *        
	 * @see cmg.runtime.engine.activity.AbstractActivity#changeActivityRuntimeProperties(cmg.util.RuntimeIniValues)
	 */
	@Override
	protected void changeActivityRuntimeProperties(final RuntimeIniValues props)
	        throws RuntimeProfileChangedException {
		loadRuntimeSettings(props);
		ParameterHandlerProfile parameterHandlerProfile = getSystem()
				.getProfile(ParameterHandlerProfile.class);

		// The old command list is cleared before the new matrix is parsed so rows are not
		// duplicated after a profile change.
		localCleanup();
		
		commands.addAll(parseMatrix(parameterHandlerProfile.commands.getMatrixValue(), myLogger));
	}

	/**
	 * Gets the signature information of this activity.
	 * 
	 * @return the signature meta data.
	 */
	@Override
	public SignatureMetaData getSignature(final Transaction aTransaction) {
		return SIGNATURE;
	}

	/**
	 * Lists the supported method signatrues.
	 * 
	 * @return the supported signatures meta data.
	 */
	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(SIGNATURE);
	}
	
	/**
	 * Base of the entity actions: runs the commands against the event and the
	 * entity, refreshes the entity timeout and updates the container.
	 *
	 */
	abstract class AbstractEntityAction implements EntityAction {
		final ContainerManager container;

		private final String entityKeyName;

		/**
		 * Runs all commands on the event and entity data, then refreshes the
		 * timestamps and updates the container.
		 * @throws EventException 
		 * @throws EntityException 
		 */
		public final void execute(final MapEvent data)
			       throws EntityException, EventException{
			
			Entity entity = getEntity(data);
			
			// With no entity, such as for the none action, commands receive null entity values and
			// only the event side is usable.
			MapEvent entityValues = (entity != null)? entity.getData() : null;
			
			//use the data from the event to modify the entity	
			for (Command command : commands) {
				// Each command gets a fresh Sources view of the same event and entity data, so
				// changes made by earlier commands are seen by later ones.
				command.execute(new Sources(data, entityValues));
			}
			
			// The expire time is set after the commands and before the container write, so the
			// stored entity carries the new timeout.
			refreshTimestamps(data, entity);
			
			updateContainer(entity);
		}
		
		protected abstract void updateContainer(final Entity entity) 
				throws EntityException;
		
		protected void refreshTimestamps(final MapEvent data, final Entity entity){
			// 1. update the entity timeout if requested 
			if (getAction() != EntityProfile.ACTION_NONE && refreshTimeStamp) {
				double additionalTime = 0d;
				// An empty key name disables the per-event extension and only the container and
				// profile lifetimes apply.
				if (additionalEntityLifeTimeKey.length() != 0) {
					Object valueFromEvent = null;

					try {
						valueFromEvent = data.getParameter(additionalEntityLifeTimeKey);
						// A missing parameter becomes the string "null", fails to parse and leaves
						// the extra time at zero with a warning.
						additionalTime = Double.parseDouble(String.valueOf(valueFromEvent));
					} catch (NumberFormatException e) {
						myLogger.warning("Entity timeleft parameter in MapEvent with key "
						        + additionalEntityLifeTimeKey 
						        + " is missing or contains non numeric value "
						        + valueFromEvent + ".");
					}
				}

				
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Setting entity timeout offset to "
					        + ((long) (additionalTime * 1000.0) + entityLifeTime));
				}
				
				// Expire time is now plus container lifetime plus profile lifetime plus the event
				// value in seconds, e.g. 60000 + 30000 + 1.5 s gives now + 91500 ms.
				entity.setExpireTime(System.currentTimeMillis()
					        + container.getLifeTime() + entityLifeTime
					        + (long) (additionalTime * 1000.0));
			}
			
		}
		
		/**
		 * Gets the entity key from the event parameter whose name is set in
		 * the {@link cmg.stdapp.parameterhandler.profiles.EntityProfile}.
		 *
		 * @return the entity key
		 * @param data the map event
		 * @throws EventException if the event has no such parameter
		 */
		protected String getEntityKey(final MapEvent data) throws EventException {

			// just for the log
			String verb = "none";
			switch (getAction()) {
			case EntityProfile.ACTION_NONE:
				verb = "none";
			     break;			
			case EntityProfile.ACTION_CREATE:
				verb = "create";
				break;
			case EntityProfile.ACTION_SELECT:
				verb = "select";
				break;
			case EntityProfile.ACTION_UPDATE:
				verb = "update";
				break;
			case EntityProfile.ACTION_DELETE:
				verb = "delete";	
				break;
			}

			// The parameter name comes from the entity profile, so every event must carry that
			// parameter for create, update or delete.
			Object key = data.getParameter(entityKeyName);
			if(key == null){
				// no key parameter in the event
				if(myLogger.isLoggable(Level.FINER)){
					myLogger.finer("Failed to get entity key with name " + entityKeyName);		
				}	
				throw new EventException("Cannot " + verb + " entity in the container. There is no "
				        + entityKeyName + " parameter.", PARAM_NOT_EXIST);
			}
			return String.valueOf(key);
		}

		AbstractEntityAction(final String aEntityKeyName, final ContainerManager aContainer) {
			container = aContainer;
			entityKeyName = aEntityKeyName;
			if(container != null){
				// The container is told which event parameter holds the id; the none action passes
				// no container and skips this.
				container.setIdkeyParameterName(entityKeyName);
			}
		}
		
		public abstract Entity getEntity(MapEvent data)
			throws EntityException, EventException;
	}
	
	class EntityActionNone extends AbstractEntityAction {

		EntityActionNone() {
			super("none", null);
		}

		public int getAction() {
			return EntityProfile.ACTION_NONE;
		}

		@Override
		public Entity getEntity(MapEvent data) {
			return null;
		}

		@Override
		protected void refreshTimestamps(MapEvent data, Entity entity) {
			// nothing to do
		}

		@Override
		protected void updateContainer(Entity entity) {
			// nothing to do
		}
	}
	
	class EntityActionCreate extends AbstractEntityAction {

		public EntityActionCreate(final String aEntityKeyName, final ContainerManager aContainer) {
            super(aEntityKeyName, aContainer);
        }

		@Override
		public Entity getEntity(final MapEvent data) 
				throws EntityException, EventException{
			String key = getEntityKey(data);

			// The entity is created here but only stored by putEntity after the commands and
			// timestamp refresh.
			Entity entity = container.createEntity(key);
			
			return entity;
		}
		
		@Override
		public int getAction(){
			return EntityProfile.ACTION_CREATE;
		}
		
		@Override
		protected void updateContainer(final Entity entity) 
				throws EntityException{
			container.putEntity(entity);
		}	
	}

	class EntityActionDelete extends AbstractEntityAction {

		EntityActionDelete(final String entityKeyName, final ContainerManager aContainer) {
			super(entityKeyName, aContainer);
		}

		@Override
		public Entity getEntity(final MapEvent data)
		        throws EntityException, EventException {
			String key = getEntityKey(data);

			Entity entity = container.getEntity(key);

			// entity does not exist!
			if (entity == null) {
				// Deleting a missing entity is reported with code 2 instead of being ignored.
				throw new EntityException("Entity not found", ENTITY_NOT_EXIST);
			}

			return entity;
		}

		@Override
		protected void updateContainer(Entity entity) throws EntityException {
			// Commands still run on the entity before deletion, so changes to the event are kept
			// while the entity is removed.
			container.delete(entity.getKey());
		}

		@Override
		public int getAction() {
			return EntityProfile.ACTION_DELETE;
		}
	}

	class EntityActionUpdate extends AbstractEntityAction {

		EntityActionUpdate(final String entityKeyName, final ContainerManager aContainer) {
			super(entityKeyName, aContainer);
		}

		@Override
		public Entity getEntity(final MapEvent data)
		        throws EntityException, EventException {

			String key = getEntityKey(data);

			Entity entity = container.getEntity(key);

			if (entity == null) {
				// An update never creates an entity; a missing key yields code 2.
				throw new EntityException("Entity not found", ENTITY_NOT_EXIST);
			}

			return entity;
		}

		@Override
		protected void updateContainer(Entity entity) throws EntityException {
			container.updateEntity(entity);
		}

		@Override
		public int getAction() {
			return EntityProfile.ACTION_UPDATE;
		}
	}
	
	/**
	 * Reads the entity for the commands, as an update does, without writing it back.
	 */
	class EntityActionSelect extends EntityActionUpdate {

		EntityActionSelect(final String entityKeyName, final ContainerManager aContainer) {
			super(entityKeyName, aContainer);
		}

		@Override
		protected void updateContainer(Entity entity) {
			// nothing is written back
		}

		@Override
		public int getAction() {
			return EntityProfile.ACTION_SELECT;
		}
	}

	/**
	 * Thrown when the event lacks data needed by an entity action; carries
	 * an error code.
	 *
	 */
	class EventException extends ContainerException {

		private static final long serialVersionUID = 3554447336341827650L;

		public EventException(String aMessage, int errorCode) {
			super(aMessage, errorCode);
		}

		public EventException(String aMessage, int errorCode, Throwable cause) {
			super(aMessage, errorCode, cause);
		}
	}
	
	interface EntityAction {

		int getAction();
		
		void execute(MapEvent event) throws EntityException,
                EventException;
	}
	
	@ActivityInfo(name = "Parameter Handler", category = "PROCESSING", activity = "cmg.stdapp.parameterhandler.ParameterHandler", settings = "cmg.stdapp.parameterhandler.ParameterHandlerConnection", profiles = {"cmg.stdapp.parameterhandler.profiles.ParameterHandlerProfile", "cmg.stdapp.parameterhandler.profiles.EntityProfile", "cmg.util.editor.NoteBookProfile"}, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/110", name = ""))
	public void getInfo() {
	   // nothing to do 
	}
	
}
