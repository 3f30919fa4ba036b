package cmg.logging.handlers;

import cmg.services.Services;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Handler of the trace loggers ("trace.&lt;component id&gt;"): writes each record, as formatted by
 * the formatter set on it, to the trace file of the component, $VAR/log/&lt;component
 * name&gt;.Trace.log. All trace handlers of a VM share the file; it is opened on the first record
 * and appended to. The formatter's head is written only into a new file, its tail when the last
 * handler writing to the file is closed.
 */
public class TraceHandler extends Handler {

	/** The open trace files, shared by the handlers. */
	private static final Map<File, SharedFile> files = new HashMap<File, SharedFile>();

	/**
	 * One writer per trace file. users counts the handlers that opened it, and the writer is
	 * closed only when that count drops to zero.
	 */
	private static final class SharedFile {
		final Writer writer;
		int users;

		SharedFile(Writer writer) {
			this.writer = writer;
		}
	}

	private SharedFile shared;

	private boolean closed = false;

	/**
	 * @return the trace file of this VM's component.
	 */
	private static File getTraceFile() {
		return new File(Services.getVarPath() + File.separator + "log", Services.getComponentName() + ".Trace.log");
	}

	@Override
	public void publish(LogRecord record) {
		if (closed || !isLoggable(record)) {
			return;
		}
		String text;
		try {
			text = getFormatter() == null ? record.getMessage() : getFormatter().format(record);
		} catch (Exception e) {
			reportError(null, e, ErrorManager.FORMAT_FAILURE);
			return;
		}
		if (text == null || text.isEmpty()) {
			return;
		}
		// The static map is the lock for opening, writing and closing, so handlers sharing a file
		// never interleave their records or race on the count.
		synchronized (files) {
			try {
				if (shared == null) {
					shared = open();
				}
				shared.writer.write(text);
				shared.writer.flush();
			} catch (IOException e) {
				reportError(null, e, ErrorManager.WRITE_FAILURE);
			}
		}
	}

	private SharedFile open() throws IOException {
		File file = getTraceFile();
		SharedFile sf = files.get(file);
		if (sf == null) {
			file.getParentFile().mkdirs();
			// An existing empty file also counts as new. The head is then written once, and not
			// again when a restarted VM appends to a non-empty file.
			boolean isNew = !file.exists() || file.length() == 0;
			sf = new SharedFile(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true),
					StandardCharsets.UTF_8)));
			if (isNew && getFormatter() != null) {
				sf.writer.write(getFormatter().getHead(this));
			}
			files.put(file, sf);
		}
		sf.users++;
		return sf;
	}

	@Override
	public void flush() {
		synchronized (files) {
			if (shared != null) {
				try {
					shared.writer.flush();
				} catch (IOException e) {
					reportError(null, e, ErrorManager.FLUSH_FAILURE);
				}
			}
		}
	}

	@Override
	public void close() throws SecurityException {
		synchronized (files) {
			// Closed is set even if this handler never opened the file, so a later publish cannot
			// open it.
			closed = true;
			if (shared == null) {
				return;
			}
			try {
				if (--shared.users == 0) {
					files.values().remove(shared);
					if (getFormatter() != null) {
						shared.writer.write(getFormatter().getTail(this));
					}
					shared.writer.close();
				} else {
					shared.writer.flush();
				}
			} catch (IOException e) {
				reportError(null, e, ErrorManager.CLOSE_FAILURE);
			}
			shared = null;
		}
	}
}
