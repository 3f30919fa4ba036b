package cmg.stdapp.smpp;

import ie.ncl.sms.gsm.IE;

/**
 * Represents an information element together with its position in the ie list.
 */
public class InformationElement implements Comparable<InformationElement> {

    /**
     * Encapsulated IE.
     */
	private IE ie;

	/**
	 * Position in the list of all ie's that are going to be inserted.
	 */
	private int position;

	/**
	 * Constructor for InformationElement object
	 *
	 * @param tag ie tag
	 * @param value ie value
	 */
	InformationElement(int tag, byte[] value) {
		// Elements without an explicit position get the largest int, so they sort after all
		// positioned ones.
		this(tag, value, Integer.MAX_VALUE);
	}

	/**
	 * Constructor for InformationElement object
	 *
	 * @param tag ie tag
	 * @param value ie value
	 */
	InformationElement(int tag, byte[] value, int position) {
		this(tag, value, position, false);
	}

	/**
	 * Constructor for InformationElement object
	 *
	 * @param tag ie tag
	 * @param value ie value
	 */
	InformationElement(int tag, byte[] value, int position, boolean once) {
		this.position = position;
		ie = new IE(tag, value);
		ie.setOnlyInFirstFragment(once);
	}

	/**
	 * Returns encapsulated IE.
	 *
	 * @return return {@link IE} value.
	 */
	public IE getIe() {
		return ie;
	}

	/**
	 * Get ie position(order) in the ie list.
	 *
	 * @return position integer.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Compare to method, for sorting IE's based on the position in the list.
	 */
	@Override
	public int compareTo(InformationElement ie) {
		// Explicit comparisons avoid the overflow that subtraction would give with
		// Integer.MAX_VALUE positions; equal positions compare as 0, keeping their relative order
		// in a stable sort.
		if (this.position < ie.position) {
			return -1;
		} else if (this.position > ie.position) {
			return 1;
		}
		return 0;
	}
}
