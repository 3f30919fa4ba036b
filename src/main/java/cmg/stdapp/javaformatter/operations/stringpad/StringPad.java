/*
 * Pads a string to a set total length by repeating a fill pattern before or after it; the pattern,
 * side and size come from setters called before execute.
 */
package cmg.stdapp.javaformatter.operations.stringpad;

public class StringPad {
	public enum FillOptions {
		Begin, End
	};

	private String fillPattern;

	private FillOptions fillAt;

	private int fillSize;

	public String execute(String valueToFill) {

		if (valueToFill == null) {
			return null;
		}

		int padLength = fillSize - valueToFill.length();

		if (padLength <= 0) {
			return valueToFill;
		}

		if ("".equals(fillPattern)) {
			return valueToFill;
		}

		StringBuilder pad = new StringBuilder();
		// Repeats the pattern and trims any overshoot: with fillSize 5, value "ab" and pattern
		// "xy", padLength is 3, so the pad grows to "xyxy" and is cut back to "xyx".
		while (pad.length() < padLength) {
			pad.append(fillPattern);
			// !!!! Weird but i don't want my padString to exceed
			// padLength
			if (pad.length() > padLength) {
				pad.delete(padLength, pad.length());
			}
		}

		// Begin gives "xyxab"; any other fillAt, including null, puts the pad after the value.
		if (fillAt == FillOptions.Begin) {
			return pad.append(valueToFill).toString();
		} else {
			return pad.insert(0, valueToFill).toString();
		}
	}

	public void setFillAt(FillOptions fillAt) {
		this.fillAt = fillAt;
	}

	public void setFillPattern(String fillPattern) {
		this.fillPattern = fillPattern;
	}

	public void setFillSize(int fillSize) {
		this.fillSize = fillSize;
	}

}
