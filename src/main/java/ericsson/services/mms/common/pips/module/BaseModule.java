package ericsson.services.mms.common.pips.module;

import cmg.mgmt.alarm.AlarmProfile;
import cmg.mgmt.notification.NotificationId;
import cmg.mgmt.notification.NotificationSender;
import cmg.services.PortHandler;
import cmg.services.Services;

import ericsson.services.mms.common.ler.LERAgent;
import ericsson.services.mms.common.pips.interfaces.Module;
import ericsson.services.mms.common.pips.util.AlarmKeeper;
import ericsson.services.mms.common.pips.util.AlarmKeeperEcho;

import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base PIPS module
 *
 * Subclasses that want to use the logging methods should
 * set also the loggers, at initialization time.
 *
 */

public abstract class BaseModule
    implements Module {
  /**
   * Alarms.
   */
  public final int ALARM_CHARGING_ERR = NotificationId.getNotificationId("ALARM_CHARGING_ERR");
  /**
   * Ids are resolved by name when each instance is built, so every instance looks them up again;
   * notify() only accepts these eight outside the custom range.
   */
  public final int ALARM_CHARGING_CLEAR = NotificationId.getNotificationId(
      "ALARM_CHARGING_CLEAR");
  public final int ALARM_EXTERNALSYS_ERR = NotificationId.getNotificationId(
      "ALARM_EXTERNALSYS_ERR");
  public final int ALARM_EXTERNALSYS_CLEAR = NotificationId.getNotificationId(
      "ALARM_EXTERNALSYS_CLEAR");
  public final int ALARM_CONFIG_ERR = NotificationId.getNotificationId("ALARM_CONFIG_ERR");
  public final int ALARM_CONFIG_CLEAR = NotificationId.getNotificationId("ALARM_CONFIG_CLEAR");
  public final int ALARM_GENERAL_ERR = NotificationId.getNotificationId("ALARM_GENERAL_ERR");
  public final int ALARM_GENERAL_CLEAR = NotificationId.getNotificationId("ALARM_GENERAL_CLEAR");

  /**
   * Alarm ids accepted by notify()
   */

  private int alarm[] = {
      ALARM_CHARGING_ERR, ALARM_CHARGING_CLEAR, ALARM_EXTERNALSYS_ERR, ALARM_EXTERNALSYS_CLEAR,
      ALARM_CONFIG_ERR, ALARM_CONFIG_CLEAR, ALARM_GENERAL_ERR, ALARM_GENERAL_CLEAR};
  /**
   * Stays null until a subclass sets it; logThisEvent and logThisTraffic dereference it unless
   * standAlone is true.
   */
  public LERAgent logger = null; // can be inited in init() of subclass
  /**
   * Also null until setlogger is called; debug, warning, error, info and notify all use it with no
   * check.
   */
  public Logger mylogger = null; // can be inited in init() of subclass

  /**
   * When true, events and traffic are only printed to stdout and the LER agent is never touched.
   */
  private boolean standAlone = false;
  private boolean printOut = true;

  public String COMPONENT_NAME = "";

  public AlarmKeeper myAlarmKeeper = null;

  // logs an event through the LER agent, or prints it when running stand-alone
  public void logThisEvent(String agentId, String component, String message,
                           int appId) {
    if (standAlone) {
      if (printOut) {
        System.out.println("[LOG-EVENT][" + appId + "] " + component + " - " + message);
      }
    }
    else {
      logThisEventNow(agentId, component, message, appId);
    }
  }
  /**
   * appId chooses the level: 50000 and 40000 map to severe, 30000 to warning, 20000 to finer, and
   * any other value to finer only if FINER is enabled.
   */
  private void logThisEventNow(String agentId,String component,String message,
                               int appId) {
    //check for priority
    if (appId==50000){ //fatal
      logger.getMyLogger().severe(agentId+" "+component+":"+message);
    }else if(appId==40000){//error
      logger.getMyLogger().severe(agentId + " " + component + ":" + message);
    }
    else if(appId==30000){
      logger.getMyLogger().warning(agentId + " " + component + ":" + message);
    }
    else if(appId==20000){
      logger.getMyLogger().finer(agentId + " " + component + ":" + message);
    }
    else{
      // This guard skips building the message string when FINER is disabled.
      if (logger.getMyLogger().isLoggable(Level.FINER))
        logger.getMyLogger().finer(agentId + " " + component + ":" + message);
    }
  }

  /**
   * Log a message to local logfile at FINER level.
   *
   * @param agentId the agent identification.
   * @param component the component which called this method.
   * @param message a text message.
   */
  public void debug(String agentId, String component, String message) {
    mylogger.finer(agentId + " " + component + ":" + message);
  }

  /**
   * Log a message to local logfile at WARNING level.
   *
   * @param agentId the agent identification.
   * @param component the component which called this method.
   * @param message a text message.
   */
  public void warning(String agentId, String component, String message) {
    mylogger.warning(agentId + " " + component + ":" + message);
  }

  /**
   * Log a message to local logfile at SEVERE level.
   *
   * @param agentId the agent identification.
   * @param component the component which called this method.
   * @param message a text message.
   */
  public void error(String agentId, String component, String message) {
    mylogger.severe(agentId + " " + component + ":" + message);
  }

  /**
   * Log a message to local logfile at INFO level.
   *
   * @param agentId the agent identification.
   * @param component the component which called this method.
   * @param message a text message.
   */
  public void info(String agentId, String component, String message) {
    mylogger.info(agentId + " " + component + ":" + message);
  }

  /**
   * Send a notification with an empty agent id.
   *
   * @param id the corresponding alarm id in a defined list.
   * @param text a message corresponding to the alarm.
   */
  @Deprecated
  public void notify(int id, String text) {
    this.notify("", id, text);
  }

  /**
   * Send a notification if the id is a defined custom notification
   * or one of the known alarms.
   *
   * @param agentId the agent identification.
   * @param id the corresponding alarm id in a defined list.
   * @param text a message corresponding to the alarm.
   */
  public void notify(String agentId, int id, String text) {
    boolean alarmChk = false;

    // if custom notification identifier
    if (id >= 90000 &&
        id <= 99999) {

      // check if already defined
      if (NotificationId.getNotificationInfo(id) == null) {
        mylogger.log(
            Level.SEVERE,
            "Notification Id  not added in the Custom Notification List " + id);
        return;
      }

      sendNotification(agentId, id, text);
    }

    else {
        // Check if alarm id is correct, sending once per matching entry
        for (int x = 0; x < alarm.length; x++) {
          if (id == alarm[x]) {
            alarmChk = true;
            sendNotification(agentId, id, text);
          }
        }

        if (!alarmChk) {
            mylogger.log(Level.SEVERE, "Notification Id  not Valid " + id);
        }
    }
  }


  private void sendNotification(String agentId, int id, String text) {
    NotificationSender sender = getNotificationSender();
    if (sender == null) {
      mylogger.log(Level.SEVERE, "Notification sender not available, notification not sent " + id);
      return;
    }
    sender.send(agentId, id, text);
  }

  /*
   * NotificationSender section
    */

  private static NotificationSender myNotificationSender;

  /**
   * Returns one common instance of NotificationSender to be used for
   * general alarms
   */
  public static NotificationSender getNotificationSender() {
    // Locking the NotificationSender class makes lazy creation happen once across threads and
    // across all modules that share this static sender.
    synchronized (NotificationSender.class) {
      if (myNotificationSender == null) {
        try {

          // The host comes from the alarm.host system property, falling back to localhost.
          String amosAddress = System.getProperty("alarm.host", "localhost");
          String amosPort = String.valueOf(PortHandler.getAlarmServerDutp());
          int amosQueueSize;

          try {
            AlarmProfile profAs;
            profAs = (AlarmProfile) Services.getManager().getSystemSettings()
                .getProfile(AlarmProfile.class);
            amosQueueSize = profAs.notificationQueueSize.getIntValue();
          }
          catch (Exception ee) {
            // Any failure to read the alarm profile falls back to a queue size of 1000.
            amosQueueSize = 1000;
          }

          // The sender is named from the cmg.component.name system property, not from the instance
          // field COMPONENT_NAME.
          String componentName = BaseModule.getComponentName();
          myNotificationSender =
              new NotificationSender(componentName, amosAddress, Integer.parseInt(amosPort),
                                     amosQueueSize);
          // If UnknownHostException is thrown the field stays null, so this returns null and a
          // later call will retry creation.
          myNotificationSender.start();
        }
        catch (UnknownHostException ex) {
        }
      }
    }
    return myNotificationSender;
  }


  public static String getComponentName() {
    return System.getProperty("cmg.component.name");
  }

  /**
    * Log a traffic message through the LER agent, or print it when
    * running stand-alone.
    *
    * @param agentId the agent identification.
    * @param component the component which called this method.
    * @param priority not used.
    * @param message a text message.
    * @param appId the log level.
    */
  public void logThisTraffic(String agentId, String component, String priority, String message,
                             int appId) {
    if (standAlone) {
      if (printOut) {
        System.out.println("[LOG-TRAFFIC][" + appId + "] " + component + " - " + message);
      }
    }
    else {
      logThisEventNow(agentId, component, message, appId);
    }
  }


  /**
   * Store the component name
   * @param ourName the component name
   */
  public void setComponentName(String ourName) {
    COMPONENT_NAME = ourName;
  }

  public void setLERAgent(LERAgent lm) {
    logger = lm;
  }

  public void setlogger(Logger lc) {
    mylogger = lc;
  }


  public void setAlarmKeeper(AlarmKeeper myAlarmKeeper) {
    this.myAlarmKeeper = myAlarmKeeper;
  }


  public void setStandAlone(boolean standA) {
    standAlone = standA;
    // Only switching standAlone on installs an echo keeper; switching it off leaves the current
    // keeper in place.
    if (standAlone) { // just echo for alarms
      myAlarmKeeper = new AlarmKeeperEcho();
    }
  }


  public void setPrintOut(boolean p) {
    printOut = p;
  }

}
