package cmg.services.parameterDirectoryService;

import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;

/**
 * Represents a parameter.
 */
public class Parameter<T> {

	// ------------------------------------------------------
	// - Variables section
	// ------------------------------------------------------
	/** Name of the parameter. */
	private final String name;
	/** Value of the parameter, encrypted for passwords. */
	private final T value;
	/** Type of the parameter. */
	private final ParameterType type;

	// ------------------------------------------------------
	// - Constructor section
	// ------------------------------------------------------
	/**
	 * Constructor for the parameter.
	 * 
	 * @param name  Name of the parameter
	 * @param type  Type of the parameter
	 * @param value Value of the parameter
	 */
	public Parameter(String name, ParameterType type, T value) {
		this.name = name;
		this.type = type;
		// Password values are encrypted once here, so getValue returns the Base64 ciphertext and
		// getDecryptedValue must be used for the plain text.
		this.value = createValue(type, value);

	}

	@SuppressWarnings("unchecked")
	private T createValue(ParameterType type, T value) {
		try {
			if (type == ParameterType.PASSWORD) {
				// A null password is encrypted as the empty string rather than stored as null.
				return (T) CipherUtil.encryptToBase64((null != value ? value.toString() : ""));
			}
		} catch (CipherException e) {
			// If encryption fails the parameter cannot be created, so the plain value is never
			// stored.
			throw new IllegalStateException("Unable to encrypt password parameter " + name, e);
		}
		return value;
	}

	public String getName() {
		return this.name;
	}

	public ParameterType getType() {
		return this.type;
	}

	public T getValue() {
		return this.value;
	}

	/**
	 * Get value as a String.
	 * 
	 * @return String representation of value.
	 */
	public String getStringValue() {
		return String.valueOf(this.value);
	}
	public String getDecryptedValue() {	
		try {
			
			// Only meaningful for PASSWORD parameters; a null value is decrypted as the empty
			// string.
			return CipherUtil.decryptFromBase64((null != value ? value.toString() : ""));
		} catch (CipherException e) {
			
			// Any decryption failure yields the empty string rather than an exception.
			return "";
		}
	
	}

	public boolean isEncrypted() {
		return type.equals(ParameterType.PASSWORD);
	}

	
	public boolean isEmpty() {
		// Empty only when the name is null or blank, the value is null and the type is null or
		// ILLEGAL.
		return ((null != name && !name.isEmpty()) || (null != value) || (null != type && type != ParameterType.ILLEGAL)) == false;
	}
	

}
