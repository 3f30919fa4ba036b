/*
 * Defines the configuration profile that holds the parameter table: a matrix of rows with Name,
 * Value and Datatype columns, where the Datatype column offers a fixed list of type names. check()
 * validates the whole table before it is accepted. It skips null rows and all-empty rows, requires
 * every other row to have a name, a value and a legal ParameterType, enforces unique names, and
 * checks that Integer, Float and Boolean values parse. ParameterDirectoryService reads the same
 * matrix to build its parameters.
 */
package cmg.services.parameterDirectoryService;

import annotations.PropertyEditorInfo;

import cmg.services.config.Profile;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.property.MatrixProperty;

import java.util.HashSet;
import java.util.Set;

public class ParameterDirectoryProfile extends Profile {
	private static final long serialVersionUID = -4005585014210533317L;

	/**
	 * Column headings; their count also sets the column count of the matrix and the row length
	 * that check() expects.
	 */
	private static final String[] headings = { "Name", "Value", "Datatype" };

	private static final int sizes[] = { 60, 60, 20 };

	/**
	 * The type names offered in the Datatype column; LONG, DOUBLE and ILLEGAL are not in this list
	 * even though ParameterType declares them.
	 */
	private static final String completeDatatypes[] = { ParameterType.STRING.toString(), ParameterType.PASSWORD.toString(), ParameterType.INTEGER.toString(),
			ParameterType.FLOAT.toString(), ParameterType.BOOLEAN.toString() };
	private static String[] datatypes = completeDatatypes;
	@PropertyEditorInfo(propertyEditor = "cmg.gui.dialog.property.parameterdirectoryservice.ParameterDirectoryEditor", interestingProperties = "NONE")
	public MatrixProperty parameters;

	/**
	 * Variable containing values for the columns 
	 */
	private final static String[][] columnOptions = { null, null, getDatatypes() };

	public static String[] getDatatypes() {
		return datatypes;
	}

	// ------------------------------------------------------
	// - Constructors section
	// ------------------------------------------------------
	/**
	 * Sets default values for the properties.
	 */
	public ParameterDirectoryProfile() {
		// Starts the table with 8 rows and 3 columns; only the Datatype column gets a list of
		// options.
		this.parameters = new MatrixProperty(this, 8, headings.length, headings, sizes, columnOptions);
		
	}

	@Override
	public void check() throws SetPropertyValueException {

		// Names accepted so far, used to reject a second row with the same name.
		Set<String> names = new HashSet<String>();
		for (Object[] parameter : parameters.getMatrixValue()) {

			if (null != parameter) {
				if (parameter.length != headings.length) {
					throw new SetPropertyValueException("Invalid row-size, got " + parameter.length + " columns, expected " + headings.length);
				}
				// Rows where every column is empty are skipped
				boolean empty = true;
				for(Object col : parameter) {
					// A column counts as empty when it is null or prints as an empty string; a
					// single non-empty column makes the whole row subject to the checks below.
					empty &= (null == col || String.valueOf(col).isEmpty());
				}
				if(empty) {
					continue;
				}
				if (null == parameter[0] || String.valueOf(parameter[0]).isEmpty()) {
					throw new SetPropertyValueException("Parameter name missing");
				}
				if (null == parameter[1] || String.valueOf(parameter[1]).isEmpty()) {
					throw new SetPropertyValueException("Value missing for parameter "+parameter[0]);
				}
				if (null == parameter[2] || String.valueOf(parameter[2]).isEmpty()) {
					throw new SetPropertyValueException("Type missing for parameter "+parameter[0]);
				}
				// The type column must hold a ParameterType object, not just its display text,
				// before it is compared with ILLEGAL.
				if(parameter[2] instanceof ParameterType == false) {
					throw new SetPropertyValueException("Type for parameter "+parameter[0]+" of not a type");
				}
				if((ParameterType)parameter[2] == ParameterType.ILLEGAL) {
					throw new SetPropertyValueException("Type illegal for parameter "+parameter[0]);
				}
				// Set.add returns false when the name is already present, so the second row named,
				// for example, "timeout" is rejected.
				if(names.add(String.valueOf(parameter[0])) == false) {
					throw new SetPropertyValueException("Parameter with name '"+parameter[0]+"' already exists, parameters must be unique");
				}
				try {
					// Compares display names: String.valueOf(ParameterType.INTEGER) is "Integer",
					// so a value "12" passes and "12a" raises a NumberFormatException that is
					// reported below.
					if(ParameterType.INTEGER.toString().equals(String.valueOf(parameter[2]))) {
						Integer.valueOf(String.valueOf(parameter[1]));
					}else if(ParameterType.FLOAT.toString().equals(String.valueOf(parameter[2]))) {
						Float.valueOf(String.valueOf(parameter[1]));
					}
				}catch(NumberFormatException  e) {
					throw new SetPropertyValueException("Type is "+parameter[2]+" but value is not a number for parameter "+parameter[0]);
				}
				if(ParameterType.BOOLEAN.toString().equals(String.valueOf(parameter[2]))) {
					// Only "true" or "false", in any letter case, are accepted; "yes" is rejected.
					if(ParameterType.BOOLEAN.isValidValue(parameter[1].toString()) == false) {
						
						throw new SetPropertyValueException("Type is "+parameter[2]+" but value is valid (true, false) for paramter "+parameter[0]);
					}
				}
			}
		}
	}

}
