/*
 * Converts two-dimensional Object tables to and from one string of the form matrix:{cell# cell|
 * cell# cell}. Cell text is escaped so the two-character separators can be found by split, which
 * ignores a separator preceded by an odd run of backslashes. Input without the prefix and suffix
 * is parsed by the older unescaped format instead. The other helpers test emptiness, append rows,
 * compare matrices and render one table, or a keyed before/after pair, as HTML with highlighted
 * rows and starred columns.
 */
package cmg.services.config;

import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class MatrixUtil {
	public static final String MATRIX_PREFIX = "matrix:{"; //$NON-NLS-1$
	public static final String MATRIX_SUFFIX = "}"; //$NON-NLS-1$
	public static final String MATRIX_ROW_SEP = "| "; //$NON-NLS-1$
	public static final String MATRIX_COL_SEP = "# "; //$NON-NLS-1$
	
	/**
	 * Returns null for null or empty input. A numberOfColumns of -1 takes the width from the first
	 * row; extra cells in later rows are dropped and missing ones stay null. Example: "matrix:{a#
	 * b| c}" with -1 gives [[a,b],[c,null]].
	 */
	public static Object[][] matrixDeserialize(String data, int numberOfColumns) {
		if (data == null || "".equals(data))  //$NON-NLS-1$
			return null;
		if (data.startsWith(MATRIX_PREFIX) && data.endsWith(MATRIX_SUFFIX)) {
			data = data.substring(MATRIX_PREFIX.length(), data.length() - MATRIX_SUFFIX.length());
			
			List<String> rows = new LinkedList<String>();
			rows = split(data, MATRIX_ROW_SEP);
			
			Object[] [] result = null;
			int row = 0;
			
			for (String rowStr : rows) {
				int col = 0;
				List<String> colArray = split(rowStr, MATRIX_COL_SEP);
				if (numberOfColumns == -1)
					numberOfColumns = colArray.size(); // take the first row's length as the columns number
				if (result == null) {
					// one result row per serialized row
					result = new Object[rows.size()] [numberOfColumns]; 
				}
				
				for (String s : colArray) {
					// Each kept cell is unescaped, so "\#" comes back as "#".
					if (col < numberOfColumns)
						result[row] [col] = unEscapeString(s);
					col++;
				}
				row++;
			}
			
			if (result != null && result.length == 0)
				result = null;
			return result;
		}
		else {
			// Anything not wrapped in the prefix and suffix is read as the older format.
			return oldMatrixDeserialize(data, numberOfColumns);
		}
	}
	
	/**
	 * Null column flags mean no cell goes through CipherUtil; if a CipherException still arises,
	 * null is returned.
	 */
	public static String matrixSerialize(Object [] [] data) {
		String result = null;
		try {
			result = matrixSerialize(data, null);
		}
		catch (CipherException ce) {
			// This will never happen
		}
		
		return result;
	}
	
	/**
	 * A true columns[col] writes that cell as CipherUtil.encryptToBase64 output instead of escaped
	 * text. The width is taken from row 0. Null and empty cells still get their "# " separator so
	 * positions hold: {a, null, c} becomes "a# # c". Rows with no non-empty cell are left out, so
	 * they are not restored on deserialize.
	 */
	public static String matrixSerialize(Object [] [] data, boolean columns[]) throws CipherException {
		StringBuffer sb = new StringBuffer();
		
		String separator = ""; //$NON-NLS-1$
		for (int row = 0; row < data.length; row ++) {
			boolean blankRow = true;
			StringBuffer rows = new StringBuffer();
			for (int col = 0; col < data[0].length; col ++) {
				if (data[row] [col] != null && data[row] [col].toString().length() > 0) {
					if (columns != null && columns[col])
						rows.append(CipherUtil.encryptToBase64(data[row] [col].toString()));
					else
						rows.append(escapeString(data[row] [col] + "")); //$NON-NLS-1$
					blankRow = false;
				}
				if (col + 1 < data[0].length)
					rows.append(MATRIX_COL_SEP);
			}
			
			if (!blankRow) {
				// The separator is empty before the first kept row and "| " after it, so omitted
				// rows leave no empty entries.
				sb.append(separator).append(rows.toString());
				separator = MATRIX_ROW_SEP;
			}
		}
		
		return MATRIX_PREFIX + sb.toString() + MATRIX_SUFFIX;
	}
	static String escapeString(String sz) {
		// Backslash is escaped first so the backslashes added by the later replacements are not
		// doubled. Example: "x|y" becomes "x\|y".
		return (sz == null) ? null : sz.replace("\\", "\\\\").replace("#", "\\#").replace("|", "\\|").replace("\n", "\\n").replace("\r", "\\r"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
	}
	
	/**
	 * Reverses escapeString: a backslash is dropped and the next character kept as is, except that
	 * "\n" and "\r" become newline and carriage return. A lone trailing backslash is dropped.
	 * Example: "a\#b\\c" becomes "a#b\c".
	 */
	static String unEscapeString(String sz) {
		if(sz==null)
			return(null);
		char chars[]=sz.toCharArray();
		int i=0;
		StringBuilder sb=new StringBuilder(chars.length);
		while(i<chars.length) {
			boolean backSlash=false;
			if(chars[i]=='\\')
				backSlash=true;
			if(backSlash)
				i++;
			if(i<chars.length) {
				if(backSlash && chars[i]=='n' && i>0 && chars[i-1]=='\\')
					sb.append('\n');
				else if(backSlash && chars[i]=='r' && i>0 && chars[i-1]=='\\')
					sb.append('\r');
				else
					sb.append(chars[i]);
			}
			i++;
		}
		return(sb.toString());
	}

	/**
	 * Older format: rows split on every '|', cells on every '#', each cell trimmed, with no
	 * escaping. Example: "a#b|c" with -1 gives [[a,b],[c,null]].
	 */
	static Object [][] oldMatrixDeserialize (String s, int numberOfColumns) {
		if (s == null || s.length() == 0)
			return null;
		
		String [] rows = s.split ("[\\|]"); //$NON-NLS-1$
		Object [] [] result = null;
		for (int i = 0; i < rows.length; i ++) {
			String [] cols = rows[i].trim().split("[#]"); //$NON-NLS-1$
			if (numberOfColumns == -1)
				numberOfColumns = cols.length; // take the first row's length as the columns number
			if (result == null)
				result = new Object [rows.length] [numberOfColumns];
			
			for (int j = 0; j < numberOfColumns && j < cols.length; j ++)
				result[i] [j] = cols[j].trim();
		}
		
		if (result != null && result.length == 0)
			result = null;
		return result;
	}
	
	/**
	 * Splits s on sep, keeping a sep that follows an escaping backslash inside the piece. An empty
	 * s gives an empty list. Example: "a\# b# c" on "# " gives ["a\# b", "c"].
	 */
	static List<String> split (String s, String sep) {
		List<String> al = new LinkedList<String>();
		int prev = 0;
		int curr = 0;
		for (curr = 0; curr < s.length(); curr ++) {
			int pos = s.indexOf (sep, curr);
			if (pos == 0) {
				al.add(""); //$NON-NLS-1$
				prev = pos + sep.length();
			}
			else if (pos >= 1) {
				if (s.charAt (pos - 1) == '\\') {
					int slashcount = 0;
					int k;
					for (k = pos - 1; k >= 0 && s.charAt (k) == '\\'; k --)
						slashcount ++;
					// An even run of backslashes escapes itself, so the separator is real; an odd
					// run leaves prev unchanged and the search goes on.
					if (slashcount % 2 == 0) {
						String x = s.substring (prev, pos);
						al.add (x);
						prev = pos + sep.length();
					}
				}
				else {
					String x = s.substring (prev, pos);
					al.add (x);
					prev = pos + sep.length();
				}
			}
			else if (pos == -1) {
				// No separator remains, so the rest from prev is the last piece and setting curr
				// to the length ends the loop.
				pos = s.length();
				String x = s.substring (prev, pos);
				al.add (x);
				prev = pos + sep.length();
			}
			
			// The loop increment then moves one past the match, so the next indexOf starts after
			// this separator's first character.
			curr = pos;
		}
		return al;
	}
	
	/**
	 * True for null, for no rows, or when every row is null or holds only null cells; empty
	 * strings count as content.
	 */
	public static boolean isEmpty (Object [] [] matrix) {
		if (matrix == null)
			return true;
		for (Object [] obj : matrix) {
			if (!isEmpty (obj))
				return false;
		}
		return true;
	}
	
	public static boolean isEmpty (Object [] arr) {
		if (arr == null)
			return true;
		for (Object obj : arr) {
			if (obj != null)
				return false;
		}
		return true;
	}
	
	/**
	 * Returns a new matrix one row longer and as wide as the widest existing row; shorter rows are
	 * padded with null and cells of newRow beyond that width are dropped. Example: a 2x3 matrix
	 * plus {x} gives a 3x3 whose last row is [x, null, null].
	 */
	public static Object [] [] appendRow (Object [] [] matrix, Object [] newRow) {
		if (matrix == null)
			return new Object [] [] { newRow }; // a single-row matrix if there is no matrix yet
		
		Object [] [] t = new Object [matrix.length + 1] [calculateNumberOfColumns (matrix)];
		
		int i;
		for (i = 0; i < matrix.length; i ++)
			for (int j = 0; j < matrix[i].length; j ++)
				t[i] [j] = matrix [i] [j];
		
		// After the copy loop, i equals matrix.length, the index of the new row.
		for (int j = 0; j < newRow.length && j < t [i].length; j ++)
			t[i] [j] = newRow [j];
		
		return t;
	}
	
	private static int calculateNumberOfColumns (Object [] [] matrix) {
		int result = 0;
		for (Object [] arr : matrix)
			result = Math.max (result, arr.length);
		return result;
	}

	/**
	 * Blank rows, those with all cells null, are skipped. In the "Parameters" table with three
	 * columns, the value is masked when the third cell says "Password". All whitespace in the
	 * output, except inside the highlighted row tag, becomes &nbsp;.
	 */
	public static String matrixToHtml(Object[] header, Object[][] data, boolean[] booleanColumns, String matrixName, Vector<Boolean> changedRows, boolean retEmptyIfNoColumn) {
		// Header cells form a bold first row. changedRows is read by data row index, so it needs
		// an entry for every row. A true booleanColumns[col] casts the cell to String and shows it
		// as stars. With retEmptyIfNoColumn, "" is returned when no data cell is non-null.
		StringBuilder sb = new StringBuilder("<html><table>"); //$NON-NLS-1$
		boolean isBlank = true;
		if (header != null) {
			sb.append("<tr>"); //$NON-NLS-1$
			for (Object col : header) {
				sb.append("<td><b>"); //$NON-NLS-1$
				sb.append(col);
				sb.append("</b></td>"); //$NON-NLS-1$
			}
			sb.append("</tr>"); //$NON-NLS-1$
		}
		
		for (int i = 0; i < data.length; i ++) {
			Object [] row = data [i];
			for (Object obj : row)
				if (obj != null) {
					isBlank = false;
					break;
				}
			if (isBlank)
				continue;
			if (changedRows != null && changedRows.elementAt(i))
				sb.append("<tr BGCOLOR=\"#99CCFF\">"); //$NON-NLS-1$
			else
				sb.append("<tr>"); //$NON-NLS-1$
			// For these rows booleanColumns is ignored; only the third cell decides whether the
			// second is starred.
			if (matrixName.equals("Parameters") && row.length == 3) { //$NON-NLS-1$
				sb.append("<td>"); //$NON-NLS-1$
				sb.append(row[0]);
				sb.append("</td><td>"); //$NON-NLS-1$
				if (((String) row[2]).equalsIgnoreCase("Password")) //$NON-NLS-1$
					sb.append(passwordToStars((String) row[1]));
				else
					sb.append(row[1]);
				sb.append("</td><td>"); //$NON-NLS-1$
				sb.append(row[2]);
				sb.append("</td>"); //$NON-NLS-1$
			} 
			else {
				for (int col = 0; col < row.length; col ++) {
					sb.append("<td>"); //$NON-NLS-1$
					if (booleanColumns != null && booleanColumns[col])
						sb.append(passwordToStars((String) row[col]));
					else
						sb.append(row[col]);
					sb.append("</td>"); //$NON-NLS-1$
				}
			}
			sb.append("</tr>"); //$NON-NLS-1$
		}
		if (isBlank && retEmptyIfNoColumn)
			return ""; //$NON-NLS-1$
		sb.append("</table></html>"); //$NON-NLS-1$
		// The second replace restores the space between the tag name and its attribute in
		// highlighted rows, which the first replace turned into &nbsp;.
		return sb.toString().replaceAll("\\s", "&nbsp;").replace("<tr&nbsp;BGCOLOR", "<tr BGCOLOR"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	
	/**
	 * Uses no highlighting and no "Parameters" handling, and returns the table even when every row
	 * is blank.
	 */
	public static String matrixToHtml(Object[] header, Object[][] data, boolean[] booleanColumns) {
		return MatrixUtil.matrixToHtml(header, data, booleanColumns, "", null, false); //$NON-NLS-1$
	}
	
	/**
	 * Gives one star per character.
	 */
	public static String passwordToStars(String value) {
	        // The 40-star string is doubled until long enough, then cut. Example: length 100 goes
	        // 40, 80, 160, then substring to 100.
	        String stars = "****************************************"; //$NON-NLS-1$
	        while (stars.length() < value.length())
	                stars += stars;
	        return stars.substring(0, value.length());	        
	}

	/**
	 * Rows are compared pairwise with Arrays.equals, so cells must be equal by equals and rows the
	 * same length; two null rows count as equal.
	 */
	public static boolean isEqual(Object[][] matrix0,
			Object[][] matrix1) {
		
		if(matrix0.length==matrix1.length){
			for(int i=0;i<matrix0.length;i++){
				if(!Arrays.equals(matrix0[i], matrix1[i])){
					return false;
				}
			}
		}
		else{
			return false;
		}
		
		return true;
	}

	/**
	 * Rows are matched by key: column 1 for "Commands", otherwise column 0. A key present on one
	 * side only is marked modified, and its missing row is shown as a single &nbsp; cell. HashSet
	 * order decides the row order in both tables, and both tables use the same order.
	 */
	public static String[] compareTwoMatrixToHtml(Object[] header, Object[] [] currentMatrix,
	                Object[] [] newMatrix, boolean[] booleanColumns, String matrixName) {
	        
	        // Rows whose key cell is null are dropped, and for a repeated key the later row wins.
	        HashMap<String, Object[]> currentMap = arrayToMap(currentMatrix, matrixName);
	        HashMap<String, Object[]> newMap = arrayToMap(newMatrix, matrixName);
	        
	        HashSet<String> keySet = new HashSet<String>();
	        keySet.addAll(currentMap.keySet());
	        keySet.addAll(newMap.keySet());
	        
	        Object[] [] current = new Object[keySet.size()][];
	        Object[] [] updated = new Object[keySet.size()][];
	        
	        // modifiedRows uses the same index order as current and updated, so both tables
	        // highlight the same rows.
	        Vector<Boolean> modifiedRows = new Vector<Boolean>(current.length);
	        Iterator<String> it = keySet.iterator();
	        // The iterator advances in step with i, filling row i of both arrays from the same
	        // key.
	        for(int i = 0; i < keySet.size(); i++){
	                String key = it.next();
	                Object[] row0 = currentMap.get(key);
	                Object[] row1 = newMap.get(key);
	                if(currentMap.containsKey(key) && newMap.containsKey(key)){
	                        boolean isModified = false;
	                        // Cells are compared with Objects.equals; a difference in width counts as modified.
	                        for(int col = 0; col < Math.max(row0.length, row1.length); col++){
	                            if(col >= row0.length || col >= row1.length || !Objects.equals(row0[col], row1[col])){
	                                    isModified = true;
	                                    break;
	                            }
	                        }
	                        modifiedRows.add(isModified);
	                }
	                else{
	                        modifiedRows.add(true);
	                }

	                current[i] = (row0 == null) ? new String[] {"&nbsp;"} : row0; //$NON-NLS-1$
	                updated[i] = (row1 == null) ? new String[] {"&nbsp;"} : row1; //$NON-NLS-1$
	        }
	        
	        String currentString = MatrixUtil.matrixToHtml(header, current, booleanColumns, matrixName, modifiedRows, true);
	        String updatedString = MatrixUtil.matrixToHtml(header, updated, booleanColumns, matrixName, modifiedRows, true);
	        
	        return new String[] {currentString, updatedString};
	}
	
	private static HashMap<String, Object[]> arrayToMap(Object[] [] array, String matrixName){
	        HashMap<String, Object[]> map = new HashMap<String, Object[]>();
	        int keyIndex = 0;
	        // The "Commands" name is matched ignoring case, unlike the case-sensitive "Parameters"
	        // check in matrixToHtml.
	        if(matrixName.equalsIgnoreCase("Commands")){ //$NON-NLS-1$
	                keyIndex = 1;
	        }
	        for(Object [] row : array){
	                if(row[keyIndex] != null)
	                        map.put(row[keyIndex].toString(), row);
            }
	        
	        return map;
	}
}
