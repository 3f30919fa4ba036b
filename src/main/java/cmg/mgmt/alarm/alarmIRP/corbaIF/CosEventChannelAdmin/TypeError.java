/*
 * A CORBA user exception with no fields, whose message is the repository id from TypeErrorHelper,
 * plus a space and the given text when the second constructor is used.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final
class TypeError extends org.omg.CORBA.UserException {

// constructors
public
  TypeError() {
    super(TypeErrorHelper.id());
  }
public
  TypeError(java.lang.String s) {
    super(TypeErrorHelper.id() + " " + s);
  }

// methods
public  java.lang.String toString() {
  // toString ignores the message and always gives the fixed type name with empty braces.
  java.lang.StringBuffer   s1 =
        new java.lang.StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError {");
  s1.append("}");
  return s1.toString();
}

}
