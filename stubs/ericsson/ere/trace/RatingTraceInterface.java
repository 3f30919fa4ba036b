// Stand-in for the rating engine's trace interface: receives the text of a rating's trace.
package ericsson.ere.trace;

public interface RatingTraceInterface {

	void print(String s);

	void println(String s);
}
