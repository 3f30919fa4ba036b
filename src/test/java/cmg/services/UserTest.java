package cmg.services;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Login and permission checks: a user's permissions are those of the roles its rights (the binary
 * "rights" of users.ini) hold.
 */
class UserTest {

	@Test
	void permissionsFollowTheRolesOfTheRights() {
		// Rights are written in binary so each set bit is one role: 1000 holds System
		// Administrator and 100 User Administrator, as the names checked below confirm.
		User sysAdmin = new User("super", Integer.parseInt("1000", 2));
		User userAdmin = new User("usradm", Integer.parseInt("100", 2));
		User supervisor = new User("watcher", Integer.parseInt("1", 2));

		assertTrue(sysAdmin.hasPermission("SAVE CONFIGURATION"));
		assertFalse(userAdmin.hasPermission("SAVE CONFIGURATION"));
		assertFalse(supervisor.hasPermission("SAVE CONFIGURATION"));

		assertTrue(userAdmin.hasPermission("CREATE USER"));
		// Roles do not include each other: the higher bit does not grant the lower bit's
		// permissions.
		assertFalse(sysAdmin.hasPermission("CREATE USER"));

		assertTrue(supervisor.hasPermission("VIEW CONFIGURATION"));
		assertFalse(supervisor.hasPermission("STOP COMPONENT"));

		// both roles at once
		User both = new User("both", Integer.parseInt("1100", 2));
		assertTrue(both.hasPermission("CREATE USER") && both.hasPermission("STOP COMPONENT"));
		// Role names are joined with ", ", the lower bit's role first.
		assertEquals("User Administrator, System Administrator", User.getRightsAsString(both.getRights()));
	}

	@Test
	void lockedUserHasNoPermission() {
		// 8 is binary 1000, the System Administrator right above; being locked outweighs every
		// role.
		User sysAdmin = new User("super", 8);
		sysAdmin.setLocked(true);
		assertFalse(sysAdmin.hasPermission("VIEW CONFIGURATION"));
	}

	@Test
	void callerOutsideAnRmiCallIsRefusedUnlessSystemCallsAreAllowed() {
		// Outside an RMI call there is no calling user, so the check refuses; passing true lets a
		// call with no user through.
		assertThrows(PermissionException.class, () -> User.permissionForCallingUser("STOP COMPONENT"));
		assertDoesNotThrow(() -> User.permissionForCallingUser("STOP COMPONENT", true));
	}
}
