/*
 * Static helpers for building connector names and reading the first column of a settings table.
 */
package cmg.stdapp.connector;

import java.util.Collection;
import java.util.HashSet;

public class ConnectorHelper {

	public static final String RESULT_KEY = "ResultCode";

	/**
	 * For example, ("i1", "c2") gives "i1@c2".
	 */
	public static String createName(String installationId, String connectorId) {
		return installationId+"@"+connectorId;
	}

	/**
	 * Skips rows that are empty or whose first cell is null or an empty string; duplicates
	 * collapse and order is lost.
	 */
	public static Collection<String> matrix2collection(Object[][] matrix) {
		Collection<String> collection = new HashSet<String>();
		for (Object[] mx : matrix) {
			if (mx.length>0 && null!=mx[0]) {
				String v = String.valueOf(mx[0]);
				if (!v.isEmpty()) {
					collection.add(v);
				}
			}
		}
		return collection;
	}
}
