/*
 * Runs a daily job on its own timer thread that locks every user whose account can expire and
 * whose expiration date has passed. start schedules the job, and terminate cancels the timer,
 * after which the Timer cannot be scheduled again. Each run reloads the user file, updates the
 * matching users, and writes the file back after each lock.
 */
package cmg.services.usermgmt;

import cmg.mgmt.notification.NotificationId;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.UserManagerImpl;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserLocker {

    private final Timer timer = new Timer("UserLockerTimer");
    private final UserManagerImpl userManager;
    private final Logger logger;
    public UserLocker(UserManagerImpl aUserManager, Logger aLogger){
        userManager = aUserManager;
        logger = aLogger;
    }

    public void start(){
        // Sets today at 00:01 and keeps the current seconds. This time has usually already passed,
        // in which case Timer runs the job at once and then once every 24 hours (86400000 ms).
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        timer.scheduleAtFixedRate(new Locker(), c.getTime(), 86400000);
    }

    public void terminate(){
        timer.cancel();
    }

    private class Locker extends TimerTask{
        public void run() {
            // The outer catches keep exceptions from leaving run; an escaping exception would end
            // the Timer thread and stop all later daily runs.
            try {
                userManager.decodeUserFile();
                User[] users = userManager.listUsers();
                Calendar currentDate = Calendar.getInstance();
                if (users != null) {
                    for(int i = 0 ; i < users.length ; ++i){
                        // A ServiceNotAvailableException for one user is caught inside the loop,
                        // so the remaining users are still checked.
                        try{
                            // Users who are already locked are skipped, so their locking date,
                            // which UserUnlocker measures its wait from, is not reset.
                            if( users[i].canExpire() && !users[i].isLocked() && users[i].getExpirationDate().before(currentDate)){
                                users[i].setLocked(true);
                                users[i].setLoginFailedAttempts(0);
                                users[i].setLockingDate(System.currentTimeMillis());
                                userManager.setLockedStatus(users[i], null);
                                userManager.encodeUserFile();
                                if(logger.isLoggable(Level.FINER)) {
                                   logger.finer("User [" + users[i].getName() + "] has been locked. Reason: Expiration date reached.");
                                }
                                Services.notify(users[i].getName(), NotificationId.USER_LOCKED, "User [" + users[i].getName() +"] becuase of reason Expiration date reached.");
                            }
                        }catch (ServiceNotAvailableException e){
                        }
                    }
                }
            }catch(RemoteException e){
                logger.severe(e.getMessage());
            }catch (Exception e){
                logger.severe(e.getMessage());
            }
        }
    }
}
