package cmg.mgmt.alarm;

import cmg.mgmt.notification.NotificationInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmConfigHolder implements Serializable {
  private static final long serialVersionUID = -4745995935923213224L;

  private Integer myId;

  private List<NotificationInfo> myRaiseNotifications = new ArrayList<NotificationInfo>();

  private List<NotificationInfo> myCeaseNotifications = new ArrayList<NotificationInfo>();

  private Alarm myAlarmInfo;

  public AlarmConfigHolder(Integer id) {
	  myId = id;
	  // id must not be null. The placeholder alarm uses -1 for undefined numbers, empty texts and
	  // the raised flag.
	  myAlarmInfo = new Alarm (id.intValue(), -1, -1, AlarmDefinitions.ALARM, -1, -1, -1, "", "");
  }

  /**
   * The null check can never apply, since the list is created at declaration and never reassigned.
   */
  public void addRaiseNotification(NotificationInfo notification) {
    if (myRaiseNotifications == null){
    	return;
    }
    // Duplicates are skipped by equals, and the insert keeps the list in the order AlarmUtilities
    // defines.
    if (!myRaiseNotifications.contains(notification)) {
      // insert at correct location in list
      AlarmUtilities.insertInSortedList(myRaiseNotifications, notification);
    }
  }

  public void removeRaiseNotification(NotificationInfo notification) {
    int index;
    if ((index = myRaiseNotifications.indexOf(notification)) >= 0) {
      myRaiseNotifications.remove(index);
    }
  }

  public void addCeaseNotification(NotificationInfo notification) {
    if (!myCeaseNotifications.contains(notification)) {
      // insert at correct location in list
      AlarmUtilities.insertInSortedList(myCeaseNotifications, notification);
    }
  }

  public void removeCeaseNotification(NotificationInfo notification) {
    int index;
    if ((index = myCeaseNotifications.indexOf(notification)) >= 0) {
      myCeaseNotifications.remove(index);
    }
  }

  public void setAlarmInfo(Alarm alarmInfo) {
    myAlarmInfo = alarmInfo;
  }

  public Alarm getAlarmInfo() {
    return myAlarmInfo;
  }

  public Integer getId() {
    return myId;
  }

  /**
   * Get the list of notifications to be notified on RAISE of alarm.
   * 
   * @return the list of notifications to be used for RAISE.
   */
  public List<NotificationInfo> getRaiseList() {
    // The live list is returned, so changes by the caller bypass the duplicate check and the
    // ordering.
    return myRaiseNotifications;
  }

  /**
   * Get the list of notifications to be notified on CEASE of alarm.
   * 
   * @return the list of notifications to be used for CEASE.
   */
  public List<NotificationInfo> getCeaseList() {
    return myCeaseNotifications;
  }
}
