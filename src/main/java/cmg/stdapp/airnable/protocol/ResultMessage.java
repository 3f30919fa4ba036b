/*
 * Builds result messages in three ways. One copies a request's operation reference. One reads raw
 * header and payload bytes. One reads a string-keyed map whose values may be Numbers or numeric
 * strings. toString prints the reference, the message type and the result code one per line.
 */
package cmg.stdapp.airnable.protocol;

import java.util.Arrays;
import java.util.Map;

public class ResultMessage extends Message {

	public
		ResultMessage(Message request,
			      int ResultCode)
	{
		// The request's operation reference is reused, and the constant 1 and the result code are
		// passed on to Message's three-argument constructor.
		super(request.getOperationReference(),1,ResultCode);
	}

	public
		ResultMessage(byte[] header,
			      byte[] payload)
		throws MessageSizeException
	{
		super(header,payload);
	}

	public 
		ResultMessage(Map<String,Object> map)
		throws MapToMessageException
	{
		// Starts from reference 0 and result code 0. OperationReference must be present;
		// ResultCode is optional and stays 0 when absent. Example: {OperationReference="42"} gives
		// reference 42 and code 0.
		super(0,1,0);
		String name=null;
		Object value=null;
		try

		{
			name="OperationReference";
			value = map.get(name);
			if (value==null)
				throw new MapToMessageException(name + " not found in Map");
			setOperationReference(
				value instanceof Number ?
					((Number) value).longValue() :
				Long.parseLong(value.toString()));
	


			name="ResultCode";
			value=map.get(name);
			if (value != null)
				setResultCode(
					value instanceof Number ?
						((Number) value).intValue() :
						Integer.parseInt(value.toString()));

		}
		catch(NumberFormatException f)
		{
			// name and value still hold the field being parsed, so the text names the failing key.
			// Example: ResultCode "abc" gives "ResultCode malformed (abc)" followed by the stack
			// trace.
			throw new MapToMessageException(name + " malformed (" +
							(value == null ? "null" : value.toString()) + ")" +
							Arrays.toString(f.getStackTrace()),
							f);
		}
	}

	public String
		toString()
	{
		String newline=System.getProperty("line.separator", "\n");
		StringBuilder sb=new StringBuilder(100);
		sb.append("OperationReference").append('=').append(getOperationReference()).append(newline)
			.append("MessageType").append('=').append(getMessageTypeAsString()).append(newline)
			.append("ResultCode").append('=').append(getResultCode()).append(newline);
		return sb.toString();
	}
}
