package cmg.stdapp.javaformatter.operations.stringgenerator;

import java.util.Random;

public class StringGenerator {

	// Random instance seeded by System.nanoTime().
	final private Random rand = new Random(System.nanoTime());

	/**
	 * The pattern each character in the generated string will be one of.
	 */
	String charactersPattern = "";

	/**
	 * The length of the generated string.
	 */
	int stringLength = 0;

	/**
	 * Constructor.
	 */
	public StringGenerator() {
	}

	/**
	 * Constructor.
	 * @param pattern
	 * @param length
	 */
	public StringGenerator(String pattern, int length) {
		charactersPattern = pattern;
		stringLength = length;
	}

	/**
	 * Method that performs the actual string generation.
	 * @return
	 *         A newly generated string.
	 */
	public String execute() {
		StringBuilder newString = new StringBuilder("");
		// An empty pattern yields an empty string whatever the length, since nextInt(0) would
		// throw IllegalArgumentException.
		if (charactersPattern.length() == 0) {
			return "";
		}

		int patternLength = charactersPattern.length();

		// A zero or negative length gives an empty string; each character is drawn independently,
		// so repeats are possible.
		for (int i = 0; i < stringLength; i++) {
			int pos = rand.nextInt(patternLength);
			newString.append(charactersPattern.charAt(pos));
		}

		return newString.toString();

	}

	public void setCharactersPattern(String pattern) {
		charactersPattern = pattern;
	}

	public void setStringLength(int length) {
		stringLength = length;
	}
}
