/*
 * CORBA user exception carrying one int id. Its message always begins with the repository id from
 * DuplicateConstraintIDHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.UserException;

public final class DuplicateConstraintID extends UserException 
{ 
  public int id = (int)0; 
 
  public DuplicateConstraintID() 
  { 
    super(DuplicateConstraintIDHelper.id()); 
  } 
 
  public DuplicateConstraintID(int _id) 
  { 
    super(DuplicateConstraintIDHelper.id()); 
    id = _id; 
  } 
 
  /**
   * The reason follows the repository id after one space. For example, reason "x" gives the
   * message "<repository id> x".
   */
  public DuplicateConstraintID(String _reason, int _id) 
  { 
    super(DuplicateConstraintIDHelper.id() + " " + _reason); 
    id = _id; 
  } 
 
  public String toString() 
  { 
    StringBuffer str = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.DuplicateConstraintID {"); 
    str.append("\n"); 
    str.append("int id="); 
    str.append(id); 
    str.append("\n"); 
    str.append( "}"); 
    return str.toString(); 
  } 
 
  /**
   * Equality depends only on id, so two instances with the same id but different messages compare
   * equal.
   */
  public boolean equals(Object obj) 
  { 
    if (this == obj) return true; 
    if (obj == null) return false; 
    if (!(obj instanceof DuplicateConstraintID) ) return false; 
    cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.DuplicateConstraintID other = (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.DuplicateConstraintID)obj; 
 
    return (id == other.id ); 
  } 
 
}
