/*
 * RMI security manager whose getCallerClass returns the class two stack frames up.
 */
package cmg.services.security;

import java.rmi.RMISecurityManager;

public class CMGSecurityManager extends RMISecurityManager {

	public Class getCallerClass() {
		return getClassContext()[2];
	}
	
}
