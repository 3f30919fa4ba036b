/*
 * Validates a schedule string of semicolon-separated HH:MM entries, returning true when every
 * entry passes and otherwise throwing an Exception that describes the first problem found.
 */
package cmg.util.distribution;

import java.util.StringTokenizer;

public class SchedulerTimesCheckSyntax {

    /**
     * StringTokenizer skips empty pieces, so "08:00;;17:30;" and "" both pass. "8:00" fails the
     * two-digit rule, "24:00" fails the range check, and "ab:00" returns false instead of
     * throwing.
     */
    public static boolean checkSchedulerTimes(String val) throws Exception {
        StringTokenizer st = new java.util.StringTokenizer(val, ";", false);
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            StringTokenizer partSt = new java.util.StringTokenizer(part, ":", false);
            // "08:00:00" gives three tokens and "08:" gives one, because a trailing empty piece is
            // skipped, so both are rejected here.
            int partcnt = partSt.countTokens();
            if (partcnt != 2) {
                throw new Exception("Error when trying to write scheduler times.");
            }
            String hours = partSt.nextToken();
            String minuts = partSt.nextToken();
            // hours and minutes must have exactly two digits each
            if (hours.length() != 2 || minuts.length() != 2) {
                throw new Exception("Wrong number of digits for Hour or Minut.");
            }

            int part1;
            int part2;
            try {
                part1 = Integer.parseInt(hours);
                part2 = Integer.parseInt(minuts);
            } catch (NumberFormatException nfe) {
                return false;
            }

            if (part1 < 0 || part1 > 23 || part2 < 0 || part2 > 59) {
                throw new Exception("Wrong value for Hour 00-23 or Minut 00-59");
            }
        }
        return true;
    }
}
