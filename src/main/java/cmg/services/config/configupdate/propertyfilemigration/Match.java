/*
 * Lets an entry tell whether a raw text line has its form.
 */
package cmg.services.config.configupdate.propertyfilemigration;

interface Match {
    boolean match(String line);
}// Match
