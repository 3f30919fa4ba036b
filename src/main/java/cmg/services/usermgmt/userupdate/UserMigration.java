package cmg.services.usermgmt.userupdate;

import cmg.services.ServiceNotAvailableException;
import cmg.util.IniFile;

import java.rmi.RemoteException;

// Interface class which should be implemented by classes that
// migrate the user files from one revision to another
public interface UserMigration {
  /**
   * Returns whether any field in the file was changed.
   */
  boolean migrateUser(IniFile iniFile) throws ServiceNotAvailableException, RemoteException;
}
