package cmg.stdapp.diameter.common;

/**
 * Command codes in Diameter messages are used to indicate 
 * the particular command that is being sent. These values 
 * are used to interpret AVPs which are in command messages. 
 */
public enum CommandCodes {
	RAR(258),
	AAR(265),
	ACR(271),
	CCR(272),
	ASR(274),
	STR(275),
	CIR(16777214);
	
	/**
	 * Boxed so getCode returns the same Integer value each call; every constant passes a non-null
	 * literal, so unboxing it is safe.
	 */
	private final Integer commandCode;
	
	CommandCodes(Integer commandCode){
		this.commandCode = commandCode;
	}
	
	
	public Integer getCode() {
		return commandCode;
	}
}
