/*
 * Formats an SQLException and every exception chained behind it into one readable string.
 */
package cmg.stdapp.database;

import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.SQLException;

public class DbUtils {

    public static String sqlError(SQLException exception) {
        return sqlError(exception, false);
    }
    
    public static String sqlError(SQLException exception, boolean stacktrace) {
        final StringBuilder bob = new StringBuilder("SQL Error:\n");
        // Each chained exception contributes its state, vendor code and message, followed by ';'
        // once its optional stack trace is written.
        while (null != exception) {
            bob.append(" SQL State: ").append(exception.getSQLState()).
                    append("; Vendor   : ").append(exception.getErrorCode()).
                    append("; Message  : ").append(exception.getMessage()).append("; ");
            if (stacktrace) {
                // The stack trace is captured by an OutputStream that appends each byte to the
                // same builder as a char.
                exception.printStackTrace(new PrintStream(
                        new OutputStream() {

                            @Override
                            public void write(int i) {
                                bob.append((char) i);
                            }
                        }));
            }
            exception = exception.getNextException();
            bob.append(';');
        }
        return bob.toString();
    }
}
