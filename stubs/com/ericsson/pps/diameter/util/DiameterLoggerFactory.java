// Stand-in for the Diameter stack's logger factory: instance(className) makes the named factory class (a subclass
// of this one) the one the stack takes its loggers from; until then the stack's log goes nowhere.
package com.ericsson.pps.diameter.util;

public abstract class DiameterLoggerFactory {
	private static volatile DiameterLoggerFactory current;

	private static final DiameterLoggerInterface SILENT = new DiameterLoggerInterface() {
		public boolean isDebugLevel() {
			return false;
		}

		public void exception(String message) {
		}

		public void error(String message) {
		}

		public void partial(String message) {
		}

		public void fine(String message) {
		}

		public void debug(String message) {
		}
	};

	public static DiameterLoggerFactory instance(String className) throws ClassNotFoundException {
		Class<?> c = Class.forName(className, true, Thread.currentThread().getContextClassLoader() != null
				? Thread.currentThread().getContextClassLoader() : DiameterLoggerFactory.class.getClassLoader());
		try {
			current = (DiameterLoggerFactory) c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make the Diameter logger factory " + className, e);
		}
		return current;
	}

	/** Makes this factory the one in use. */
	protected static void setInstance(DiameterLoggerFactory factory) {
		current = factory;
	}

	/** The logger of the factory in use, or one that drops everything. */
	public static DiameterLoggerInterface logger(String name) {
		DiameterLoggerFactory f = current;
		return f == null ? SILENT : f.getLogger(name);
	}

	public abstract DiameterLoggerInterface getLogger(String name);
}
