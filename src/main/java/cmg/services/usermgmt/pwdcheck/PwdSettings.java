/*
 * Holds one set of password rules and user-account policy values as a plain serializable bean.
 * Each private field is read and written only through its own getter and setter, with no checks,
 * derived values or cross-field logic. Numeric limits start at 0, flags at false and the
 * forbidden-word set at null until a caller sets them, so a fresh instance imposes nothing until
 * it is filled in.
 */
package cmg.services.usermgmt.pwdcheck;

import java.io.Serializable;
import java.util.TreeSet;

// This class contains the password settings that are to be set for the system.
public class PwdSettings implements Serializable {
	// Password attributes
	private int minLength; // minimum number of chars.
	/**
	 * Setters store values as given, so nothing here keeps maxLength at or above minLength; that
	 * ordering is left to whoever fills the object.
	 */
	private int maxLength; // maximum number of chars.
	private boolean isUpperCaseReqd; // must include upper case
	private boolean isLowerCaseReqd; // must include lower case
	private boolean isNumbersReqd; // must include numbers
	private boolean isNonAlphanumericReqd; // must include non-alphanumeric chars
	private int diffUserNameChars;

    // Mirror image patterns.
	private boolean isMirrorReqd;

    // Repeating and ascending/descending chars settings.
	private int repeatingChars;
	/**
	 * Both counts are held as plain ints with no lower or upper bound enforced in this class, and
	 * a zero is stored like any other value.
	 */
	private int ascendDescend;

	// User/login attributes
    private int pwdHistory; // number of previous passwords kept for a user.
    private int maxLoginAttempts; // Max incorrect login attempts before user locked out
    private boolean pwdChangeEnabled; // Change requests of passwords required or not.
    /**
     * Each period or count is stored independently of its matching flag, so a frequency, expiry
     * days or unlocking time can be held while the flag beside it is false.
     */
    private int pwdChangeFrequency;
    private boolean userExpiryEnabled; // Expiry of user is to be done or not.
    private int userExpiryDays;
    private boolean userUnLockingEnabled; // Unlocking of user is to be done or not.
    private int userUnlockingTime;
    private boolean pwdChangeAtFirstLoginEnabled;
    /**
     * The old-system unlocking and expiry values are kept apart from the current ones, so setting
     * one pair never changes the other.
     */
    private int userOldUnlockingTime; // Unlocking time of a user in old system
    private boolean userOldUnLockingEnabled;
    /**
     * A TreeSet keeps entries unique and ordered by natural String order, so duplicate words
     * collapse into one and lookups are case-sensitive.
     */
    private TreeSet<String> forbiddenlist;

    // User expiry settings of the old system
    private boolean userOldExpiryEnabled;
    private int userOldExpiryDays;

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public boolean isUpperCaseReqd() {
		return isUpperCaseReqd;
	}

	public void setUpperCaseReqd(boolean upperCaseReqd) {
		isUpperCaseReqd = upperCaseReqd;
	}

	public boolean isLowerCaseReqd() {
		return isLowerCaseReqd;
	}

	public void setLowerCaseReqd(boolean lowerCaseReqd) {
		isLowerCaseReqd = lowerCaseReqd;
	}

	public boolean isNumbersReqd() {
		return isNumbersReqd;
	}

	public void setNumbersReqd(boolean NumbersReqd) {
		isNumbersReqd = NumbersReqd;
	}

	public boolean isNonAlphanumericReqd() {
		return isNonAlphanumericReqd;
	}

	public void setNonAlphanumericReqd(boolean nonAlphanumericReqd) {
		isNonAlphanumericReqd = nonAlphanumericReqd;
	}

	public int getDiffUserNameChars() {
		return diffUserNameChars;
	}

	public void setDiffUserNameChars(int diffUserNameChars) {
		this.diffUserNameChars = diffUserNameChars;
	}

	public boolean isMirrorReqd() {
		return isMirrorReqd;
	}

	public void setMirrorReqd(boolean mirrorReqd) {
		isMirrorReqd = mirrorReqd;
	}

	public int getRepeatingChars() {
		return repeatingChars;
	}

	public void setRepeatingChars(int repeatingChars) {
		this.repeatingChars = repeatingChars;
	}

	public int getAscendDescend() {
		return ascendDescend;
	}

	public void setAscendDescend(int ascendDescend) {
		this.ascendDescend = ascendDescend;
	}

    public int getPwdHistory() {
        return pwdHistory;
    }

    public void setPwdHistory(int pwdHistory) {
        this.pwdHistory = pwdHistory;
    }

    public int getMaxLoginAttempts() {
		return maxLoginAttempts;
	}

	public void setMaxLoginAttempts(int maxLoginAttempts) {
		this.maxLoginAttempts = maxLoginAttempts;
	}
	
	/**
	 * Reads the pwdChangeEnabled field despite the Reqd suffix, and setPwdChangeReqd writes that
	 * same field.
	 */
	public boolean isPwdChangeReqd() {
		return pwdChangeEnabled;
	}

	public void setPwdChangeReqd(boolean pwdChangeEnabled) {
		this.pwdChangeEnabled = pwdChangeEnabled;
	}

	public int getPwdChangeFrequency() {
		return pwdChangeFrequency;
	}

	public void setPwdChangeFrequency(int pwdChangeFrequency) {
		this.pwdChangeFrequency = pwdChangeFrequency;
	}
	
	/**
	 * Returns userExpiryEnabled; this accessor pair drops the Enabled suffix that the field
	 * carries.
	 */
	public boolean isUserExpiry() {
		return userExpiryEnabled;
	}

	public void setUserExpiry(boolean userExpiryEnabled) {
		this.userExpiryEnabled = userExpiryEnabled;
	}
	
	public int getUserExpiryDays() {
		return userExpiryDays;
	}

	public void setUserExpiryDays(int userExpiryDays) {
		this.userExpiryDays = userExpiryDays;
	}

    public boolean isPwdChangeAtFirstLogin() {
		return pwdChangeAtFirstLoginEnabled;
	}

	public void setPwdChangeAtFirstLogin(boolean pwdChangeAtFirstLoginEnabled) {
		this.pwdChangeAtFirstLoginEnabled = pwdChangeAtFirstLoginEnabled;
	}

	/**
	 * Hands back the stored set itself rather than a copy, so a caller that adds or removes words
	 * changes this object's list; returns null if the set was never assigned.
	 */
	public TreeSet<String> getForbiddenlist() {
		return forbiddenlist;
	}

	/**
	 * Keeps the caller's set by reference, so later changes the caller makes to it show through
	 * getForbiddenlist.
	 */
	public void setForbiddenlist(TreeSet<String> forbiddenlist) {
		this.forbiddenlist = forbiddenlist;
	}
	
	public boolean isUserUnLockingEnabled() {
		return userUnLockingEnabled;
	}

	public void setUserUnLockingEnabled(boolean userUnLockingEnabled) {
		this.userUnLockingEnabled = userUnLockingEnabled;
	}
	
	public int getUserUnlockingTime() {
		return userUnlockingTime;
	}

	public void setUserUnlockingTime(int userUnlockingTime) {
		this.userUnlockingTime = userUnlockingTime;
	}

	public int getUserOldUnlockingTime() {
		return userOldUnlockingTime;
	}

	public void setUserOldUnlockingTime(int userOldUnlockingTime) {
		this.userOldUnlockingTime = userOldUnlockingTime;
	}

	public boolean isUserOldUnLockingEnabled() {
		return userOldUnLockingEnabled;
	}

	public void setUserOldUnLockingEnabled(boolean userOldUnLockingEnabled) {
		this.userOldUnLockingEnabled = userOldUnLockingEnabled;
	}

	public boolean isUserOldExpiryEnabled() {
		return userOldExpiryEnabled;
	}

	public void setUserOldExpiryEnabled(boolean userOldExpiryEnabled) {
		this.userOldExpiryEnabled = userOldExpiryEnabled;
	}

	public int getUserOldExpiryDays() {
		return userOldExpiryDays;
	}

	public void setUserOldExpiryDays(int userOldExpiryDays) {
		this.userOldExpiryDays = userOldExpiryDays;
	}
}
