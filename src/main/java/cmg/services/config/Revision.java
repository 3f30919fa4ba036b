/*
 * Parses revision strings into a product, an R-state and a build number, and orders them so lists
 * can be sorted and deduplicated. The constructor finds the first revision-shaped substring and
 * picks a Product constant from its prefix, its digits, and either the R-state number or an
 * alphanumeric suffix. compareTo ranks by product number, then R-state, then build number. A PC
 * revision is compared through its parent R-state, and equals and main reuse this order.
 */
package cmg.services.config;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Revision implements Comparable<Revision>{

	private final String mySeed;
	private Product myProduct;
	private boolean myIsPC = false;
	private Rstate myPCRstate = null;
	private Rstate myMajorRev = null;
	private String myMinorRev = "";
	private int myBuildNum = 0;

	/**
	 * Groups: 2 is the prefix, 3 and 4 are the digit blocks, and 5 is an optional suffix that is
	 * reluctant, so it is taken only when an R-state cannot follow directly. Group 6 is the
	 * R-state, split into 7 letter, 8 number and 9 letters, and 10 is the trailing minor part,
	 * which may be empty.
	 */
	final static String myRevisionExp = "((C[XA][CAP])[\\s_-]*([0-9][0-9][0-9])[\\s_-]*([0-9][0-9][0-9][0-9])(?:[\\s/_-]*)([A-Z][0-9]+)??)(?:[\\s/_-]*)(([RrPp])([1-9][0-9]*)([A-Z]*))(?:[\\s/_-]*)([0-9A-Za-z_-]*)";


	public Revision(String revision) {
		this(revision, -1);
	}

	/**
	 * A buildnumber of -1 means derive it from the minor part. Throws IllegalArgumentException on
	 * null, on text with no match, and, through Enum.valueOf, when neither candidate product name
	 * exists.
	 */
	public Revision(String revision, int buildnumber) {
		if (revision == null) {
			throw new IllegalArgumentException("\"null\" is not a valid revision.");
		}
		mySeed = revision;
		myBuildNum = buildnumber;
		Pattern p = Pattern.compile(myRevisionExp);
		Matcher m = p.matcher(mySeed);
		if ( m.find()) {
			int aGroupCount = m.groupCount();

			if (aGroupCount >= 5) {
				boolean myProductNotFound = false;
				if(aGroupCount >= 10) {
					// Example: "CXC1723982 R2A" gives CXC_172_3982_R2, an existing constant. "CXC
					// 132 9680/A1 R3A_12" gives CXC_132_9680_R3, which does not exist, so the name
					// below is tried.
					String aName = m.group(2) + "_" + m.group(3) + "_" + m.group(4) + "_R" + m.group(8);
					try {
						myProduct = Revision.Product.valueOf(aName);
					} catch (IllegalArgumentException e) {
						myProductNotFound = true;
					}
				}
				// if product is pc or product has been mistaken as pc product
				if (myProductNotFound) {
					// The second example yields CXC_132_9680_A1; with no suffix this is the bare
					// name, so "CXC 132 9680 R1A" still resolves.
					myProduct = Revision.Product.valueOf(m.group(2) + "_" + m.group(3) + "_" + m.group(4) + (m.group(5) != null ? "_" + m.group(5) : ""));
				}
				// A suffixed product with a parent R-state is treated as PC and compares by its parent
				// R-state, so Product.parentRstate must be a valid R-state for every suffixed entry.
				if (m.group(5) != null && !myProduct.parentRstate.isEmpty()) {
					myPCRstate = new Rstate(myProduct.parentRstate);
					myIsPC = true;
				}
			}
			if (aGroupCount >= 6) {
				myMajorRev = new Rstate(m.group(6));
			}
			if (aGroupCount >= 10) {
				myMinorRev = m.group(10);

				// An explicit build number wins; otherwise the minor part must be a plain integer,
				// so "12" gives 12 while "b12" or an empty minor part gives 0.
				if (myBuildNum == -1) {
					try {
						myBuildNum = Integer.parseInt(myMinorRev);
					} catch (NumberFormatException e) {
						myBuildNum = 0;
					}
				}
			}
		} else {
			throw new IllegalArgumentException("\"" + revision + "\"" + " is not a valid revision.");
		}
	}

	public String toString() {
		return myBuildNum + " " + mySeed;
	}

	public String getSeed() {
		return mySeed;
	}

	public String getProduct() {
		String aProduct = "";
		if (myProduct != null) {
			aProduct = myProduct.name();
		}
		return aProduct;
	}

	public int getBuildNum() {
		return myBuildNum;
	}

	public Rstate getMajor() {
		return myMajorRev;
	}

	public String getMinor() {
		return myMinorRev;
	}

	public boolean isPC() {
		return myIsPC;
	}

	/**
	 * Variants sharing a Product number, such as CXC_132_9680 and its A-suffixed forms, fall
	 * through to R-state and then build number.
	 */
	public int compareTo(Revision other) {
		if (other.getProductNum() == getProductNum()) {
			if (isPC() == other.isPC()) {
				int aDiff = getMajor().compareTo(other.getMajor());
				return (aDiff == 0) ? (getBuildNum() - other.getBuildNum()) : aDiff;
			} else {
				int aDiff = 0;
				if (isPC()) {
					// The PC side stands in with its parent R-state: CXC_132_9680_A1 R1A build 7
					// against CXC_132_9680 R3A build 5 compares R3A with R3A, giving 7 - 5 = 2.
					aDiff = getPCRstate().compareTo(other.getMajor());
				} else {
					aDiff = getMajor().compareTo(other.getPCRstate());
				}
				return (aDiff == 0) ? (getBuildNum() - other.getBuildNum()) : aDiff;
			}
		}

		return getProductNum() - other.getProductNum();
	}

	public Rstate getPCRstate() {
		return myPCRstate;
	}
	/**
	 * Equality means compareTo returns 0, so the same revision written with different separators
	 * counts as a duplicate.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Revision) {
			return compareTo((Revision)obj)==0 ? true : false;
		}
		return false;
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + getProductNum();
		result = PRIME * result + getMajor().hashCode();
		result = PRIME * result + getBuildNum();

		return result;
	}

	public String getProductNumericString() {
		return myProduct.numericString;
	}

	private int getProductNum() {
		return myProduct.number;
	}

	/**
	 * Reads revisions from the joined arguments, or else from standard input up to end of input or
	 * an empty line. Prints them sorted and deduplicated as build number and seed, exiting with 1
	 * on an unparsable token and 2 on a read error.
	 */
	public static void main(String[] args) {
		BufferedReader br;
		InputStream aStream = null;
		if (args.length > 0) {
			StringBuilder strBld = new StringBuilder();
			for (String string : args) {
				strBld.append(string).append(" ");
			}
			aStream = new ByteArrayInputStream(strBld.toString().trim().getBytes());
		} else {
			aStream = new BufferedInputStream(System.in);

		}
		br = new BufferedReader(new InputStreamReader(aStream));
		List<Revision> rev = new LinkedList<Revision>();
		try {

			for (String aLine = br.readLine(); aLine != null && !aLine.equals(""); aLine = br.readLine()) {
				// Every whitespace-separated token on the line must parse as a revision.
				String[] mytokens = aLine.split("[\\s]+");
				for (String string : mytokens) {
					try {
						if (!"".equals(string)) {
							rev.add(new Revision(string));
						}
					} catch (IllegalArgumentException e) {
						System.err.println(string + " is not a valid compilation id.");
						System.exit(1);
					}
				}
			}

			Collections.sort(rev);
			// Sorting puts equal revisions side by side, so dropping an equal neighbour and
			// rechecking the same index keeps one of each.
			for (int i = 0; i < rev.size();) {
				if (i < rev.size() - 1 && rev.get(i).equals(rev.get(i + 1)) ) {
					rev.remove(i + 1);
				} else {
					i++;
				}
			}
			for (Revision revision : rev) {
				System.out.println(revision);
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(2);
		}
		System.exit(0);
	}

	public enum Product  {

		CXP_901_0272 ("3.0", 3, ""),
		CAA_901_1413 ("4.0", 4, ""),
		CXC_132_9680("5.0", 5, ""),
		CXC_132_9680_A1("5.0", 5, "R3A"),
		CXC_132_9680_A2("5.0", 5, "R3A"),
		CXC_132_9680_A3("5.0", 5, "R3A"),
		CXC_132_9680_A4("5.0", 5, "R3A"),
		CXC_132_9680_A5("5.0", 5, "R3A"),
		CXC_132_9680_A6("5.0", 5, "R3A"),
		CXC_132_9680_A7("5.0", 5, "R3A"),
		CXC_132_9680_A8("5.0", 5, "R4B"),
		CXC_132_9680_A10("5.0", 5, "R4B"),
		CXC_172_3982("6.0", 6, ""),
		CXC_172_3982_A1("6.0", 6, "R1A"),
		CXC_172_3982_R2("6.1", 6, ""),
		CXC_172_3982_R3("6.1", 6, ""),
		CXC_172_8170("7.0", 7, "");


		public final String numericString;
		public final int number;
		public final String parentRstate;

		Product(String aNumericString, int aNumber, String aParentRstate) {
			numericString = aNumericString;
			number = aNumber;
			parentRstate = aParentRstate;
		}
	}

	/**
	 * Accepts only a whole R-state such as R3A or p12: an R or P, a number without leading zeros,
	 * and optional uppercase letters; the text is stored upper-case.
	 */
	public static class Rstate implements Comparable<Rstate> {

		final Pattern pattern = Pattern.compile("(([RrPp])([1-9][0-9]*)([A-Z]*))");
		String myMajorRev = "";
		boolean myMajorIsR = true;
		int myMajorNum = -1;
		String myMajorChar = "A";

		Rstate(String productName) {
			Matcher m = pattern.matcher(productName);
			if (!m.matches()) {
				throw new IllegalArgumentException("Illegal R-state: " + productName);
			}
			this.myMajorRev = m.group(0).toUpperCase();
			this.myMajorIsR = m.group(2).equalsIgnoreCase("R");
			this.myMajorNum = Integer.parseInt(m.group(3));
			this.myMajorChar = m.group(4).toUpperCase();
		}

		public String toString() {
			return myMajorRev;
		}

		public int getMajorNum() {
			return myMajorNum;
		}

		public boolean getMajorIsR() {
			return myMajorIsR;
		}

		public String getMajorChar() {
			return myMajorChar;
		}

		/**
		 * Number first, then the letter suffix by length and then alphabetically, so R1Z precedes
		 * R1AA; with equal number and letters, P ranks below R.
		 */
		public int compareTo(Rstate other) {
			if (other.getMajorNum() == getMajorNum()) {
				if (other.getMajorChar().equals(getMajorChar())) {
					if (other.getMajorIsR() == getMajorIsR()) {
						return 0;
					}
					return other.getMajorIsR() && !getMajorIsR() ? -1 : 1;
				}
				if (getMajorChar().length() == other.getMajorChar().length()) {
					return getMajorChar().compareTo(other.getMajorChar());
				} else {
					return Integer.valueOf(getMajorChar().length()).compareTo(other.getMajorChar().length());
				}
			}
			return getMajorNum() - other.getMajorNum();
		}

		public boolean equals(Object obj) {
			return (obj instanceof Rstate ? ((Rstate)obj).compareTo(this) == 0 : false);
		}

		public int hashCode() {
			return myMajorRev.hashCode();
		}
	}
}
