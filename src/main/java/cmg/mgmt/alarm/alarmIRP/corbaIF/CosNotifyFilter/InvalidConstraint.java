/*
 * Java user exception for InvalidConstraint, carrying the rejected ConstraintExp in the public
 * constr field. Constructors set the message to the repository id, optionally followed by a space
 * and a reason. toString lists the constr field, and equals compares only constr.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.UserException;

/**
 * Exception Class of IDL exception InvalidConstraint.<BR>
 */
final public class InvalidConstraint extends UserException {
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp constr;

    public InvalidConstraint() {
        super(InvalidConstraintHelper.id());
    }

    public InvalidConstraint(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp $constr) {
        // Chaining to the no-argument constructor sets the repository-id message before the field
        // is stored.
        this();
        this.constr = $constr;
    }

    public InvalidConstraint(String $reason, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp $constr) {
        super(InvalidConstraintHelper.id()+' '+$reason);
        this.constr = $constr;
    }

    public String toString() {
        StringBuffer $buffer = new StringBuffer();
        $buffer.append( "exception " ).append( "cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.InvalidConstraint" ).append( " {" );
        $buffer.append( "\n" );
        $buffer.append( "cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExp constr=" ).append( this.constr );
        $buffer.append( "\n" );
        $buffer.append( "}" );
        return $buffer.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof InvalidConstraint) {
            InvalidConstraint that = (InvalidConstraint)o;
            // Two instances are equal when both constr fields are null or are equal by
            // ConstraintExp.equals; the message is ignored.
            return
            ((this.constr == that.constr) || ((this.constr != null && that.constr != null) && this.constr.equals( that.constr ) ));
        } else {
            return false;
        }
    }

}
