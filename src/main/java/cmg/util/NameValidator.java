package cmg.util;

/**
 * Rules for user-supplied names: a blacklist of characters, plus de-duplication against existing
 * names.
 */
public class NameValidator {
	
	/*
	 * Characters not allowed in names.
	 */
	
	private static final char stopChars[] = 
		{'\\','/',':','*','?','"','<','>','|','#',';','.',',','\''};
	
	public static boolean isValidName(String name) {
		
		// Null and empty names are invalid.
		if(name==null) return false;
		
		if(name.length()==0) return false;
		
		char charArray[] = name.toCharArray();
		char ch;
		
		for(int i=0;i<charArray.length;i++) {
			ch=charArray[i];
			if(isIllegalChar(ch)) return false;
		}	
		return true;
	}
	
	private static boolean isIllegalChar(char c) {
		for(char nc : stopChars)
			if(c==nc)
				return true;
		return false;
	}
	
	public static String getValidName(String name) {
		
		char arr[]=new char[name.length()];
		char ch;
		int j=0;
		for(int i=0;i<name.length();) {
			ch=name.charAt(i++);
			if(!isIllegalChar(ch))
				arr[j++]=ch;
			
		}
		return new String(arr).trim();
		
	}
	
	/**
	 * The illegal characters separated by single spaces, for display.
	 */
	public static String gettIllegalCharsAsString() {
		StringBuilder sb = new StringBuilder();
		for(char c : stopChars) {
			sb.append(c);
			sb.append(' ');
		}
		return sb.toString().trim();	
	}
	
	/**
	 * Checks the array to decide if the desired name exists or not. 
	 * 
	 * @param desiredName
	 * @param names String[]
	 * @return String valid name. Will be changed to avoid duplication if needed.
	 */
	public static String checkIfNameIsValid(String desiredName, String[] names) {
		String result;
		desiredName = desiredName.trim();
		int counter = 1;
		// An empty or blank name becomes "1".
		if(desiredName.isEmpty()) {
			desiredName = String.valueOf(counter);
		}
		result = desiredName;

		for(int i = 0; i < names.length; i++) {
			// Comparison ignores case. After each rename the scan restarts from the start, so the
			// counter rises until no name matches. For example "A" with {"a", "A 1"} gives "A 2".
			if(names[i].equalsIgnoreCase(result)) {
				result = desiredName + " " + counter++;
				i = -1;
			}
		}
		return result;
	}
}
