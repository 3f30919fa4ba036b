/*
 * Exposes a charging, rating, generic-event and heartbeat service over Java RMI and passes each
 * remote call on to a PipsRmiCharging activity. The constructor exports the object, creates a
 * ClientMonitor for heartbeats, validates the URI, port and service name, and creates an RMI
 * registry on that port. start() then binds the object under uri:port/serviceName. Charging,
 * rating and event calls pass straight through with optional FINER logging, and heartbeat calls go
 * to the ClientMonitor. shutdown() unbinds the name, then unexports this object and any registry
 * this instance created.
 */
package cmg.stdapp.rmicharging;

import cmg.runtime.engine.activity.ActivitySetupException;

import ericsson.services.mms.common.pips.exceptions.PipsException;
import ericsson.services.mms.common.pips.interfaces.PipsResult;
import ericsson.services.mms.common.pips.interfaces.RmiChargingService;
import ericsson.services.mms.common.pips.interfaces.RmiRateService;
import ericsson.services.mms.common.pips.result.PipsResultImpl;
import ericsson.services.mms.common.rate.RateException;
import ericsson.services.mms.common.rate.interfaces.RateResult;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PipsServer extends UnicastRemoteObject implements
        RmiChargingService, RmiRateService, RmiHeartBeatInterface,
        RmiGenericInterface {
    private static final long serialVersionUID = -3345210289400569315L;

    private static final String _127_0_0_1 = "127.0.0.1";

    private static final String LOCALHOST = "localhost";

    private int port;

    /**
     * Full binding URL. register() builds it and unregister() reads it, so it stays empty until
     * register() has run.
     */
    private String service = "";

    /**
     * Preset reply with status 100 and an unavailable description, built in init().
     */
    private PipsResultImpl serviceDeniedResult;

    private String serviceName = "";

    private PipsRmiCharging theActivity;

    private String uri = "";

    private Logger myLogger;

    /**
     * Registry created in loadRegistry(). It stays null when creation failed, and shutdown() then
     * skips unexporting it.
     */
    private Registry registry;

    private ClientMonitor clientMonitor;

    /**
     * Create the PipsServer. Validate the parameters.
     * 
     * @param uri the registry URI
     * @param portValue the registry port number
     * @param exportPort the port this object is exported on
     * @param serviceName the name of the rmi service
     * @param theActivity the activity handling the requests
     * @param heartBeatTimeOut the client heartbeat timeout
     * @param myLogger the logger
     * @throws Exception if a parameter is invalid
     */
    public PipsServer(String uri, String portValue, int exportPort,
            String serviceName, PipsRmiCharging theActivity, long heartBeatTimeOut, Logger myLogger)
            throws Exception {
        // Exports this object on exportPort first. In RMI a port of 0 lets the runtime choose one,
        // and a failed export throws out of the constructor.
        super(exportPort);
        this.myLogger = myLogger;
        try {
            // The monitor is built before validation, so it exists even when init() later rejects
            // a parameter.
            this.clientMonitor = new ClientMonitor(heartBeatTimeOut, this.myLogger);
        } catch (Exception e) {
            this.myLogger.severe("Unable to start the clientHandler :" + e);
        }
        
        this.theActivity = theActivity;
        try {
            // Validation failures from init() propagate to the caller, so no server is returned
            // when the URI, port or service name is invalid.
            init(uri, portValue, serviceName);
        } catch (Exception e) {
            throw e;
        }
    }

    private void init(String uri, String portValue, String serviceName)
            throws Exception {
        this.serviceDeniedResult = new PipsResultImpl();
        this.serviceDeniedResult.setDescription("The service is unavailable.");
        this.serviceDeniedResult.setStatus(100);
        if ((uri != null) && (uri.length() > 0)) {
            this.uri = uri;
        } else {
            throw new Exception("Invalid URI");
        }
        // A non-numeric portValue makes parseInt throw NumberFormatException, which also leaves
        // the constructor. Zero or negative values get the explicit "Invalid port number"
        // exception.
        if (Integer.parseInt(portValue) > 0) {
            this.port = Integer.parseInt(portValue);
        } else {
            throw new Exception("Invalid port number");
        }
        if ((serviceName != null) && (serviceName.length() > 0)) {
            this.serviceName = serviceName;
        } else {
            throw new Exception("Invalid service name");
        }
        // Runs only after all three values pass, so the registry is created on the validated port.
        loadRegistry();
    }

    public synchronized void start() throws ActivitySetupException {
        // Synchronized, so two concurrent start() calls run the registered check and the bind one
        // after the other.
        register();
    }

    public void loadRegistry() {
        try {
            // createRegistry creates and exports a registry inside this JVM. If the port is taken
            // it throws, which is only logged: registry stays null, and register() binds against
            // whatever registry answers at uri:port.
            this.registry = LocateRegistry.createRegistry(this.port);
        } catch (RemoteException e) {
            myLogger.warning("Could not create registry on port " + this.port + ". " + e);
        }
    }

    public void register() throws ActivitySetupException {
        service = uri + ':' + port + '/' + serviceName;
        // Checked first because Naming.rebind silently replaces an existing binding. An already
        // bound name fails setup instead.
        if (isServiceRegistered()) {
            throw new ActivitySetupException("Service already running on this server using port " + port);
        }
        try {
            Naming.rebind(service, this);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Server is up on : " + service);
            }
        } catch (RemoteException e) {
            myLogger.severe("Error when binding : " + service+". "+e);
            throw new ActivitySetupException("Error binding service " + service+". Registry could not be contacted. "+e);
        } catch (MalformedURLException e) {
            myLogger.severe("Error when binding : " + service+". "+e);
            throw new ActivitySetupException("Error binding service " + service+". Inappropriately formatted URL. "+e);
        }
    }

    protected void unregister() {
        try {
            // Uses the URL stored by register(). Each failure is only logged, so shutdown() goes
            // on to unexport.
            Naming.unbind(service);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("PipsServer is unregistered, Service '" + service + "' is not available anymore.");
            }
        } catch (RemoteException e) {
            myLogger.severe("RemoteException while unbinding : " + e);
        } catch (MalformedURLException e) {
            myLogger.severe("MalformedURLException while unbinding : " + e);
        } catch (NotBoundException e) {
            myLogger.warning("Exception occured while unregistering the service, " + service + ". Could not unbind service since it is not bound.");
        }
    }

    public void shutdown(String reason) throws RemoteException {
        myLogger.warning("PipsServer is shutting down, reason : " + reason);
        unregister();

        // Unbinding comes first because it needs the registry that is unexported next. force=true
        // unexports even while calls are still in progress.
        UnicastRemoteObject.unexportObject(this, true);
        if (this.registry != null) {
            UnicastRemoteObject.unexportObject(this.registry, true);
        }
    }

    /**
     * Check if this service is already registered.
     * 
     * @return true if the service is already bound in the registry
     */
    private boolean isServiceRegistered() {
        // Same URL that register() builds.
        String serviceUrl = uri + ':' + port + '/' + serviceName;
        try {
            // Naming.list contacts the registry named in serviceUrl and returns the names bound
            // there as URL-formatted strings.
            String[] services = Naming.list(serviceUrl);
            for (int i = 0; i < services.length; i++) {
                if (services[i].equals(serviceUrl)) {
                    return true;
                }
                // When the configured URI names the local machine, a listed entry also matches if
                // it just contains :port/serviceName. For port 1212 and Pips, an entry listed
                // under a different host form such as //myhost:1212/Pips still counts.
                if ((uri.indexOf(LOCALHOST) > -1)
                        || (uri.indexOf(_127_0_0_1) > -1)) {
                    if (services[i].indexOf(":" + port + '/' + serviceName) > -1) {
                        return true;
                    }
                }
            }
            return false;
        } catch (RemoteException e) {
            // do nothing, just return false
        } catch (MalformedURLException e) {
            // do nothing, just return false
        }
        // An unreachable registry or a malformed URL counts as not registered, so register() still
        // attempts the bind and reports the failure there.
        return false;
    }

    public PipsResult check(String subscriberId,
            String serviceId, String sessionId, String chargeInfo)
            throws PipsException,
            java.rmi.RemoteException {
        // The level check avoids building the log string when FINER is off. The activity's result,
        // or its PipsException, goes back to the remote caller unchanged.
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Check: " + subscriberId + ", " + serviceId + ", " + sessionId + ", " + chargeInfo);
        }
        return theActivity.check(subscriberId, serviceId, sessionId, chargeInfo);
    }

    public PipsResult check(String subscriberId,
            String serviceId, String sessionId, String chargeInfo, Map parameters)
            throws PipsException,
            java.rmi.RemoteException {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("check ex: " + subscriberId + ", " + serviceId
                    + ", " + sessionId + ", " + chargeInfo + ", " + parameters);
        }
        // Overload with an extra parameter map, forwarded as-is to the matching activity method.
        return theActivity.check(subscriberId, serviceId, sessionId, chargeInfo, parameters);
    }

    public PipsResult charge(String subscriberId,
            String serviceId, String sessionId, String chargeInfo)
            throws PipsException, java.rmi.RemoteException {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("charge: " + subscriberId + ", " + serviceId + ", " + sessionId + ", " + chargeInfo);
        }
        // Forwarded unchanged. This class keeps no charging state; the activity decides the
        // outcome.
        return theActivity.charge(subscriberId, serviceId, sessionId, chargeInfo);
    }

    public PipsResult charge(String subscriberId,
            String serviceId, String sessionId, String chargeInfo, Map parameters)
            throws PipsException, java.rmi.RemoteException {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("charge ex: " + subscriberId + ", " + serviceId + ", " + sessionId + ", " + chargeInfo + ", " + parameters);
        }
        return theActivity.charge(subscriberId, serviceId, sessionId, chargeInfo, parameters);
    }

    public PipsResult refund(String subscriberId,
            String serviceId, String sessionId, String chargeInfo)
            throws PipsException, java.rmi.RemoteException {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("refund: " + subscriberId + ", " + serviceId + ", " + sessionId + ", " + chargeInfo);
        }
        // Forwarded unchanged to the activity, like charge and check.
        return theActivity.refund(subscriberId, serviceId, sessionId, chargeInfo);
    }

    public PipsResult refund(String subscriberId,
            String serviceId, String sessionId, String chargeInfo, Map parameters)
            throws PipsException, java.rmi.RemoteException {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("refund ex: " + subscriberId + ", " + serviceId + ", " + sessionId + ", " + chargeInfo + ", " + parameters);
        }
        return theActivity.refund(subscriberId, serviceId, sessionId, chargeInfo, parameters);
    }

    public RateResult rate(Map parameters) throws RateException {
        if (myLogger.isLoggable(Level.FINER)) {
            // parameters.toString() runs only when FINER is enabled. Otherwise the map reaches the
            // activity without being touched here.
            myLogger.finer("Rate :" + parameters.toString());
        }
        return theActivity.rate(parameters);
    }

    public void stop() throws RemoteException {
        // Unbinds and unexports first, then ends client supervision.
        shutdown("User wants to stop the PipsServer");
        this.clientMonitor.closeDownClientSupervision();
    }

    public void isAlive(String clientId) {
        // Records a heartbeat for clientId in this server's monitor.
        this.clientMonitor.updateClient(clientId);
    }

    public void deRegisterClient(String clientId) {
        // Removal goes through a static ClientMonitor method rather than the clientMonitor
        // instance held here.
        ClientMonitor.removeClient(clientId);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Removed client '" + clientId
                    + "' from clientmonitor");
        }
    }

    public void addClient(String clientId) {
        this.clientMonitor.addClient(clientId);
    }

    public Map event(Map eventData) {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Incoming event data : " + eventData.toString());
        }
        // The map the activity returns is sent back as the remote reply.
        return this.theActivity.event(eventData);
    }
}
