/*
 * Migrates one user INI file in place. It first drops subjects whose names clash when case is
 * ignored. It then adds default admin subjects when no subject has rights "100" or "1000". Unless
 * an OVERALL_PROPERTIES subject is present, it also lowercases mixed-case names and adds the newer
 * per-user attributes to each subject. Every change is made through setValue and deleteSubject on
 * the IniFile passed in.
 */
package cmg.services.usermgmt.userupdate.v6v6;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.User;
import cmg.services.usermgmt.userupdate.AbstractUserMigration;
import cmg.util.IniFile;

import java.rmi.RemoteException;
import java.util.Vector;
import java.util.regex.Pattern;

public class
    UserMigrator
extends
    AbstractUserMigration
{
    /**
     * The name of the required user administrator.
     */
    private static final String DEFAULT_USR_ADM = "usradm";
    
    /**
     * The name of the required super user.
     */
    private static final String DEFAULT_SYS_ADM = "super";
    
    /**
     * Instantiates this adapter. The version name passed to the super class
     * the version to which we are migrating.
     */
    public UserMigrator() { super("CXC_172_3982_R2A"); }
    
    /**
     * Returns true only when the file had no OVERALL_PROPERTIES subject and the attribute pass
     * ran; otherwise it returns false.
     */
    @Override
    public boolean
    migrateUser(IniFile userFile) throws ServiceNotAvailableException, RemoteException
    {
        boolean overallRequired = false;
        String[] subjects = userFile.getSubjects();

        // Holds the names left after removing case clashes; it is used later to test for
        // OVERALL_PROPERTIES.
        Vector userList = new Vector();
        
        boolean overallFound = false;
        boolean gateFound = false;

        // remove any users that differ only by case
        for(int i = 0;i < subjects.length;++i)
            for(int j = i + 1;j < subjects.length;++j)
                if(subjects[i].toLowerCase().equals(subjects[j].toLowerCase()))
                {
                    // Of two clashing names, the later one is removed and the earlier one kept.
                    // For example, with "Admin" listed before "admin", "admin" is deleted.
                    userFile.deleteSubject(subjects[j]);
                    this.myLogger.severe("User [" + subjects[j] + 
                       "] could not be migrated. " +
                       "Reason: Another User with the same name already exists.");
                }

        // get the subjects again if we removed any
        subjects = userFile.getSubjects();

        for (String subject : subjects)
        {
            userList.add(subject);
            // Rights are compared as exact strings, so a value such as " 100" counts as neither
            // kind of administrator.
            if ("100".equals(userFile.getValue(subject, "rights")))
              overallFound = true;
            if ("1000".equals(userFile.getValue(subject, "rights")))
              gateFound = true;
        }

        if(!overallFound)
        {
            // With no user administrator found, a subject named usradm is created or overwritten
            // with an encrypted default password, rights and org_rights of "100", and the new
            // attributes.
            userFile.setValue
            (
              DEFAULT_USR_ADM, 
              "password", 
              Services.getUserManager().encrypt
              (
                "usradm"
                    + Integer.parseInt("100", 2)
                    + "v4"
              )
            );
            userFile.setValue(DEFAULT_USR_ADM, "rights", "100");
            userFile.setValue(DEFAULT_USR_ADM, "org_rights", "100");
            this.addNewAttributes(userFile, DEFAULT_USR_ADM);
        }
       
       // check if gate admin is already present
        if(!gateFound)
        {
            // This does the same for the super user: subject super gets an encrypted default
            // password and rights "1000" when no subject had those rights.
            userFile.setValue
            (
              DEFAULT_SYS_ADM, 
              "password", 
              Services.getUserManager().encrypt
              (
                "factory"
                  + Integer.parseInt("1000", 2)
                  + "v4"
              )
            );
            userFile.setValue(DEFAULT_SYS_ADM, "rights", "1000");
            userFile.setValue(DEFAULT_SYS_ADM, "org_rights", "1000");
            this.addNewAttributes(userFile, DEFAULT_SYS_ADM);

        }
        
        // overall props not yet updated
        if(!userList.contains("OVERALL_PROPERTIES"))
        {
            // This iterates the snapshot taken before the defaults were added. So usradm and
            // super, which already got their attributes above, are visited only if they existed
            // before.
            for (String subject : subjects)
            {
                if(subject.equals("OVERALL_PROPERTIES"))
                {
                    continue;
                }
                // A name with any uppercase letter is moved. For example, "Operator" has its
                // password, rights and org_rights copied to "operator", gets the new attributes
                // there, and is then deleted. Its other keys are not carried over.
                if(Pattern.matches(".*\\p{Upper}.*", subject))
                {
                    userFile.setValue
                    (
                      subject.toLowerCase(), 
                      "password", 
                      userFile.getValue(subject, "password")
                    );
                    userFile.setValue
                    (
                      subject.toLowerCase(), 
                      "rights", 
                      userFile.getValue(subject, "rights")
                    );
                    userFile.setValue
                    (
                      subject.toLowerCase(), 
                      "org_rights", 
                      userFile.getValue(subject, "org_rights")
                    );
                    this.addNewAttributes(userFile, subject.toLowerCase());
                    userFile.deleteSubject(subject);
                }
                else
                {
                    this.addNewAttributes(userFile, subject);
                }
            }
            overallRequired = true;
        }

        return overallRequired;
    }
    
    /**
     * Adds the new attributes required for each user in the new version.
     */
    private void addNewAttributes(final IniFile userFile, String subject)
    {
        // Overwrites any existing values with empty contact details and last login, an unlocked
        // state with zero login attempts, creation and password-change dates from
        // User.getNextDay(), and the current time in milliseconds as the locking date.
        userFile.setValue(subject, "dept", "");
        userFile.setValue(subject, "phone", "");
        userFile.setValue(subject, "email_id", "");
        userFile.setValue(subject, "locked", "false");
        userFile.setValue(subject, "last_logged_in", "");
        userFile.setValue(subject, "loginAttempts", "0");
        userFile.setValue(subject, 
                "user_creation_date", 
                Long.toString(User.getNextDay()));
        userFile.setValue(subject, 
                "password_changed", 
                Long.toString(User.getNextDay()));
        userFile.setValue(subject, 
                "locking_date", 
                Long.toString(System.currentTimeMillis()));
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
