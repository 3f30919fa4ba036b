/*
 * Lists the outcomes of user and password changes, each pairing a numeric code with a resource key
 * used to look up message text. GENERAL is -1 and OK is 0, and both have empty keys, so they carry
 * no message. The failure outcomes run from 1 to 17 in declaration order.
 */
package cmg.services.usermgmt;

public enum ResultCode {

    GENERAL(-1, ""),
    OK(0, ""),
    PASSWORD_OLDWRONG(1, "dialog.UserDialog.changePassError.oldWrong"),
    PASSWORD_RETYPEWRONG(2, "dialog.UserDialog.changePassError.retypeMismatch"),
    PASSWORD_UNATHORIZED(3, "dialog.UserDialog.changePassError.unathorized"),
    PASSWORD_TO_SHORT(4, "dialog.UserDialog.changePassError.lengthValidationFail"),
    PASSWORD_HISTORY_ALREADY_USED(5, "dialog.UserDialog.changePassError.historyValidationFail"),
    USERNAME_MISSING(6, "dialog.UserDialog.changeUserError.nameError"),
    USERNAME_EXISTING(7, "dialog.UserDialog.changeUserError.nameExist"),
    PASSWORD_LENGTH(8, "dialog.UserDialog.changePassError.pwdLengthValidationFail"),
    PASSWORD_UPPERCASE(9, "dialog.UserDialog.changePassError.uppercaseValidationFail"),
    PASSWORD_LOWERCASE(10, "dialog.UserDialog.changePassError.lowercaseValidationFail"),
    PASSWORD_NUMS_REQD(11, "dialog.UserDialog.changePassError.numsreqdValidationFail"),
    PASSWORD_NONALPHA_REQD(12, "dialog.UserDialog.changePassError.nonaplhaValidationFail"),
    USERNAME_DIFF_CHARS(13, "dialog.UserDialog.changePassError.diffCharsFromUsername"),
    PASSWORD_FORBIDDEN(14, "dialog.UserDialog.changePassError.forbiddenValidationFail"),
    PASSWORD_MIRROR(15, "dialog.UserDialog.changePassError.mirrordValidationFail"),
    REPEATING_CHARS(16, "dialog.UserDialog.changePassError.repeatingChars"),
    ASCEND_DESCEND_CHARS(17, "dialog.UserDialog.changePassError.ascendDescend");
    /**
     * Integer form of the outcome; the values are unique across the constants, so a code
     * identifies exactly one outcome.
     */
    private final int code;
    /**
     * Key for looking up this outcome's message text; it is empty for GENERAL and OK.
     */
    private final String resourceKey;

    private ResultCode(int aCode, String aResourceKey) {
        code = aCode;
        resourceKey = aResourceKey;
    }

    public int getCode() {
        return code;
    }

    public String getResourceKey() {
        return resourceKey;
    }
}
