package cmg.stdapp.gtp.gtpprime.backend.profiles;

import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.BooleanProperty;
import cmg.services.config.property.IntegerProperty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;

import sun.net.util.IPAddressUtil;

public class GTPCGFNodeDefinitionValidator {

	private static final int MIN_PORT = 1;
	private static final int MAX_PORT = 65535;
	
	/**
	 * An empty string fails as mandatory. Otherwise a false result or any exception from
	 * verifyKeepDirValue, including its own detailed SetPropertyValueException, is reported as the
	 * single bad-syntax message.
	 */
	public void validateKeepDir(String keepDir) throws SetPropertyValueException {
		// check keepDir is not empty
		if (keepDir.length() == 0) {
			throw new SetPropertyValueException("For GTPP-BE" + ", Keep Directory" + " is a mandatory property.");
		}

		if (keepDir != null){
			boolean errorFound = false;
			try{
				errorFound = !verifyKeepDirValue(keepDir);
			}
			catch (Exception exception){
				errorFound = true;
			}

			if(errorFound){
				throw new SetPropertyValueException("Keep Directory Property has bad syntax!");
			}
		}
	}

	/**
	 * Each ';'-separated rule must split on '=' into exactly two parts. Fixed or Separator values
	 * may not contain *, <, >, either quote character, ~, backtick or the diaeresis character.
	 * Date values must be an even-length SimpleDateFormat pattern. For example,
	 * "Fixed=out;Date=yyyyMMdd" passes: "out" has no banned character and "yyyyMMdd" has 8
	 * characters.
	 */
	private boolean verifyKeepDirValue(String keepDir) throws SetPropertyValueException {
		String strRule = null;
		StringTokenizer fieldsTok = new StringTokenizer(keepDir, ";", false);
		StringTokenizer tokFields;
		String correctFilePath;
		while(fieldsTok.hasMoreTokens()){
			strRule = fieldsTok.nextToken();
			tokFields = new StringTokenizer(strRule, "=", false);
			if(tokFields.countTokens() != 2){
			 throw new SetPropertyValueException("Error when trying to write a rule for Local or Remote Directory. "
			 		+ "The rule does not match with the standard.");
			}	
			while(tokFields.hasMoreTokens()){
				strRule = tokFields.nextToken().trim();
				// Keys match case-insensitively after trimming. The value token is taken here, and
				// the break below ends the inner loop for this rule.
				if (strRule.trim().equalsIgnoreCase("Fixed") || strRule.trim().equalsIgnoreCase("Separator")){
					strRule = tokFields.nextToken().trim();
					correctFilePath = strRule;
					StringBuilder filePath = new StringBuilder(correctFilePath);
					for (int indice=0; indice< filePath.length(); indice++){
						if (filePath.charAt(indice) == '*' || filePath.charAt(indice) == '<' || filePath.charAt(indice) == '>'
								|| filePath.charAt(indice) == '\'' || filePath.charAt(indice) == '\u00a8' || filePath.charAt (indice) == '~'
								|| filePath.charAt (indice) == '`' || filePath.charAt (indice) == '"'){
							return false;
						}
					}
					if(correctFilePath != null && !correctFilePath.endsWith("*")){
						break;
					}
					else {
						throw new SetPropertyValueException("Error when trying to define a fixed name for Local or Remote Directory");
					}
				}
				else if (strRule.trim().equalsIgnoreCase("Date")){
					strRule = tokFields.nextToken().trim();					
					StringBuilder strBuilder = new StringBuilder(strRule);									
					// An odd length such as "yyyyMMd" (7 characters) is rejected before the
					// pattern is tried.
					if (strBuilder.length() % 2 != 0) {
						throw new SetPropertyValueException("Error when trying to write a rule for Local or Remote Directory.");
					} 

					SimpleDateFormat dateFormat = new SimpleDateFormat(strRule);
					
					try {
						// Any exception from formatting the current time and parsing it back is
						// reported as a date rule error; an illegal pattern letter already throws
						// from the constructor above.
						dateFormat.parse(dateFormat.format(new Date()));
					} catch (Exception e) {
						throw new SetPropertyValueException("Error when trying to write a rule for date.");
					}
				}
				else {
					throw new SetPropertyValueException("Unknown item when trying to write a rule for Local or Remote Directory.");
				}
			}
		}
		return true;
	}

	/**
	 * Cells are read as Strings in the column order priority, IP address, port, connections. Fully
	 * blank rows are skipped, and the call fails only when every row is blank, so a matrix with no
	 * rows passes. Priorities are compared as text, so "1" and "01" count as distinct.
	 */
	public void checkNodeDefinitionMatrix(Object[][] nodedefinitionValue, String protocolValue) throws SetPropertyValueException {
		int i_NumberOfrows = nodedefinitionValue.length;
		String priorityValue = null;
		String cgfIpAddress =null;
		String cgfPort =null;
		String Nconnections=null;
		ArrayList priorityList = new ArrayList();
		HashMap cgfhmap = new HashMap();
		ArrayList cgfList = new ArrayList();
		int count=0;


		for(int rownumber=0; rownumber<i_NumberOfrows; rownumber++){
			priorityValue = (String) nodedefinitionValue[rownumber][0];
			cgfIpAddress = (String ) nodedefinitionValue[rownumber][1];
			cgfPort =  (String ) nodedefinitionValue[rownumber][2];
			Nconnections= (String ) nodedefinitionValue[rownumber][3];
			int row_Number=rownumber+1;
			boolean isIpAddressValid=false;
			boolean isportValueValid=true;


			if(cgfIpAddress== null &&  cgfPort==null&& priorityValue==null&&Nconnections==null ){
				count++;
				if(count==i_NumberOfrows){
					throw new SetPropertyValueException(
					"Atleast one row for cgf details should be filled");
				}

				continue;

			}

			if (priorityValue==null){
				throw new SetPropertyValueException(
				"Mandatory value priority missing at row number" + row_Number);
			}

			else if(priorityList.contains(priorityValue)){
				throw new SetPropertyValueException(
						"Duplicate priority value found at row number"+row_Number);
			}


			else{
				priorityList.add(priorityValue);
			}

			if(cgfIpAddress==null){
				throw new SetPropertyValueException(
				"Mandatory value ip-address missing at row number" + row_Number);
			}
			if(cgfPort==null){
				throw new SetPropertyValueException(
				"Mandatory value port missing at row number" + row_Number);
			}

			// Only literal IPv4 or IPv6 forms pass, so a host name is rejected.
			isIpAddressValid=isIPValid(cgfIpAddress);
			if(!isIpAddressValid){
				throw new SetPropertyValueException(
						"Not a valid ip-address on row " + row_Number);
			}
			try{
				// The port must parse as a decimal integer from 1 to 65535; text such as "80a"
				// ends in the NumberFormatException branch.
				int portvalue = Integer.parseInt(cgfPort);
				if(portvalue<MIN_PORT||portvalue>MAX_PORT){

					isportValueValid=false;
					throw new SetPropertyValueException(
							"Not a valid port on row "+ row_Number+", value out of range");
				}

			}

			catch(NumberFormatException e){

				isportValueValid=false;
				throw new SetPropertyValueException(
						"Not a valid port value on row " + row_Number);

			}


			if(isIpAddressValid && isportValueValid){
				if(cgfList.contains(cgfIpAddress)){


					throw new SetPropertyValueException(
							"Duplicate CGF host value found at row number"+row_Number);
				}

				if(cgfhmap.get(cgfPort)!=null){

					if((cgfhmap.get(cgfPort)).equals(cgfIpAddress)){

						throw new SetPropertyValueException(
								"Duplicate host value found at row number"+row_Number);
					}
				}

				else{
					cgfhmap.put(cgfPort, cgfIpAddress);
					cgfList.add(cgfIpAddress);
				}

			}
			try{

				// A blank connection count is accepted for UDP but not for TCP. A numeric value
				// below 1 also fails only for TCP, while non-numeric text fails for either
				// protocol.
				if(Nconnections==null||Nconnections.trim().length()==0){
					if(protocolValue.equals(GTPGeneralProfile.TCP)){
						throw new SetPropertyValueException(
								"Number of connections should have value>=1 at row number "
								+row_Number+" , as transport is TCP");

					}

				}

				else{
					int connectionValue =Integer.parseInt(Nconnections);

					if(connectionValue<1&&protocolValue.equals(GTPGeneralProfile.TCP)){


						throw new SetPropertyValueException(
								"Number of connections should have value>=1 at row "+row_Number
								+" , as transport is TCP");
					}
				}
			}
			catch(NumberFormatException e){

				throw new SetPropertyValueException(
						"Not a valid Number of Connections value on row " + row_Number);
			}

		}
	}
	
	private boolean isIPValid(String ip){
		
		return (IPAddressUtil.isIPv4LiteralAddress(ip) ||  IPAddressUtil
				.isIPv6LiteralAddress(ip));

		
	}
	
	public boolean isDummyCGFAddressPresent( Object[][] values) {
		 String dummyAddress="0.0.0.0" ;
		 boolean isPresent=false;
		
		if( values !=null ) {
			
					for (int rownumber=0; rownumber<values.length; rownumber++ ) {
						String address=(String ) values[rownumber][1];
						if(address!=null) {
							if( dummyAddress.equalsIgnoreCase(address)) {
								isPresent=true;
								break;
							}
						}
					}
			
		}
		return isPresent;
	}

	/**
	 * Applies only when p1 is true. For example, 0 CDRs with 30 seconds passes, while 0 with 0
	 * throws.
	 */
	public void checkMultipleCDRSizeAndTimeBothAreNotZero(BooleanProperty p1, IntegerProperty p2, IntegerProperty p3) throws SetPropertyValueException {
		if(p1.getBooleanValue()) {
			int s2 =p2.getIntValue();
			int s3=p3.getIntValue();
			if(s2==0 && s3==0)
				throw new SetPropertyValueException("Both 'Max CDRs in Buffer' and 'Max Time in Buffer' cannot be zero");
		}
	}



}
