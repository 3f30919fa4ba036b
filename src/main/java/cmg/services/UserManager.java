package cmg.services;

import cmg.services.events.LocalUserEventInfo;
import cmg.services.jca.util.DecodeException;
import cmg.services.jca.util.EncodeException;
import cmg.services.usermgmt.ResultCode;
import cmg.services.usermgmt.TerminationReason;
import cmg.services.usermgmt.UserLoggedInException;
import cmg.services.usermgmt.pwdcheck.PwdSettings;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This interface defines the operations that the userManager supports.
 */
public interface UserManager extends Remote {

	/**
	 * Login a user by identifying name and password and VM.
	 * 
	 * @param name
	 *            The user name.
	 * @param pwd
	 *            The user password.
	 * @param userVM
	 *            The virtual machine the user is executing on.
	 * @return The logged in user.
	 * @exception IllegalArgumentException
	 *                If name or password or userVM is null, or name is of zero
	 *                length or if no user with given name exists or if password
	 *                is incorrect.
	 * @exception UserLoggedInException
	 *                If the specified user already has logged in from another
	 *                VM.
	 * @exception ServerNotActiveException
	 *                Can not obtain the address of the client host.
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	User openSession(String name, String pwd, VM userVM) throws IllegalArgumentException, UserLoggedInException,
			ServerNotActiveException, ServiceNotAvailableException, EncodeException, DecodeException, RemoteException;

	/**
	 * Returns the rights for the user with the given name.
	 * 
	 * @param name
	 *            The user name of the requested user.
	 */
	int getRights(String name) throws RemoteException;

	/**
	 * Creates the user with the specified name and sets this password, rights,
	 * and properties to this user. The creating user can be null if the creator
	 * belongs to the same group.
	 * 
	 * @param name
	 *            The user name.
	 * @param pwd
	 *            The password.
	 * @param rights
	 *            The rights for the user to be created.
	 * @param props
	 *            The properties for the user to be created.
	 * @param creatingUser
	 *            The user that is creating the new user.
	 * 
	 * @return The result code that indicates if the user was created or already existed.
	 * 
	 * @exception IllegalArgumentException
	 *                If name, pwd, props, or creatingUser is null, or if name is
	 *                of zero length.
	 * @exception PermissionException
	 *                If the creatingUser didn't have permission to add users.
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	ResultCode createUser(String name, String pwd, int rights, Object props, User creatingUser)
			throws RemoteException, IllegalArgumentException, PermissionException, IOException,
			ServiceNotAvailableException, EncodeException, DecodeException;

	/**
	 * Changes the password for the user with the specified name.
	 * 
	 * @param name
	 *            The user name.
	 * @param newPwd
	 *            The new password.
	 * 
	 * @exception IllegalArgumentException
	 *                If name or newPwd is null, or if name is of zero length.
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	void changePassword(String name, String newPwd) throws RemoteException, IllegalArgumentException,
			ServiceNotAvailableException, EncodeException, DecodeException;

	/**
	 * Sets this password for the user with the specified name.
	 * 
	 * @param name
	 *            The user name.
	 * @param newPwd
	 *            The new password.
	 * 
	 * @exception IllegalArgumentException
	 *                If name or newPwd is null, or if name is of zero length.
	 * @exception PermissionException
	 *                If the caller is not allowed to set the password.
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	void setPassword(String name, String newPwd) throws RemoteException, IllegalArgumentException,
			ServiceNotAvailableException, PermissionException, EncodeException, DecodeException;

	/**
	 * Deletes the user with the specified name.
	 * 
	 * @param name
	 *            The user name.
	 * @exception IllegalArgumentException
	 *                If name is null or of zero length, or if no user with the
	 *                given name exists, or if some one is logged in from the
	 *                user to be deleted.
	 * @exception PermissionException
	 *                If the caller didn't have permission to delete users.
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	void deleteUser(String name) throws ServiceNotAvailableException, RemoteException, IllegalArgumentException,
			PermissionException, IOException, EncodeException, DecodeException;

	/**
	 * Returns the user with the specified name.
	 * 
	 * @param name
	 *            The user name of the requested user.
	 */
	User getUser(String name) throws RemoteException;

	/**
	 * Returns all known users.
	 */
	User[] listUsers() throws RemoteException, ServiceNotAvailableException;
	
	/**
	 * verify the user with the specified name.
	 */
	ResultCode verifyAndSetPassword(String name, String oldPwd, String newPwd, String confirmPwd, String actorName)
			throws RemoteException, ServiceNotAvailableException, EncodeException, DecodeException;
	
	/**
	 * Updates the role information for the user.
	 * 
	 * @param user
	 *            The user whose role is updated.
	 * @param role 
	 * 			  The role path to be updated.
	 */
	void changeRole(User user, String role) throws RemoteException, IllegalArgumentException, 
			ServiceNotAvailableException, PermissionException, EncodeException, DecodeException;
	
	/**
	 * Set's the user as the advanced user.
	 * @param user
	 * 
	 * @exception ServiceNotAvailableException
	 * 				  Can not obtain the configuration manager reference.
	 */
	void setAdvanced(User user) throws RemoteException, ServiceNotAvailableException, EncodeException;

	/**
	 * Retrieves password settings value.
	 * 
	 * @return the password settings
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	PwdSettings getAdvancedPwdSettings() throws RemoteException, ServiceNotAvailableException;

	/**
	 * Set advanced password settings for all user and store the value in the
	 * file.
	 * 
	 * @param pwdSettings
	 *            Settings value
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	void setAndSaveAdvancedPwdSettings(PwdSettings pwdSettings) throws RemoteException, ServiceNotAvailableException, EncodeException, DecodeException, Exception;
	
	/**
	 * Returns the current user sessions.
	 * 
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	Map<String,UserSession> getUserSession() throws RemoteException, ServiceNotAvailableException;

	/**
	 * Checks if the user properties file is encoded or not. 
	 * Encodes the file if it is not encoded.
	 * 
	 * @exception IllegalArgumentException
	 *                If the properties file attributes are tampered.
	 */
	void decodeUserPropertiesFile() throws RemoteException, IllegalArgumentException, EncodeException, DecodeException;
	
	/**
	 * Checks if the user file is encoded or not.
	 * Encodes the file if it is not encoded.
	 * 
	 * @exception IllegalArgumentException
	 *                If the user file attributes are tampered.
	 */
	void decodeUserFile() throws RemoteException, IllegalArgumentException, EncodeException, DecodeException;
	
	/**
	 * Terminates the user with a termination reason.
	 * 
	 * @param sessionIds
	 * 			  The list of session Ids.
	 * @param terminater
	 * 			  User who terminates the session
	 * @param termination
	 * 			  Reason for termination
	 * 
	 * @exception ServiceNotAvailableException
	 *                Can not obtain the configuration manager reference.
	 */
	void terminateSession(List<String> sessionIds, User terminater, TerminationReason termination) throws RemoteException, ServiceNotAvailableException;
	
	/**
	 * Changes the property and status of the user.
	 * 
	 * @param args
	 *            The arguments for assigning the properties.
	 * @param actorName
	 *            The name of the user making the change.
	 * @param isAdvanced
	 *            The advanced flag to find the user is advanced or not.
	 * 
	 * @exception IOException
	 *                If file could not be written to.
	 */
	void changeUserProperty(Object[] args, String actorName, boolean isAdvanced) throws RemoteException,
			ServiceNotAvailableException, IOException, EncodeException, DecodeException;
	
	// Encrypts the password. 
	String encrypt(String password) throws RemoteException, ServiceNotAvailableException;
	
	/**
	 * Delivers message, attributed to sendByUser, to each name in sendToUsers. The parameter is
	 * declared as ArrayList, not List, so callers must pass that concrete class. Unlike
	 * terminateSession, it takes no list of session ids.
	 */
	void sendMessage(ArrayList<String> sendToUsers, String sendByUser, String message) throws RemoteException, ServiceNotAvailableException;
	
	/**
	 * 
	 * Verify whether the User file is encoded or not. Encodes the file if it
	 * is not encoded.
	 * 
	 * @throws IllegalArgumentException
	 *            If the user file attributes are tampered.
	 */
	void encodeUserFile() throws RemoteException, IllegalArgumentException, EncodeException, DecodeException;

	/**
	 * Verify whether the properties file is encoded, there will be no decoding. 
	 * Encodes the file if it is not encoded.
	 * 
	 * @throws IllegalArgumentException If the properties file attributes are tampered.
	 */
	void encodeUserPropertiesFile() throws RemoteException, IllegalArgumentException, EncodeException, DecodeException;

	/**
	 * Checks if the user with a user name is logged in or not.
	 */
	boolean isUserLoggedIn(String userName) throws RemoteException, ServiceNotAvailableException;
	
	/**
	 * Sends a user event to the manager which audits the event.
	 * 
	 * @param userEvent 
	 * 			  The user event to be raised.
	 */
	void raiseUserEvent(LocalUserEventInfo userEvent) throws RemoteException, ServiceNotAvailableException;

}
