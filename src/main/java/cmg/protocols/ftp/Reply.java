/*
 * Holds one FTP server reply as its numeric code and text; getType gives the code's hundreds
 * digit, so 226 yields 2.
 */
package cmg.protocols.ftp;

import java.io.Serializable;

public class Reply implements Serializable {
	private static final long serialVersionUID = 3791667467104705587L;

	public int code;
	public String reply;
	
	public Reply(int code, String reply){
		this.code = code;
		this.reply = reply;
	}
	
	public String getMessage(){
		return reply;
	}
	
	public int getCode(){
		return code;		
	}

	@Override
	public String toString(){
		return code + " " + reply;
	}
	
	public int getType(){
		return code/100;
	}

}
