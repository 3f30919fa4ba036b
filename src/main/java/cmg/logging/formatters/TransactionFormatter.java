/*
 * Turns records that carry a master transaction into XML TransactionLog elements, all kept inside
 * one root element of a log file. getHead writes the XML declaration and opening root tag unless
 * the handler's first file already starts with a declaration, and it blanks out a trailing closing
 * root tag left by an earlier run so new elements land inside the existing root; getTail writes
 * that tag again at close. format walks every transaction and trace entry of the master
 * transaction and uses each entry's logging level to decide how much to write. Private helpers
 * append indented tags, URL-encoded values and sender/receiver pairs.
 */
package cmg.logging.formatters;

import cmg.logging.records.TransactionRecord;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.TraceEntry;
import cmg.runtime.engine.transaction.Transaction;
import cmg.runtime.engine.transaction.TransactionState;
import cmg.services.Activity;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.trace.MapEntry;
import cmg.services.mapevent.trace.MapEventTrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * TransactionFormatter is a LogRecord formatter.
 * TrasnactionFormatter is a formatter that produces xml formatted transaction log. If necessary it fills 
 * the xml file tail with spaces so every message appended to the file is valid xml.
 *
 */
public class TransactionFormatter extends Formatter {

	/**
	 * Millisecond-precision pattern used for log dates, absolute trace timestamps and Date values
	 * written inside maps.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * The constant specification used when source and/or target of a deal are not known.
	 */
	public static final String STOP = "STOP";
	/**
	 * START or RESUME is written as the sender of a non-processing trace entry that has no map
	 * trace entries, and STOP is the receiver of the closing mapevent that ends each written
	 * trace.
	 */
	public static final String START = "START";
	public static final String RESUME = "RESUME";
	/**
	 * Logger name under which this formatter reports failures to read the first line, blank the
	 * tail or encode a value.
	 */
	private static final String LOGGING_NAMESPACE = "module.Logging.Transaction Formatter";
	
	//XML helper strings, for easier indention
	private static final String[] IL = { "", "\t", "\t\t", "\t\t\t", "\t\t\t\t", "\t\t\t\t\t", "\t\t\t\t\t\t" };
	/**
	 * Also the text that removeTailFromFile searches for, so the tag written at close is exactly
	 * the one blanked out when the file is reopened.
	 */
	private static final String ROOT_TAIL = "</root>";
	/**
	 * Controls only the dump of parameter containers at FINER; the modification lists written at
	 * FINE do not depend on it.
	 */
	private boolean logMapEvents;

	/**
	 * Only the exact property value false turns map event logging off; an absent property or any
	 * other value, including FALSE, leaves it on because equals is case-sensitive.
	 */
	public TransactionFormatter() {
		logMapEvents = true;
		String value = System.getProperty("online.mapeventlog");
		logMapEvents = (value == null || !value.equals("false"));
	}

	/**
	 * A FileHandler whose first file already begins with an XML declaration is continuing an
	 * existing log, so the head is empty; any other handler, or a file that is empty or
	 * unreadable, gets the declaration and the opening root tag.
	 */
	@Override
	public String getHead(final Handler h) {
		boolean appendHead = true;
		if (h instanceof FileHandler) {
			File[] files = null;
			try {
				// Reads the handler's private files array by reflection; only fields declared
				// directly on the handler's runtime class are searched, and a failure is logged
				// and leaves files null, so the full head is written.
				for (final Field f : Class.forName(h.getClass().getName()).getDeclaredFields()) {
					if ("files".equals(f.getName())) {
						try {
							f.setAccessible(true);
							// The File[] field is private in the handler class
							files = (File[]) f.get(h);
						} catch (Exception ex) {
							Logger.getLogger("module")
								.severe(ex.getMessage());
						}
					}
				}
			} catch (ClassNotFoundException e) {
				Logger.getLogger("module")
						.severe(e.getMessage());
			}
			if (null != files) {
				for (final File file : files) {
					try {
						// An unreadable file is skipped entirely, so neither the declaration check
						// nor the tail blanking runs and the head is written.
						if (file.canRead()) {
							BufferedReader bis = null;
							try {
								final FileReader fis = new FileReader(file);
								bis = new BufferedReader(fis);
								final String xmlHeader = bis.readLine();
								// readLine returns null for an empty file, so a new file still
								// receives the declaration and root tag.
								if (xmlHeader != null && xmlHeader.startsWith("<?xml")) {
									appendHead = false;
								}
							} catch (IOException e) {
								Logger.getLogger(LOGGING_NAMESPACE)
									.severe("Error reading the file " + file.getName() + " : " + e.getMessage());
							} finally {
								if (null != bis) {
									bis.close();
								}
							}
							/*
							 * Blank out an existing root tail so that appended
							 * records stay inside the root element
							 */
							removeTailFromFile(file, ROOT_TAIL, 60);
						}
					} catch (SecurityException se) {
						// Failures while opening, closing or blanking the file are logged and do
						// not change the head decision, which keeps whatever the first-line check
						// set.
						Logger.getLogger(LOGGING_NAMESPACE)
							.severe(se.getMessage());
					} catch (FileNotFoundException ex) {
						Logger.getLogger(LOGGING_NAMESPACE)
							.severe(ex.getMessage());
					} catch (IOException eex) {
						Logger.getLogger(LOGGING_NAMESPACE)
							.severe(eex.getMessage());
					}
					// Only the first file of the handler is inspected
					break;
				}
			}
		}
		if (appendHead) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n" + "<root>\n";
		}
		return "";
	}

	/**
	 * Returns the closing root tag that is appended to the transaction log when it
	 * is closed.
	 */
	@Override
	public String getTail(Handler h) {
		return ROOT_TAIL;
	}

	/**
	 * Format the given LogRecord. Create the formatted transaction String basing on the 
	 * MasterTransaction that should be encapsulated into the LogRecord as the record parameter.
	 * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
	 */
	@Override
	public String format(final LogRecord record) {
        // Records that are not TransactionRecord format to an empty string, so the handler writes
        // nothing for them.
        if(record instanceof TransactionRecord){
            final StringBuilder sb = new StringBuilder();
            sb.append("<TransactionLog>\n");
            final MasterTransaction mTransaction = ((TransactionRecord)record).getMTransaction();
            Request request = mTransaction.getRequest();
            final SignatureMetaData signatureMetaData = request.getSignatureMetaData();
            final SessionDataHolder sessionData = request.getSessionData();
            // Reference point for the relative timestamps written for trace entries above FINER.
            long startTime = mTransaction.getStartTime();
            // logdate and endtime both come from the record's own time and so always match, while
            // starttime comes from the master transaction.
            append(sb, IL[1], "logdate", dateFormat(record.getMillis()));
            append(sb, IL[1], "transaction_id", mTransaction.getId());
            append(sb, IL[1], "global_transaction_id", mTransaction.getGlobalId());
            append(sb, IL[1], "initiator", request.getInitiator().getIdentifier());
            append(sb, IL[1], "request", signatureMetaData.getCounterName());
            // A missing session is written as the literal NULL instead of an empty element.
            append(sb, IL[1], "sessionid", (null != sessionData) ? sessionData.getID() : "NULL");
            append(sb, IL[1], "description", mTransaction.getDescriptionText());
            append(sb, IL[1], "state", mTransaction.getState());

            append(sb, IL[1], "starttime", dateFormat(startTime));
            append(sb, IL[1], "endtime", dateFormat(record.getMillis()));

            // Each transaction becomes one transaction element; its mapevents are written only
            // when the trace is non-empty and its first entry is at INFO or finer, otherwise the
            // element holds only the six summary tags.
            for (final Transaction t : mTransaction.getTransactions()) {
                sb.append(IL[1]).append("<transaction>\n");
                append(sb, IL[2], "seqno", t.getSeqNo());
                append(sb, IL[2], "stateprev", t.getLastState());
                append(sb, IL[2], "statedeltatime", t.getStateDeltaTime());
                append(sb, IL[2], "state", t.getState());
                append(sb, IL[2], "totaltime", t.getTotalTime());
                append(sb, IL[2], "description", t.getDescriptionText());
                final List<TraceEntry> trace = t.getTrace();
                if (trace.size() > 0) {
                	// The first entry decides for the whole trace: INFO is 800, so a first entry
                	// at WARNING (900) suppresses every mapevent of this transaction, even finer
                	// entries after it.
                	final int traceEntryLevel = (trace.get(0)).getLevel().intValue();                    
                    if (traceEntryLevel <= Level.INFO.intValue()) { // filter=level
                        String startActivityType = null;
                        // The first owner's system is the fallback sender for processing entries
                        // that have no previous activity, and the receiver for START and RESUME
                        // entries.
                        final String startSystem = trace.get(0).getOwner().getSystem().getName();
                        // After the loop this holds the owner of the last entry, which becomes the
                        // sender of the closing STOP mapevent.
                        Activity senderActivity = null;

                        for (final TraceEntry tEntry : trace) {
                            sb.append(IL[2]).append("<mapevent>\n");

                            final MapEvent mapEvent = tEntry.getEvent();
                            senderActivity = tEntry.getOwner();
                            final Activity receiverActivity = tEntry.getPreviousActivity();

                            // Absolute timestamp at FINER and below, elapsed time since start otherwise
                            if (tEntry.getLevel().intValue() <= Level.FINER.intValue()) {
                                append(sb, IL[3], "timestamp", dateFormat(tEntry.getTimestamp()));
                            } else {
                                // Example: a master start of 1000 and an entry timestamp of 1250
                                // write 250, the milliseconds elapsed since the master transaction
                                // started.
                                append(sb, IL[3], "timestamp", tEntry.getTimestamp() - startTime);
                            }

                            append(sb, IL[3], "trace_sequence", tEntry.getTraceSequence());
                            // For a processing entry the previous activity's system is written as
                            // sender and the owner's system as receiver, falling back to the first
                            // owner's system and to Unknown; a non-processing entry that has an
                            // event and map trace entries gets neither tag.
                            if (tEntry.getState() == TransactionState.PROCESSING) {
                                appendSenderReceiver(sb, (null != receiverActivity) ? receiverActivity.getSystem().getName() : startSystem
                                                    ,(null != senderActivity) ? senderActivity.getSystem().getName() : "Unknown"  );
                            } else if (tEntry.getEvent() == null || tEntry.gettTraceEntries().size() == 0) {
                                // 3. Connector Peer --> Resume State
                                if (trace.get(0).getOwner().getSystem().getType().equals("Connector Peer")) {
                                    // The type test uses the first entry's owner, not the current
                                    // one, so a given trace writes either RESUME or START for all
                                    // such entries.
                                    appendSenderReceiver(sb, RESUME, startSystem);
                                } else {
                                	appendSenderReceiver(sb, START, startSystem);
                                }
                            }
                            // filter=level
                            if (tEntry.getLevel().intValue() <= Level.FINER.intValue() && mapEvent != null && tEntry.getState() == TransactionState.PROCESSING) {
                                // 4. Don't log MapEvent if there is no parameterContainer
                            	final Map<String, Object> parameterContainer = mapEvent.getParameterContainer();
                            	// This branch takes every processing entry at FINER or below that
                            	// has an event, even when its container is empty, so such entries
                            	// never reach the FINE modification list below.
                            	final Set<Entry<String, Object>> paramSet = parameterContainer.entrySet();
                                // Nothing is written for an empty container or when map event
                                // logging was turned off through the system property.
                                if (parameterContainer.size() > 0 && logMapEvents) {
                                    sb.append(IL[3]).append("<map>\n");
                                    // Determine column sizes
                                    int name = 0;
                                    // name and value end up as the widest key text and value text,
                                    // used to pad each column so the following tags line up.
                                    int value = 0;
                                    for (final Entry<String, Object> parameter : paramSet) {
                                        name = Math.max(name, String.valueOf(parameter.getKey()).length());
                                        value = Math.max(value, String.valueOf(parameter.getValue()).length());
                                    }
                                    // One blank buffer wide enough for either column; each row
                                    // appends only the slice it needs. Example: keys id and amount
                                    // give name 6, so id is followed by 4 spaces.
                                    final char[] space = new char[Math.max(name, value)];
                                    Arrays.fill(space, ' ');
                                    // Sort
                                    @SuppressWarnings("unchecked")
									final
                                    Comparator sortComparator = new Comparator<Object>() {
                                        // Orders entries by key in String natural order, so
                                        // uppercase keys sort before lowercase ones.
                                        public int compare(Object o1, Object o2) {
                                            return ((String) ((Entry) o1).getKey()).compareTo((String) ((Entry) o2).getKey());
                                        }
                                    };
                                    @SuppressWarnings("unchecked")
                                    final ArrayList<Entry<String, Object>> sortedParameterList = new ArrayList(paramSet.size());
                                    // Sorting a separate list leaves the iteration order of the
                                    // event's own parameter container untouched.
                                    sortedParameterList.addAll(paramSet);
                                    Collections.sort(sortedParameterList, sortComparator);
                                    for (final Entry<String, Object> parameter : sortedParameterList) {
                                        final String labelStr = String.valueOf(parameter.getKey());
                                        final String valueStr = parameter.getValue() == null ? "" : String.valueOf(parameter.getValue());
                                        final int labelSpace = name - labelStr.length();
                                        final int valueSpace = value - valueStr.length();

                                        sb.append(IL[4]).append("<key>").append("<name>").append(labelStr).append("</name>")
                                            .append(space, 0, labelSpace);
                                        // This value is URL-encoded
                                        sb.append("<value>");
                                        appendValue(sb, valueStr);
                                        sb.append("</value>").append(space, 0, valueSpace);
                                        sb.append("<datatype>");
                                        // Writes the value's runtime class through Class.toString,
                                        // for example class java.lang.String; a null value leaves
                                        // the element empty.
                                        sb.append(parameter.getValue() == null ? "" : parameter.getValue().getClass());
                                        sb.append("</datatype>").append("</key>\n");

                                    }
                                    sb.append(IL[3]).append("</map>\n");
                                }
                            } else if (tEntry.getLevel().intValue() <= Level.FINE.intValue() && tEntry.gettTraceEntries().size() > 0) {
                                // Reached for entries at FINE or below that the branch above did
                                // not take and that recorded map trace entries; each put and
                                // remove is listed in recorded order, unsorted.
                                sb.append(IL[3]).append("<map>\n");
                                // Determine column size
                                int keyColumnWidth = 0;
                                int valueColumnWidth = 0;
                                // Widths cover puts and removes alike, although only put lines are
                                // padded.
                                for (final MapEntry mapTraceEntry : tEntry.gettTraceEntries()) {
                                    keyColumnWidth = Math.max(keyColumnWidth, String.valueOf(mapTraceEntry.getKey()).length());
                                    valueColumnWidth = Math.max(valueColumnWidth, String.valueOf(mapTraceEntry.getValue())
                                            .length());
                                }
                                final char[] space = new char[Math.max(keyColumnWidth, valueColumnWidth)];
                                Arrays.fill(space, ' ');
                                sb.append(IL[4]).append("<modifications>\n");
                                for (final MapEntry mapTraceEntry : tEntry.gettTraceEntries()) {
                                    // Put statements
                                    if (mapTraceEntry.getType() == MapEventTrace.Type.PUT) {
                                        final String keyString = String.valueOf(mapTraceEntry.getKey());
                                        final String valueString = mapTraceEntry.getValue() == null ? "" : String
                                                .valueOf(mapTraceEntry.getValue());
                                        // The padding follows the closing quote of name; with
                                        // keyColumnWidth 8 and key id, 6 spaces come before
                                        // value=.
                                        sb.append(IL[5]).append("<put name=\"").append(keyString).append('"')
                                            .append(space, 0, keyColumnWidth - keyString.length()).append(" value=\"");
                                        // This value is URL-encoded
                                        appendValue(sb, valueString);
                                        sb.append('"').append(space, 0, valueColumnWidth - valueString.length()).append(" datatype=\"").append(mapTraceEntry.getValueType()).append("\"/>\n");
                                    }
                                    // Remove statements
                                    else if (mapTraceEntry.getType() == MapEventTrace.Type.REMOVE) {
                                        // Remove lines carry only the key, with no padding and no
                                        // URL encoding.
                                        sb.append(IL[5]).append("<remove name=\"").append(mapTraceEntry.getKey()).append("\"/>\n");
                                    }
                                }
                                sb.append(IL[4]).append("</modifications>\n");
                                sb.append(IL[3]).append("</map>\n");
                            }
                            sb.append(IL[2]).append("</mapevent>\n");
                        }
                        // The closing mapevent takes its timestamp and trace sequence from the
                        // last entry, always as an absolute date whatever that entry's level, and
                        // names STOP as receiver.
                        final TraceEntry traceEntry = trace.get(trace.size() - 1);
                        sb.append(IL[2]).append("<mapevent>\n");
                        append(sb, IL[3], "timestamp", dateFormat(traceEntry.getTimestamp()));
                        append(sb, IL[3], "trace_sequence", traceEntry.getTraceSequence());
                       
                        // A missing last owner is reported as an unknown sender.
                        append(sb, IL[3], "sender", (null != senderActivity) ? senderActivity.getSystem().getName() : "Unknown");
                        
                        append(sb, IL[3], "receiver", STOP);
                        sb.append(IL[2]).append("</mapevent>\n");
                    }
                }
                sb.append(IL[1]).append("</transaction>\n");
            }
            sb.append("</TransactionLog>\n");
            return sb.toString();
        } else {
            return "";
        }
	}

	/**
	 * Append xml tag into transaction log;
	 * @param sb    variable to append
	 * @param space a String object that contains the prepending indentation
	 * @param tag   tag name
	 * @param value  Object (commonly String) to append as tag conetent
	 * @return the reference to the passed {@code StringBuilder} object (the builder itself)
	 */
	private StringBuilder append(final StringBuilder sb, final String space, final String tag, Object value) {
		// A null value becomes an empty element; otherwise its toString is written, so tag seqno
		// with value 3 at IL[2] gives two tabs, then <seqno>3</seqno> and a newline.
		sb.append(space).append("<").append(tag).append(">").append(value==null?"":value).append("</").append(tag).append(">\n");
		return sb; 
	}

	/**
	 * Wrap SimpleDataFormat dateFormat.format 
	 * @param arg long passed do Date cinstructor
	 * @return text produced by SimpleDateFormat object
	 */
	private String dateFormat(final long arg) {
		return dateFormat.format(new Date(arg));
	}

	/**
	 * Format xml transaction log description involoved in applying sender/receiver fileds.
	 * @param sb {@link java.lang.StringBuilder} object is passed as formatted message accumulator 
	 * @param sender is the event source
	 * @param receiver is the event target
	 */
	private void appendSenderReceiver(final StringBuilder sb, String sender, String receiver) {
		// Always indented at level three, because these tags appear only inside a mapevent.
		sb.append(IL[3]).append("<sender>").append(sender).append("</sender>\n");
		sb.append(IL[3]).append("<receiver>").append(receiver).append("</receiver>\n");
	}

	/**
	 * URL-encodes as UTF-8, so a b<c becomes a+b%3Cc and markup characters cannot break the XML. A
	 * Date is first formatted with the log pattern, null writes nothing, and an encoding failure
	 * is logged and leaves the element empty.
	 */
	private void appendValue(final StringBuilder sb, final Object value) {
		if (null != value) { 
			try {
				if (value instanceof Date) {
					sb.append(URLEncoder.encode(dateFormat.format(value), "UTF-8"));
				} else {
					sb.append(URLEncoder.encode(value.toString(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				final Logger logger = Logger.getLogger(LOGGING_NAMESPACE);
				logger.log(Level.SEVERE, "Failed to encode value '" + value + "' using UTF-8", e);
			}
		}
	}

	/**
	 * Overwrite the given content with spaces where it is found at the end of the file.
	 * The file is scanned backwards in chunks that begin with the given character.
	 * @param file  the file to remove from
	 * @param str   the content to remove
	 * @param length character code at which each backward chunk starts
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private void removeTailFromFile(final File file, final String str, final int length) throws FileNotFoundException, IOException {
		boolean isStr = true;
		// Opened for read and write so that matches are overwritten in place and the file length
		// never changes.
		final RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// Scanning starts just past the last byte; each chunk runs backwards to the previous byte
		// equal to length, which getHead passes as 60, the code of '<', or to the start of the
		// file.
		long pointer = file.length();
		do {
			boolean loop = true;
			long read = 0;
			final StringBuilder sb = new StringBuilder();
			do {
				// The pre-decrement reads the byte before pointer, one byte at a time taken as a
				// char, which suits ASCII text such as the root tag.
				if (-1 < --pointer) {
					raf.seek(pointer);
					read = raf.read();
					sb.append((char) read);
					if (length == read) {
						loop = false;
					}
				} else {
					loop = false;
				}
			} while (loop);
			// Reversing restores file order; a file ending in </TransactionLog> and a newline
			// followed by </root> yields the chunk </root> first, at index 0.
			final int index = sb.reverse().toString().indexOf(str);
			if (-1 != index) {
				// After reading the chunk's first byte at pointer, the file pointer is pointer+1,
				// so this seeks to pointer+index, the start of the match, which is then
				// overwritten with as many spaces as it has characters.
				raf.seek(raf.getFilePointer() - 1 + index);
				for (int i = 0; i < str.length(); i++) {
					raf.write((byte) ' ');
				}
			} else {
				// The scan stops at the first chunk without the text, such as </TransactionLog>
				// followed by a newline, so only root tags in the trailing run of chunks are
				// blanked.
				isStr = false;
			}
		} while (isStr);
		raf.close();
	}

}
