package cmg.runtime.engine.session;

import cmg.logging.LoggerFactory;
import cmg.runtime.engine.InitializationException;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.SubSessionEnabledRequest;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.stdapp.container.ContainerManager;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.ExpiryListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The object is used to process the session data for given activity.
 * The class contains functions that are related call id and updates the call
 * id and/or records appropriately. This class is used by session based
 * activities during each transaction. Usually it is called first, either to
 * initialize a new session or to update the current one.
 */
public class SessionHandler implements ExpiryListener
{

  /**
   * Internal classification used only to decide whether subsessions may be attached to the session
   * fetched for this request.
   */
  private static enum SessionStatus
  {

    /**
     * This state is attached to new sessions.
     */
    NEW,
    /**
     * The session exists already. It has subsessions.
     */
    EXISTING_WITH_SUBSESSION,
    /**
     * The session exists. It has no subsessions.
     */
    EXISTING_WITHOUT_SUBSESSION;
  }


  /**
   * Starts true so that the first successful operation always sends a cease notification; raise
   * and cease then only notify on a change of state.
   */
  private boolean isRaised;
  private final Logger myLogger;
  private final String myID;
  private SessionsCollection sessionsOperations;
  /**
   * Sessions currently used by at least one transaction, keyed by session id; putIfAbsent keeps a
   * single shared instance per id across threads.
   */
  private final ConcurrentMap<String, SessionData> activeSessions = new ConcurrentHashMap<String, SessionData>();
  private final Counter activeCounter;


  /**
   * @param namespace The id of the service/component configuration under which
   *          the class is created.
   * @param configName the name of the configuration.
   */
  public SessionHandler(final String namespace, final String configName)
  {
    super();
    // Set before any collection exists, so cease must not run until initialize has assigned
    // sessionsOperations.
    isRaised = true;

    // Key used to remove and count this configuration's sessions, e.g. namespace "svc" and config
    // "main" give "svc/main".
    myID = namespace + "/" + configName;
    myLogger = LoggerFactory.createLogger("module.Runtime Processing.Session Handler");
    activeCounter = CounterHandler.getInstance().createCounter(namespace, "sessions.active", 256, ValueType.LEVEL, "sessions.active");
  }


  /**
   * Initializes the object with the container manager which provides access to
   * the session operations objects.
   * 
   * @param manager the container manager used to handle the sessions.
   */
  public void initialize(final ContainerManager manager)
  {
    sessionsOperations = new ContainerSessionCollection(manager);
    sessionsOperations.addListener(this);
  }


  /**
   * Initializes the object with a transient, in-memory session collection.
   * 
   * @throws InitializationException - throws if there is impossible to
   *           initialize the engine with given arguments.
   */
  public void initialize() throws InitializationException
  {
    // The transient collection has no real transactions, so the begin, commit and rollback calls
    // made by this class do nothing for it.
    sessionsOperations = new TransientSessionsCollections();
    sessionsOperations.addListener(this);
    // Clears the raised flag set in the constructor and reports the data source as working.
    cease();
  }


  /**
   * The routine is responsible for managing the session state or creates the
   * session data for new activities.
   * 
   * @param activity the activity which need the session data.
   * @param request the processed request which holds information about
   *          recordnumbers and call-ids.
   * @return the session data object which was created or fetched.
   */
  public SessionData getOrCreateSession(SessionBasedActivity activity, Request request) throws SessionNotFoundException, SessionOperationException, InvalidSessionDataException
  {
    SessionData sessionData = null;
    SessionStatus sessionStatus = SessionStatus.NEW;

    SessionDataHolder sessionHolder = request.getSessionData();
    String sessionId = compileSessionId(activity, sessionHolder.getID());

    // EVENT requests get a throwaway session with an empty id that is never registered in
    // activeSessions or looked up.
    if (SessionOperationType.EVENT.getState() != request.getSessionData().getOperation().getState())
    {
      sessionData = getSession(sessionId);
      if (null == sessionData)
      {
        String activityID = activity.getIdentifier();
        String configID = activity.belongsTo();
        String correlID = sessionHolder.getID();
        String originHost = sessionHolder.getOriginHost();
        sessionData = createSession(sessionId, activityID, configID, correlID, originHost);
      }
      else
      {
        if (sessionData.hasSubsessions())
        {
          sessionStatus = SessionStatus.EXISTING_WITH_SUBSESSION;
        }
        else
        {
          sessionStatus = SessionStatus.EXISTING_WITHOUT_SUBSESSION;
        }
      }

      // Another thread may have registered the same id meanwhile; its instance wins so both
      // transactions share one object and one transaction count.
      SessionData aux = activeSessions.putIfAbsent(sessionId, sessionData);
      if (null != aux)
        sessionData = aux;

      // Every non-EVENT call must be balanced by unlockActiveSession or commit, otherwise the
      // session stays in activeSessions.
      sessionData.addActiveTransaction();
    }
    else
    {
      String activityID = activity.getIdentifier();
      String configID = activity.belongsTo();
      String correlID = sessionHolder.getID();
      String originHost = sessionHolder.getOriginHost();
      sessionData = createSession("", activityID, configID, correlID, originHost);
    }

    if (request instanceof SubSessionEnabledRequest)
    {
      try
      {
        addSubsessions(activity, (SubSessionEnabledRequest) request, sessionData, sessionStatus);
      }
      catch (SessionOperationException e)
      {
        // Releases the transaction count taken above before rethrowing, so a rejected subsession
        // request does not leave the session pinned.
        this.unlockActiveSession(sessionData, request);
        throw e;
      }
    }

    return sessionData;
  }


  private SessionData createSubSession(String key, String activityID, String configID, String correlationID, String originHost, String relatedSessionID)
  {
    SessionData data = createSession(key, activityID, configID, correlationID, originHost);
    data.setRelatedSessionID(relatedSessionID);
    return data;
  }


  /**
   * Builds a session for the request without looking it up or registering it; throws if the
   * request's session id is empty.
   */
  public SessionData createSession(SessionBasedActivity activity, Request request) throws InvalidSessionDataException
  {
    SessionDataHolder sessionHolder = request.getSessionData();
    String sessionId = compileSessionId(activity, sessionHolder.getID());
    String activityID = activity.getIdentifier();
    String configID = activity.belongsTo();
    String correlID = sessionHolder.getID();
    String originHost = sessionHolder.getOriginHost();
    return createSession(sessionId, activityID, configID, correlID, originHost);
  }


  /**
   * The routine creates a new session data.
   * 
   * @param sessionId the session id to be assigned to the activity
   * @param activityID - the id of the activity which owns the session.
   * @param configurationID - the id of the configuration to which the activity belongs
   * @param correlID - the callid by which the engine identifies the session.
   *          See also: Request.
   * @param originHost - the id of the container where the request comes from.
   */
  private SessionData createSession(String sessionId, String activityID, String configurationID, String correlID, String originHost)
  {
    SessionData sessionData = new SessionData(sessionId);

    sessionData.setOwnerID(activityID);
    sessionData.setConfigurationID(configurationID);
    sessionData.setCorrelationID(correlID);
    sessionData.setOriginHost(originHost);

    if (myLogger.isLoggable(Level.FINER))
    {
      String msg = "Session [id='" + sessionData.getId() + "'] created.";
      myLogger.finer(msg);
    }
    return sessionData;
  }


  /**
   * Returns the session data for given id.
   * 
   * @param sessionId the session id to be assigned to the activity
   * @throws SessionNotFoundException - The attempt to fetch the session data
   *           failed.
   * @return the session data, or null if it does not exist
   */
  public SessionData getSession(String sessionId) throws SessionNotFoundException
  {
    // Registering the found session lets later lookups on this node reuse the same instance
    // instead of fetching again.
    SessionData sessionData = getSessionWithoutAddingItToActiveSessions(sessionId);
    if (sessionData != null)
    {
      SessionData aux = activeSessions.putIfAbsent(sessionId, sessionData);
      if (aux != null)
        sessionData = aux;
    }
    return sessionData;
  }


  private SessionData getSessionWithoutAddingItToActiveSessions(String sessionId) throws SessionNotFoundException
  {
    try
    {
      SessionData session = activeSessions.get(sessionId);
      if (null == session)
        session = sessionsOperations.find(sessionId);
      return session;
    }
    catch (SessionOperationException e)
    {
      // A collection failure is reported as a notification and surfaced to callers as a missing
      // session.
      raise(e.getMessage());
      throw new SessionNotFoundException(sessionId);
    }
  }


  public void unlockActiveSession(SessionData session, Request request) throws SessionOperationException
  {
    // EVENT sessions were never registered or counted, so there is nothing to release.
    if (SessionOperationType.EVENT.getState() == session.getState())
      return;

    // Removed from activeSessions only when the last active transaction on it has finished.
    if (session.removeActiveTransaction())
    {
      activeSessions.remove(session.getId());

      if (myLogger.isLoggable(Level.FINER))
      {
        String msg = "Session [id='" + session.getId() + "'] unlocked.";
        myLogger.finer(msg);
      }
    }

    if (session.hasSubsessions())
    {
      // Assumes any session with subsessions arrives through a SubSessionEnabledRequest; another
      // request type makes the cast throw.
      char sepChar = ((SubSessionEnabledRequest) request).getSeparatorChar();
      for (SessionDataHolder subHolder : ((SubSessionEnabledRequest) request).getSubSessionData())
      {
        String subID = compileSubsessionId(session.getId(), subHolder.getID(), sepChar);

        SessionData dataHolder = session.getSubsession(subID);
        if (null != dataHolder && dataHolder.removeActiveTransaction())
          activeSessions.remove(dataHolder.getId());
      }
    }
  }


  /**
   * The routine changes the data of the session with given id. The modified
   * session data can later be saved through call to method commit.
   * 
   * @param validator the session checker.
   * @param session the session data to be updated
   * @param request the request that requires session information.
   */
  public void processSession(SessionValidator validator, SessionData session, Request request) throws SessionNotFoundException, IllegalSessionStateException, IllegalRecordNumber, SessionBusyException, SessionOperationException
  {
    SessionDataHolder sessionHolder = request.getSessionData();
    if (null == session)
      throw new SessionNotFoundException(sessionHolder.getID());

    SessionOperationType operation = sessionHolder.getOperation();

    try
    {
      if (session.hasSubsessions())
      {
        // The third argument tells the validator whether this request carries subsession data for
        // the master session.
        validator.validate(sessionHolder, session, ((SubSessionEnabledRequest) request).getSubSessionData().length > 0);
      }
      else
      {
        validator.validate(sessionHolder, session, false);
      }

      // A BEGIN on an already initialized session with subsessions is treated as CONTINUE, so new
      // subsessions can join an existing parent.
      if (session.hasSubsessions() && session.isInitialized() && (operation == SessionOperationType.BEGIN))
      {
        session.setState(SessionOperationType.CONTINUE.getState());
      }
      else if (operation == SessionOperationType.BEGIN_OR_CONTINUE)
      {
        if (!session.isInitialized())
          session.setState(SessionOperationType.BEGIN.getState());
        else
          session.setState(SessionOperationType.CONTINUE.getState());
      }
      else
        session.setState(operation.getState());

      session.setRecordNumber(sessionHolder.getRecordNumber());
      if (session.hasSubsessions())
      {
        char sepChar = ((SubSessionEnabledRequest) request).getSeparatorChar();
        for (SessionDataHolder subHolder : ((SubSessionEnabledRequest) request).getSubSessionData())
        {
          String subID = compileSubsessionId(session.getId(), subHolder.getID(), sepChar);
          SessionData dataHolder = session.getSubsession(subID);

          // A subsession new to an initialized parent must start with BEGIN so that it is inserted
          // rather than updated on commit.
          if (session.isInitialized() && !dataHolder.isInitialized() && (sessionHolder.getOperation() == SessionOperationType.CONTINUE))
          {
            subHolder.setOperation(SessionOperationType.BEGIN);
          }

          // dataHolder comes from the subsessions added in getOrCreateSession; an id not added
          // there yields null here.
          validator.validate(subHolder, dataHolder, false);
          dataHolder.setState(subHolder.getOperation().getState());
          dataHolder.setRecordNumber(subHolder.getRecordNumber());
        }
      }
      cease();
    }
    catch (IllegalSessionStateException e)
    {
      // Each validation failure releases the transaction counts before rethrowing;
      // SessionOperationException is passed on without releasing.
      unlockActiveSession(session, request);
      throw e;
    }
    catch (IllegalRecordNumber e)
    {
      unlockActiveSession(session, request);
      throw e;
    }
    catch (SessionBusyException e)
    {
      unlockActiveSession(session, request);
      throw e;
    }
    catch (SessionNotFoundException e)
    {
      unlockActiveSession(session, request);
      throw e;
    }
  }


  /**
   * Builds the full session key from the activity id and the session id.
   * 
   * @param activity the activity object which will provide its id.
   * @param sessionId the session id of the overall session.
   * @return the activity id followed by the session id.
   * @throws InvalidSessionDataException if the session id is empty
   */
  public static String compileSessionId(SessionBasedActivity activity, final String sessionId) throws InvalidSessionDataException
  {
    // An empty id is rejected because every session of the activity would then share the bare
    // activity identifier as its key.
    if (sessionId.isEmpty())
      throw new InvalidSessionDataException("");

    // No separator is inserted, e.g. activity "A1" and id "42" give "A142".
    return activity.getIdentifier().concat(sessionId);
  }


  /**
   * Builds the key of a subsession.
   * 
   * @param parentKey the key of the parent session.
   * @param key the id of the subsession.
   * @param sepChar the separator put between the two.
   * @return the full key of the subsession.
   */
  public static String compileSubsessionId(String parentKey, String key, char sepChar)
  {
    // For example parent "A142", key "7" and separator ':' give "A142:7".
    return parentKey + sepChar + key;
  }


  /**
   * Removes the session from the active session's list and it deletes the
   * session data object.
   * 
   * @param sessionId the session id.
   * @throws SessionNotFoundException if the session is not found to be removed.
   */
  public void removeSession(String sessionId) throws SessionNotFoundException
  {
    // getSession returns null for an unknown id, which is reported as not found.
    SessionData session = getSession(sessionId);
    if (null == session)
      throw new SessionNotFoundException(sessionId);
    removeSession(session);
  }


  /**
   * Subsessions are committed as END before the parent so each is removed while the parent still
   * exists.
   */
  public void removeSession(final SessionData session)
  {
    session.setState(SessionOperationType.END.getState());
    if (session.hasSubsessions())
    {
      for (SessionData subSession : session.getSubsessions())
      {
        subSession.setState(SessionOperationType.END.getState());
        commit(subSession);
      }
    }
    commit(session);
  }


  private void commit(SessionData session)
  {
    commit(session, 0);
  }


  /**
   * The routine commits the change that was done. A failing session operation
   * is logged and the transaction is rolled back.
   * 
   * @param session the session data to be updated
   * @param ttl - the amount by which the session timeout is incremented.
   */
  public void commit(final SessionData session, int ttl)
  {
    // Left non-null only if a step fails after the transaction began, which makes finally roll it
    // back.
    Object transaction = null;
    try
    {
      if (SessionOperationType.EVENT.getState() == session.getState())
        return;

      // ttl of zero keeps the current timeout but still re-registers the expiry.
      session.incrementTimeout(ttl);
      sessionsOperations.setExpiry(session.getId(), session.getTimeoutTime());

      // Taken before the store operations; the session leaves activeSessions only after a
      // successful commit.
      boolean unlock = session.removeActiveTransaction();
      transaction = sessionsOperations.beginTransaction();

      if (SessionOperationType.BEGIN.getState() == session.getState())
      {
        sessionsOperations.insert(transaction, session);
        // One count for the parent plus one per subsession, e.g. a parent with 2 subsessions adds
        // 3.
        activeCounter.incValue(session.getSubsessions().size() + 1);
      }
      else if (SessionOperationType.CONTINUE.getState() == session.getState())
      {
        sessionsOperations.update(transaction, session);
      }
      else if (SessionOperationType.END.getState() == session.getState())
      {
        if (session.hasSubsessions())
        {
          for (SessionData data : session.getSubsessions())
          {
            activeSessions.remove(data.getId());
            // Decremented per subsession without checking that its removal succeeded.
            activeCounter.dec();
          }
        }

        if (sessionsOperations.remove(transaction, session))
          activeCounter.dec();

        if (myLogger.isLoggable(Level.FINER))
        {
          String msg = "Session [id='" + session.getId() + "'] removed.";
          myLogger.finer(msg);
        }
      }
      else
        throw new SessionOperationException("Unsupported session state " + session.getState() + " on session " + session.getId());

      sessionsOperations.commitTransaction(transaction);

      if (unlock)
        activeSessions.remove(session.getId());

      transaction = null;
      cease();
    }
    catch (SessionOperationException e)
    {
      // Commit failures are not rethrown; callers see only the log entry and the raised
      // notification.
      myLogger.log(Level.SEVERE, "SessionOperationException Exception while commit of " + session.getId(), e);
      raise(e.getMessage());
    }
    finally
    {
      if (transaction != null)
      {
        try
        {
          sessionsOperations.rollbackTransaction(transaction);
        }
        catch (Throwable e)
        {
          // Rollback failures are only printed so that they do not replace the outcome of the
          // commit.
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * This functions removes all stale sessions that belong to a specific engine.
   * 
   * @param originHost is the id of the container(engine) of which the sessions
   *          must be cleared.
   */
  public void removeSessionsFromHost(String originHost)
  {
    int removedCount = 0;
    try
    {
      removedCount = sessionsOperations.removeFromHost(originHost);

      // This is the number of removed sessions. However this is not completely
      // exactly: this number might include sessions of activities that are not
      // under the watch of current service/component up-to this point in the
      // execution.
      activeCounter.decValue(Long.valueOf(removedCount));

      if (myLogger.isLoggable(Level.FINER))
      {
        String msg = "Removed " + removedCount + " sessions from host " + originHost;
        myLogger.finer(msg);
      }
      cease();
    }
    catch (SessionOperationException e)
    {
      raise(e.getMessage());
      myLogger.log(Level.SEVERE, "Caught exception while removing sessions from host " + originHost, e);
    }
  }


  /**
   * Removes this configuration's sessions from the collection and always resets local tracking,
   * even when removal fails.
   */
  public void removeSessionsFromConfig()
  {
    int removedCount = 0;
    try
    {
      removedCount = sessionsOperations.removeFromConfig(myID);

      if (myLogger.isLoggable(Level.FINER))
      {
        String msg = "Removed " + removedCount + " sessions from config " + myID;
        myLogger.finer(msg);
      }
      cease();
    }
    catch (SessionOperationException e)
    {
      raise(e.getMessage());
    }
    finally
    {
      activeSessions.clear();
      activeCounter.setValue(0L);
    }
  }


  @Override
  public void expires(Expirable expirable)
  {
    if (expirable instanceof SessionExpirable)
    {
      // Drops only the local reference; removal from the store is done by the collection.
      SessionData session = activeSessions.remove(((SessionExpirable) expirable).getId());

      if (null != session)
        myLogger.log(Level.FINER, "Session expired, data was removed from active sessions [sessionid = " + session.getId() + "]");
    }
  }


  public Long getSessionsCount()
  {
    // -1 signals that the size could not be read.
    Long count = -1L;
    try
    {
      count = sessionsOperations.getSize(myID);
    }
    catch (SessionOperationException e)
    {
      count = -1L;
    }
    return count;
  }


  private void raise(String reason)
  {
    if (!isRaised)
    {
      isRaised = true;
      sessionsOperations.raise(reason);
    }
  }


  private void cease()
  {
    if (isRaised)
    {
      isRaised = false;
      sessionsOperations.cease();
    }
  }


  /**
   * Adds the subsessions to the session to which a request belongs.
   * 
   * @param request - the current request.
   * @param session - the session.
   * @param status - the session status.
   * @throws SessionOperationException - if there is an attempt to add
   *           subsessions to session which is initiated without subsessions.
   */
  private void addSubsessions(SessionBasedActivity activity, final SubSessionEnabledRequest request, final SessionData session, SessionStatus status) throws SessionOperationException
  {
    // Requests without subsession data leave the session untouched.
    SessionDataHolder[] subSessions = request.getSubSessionData();
    if (0 == subSessions.length)
      return;

    // A session started without subsessions may never gain them later.
    if (SessionStatus.EXISTING_WITHOUT_SUBSESSION == status)
    {
      throw new SessionOperationException("Attempt to use subsessions with session started without subsessions for session " + session.getId());
    }

    String activityID = activity.getIdentifier();
    String configID = activity.belongsTo();

    String parentKey = session.getId();
    String originHost = request.getSessionData().getOriginHost();

    for (int k = 0; k < subSessions.length; k++)
    {
      String subKey = compileSubsessionId(parentKey, subSessions[k].getID(), request.getSeparatorChar());
      SessionData data = null;
      // EVENT requests create no subsessions; keys are computed but nothing is added.
      if (SessionOperationType.EVENT.getState() != request.getSessionData().getOperation().getState())
      {
        data = session.getSubsession(subKey);
        if (null == data)
        {
          data = createSubSession(subKey, activityID, configID, subSessions[k].getID(), originHost, parentKey);
          session.addSubsession(data);
        }

        activeSessions.putIfAbsent(subKey, data);
        data.addActiveTransaction();
      }
    }

    if (session.hasSubsessions())
      session.setRelatedSessionID("*");

  }


  /**
   * This method extends the lifetime of a session.
   */
  public void extendSessionLifetime(SessionBasedActivity activity, String sessionID, int i,
      boolean readEdited) throws InvalidSessionDataException, SessionNotFoundException, SessionOperationException
  {
    String compiledSessionID = sessionID;
    // When readEdited is false, sessionID is taken as an already compiled key.
    if(readEdited)
      compiledSessionID = compileSessionId(activity, sessionID);
        
    // Looked up without registering, so no transaction count has to be released afterwards.
    SessionData session = getSessionWithoutAddingItToActiveSessions(compiledSessionID);
    if (null == session)
      throw new SessionNotFoundException(compiledSessionID);
    session.incrementTimeout(i);
    sessionsOperations.setExpiry(session.getId(), session.getTimeoutTime());
    
    Object transaction = sessionsOperations.beginTransaction();
    sessionsOperations.update(transaction, session);
    sessionsOperations.commitTransaction(transaction);
    transaction = null;
    if (myLogger.isLoggable(Level.FINER))
    {
      String msg = "Lifetime extented for session " + compiledSessionID;
      myLogger.finer(msg);
    }
  }
}
