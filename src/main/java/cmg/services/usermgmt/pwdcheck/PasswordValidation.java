package cmg.services.usermgmt.pwdcheck;

import cmg.services.ServiceNotAvailableException;
import cmg.services.usermgmt.ResultCode;

import java.rmi.RemoteException;

/**
 * Both methods report the outcome as a ResultCode and throw only when the service or the remote
 * call fails.
 */
public interface PasswordValidation {
    /**
     * Performs a validation of the entered password. Some of the tests done is: - length of
     * password - no repeating characters - at least one upper case character
     */
    abstract public ResultCode isValidPassword(PwdSettings settings, String aUserName, String oldPwd, String newPwd, String aReTypedPwd) throws ServiceNotAvailableException, RemoteException;

    /**
     * Checks if password is used in history.
     * @param aPassword , The password we're checking
     * @return OK, if password is new, GENERAL, if password is found in one of the history values.
     */
    abstract public ResultCode isUsedInHistory(PwdSettings settings, String aUserName, String aPassword) throws ServiceNotAvailableException, RemoteException;
}
