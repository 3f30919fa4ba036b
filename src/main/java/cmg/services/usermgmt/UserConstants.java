/*
 * Collects the location of the user properties file, the section names used inside it, and the
 * per-user property keys. The class holds only constants and cannot be instantiated.
 */
package cmg.services.usermgmt;

import cmg.services.Services;

import java.io.File;

public class UserConstants {
    private UserConstants() {
    }

    /**
     * Computed once at class load from Services.getEtcPath() and ends in a separator so the file
     * name can be appended. For example, an etc path of /opt/app/etc gives /opt/app/etc/user/ and
     * the full file /opt/app/etc/user/UserProperties.ini.
     */
    public static final String USER_PROPERTIES_FILE_LOCATION = Services.getEtcPath() + File.separator + "user" + File.separator ;
    public static final String USER_PROPERTIES_FILENAME = "UserProperties.ini";

    /**
     * Section names used inside the properties file.
     */
    public static final String FORBIDDEN_LIST =  "FORBIDDEN_LIST";
    public static final String OVERALL_PROPERITIES = "OVERALL_PROPERTIES";

    public static final String HOST_NAME = "systemprop";
    public static final String CONFIGURATION_REVISION = "revision";
    public static final String CONFIGURATION_VERSION = "version";
    public static final String CONFIGURATION_BUILD = "buildnumber";

    public static final String DEPARTMENT = "dept";
    public static final String PHONE = "phone";
    public static final String EMAIL_ID = "email_id";
    public static final String LAST_LOGGED_IN_DATE = "last_logged_in";
    public static final String LOGIN_ATTEMPTS = "loginAttempts";
    public static final String USER_ACC_STATUS = "locked";
    public static final String PASSWORD_CHANGED = "password_changed";
    public static final String USER_CREATION_DATE = "user_creation_date";
    public static final String FIRST_LOGIN = "first_login";

    public static final String PASSWORD = "password";
    public static final String RIGHTS = "rights";
    public static final String ORG_RIGHTS ="org_rights";
    public static final String HISTORY = "history";
    public static final String END_VALUE = "end_value";
    public static final String NEXT_LOGIN = "next_login";
    public static final String LOCKING_DATE = "locking_date";
    public static final String SECRET = "v4";
}
