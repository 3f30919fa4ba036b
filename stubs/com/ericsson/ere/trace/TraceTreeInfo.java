// Stand-in for the rating engine's trace of a data set run: its text and the exception the run
// ended with, if any.
package com.ericsson.ere.trace;

public class TraceTreeInfo {

	private final String trace;

	private final Structure structure;

	public TraceTreeInfo(String trace, Throwable exception) {
		this.trace = trace;
		this.structure = new Structure(exception);
	}

	public String getTraceAsString(int indent) {
		StringBuilder prefix = new StringBuilder();
		for (int i = 0; i < indent; i++) {
			prefix.append(' ');
		}
		return prefix + trace.replace("\n", "\n" + prefix);
	}

	public Structure getStructure() {
		return structure;
	}

	public static class Structure {

		private final Throwable exception;

		Structure(Throwable exception) {
			this.exception = exception;
		}

		public Throwable getException() {
			return exception;
		}
	}
}
