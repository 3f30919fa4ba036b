package cmg.services;

import cmg.services.security.SecureRemoteObject;
import cmg.services.usermgmt.jaas.role.AbstractRole;
import cmg.services.usermgmt.jaas.role.Role;
import cmg.services.usermgmt.jaas.role.RoleDescriptor;
import cmg.services.usermgmt.pwdcheck.PwdSettings;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A user of the system as read from users.ini: its name, its rights (a bit mask, stored as a
 * binary string: "1" supervisor, "100" user administrator, "1000" system administrator) and the
 * account state. The permissions of the user are those of the roles its rights hold.
 */
public class User implements Serializable {

	private static final long serialVersionUID = -3520741322368806516L;

	/**
	 * One day in milliseconds is 86,400,000. Because the constant is long, frequency times DAY
	 * cannot overflow int: 30 days is 2,592,000,000 ms.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final String name;

	private int rights;

	/** The rights the user had when read; UserManagerImpl.modifyUser compares them with rights. */
	private int oldRights;

	private String host = "";
	private String department = "";
	private String emailAddress = "";
	private String phoneNumber = "";

	private boolean locked = false;
	private long lockingDate = 0;
	private int loginFailedAttempts = 0;

	private long passwordChanged = 0;
	private long lastLoggedInDate = 0;
	private long userCreationDate = 0;
	private boolean firstLogin = false;
	private boolean nextLogin = false;

	/** The roles of the rights, built on first use. */
	private transient List<Role> roles;

	public User(String name, int rights) {
		this.name = name;
		this.rights = rights;
		this.oldRights = rights;
	}

	/**
	 * Checks that the user of the calling client VM may do the action.
	 * 
	 * @throws PermissionException if no user is logged in from the calling VM or its roles do
	 *             not grant the action.
	 */
	public static void permissionForCallingUser(String action) throws PermissionException {
		permissionForCallingUser(action, false);
	}

	/**
	 * Checks that the user of the calling client VM may do the action.
	 * 
	 * @param allowSystem when true, a caller that is no logged-in user (a call from inside this
	 *            VM, or from a system component such as the manager, which holds no user
	 *            session) is let through; a logged-in user still needs the permission.
	 * @throws PermissionException if the caller is refused.
	 */
	public static void permissionForCallingUser(String action, boolean allowSystem) throws PermissionException {
		User user;
		try {
			// The session key is the client VM id and port joined by a colon.
			String vm = SecureRemoteObject.getClientVMId() + ":" + SecureRemoteObject.getClientPort();
			user = Services.getUserManager().getUser(vm);
		} catch (ServerNotActiveException e) {
			if (allowSystem)
				return;
			throw new PermissionException("Not authorized");
		} catch (Exception e) {
			// The user manager cannot say who calls: only a call from inside this VM (no RMI call
			// in progress) still passes as the system.
			if (allowSystem) {
				try {
					RemoteServer.getClientHost();
				} catch (ServerNotActiveException notRemote) {
					return;
				}
			}
			throw new PermissionException("Not authorized");
		}
		// With allowSystem, any caller that has no session passes, remote clients included.
		if (user == null) {
			if (allowSystem)
				return;
			throw new PermissionException("Not authorized");
		}
		if (!user.hasPermission(action))
			throw new PermissionException("Not authorized: " + action);
	}

	/**
	 * Returns the user logged in from the client VM of the RMI call in progress (the session is
	 * keyed by the client's VM id and port), or null when that VM holds no session or the user
	 * manager cannot be reached.
	 * 
	 * @throws ServerNotActiveException when no RMI call is in progress.
	 */
	public static User getClientUserWithPort() throws ServerNotActiveException {
		String vm = SecureRemoteObject.getClientVMId() + ":" + SecureRemoteObject.getClientPort();
		try {
			return Services.getUserManager().getUser(vm);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return the start of the next day (local midnight), in ms; dates of the account
	 *         (password changed, logged in, created) are kept as whole days.
	 */
	public static long getNextDay() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Called at 15:30 on a given day, this returns 00:00 of the following day.
		c.add(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis();
	}

	/**
	 * @return the names of the roles the rights hold, e.g. "System Administrator".
	 */
	public static String getRightsAsString(int rights) {
		StringBuilder s = new StringBuilder();
		for (RoleDescriptor rd : RoleDescriptor.values()) {
			if (rd.isIn(rights)) {
				if (s.length() > 0)
					s.append(", ");
				s.append(rd.getDisplayName());
			}
		}
		// Rights that match no role, such as 0, give "None".
		return s.length() == 0 ? "None" : s.toString();
	}

	/**
	 * @return whether one of the user's roles grants the action; a locked user has none.
	 */
	public boolean hasPermission(String action) {
		if (locked || action == null)
			return false;
		for (Role role : getRoles()) {
			// Every role from createRole must be an AbstractRole, or this cast throws
			// ClassCastException.
			if (((AbstractRole) role).hasPermission(action))
				return true;
		}
		return false;
	}

	private synchronized List<Role> getRoles() {
		// Roles are built once from rights. Because the field is transient, the list is rebuilt
		// after deserialization. The method is synchronized so that two first calls cannot build
		// separate lists.
		if (roles == null) {
			List<Role> r = new ArrayList<Role>();
			for (RoleDescriptor rd : RoleDescriptor.values()) {
				if (rd.isIn(rights))
					r.add(rd.createRole(name));
			}
			roles = r;
		}
		return roles;
	}

	/**
	 * @return whether the account can expire: user expiry is on in the password settings.
	 */
	public boolean canExpire() throws ServiceNotAvailableException {
		PwdSettings settings = getPwdSettings();
		return settings != null && settings.isUserExpiry();
	}

	/**
	 * @return the day the account expires: the set number of expiry days after the last login,
	 *         or after the creation when the user never logged in.
	 */
	public Calendar getExpirationDate() throws ServiceNotAvailableException {
		Calendar c = Calendar.getInstance();
		// When both dates are 0, the count starts from now.
		long from = lastLoggedInDate != 0 ? lastLoggedInDate : userCreationDate;
		if (from != 0)
			c.setTimeInMillis(from);
		PwdSettings settings = getPwdSettings();
		if (settings.isUserExpiry())
			c.add(Calendar.DAY_OF_MONTH, settings.getUserExpiryDays());
		else
			c.add(Calendar.YEAR, 100);
		return c;
	}

	/**
	 * @return whether the user must change the password before logging in: at the first login
	 *         (when so set), when the administrator asked for it, or when the password is older
	 *         than the change frequency of the password settings.
	 */
	public boolean needChangePass() throws ServiceNotAvailableException {
		if (firstLogin || nextLogin)
			return true;
		PwdSettings settings = getPwdSettings();
		// A passwordChanged of 0 means no change was recorded, and then age never forces a change.
		if (!settings.isPwdChangeReqd() || passwordChanged == 0)
			return false;
		// A password changed at time T with a frequency of 30 must be changed from T +
		// 2,592,000,000 ms on.
		return passwordChanged + settings.getPwdChangeFrequency() * DAY <= System.currentTimeMillis();
	}

	/**
	 * Records a successful login.
	 */
	public void userLogedIn() {
		// The login is stored as the next midnight, so a login at any hour of a day records 00:00
		// of the day after.
		lastLoggedInDate = getNextDay();
		loginFailedAttempts = 0;
	}

	/**
	 * @return the password settings of the user manager.
	 * @throws ServiceNotAvailableException when the user manager cannot be reached or has no
	 *             settings.
	 */
	private static PwdSettings getPwdSettings() throws ServiceNotAvailableException {
		PwdSettings settings;
		try {
			settings = Services.getUserManager().getAdvancedPwdSettings();
		} catch (RemoteException e) {
			throw new ServiceNotAvailableException(e.getMessage(), e);
		}
		if (settings == null)
			throw new ServiceNotAvailableException("No password settings");
		return settings;
	}

	public String getName() {
		return name;
	}

	public int getRights() {
		return rights;
	}

	public int getOldRights() {
		return oldRights;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public long getLockingDate() {
		return lockingDate;
	}

	public void setLockingDate(long lockingDate) {
		this.lockingDate = lockingDate;
	}

	public int getLoginFailedAttempts() {
		return loginFailedAttempts;
	}

	public void setLoginFailedAttempts(int loginFailedAttempts) {
		this.loginFailedAttempts = loginFailedAttempts;
	}

	public long getLastTimePasswordChangedLong() {
		return passwordChanged;
	}

	public void setPasswordChanged(long passwordChanged) {
		this.passwordChanged = passwordChanged;
	}

	public void setLastLoggedInDate(long lastLoggedInDate) {
		this.lastLoggedInDate = lastLoggedInDate;
	}

	public void setUserCreationDate(long userCreationDate) {
		this.userCreationDate = userCreationDate;
	}

	public void setFirstLogin(boolean firstLogin) {
		this.firstLogin = firstLogin;
	}

	public void setNextLogin(boolean nextLogin) {
		this.nextLogin = nextLogin;
	}

	public boolean equals(Object o) {
		// Users are equal by name alone, ignoring rights and account state. A null name throws
		// here and in hashCode.
		return o instanceof User && name.equals(((User) o).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
