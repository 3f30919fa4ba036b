/*
 * Remote interface of a running component. Callers can stop it, read its name and identifier, read
 * or replace its node configuration, read its runtime properties, tell it about an update and have
 * it generate a notification from string key/value data.
 */
package cmg.services;

import cmg.services.config.NodeConfiguration;
import cmg.services.tracer.common.exception.ConnectionException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

public interface SystemComponent extends Remote {
    public void terminate(boolean force) throws RemoteException,
    		PermissionException;

	public String getName() throws RemoteException;

	public String getIdentifier() throws RemoteException;

	public NodeConfiguration getSystemSettings() throws RemoteException;

	public void setSystemSettings(NodeConfiguration settings) 
			throws RemoteException, ConnectionException;

	public Properties getRunTimeProperties() throws RemoteException;

	public void notifyUpdate() throws Exception;

	public void generateNotification(final Map<String, String> notificationData)
			throws RemoteException;
}
