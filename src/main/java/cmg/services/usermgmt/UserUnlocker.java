/*
 * Scheduled task that unlocks locked users once a configured time has passed since they were
 * locked. Each execute reloads the user file and applies one of two rules, depending on whether
 * user unlocking is enabled in the password settings. It writes the file after each unlock and
 * sets the next run one minute ahead. getNextPlannedExecTime exposes that time, and every path
 * through execute, including failures, moves it forward.
 */
package cmg.services.usermgmt;

import cmg.mgmt.notification.NotificationId;
import cmg.services.SchedulableTask;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.UserManagerImpl;
import cmg.services.usermgmt.pwdcheck.PwdSettings;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserUnlocker extends SchedulableTask {

    private long execTime;
    private final UserManagerImpl userManager;
    private final Logger logger;

    public UserUnlocker(UserManagerImpl aUserManager, Logger aLogger){
        userManager = aUserManager;
        logger = aLogger;
        // The first run is planned one minute after construction.
        execTime = System.currentTimeMillis() + 60000;
    }

    public void execute(){
        PwdSettings settings = userManager.getAdvancedPwdSettings();
        try{
            userManager.decodeUserFile();
            User[] users = userManager.listUsers();
            if(users != null){
                if(settings.isUserUnLockingEnabled()) {    
                    // The configured unlock time is in minutes, and the long literal keeps the
                    // product in long arithmetic. A setting of 15 gives 900000 ms, so a user
                    // locked at time T is unlocked on the first run at or after T + 900000.
                    long goalTime = settings.getUserUnlockingTime() * 60000L;
                    Calendar currentDate = Calendar.getInstance();
                    for (int i = 0; i < users.length; ++i) {
                        // Users whose expiration date has passed stay locked unless their rights
                        // value is 4.
                        if (users[i].isLocked() && (!users[i].getExpirationDate().before(currentDate) || users[i].getRights() == 4) && users[i].getLockingDate() + goalTime <= System.currentTimeMillis()) {
                            users[i].setLocked(false);
                            users[i].setLoginFailedAttempts(0);
                            userManager.setLockedStatus(users[i], null);
                            userManager.encodeUserFile();
                            if(logger.isLoggable(Level.FINER)) {
                                logger.finer("User [" + users[i].getName() + "] has been un-locked.");
                            }
                            Services.notify(users[i].getName(), NotificationId.USER_LOCKED_CEASED, "User [" + users[i].getName() +"] has been un-locked.");
                        }
                    }
                    execTime = System.currentTimeMillis() + 60000;
                }else{
                   // With unlocking disabled, the wait is five times longer and only users with
                   // rights 4 are unlocked. A setting of 15 gives 4500000 ms, that is 75 minutes.
                   // Failed login attempts are not reset on this path.
                   long goalTime = settings.getUserUnlockingTime() * 60000L * 5;
                    for (int i = 0; i < users.length; ++i) {
                        if (users[i].getRights() == 4 && users[i].isLocked() && users[i].getLockingDate() + goalTime <= System.currentTimeMillis()) {
                            users[i].setLocked(false);
                            userManager.setLockedStatus(users[i], null);
                            userManager.encodeUserFile();
                            if(logger.isLoggable(Level.FINER)) {
                                logger.finer("User [" + users[i].getName() + "] has been un-locked.");
                            }
                            Services.notify(users[i].getName(), NotificationId.USER_LOCKED_CEASED, "User [" + users[i].getName() +"] has been un-locked.");
                        }
                    }
                    execTime = System.currentTimeMillis() + 60000;
                }
            }else{
                execTime = System.currentTimeMillis() + 60000;
            }
        }catch(RemoteException e){
            execTime = System.currentTimeMillis() + 60000;            
            logger.severe(e.getMessage());
        }catch (Exception e){
                            execTime = System.currentTimeMillis() + 60000;            
            logger.severe(e.getMessage());
        }
    }

    public long getNextPlannedExecTime() {
        return execTime;
    }
}
