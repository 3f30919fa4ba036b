// Stand-in for the SNMP library's logging factory: makes log writers and loggers of the classes named
// in their properties and keeps them by name.
package com.adventnet.afp.log;

import java.util.HashMap;
import java.util.Map;

public class LogFactory {

	private static final LogFactory instance = new LogFactory();

	private final Map<String, LogWriter> writers = new HashMap<String, LogWriter>();
	private final Map<String, AbstractLogger> loggers = new HashMap<String, AbstractLogger>();

	public static LogFactory getInstance() {
		return instance;
	}

	public synchronized LogWriter createLogWriter(LogWriterProperties properties, boolean replace)
			throws InstantiationException, LogException {
		LogWriter existing = writers.get(properties.getInstanceName());
		if (existing != null && !replace)
			return existing;
		Object o = newInstance(properties.getClassName());
		if (!(o instanceof LogWriter))
			throw new LogException(properties.getClassName() + " is not a LogWriter");
		if (o instanceof AbstractLogWriter)
			((AbstractLogWriter) o).setInstanceName(properties.getInstanceName());
		writers.put(properties.getInstanceName(), (LogWriter) o);
		return (LogWriter) o;
	}

	public synchronized AbstractLogger createLogger(LoggerProperties properties, boolean replace)
			throws InstantiationException, LogException {
		AbstractLogger existing = loggers.get(properties.getName());
		if (existing != null && !replace)
			return existing;
		Object o = newInstance(properties.getClassName());
		if (!(o instanceof AbstractLogger))
			throw new LogException(properties.getClassName() + " is not a logger");
		AbstractLogger logger = (AbstractLogger) o;
		logger.init(properties, writers.get(properties.getLogWriterName()));
		loggers.put(properties.getName(), logger);
		return logger;
	}

	public synchronized AbstractLogger getLogger(String name) {
		return loggers.get(name);
	}

	private static Object newInstance(String className) throws InstantiationException {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			InstantiationException ie = new InstantiationException("Cannot make " + className + ": " + e);
			ie.initCause(e);
			throw ie;
		}
	}
}
