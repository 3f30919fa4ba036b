/*
 * Error message tied to a table cell, identified by row and by either a column index or a column
 * id. Because it implements CharSequence by delegating to the message, it can be added to the
 * List<CharSequence> error lists that validators such as DuplicateRowValidator fill.
 */
package cmg.util.propertyvalidation;

import java.awt.Point;
import java.io.Serializable;
import java.util.List;

public class CellError implements CharSequence, Serializable {

	private static final long serialVersionUID = -5725287664719803763L;

	/**
	 * A human readable message describing this error
	 */
	public final String message;

	/**
	 * row and col are not final, so setPos can move an error after it is created.
	 */
	int row;

	int col;

	/**
	 * Null when the error was built by a constructor that takes no column id.
	 */
	final String colId;

	public CellError(String message, int row, int col) {
		this.message = message;
		this.row = row;
		this.col = col;
		this.colId = null;
	}

	public CellError(int row2, int column, List<CharSequence> errors) {
		this(row2, column, null, errors);
	}
	
	/**
	 * When only a column id is given, the column index is set to 0, here and in the message-based
	 * constructor below.
	 */
	public CellError(int row2, String columnId, List<CharSequence> errors) {
		this(row2, 0, columnId, errors);
	}
	/**
	 * Constructor to be used for syntax errors
	 * @param row2
	 * @param column
	 * @param columnId
	 * @param errors
	 */
	public CellError(int row2, int column, String columnId, List<CharSequence> errors) {
		StringBuilder msgBuilder = new StringBuilder("Syntax error on line ")
				.append(row2).append(": ");
		for (CharSequence string : errors) {
			msgBuilder.append(string).append('\n');
		}
		this.message = msgBuilder.toString();
		this.row = row2;
		this.col = column;
		this.colId = columnId;
	}
	
	
	public CellError(String message, int row, String columnId) {
		this(message, row, 0, columnId);
	}

	public CellError(String message, int row, int column, String columnId) {
		this.message = message;
		this.row = row;
		this.col = column;
		this.colId = columnId;
	}

	public void setPos(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public Point getPos() {
		// The Point's x holds the row and its y holds the column.
		return new Point(row, col);
	}

	@Override
	public String toString() {
		return message;
	}

	@Override
	public char charAt(int index) {
		return message.charAt(index);
	}

	@Override
	public int length() {
		return message.length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return message.subSequence(start, end);
	}
	
	public String columnId(){
		return colId;
	}
	

}
