/*
 * Manages user accounts kept in users.ini and the password policy kept in UserProperties.ini, and
 * tracks who is logged in. Each of the two files is paired with a signature file and a public-key
 * file. Changes are usually bracketed by a decode call, which verifies the file, and an encode
 * call made after the file is written. Stored passwords are MD5 hex digests of the password, the
 * user's original rights and a fixed suffix. Sessions live in the shared UserSession.sessions map,
 * keyed by "vmId:port". A scheduled WatchVMTask drops sessions whose client VM stops answering.
 */
package cmg.services;

import cmg.logging.LoggerFactory;
import cmg.mgmt.notification.NotificationId;
import cmg.services.events.LocalUserEventInfo;
import cmg.services.events.SendMessageEvent;
import cmg.services.events.TerminateSessionEvent;
import cmg.services.jca.VerifySignatures;
import cmg.services.jca.util.DecodeException;
import cmg.services.jca.util.EncodeException;
import cmg.services.jca.util.VerificationException;
import cmg.services.security.SecureRemoteObject;
import cmg.services.usermgmt.AuthPwdSettings;
import cmg.services.usermgmt.AuthSystemSettings;
import cmg.services.usermgmt.ResultCode;
import cmg.services.usermgmt.TerminationReason;
import cmg.services.usermgmt.UserConstants;
import cmg.services.usermgmt.UserLocker;
import cmg.services.usermgmt.UserLoggedInException;
import cmg.services.usermgmt.UserUnlocker;
import cmg.services.usermgmt.pwdcheck.PasswordValidation;
import cmg.services.usermgmt.pwdcheck.PasswordValidationImpl;
import cmg.services.usermgmt.pwdcheck.PwdSettings;
import cmg.services.usermgmt.userupdate.UserUpdater;
import cmg.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Serves remote clients as the UserManager, and acts as the SessionBrokenNotifier by passing
 * register and unregister on to mySessionBrokenNotifier.
 */
public class UserManagerImpl extends SecureRemoteObject implements UserManager, SessionBrokenNotifier 
{
	/**
	 * Fixed suffix appended after the password and the rights before hashing. Changing it makes
	 * every stored password hash stop matching.
	 */
	private static final String SECRET = "v4";
	
	/** The name of the algorithm. This is the string used to initialize the message digest
	 * for calculating the hash value. */
	private static final String PWD_ENC_ALG = "MD5";
	
	private final Logger myLogger;
	
	private static final String LOGGER_NAMESPACE = "module.User Management.User Manager";

	/**
	 * A boolean variable to indicate if we should gc or not.
	 */
	boolean gcReq = false;
	
	/**
	 * Holds the password setting. 
	 */
	private PwdSettings thePwdSettings = null;
	
	/**
	 * The Password Validator object.
	 */
	private final PasswordValidation validatePwd;
	
	/** USERS file name abslute path*/
	private final String usersFileName;
	
	/** File path of public key */
	private final String mPublicKeyFileName;
	
	/** File path of signature */
	private final String mSignatureFileName;
	
	/** Properties file locaton */
	private final String mPropertiesFileName;
	
	/**User Properties Public Key Location */
	private final String mPropPubKeyFileName;
	
	/**User Properties Signature key Location */
	private final String mPropSigFileName;
	
	/**
	 * Receives register and unregister calls. removeUserSessions calls its notify with the
	 * session's IP address when a client VM no longer answers its check.
	 */
	private final SessionBrokenNotifier mySessionBrokenNotifier = new SessionBrokenNotifierImpl();
	
	/**
	 * Package-private constructor, and its step order matters. Paths are built first, then the
	 * object is exported, registered and scheduled. Next the signed files are checked, migrated
	 * and re-signed. Only after that is the policy loaded, because addUser, getUser and the
	 * validator all read thePwdSettings. Last, the locker and unlocker are started.
	 */
	UserManagerImpl() throws RemoteException, ServiceNotAvailableException, EncodeException, DecodeException 
	{
		myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
		
		myLogger.info("UserManager created...");
		
		// Every file path below is built from this directory. The three user properties files sit
		// in its "user" subdirectory.
		String vcePath = Services.getEtcPath();
		
		File etc = new File(vcePath);
			
		// mkdir creates only the last directory level. If it fails, the failure is logged and
		// construction goes on.
		if (!etc.exists()) 
		{
			if (!etc.mkdir()) 
				myLogger.log(Level.WARNING,"Directory does not exist and unable to create it, " + vcePath);
		}

		// For example, an etc path of /opt/etc gives /opt/etc/users.ini, /opt/etc/userSig.sig and
		// /opt/etc/user/UserProperties.ini.
		usersFileName = vcePath + File.separator + "users.ini";
		mPublicKeyFileName = vcePath + File.separator + "userPubKey.pub";
		mSignatureFileName = vcePath + File.separator + "userSig.sig";
		mPropertiesFileName = vcePath + File.separator + "user" + File.separator + "UserProperties.ini";
		mPropPubKeyFileName = vcePath + File.separator + "user" + File.separator +"userPropPubKey.pub";
		mPropSigFileName = vcePath + File.separator + "user" + File.separator + "userPropSig.sig";
		
		// The validator is given the users file and its signature pair, and is later asked for
		// password-rule and history checks.
		this.validatePwd = new PasswordValidationImpl(myLogger, usersFileName, mPublicKeyFileName, mSignatureFileName);
		
		// The object is exported for remote calls before it is registered in the registry under
		// the local VM.
		SecureRemoteObject.exportObject(this, PortHandler.getManager());
		Services.getRegistry().register(this, Services.getLocalVM());
		
		// The first run is due about 5 seconds from now, and later runs follow about a second
		// after each finishes.
		Scheduler.add(new WatchVMTask());
		
		// If users.ini is absent, the manager is asked to terminate. Both catch branches only log,
		// and construction goes on to the migration below.
		if (!new File(usersFileName).exists())
		{
			// exit manager
			System.err.println("Error: File users.ini is corrupt or missing, shutting down the manager.");
			try 
			{
				Services.getManager().terminate(true);
			} 
			catch (PermissionException e1) 
			{
				myLogger.severe("Cannot shutdown manager as user file is missing or corrupt");
			}
			catch (Exception e) 
			{
				myLogger.severe("Cannot shutdown manager as user file is missing or corrupt");
			}
		} 
		else 
		{
			// This runs only when the users signature exists. If a systemprop value is present in
			// OVERALL_PROPERTIES, it is removed, the file is saved and both files are re-signed.
			// The re-sign happens before decodeUserFile, so the check runs against a signature
			// made from the edited content.
			if( new File( mSignatureFileName ).exists()) {
				IniFile user = new IniFile(usersFileName);
				if(user.getValue("OVERALL_PROPERTIES",  "systemprop") != null ) {
					user.deleteValue("OVERALL_PROPERTIES",  "systemprop");
					
					try {
						user.saveFile();
					} catch (IOException e) {
						this.myLogger.log( Level.SEVERE, "Failed to save users inifile "+usersFileName, e);
					}
					encodeUserFile();
					encodeUserPropertiesFile();
				}
				
				// A failed verification throws a DecodeException, which leaves the constructor.
				decodeUserFile();
			}

		}
		
		// First migrate users
		UserUpdater.migrateUser(new IniFile(usersFileName));
		
		// Migrate user propertie file
		UserUpdater.setUserPropertiesFile(); 
		
		// If the properties file is absent, termination is requested and any exception from that
		// request is ignored.
		if (!new File(mPropertiesFileName).exists())
		{
			System.err.println("Error: File UserProperties.ini is corrupt or missing, shutting down the manager.");
			try 
			{
				Services.getManager().terminate(true);
			} 
			catch (PermissionException e1) 
			{
				
			}
			catch (Exception e) 
			{
				
			}
		} 
		else if( new File( mPropSigFileName ).exists()){
			// The properties file is verified only when its signature exists. On a start without a
			// signature, verification is skipped here.
			decodeUserPropertiesFile();
		}
		
		// Both files are re-signed after the migration steps, so that readUserPropertiesFile,
		// which decodes the properties file again, checks it against a current signature.
		encodeUserFile();
		
		encodeUserPropertiesFile();
		
		// Fills thePwdSettings. Every later call that reads the policy depends on this having run.
		readUserPropertiesFile();
		
		// Both helpers receive this manager and the shared logger. The locker is started directly
		// and the unlocker runs through the Scheduler.
		new UserLocker(this, myLogger).start();
		
		Scheduler.add(new UserUnlocker(this, myLogger));
	}
	
	/**
	 * Checks, in order: no existing session for the name, then password, lock flag, pending
	 * password change, and the current password rules. It then records a session. The finally
	 * block re-signs users.ini even when login fails, because getUser writes loginAttempts and
	 * lock values into it.
	 */
	@Override
	public synchronized User openSession(String username, String password, VM client) 
			throws RemoteException, IllegalArgumentException, ServiceNotAvailableException, EncodeException, UserLoggedInException 
	{
		// This is a linear scan over all sessions comparing user names. The comparison is
		// case-sensitive.
		Map userSessions = this.getUserSession();
		if (userSessions != null)
		{
			Iterator it = userSessions.values().iterator();
			while (it.hasNext())
			{
				UserSession us = (UserSession) it.next();
				User usr = us.getUser();
				String un = usr.getName();
			
				if (username.equals(un))
				{
					throw new UserLoggedInException("User already logged in");
				}
			}
		}
		
		try
		{
			User user;
			try 
			{
				// getUser throws LoginException only when the attempt limit is reached, and its
				// message is kept in the IllegalArgumentException.
				user = getUser(username, password);
			}
			catch(LoginException lex)
			{
				throw new IllegalArgumentException(lex.getMessage());
			}
			
			// Null here covers both an unknown user name and a wrong password, so the caller
			// cannot tell the two apart.
			if (user == null)
				throw new IllegalArgumentException();
				
			if (user.isLocked())
				throw new IllegalArgumentException("User locked");				
			
			if (user.needChangePass())
			{		
				if (this.myLogger.isLoggable(Level.FINER)){
					this.myLogger.finer("Password of user ["+user.getName()+"] has been expired.");
				}

				// The message carries the value of getLastTimePasswordChangedLong after the colon.
				throw new IllegalArgumentException("Change pass: last changed:" + user.getLastTimePasswordChangedLong());
			}
			
			// The plain password is re-checked against the current rules, with a null old password
			// and a null confirmation. A password that met older rules can therefore be refused
			// after the policy changes.
			if (this.validatePwd.isValidPassword(this.thePwdSettings, username, null, password, null) != ResultCode.OK)
			{
				if (this.myLogger.isLoggable(Level.FINER)){
					this.myLogger.finer("Password rules have been changed by the User Administrator and the password " +
							"of user ["+user.getName()+"] cannot be validated against the new rules.");
				}

				throw new IllegalArgumentException("Password rules changed.");
			}
				
			// The host comes from the client VM object, while the IP comes from the RMI call.
			// Outside an RMI call the IP is "Unknown IP".
			user.setHost(client.getHost());
			String ipAdress;
			try
			{
				ipAdress = getClientHost();
			}
			catch (ServerNotActiveException snae)
			{
				ipAdress = "Unknown IP";
			}
			// The reference is not kept here. getUser(String), getRights and removeUserSessions
			// reach sessions only through UserSession.sessions.
			@SuppressWarnings("unused") // Persistent object
			UserSession us = new UserSession(user, client, ipAdress);
			setLoginSuccess(user);
			if (this.myLogger.isLoggable(Level.FINER)){
				this.myLogger.finer("User [" + username + "] logged in successfully.");
			}
			
			Services.notify(username, NotificationId.USER_LOGGED_IN, username);
		
			return user;
		}
		finally
		{
			encodeUserFile();
		}
	}
	
	/**
	 * Marks the user object as logged in, then updates that user's section in users.ini. If the
	 * section is gone, it returns without writing anything.
	 */
	private void setLoginSuccess(User user) throws ServiceNotAvailableException, RemoteException
	{
		user.userLogedIn();

		IniFile usersFile = new IniFile(usersFileName);
		
		if (usersFile.findSubjectLine(user.getName(), true) == -1)
			return;
		
		// The stored value is whatever User.getNextDay returns, not the current time. It is
		// written through setAndSaveValue, and the two changes after it are written by the
		// saveFile below.
		setAndSaveUserFile(usersFile, user.getName(), "last_logged_in", Long.toString(User.getNextDay()));
		usersFile.deleteValue(user.getName(), "first_login");
		usersFile.setValue(user.getName(), "next_login",  String.valueOf(false));
			
		try {
			usersFile.saveFile();
		} catch (IOException e) {
			throw new ServiceNotAvailableException("Could not update user file.");
		}
	}
	
	/**
	 * Checks run in this order: permission, verification, name present, name unused, password
	 * rules. Validation problems come back as a ResultCode, not as an exception. The rights
	 * argument goes into the hash and the rights value. The user argument supplies lock status,
	 * department, phone and email through setAdvanced.
	 */
	public synchronized ResultCode createUser(String username, String password, int rights, Object client, User user) 
				throws IllegalArgumentException, PermissionException, IOException, ServiceNotAvailableException, EncodeException, DecodeException 
	{
		this.checkPermission("CREATE USER");
		
		decodeUserFile();
		
		// An empty or null name returns before any file is touched.
		if (username == null || username.equals(""))
			return ResultCode.USERNAME_MISSING;
			
		if (this.isAlreadyUser(username))
			return ResultCode.USERNAME_EXISTING;
		
		/* check password */
		ResultCode validateRes = validatePwd.isValidPassword(this.thePwdSettings, username, null, password, null);
		if (validateRes != ResultCode.OK)
			return validateRes;		
		
		// overwrite is false, so addUser would throw on an existing name. isAlreadyUser has
		// already ruled that out.
		this.addUser(username, password, rights, false);
		// setAdvanced saves and re-signs by itself, so the encodeUserFile on the next line signs
		// the file a second time.
		setAdvanced(user);
		encodeUserFile();
		return ResultCode.OK;
	}

	/**
	 * A fresh IniFile is read for each check. findSubjectLine returns -1 when no section has the
	 * name.
	 */
	private boolean isAlreadyUser(String username) 
	{
		IniFile usersFile = new IniFile(usersFileName);
		if (usersFile.findSubjectLine(username, true) == -1)
			return false;
		else
			return true;
	}
	
	/**
	 * The overwrite flag picks the precondition: false needs the section to be absent, true needs
	 * it to exist. For password "abc" with rights 5, the stored hash is the MD5 hex of "abc5v4",
	 * and rights is stored as the binary string "101".
	 */
	private void addUser(String username, String password, int rights, boolean overwrite) 
			throws IllegalArgumentException, IOException, ServiceNotAvailableException 
	{
		IniFile usersFile = new IniFile(usersFileName);

		if (!overwrite)
		{
			if (usersFile.findSubjectLine(username, true) != -1)
				throw new IllegalArgumentException("User already exist");
		}
		else
		{
			if (usersFile.findSubjectLine(username, true) == -1)
				throw new IllegalArgumentException("User doesn't exist");
		}
			
		usersFile.setValue(username, "password", encrypt(password + rights + SECRET));
		usersFile.setValue(username, "rights", Integer.toBinaryString(rights));
		
		// first_login follows the policy flag as it stands at creation time.
		if (thePwdSettings.isPwdChangeAtFirstLogin())
			usersFile.setValue(username, "first_login",  "true");
		else
			usersFile.setValue(username, "first_login",  "false");
			
		// The empty last_logged_in value makes readAdvanced skip the field until the first login.
		usersFile.setValue(username, "last_logged_in",  "");
		usersFile.setValue(username, "loginAttempts", "0");
		usersFile.setValue(username, "user_creation_date", Long.toString(User.getNextDay()));
		usersFile.setValue(username, "password_changed", Long.toString(User.getNextDay()));
		
		// All of the values above are written with a single save, and the notification follows it.
		usersFile.saveFile();			

		if (this.myLogger.isLoggable(Level.FINER))
			this.myLogger.finer("User [" +username+ "] added by the user administrator.");
		Services.notify(username, NotificationId.USER_ADDED, username);

	}

	/**
	 * An empty user name makes the private variant use the caller's session user. With a non-null
	 * old password, the old hash is compared instead of checking permissions. A
	 * PermissionException, which is possible only when oldPassword is null, is swallowed.
	 */
	public synchronized void changePassword(String oldPassword, String newPassword) throws IllegalArgumentException, ServiceNotAvailableException 
	{		
		try { changePassword("", oldPassword, newPassword); }
		catch (PermissionException pe) {}
	}

	/**
	 * A null old password sends the private variant down its permission path instead of comparing
	 * hashes.
	 */
	public synchronized void setPassword(String username, String newPassword) throws IllegalArgumentException, ServiceNotAvailableException, PermissionException 
	{
		changePassword(username, null, newPassword);
	}

	/**
	 * This method neither verifies nor re-signs users.ini. The caller is identified by the session
	 * key "vmId:port", the same format used in UserSession.sessions.
	 */
	private void changePassword(String username, String oldPassword, String newPassword) throws IllegalArgumentException, ServiceNotAvailableException, PermissionException
	{
		String un = null;
		User user = null;
		try 
		{ 
			user = getUser(getClientVMId() + ":" + getClientPort());
		}
		catch (ServerNotActiveException e) {}
		// An empty user name means the caller's own account.
		if (username.isEmpty())
			un = user.getName();
		else
			un = username;
		
		IniFile usersFile = new IniFile(usersFileName);
		
		// An unknown user gives a ServiceNotAvailableException with an empty message.
		if (usersFile.findSubjectLine(un, true) == -1)
			throw new ServiceNotAvailableException("");
				
		// The hash uses org_rights, not the current rights. changeRole rewrites only "rights", so
		// a role change leaves the stored hash valid.
		int rights = getOriginalRights(usersFile, un);
				
		// With no old password, a reset needs CHANGE OWN PASSWORD. If the target is not the
		// caller, or there is no caller, it also needs MODIFY USER.
		if (oldPassword == null)
		{
			this.checkPermission("CHANGE OWN PASSWORD"); 
			if (user == null || !user.getName().equals(un))
				this.checkPermission("MODIFY USER");
		}
		else if (!usersFile.getValue(un, "password").equals(encrypt(oldPassword + rights + SECRET)))
			throw new IllegalArgumentException("Wrong old password");

		try 
		{
			// The hash is written through setAndSaveValue. The password_changed value and the
			// first_login removal are written by the saveFile below.
			setAndSaveUserFile(usersFile, un, "password", encrypt(newPassword + rights + SECRET));
			usersFile.setValue(un, "password_changed", Long.toString(User.getNextDay()));
			// first_login is cleared only when users change their own password or when there is no
			// calling session. A reset by an administrator leaves it in place.
			if (user == null || user.getName().equals(un))
			{
				usersFile.deleteValue(un, "first_login");
			}
			usersFile.saveFile();
		} 
		catch (Exception e) 
		{
			throw new ServiceNotAvailableException("Could not update password: " + e);
		}
		
		if (this.myLogger.isLoggable(Level.FINER))
			this.myLogger.finer("Password for user [" +un+ "] updated.");
		Services.notify(un, NotificationId.USER_UPDATED, "Password for user ["+un+"]");
		
	}
	
	/**
	 * Verifies users.ini and requires an RMI call context, then checks MODIFY USER. It rewrites
	 * rights and contact fields, re-signs, and then either ends the user's sessions or sends a
	 * role-change message.
	 */
	public synchronized void changeRole(User user, String msg) 
				throws IllegalArgumentException, ServiceNotAvailableException, PermissionException, EncodeException, DecodeException 
	{
		decodeUserFile();
		
		try 
		{ 
			// The returned user is discarded. Only the ServerNotActiveException matters here.
			getUser(getClientVMId() + ":" + getClientPort());
		} 
		catch (ServerNotActiveException e) { throw new IllegalArgumentException("Can't change rights when not logged in"); }
		
		this.checkPermission("MODIFY USER");
		
		IniFile usersFile = new IniFile(usersFileName);
		
		if (usersFile.findSubjectLine(user.getName(), true) == -1)
			throw new ServiceNotAvailableException("");
				
		// Only "rights" changes. org_rights is left alone, which keeps the password hash valid.
		usersFile.setValue(user.getName(), "rights", Integer.toBinaryString(user.getRights()));		
		usersFile.setValue(user.getName(), "dept", user.getDepartment());
		usersFile.setValue(user.getName(), "phone", user.getPhoneNumber());
		usersFile.setValue(user.getName(), "email_id", user.getEmailAddress());
		try 
		{
			usersFile.saveFile();
		} 
		catch (Exception e) 
		{
			throw new ServiceNotAvailableException("Could not update password: " + e);
		}
		encodeUserFile();
		// Sessions end when the rights really changed and either side equals 4 or the rights went
		// down. Old 4 with new 2 ends sessions, old 1 with new 2 sends a message, and old 2 with
		// new 2 does neither.
		if((user.getOldRights() == 4 || user.getRights() == 4 || user.getOldRights() > user.getRights())
				&& user.getOldRights() != user.getRights())
		{
			List s = new ArrayList();
			s.add(user.getName());		
			// The edited user is passed as loggedInUser, with the DEMOTED reason.
			this.terminateSession(s, user, TerminationReason.DEMOTED);

		}
		else if(user.getOldRights() != user.getRights())
		{
			ArrayList<String> recipients = null;
			
			recipients = new ArrayList<String>();
			recipients.add(user.getName());
			// The msg argument goes in the third slot of SendMessageEvent, which sendMessage fills
			// with the sender.
			String msg1 = "Your role has been changed from " + User.getRightsAsString(user.getOldRights()) + " to "
					+ User.getRightsAsString(user.getRights()) + ". \n The new role will take effect from next login ";
			
			Services.raise(new SendMessageEvent(recipients, msg1, msg, false));
		}

		
		
		if (this.myLogger.isLoggable(Level.FINER))
			this.myLogger.finer("Properties for user [" +user.getName()+ "] updated.");
		Services.notify(user.getName(), NotificationId.USER_UPDATED, "Properties for user ["+user.getName()+"]");

	}
	
	/**
	 * Checks permission and verifies before changing anything. An unknown name throws before any
	 * write. After the section is deleted, the file is saved and re-signed, and only then are the
	 * user's sessions ended with no loggedInUser.
	 */
	public synchronized void deleteUser(String username) throws ServiceNotAvailableException, IllegalArgumentException, PermissionException, IOException, DecodeException, EncodeException
	{
		this.checkPermission("DELETE USER");
		
		decodeUserFile();
		
		IniFile file = new IniFile(usersFileName);

		if (file.findSubjectLine(username, true) < 0)
			throw new IllegalArgumentException("Unknown user: " + username);

		file.deleteSubject(username);

		file.saveFile();
		encodeUserFile();
		
		// "Delete any sessions"
		List s = new ArrayList();
		s.add(username);		
		this.terminateSession(s, null, TerminationReason.DELETED);

		if (this.myLogger.isLoggable(Level.FINER))
			this.myLogger.finer("User ["+ username +"] deleted by the user administrator.");
		Services.notify(username, NotificationId.USER_DELETED, username);
	}
      
	/**
	 * The caller is looked up by the session key "vmId:port". A call made outside an RMI dispatch,
	 * or with no session, is refused with the same "Not authorized" message.
	 */
	private void checkPermission(String action) throws PermissionException
	{		
		try 
		{
			User user = getUser(getClientVMId() + ":" + getClientPort());
		
			if (user == null || ! user.hasPermission(action) )
				throw new PermissionException("Not authorized");
		}
		catch (ServerNotActiveException snae) 
		{
			throw new PermissionException("Not authorized");
		}		
	}
    
	/**
	 * Not synchronized, and does not verify or re-sign users.ini itself. openSession's finally
	 * re-signs it. The user object is built with the current rights, while the hash is checked
	 * with the original rights. A match resets loginAttempts to 0 and fills in the advanced
	 * fields.
	 */
	public User getUser(String username, String password) throws LoginException, ServiceNotAvailableException, RemoteException 
	{
		IniFile usersFile = new IniFile(usersFileName);
		
		int rights = 0;
		if (usersFile.findSubjectLine(username, true) == -1)
			return null;
		else
		{
			// Get original rights to verify password
			rights = getOriginalRights(usersFile, username);
			
			User user = new User(username, getRights(usersFile, username));
			
			if (usersFile.getValue(username, "password").equals(encrypt(password + rights + SECRET)))
			{
				setAndSaveUserFile(usersFile, username, "loginAttempts", "0");
				readAdvanced(usersFile, username, user);
				return user;
			}
			else
			{
				// The stored counter is compared before it is incremented. With a maximum of 3,
				// stored values 0 and 1 become 1 and 2. A third failure finds 2, which is at least
				// 3 minus 1, and locks the account.
				int tempValue = Integer.parseInt(usersFile.getValue(username, "loginAttempts"));
				
				// Lock the user in the user object and in users.ini once the
				// maximum number of login attempts is reached.
				if (tempValue >= (this.thePwdSettings.getMaxLoginAttempts() - 1))
				{
					// Set locking date
					long lDate = System.currentTimeMillis();
					// The locking date is the current time. It is written before the locked flag.
					user.setLocked(true); 
					user.setLockingDate(lDate);
					setAndSaveUserFile(usersFile, user.getName(), "locking_date", Long.toString(lDate));
					
					setAndSaveUserFile(usersFile, user.getName(), "locked", Boolean.toString(true));
					if (this.myLogger.isLoggable(Level.FINER)){
						this.myLogger.finer("User [" + user.getName()+ "] has been locked. Reason: Login attempts failure.");
					}

					Services.notify(user.getName(), NotificationId.USER_LOCKED, 
							"User ["+user.getName()+"] because of Login attempts failure.");
					
					// openSession turns this into an IllegalArgumentException with the same
					// message.
					throw new LoginException("Login Attempts over.");
				}
				else
				{ 
					tempValue++;
					user.setLoginFailedAttempts(tempValue);
					setAndSaveUserFile(usersFile, user.getName(), "loginAttempts",  Integer.toString(tempValue));
				}
				
				if (this.myLogger.isLoggable(Level.FINER)){
					this.myLogger.finer("Login failed for user [" + username+ "]. Reason: Invalid username or password.");
				}

				Services.notify(username, NotificationId.USER_LOGIN_FAILURE, 
						"user ["+username+"] due to Invalid username or password.");
					
				return null;
			}
		} 
	}
	
	/** 
	 * @see UserManager#getRights(String)
	 */
	public int getRights(String vmID) 
	{
		// A key with no session gives 0 rights.
		UserSession session = UserSession.sessions.get(vmID);
		if (session == null) 
			return 0;

		return session.getUser().getRights();
	}

	/** 
	 * @see UserManager#getUser(String)
	 */
	public synchronized User getUser(String vm) 
	{
		// UserSession.sessions is cast to Hashtable elsewhere, and Hashtable.get throws on a null
		// key. This guard returns null instead.
		if (vm == null)
			return null;

		UserSession session = UserSession.sessions.get(vm);
		if (session == null) 
			return null;

		return session.getUser();
	}
	
	/**
	 * Not verified first. Every section except OVERALL_PROPERTIES becomes a User, with rights
	 * parsed in base 2 and 0 when missing. A file with no sections returns null, while a file
	 * holding only OVERALL_PROPERTIES returns an empty array.
	 */
	public synchronized User[] listUsers() throws RemoteException, ServiceNotAvailableException 
	{
		IniFile usersFile = new IniFile(usersFileName);
		String[] subjects = usersFile.getSubjects();

		List<User> ret = null;

		if ((subjects == null) || (subjects.length == 0)) return null;
		
		ret = new ArrayList<User>();
		
		for (String userName : subjects) 
		{
			if (!userName.equals("OVERALL_PROPERTIES"))
			{
				String temp = usersFile.getValue(userName, "rights");
				int rights;
				if (null != temp)
				    rights = Integer.parseInt(temp, 2);
				else
				    rights = 0;
				
				User u = new User(userName, rights);
				ret.add(u);
				readAdvanced(usersFile, userName, u);
			}
		}

		return ret.toArray(new User[0]);
	}
	
	/**
	 * readAdvanced uses these defaults only for a null or empty user name.
	 */
	private void setAdvancedDefault(User user) throws RemoteException, ServiceNotAvailableException
	{
		user.setPasswordChanged(User.getNextDay());
		user.userLogedIn();
		user.setLocked(false);
	}
	
	/**
	 * Copies the optional stored fields onto the user. A missing or empty value leaves the User's
	 * own value unchanged, except first_login and next_login, which are set false unless they are
	 * exactly "true".
	 */
	private void readAdvanced(IniFile usersFile, String username, User user) throws IllegalArgumentException, RemoteException, ServiceNotAvailableException
	{
		if (username == null || username.equals(""))
		{
			this.setAdvancedDefault(user);
			return;
		}
			
		String tempDate = usersFile.getValue(username, "password_changed");
		if ((tempDate != null) && (!tempDate.equals("")))
			user.setPasswordChanged(Long.parseLong(tempDate));
		
		String isLocked = usersFile.getValue(username, "locked");
		// Only the exact strings "true" and "false" change the lock flag. Any other text is
		// ignored.
		if (isLocked != null && !isLocked.equals("") && (isLocked.equals("true") || isLocked.equals("false")))
			user.setLocked(Boolean.parseBoolean(isLocked));		
		
		String pFirst = usersFile.getValue(username, "first_login");
		if (pFirst != null && pFirst.equals("true"))
			user.setFirstLogin(true);
		else
			user.setFirstLogin(false);
				
		String tempDept = usersFile.getValue(username, "dept");
		if (tempDept != null && !tempDept.equals(""))
			user.setDepartment(tempDept);
		
		String tempPhone = usersFile.getValue(username, "phone");
		if (tempPhone != null && !tempPhone.equals(""))
			user.setPhoneNumber(tempPhone);

		String tempEmailAdr = usersFile.getValue(username, "email_id");
		if (tempEmailAdr != null && !tempEmailAdr.equals(""))
			user.setEmailAddress(tempEmailAdr);
		
		String lastLoggedIn = usersFile.getValue(username, "last_logged_in");
		if (lastLoggedIn != null && !lastLoggedIn.equals(""))
			user.setLastLoggedInDate(Long.parseLong(lastLoggedIn));
		
		String creationDate = usersFile.getValue(username, "user_creation_date");
		if (creationDate != null && !creationDate.equals(""))
			user.setUserCreationDate(Long.parseLong(creationDate));
		
		String pwdChnageAtLogin = usersFile.getValue(username, "next_login");
		if (pwdChnageAtLogin != null && pwdChnageAtLogin.equals("true"))
			user.setNextLogin(true);
		else
			user.setNextLogin(false);
		
		String lockingDate = usersFile.getValue(username, "locking_date");
		if(lockingDate != null && !"".equalsIgnoreCase(lockingDate)){
			user.setLockingDate(Long.parseLong(lockingDate));
		}
		
	}
	
	/**
	 * Returns a 32-character lowercase hex MD5 digest. getBytes uses the platform default charset,
	 * so hashes of non-ASCII passwords depend on that charset.
	 */
	public String encrypt(String text) throws ServiceNotAvailableException 
	{
		try 
		{
			final MessageDigest messageDigest = MessageDigest.getInstance(PWD_ENC_ALG);
			messageDigest.update(text.getBytes());
			return asHex(messageDigest.digest());
		} 
		catch (NoSuchAlgorithmException e) 
		{
			// Should never happen since we use MD5 which should always be
			// present in a JVM
			this.myLogger.severe(PWD_ENC_ALG + " algorithm missing in JVM. Unable to encrypt.");
			throw new ServiceNotAvailableException();
		}
	}
	
	/**
	 * Has two modes. With a user name, it collects that user's sessions. With null, it pings each
	 * session's VM and collects those that throw RemoteException. It iterates over a snapshot, so
	 * remote checks run without the map's own lock, and removes the collected keys afterwards
	 * under that lock.
	 */
	private synchronized void removeUserSessions(String username, TerminationReason termReason) 
	{
		Map userSessions = null;
		synchronized (UserSession.sessions)
		{
			// Hashtable.clone copies the entries shallowly. The snapshot shares UserSession
			// objects with the live map.
			userSessions = (Hashtable) ((Hashtable)UserSession.sessions).clone();
		}
		 
		List userSessionIds = new LinkedList();
		String vmId = null;
		
		for (Iterator iterator = userSessions.entrySet().iterator(); iterator.hasNext();) 
		{
			Map.Entry userSessionEntry = (Map.Entry) iterator.next();
			UserSession session = (UserSession) userSessionEntry.getValue();
			if(session != null)
			{
				String userSessionId = (String) userSessionEntry.getKey();
				String user = session.getUser().getName();
				
				if(username != null)
				{
					if(user.equals(username))
					{
						userSessionIds.add(userSessionId);					
						if (this.myLogger.isLoggable(Level.FINER))
							this.myLogger.finer("Session for User [" + user + "] has been terminated.");
						// LOGGED_OUT picks the "has logged out" text, and every other reason picks
						// the "terminated" text.
						if(termReason == TerminationReason.LOGGED_OUT)
						Services.notify(user, NotificationId.USER_LOGGED_IN_CEASED, "User ["+user+"] has logged out.");
						else
							Services.notify(user, NotificationId.USER_LOGGED_IN_CEASED, "Session for User [" + user + "] has been terminated.");
					}
				}
				else
				{
					// vmId receives the session's IP address, which is what the broken-session
					// notifier is given.
					vmId = session.getIpAdress();
					try
					{
						// Any RemoteException from this remote check counts the client VM as gone.
						session.getVM().check();
					}
					catch (RemoteException e)
					{					
						userSessionIds.add(userSessionId);
						if (this.myLogger.isLoggable(Level.FINER))
							this.myLogger.finer("Session for User [" + user + "] has been terminated.");
						Services.notify(user, NotificationId.USER_LOGGED_IN_CEASED, "User ["+user+"] has logged out.");
						try
						{
							mySessionBrokenNotifier.notify(vmId);
						}
						catch (Exception ex)
						{
							this.myLogger.severe("Could not release potential locks for " + userSessionId);
						}
						// WatchVMTask reads this flag to decide whether to call System.gc.
						this.gcReq = true;
					}				
				}				
			}		
		}
		
		synchronized (UserSession.sessions)
		{
			// Removing keys through keySet removes the entries from the live map. Sessions added
			// after the snapshot are not touched.
			UserSession.sessions.keySet().removeAll(userSessionIds);
		}		
	}

	/**
	 * Each byte is masked to 0..255 and padded to two digits. Byte -1 becomes "ff" and byte 10
	 * becomes "0a".
	 */
	private static String asHex(final byte[] messageDigest) 
	{
		final StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
		for (int i = 0; i < messageDigest.length; i++) 
		{
			if ((messageDigest[i] & 0xFF) < 0x10) 
				hexString.append("0");

			hexString.append(Long.toString(messageDigest[i] & 0xFF, 16));
		}
		return hexString.toString();
	}
	
    /** 
     * <b>getRights</b> returns the rights from the usersFile.
     * @param iniFile  the usersFile to read from
     * @param username the username
     * @return         the user rights, as an integer
     */
    private int getRights(IniFile iniFile, String username) 
    {
        // Rights are stored as a binary string, so "101" gives 5. A missing value gives 0, and
        // non-binary text throws NumberFormatException.
        String temp = iniFile.getValue(username, "rights");
        int rights;
        if (null != temp)
            rights = Integer.parseInt(temp,2);
        else   
        	rights = 0;
        return rights;
    }
       
    /**
     * Prefers org_rights. When it is missing, the current rights are copied into org_rights
     * through setAndSaveValue, which fixes the value used for hashing from then on. For example,
     * rights "10" with no org_rights writes org_rights "10" and returns 2.
     */
    private int getOriginalRights(IniFile iniFile, String username) 
    {
        String temp = iniFile.getValue(username, "org_rights");
        
        if(temp == null)
        {
        	temp = iniFile.getValue(username, "rights");
        	
        	if(temp != null)
        	{
        		setAndSaveUserFile(iniFile, username, "org_rights", temp);        		
        	}        		
        }
        int rights = 0;
        if(temp != null)
        	rights = Integer.parseInt(temp,2);
        
        return rights;
	}       
	
	/**
	 * Writes lock status and contact fields from the user object, then saves and re-signs.
	 * password_changed is reset to User.getNextDay, and locking_date to the current time, whether
	 * or not the user is locked. An unknown user throws before any write.
	 */
	public synchronized void setAdvanced(User user) throws ServiceNotAvailableException, EncodeException 
	{
		IniFile usersFile = new IniFile(usersFileName);
		
		String username = user.getName();
		
		if (usersFile.findSubjectLine(user.getName(), true) == -1)
		{
			throw new ServiceNotAvailableException("");
		}		
		
		usersFile.setValue(username, "locked", Boolean.toString(user.isLocked()));
		usersFile.setValue(username, "password_changed", Long.toString(User.getNextDay()));
		usersFile.setValue(username, "dept", user.getDepartment());
		usersFile.setValue(username, "phone", user.getPhoneNumber());
		usersFile.setValue(username, "email_id", user.getEmailAddress());
		long currentTime = System.currentTimeMillis();
		usersFile.setValue(username, "locking_date", Long.toString(currentTime));
		
		try 
		{
			usersFile.saveFile();
		} 
		catch (Exception e) 
		{
			throw new ServiceNotAvailableException("Problem saving advanced properties: " + e);
		}
		encodeUserFile();
	}
	
	/**
	 * Runs the rule and history checks, then replaces the hash through setPassword and stores the
	 * old hash in a ring of history slots. It saves and re-signs at the end. Any other exception,
	 * including a wrong old password or a PermissionException, returns GENERAL, and the file is
	 * neither saved nor re-signed.
	 */
	public synchronized ResultCode verifyAndSetPassword(String username, String oldPassword, String newPassword, String confirmation, String genPassword) throws RemoteException, ServiceNotAvailableException, EncodeException, DecodeException
	{
		decodeUserFile();
		
		try
		{
			IniFile usersFile = new IniFile(usersFileName);
			int newValue = 0;
			
			ResultCode validateRes = validatePwd.isValidPassword(this.thePwdSettings, username, oldPassword, newPassword, confirmation);
			
			if (validateRes != ResultCode.OK)
				return validateRes;
			
			// A GENERAL result from the history check means the password is already in the
			// history.
			validateRes = validatePwd.isUsedInHistory(this.thePwdSettings, username, newPassword);
			if (validateRes == ResultCode.GENERAL)
				return ResultCode.PASSWORD_HISTORY_ALREADY_USED;
	
			String temp = usersFile.getValue(username, "end_value");
	
			if (temp != null)
			{
				// A history size of 0 skips both the modulo and the history writes. With a size of
				// 3 and end_value 2, the next slot is (2+1)%3 = 0. With no end_value, the slot
				// stays 0.
				if (this.thePwdSettings.getPwdHistory() != 0) 
				{
					int oldValue = Integer.parseInt(temp);
					// Increment it by 1
					oldValue++;
					newValue = oldValue % this.thePwdSettings.getPwdHistory();
				}
					
			}
			// Replace the old password in position as specified by
			// end_value
			String oldPass = usersFile.getValue(username, "password");
			// The old hash read on the line above is taken before setPassword overwrites it in the
			// same in-memory IniFile. Nothing reaches disk until the saveFile further down.
			setPassword(usersFile, username, oldPassword, newPassword, genPassword);

			if (this.thePwdSettings.getPwdHistory() != 0)
			{		
				// Set the end_value to newValue
				usersFile.setValue(username, "end_value", Integer.toString(newValue));
				// Place the old password in the history slot newValue
				usersFile.setValue(username, "history"+newValue, oldPass);
	 		}
   
	
			User user = null;
			try 
			{ 
				user = getUser(getClientVMId() + ":" + getClientPort());
			}
			catch (ServerNotActiveException e) {}
			
			// first_login is cleared and next_login set false only for a change to one's own
			// password, or when there is no calling session.
			if (user == null || user.getName().equals(username))
			{
				usersFile.deleteValue(username, "first_login");
				usersFile.setValue(username, "next_login",  String.valueOf(false));
			}
			usersFile.saveFile();
		}
		catch(RemoteException e)
		{
			throw e;
		}
		catch(ServiceNotAvailableException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			return ResultCode.GENERAL;
		}
		encodeUserFile();
		return ResultCode.OK;
	}

	/**
	 * Changes only the in-memory IniFile, so the caller must save. The last parameter is passed as
	 * the sender of the notice. With no old password, the same permission rules as changePassword
	 * apply, and the target user is sent a notice to contact the User Admin.
	 */
	private void setPassword(IniFile usersFile, String username, String oldPassword, String newPassword, String user) throws ServiceNotAvailableException, PermissionException 
	{
		// The original rights are used, so the new hash matches the check made in getUser.
		int rights = getOriginalRights(usersFile, username);
		
		if (oldPassword == null)
		{
			this.checkPermission("CHANGE OWN PASSWORD"); 
			User caller = null;
			try { caller = getUser(getClientVMId() + ":" + getClientPort()); }
			catch (ServerNotActiveException e) {}
			if (caller == null || !caller.getName().equals(username))
				this.checkPermission("MODIFY USER");
		}
		else if (!usersFile.getValue(username, "password").equals(encrypt(oldPassword + rights + SECRET)))
		{
			throw new IllegalArgumentException("Wrong old password");
		}

		try 
		{
			usersFile.setValue(username, "password", encrypt(newPassword + rights + SECRET));
			usersFile.setValue(username, "password_changed", Long.toString(User.getNextDay()));
		} 
		catch (Exception e) 
		{
			throw new ServiceNotAvailableException("Couldn't update password: " + e);
		}
			
		if (oldPassword == null)
		{
			ArrayList<String> recipients = null;
		
			recipients = new ArrayList<String>();				
			recipients.add(username);
			
			Services.raise(new SendMessageEvent(recipients, "Your password has been changed. Please contact the User Admin to get your new password.", user, false));
		}
		if (this.myLogger.isLoggable(Level.FINER))
			this.myLogger.finer("Password for user [" +username+ "] updated");
		Services.notify(username, NotificationId.USER_UPDATED, "Password for user ["+username+"]");
	}
	
	/**
	 * Each of the three values is written through setAndSaveValue. A null file means a fresh read
	 * of users.ini. The file is not re-signed here.
	 */
	public synchronized void setLockedStatus(User user, IniFile usersFile) 
	{
		//Set IniFile if it is not set
		if(usersFile == null)	
			usersFile = new IniFile(usersFileName);
		
		setAndSaveUserFile(usersFile, user.getName(), "locked", Boolean.toString(user.isLocked()));
		setAndSaveUserFile(usersFile, user.getName(), "loginAttempts", Integer.toString(user.getLoginFailedAttempts()));
		setAndSaveUserFile(usersFile, user.getName(), "locking_date", Long.toString(user.getLockingDate()));		
	}
	
	/**
	 * Writes every policy value from pwdSettings into UserConstants.USER_PROPERTIES_FILE_LOCATION,
	 * creating the directory when needed. Verification and signing in this class use
	 * mPropertiesFileName instead. A save failure is rethrown as a plain Exception carrying only
	 * the message.
	 */
	private void setUserPropertiesFile(PwdSettings pwdSettings) throws ServiceNotAvailableException, Exception
	{
		String newFileName = UserConstants.USER_PROPERTIES_FILE_LOCATION + "UserProperties.ini";
		
		File userPropertiesLocation = new File(UserConstants.USER_PROPERTIES_FILE_LOCATION);
		
		if (userPropertiesLocation.exists())
		{
			if (!userPropertiesLocation.canWrite())
				throw new ServiceNotAvailableException("Unable to write to " + UserConstants.USER_PROPERTIES_FILE_LOCATION);
		}
		else
		{
			if (!userPropertiesLocation.mkdir())
				throw new ServiceNotAvailableException("Unable to create " + UserConstants.USER_PROPERTIES_FILE_LOCATION);
		}
		
		IniFile userPropertiesFile = new IniFile(newFileName, false);
		
		AuthSystemSettings.MAX_LOGIN_ATTEMPTS.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getMaxLoginAttempts()));
		AuthSystemSettings.PWD_CHANGE_REQD.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isPwdChangeReqd()));
		AuthSystemSettings.PWD_CHANGE_FREQUENCY.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getPwdChangeFrequency()));
		AuthSystemSettings.USER_EXPIRY.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isUserExpiry()));
		AuthSystemSettings.USER_EXPIRY_TIME.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getUserExpiryDays()));
		AuthSystemSettings.USER_UNLOCK.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isUserUnLockingEnabled()));
		AuthSystemSettings.USER_UNLLOCK_TIME.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getUserUnlockingTime()));
		AuthSystemSettings.PWD_CHANGE_AT_FIRST_LOGIN.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isPwdChangeAtFirstLogin()));
		AuthSystemSettings.PWD_HISTORY.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getPwdHistory()));
			
		AuthPwdSettings.MINLENGTH.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getMinLength()));
		AuthPwdSettings.MAXLENGTH.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getMaxLength()));
		AuthPwdSettings.UPPERCASE_REQUIRED.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isUpperCaseReqd()));
		AuthPwdSettings.LOWERCASE_REQUIRED.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isLowerCaseReqd()));
		AuthPwdSettings.NUMBERS_REQUIRED.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isNumbersReqd()));
		AuthPwdSettings.NONALPHANUMERIC_REQUIRED.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isNonAlphanumericReqd()));
		AuthPwdSettings.DIFFUSERNAMECHARS.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getDiffUserNameChars()));
		AuthPwdSettings.MIRROR_REQUIRED.setValue(userPropertiesFile,  String.valueOf(pwdSettings.isMirrorReqd()));
		AuthPwdSettings.REPEATING_CHARS.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getRepeatingChars()));
		AuthPwdSettings.ASCEND_DESCEND.setValue(userPropertiesFile,  String.valueOf(pwdSettings.getAscendDescend()));
		
		// Clear forbidden list from user properties
		int count = 0;
		String forbiddenLine = null;
		// The delete count comes from the current thePwdSettings, not from the argument. This is
		// why setAndSaveAdvancedPwdSettings calls this before replacing the field. With 3 old
		// entries, forbidden0 to forbidden2 are deleted.
		for(String name: thePwdSettings.getForbiddenlist())
		{
			if((name != null) && (!"".equals(name)))
			{
				userPropertiesFile.deleteValue("FORBIDDEN_LIST", "forbidden"+count);
				count++;
			}
		}
		
		// Add items once again into forbidden list
		int noOfForbidden = 0;
		String tempItem = null;
		
		// Non-empty new entries are numbered from forbidden0 upwards with no gaps. Two new entries
		// give forbidden0 and forbidden1.
		for(String item: pwdSettings.getForbiddenlist())
		{
			if((item != null) && (!"".equals(item)))
			{
				userPropertiesFile.setValue("FORBIDDEN_LIST", "forbidden"+noOfForbidden, item);
				noOfForbidden++;
			}
		}
		
		try
		{
			userPropertiesFile.saveFile();			
		}
		catch (IOException e)
		{				
			throw new Exception(e.getMessage());			
		}
	}
	
	/**
	 * Reads the password settings from the user properties file.
	 * @throws IllegalArgumentException
	 * @throws DecodeException if the user properties file cannot be verified
	 */
	private void readUserPropertiesFile() throws IllegalArgumentException, DecodeException
	{
		// The file is verified before parsing. A missing or non-numeric integer throws
		// NumberFormatException, which is an IllegalArgumentException. parseBoolean gives false
		// for anything but "true" in any case.
		decodeUserPropertiesFile();
		
		IniFile pwdFile = new IniFile(UserConstants.USER_PROPERTIES_FILE_LOCATION + "UserProperties.ini", true);
		
		// Each load builds a new object and replaces the field's reference to it.
		thePwdSettings = new PwdSettings();
		
		thePwdSettings.setMaxLoginAttempts(Integer.parseInt(AuthSystemSettings.MAX_LOGIN_ATTEMPTS.getValue(pwdFile)));
		
		thePwdSettings.setPwdChangeReqd(Boolean.parseBoolean(AuthSystemSettings.PWD_CHANGE_REQD.getValue(pwdFile)));
		thePwdSettings.setPwdChangeFrequency(Integer.parseInt(AuthSystemSettings.PWD_CHANGE_FREQUENCY.getValue(pwdFile)));
		
		thePwdSettings.setUserExpiry(Boolean.parseBoolean(AuthSystemSettings.USER_EXPIRY.getValue(pwdFile)));
		thePwdSettings.setUserExpiryDays(Integer.parseInt(AuthSystemSettings.USER_EXPIRY_TIME.getValue(pwdFile)));
		
		thePwdSettings.setUserUnLockingEnabled(Boolean.parseBoolean(AuthSystemSettings.USER_UNLOCK.getValue(pwdFile)));
		thePwdSettings.setUserUnlockingTime(Integer.parseInt(AuthSystemSettings.USER_UNLLOCK_TIME.getValue(pwdFile)));
		
		thePwdSettings.setPwdChangeAtFirstLogin(Boolean.parseBoolean(AuthSystemSettings.PWD_CHANGE_AT_FIRST_LOGIN.getValue(pwdFile)));
		
		thePwdSettings.setPwdHistory(Integer.parseInt(AuthSystemSettings.PWD_HISTORY.getValue(pwdFile)));
		
		thePwdSettings.setMinLength(Integer.parseInt(AuthPwdSettings.MINLENGTH.getValue(pwdFile)));
		thePwdSettings.setMaxLength(Integer.parseInt(AuthPwdSettings.MAXLENGTH.getValue(pwdFile)));
		
		thePwdSettings.setUpperCaseReqd(Boolean.parseBoolean(AuthPwdSettings.UPPERCASE_REQUIRED.getValue(pwdFile)));	
		thePwdSettings.setLowerCaseReqd(Boolean.parseBoolean(AuthPwdSettings.LOWERCASE_REQUIRED.getValue(pwdFile)));
		thePwdSettings.setNumbersReqd(Boolean.parseBoolean(AuthPwdSettings.NUMBERS_REQUIRED.getValue(pwdFile)));
		thePwdSettings.setNonAlphanumericReqd(Boolean.parseBoolean(AuthPwdSettings.NONALPHANUMERIC_REQUIRED.getValue(pwdFile)));
		
		thePwdSettings.setDiffUserNameChars(Integer.parseInt( AuthPwdSettings.DIFFUSERNAMECHARS.getValue(pwdFile)));
		thePwdSettings.setMirrorReqd(Boolean.parseBoolean( AuthPwdSettings.MIRROR_REQUIRED.getValue(pwdFile)));
		
		thePwdSettings.setRepeatingChars(Integer.parseInt( AuthPwdSettings.REPEATING_CHARS.getValue(pwdFile)));
		
		thePwdSettings.setAscendDescend(Integer.parseInt( AuthPwdSettings.ASCEND_DESCEND.getValue(pwdFile)));
		
		String[] forbiddenList = pwdFile.getVariables("FORBIDDEN_LIST");
		TreeSet<String> list = new TreeSet<String>();		
		
		if (forbiddenList != null)
		{
			for (String item :forbiddenList)
			{	
				// Collecting into a TreeSet merges duplicate entries and sorts them, whatever
				// their key numbers were.
				list.add(pwdFile.getValue("FORBIDDEN_LIST", item));				
			}
		}
		
		thePwdSettings.setForbiddenlist(list);
	}

	/**
	 * Returns the field itself, without synchronization.
	 */
	public PwdSettings getAdvancedPwdSettings()
	{
		return thePwdSettings;
	}

	private void setAdvancedPwdSettings( PwdSettings pwdSettings)
	{
		this.thePwdSettings = pwdSettings;
	}
	
	/**
	 * The order matters. Both files are verified, the properties file is written while the old
	 * settings are still in place, the field is swapped, users are re-evaluated under the new
	 * settings, and both files are re-signed.
	 */
	public synchronized void setAndSaveAdvancedPwdSettings(PwdSettings pwdSettings) throws RemoteException,
			ServiceNotAvailableException, Exception 
	{
		decodeUserPropertiesFile();
		decodeUserFile();
		
		this.setUserPropertiesFile(pwdSettings);		
		this.setAdvancedPwdSettings(pwdSettings);
		this.reLoadUsers();
		
		encodeUserPropertiesFile();
		encodeUserFile();
	}

	/**
	 * Re-applies a new policy to every user. It trims history slots, rewrites first_login, and
	 * locks expired users. The array has room for every section but one, matching the single
	 * OVERALL_PROPERTIES section skipped in the loop.
	 */
	private void reLoadUsers() throws RemoteException, ServiceNotAvailableException
	{
		IniFile usersFile = new IniFile(usersFileName);
		
		String[] subjects;
		User[] users;
		
		subjects = usersFile.getSubjects();
		
		users = new User[subjects.length - 1];
		int count = 0;
		String temp;
		Calendar currentCal = null;
		
		currentCal = Calendar.getInstance();
		
		for (int i = 0; i < subjects.length; i++)
		{
			if (!subjects[i].equals("OVERALL_PROPERTIES"))
			{
				temp = usersFile.getValue(subjects[i], "rights");
				
				int rights;
	            if (null != temp)
	                rights = Integer.parseInt(temp,2);
	            else   
	            	rights = 0;
				
				users[count] = new User(subjects[i], rights);
				
				/*
				 * History password deletion should be done.
				 */
		        
		        int oldHistory = this.thePwdSettings.getPwdHistory();
	        
		        // Deletes slots from the new history size upwards while they are non-empty. With a
		        // new size of 2 and history0 to history4 filled, history2, history3 and history4
		        // are removed. The first missing slot stops the loop.
		        temp = usersFile.getValue(subjects[i], "history" + oldHistory);
		        
		        while ((temp != null) && (!temp.equals("")))
		        {	
		        	usersFile.deleteValue(subjects[i], "history"+oldHistory);
		        	
		        	oldHistory++;
		        	temp = usersFile.getValue(subjects[i], "history" + oldHistory);		        	
		        }
				/*
				 * First Time login
				 */
		        
		        temp = usersFile.getValue(subjects[i], "first_login");
		        
		        // Only users who still have a first_login value get it rewritten to the new
		        // policy. Users whose value was deleted after their own password change are left
		        // alone.
		        if (temp != null)
		        {	
		        	users[count].setFirstLogin(this.thePwdSettings.isPwdChangeAtFirstLogin());
		        	if (this.thePwdSettings.isPwdChangeAtFirstLogin())
		        		setAndSaveUserFile(usersFile, subjects[i], "first_login", "true");
		        	else
		        		setAndSaveUserFile(usersFile, subjects[i], "first_login", "false");	        	
		        }		         				
				/*
				 * Set advanced properties for the user
				 */
						
				readAdvanced(usersFile, subjects[i], users[count]);				
				
				// If user expiry is enabled then only this check will be activated
				if (this.thePwdSettings.isUserExpiry())
				{
					// Only when the expiry time was changed or user expiry was not enabled before
					if((this.thePwdSettings.getUserOldExpiryDays() != this.thePwdSettings.getUserExpiryDays()) ||
							!this.thePwdSettings.isUserOldExpiryEnabled())
					{			
						// if user has permission to expire
						if (users[count].canExpire() && !users[count].isLocked())
						{
							// Locking happens only when expiry is on and either the day count
							// changed or expiry was off before. It applies only to users who
							// canExpire and are not already locked. Those users get the lock, zero
							// attempts and the current time, saved through setLockedStatus.
							if (users[count].getExpirationDate().before(currentCal))
							{
								users[count].setLocked(true);
								users[count].setLoginFailedAttempts(0);
								users[count].setLockingDate(System.currentTimeMillis());
								this.setLockedStatus(users[count], usersFile);
								
								if (this.myLogger.isLoggable(Level.FINER)){
									this.myLogger.finer("User [" + users[count].getName()+ "] has been locked. Reason: Expiration date reached.");
								}

								Services.notify(users[count].getName(), NotificationId.USER_LOCKED, 
										"User ["+users[count].getName()+"] becuase of Expiration date reached.");
							}
						}
					}
				}
				count++;
			}
		}
		
		if (this.myLogger.isLoggable(Level.FINER))
			this.myLogger.finer("Password settings changed by the user administrator.");
		// This notification is raised once, after all users are processed.
		Services.notify(NotificationId.PASSWORD_SETTINGS_CHANGED, "");
		
	}
	
	/**
	 * Returns the static session map itself, not a copy.
	 */
	public synchronized Map<String, UserSession> getUserSession() 
	{
		return UserSession.sessions;
	}
	
	/**
	 * The VerificationException is replaced by an EncodeException carrying only its message.
	 */
	private void encodeFile(String dataFileName, String signFile, String pubkeyFile) throws EncodeException
	{
		try 
		{
			VerifySignatures.encode(dataFileName, signFile, pubkeyFile);
		}
		catch (VerificationException e) 
		{		
			throw new EncodeException(e.getMessage());
		}
	}
	
	/**
	 * The failing file is logged at SEVERE before the DecodeException is thrown.
	 */
	private void decodeFile(String dataFileName, String signFile, String pubkeyFile) throws DecodeException 
	{		
		try 
		{
			VerifySignatures.decode(dataFileName, signFile, pubkeyFile);
		}
		catch (VerificationException e) 
		{
			myLogger.severe("Verification exception occurred for file '"+dataFileName+" '. Reason: "+e.getMessage());
			throw new DecodeException(e.getMessage());
		}
	}	
	
	/**
	 * A thin wrapper over IniFile.setAndSaveValue. Elsewhere, setValue calls are followed by an
	 * explicit saveFile.
	 */
	private void setAndSaveUserFile(IniFile file, String section, String key, String value) 
	{		
		file.setAndSaveValue(section, key, value);
	}

	/**
	 * Uses the properties file's own signature and public-key pair.
	 */
	public synchronized void decodeUserPropertiesFile() throws DecodeException {
		
		decodeFile(this.mPropertiesFileName, this.mPropSigFileName, this.mPropPubKeyFileName);
	}
	
	/**
	 * Uses the users file's signature and public-key pair, which is separate from the properties
	 * pair.
	 */
	public synchronized void decodeUserFile() throws DecodeException {
		
		decodeFile(this.usersFileName, this.mSignatureFileName, this.mPublicKeyFileName);
	}
	
	/**
	 * Clears gcReq, then sweeps with a null user name so only unreachable VMs are dropped. It
	 * calls System.gc only if a session was dropped. removeUserSessions is synchronized, so each
	 * sweep holds the manager's lock during the remote checks.
	 */
	class WatchVMTask extends SchedulableTask {
		
		/**
		 * The first run becomes due 5 seconds after the task is created.
		 */
		long execTime = System.currentTimeMillis() + 5000;
		
		public WatchVMTask() { }
		
		public void execute() {
			
			UserManagerImpl.this.gcReq = false;
			
			UserManagerImpl.this.removeUserSessions( null, TerminationReason.UNDEFINED);
			
			if (UserManagerImpl.this.gcReq)
				System.gc();
				
			// The next run is set one second after this run finishes, so slow remote checks push
			// the schedule back.
			execTime = System.currentTimeMillis() + 1000;
			
		}

		public long getNextPlannedExecTime() { return execTime; }
	}

	/**
	 * The TerminateSessionEvent is raised before any session is removed. The sessions of each name
	 * are then removed in list order.
	 */
	public synchronized void terminateSession(List<String> userNames, User loggedInUser, TerminationReason termReason)
	{
		List s = null;
		
		Services.raise(new TerminateSessionEvent(userNames,loggedInUser, termReason));
		
		for(int i =0; i <userNames.size(); i++)
		{
			removeUserSessions(userNames.get(i), termReason);
		}
	}
	
	/**
	 * Writes "true" or "false" under the given key for each name that exists as a section. For
	 * "locked", only a real change from true to false or from false to true triggers the extra
	 * writes and notifications. The file is re-signed on every pass of the loop, including passes
	 * for unknown names.
	 */
	public synchronized void changeUserProperty(Object[] names, String property, boolean value) throws DecodeException, EncodeException
	{
		String tempname;
		
		decodeUserFile();
		IniFile usersFile = new IniFile(usersFileName);
		List subjectNames = Arrays.asList(usersFile.getSubjects());
		
				
		for(int i = 0; i < names.length; i++)
		{
			tempname = (String)names[i];		
		
			if(subjectNames.contains(tempname))
			{
				// The old value is read before the overwrite so the lock transition can be
				// detected.
				String oldLocked = usersFile.getValue(tempname, "locked");
				setAndSaveUserFile(usersFile, tempname, property, String.valueOf(value));
				// Clear login attempts when user is unlocked manually and inform about it.
				if(property.equals("locked") && value == false)
				{
					// Unlocking resets loginAttempts to 0, but only when the old value was exactly
					// "true". An absent old value sends no notice.
					if("true".equals(oldLocked))
					{
						setAndSaveUserFile(usersFile, tempname, "loginAttempts", "0");
					
						if (this.myLogger.isLoggable(Level.FINER)){
							this.myLogger.finer("User ["+tempname+"] has been un-locked by the user administrator.");
						}

						Services.notify(tempname, NotificationId.USER_LOCKED_CEASED, "User ["+tempname+"] has been un-locked.");
					}
				}
				else if(property.equals("locked") && value)
				{		
					// Inform user when is locked by user admin.
					if("false".equals(oldLocked))
					{
						// A manual lock records the current time as locking_date, but only when
						// the old value was exactly "false".
						if (this.myLogger.isLoggable(Level.FINER)) {
							this.myLogger.finer("User ["+tempname+"] has been locked manually by the User Administrator.");							
						}

						setAndSaveUserFile(usersFile, tempname, "locking_date", Long.toString(System.currentTimeMillis()));
						Services.notify(tempname, NotificationId.USER_LOCKED, "User ["+tempname+"], done manually by the User Administrator.");
					}
				}
			}
			encodeUserFile();
		}
	}
	
	/**
	 * Passes true in the last slot of SendMessageEvent. The messages this class raises for role
	 * and password changes pass false there.
	 */
	public synchronized void sendMessage(ArrayList<String> names, String message, String sender) 
	{
		Services.raise(new SendMessageEvent(names, message, sender, true));
	}
	
	/**
	 * Uses the users file's signature and public-key pair, as decodeUserFile does.
	 */
	public synchronized void encodeUserFile() throws EncodeException 
	{
		encodeFile(this.usersFileName, this.mSignatureFileName, this.mPublicKeyFileName);
	}
	
	/**
	 * Uses the properties file's signature and public-key pair, as decodeUserPropertiesFile does.
	 */
	public synchronized void encodeUserPropertiesFile() throws EncodeException 
	{
		encodeFile(this.mPropertiesFileName, this.mPropSigFileName, this.mPropPubKeyFileName);
	}
	
	/**
	 * Makes the same case-sensitive name scan as openSession. An empty map returns false.
	 */
	public synchronized boolean isUserLoggedIn(String userName) throws RemoteException, ServiceNotAvailableException
	{
		Map userSession = this.getUserSession();
		
		if (userSession != null)
		{
			Iterator it = userSession.values().iterator();
			while (it.hasNext())
			{
				UserSession us = (UserSession) it.next();
				User usr = us.getUser();
				String un = usr.getName();
			
				if (userName.equals(un))
				{
					return true;
				}
				
			}
			
			
		}
		return false;
	}
	
	/**
	 * Has an empty body. removeUserSessions reports broken sessions through
	 * mySessionBrokenNotifier.notify instead.
	 */
	public void notify(String ipAdress) 
	{
	}

	/**
	 * Passes the removal on to mySessionBrokenNotifier.
	 */
	public void unregister(SessionBrokenListener listener) 
	{
		mySessionBrokenNotifier.unregister(listener);
	}

	/**
	 * Passes the registration on to mySessionBrokenNotifier, which is the object
	 * removeUserSessions notifies.
	 */
	public void register(SessionBrokenListener listener) 
	{
		mySessionBrokenNotifier.register(listener);
	}

	/**
	 * A null info is ignored. Any other info is wrapped in a UserEvent and raised through
	 * Services.
	 */
	public void raiseUserEvent(LocalUserEventInfo userEventInfo)
	{
		if( null == userEventInfo)
			return;
		
		Services.raise( new UserEvent( userEventInfo));
	}
	
}
