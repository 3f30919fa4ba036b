/*
 * Shared FTP constants: CRLF line-terminator bytes and transfer type codes.
 */
package cmg.protocols.ftp;

public class FtpItems {
	static final byte[] CRLF = {(byte) 13, (byte) 10};
	
	public static final char ASCII = 'A';
	public static final char BINARY = 'I';
}
