/*
 * Models a three-state subscription status as fixed singleton objects, each carrying an int code
 * 0, 1 or 2; from_int maps a code back to its singleton and toString gives its name, so codes read
 * off the wire resolve to the shared instances.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

//定义一组状态 共3个.
  //用在与定义包容(hold)对象及映射类中.
public final class SubscriptionState implements org.omg.CORBA.portable.IDLEntity{
  private int __value;

  public static final int _Inactive = 0;
  //一参构造
  public static final cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState Inactive = new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState(_Inactive);
  //创建实例
  public static final int _Active = 1;
  public static final cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState Active = new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState(_Active);
  public static final int _DontKnow = 2;
  public static final cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState DontKnow = new cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState(_DontKnow);

  //protected 构造方法
  protected SubscriptionState(int value) {
    __value = value;
  }

  //返回枚举状态值
  public int value() {
    return __value;
  }

  /**
   * Maps 0, 1 and 2 to Inactive, Active and DontKnow; any other int, such as 3 or -1, raises
   * BAD_PARAM rather than returning null.
   */
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.SubscriptionState from_int(int value) {
    switch (value) {
      case _Inactive: return Inactive;
      case _Active: return Active;
      case _DontKnow: return DontKnow;
      default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }
   //返回一个String对象->表示该状态
  public String toString() {
    switch (__value) {
      case _Inactive: return "Inactive";
      case _Active: return "Active";
      case _DontKnow: return "DontKnow";
      default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }
   //只有当状态相同时方返回true
  public boolean equals(Object o) {
    if ( this == o )
      return true;
    if ( o == null )
      return false;
    else if( o instanceof SubscriptionState )
      return __value == ((SubscriptionState)o).__value;
    return false;
  }


}
