/*
 * Holds an RPC call's outcome: a success flag, a value or error text, a result code and optional
 * response parameters.
 */
package cmg.stdapp.rpc;

import java.util.Map;

public class RPCResult {
	public boolean successful = true;
	public String resultValue = "";
	public String errorString = "";
	public int resultCode = 0;
	public Map<String, Object> responseParams;
	
	public RPCResult(String aResultValue){
		super();
		resultValue = aResultValue;
	}
	
	public RPCResult(boolean aSuccessful, String aResultValue){
		super();
		successful = aSuccessful;
		// On failure the text goes to errorString and resultValue stays empty.
		if(!successful)			
			errorString = aResultValue;
		else
			resultValue = aResultValue;
	}
	
	public RPCResult(Map<String, Object> responseParams) {
		this.responseParams = responseParams;
	}
}
