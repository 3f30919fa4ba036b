/*
 * Java user exception for FilterNotFound, which has no data members. Its message is the repository
 * id, with a reason appended after a space when one is given, and toString prints the class name
 * with empty braces.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.UserException;

/**
 * Exception Class of IDL exception FilterNotFound.<BR>
 */
final public class FilterNotFound extends UserException {


    public FilterNotFound() {
        super(FilterNotFoundHelper.id());
    }

    public FilterNotFound(String $reason) {
        super(FilterNotFoundHelper.id()+' '+$reason);
    }

    public String toString() {
        StringBuffer $buffer = new StringBuffer();
        $buffer.append( "exception " ).append( "cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound" ).append( " {" );
        $buffer.append( "" );
        $buffer.append( "}" );
        return $buffer.toString();
    }

}
