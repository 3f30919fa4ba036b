package cmg.util;

import cmg.services.Services;
import cmg.services.User;
import cmg.services.config.LoggingProfile;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Each category constant is a single bit, so a filter is a bitmask of accepted categories. USER is
 * 0 and therefore never passes a mask test; it is accepted only through the userlog flag.
 */
@Deprecated
public final class LoggingHandler {
	/**
	 * HIGHEST_LEVEL is the top filter level (0 to 4), not a category. Level 4 accepts every
	 * category bit.
	 */
	public static final int
	HIGHEST_LEVEL = 0x4; // bit number 3
	
	//stricter loglevels suppress lower levels
	
	public static final int CRITICAL_ERROR = 0x10; // bit number 5
	public static final int ERROR = 	 0x08;  // bit number 4
	public static final int WARNING = 	 0x04;  // bit number 3
	public static final int TRACE =   	 0x02;  // bit number 2
	public static final int DEBUG =   	 0x01;  // bit number 1
	public static final int USER =       0x00;  // bit number 0
	
	/**
	 * Used for level 4 and any unknown level. It covers every category bit defined above.
	 */
	private static final int ALL_MESSAGES_FILTER =   0xFFFF;

	public static final int DEFAULT_MAX_FILE_SIZE = 1000000; 
	/**
	 * Separator between the header, the id line and the stack dump inside one entry.
	 */
	private static String lineSeparator = System.getProperty("line.separator");


	/* Events can be logged to stdoutput and to a file. */

	private static boolean checkCaller = false;

	/**
	 * The file stream and the writer are null for a console-only handler. insert checks _printw to
	 * choose between file and stdout.
	 */
	private FileOutputStream _fos;
	private PrintWriter _printw;
	private String _filename = null;
	private String _fullFilename;
	/**
	 * Counts entries written by this handler. Only used to space out the file-size checks.
	 */
	private int _nOfRecords = 0;
	/**
	 * Filters are ORed. An entry is accepted as soon as any one filter matches.
	 */
	private LinkedList<SimpleFilter> _filter = new LinkedList<SimpleFilter>();
	private int _maxFileSize = DEFAULT_MAX_FILE_SIZE;
	private int maxAlarmLogFileSize = 1000000; 

	/**
	 * Every handler built by the two- and three-argument constructors is registered here. insert
	 * writes to each registered handler that accepts the entry.
	 */
	private static Vector<LoggingHandler> _instances = new Vector<LoggingHandler> (10);
	/**
	 * Shared sequence number appended to each entry's text. It is incremented under the insert
	 * lock, once per entry, whatever the number of handlers.
	 */
	private static int _idcount = 0;

	/**
	 * Shared by all handlers. It is only used inside the synchronized insert.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
	private static String	_directory;
	private static boolean isStackDumpAllowed = true;

	private static boolean globalTrace            = false;
	private static boolean globalDebug            = false;
	
	private boolean userlog = false;

	/**
	 * One "package:level" term of a filter string. It holds the expression and the bitmask that
	 * getLogFilter derives from the level.
	 */
	private class SimpleFilter {
		int filter;
		String packExp; // package expression

		/**
		 * A filter for a package, iff '*' as expression then it applies
		 * for all classes.
		 */

		SimpleFilter (String packExp, int level) {
			this.filter = LoggingHandler.getLogFilter (level);
			this.packExp = packExp;
		}

		/**
		 * "*" matches any name, including null. "x.y*" matches by prefix, and anything else must
		 * equal the name exactly. In every case the category bit must also be in the mask.
		 */
		boolean matches (String name, int level) {
			if ("*".equals (packExp)) {
				return (filter & level) != 0;
			}

			if (name == null) {
				return false;
			}
			else if (packExp.endsWith ("*")) {
				if (name.startsWith (packExp.substring (0, packExp.length () - 1))) {
					return (filter & level) != 0;
				}
			}
			else if (name.equals (packExp)) {
				return (filter & level) != 0;
			}

			return false;
		}
		
		/**
		 * Exact name match only, with no level test and no wildcard handling.
		 */
		boolean matches (String className) {
			if (className.equals (packExp)) {
				return true;
			}
			else
				return false;
		}
	}

	static {
		try {
			// Console handler created at class load: no file, level 2, so critical errors, errors
			// and warnings go to stdout.
			new LoggingHandler (null, "*:2");
		}
		catch (Exception ex) {
			System.err.println ("Error: Could not create LoggingHandler for console.");
		}

		dateFormat.setTimeZone (TimeZone.getDefault ());
	}

	/**
	 * Creates a Logger for the the specified file and with a filter 
	 * for highest state (but does not create any output to stdout).
	 */
	
	public LoggingHandler (String fileName) throws IOException {
		// The level is 4, so every category except USER is accepted.
		this (fileName, "*:" + HIGHEST_LEVEL);
	}

	/**
	 * Creates a Logger for the the specified file with the filter on level 0 (critical errors only).
	 * If the second parameter is <code>true</code>, entries of category <code>USER</code> are accepted as well.
     * <p>
	 * @param fileName
	 * @param userlog
	 * @throws IOException
	 */
	public LoggingHandler (String fileName, boolean userlog) throws IOException {
		// Filter level 0 admits only CRITICAL_ERROR. The userlog flag below additionally admits
		// USER entries through accepts.
		this (fileName, "*:0"); //level 0 only lets critical errors through.
		if(userlog)
			this.userlog = true;
	}

	/**
	 * Creates a Logger with the filter <code>filterString</code> that has the output file with name
	 * <code>fileName</code>. If <code>fileName</code> is <code>null</code> only stdout is used.
	 */
	
	public LoggingHandler (String fileName, String filterString)
	throws IOException, IllegalArgumentException {

		// The log directory is resolved once, on the first handler that has a file, and shared by
		// all later handlers. mkdir creates only the last directory level.
		if (fileName != null && _directory == null) {
			_directory = Services.getVarPath () + File.separator + "log";

			File dir = new File (_directory);
			if (!dir.exists ()) {
				dir.mkdir ();
			}
		}

		// Parsing the filters may throw before the handler is registered or a file is opened.
		addFilters (filterString);
		_instances.addElement (this);

		if (fileName != null) {
			_filename = fileName;
			_fullFilename = _directory + File.separator + fileName;
			// Opened in append mode, so existing content survives a restart.
			_fos = new FileOutputStream (_fullFilename, true);
			_printw = new PrintWriter (_fos, true);
		}
	}
	
	/** 
	 * This flavor of the <code>LoggingHandler</code> constructor also allows
	 * to set the maximum size of the log file (creating a new file when the
	 * maximum is exceeded).
	 * @param fileName	The name of the logging file
	 * @param filterString	The event filter as described earlier
	 * @param maxFileSize   The maximum size of the log file in bytes; when
	 *                      exceeded the log file will be closed and renamed
	 *                      with the current time attached, and a new log file
	 *                      will be created.
	 * @throws IOException
	 */
	public LoggingHandler(String fileName, String filterString, int maxFileSize)
	throws IOException {
		
		this (fileName, filterString);
		// Set after construction, so the default limit applies only for the duration of the
		// constructor.
		_maxFileSize = maxFileSize;
	}

	/**
	 * Creates a Logger with the filter <code>filterString</code> that has the output file with name
	 * <code>fileName</code>. If <code>fileName</code> is <code>null</code> only stdout is used. 
	 * Nothing is set up unless <code>alarmLog</code> is true; the handler is not registered
	 * among the instances used by <code>insert</code>.
	 */
	
	public LoggingHandler (String fileName, String filterString, int logFileSize, boolean alarmLog)
	throws IOException, IllegalArgumentException {

		// With alarmLog false the handler has no filters, no file and no size. It is never added
		// to _instances, so insert never reaches it; only insertInSpecificLog writes through it.
		if (alarmLog) {
			if (fileName != null && _directory == null) {
				_directory = Services.getVarPath () + File.separator + "log";

				File dir = new File (_directory);
				if (!dir.exists ()) {
					dir.mkdir ();
				}
			}

			// Limit in bytes for rotation in insertInSpecificLog, taken as given with no scaling.
			maxAlarmLogFileSize=logFileSize;
			
			addFilters (filterString);
			
			if (fileName != null) {
				_filename = fileName;
				_fullFilename = _directory + File.separator + fileName;
				_fos = new FileOutputStream (_fullFilename, true);
				_printw = new PrintWriter (_fos, true);
			}
		}
	}

	private void addFilters (String filterString) {
		// Syntax: terms joined by '+', each "expression:level", e.g. "cmg.*:3+*:1". The result is
		// appended to the existing filters.
		StringTokenizer stok = new StringTokenizer (filterString, "+");

		while (stok.hasMoreTokens ()) {
			String filter = stok.nextToken ();
			int start = filter.indexOf (':');
			int levelStart = start + 1;
			// Without a colon, the first character is taken as the expression and the rest as the
			// level. For example "*3" becomes "*" with level 3.
			if (start == -1) {
				start = 1;
				levelStart = 1;
			}

			// A non-numeric level throws NumberFormatException. An out-of-range level throws the
			// exception below.
			int level = Integer.parseInt (filter.substring (levelStart));

			if (level < 0 || level > HIGHEST_LEVEL) {
				throw new IllegalArgumentException ("Filterlevel " + filter.substring (levelStart)
						+ " not valid. Must be 0,1,2,3 or 4.");
			}

			_filter.add (new SimpleFilter (filter.substring (0, start), level));
		}
	}

	public static String getDirectory () {
		return _directory;
	}

	public String getFileName () {
		return _filename;
	}

	public String getFullFileName () {
		return _fullFilename;
	}
	
	public int getMaxFileSize() {
		return _maxFileSize;
	}

	public static Iterator<LoggingHandler> getInstances () {
		return _instances.iterator ();
	}

	/**
	 * Closes the file and unregisters the handler. It must not be called on a console-only
	 * handler, whose stream is null.
	 */
	public void delete () {

		try {
			_fos.close ();
		}
		catch (IOException ex) {
			err (null, ex);
		}

		_instances.removeElement (this);
	}
	/**
	 * <p>
	 * Log an entry. This metod is synchronized and all handlers that accept the entry
	 * are used to output the information.
	 * </p>
	 * <p>
	 * The <code>name</code> parameter should be the name of the class which created the log entry.
	 * The <code>text</code> parameter is optional and free-form text to be included in the event report. The
	 * <code>user</code> is user information, required for category <code>USER</code>.
	 * </p>
	 * @param type int category of the entry
	 * @param name String
	 * @param text String
	 * @param t Throwable
	 * @param user User
	 */
	public static synchronized void insert (int type, String name, String text, Throwable t, User user) {
		// The header, id and dump are built lazily for the first handler that accepts the entry.
		// Later handlers reuse the same text, so every output shows the same time and id.
		StringBuilder sbr = null;
		String id = null;
		String dump = null;

		for (Iterator<LoggingHandler> iter = _instances.iterator (); iter.hasNext ();) {
			LoggingHandler handler = iter.next ();

			// Holding the handler lock keeps notifyUpdate from swapping its filters or size
			// mid-write.
			synchronized (handler) {
				if (handler.accepts (type, name)) {
					Date date = new Date ();

					if (sbr == null) {
						sbr = new StringBuilder ();

						sbr.append("-------------------------------------------------------------------------------------");
						sbr.append (lineSeparator);

						sbr.append ("Time: ");
						sbr.append (dateFormat.format (date));
						sbr.append (", Category: ");

						switch (type) {
						case USER:
							// For category USER, user must be non-null.
							sbr.append ("USER, User: " + user.getName () + ", Host: " + user.getHost ());
							break;
						case DEBUG:
							sbr.append ("DEBUG");
							break;
						case TRACE:
							sbr.append ("TRACE");
							break;
						case WARNING:
							sbr.append ("WARNING");
							break;
						case ERROR:
							sbr.append ("ERROR");
							break;
						case CRITICAL_ERROR:
							sbr.append ("DISASTER");
							break;
						}
						String tName = Thread.currentThread().getName();
						sbr.append (", Thread Name: "+tName);
						if (name != null) {
							sbr.append (", Class Name: " + name);
						}

						// A throwable without text still gets an id line, through this substituted
						// text.
						if (text == null && t != null) {
							text= "java error or exception caught";
						}

						if (text != null) {
							id = text + " (" + (_idcount++) + ")";
						}

						// The dump is left out entirely when stack dumps are disabled by the
						// profile.
						if (t != null && isStackDumpAllowed) {

							CharArrayWriter dumpBuf = new CharArrayWriter ();
							t.printStackTrace (new PrintWriter (dumpBuf));

							if (t instanceof Error) {
								dump = "- error stack trace provided below" + lineSeparator + dumpBuf;
							}
							else {
								dump = "- exception stack trace provided below" + lineSeparator + dumpBuf;
							}
						}

					}

					// A handler without a file writes to stdout.
					if(handler._printw != null) {
						handler._printw.println(sbr);

						if (id != null) {
							handler._printw.println("- " + id);
						}
						
						if (dump != null) {
							handler._printw.println(dump);
						}
					}
					else {
						System.out.println(sbr);
						
						if (id != null) {
							System.out.println("- " + id);
						}
						
						if (dump != null) {
							System.out.println(dump);
						}
					}
					
	 
					//check if we should truncate this log file, this is done every
					// 10 records so that we spend less time checking file size
	                handler._nOfRecords++;
					// The size is checked on records 1, 11, 21 and so on, so a file can grow past
					// the limit by up to nine entries.
					if (handler.getFileName() != null && handler._nOfRecords % 10 == 1 ) {
		                File f = new File( handler._fullFilename );
		                if( f.length() > handler._maxFileSize ) {
		                    try {
		                    	handler._printw.close();
		                    	handler._fos.close();
		                        String fname_root = handler._fullFilename;
		                        SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		                        String tstamp = sdf.format( new Date() );
		                        // For example, app.log becomes app.log.20240101120000.bak. An
		                        // older backup with the same second is deleted first.
		                        String newName = fname_root + "." + tstamp + ".bak";
		                        File f2 = new File( newName );
		                        if( f2.exists() ) f2.delete();
		                        f.renameTo( f2 );
		                        //recreate handler and initialize logfile
		                        handler._fos = new FileOutputStream( handler._fullFilename );
		                        handler._printw = new PrintWriter( handler._fos, true );
		                    }
		                    catch( IOException ex ) {
		                        // Thrown as an Error, so it escapes callers that only catch
		                        // exceptions.
		                        throw new Error( "unable to setup a new log file" );
		                    }
		                }
		            }
				}
			}
		}
	}
	/**
	 * Writes the text as-is, with no header and no filter check. This is the output path for the
	 * alarm-log constructor.
	 */
	public void insertInSpecificLog (String name, String text) {
		StringBuilder sbr = null;
		
		sbr = new StringBuilder();
		sbr.append(text);	// text is the full message
		
		if(_printw != null) {
			_printw.println(sbr);
		}
		else {
			System.out.println(sbr);
		}
		
		//check if we should truncate this log file, this is done every
		// 10 records so that we spend less time checking file size
	    _nOfRecords++;
		// Same rotation as in insert, except that the limit is maxAlarmLogFileSize.
		if (getFileName() != null && _nOfRecords % 10 == 1 ) {
	        File f = new File( _fullFilename );
	        if( f.length() > maxAlarmLogFileSize ) {
	            try {
	            	_printw.close();
	            	_fos.close();
	                String fname_root = _fullFilename;
	                SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
	                String tstamp = sdf.format( new Date() );
	                String newName = fname_root + "." + tstamp + ".bak";
	                File f2 = new File( newName );
	                if( f2.exists() ) f2.delete();
	                f.renameTo( f2 );
	                //recreate handler and initialize logfile
	                _fos = new FileOutputStream( _fullFilename );
	                _printw = new PrintWriter( _fos, true );
	            }
	            catch( IOException ex ) {
	                throw new Error( "Unable to setup a new log file" );
	            }
	        }
	    }
			
	}

	/**
	 * Write an Override Tracking on behalf of the specified user.
	 */

	public static void usr (User user, String message) {
		// A null user makes insert fail when it builds the header. Nothing is written unless a
		// handler has userlog set.
		insert (USER, null, message, null, user);
	}

	/**
	 * Writes a string to the log but only if traces are enabled.
	 */

	public static void trc (String message) {
		if(!globalTrace) {
			return;
		}

		String name = null;
		// The caller lookup happens only when the profile enables it. Otherwise the entry has no
		// class name, and only "*" filters can match it.
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}

		insert (TRACE, name, message, null, null);
	}

	/**
	 * Writes a string to the log but only if debugging is enabled.
	 */

	public static void debug (String message) {
		if(!globalDebug) {
			return;
		}

		String name = null;
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}

		insert (DEBUG, name, message, null, null);
	}

	public static int uval (byte b) {
		// Maps a signed byte to 0..255, e.g. -1 gives 255 and 127 stays 127.
		return (b + 256) % 256;
	}


	/**
	 * Writes an array of bytes as a hex string (16 bytes per line) with a message, preceded
	 * by 2 spaces. Any non printable characters are displayed with a '.' instead.
	 */
	public static void debug (String message, byte[] data) {
		if(!globalDebug) {
			return;
		}

		CharArrayWriter buf = new CharArrayWriter ();
		PrintWriter dest = new PrintWriter (buf);
		// The ASCII column: bytes 32..126 are kept and every other byte shows as '.'.
		byte printdata[] = new byte[data.length];

		for (int i = 0; i < data.length; i++) {
			if (data[i] >= 32 && data[i] <= 126) {
				printdata[i] = data[i];
			}
			else {
				printdata[i] = '.';
			}
		}

		// One line per 16 bytes. For 20 bytes this gives "[0..f]" and "[10..13]"; the second line
		// is padded with 3 spaces per missing byte so the '|' column lines up.
		for (int j = 0; j < data.length; j += 16) {
			String s;
			dest.println ();
			// Only the first line gets the two-space indent.
			if (j == 0) {
				dest.print("  ");
			}
			int max = Math.min(data.length - 1, j + 15);
			dest.print("[" + Integer.toHexString(j) + ".." + Integer.toHexString(max) + "]");
			for (int k = j; k <= j + 15; k++) {
				if (k <= max) {
					s = Integer.toHexString(uval(data[k]));
					if (s.length() == 1) {
						s = "0" + s;
					}
					dest.print(" " + s);
				}
				else {
					dest.print ("   ");
				}
			}
			s = new String (printdata, j, max-j+1);
			dest.print (" | " + s);
		}

		String name = null;
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}

		insert (DEBUG, name, message + buf.toString (), null, null);
	}

	/**
	 * Write a warning to all Logging handlers.
	 */
	public static void wrn (String message) {
		String name = null;
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}
		insert (WARNING, name, message, null, null);
	}

	/**
	 * Write an error <code>message</code> to all Logging handlers.
	 */
	public static void err (String message) {
		String name = null;
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}
		insert (ERROR, name, message, null, null);
	}

	/**
	 * Write an error  <code>message</code> and <code>e</code>'s backtrace to all Logging handlers 
	 * (the backtrace only if stack dumps are allowed)
	 */
	public static void err (String message, Throwable e) {
		String name = null;
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}
		
		insert (ERROR, name, message, e, null);		
	}

	/**
	 * Write an alarm <code>message</code> to all Logging handlers.
	 */
	public static void alrm (String message) {
		String name = null;
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}
		insert (CRITICAL_ERROR, name, message, null, null);
	}

	/**
	 * Write an alarm <code>message</code> and <code>e</code>'s backtrace (if stack dumps are allowed)
	 * to all Logging handlers
	 */
	public static void alrm (String message, Throwable e) {
		String name = null;
		if (checkCaller) {
			name = Services.getSecurityManager ().getCallerClass ().getName ();
		}
		insert (CRITICAL_ERROR, name, message, e, null);
	}

	/**
	 * The lock is the same one that insert takes on the handler, so a rotation check never sees a
	 * half-applied change.
	 */
	public synchronized void setMaxFileSize (int maxSize) {
	    _maxFileSize = maxSize;
	}

	/**
	 * Turns a level into a category mask. Each step up adds one category: 0 gives CRITICAL_ERROR
	 * and 3 gives everything except DEBUG. Level 4 and any other value give all categories.
	 */
	static int getLogFilter (int level) {
		int filter = ALL_MESSAGES_FILTER;

		switch (level) {
		case 0:
			filter = CRITICAL_ERROR;
			break;
		case 1:
			filter = CRITICAL_ERROR | ERROR;
			break;
		case 2:
			filter = CRITICAL_ERROR | ERROR | WARNING;
			break;
		case 3:
			filter = CRITICAL_ERROR | ERROR | WARNING | TRACE;
			break;
		case 4:
		default:
			filter = ALL_MESSAGES_FILTER;
		}

		return filter;
	}

	private boolean accepts (int category, String className)
	{
		for (Iterator<SimpleFilter> iter = _filter.iterator (); iter.hasNext ();)
		{
			SimpleFilter filter = iter.next();
			if(filter.matches (className, category))
				return true;
		}
		
		// USER has no mask bit, so this flag is the only way a USER entry is accepted.
		if(category == LoggingHandler.USER && userlog)
			return true;

		return false;

	}

	/**
	 * This method will update the logging settings of all handlers according to values retrieved from LoggingProfile.
	 * @param profile
	 * @throws Exception if a filter string is not valid
	 */
	public static void notifyUpdate (LoggingProfile profile) throws Exception {

		// The profile size is in thousands of bytes, e.g. 500 gives 500000 bytes.
		int maxbytes = profile.logSize.getIntValue().intValue() * 1000;
		String newFileFilter = profile.filter.getValueAsString ();
		String newTerminalFilter = profile.terminalFilter.getValueAsString ();
		// These flags are static and take effect for all handlers at once, before any filter is
		// checked.
		globalTrace = profile.globalTrace.getBooleanValue ();
		globalDebug = profile.globalDebug.getBooleanValue ();
		isStackDumpAllowed = profile.stackDump.getBooleanValue ();
		checkCaller = profile.caller.getBooleanValue ();

		for (Iterator<LoggingHandler> iter = _instances.iterator (); iter.hasNext ();) {
			String needed = iter.next ()._filename != null ? newFileFilter : newTerminalFilter;
			if (!checkFilterString (needed)) {
				throw new Exception (needed + " Not a valid logging filter");
			}
		}

		for (Iterator<LoggingHandler> iter = _instances.iterator (); iter.hasNext ();) {
			LoggingHandler handler = iter.next ();
			synchronized (handler) {

				// A file handler gets the file filter and a console handler gets the terminal
				// filter. The old filters are replaced, not merged.
				handler._filter = new LinkedList<SimpleFilter> ();
				if (handler._filename != null) { //this is a filelogger
					handler._maxFileSize = maxbytes;
					if(!checkFilterString (newFileFilter)) { //check the filters as well
						throw new Exception (newFileFilter + " Not a valid logging filter");
					}
					handler.addFilters (newFileFilter);
				}
				else {
					if(!checkFilterString (newTerminalFilter)) { //check the filters as well
						throw new Exception (newTerminalFilter + " Not a valid logging filter");
					}
					handler.addFilters (newTerminalFilter);
				}


			}

		}
	}
	
	/**
	 * Checks that every '+' term has a colon after at least one character and a level from 0 to
	 * HIGHEST_LEVEL.
	 */
	private static boolean checkFilterString (String filterString)
	{
		StringTokenizer stok = new StringTokenizer (filterString, "+");
		
		while (stok.hasMoreTokens ()) {
			String filter = stok.nextToken ();
			int start = filter.indexOf (':');
			if (start<1)
				return false;
			try {
				int level = Integer.parseInt (filter.substring (start + 1));
				if (level < 0 || level > HIGHEST_LEVEL)
					return false;
			}
			catch (NumberFormatException ex) {
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean isTraceEnabled(){
		return globalTrace;
	}

	public static boolean isDebugEnabled(){
		return globalDebug;
	}
	public void setAlarmLogSize(int size){
		// The size is given in thousands of bytes, e.g. 200 gives 200000.
		maxAlarmLogFileSize=size*1000;
	}
}
