/*
 * Maps each password rule to its key in the PASSWORD_PROPERTIES section of an IniFile, and reads
 * or writes that entry through the file. Values stay strings, so parsing and checking them is left
 * to callers.
 */
package cmg.services.usermgmt;

import cmg.util.IniFile;

public enum AuthPwdSettings {
    MINLENGTH("minLength"),
    MAXLENGTH("maxLength"),
    UPPERCASE_REQUIRED("isUpperCaseReqd"),
    LOWERCASE_REQUIRED("isLowerCaseReqd"),
    NUMBERS_REQUIRED("isNumbersReqd"),
    NONALPHANUMERIC_REQUIRED("isNonAlphanumericReqd"),
    DIFFUSERNAMECHARS("diffUserNameChars"),
    MIRROR_REQUIRED("isMirrorReqd"),
    REPEATING_CHARS("repeatingChars"),
    ASCEND_DESCEND("ascendDescend"),
    LIFESPAN("pwdLifespan");
    private final String key;

    private static final String SUBJECT = "PASSWORD_PROPERTIES";

    private AuthPwdSettings(String aKey) {
        key = aKey;
    }

    public void setValue(IniFile aFile, String aValue) {
        aFile.setValue(SUBJECT, key, aValue);
    }

    public String getValue(IniFile aFile) {
        return aFile.getValue(SUBJECT, key);
    }
}
