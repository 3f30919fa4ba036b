/*
 * Maps each account and login setting to its key in the SYSTEM_SETTINGS section of an IniFile.
 * getValue and setValue pass that section and key to the file, so values are handled as strings.
 */
package cmg.services.usermgmt;

import cmg.util.IniFile;

public enum AuthSystemSettings {
    MAX_LOGIN_ATTEMPTS("Max_Login_Attempts"),
    PWD_CHANGE_REQD("Pwd_Change_Reqd"),
    USER_EXPIRY("User_Expiry"),
    PWD_CHANGE_FREQUENCY("Pwd_Change_Frequency"),
    USER_EXPIRY_TIME("User_Expiry_Days"),
    USER_UNLOCK( "User_Unlock"),
    USER_UNLLOCK_TIME( "User_Unlock_Time"),
    PWD_CHANGE_AT_FIRST_LOGIN("pwdChangeAtFirstLogin"),
    PWD_HISTORY("pwdHistory");

    private final String key;

    private static final String SUBJECT = "SYSTEM_SETTINGS";

    private AuthSystemSettings(String aKey) {
        key = aKey;
    }

    public void setValue(IniFile aFile, String aValue) {
        aFile.setValue(SUBJECT, key, aValue);
    }

    public String getValue(IniFile aFile) {
        return aFile.getValue(SUBJECT, key);
    }
}
