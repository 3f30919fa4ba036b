/*
 * Keeps one process-wide event monitor for a ConfigurableNodeImpl. The first getInstance(node)
 * call builds it and registers a JobStopEventHandle for JobStopEvent with the EventDelegator, and
 * later calls return that same object. handle() passes every received event to the delegator,
 * which routes it to the registered handlers.
 */
package cmg.services;

import cmg.services.event.EventDelegator;
import cmg.services.event.monitor.EventMonitorImpl;
import cmg.services.events.JobStopEvent;

import java.rmi.RemoteException;

class ConfigurableNodeImplMonitor extends EventMonitorImpl {
	private static final long serialVersionUID = 4811984524023475279L;
	ConfigurableNodeImpl node;
	private static ConfigurableNodeImplMonitor monitor = null;
	
	private ConfigurableNodeImplMonitor(ConfigurableNodeImpl node)
			throws RemoteException {
		super(PortHandler.getConfigurableNodeImplMonitor());
		this.node = node;
		EventDelegator.getinstance().addHandler(new JobStopEvent().getClass(), new JobStopEventHandle(node));
	}

	@Override
	public void handle(Event event) {
		EventDelegator.getinstance().delegateEvent(event);
	}
	
	public static ConfigurableNodeImplMonitor getInstance(ConfigurableNodeImpl node)throws RemoteException{
		// A node passed after the first call is ignored; the monitor stays bound to the node given
		// first.
		if(monitor == null){
			monitor = new ConfigurableNodeImplMonitor(node);
			return monitor;
		}
		else{
			return monitor;
		}
	}

	public ConfigurableNodeImpl getServerNode(){
		return node;
	}

	/**
	 * Returns null until getInstance(node) has been called once.
	 */
	public static ConfigurableNodeImplMonitor getInstance(){
		return monitor;
	}
}
