/*
 * Remote file access over RMI: reads a server-side file as bytes and writes given bytes to a
 * server-side path, both through FileLoader, and reports the port it was created with.
 */
package cmg.services;

import cmg.services.security.SecureRemoteObject;
import cmg.util.FileLoader;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.logging.Logger;

public class RemoteFileSystemViewImpl 
				extends SecureRemoteObject 
				implements RemoteFileSystemView {


	@Override
	public int getPort() throws RemoteException {
		return port;
	}
	
	// well known port, the user of this class may provide another port
	private static final int WELL_KNOWN_PORT = 2027;
	
	private int port = WELL_KNOWN_PORT;

	private Logger myLogger;
	
	public RemoteFileSystemViewImpl(int port, Logger logger) {
		this.myLogger = logger;
		this.port = port;
	}
	
	@Override
	public byte[] getFileContent(String name) throws RemoteException {
		byte[] data = null;
		try {
			// An IOException is only logged, so the caller receives null instead of an error.
			data = FileLoader.loadFile(name).getBytes();
		} catch (IOException ioe) {
			myLogger.severe("Could not load file: " + name);
		}
		return data;
	}
	
	@Override
	public void storeFile(byte[] data, String filename) throws RemoteException {
		try {
			FileLoader.saveFile(data, filename);
		} catch (Exception ioe) {
			myLogger.severe("Could not save file: " + filename);
			throw new RemoteException("Could not save file: " + filename, ioe);
		}
	}

}
