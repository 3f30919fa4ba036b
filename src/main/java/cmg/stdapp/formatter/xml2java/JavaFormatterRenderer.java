package cmg.stdapp.formatter.xml2java;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the Java source that the parameter operations render of themselves: the lines of
 * the formatting method (indented), the lines of the constructor, and the members and
 * helper methods of the class, kept by name so that each is written once.
 */
public class JavaFormatterRenderer
{
	private static final String INDENT = "\t";

	private final StringBuilder body = new StringBuilder();

	private final StringBuilder initialize = new StringBuilder();

	/**
	 * LinkedHashMap keeps first-insertion order; putting an existing name again replaces its text
	 * but keeps its position.
	 */
	private final Map<String, String> members = new LinkedHashMap<String, String>();

	private final Map<String, String> methods = new LinkedHashMap<String, String>();

	private int indentation;

	/**
	 * suffix starts at 0, so the first nextSuffix call returns 1, then 2, 3.
	 */
	private int suffix;

	/**
	 * Adds a line to the formatting method at the current indentation.
	 */
	public JavaFormatterRenderer println(String line)
	{
		for (int i = 0; i < indentation; i++)
			body.append(INDENT);
		body.append(line).append('\n');
		return this;
	}

	/**
	 * Adds a line to the constructor of the class.
	 */
	public JavaFormatterRenderer printlnInitialize(String line)
	{
		// Constructor lines get no indentation from indent(); the caller supplies any tabs.
		initialize.append(line).append('\n');
		return this;
	}

	public JavaFormatterRenderer indent()
	{
		indentation++;
		return this;
	}

	public JavaFormatterRenderer outdent()
	{
		// outdent stops at zero, so an extra outdent cannot make the indentation negative.
		if (indentation > 0)
			indentation--;
		return this;
	}

	/**
	 * @return a number not returned before by this renderer, for unique variable names
	 */
	public int nextSuffix()
	{
		return ++suffix;
	}

	/**
	 * @return the members of the class by name (declarations)
	 */
	public Map<String, String> getMembers()
	{
		// The map itself is returned, not a copy, so entries put by callers are kept.
		return members;
	}

	/**
	 * @return the helper methods of the class by name (whole method source)
	 */
	public Map<String, String> getMethods()
	{
		return methods;
	}

	/**
	 * @return the lines of the formatting method
	 */
	public String getBody()
	{
		return body.toString();
	}

	/**
	 * @return the lines of the constructor
	 */
	public String getInitialize()
	{
		return initialize.toString();
	}
}
