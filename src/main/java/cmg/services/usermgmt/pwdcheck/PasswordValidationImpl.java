package cmg.services.usermgmt.pwdcheck;

import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.jca.VerifySignatures;
import cmg.services.jca.util.VerificationException;
import cmg.services.usermgmt.ResultCode;
import cmg.util.IniFile;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Class that takes care of the password validation logic. One has to make sure that a valid
 * settings object containing all the password settings is passed so that all validation is
 * done. Performs a validation of the entered password. Some of the tests done is: - length
 * of password - no repeating characters - at least one upper case character
 */
public class PasswordValidationImpl implements PasswordValidation {

    /** Logger of own class */
    private final Logger myLogger;
    
    /**
     * Path to users.ini file.
     */
    private final static String INI_PATH = Services
    .getEtcPath() + File.separator + "users.ini";
    
    /**
     * File name of the userfile.
     *
     */
    private final String mUserFileName; 
    
    /**
     * File name of the public keyfile.
     *
     */
    private final String mPubKeyFileName;
    
    /**
     * File name of the signature file.
     */
    private final String mSigFileName;
    
    /**
     * Constructor for PasswordValidationImpl.
     * 
     * @param aLogger
     *            An instance of Logger to use for logging.
     */
    public PasswordValidationImpl(Logger aLogger, String userFileName,
            String pubKeyFileName, String sigFileName) {
        myLogger = aLogger;
        
        mUserFileName = userFileName;
        mPubKeyFileName = pubKeyFileName;
        mSigFileName = sigFileName;
    }

    /**
     * Validates a new password against the given settings.
     * @param settings
     * @param aUserName
     * @param oldPwd
     * @param newPwd
     * @param aReTypedPwd
     * @return Result code
     */
    public ResultCode isValidPassword(PwdSettings settings, String aUserName, String oldPwd, String newPwd, String aReTypedPwd) throws ServiceNotAvailableException, RemoteException
    {
        // The checks run in this fixed order and the first one that fails decides the returned
        // code, so reordering them changes which code a caller sees.
        try {
            // Retype password mismatch validation
            checkRetypePwdMismatch(aUserName, newPwd, aReTypedPwd);

            // OldPw validation
            checkOldPwd(aUserName, oldPwd, newPwd);

            // Minimum number of characters
            minLength(aUserName, newPwd, settings.getMinLength());

            // Maximum number of characters
            maxLength(aUserName, newPwd, settings.getMaxLength());

            // Uppercase
            isUpperCaseRequired(aUserName, newPwd, settings.isUpperCaseReqd());

            // Lowercase
            isLowerCaseRequired(aUserName, newPwd, settings.isLowerCaseReqd());

            // Numbers required (i.e. 0-9)
            isNumbersRequired(aUserName, newPwd, settings.isNumbersReqd());

            // Non-Alphanumeric characters required
            isNonAlphanumericRequired(aUserName, newPwd,
                    settings.isNonAlphanumericReqd());

            // Password must be at least <N> number of characters
            // different from the account user name
            numberOfCharsDiffFromUserName(aUserName,
                    newPwd, settings.getDiffUserNameChars());

            // User name is allowed as password but not it's mirror
            mirrorAllowed(newPwd, aUserName, settings.isMirrorReqd());

            // Number of repeating characters (sequences) that are not allowed
            numberOfRepeatingCharsAllowed(aUserName, newPwd,
                    settings.getRepeatingChars());

            // Number of consecutive characters that are not allowed
            // (for ascending and descending sequences of characters)
            charsInAscendingDescendingOrder(aUserName, newPwd,
                    settings.getAscendDescend());

            // Check for forbidden passwords
            isPwdForbidden(aUserName, newPwd, settings.getForbiddenlist());

            // OK is returned only when every check passed.
            return ResultCode.OK;
        } catch (InvalidPasswordException invalidPwdEx) {
            // Each check throws instead of returning a failure, so its ResultCode is taken from
            // the exception.
            return invalidPwdEx.getErrorCode();
        }
    }

    /**
     * Verifies that the old password is correct according to the given username and password.
     * @param aUserName
     * @param oldPwd
     */
    private ResultCode checkOldPwd(String aUserName, String oldPwd, String newPwd)
            throws InvalidPasswordException, ServiceNotAvailableException, RemoteException {
        // A null old password skips both the old-password check and the equality check.
        if (oldPwd == null)
            return ResultCode.OK;
        if (oldPassWrong(aUserName, oldPwd)) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user [" + aUserName
                        + "] is invalid. Reason: The old password is wrong.");
            throw new InvalidPasswordException("The old password is wrong.", ResultCode.PASSWORD_OLDWRONG);
        }
        // An exact match with the old password is reported as a history reuse, not as a separate
        // code.
        if (newPwd != null && oldPwd.equals(newPwd)) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user [" + aUserName
                        + "] is invalid. Reason: The password has already been used before.");
            throw new InvalidPasswordException("Password already used before.", ResultCode.PASSWORD_HISTORY_ALREADY_USED);
        }
        return ResultCode.OK;
    }

    /**
     * @param aUserName
     * @param newPwd
     * @param aReTypedPwd
     * @throws InvalidPasswordException
     */
    private ResultCode checkRetypePwdMismatch(String aUserName, String newPwd, String aReTypedPwd)
            throws InvalidPasswordException {
        // A null retype skips the match check entirely.
        if (aReTypedPwd == null)
            return ResultCode.OK;
        if (retypeMismatch(newPwd, aReTypedPwd)) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user [" + aUserName
                        + "] is invalid. Reason: The re-typed password "
                        + "does not match the new password.");
            throw new InvalidPasswordException(
                    "The re-typed password does not match the new password.", ResultCode.PASSWORD_RETYPEWRONG);
        }
        return ResultCode.OK;
    }

    /**
     * Checks if the provided password is forbidden. A forbidden password is defined by the
     * forbidden list.
     * @param aUserName , name of user (used only for debugging)
     * @param aPassword , the new password
     * @param forbiddenlist , a list of regular expressions that is used to validate the
     *            password.
     * @throws InvalidPasswordException , thrown if forbidden
     */
    private ResultCode isPwdForbidden(String aUserName, String aPassword, Set<String> forbiddenlist) throws InvalidPasswordException {
        // A null list means no password is forbidden.
        if (forbiddenlist == null) {
            return ResultCode.OK;
        }

        for (String forbidden : forbiddenlist) {
            // String.matches needs the whole password to match the pattern; for example "abc" does
            // not match "ab" but does match "ab.*".
            if (aPassword.matches(forbidden)) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("The password for user [" + aUserName
                            + "] is invalid. Reason: The password is forbidden.");
                }
                throw new InvalidPasswordException("The password is forbidden.", ResultCode.PASSWORD_FORBIDDEN);
            }
        }
        
        return ResultCode.OK;
    }

    /**
     * Checks if the password is at least <N> number of characters
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aMinNumOfChars ,
     *            minimum number of chars is the minimum number of characters the password must be.
     * @throws InvalidPasswordException ,
     *             thrown if password is too small
     */
    private ResultCode minLength(String aUserName, String aPassword,
            int aMinNumOfChars) throws InvalidPasswordException {
                
        // A password exactly as long as the minimum passes; for example, with a minimum of 8, an
        // 8-character password is accepted.
        if (aPassword.length() < aMinNumOfChars) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user [" + aUserName
                        + "] is invalid. Reason: Password must be longer than "
                        + aMinNumOfChars + " characters.");

            throw new InvalidPasswordException("Password too small.", ResultCode.PASSWORD_LENGTH);
        }
        
        return ResultCode.OK;
    }

    /**
     * Checks if the password is not longer than an amount of characters
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aMaxNumOfChars
     *            Maximum number of chars is the maximum number of characters the password may
     *            be.
     * @throws InvalidPasswordException
     *             thrown in case the given password doesn't fulfill the requirements.
     */
    private ResultCode maxLength(String aUserName, String aPassword,
            int aMaxNumOfChars) throws InvalidPasswordException {
                      
        // A password exactly as long as the maximum passes.
        if (aPassword.length() > aMaxNumOfChars) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user [" + aUserName
                        + "] is invalid. Reason: Password must be shorter than "
                        + aMaxNumOfChars + " characters.");

            throw new InvalidPasswordException("Password too big.", ResultCode.PASSWORD_LENGTH);
        }
        
        return ResultCode.OK;
    }

    /**
     * Checks if the password contains any uppercase characters
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aUpperCaseReq ,
     *            boolean that tells if the password must contain uppercase
     * @throws InvalidPasswordException ,
     *             thrown if no uppercase
     */
    private ResultCode isUpperCaseRequired(String aUserName, String aPassword,
            boolean aUpperCaseReq) throws InvalidPasswordException {
        // \p{Upper} covers only ASCII A to Z, so an accented capital does not count.
        if (aUpperCaseReq == true && Pattern.matches(".*\\p{Upper}.*", aPassword) != true) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user ["
                        + aUserName
                        + "] is invalid. Reason: Password must contain at least one Upper case character.");

            throw new InvalidPasswordException(
                    "Password must contain at least one Upper case character.", ResultCode.PASSWORD_UPPERCASE);
        }
        
        return ResultCode.OK;
    }

    /**
     * Checks if the password contains any lowercase characters
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aLowerCaseReq ,
     *            boolean that tells if the password must contain lowercase
     * @throws InvalidPasswordException ,
     *             thrown if no lowercase
     */
    private ResultCode isLowerCaseRequired(String aUserName, String aPassword,
            boolean aLowerCaseReq) throws InvalidPasswordException {

        // \p{Lower} covers only ASCII a to z.
        if (aLowerCaseReq == true && Pattern.matches(".*\\p{Lower}.*", aPassword) != true) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user ["
                        + aUserName
                        + "] is invalid. Reason: Password must contain at least one Lower case character.");

            throw new InvalidPasswordException(
                    "Password must contain at least one Lower case character.", ResultCode.PASSWORD_LOWERCASE);
        }
        return ResultCode.OK;
    }

    /**
     * Checks if the password contains any numbers [0-9]
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aNumbersReq ,
     *            boolean that tells if the password must contain numbers
     * @throws InvalidPasswordException ,
     *             thrown if no numbers
     */
    private ResultCode isNumbersRequired(String aUserName, String aPassword,
            boolean aNumbersReq) throws InvalidPasswordException {

        // \p{Digit} covers only ASCII 0 to 9.
        if (aNumbersReq == true
                && Pattern.matches(".*\\p{Digit}.*", aPassword) != true) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user ["
                        + aUserName
                        + "] is invalid. Reason: Password must contain at least one number [0-9].");

            throw new InvalidPasswordException(
                    "Password must contain at least one number [0-9].", ResultCode.PASSWORD_NUMS_REQD);
        }
        return ResultCode.OK;
    }

    /**
     * Checks if the password contains any Non-Alphanumeric characters (i.e. special characters)
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aNonAlphaNumericReq ,
     *            boolean that tells if the password must contain non-alphanumeric chars
     * @throws InvalidPasswordException ,
     *             thrown if no special characters
     */
    private ResultCode isNonAlphanumericRequired(String aUserName,
            String aPassword, boolean aNonAlphaNumericReq)
            throws InvalidPasswordException {

        // Any character that is not an ASCII letter or digit counts, including spaces and
        // non-ASCII letters.
        if (aNonAlphaNumericReq == true
                && Pattern.matches(".*[^\\p{Alnum}].*", aPassword) != true) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger
                        .finer("The password for user ["
                                + aUserName
                                + "] is invalid. Reason: Password must contain at least one Non-Alphanumerics characters.");

            throw new InvalidPasswordException(
                    "Password must contain at least one Non-Alphanumerics characters.", ResultCode.PASSWORD_NONALPHA_REQD);
        }
        return ResultCode.OK;
    }

    /**
     * Checks if the password has <N> number of characters different from the account user name
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aNumOfCharsDiffFromUserName ,
     *            number of characters different from account user name
     * @throws InvalidPasswordException ,
     *             thrown if the password has too few characters different from the user name
     */
    private ResultCode numberOfCharsDiffFromUserName(String aUserName,
            String aPassword, int aNumOfCharsDiffFromUserName)
            throws InvalidPasswordException {
                        
        // Zero turns this check off.
        if (aNumOfCharsDiffFromUserName == 0) {
            return ResultCode.OK;
        }
        
        int diffChars = 0;
        // A character counts as different when it appears nowhere in the user name, case included,
        // and repeats count each time: "bob" against "Bo" gives 1, since only 'b' is absent.
        for (int i = 0; i < aPassword.length(); i++) {
            char srcChar = aPassword.charAt(i);
            boolean foundSame = false;
            for (int j = 0; j < aUserName.length(); j++) {
                if (srcChar == aUserName.charAt(j)) {
                    foundSame = true;
                    break;
                }
            }
            if (!foundSame)
                diffChars++;
        }
        
        if (diffChars < aNumOfCharsDiffFromUserName) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger.finer("The password for user [" + aUserName +
                               "] is invalid. Reason: Password must have " +
    aNumOfCharsDiffFromUserName + " characters different from User name.");

            throw new InvalidPasswordException("Password must have " +
                    aNumOfCharsDiffFromUserName + " characters different from User name.", ResultCode.USERNAME_DIFF_CHARS);
        }

        return ResultCode.OK;
    }

    /**
     * Checks if the mirror of the user name is used as password
     * 
     * @param aPassword ,
     *            the password
     * @param aUserName ,
     *            the user name
     * @param aMirrorReq ,
     *            boolean that tells if the mirror of the user name is allowed as password
     * @throws InvalidPasswordException ,
     *             thrown if the mirror of the user name is not allowed as password
     */
    private ResultCode mirrorAllowed(String aPassword, String aUserName,
            boolean aMirrorReq) throws InvalidPasswordException {
        
        // When mirroring is disallowed, only the exact reversed name is rejected: user "alice" is
        // refused "ecila", but "Ecila" passes.
        if (aMirrorReq == false && getStringReversal(aUserName).equals(aPassword)) {
            if (myLogger.isLoggable(Level.FINER))
                myLogger
                        .finer("The password for user ["
                                + aUserName
                                + "] is invalid. Reason: Mirror of User name is not allowed as password.");

            throw new InvalidPasswordException(
                    "Mirror of User name is not allowed as password.", ResultCode.PASSWORD_MIRROR);
        }

        return ResultCode.OK;
    }

    /**
     * Checks if there is <N> number of repeating characters (sequences) that are not allowed
     * 
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aRepeatingCharNum ,
     *            the amount of chars not allowed as repeating
     * @throws InvalidPasswordException ,
     *             thrown if amount of repeating is not allowed
     */
    private ResultCode numberOfRepeatingCharsAllowed(String aUserName, String aPassword,
            int aRepeatingCharNum) throws InvalidPasswordException {
        
        // Values below 2 turn the check off, and a run longer than the password can't occur, so
        // that case returns early too.
        if (aRepeatingCharNum < 2 || aRepeatingCharNum > aPassword.length()) {
            return ResultCode.OK;
        }
        
        // Every window of length N is scanned; for example, N=3 on "abbbc" finds "bbb" starting at
        // index 1.
        for (int i = 0; i < aPassword.length() - aRepeatingCharNum + 1; i++) {
            char srcChar = aPassword.charAt(i);
            boolean foundDiff = false;
            int currIndex = i;
            for (int j = 0; j < (aRepeatingCharNum - 1); j++) {
                if (srcChar != aPassword.charAt(currIndex + 1)) {
                    foundDiff = true;
                    break;
                }
                currIndex++;
            }

            if (!foundDiff) {
                if (myLogger.isLoggable(Level.FINER))
                    myLogger.finer("The password for user [" + aUserName +
                                   "] is invalid. Reason: Password cannot have " +
                                   aRepeatingCharNum + " consecutive repeating characters.");

                throw new InvalidPasswordException("Password cannot have " +
        aRepeatingCharNum + " consecutive repeating characters.", ResultCode.REPEATING_CHARS);
            }
        }

        return ResultCode.OK;
    }

    /**
     * Checks if there is <N> number of characters that are not allowed in ascending and/or
     * descending order
     * @param aUserName ,
     *            the user name
     * @param aPassword ,
     *            the password
     * @param aCharNumToCheck ,
     *            the number of characters to check for ascending and descending order
     * @throws InvalidPasswordException , thrown if ascending or descending is not allowed
     */
    private ResultCode charsInAscendingDescendingOrder(String aUserName,
            String aPassword, int aCharNumToCheck)
            throws InvalidPasswordException {
        
        // Values below 2 turn the check off, as does a length greater than the password.
        if (aCharNumToCheck < 2 || aCharNumToCheck > aPassword.length()) {
            return ResultCode.OK;
        }
        
        for (int i = 0; i < aPassword.length() - aCharNumToCheck + 1; i++) {
            boolean seqNotMade = false;
            int currIndex = i;
            for (int j = 0; j < (aCharNumToCheck - 1); j++) {
                // Each character must be one above the next character, so this first test catches
                // runs that fall by one, such as "cba".
                if (aPassword.charAt(currIndex) != (aPassword
                        .charAt(currIndex + 1) + 1)) {
                    seqNotMade = true;
                    break;
                }
                currIndex++;
            }
            if (!seqNotMade) {
                if (myLogger.isLoggable(Level.FINER))
                    myLogger.finer("The password for user [" + aUserName +
               "] is invalid. Reason: Password cannot have " + aCharNumToCheck +
               " ascending characters.");

                // The rejection message says ascending, but the run this test matched falls by one
                // from left to right.
                throw new InvalidPasswordException("Ascending characters not allowed.", ResultCode.ASCEND_DESCEND_CHARS);
            }

            seqNotMade = false;
            currIndex = i;
            for (int j = 0; j < (aCharNumToCheck - 1); j++) {
                // Each character must be one below the next, so this second test catches runs that
                // rise by one, such as "abc".
                if (aPassword.charAt(currIndex) != (aPassword
                        .charAt(currIndex + 1) - 1)) {
                    seqNotMade = true;
                    break;
                }
                currIndex++;
            }
            if (!seqNotMade) {
                if (myLogger.isLoggable(Level.FINER))
                    myLogger.finer("The password for user [" + aUserName +
                "] is invalid. Reason: Password cannot have " + aCharNumToCheck +
                " descending characters.");

                throw new InvalidPasswordException("Descending characters not allowed.", 
                        ResultCode.ASCEND_DESCEND_CHARS);
            }
        }
        return ResultCode.OK;
    }

    /** Returns a reversed String */
    private String getStringReversal(String aString) {
        StringBuilder sb = new StringBuilder(aString);
        return sb.reverse().toString();
    }
    
    /*
     * Checks if the password is already used.
     */
    public ResultCode isUsedInHistory(PwdSettings settings, String aUserName, String aPassword) throws ServiceNotAvailableException, RemoteException {
    // The file is read fresh on each call, so changes on disk are seen straight away.
    final IniFile iniFile = new IniFile(INI_PATH, true);
    
    String historyVal = "history";    
         
         // History keys are history0, history1 and so on; the scan stops at the first missing or
         // empty key, so later keys after a gap are never read.
         Integer i = 0;
         String obj= iniFile.getValue(aUserName, historyVal+i.toString());
         List<String> list =new Vector<String>();
          
         while(obj!=null&& !obj.isEmpty()){
             
             
             list.add(obj);
             
             i++;
             obj= iniFile.getValue(aUserName, historyVal+i.toString());
              
          }
          
          
          
          //Check if password is same as current
          String encPassword = Services.getUserManager().encrypt(
                  aPassword + getOriginalRights(iniFile, aUserName) + "v4");
          // The stored value is the encryption of password, original rights and the suffix "v4";
          // the candidate must be built the same way for the comparison to match.
          if (encPassword.equals(iniFile.getValue(aUserName, "password"))) {
              if (myLogger.isLoggable(Level.FINER))
                  myLogger
                          .finer("The password for user ["
                                  + aUserName
                                  + "] is invalid. Reason: Password already used before.");
              // Reuse of the current password returns GENERAL, as the interface describes, rather
              // than a history-specific code.
              return ResultCode.GENERAL;
          }
          
          
          
          //Check if password is in the history list
           if(list.contains(encPassword)){
               if (myLogger.isLoggable(Level.FINER))
                   myLogger
                           .finer("The password for user ["
                                   + aUserName
                                   + "] is invalid. Reason: Password already used before.");
               return ResultCode.GENERAL;
           }
          
           
           
           
          
           return ResultCode.OK;
    }
    
    


    /**
     * When org_rights is missing it is copied from rights and saved, so later hashes use a value
     * that stays put even if rights changes.
     */
    private int getOriginalRights(IniFile ini, String aUserName) {
        String orgRightsValue = ini.getValue(aUserName, "org_rights");
        if (orgRightsValue == null) {
            String rightsValue = ini.getValue(aUserName, "rights");
            if (rightsValue != null) {
                setAndSaveUserFile(ini, aUserName, "org_rights",
                        rightsValue);

                orgRightsValue = rightsValue;
            }

        }

        // The rights text is read as base 2; for example "101" gives 5. With neither key present
        // the result is 0.
        return null != orgRightsValue ? Integer.parseInt(orgRightsValue, 2) :
            0;
    }


    private synchronized void setAndSaveUserFile(IniFile ini, String aUserName,
            String key, String val) {

        // The file must be re-signed after each save, or its signature would no longer match its
        // content.
        ini.setAndSaveValue(aUserName, key, val);

        encodeFile(mUserFileName, mSigFileName, mPubKeyFileName);
    }

    /**
     * 
     * @param aUserFile
     * @param aSigFile
     * @param aPubFile
     * @throws IllegalArgumentException
     */
    private void encodeFile(String aUserFile, String aSigFile, String aPubFile)
        throws IllegalArgumentException {
        try {
            VerifySignatures.encode(aUserFile, aSigFile, aPubFile);
        } catch (VerificationException ve) {
            // The signing failure is rethrown unchecked, so it passes through callers that do not
            // declare VerificationException.
            throw new IllegalArgumentException(ve.getMessage());
        }
    }
    
    private boolean oldPassWrong(String aUserName, String oldPwd) throws ServiceNotAvailableException, RemoteException {
        final IniFile iniFile = new IniFile(INI_PATH, true);

        // Hashes the old password the same way as the stored value and compares the two results.
        return !iniFile.getValue(aUserName, "password").equals(
                Services.getUserManager().encrypt
                (oldPwd + getOriginalRights(iniFile, aUserName) + "v4"));
    }
    
    private boolean retypeMismatch(String newPwd, String aReTypedPwd) {
        // A null new password with a non-null retype throws NullPointerException here.
        return !newPwd.equals(aReTypedPwd);
    }}
