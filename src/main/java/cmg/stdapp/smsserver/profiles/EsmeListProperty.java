/*
 * Backs a two-column table property of ESME system IDs and passwords. verifyInputs checks the rows
 * a user entered, check throws unless getType() reports 9, and getEsmeTable turns the rows into a
 * map from system ID to password.
 */
package cmg.stdapp.smsserver.profiles;

import cmg.services.config.Profile;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.MatrixProperty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class EsmeListProperty extends MatrixProperty {

	/**
	 * HEADERS, COLUMN_SIZES and PASSWORD run parallel by column: index 0 is the system ID and
	 * index 1 the password, and only the password column is flagged.
	 */
	private static final String HEADERS[] = { "System Id", "Password" };

	private static final int COLUMN_SIZES[] = { 60, 40 };

	private static final boolean PASSWORD[] = { false, true };

	public EsmeListProperty(Profile profile, int index) {
		super(profile, index, 2, HEADERS, COLUMN_SIZES, PASSWORD);
	}

	/**
	 * @see cmg.services.config.property.MatrixProperty#check()
	 */
	public void check() throws IllegalStateException {
		if (getType() != 9) {
			throw new IllegalStateException("Not valid values");
		}

	}

	public HashMap<String, String> getEsmeTable() throws IllegalStateException {
		HashMap<String, String> esmeTable = new HashMap<String, String>();
		if (getType() != 9) {
			throw new IllegalStateException("Not valid values");
		}
		// Rows are copied in order, so if two rows share a system ID the later password replaces
		// the earlier one; verifyInputs rejects such duplicates.
		Object[][] matrixValue = getMatrixValue();
		for (int i = 0; i < matrixValue.length; i++) {
			esmeTable.put((String) matrixValue[i][0], (String) matrixValue[i][1]);
		}

		return esmeTable;
	}

	public void verifyInputs() throws SetPropertyValueException {
		Object[][] table = getMatrixValue();

		int listSize = 0;
		Set<String> systemIdSet = new HashSet<String>();

		String s;
		// A row with both cells null counts as blank and is skipped. A row with only one null cell
		// is rejected, and its row number is reported counting from 1.
		for (int i = 0; i < table.length; i++) {
			// for every entry in each row of the table
			if (((String) table[i][0] == null) || (table[i][1] == null)) {
				// string values not specified in table
				if (((String) table[i][0] != null) && (table[i][1] == null)) {
					throw new SetPropertyValueException(
					      "Error at row " + (i + 1) + " of ESMEs to allow table. An ESME system ID must have a corresponding password");
				} else if (((String) table[i][0] == null) && (table[i][1] != null)) {
					throw new SetPropertyValueException(
					      "Error at row " + (i + 1) + " of ESMEs to allow table. An ESME system ID is missing for a given password.");
				}
				continue;
			}
			// Set.add returns false on a repeat; for example, rows (a,x) then (a,y) fail at the
			// second row.
			if (!systemIdSet.add((String) table[i][0])) {
				// could not add to set. Duplicate entry
				s = (String) table[i][0];
				throw new SetPropertyValueException("There are 2 System IDs with same value. Duplicate entry for " + s);
			}
			listSize++;
		}

		// listSize counts only complete rows, so a table with nothing but blank rows also fails
		// here.
		if (listSize == 0) {
			throw new SetPropertyValueException("ESME List cannot be empty if ESMEs are allowed.");
		}

	}

}
